// Stand-in for the learning server's common data class Instructor (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.common;

public class Instructor {
	private String displayName;
	private String emailAddress;

	public String getDisplayName() { return displayName; }
	public void setDisplayName(String displayName) { this.displayName = displayName; }
	public String getEmailAddress() { return emailAddress; }
	public void setEmailAddress(String emailAddress) { this.emailAddress = emailAddress; }
}
