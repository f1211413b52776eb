// Stand-in for the learning server's invitation data class InvitedUser (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.invites;

import java.util.Calendar;

public class InvitedUser {
	private Calendar dateSent;
	private boolean enrolled;
	private String firstName;
	private String lastName;
	private String userOid;
	private String invitationOid;

	public Calendar getDateSent() { return dateSent; }
	public void setDateSent(Calendar dateSent) { this.dateSent = dateSent; }
	public boolean isEnrolled() { return enrolled; }
	public void setEnrolled(boolean enrolled) { this.enrolled = enrolled; }
	public String getFirstName() { return firstName; }
	public void setFirstName(String firstName) { this.firstName = firstName; }
	public String getLastName() { return lastName; }
	public void setLastName(String lastName) { this.lastName = lastName; }
	public String getUserOid() { return userOid; }
	public void setUserOid(String userOid) { this.userOid = userOid; }
	public String getInvitationOid() { return invitationOid; }
	public void setInvitationOid(String invitationOid) { this.invitationOid = invitationOid; }
}
