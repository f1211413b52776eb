// Stand-in for the learning server's enrolment data class EnrolledCurriculum (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.enrollment;

import java.util.Date;

public class EnrolledCurriculum {
	private String catalogEntryOid;
	private String title;
	private String code;
	private Date completionDate;
	private Date enrollmentDate;
	private String enrollmentOid;

	public String getCatalogEntryOid() { return catalogEntryOid; }
	public void setCatalogEntryOid(String catalogEntryOid) { this.catalogEntryOid = catalogEntryOid; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public Date getCompletionDate() { return completionDate; }
	public void setCompletionDate(Date completionDate) { this.completionDate = completionDate; }
	public Date getEnrollmentDate() { return enrollmentDate; }
	public void setEnrollmentDate(Date enrollmentDate) { this.enrollmentDate = enrollmentDate; }
	public String getEnrollmentOid() { return enrollmentOid; }
	public void setEnrollmentOid(String enrollmentOid) { this.enrollmentOid = enrollmentOid; }
}
