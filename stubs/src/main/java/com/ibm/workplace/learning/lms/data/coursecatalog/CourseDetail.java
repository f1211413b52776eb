// Stand-in for the learning server's catalog data class CourseDetail (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.workplace.learning.lms.data.common.Instructor;

public class CourseDetail {
	private Instructor[] instructors;
	private String courseType;
	private CustomField[] customFields;
	private Offering[] offerings;
	private String language;
	private String description;
	private String catalogEntryOid;
	private String title;
	private String code;
	private boolean hasWaitList;
	private boolean approverApprovalRequired;
	private boolean managerApprovalRequired;
	private String[] keywords;

	public Instructor[] getInstructors() { return instructors; }
	public void setInstructors(Instructor[] instructors) { this.instructors = instructors; }
	public String getCourseType() { return courseType; }
	public void setCourseType(String courseType) { this.courseType = courseType; }
	public CustomField[] getCustomFields() { return customFields; }
	public void setCustomFields(CustomField[] customFields) { this.customFields = customFields; }
	public Offering[] getOfferings() { return offerings; }
	public void setOfferings(Offering[] offerings) { this.offerings = offerings; }
	public String getLanguage() { return language; }
	public void setLanguage(String language) { this.language = language; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getCatalogEntryOid() { return catalogEntryOid; }
	public void setCatalogEntryOid(String catalogEntryOid) { this.catalogEntryOid = catalogEntryOid; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public boolean getHasWaitList() { return hasWaitList; }
	public void setHasWaitList(boolean hasWaitList) { this.hasWaitList = hasWaitList; }
	public boolean isApproverApprovalRequired() { return approverApprovalRequired; }
	public void setApproverApprovalRequired(boolean approverApprovalRequired) { this.approverApprovalRequired = approverApprovalRequired; }
	public boolean isManagerApprovalRequired() { return managerApprovalRequired; }
	public void setManagerApprovalRequired(boolean managerApprovalRequired) { this.managerApprovalRequired = managerApprovalRequired; }
	public String[] getKeywords() { return keywords; }
	public void setKeywords(String[] keywords) { this.keywords = keywords; }
}
