// Stands in for the learning server's model bean com.ibm.workplace.elearn.model.MetaDataKeywordBean: a metadata keyword (row of META_DATA_KEYWORD);
// the persistence stand-in maps its fields to the table's columns.
package com.ibm.workplace.elearn.model;

public class MetaDataKeywordBean {

	private String oid;
	private String metadataOid;
	private String lang;
	private String keyword;

	public void setMetadataOid(String metadataOid) {
		this.metadataOid = metadataOid;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
