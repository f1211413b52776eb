// Stand-in for the learning server's enrolment data class EnrollmentResult (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.enrollment;

public class EnrollmentResult {
	private EnrollmentError[] enrollmentErrors;
	private String courseOid;

	public EnrollmentError[] getEnrollmentErrors() { return enrollmentErrors; }
	public void setEnrollmentErrors(EnrollmentError[] enrollmentErrors) { this.enrollmentErrors = enrollmentErrors; }
	public String getCourseOid() { return courseOid; }
	public void setCourseOid(String courseOid) { this.courseOid = courseOid; }
}
