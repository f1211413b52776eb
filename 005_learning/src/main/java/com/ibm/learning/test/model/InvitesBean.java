package com.ibm.learning.test.model;

import com.ibm.learning.Utils.LearningCalendar;

/**
 * One invitation in the manage-invites lists of a course or a user.
 */
public class InvitesBean {

	private String invitationOid;

	private String invitesForOid;

	private String studentName;

	private String courseName;

	private String courseNumber;

	/**
	 * A LearningCalendar, so its own locale and zone decide the text getDate shows.
	 */
	private LearningCalendar date;

	private String status;

	private String courseType;

	/**
	 * date may be null, and getDate then shows "-". Every value is fixed here, as there are no
	 * setters.
	 */
	public InvitesBean(String invitationOid, String invitesForOid, String studentName,
			String courseName, String courseNumber, LearningCalendar date, String status,
			String courseType) {
		this.invitationOid = invitationOid;
		this.invitesForOid = invitesForOid;
		this.studentName = studentName;
		this.courseName = courseName;
		this.courseNumber = courseNumber;
		this.date = date;
		this.status = status;
		this.courseType = courseType;
	}

	public String getInvitationOid() {
		return invitationOid;
	}

	/**
	 * The oid of the user (course invites) or the course (user invites) the invitation is for.
	 */
	public String getInvitesForOid() {
		return invitesForOid;
	}

	public String getStudentName() {
		return studentName;
	}

	public String getCourseName() {
		return courseName;
	}

	public String getCourseNumber() {
		return courseNumber;
	}

	/**
	 * The date sent as shown ("-" when not known); the sorting compares it as text.
	 */
	public String getDate() {
		// An empty LearningCalendar also prints "-", so a null date and an empty one look alike.
		return date == null ? "-" : date.toString();
	}

	public String getStatus() {
		return status;
	}

	public String getCourseType() {
		return courseType;
	}
}
