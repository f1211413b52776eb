// Stand-in for the learning server's enrolment data class EnrolledUser (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.enrollment;

import java.util.Date;

public class EnrolledUser {
	private String ldapId;
	private String firstName;
	private String lastName;
	private String oid;
	private String emailAddress;
	private int enrollmentStatus;
	private String distinguishedName;
	private Date completionDate;
	private Date enrollmentDate;
	private String enrollmentOid;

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
	public int getEnrollmentStatus() { return enrollmentStatus; }
	public void setEnrollmentStatus(int enrollmentStatus) { this.enrollmentStatus = enrollmentStatus; }
	public String getDistinguishedName() { return distinguishedName; }
	public void setDistinguishedName(String distinguishedName) { this.distinguishedName = distinguishedName; }
	public Date getCompletionDate() { return completionDate; }
	public void setCompletionDate(Date completionDate) { this.completionDate = completionDate; }
	public Date getEnrollmentDate() { return enrollmentDate; }
	public void setEnrollmentDate(Date enrollmentDate) { this.enrollmentDate = enrollmentDate; }
	public String getEnrollmentOid() { return enrollmentOid; }
	public void setEnrollmentOid(String enrollmentOid) { this.enrollmentOid = enrollmentOid; }
}
