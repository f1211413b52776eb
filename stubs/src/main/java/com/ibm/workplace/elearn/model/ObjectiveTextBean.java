// Stands in for the learning server's model bean com.ibm.workplace.elearn.model.ObjectiveTextBean: an objective's text in one language (row of OBJECTIVE_TEXT);
// the persistence stand-in maps its fields to the table's columns.
package com.ibm.workplace.elearn.model;

public class ObjectiveTextBean {

	private String oid;
	private String objectiveOid;
	private String lang;
	private String name;
	private String description;

	public void setObjectiveOid(String objectiveOid) {
		this.objectiveOid = objectiveOid;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
