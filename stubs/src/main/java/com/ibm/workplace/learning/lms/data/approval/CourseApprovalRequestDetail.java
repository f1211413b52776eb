// Stand-in for the learning server's approval data class CourseApprovalRequestDetail (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.approval;

public class CourseApprovalRequestDetail {
	private String[] approverDisplayNames;
	private String courseType;
	private boolean currentUserInApproverList;
	private String courseTitle;
	private String courseCode;
	private String approvalRequestType;
	private String approvalRequestOid;
	private String courseOid;

	public String[] getApproverDisplayNames() { return approverDisplayNames; }
	public void setApproverDisplayNames(String[] approverDisplayNames) { this.approverDisplayNames = approverDisplayNames; }
	public String getCourseType() { return courseType; }
	public void setCourseType(String courseType) { this.courseType = courseType; }
	public boolean isCurrentUserInApproverList() { return currentUserInApproverList; }
	public void setCurrentUserInApproverList(boolean currentUserInApproverList) { this.currentUserInApproverList = currentUserInApproverList; }
	public String getCourseTitle() { return courseTitle; }
	public void setCourseTitle(String courseTitle) { this.courseTitle = courseTitle; }
	public String getCourseCode() { return courseCode; }
	public void setCourseCode(String courseCode) { this.courseCode = courseCode; }
	public String getApprovalRequestType() { return approvalRequestType; }
	public void setApprovalRequestType(String approvalRequestType) { this.approvalRequestType = approvalRequestType; }
	public String getApprovalRequestOid() { return approvalRequestOid; }
	public void setApprovalRequestOid(String approvalRequestOid) { this.approvalRequestOid = approvalRequestOid; }
	public String getCourseOid() { return courseOid; }
	public void setCourseOid(String courseOid) { this.courseOid = courseOid; }
}
