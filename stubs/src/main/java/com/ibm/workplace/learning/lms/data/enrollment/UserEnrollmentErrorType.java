// Stand-in for the learning server's enrolment error type, a "TYPE_..." value (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.enrollment;

public class UserEnrollmentErrorType {
	private String value;

	public UserEnrollmentErrorType(String value) {
		this.value = value;
	}

	public String getValue() { return value; }

	public boolean equals(Object o) {
		return o instanceof UserEnrollmentErrorType && String.valueOf(value).equals(String.valueOf(((UserEnrollmentErrorType) o).value));
	}

	public int hashCode() { return value == null ? 0 : value.hashCode(); }

	public String toString() { return value; }
}
