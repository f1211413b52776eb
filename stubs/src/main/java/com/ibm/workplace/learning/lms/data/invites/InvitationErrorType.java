// Stand-in for the learning server's invitation error type, a "TYPE_..." value (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.invites;

public class InvitationErrorType {
	private String value;

	public InvitationErrorType(String value) {
		this.value = value;
	}

	public String getValue() { return value; }

	public String toString() { return value; }
}
