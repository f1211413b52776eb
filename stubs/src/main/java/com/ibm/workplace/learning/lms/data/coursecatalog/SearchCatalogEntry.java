// Stand-in for the learning server's catalog data class SearchCatalogEntry (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.coursecatalog;

import java.util.Date;

public class SearchCatalogEntry {
	private boolean available;
	private String catalogEntryOid;
	private int type;
	private String displayLanguage;
	private String description;
	private String title;
	private String code;
	private String offeringOid;
	private Date startDate;
	private String city;
	private int enrollmentMaximum;

	public boolean isAvailable() { return available; }
	public void setAvailable(boolean available) { this.available = available; }
	public String getCatalogEntryOid() { return catalogEntryOid; }
	public void setCatalogEntryOid(String catalogEntryOid) { this.catalogEntryOid = catalogEntryOid; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public String getDisplayLanguage() { return displayLanguage; }
	public void setDisplayLanguage(String displayLanguage) { this.displayLanguage = displayLanguage; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getOfferingOid() { return offeringOid; }
	public void setOfferingOid(String offeringOid) { this.offeringOid = offeringOid; }
	public Date getStartDate() { return startDate; }
	public void setStartDate(Date startDate) { this.startDate = startDate; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public int getEnrollmentMaximum() { return enrollmentMaximum; }
	public void setEnrollmentMaximum(int enrollmentMaximum) { this.enrollmentMaximum = enrollmentMaximum; }
}
