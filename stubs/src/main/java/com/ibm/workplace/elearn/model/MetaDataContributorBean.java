// Stands in for the learning server's model bean com.ibm.workplace.elearn.model.MetaDataContributorBean: a metadata contributor (row of META_DATA_CONTRIBUTOR);
// the persistence stand-in maps its fields to the table's columns.
package com.ibm.workplace.elearn.model;

import java.util.Date;

public class MetaDataContributorBean {

	private String oid;
	private String metadataOid;
	private String contribRole;
	private Date contribDate;
	private String contribCEntity;
	private String lang;

	public void setMetadataOid(String metadataOid) {
		this.metadataOid = metadataOid;
	}

	public String getContribRole() {
		return contribRole;
	}

	public void setContribRole(String contribRole) {
		this.contribRole = contribRole;
	}

	public Date getContribDate() {
		return contribDate;
	}

	public void setContribDate(Date contribDate) {
		this.contribDate = contribDate;
	}

	public String getContribCEntity() {
		return contribCEntity;
	}

	public void setContribCEntity(String contribCEntity) {
		this.contribCEntity = contribCEntity;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}
}
