// Stands in for the learning server's model bean com.ibm.workplace.elearn.model.TechnicalRequirementBean: a technical requirement of an item (row of TECHNICAL_REQUIREMENT);
// the persistence stand-in maps its fields to the table's columns.
package com.ibm.workplace.elearn.model;

public class TechnicalRequirementBean {

	private String oid;
	private String metadataOid;
	private int reqType;
	private String reqName;
	private String reqMinVersion;
	private String reqMaxVersion;

	public void setMetadataOid(String metadataOid) {
		this.metadataOid = metadataOid;
	}

	public int getReqType() {
		return reqType;
	}

	public void setReqType(int reqType) {
		this.reqType = reqType;
	}

	public String getReqName() {
		return reqName;
	}

	public void setReqName(String reqName) {
		this.reqName = reqName;
	}

	public String getReqMinVersion() {
		return reqMinVersion;
	}

	public void setReqMinVersion(String reqMinVersion) {
		this.reqMinVersion = reqMinVersion;
	}

	public String getReqMaxVersion() {
		return reqMaxVersion;
	}

	public void setReqMaxVersion(String reqMaxVersion) {
		this.reqMaxVersion = reqMaxVersion;
	}
}
