// Stand-in for the learning server's learning-folder data class LearningFolder (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.learningfolder;

public class LearningFolder {
	private String oid;
	private String name;
	private String description;

	public String getOid() { return oid; }
	public void setOid(String oid) { this.oid = oid; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
}
