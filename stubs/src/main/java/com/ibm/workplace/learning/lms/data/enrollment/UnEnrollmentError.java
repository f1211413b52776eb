// Stand-in for the learning server's enrolment data class UnEnrollmentError (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.enrollment;

public class UnEnrollmentError {
	private UserEnrollmentErrorType errorType;

	public UserEnrollmentErrorType getErrorType() { return errorType; }
	public void setErrorType(UserEnrollmentErrorType errorType) { this.errorType = errorType; }
}
