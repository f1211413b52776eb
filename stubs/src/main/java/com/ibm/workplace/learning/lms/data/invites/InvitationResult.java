// Stand-in for the learning server's invitation data class InvitationResult (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.invites;

public class InvitationResult {
	private InvitationErrorType errorType;

	public InvitationErrorType getErrorType() { return errorType; }
	public void setErrorType(InvitationErrorType errorType) { this.errorType = errorType; }
}
