// Stand-in for the learning server's utility data class UploadMasterInfo (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.utility;

public class UploadMasterInfo {
	private boolean exceptionThrown;
	private MasterMetaData masterMetaData;
	private boolean implicitUpdate;
	private String masterOid;
	private String exceptionDetails;

	public boolean isExceptionThrown() { return exceptionThrown; }
	public void setExceptionThrown(boolean exceptionThrown) { this.exceptionThrown = exceptionThrown; }
	public MasterMetaData getMasterMetaData() { return masterMetaData; }
	public void setMasterMetaData(MasterMetaData masterMetaData) { this.masterMetaData = masterMetaData; }
	public boolean isImplicitUpdate() { return implicitUpdate; }
	public void setImplicitUpdate(boolean implicitUpdate) { this.implicitUpdate = implicitUpdate; }
	public String getMasterOid() { return masterOid; }
	public void setMasterOid(String masterOid) { this.masterOid = masterOid; }
	public String getExceptionDetails() { return exceptionDetails; }
	public void setExceptionDetails(String exceptionDetails) { this.exceptionDetails = exceptionDetails; }
}
