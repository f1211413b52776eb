/*
 * Carries one course or offering with its name, number, type, place, dates, flags and enrollment
 * data. Each constructor fills a different subset of fields and leaves the rest null, false or 0,
 * so callers add the rest through setters. Dates exist in two forms, strings and Calendars, which
 * are kept separately and never converted into each other. CertificateDetailsBean reads the
 * catalog entry oid from this bean to look up certificate details.
 */
package com.ibm.learning.test.model;

import java.util.Calendar;

public class CourseBean {
	
	private String mCourseOid = null;
	private String mCourseName = null;
	private String mCourseNumber = null;
	private String mCourseType = null;
	private String mCourseDescription = null;
	private String mCourseCity = null;
	private String mCourseStartDate = null;
	private String mCourseLocation = null;
	private String mCourseEndDate = null;
	private String mCatalogEntryOid = null;
	private String mOfferingOid = null;
	private Calendar dateStart;
	private Calendar dateEnd;
	private boolean waitlist;
	private String waitlistStringValue = null;
	private boolean approvals;	
	private boolean checked = false;
	
	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	private String startTime;
	private int courseTypeInt;
	private boolean currentUserInstructor;
	private boolean requiresManagerApproval;
	
	
	/**
	 *Constructors.
	 **/
	public CourseBean(String name, String number, String type){
		this.mCourseName = name;
		this.mCourseNumber = number;
		this.mCourseType = type;		
	}
	
	public CourseBean(String oid, String name, String number, String type){
		this.mCourseOid = oid;
		this.mCourseName = name;
		this.mCourseNumber = number;
		this.mCourseType = type;		
	}
	
	/**
	 * The location argument is stored as the city, not in mCourseLocation, and date becomes the
	 * string start date. No oid is set.
	 */
	public CourseBean(String name, String number, String type, String location, String date){
		this.mCourseName = name;
		this.mCourseNumber = number;
		this.mCourseType = type;		
		this.mCourseCity = location;
		this.mCourseStartDate = date;
	}
	
	/**
	 * Fills the string start and end dates, while dateStart and dateEnd stay null.
	 */
	public CourseBean(String oid, String name, String number, String type, String location, String startDate, String endDate){
		this.mCourseOid = oid;
		this.mCourseName = name;
		this.mCourseNumber = number;
		this.mCourseType = type;		
		this.mCourseCity = location;
		this.mCourseStartDate = startDate;
		this.mCourseEndDate = endDate;
	}
	
	/**
	 * Fills the Calendar dates only, so getMCourseStartDate and getMCourseEndDate return null for
	 * beans built here. The location again goes into the city field.
	 */
	public CourseBean(String sOid, String name, String number, String type,String location, Calendar start, Calendar end){
		this.mCourseOid = sOid;
		this.mCourseName = name;
		this.mCourseNumber = number;
		this.mCourseType = type;
		this.mCourseCity = location;
		this.dateStart = start;
		this.dateEnd = end;
		
	}
	
	/**
	 * Leaves every string and Calendar field null and every flag false, so a bean made this way
	 * reads as course type 0.
	 */
	public CourseBean(){
		super();
	}
	
	/*********End Constructor Zone***********/
	
	public String getMCourseName() {
		return mCourseName;
	}
	public void setMCourseName(String courseName) {
		this.mCourseName = courseName;
	}
	public String getMCourseNumber() {
		return mCourseNumber;
	}
	public void setMCourseNumber(String courseNumber) {
		this.mCourseNumber = courseNumber;
	}
	public String getMCourseType() {
		return mCourseType;
	}
	public void setMCourseType(String courseType) {
		this.mCourseType = courseType;
	}
	public String getMCourseDescription() {
		return mCourseDescription;
	}
	public void setMCourseDescription(String courseDescription) {
		this.mCourseDescription = courseDescription;
	}
	public String getMCourseCity() {
		return mCourseCity;
	}
	public void setMCourseCity(String courseCity) {
		this.mCourseCity = courseCity;
	}
	public String getMCourseStartDate() {
		return mCourseStartDate;
	}
	public void setMCourseStartDate(String courseStartDate) {
		this.mCourseStartDate = courseStartDate;
	}
	public String getMCourseLocation() {
		return mCourseLocation;
	}
	public void setMCourseLocation(String courseLocation) {
		this.mCourseLocation = courseLocation;
	}
	public String getMCourseEndDate() {
		return mCourseEndDate;
	}
	public void setMCourseEndDate(String courseEndDate) {
		this.mCourseEndDate = courseEndDate;
	}
	public String getMCourseOid() {
		return mCourseOid;
	}
	public void setMCourseOid(String courseOid) {
		this.mCourseOid = courseOid;
	}	
	public Calendar getDateEnd() {
		return dateEnd;
	}

