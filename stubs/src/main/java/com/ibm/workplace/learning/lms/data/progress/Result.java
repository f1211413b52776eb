// Stand-in for the learning server's progress data class Result (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.progress;

import java.util.Calendar;

public class Result {
	private boolean forCredit;
	private String userOId;
	private String courseID;
	private String offeringID;
	private Double maxScore;
	private Double minScore;
	private Double rawScore;
	private Double duration;
	private Calendar startDate;
	private Calendar endDate;
	private Double completionAmount;
	private String satisfed;
	private String userDisplayName;
	private int activityIndex;
	private String enrollmentID;

	public boolean isForCredit() { return forCredit; }
	public void setForCredit(boolean forCredit) { this.forCredit = forCredit; }
	public String getUserOId() { return userOId; }
	public void setUserOId(String userOId) { this.userOId = userOId; }
	public String getCourseID() { return courseID; }
	public void setCourseID(String courseID) { this.courseID = courseID; }
	public String getOfferingID() { return offeringID; }
	public void setOfferingID(String offeringID) { this.offeringID = offeringID; }
	public Double getMaxScore() { return maxScore; }
	public void setMaxScore(Double maxScore) { this.maxScore = maxScore; }
	public Double getMinScore() { return minScore; }
	public void setMinScore(Double minScore) { this.minScore = minScore; }
	public Double getRawScore() { return rawScore; }
	public void setRawScore(Double rawScore) { this.rawScore = rawScore; }
	public Double getDuration() { return duration; }
	public void setDuration(Double duration) { this.duration = duration; }
	public Calendar getStartDate() { return startDate; }
	public void setStartDate(Calendar startDate) { this.startDate = startDate; }
	public Calendar getEndDate() { return endDate; }
	public void setEndDate(Calendar endDate) { this.endDate = endDate; }
	public Double getCompletionAmount() { return completionAmount; }
	public void setCompletionAmount(Double completionAmount) { this.completionAmount = completionAmount; }
	public String getSatisfed() { return satisfed; }
	public void setSatisfed(String satisfed) { this.satisfed = satisfed; }
	public String getUserDisplayName() { return userDisplayName; }
	public void setUserDisplayName(String userDisplayName) { this.userDisplayName = userDisplayName; }
	public int getActivityIndex() { return activityIndex; }
	public void setActivityIndex(int activityIndex) { this.activityIndex = activityIndex; }
	public void setActivityIndex(Integer activityIndex) { this.activityIndex = activityIndex == null ? 0 : activityIndex.intValue(); }
	public String getEnrollmentID() { return enrollmentID; }
	public void setEnrollmentID(String enrollmentID) { this.enrollmentID = enrollmentID; }
}
