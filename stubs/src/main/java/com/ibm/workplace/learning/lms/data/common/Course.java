// Stand-in for the learning server's common data class Course (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.common;

public class Course {
	private String catalogEntryOid;
	private String title;
	private String code;
	private String courseType;

	public String getCatalogEntryOid() { return catalogEntryOid; }
	public void setCatalogEntryOid(String catalogEntryOid) { this.catalogEntryOid = catalogEntryOid; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getCourseType() { return courseType; }
	public void setCourseType(String courseType) { this.courseType = courseType; }
}
