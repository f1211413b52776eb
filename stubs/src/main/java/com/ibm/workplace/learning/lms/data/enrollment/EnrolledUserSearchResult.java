// Stand-in for the learning server's enrolment data class EnrolledUserSearchResult (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.enrollment;

public class EnrolledUserSearchResult {
	private EnrolledUser[] enrolledUsers;

	public EnrolledUser[] getEnrolledUsers() { return enrolledUsers; }
	public void setEnrolledUsers(EnrolledUser[] enrolledUsers) { this.enrolledUsers = enrolledUsers; }
}
