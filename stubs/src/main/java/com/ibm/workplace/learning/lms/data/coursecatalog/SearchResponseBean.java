// Stand-in for the learning server's catalog data class SearchResponseBean (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.coursecatalog;

import java.util.Calendar;

public class SearchResponseBean {
	private String catalogEntryOid;
	private String offeringOid;
	private String title;
	private String code;
	private Calendar startDate;
	private Calendar endDate;
	private Calendar startTime;
	private int type;
	private String city;
	private String state;
	private String country;
	private boolean hasApprovers;
	private boolean hasWaitList;
	private boolean requiresApproval;
	private String description;

	public String getCatalogEntryOid() { return catalogEntryOid; }
	public void setCatalogEntryOid(String catalogEntryOid) { this.catalogEntryOid = catalogEntryOid; }
	public String getOfferingOid() { return offeringOid; }
	public void setOfferingOid(String offeringOid) { this.offeringOid = offeringOid; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public Calendar getStartDate() { return startDate; }
	public void setStartDate(Calendar startDate) { this.startDate = startDate; }
	public Calendar getEndDate() { return endDate; }
	public void setEndDate(Calendar endDate) { this.endDate = endDate; }
	public Calendar getStartTime() { return startTime; }
	public void setStartTime(Calendar startTime) { this.startTime = startTime; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public String getState() { return state; }
	public void setState(String state) { this.state = state; }
	public String getCountry() { return country; }
	public void setCountry(String country) { this.country = country; }
	public boolean isHasApprovers() { return hasApprovers; }
	public void setHasApprovers(boolean hasApprovers) { this.hasApprovers = hasApprovers; }
	public boolean isHasWaitList() { return hasWaitList; }
	public void setHasWaitList(boolean hasWaitList) { this.hasWaitList = hasWaitList; }
	public boolean isRequiresApproval() { return requiresApproval; }
	public void setRequiresApproval(boolean requiresApproval) { this.requiresApproval = requiresApproval; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
}