	public void setDateEnd(Calendar end) {
		this.dateEnd = end;
	}
	public Calendar getDateStart() {
		return dateStart;
	}
	public void setDateStart(Calendar start) {
		this.dateStart = start;
	}
	/**
	 * The waitlist and approvals flags use has-prefixed readers rather than is or get.
	 * getWaitlistStringValue exposes the waitlist flag as a string.
	 */
	public boolean hasWaitlist(){
		return this.waitlist;
	}
	public boolean hasApprovals(){
		return this.approvals;
	}
	public void setWaitlist(boolean value){
		this.waitlist = value;
	}	
	public void setApprovals(boolean value){
		this.approvals = value;
	}
	public String getMCatalogEntryOid(){
		return this.mCatalogEntryOid;
	}
	/**
	 * Whatever is passed is stored as the catalog entry oid that findCertificateDetails sends to
	 * the catalog service.
	 */
	public void setMCatalogEntryOid(String offeringName){
		this.mCatalogEntryOid = offeringName;
	}	
	public String getMOfferingOid(){
		return this.mOfferingOid;
	}
	public void setMOfferingOid(String offeringOid){
		this.mOfferingOid = offeringOid;
	}	
	public String getWaitlistStringValue(){
		// Recomputed on each call, so the string always matches the current flag: "true" when
		// setWaitlist(true) was last called, and "false" otherwise, including for a new bean.
		this.waitlistStringValue = (new Boolean(this.hasWaitlist())).toString();
		return this.waitlistStringValue;
	}	
	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}	

	public int getCourseTypeInt() {
		return courseTypeInt;
	}
	public void setCourseTypeInt(int courseTypeInt) {
		this.courseTypeInt = courseTypeInt;
	}
	public void setCurrentUserInstructor(boolean currentUserInstructor) {
		this.currentUserInstructor = currentUserInstructor;
	}
	
	public boolean isCurrentUserInstructor() {
		return this.currentUserInstructor;
	}		
	
	/* Course types 0 and 1 are not plain courses */
	public boolean isCourseTypeCourse(){
		// courseTypeInt defaults to 0, so a bean whose type was never set reports false here. Type
		// 2, for example, returns true.
		if(this.getCourseTypeInt() == 0 ||
		   this.getCourseTypeInt() == 1){
			return false;
		}else{
			return true;
		}
	}
	public void setRequiresManagerApproval(boolean requiresManagerApproval) {
		this.requiresManagerApproval = requiresManagerApproval;
	}

	public boolean isRequiresManagerApproval() {
        return requiresManagerApproval;
	}

	/**
	 * The enrollment oid and dates are plain holders, null until set. Nothing in the bean derives
	 * them from the course fields.
	 */
	private java.util.Date enrollmentDate;
	private java.util.Date completionDate;
	private String enrollmentOid;
	public java.util.Date getEnrollmentDate() { return enrollmentDate; }
	public void setEnrollmentDate(java.util.Date date) { enrollmentDate = date; }
	public java.util.Date getCompletionDate() { return completionDate; }
	public void setCompletionDate(java.util.Date date) { completionDate = date; }
	public String getEnrollmentOid() { return enrollmentOid; }
	public void setEnrollmentOid(String oid) { enrollmentOid = oid; }
}
