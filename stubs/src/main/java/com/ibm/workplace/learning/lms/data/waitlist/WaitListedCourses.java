// Stand-in for the learning server's waitlist data class WaitListedCourses (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.waitlist;

public class WaitListedCourses {
	private String offeringOid;
	private String title;
	private String code;
	private String courseType;

	public String getOfferingOid() { return offeringOid; }
	public void setOfferingOid(String offeringOid) { this.offeringOid = offeringOid; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getCourseType() { return courseType; }
	public void setCourseType(String courseType) { this.courseType = courseType; }
}
