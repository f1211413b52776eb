package com.ibm.learning.test.model;

import java.util.Calendar;

/**
 * Bean to hold information related to the courses
 *
 */
public class InvitesCourseBean
{
	/* Fields from Invites web service connection output*/
	private String courseOid;

	/**
	 * Plain holder for one course entry; the constructor copies values as given and does not
	 * validate them.
	 */
	private String courseName;
	
	private String courseNumber;
	
	private String courseType;
	
	private String courseCity;
	
	/**
	 * The Calendar reference is stored and returned as is, so changes made by a caller are visible
	 * through this bean.
	 */
	private Calendar courseStartDate;
	
	
	/* Fields computed after the course oid section*/
	
	private boolean hasError; /*True if the course Oid is invalid, duplicate or if there is an invalid course type*/
	
	/**
	 * Meaningful only when hasError is true; nothing here keeps the two fields in step.
	 */
	private String errorString; /*Error message for the course*/

	
	
	/**
	 * NO Argument constructor
	 */
	public InvitesCourseBean()
	{
		
	}
	
	/**
	 * Sets every field in one call, including the error state, which is otherwise false and null.
	 */
	public InvitesCourseBean(String courseOid, String courseName, String courseNumber,
			String courseType, String courseCity, Calendar courseStartDate,
			boolean hasError, String errorString) 
	{
		super();
		this.courseOid = courseOid;
		this.courseName = courseName;
		this.courseNumber = courseNumber;
		this.courseType = courseType;
		this.courseCity = courseCity;
		this.courseStartDate = courseStartDate;
		this.hasError = hasError;
		this.errorString = errorString;
		
	}

	/**
	 * @return the courseCity
	 */
	public String getCourseCity() {
		return courseCity;
	}

	/**
	 * @param courseCity the courseCity to set
	 */
	public void setCourseCity(String courseCity) {
		this.courseCity = courseCity;
	}

	/**
	 * @return the courseName
	 */
	public String getCourseName() {
		return courseName;
	}

	/**
	 * @param courseName the courseName to set
	 */
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	/**
	 * @return the courseNumber
	 */
	public String getCourseNumber() {
		return courseNumber;
	}

	/**
	 * @param courseNumber the courseNumber to set
	 */
	public void setCourseNumber(String courseNumber) {
		this.courseNumber = courseNumber;
	}

	/**
	 * @return the courseOid
	 */
	public String getCourseOid() {
		return courseOid;
	}

	/**
	 * @param courseOid the courseOid to set
	 */
	public void setCourseOid(String courseOid) {
		this.courseOid = courseOid;
	}

	/**
	 * @return the courseStartDate
	 */
	public Calendar getCourseStartDate() {
		return courseStartDate;
	}

	/**
	 * @param courseStartDate the courseStartDate to set
	 */
	public void setCourseStartDate(Calendar courseStartDate) {
		this.courseStartDate = courseStartDate;
	}

	/**
	 * @return the courseType
	 */
	public String getCourseType() {
		return courseType;
	}

	/**
	 * @param courseType the courseType to set
	 */
	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}

	/**
	 * @return the errorString
	 */
	public String getErrorString() {
		return errorString;
	}

	/**
	 * @param errorString the errorString to set
	 */
	public void setErrorString(String errorString) {
		this.errorString = errorString;
	}

	/**
	 * @return the hasError
	 */
	public boolean isHasError() {
		return hasError;
	}

	/**
	 * @param hasError the hasError to set
	 */
	public void setHasError(boolean hasError) {
		this.hasError = hasError;
	}
	
	
}
