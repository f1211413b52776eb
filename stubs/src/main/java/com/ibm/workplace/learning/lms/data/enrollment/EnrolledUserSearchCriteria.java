// Stand-in for the learning server's enrolment data class EnrolledUserSearchCriteria (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.enrollment;

public class EnrolledUserSearchCriteria {
	private String userId;

	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
}
