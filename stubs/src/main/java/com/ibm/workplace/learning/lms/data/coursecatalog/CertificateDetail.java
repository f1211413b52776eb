// Stand-in for the learning server's catalog data class CertificateDetail (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.workplace.learning.lms.data.common.Course;

public class CertificateDetail {
	private String language;
	private String description;
	private String catalogEntryOid;
	private String title;
	private String code;
	private boolean approverApprovalRequired;
	private boolean managerApprovalRequired;
	private String certificateOid;
	private String[] keywords;
	private int maxTimeToComplete;
	private boolean renewable;
	private int certificateValidityPeriod;
	private Course[] requirements;

	public String getLanguage() { return language; }
	public void setLanguage(String language) { this.language = language; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getCatalogEntryOid() { return catalogEntryOid; }
	public void setCatalogEntryOid(String catalogEntryOid) { this.catalogEntryOid = catalogEntryOid; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public boolean isApproverApprovalRequired() { return approverApprovalRequired; }
	public void setApproverApprovalRequired(boolean approverApprovalRequired) { this.approverApprovalRequired = approverApprovalRequired; }
	public boolean isManagerApprovalRequired() { return managerApprovalRequired; }
	public void setManagerApprovalRequired(boolean managerApprovalRequired) { this.managerApprovalRequired = managerApprovalRequired; }
	public String getCertificateOid() { return certificateOid; }
	public void setCertificateOid(String certificateOid) { this.certificateOid = certificateOid; }
	public String[] getKeywords() { return keywords; }
	public void setKeywords(String[] keywords) { this.keywords = keywords; }
	public int getMaxTimeToComplete() { return maxTimeToComplete; }
	public void setMaxTimeToComplete(int maxTimeToComplete) { this.maxTimeToComplete = maxTimeToComplete; }
	public boolean isRenewable() { return renewable; }
	public void setRenewable(boolean renewable) { this.renewable = renewable; }
	public int getCertificateValidityPeriod() { return certificateValidityPeriod; }
	public void setCertificateValidityPeriod(int certificateValidityPeriod) { this.certificateValidityPeriod = certificateValidityPeriod; }
	public Course[] getRequirements() { return requirements; }
	public void setRequirements(Course[] requirements) { this.requirements = requirements; }
}
