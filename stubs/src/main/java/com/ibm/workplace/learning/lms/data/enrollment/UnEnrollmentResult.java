// Stand-in for the learning server's enrolment data class UnEnrollmentResult (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.enrollment;

public class UnEnrollmentResult {
	private UnEnrollmentError[] errors;

	public UnEnrollmentError[] getErrors() { return errors; }
	public void setErrors(UnEnrollmentError[] errors) { this.errors = errors; }
}
