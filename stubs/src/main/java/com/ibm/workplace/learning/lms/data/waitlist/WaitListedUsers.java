// Stand-in for the learning server's waitlist data class WaitListedUsers (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.waitlist;

public class WaitListedUsers {
	private String userId;
	private String firstName;
	private String lastName;
	private String userOid;
	private String emailAddress;

	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getFirstName() { return firstName; }
	public void setFirstName(String firstName) { this.firstName = firstName; }
	public String getLastName() { return lastName; }
	public void setLastName(String lastName) { this.lastName = lastName; }
	public String getUserOid() { return userOid; }
	public void setUserOid(String userOid) { this.userOid = userOid; }
	public String getEmailAddress() { return emailAddress; }
	public void setEmailAddress(String emailAddress) { this.emailAddress = emailAddress; }
}
