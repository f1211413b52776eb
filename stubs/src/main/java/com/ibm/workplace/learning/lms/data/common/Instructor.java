// Stand-in for the learning server's common data class Instructor (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.common;

public class Instructor {
	private String displayName;
	private String emailAddress;

	public String getDisplayName() { return displayName; }
	public void setDisplayName(String displayName) { this.displayName = displayName; }
	public String getEmailAddress() { return emailAddress; }
	public void setEmailAddress(String emailAddress) { this.emailAddress = emailAddress; }

	/** The same person: same name and e-mail address (course details drop such duplicates). */
	public boolean equals(Object o) {
		if (!(o instanceof Instructor)) return false;
		Instructor i = (Instructor) o;
		return String.valueOf(displayName).equals(String.valueOf(i.displayName)) && String.valueOf(emailAddress).equals(String.valueOf(i.emailAddress));
	}

	public int hashCode() { return String.valueOf(displayName).hashCode(); }
}
