// Stand-in for the learning server's invitation data class InviteData (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.invites;

import java.util.Calendar;

public class InviteData {
	private Calendar dateSent;
	private String enrollmentOid;
	private String inviteeFirstName;
	private String inviteeLastName;
	private String courseType;
	private String courseId;
	private String courseTitle;
	private String courseOid;
	private String invitationOid;

	public Calendar getDateSent() { return dateSent; }
	public void setDateSent(Calendar dateSent) { this.dateSent = dateSent; }
	public String getEnrollmentOid() { return enrollmentOid; }
	public void setEnrollmentOid(String enrollmentOid) { this.enrollmentOid = enrollmentOid; }
	public String getInviteeFirstName() { return inviteeFirstName; }
	public void setInviteeFirstName(String inviteeFirstName) { this.inviteeFirstName = inviteeFirstName; }
	public String getInviteeLastName() { return inviteeLastName; }
	public void setInviteeLastName(String inviteeLastName) { this.inviteeLastName = inviteeLastName; }
	public String getCourseType() { return courseType; }
	public void setCourseType(String courseType) { this.courseType = courseType; }
	public String getCourseId() { return courseId; }
	public void setCourseId(String courseId) { this.courseId = courseId; }
	public String getCourseTitle() { return courseTitle; }
	public void setCourseTitle(String courseTitle) { this.courseTitle = courseTitle; }
	public String getCourseOid() { return courseOid; }
	public void setCourseOid(String courseOid) { this.courseOid = courseOid; }
	public String getInvitationOid() { return invitationOid; }
	public void setInvitationOid(String invitationOid) { this.invitationOid = invitationOid; }
}
