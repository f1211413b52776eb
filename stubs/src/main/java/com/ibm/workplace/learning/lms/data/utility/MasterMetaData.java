// Stand-in for the learning server's utility data class MasterMetaData (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.utility;

import java.util.Calendar;

public class MasterMetaData {
	private String description;
	private Calendar expirationDate;
	private String[] keywords;
	private String packageName;
	private String courseCode;
	private String title;

	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public Calendar getExpirationDate() { return expirationDate; }
	public void setExpirationDate(Calendar expirationDate) { this.expirationDate = expirationDate; }
	public String[] getKeywords() { return keywords; }
	public void setKeywords(String[] keywords) { this.keywords = keywords; }
	public String getPackageName() { return packageName; }
	public void setPackageName(String packageName) { this.packageName = packageName; }
	public String getCourseCode() { return courseCode; }
	public void setCourseCode(String courseCode) { this.courseCode = courseCode; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
}
