// Stand-in for the learning server's catalog data class Offering (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.workplace.learning.lms.data.common.Instructor;
import java.util.Date;

public class Offering {
	private int status;
	private String catalogEntryOid;
	private String country;
	private String state;
	private String city;
	private Date startDate;
	private Date endDate;
	private int enrollmentMaximum;
	private int freeSlots;
	private String offeringOid;
	private Date startRegistrationPeriod;
	private Date endRegistrationPeriod;
	private Instructor[] instructor;
	private CustomField[] customFields;
	private String title;
	private int totalEnrolled;
	private int enrollmentMinimum;

	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
	public String getCatalogEntryOid() { return catalogEntryOid; }
	public void setCatalogEntryOid(String catalogEntryOid) { this.catalogEntryOid = catalogEntryOid; }
	public String getCountry() { return country; }
	public void setCountry(String country) { this.country = country; }
	public String getState() { return state; }
	public void setState(String state) { this.state = state; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public Date getStartDate() { return startDate; }
	public void setStartDate(Date startDate) { this.startDate = startDate; }
	public Date getEndDate() { return endDate; }
	public void setEndDate(Date endDate) { this.endDate = endDate; }
	public int getEnrollmentMaximum() { return enrollmentMaximum; }
	public void setEnrollmentMaximum(int enrollmentMaximum) { this.enrollmentMaximum = enrollmentMaximum; }
	public int getFreeSlots() { return freeSlots; }
	public void setFreeSlots(int freeSlots) { this.freeSlots = freeSlots; }
	public String getOfferingOid() { return offeringOid; }
	public void setOfferingOid(String offeringOid) { this.offeringOid = offeringOid; }
	public Date getStartRegistrationPeriod() { return startRegistrationPeriod; }
	public void setStartRegistrationPeriod(Date startRegistrationPeriod) { this.startRegistrationPeriod = startRegistrationPeriod; }
	public Date getEndRegistrationPeriod() { return endRegistrationPeriod; }
	public void setEndRegistrationPeriod(Date endRegistrationPeriod) { this.endRegistrationPeriod = endRegistrationPeriod; }
	public Instructor[] getInstructor() { return instructor; }
	public void setInstructor(Instructor[] instructor) { this.instructor = instructor; }
	public CustomField[] getCustomFields() { return customFields; }
	public void setCustomFields(CustomField[] customFields) { this.customFields = customFields; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public int getTotalEnrolled() { return totalEnrolled; }
	public void setTotalEnrolled(int totalEnrolled) { this.totalEnrolled = totalEnrolled; }
	public int getEnrollmentMinimum() { return enrollmentMinimum; }
	public void setEnrollmentMinimum(int enrollmentMinimum) { this.enrollmentMinimum = enrollmentMinimum; }
}
