// Stands in for the learning server's model bean com.ibm.workplace.elearn.model.MetaDataTextBean: a metadata text in one language (row of META_DATA_TEXT);
// the persistence stand-in maps its fields to the table's columns.
package com.ibm.workplace.elearn.model;

public class MetaDataTextBean {

	private String oid;
	private String metadataOid;
	private String lang;
	private String title;
	private String description;
	private String techInstallRemarks;
	private String techOtherplatformReqs;

	public void setMetadataOid(String metadataOid) {
		this.metadataOid = metadataOid;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTechInstallRemarks() {
		return techInstallRemarks;
	}

	public void setTechInstallRemarks(String techInstallRemarks) {
		this.techInstallRemarks = techInstallRemarks;
	}

	public String getTechOtherplatformReqs() {
		return techOtherplatformReqs;
	}

	public void setTechOtherplatformReqs(String techOtherplatformReqs) {
		this.techOtherplatformReqs = techOtherplatformReqs;
	}
}
