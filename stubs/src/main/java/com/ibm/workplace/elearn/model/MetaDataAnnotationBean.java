// Stands in for the learning server's model bean com.ibm.workplace.elearn.model.MetaDataAnnotationBean: a metadata annotation (row of META_DATA_ANNOTATION);
// the persistence stand-in maps its fields to the table's columns.
package com.ibm.workplace.elearn.model;

import java.util.Date;

public class MetaDataAnnotationBean {

	private String oid;
	private String metadataOid;
	private String annDescription;
	private String annPerson;
	private Date annDate;

	public void setMetadataOid(String metadataOid) {
		this.metadataOid = metadataOid;
	}

	public String getAnnDescription() {
		return annDescription;
	}

	public void setAnnDescription(String annDescription) {
		this.annDescription = annDescription;
	}

	public String getAnnPerson() {
		return annPerson;
	}

	public void setAnnPerson(String annPerson) {
		this.annPerson = annPerson;
	}

	public Date getAnnDate() {
		return annDate;
	}

	public void setAnnDate(Date annDate) {
		this.annDate = annDate;
	}
}
