// Stand-in for the learning server's roster sort field constants (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.enrollment;

public class EnrolledUserSortField {
	public static final EnrolledUserSortField FIELD_USER_ID = new EnrolledUserSortField("userId");

	private String value;

	private EnrolledUserSortField(String value) {
		this.value = value;
	}

	public String getValue() { return value; }
}
