// Stand-in for the learning server's approval data class CourseRequestError (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.approval;

import com.ibm.workplace.learning.lms.data.enrollment.UserEnrollmentErrorType;

public class CourseRequestError {
	private UserEnrollmentErrorType errorType;

	public UserEnrollmentErrorType getErrorType() { return errorType; }
	public void setErrorType(UserEnrollmentErrorType errorType) { this.errorType = errorType; }
}
