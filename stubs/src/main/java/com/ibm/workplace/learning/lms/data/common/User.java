// Stand-in for the learning server's common data class User (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.common;

public class User {
	private String ldapId;
	private String firstName;
	private String lastName;
	private String oid;
	private String emailAddress;
	private String distinguishedName;
	private String userId;

	public String getLdapId() { return ldapId; }
	public void setLdapId(String ldapId) { this.ldapId = ldapId; }
	public String getFirstName() { return firstName; }
	public void setFirstName(String firstName) { this.firstName = firstName; }
	public String getLastName() { return lastName; }
	public void setLastName(String lastName) { this.lastName = lastName; }
	public String getOid() { return oid; }
	public void setOid(String oid) { this.oid = oid; }
	public String getEmailAddress() { return emailAddress; }
	public void setEmailAddress(String emailAddress) { this.emailAddress = emailAddress; }
	public String getDistinguishedName() { return distinguishedName; }
	public void setDistinguishedName(String distinguishedName) { this.distinguishedName = distinguishedName; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
}
