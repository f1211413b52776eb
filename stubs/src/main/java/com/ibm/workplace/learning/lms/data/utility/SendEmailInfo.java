// Stand-in for the learning server's utility data class SendEmailInfo (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.utility;

public class SendEmailInfo {
	private boolean success;

	public boolean isSuccess() { return success; }
	public void setSuccess(boolean success) { this.success = success; }
}
