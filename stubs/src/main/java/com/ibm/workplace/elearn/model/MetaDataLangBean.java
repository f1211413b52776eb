// Stands in for the learning server's model bean com.ibm.workplace.elearn.model.MetaDataLangBean: a language of an item (row of META_DATA_LANG);
// the persistence stand-in maps its fields to the table's columns.
package com.ibm.workplace.elearn.model;

public class MetaDataLangBean {

	private String oid;
	private String metadataOid;
	private String lang;

	public void setMetadataOid(String metadataOid) {
		this.metadataOid = metadataOid;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}
}
