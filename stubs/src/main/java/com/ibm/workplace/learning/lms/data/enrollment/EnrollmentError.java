// Stand-in for the learning server's enrolment data class EnrollmentError (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.enrollment;

public class EnrollmentError {
	private UserEnrollmentErrorType errorType;

	public UserEnrollmentErrorType getErrorType() { return errorType; }
	public void setErrorType(UserEnrollmentErrorType errorType) { this.errorType = errorType; }
}
