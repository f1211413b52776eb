// Stand-in for the learning server's utility data class MasterFolder (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.utility;

public class MasterFolder {
	private String folderName;
	private String description;
	private String folderOid;

	public String getFolderName() { return folderName; }
	public void setFolderName(String folderName) { this.folderName = folderName; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getFolderOid() { return folderOid; }
	public void setFolderOid(String folderOid) { this.folderOid = folderOid; }
}
