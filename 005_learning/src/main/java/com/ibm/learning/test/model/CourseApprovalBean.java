package com.ibm.learning.test.model;

/**
 * Holds one course approval request row. ApprovalsHandler's CourseApprovalStrategy sorts lists of
 * these by course name, number, type, request or approver through the getters below.
 */
public class CourseApprovalBean {
	private String courseName;
	private String courseNumber;
	private String courseType;
	private String request;
	private String approver;
	private String courseOid;
	private String approvalRequestOid;
	private int courseTypeInt;
	/**
	 * Starts false, so rows built with the no-argument constructor are enabled until
	 * setDisabled(true) is called.
	 */
	private boolean disabled = false;
	
	public CourseApprovalBean(){
		super();
	}
	
	/**
	 * The requestOid argument is stored as approvalRequestOid. courseOid and courseTypeInt are not
	 * set here, so they stay null and 0 until their setters are called.
	 */
	public CourseApprovalBean(String courseName, String courseNumber,
			String courseType, String request, String approver, String requestOid, boolean disabled){
		this.courseName = courseName;
		this.courseNumber = courseNumber;
		this.courseType = courseType;
		this.request = request;
		this.approver = approver;
		approvalRequestOid = requestOid;
		this.disabled = disabled;
	}


	public String getApprover() {
		return approver;
	}

	public void setApprover(String approver) {
		this.approver = approver;
	}

	/**
	 * The sort strategy calls getcourseName, getcourseNumber and getcourseType by these exact
	 * names, so renaming them means changing ApprovalsHandler too.
	 */
	public String getcourseName() {
		return courseName;
	}

	public void setcourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getcourseNumber() {
		return courseNumber;
	}

	public void setcourseNumber(String courseNumber) {
		this.courseNumber = courseNumber;
	}

	public String getcourseType() {
		return courseType;
	}

	public void setcourseType(String courseType) {
		this.courseType = courseType;
	}

	public String getRequest() {
		return request;
	}

	public void setRequest(String request) {
		this.request = request;
	}

	public String getCourseOid() {
		return courseOid;
	}

	public void setCourseOid(String courseOid) {
		this.courseOid = courseOid;
	}

	public String getApprovalRequestOid() {
		return approvalRequestOid;
	}

	public void setApprovalRequestOid(String approvalRequestOid) {
		this.approvalRequestOid = approvalRequestOid;
	}

	public int getCourseTypeInt() {
		return courseTypeInt;
	}

	public void setCourseTypeInt(int courseTypeInt) {
		this.courseTypeInt = courseTypeInt;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

}
