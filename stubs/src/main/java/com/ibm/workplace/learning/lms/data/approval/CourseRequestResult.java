// Stand-in for the learning server's approval data class CourseRequestResult (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.approval;

public class CourseRequestResult {
	private CourseRequestError[] requestErrors;

	public CourseRequestError[] getRequestErrors() { return requestErrors; }
	public void setRequestErrors(CourseRequestError[] requestErrors) { this.requestErrors = requestErrors; }
}
