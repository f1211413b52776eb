// Stand-in for the learning server's progress data class ActivityResult (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.progress;

public class ActivityResult extends Result {
	private String activityName;
	private int attemptCount;
	private Double normalizedScore;
	private boolean online;
	private ResultStatus status;

	public String getActivityName() { return activityName; }
	public void setActivityName(String activityName) { this.activityName = activityName; }
	public int getAttemptCount() { return attemptCount; }
	public void setAttemptCount(int attemptCount) { this.attemptCount = attemptCount; }
	public void setAttemptCount(Integer attemptCount) { this.attemptCount = attemptCount == null ? 0 : attemptCount.intValue(); }
	public Double getNormalizedScore() { return normalizedScore; }
	public void setNormalizedScore(Double normalizedScore) { this.normalizedScore = normalizedScore; }
	public boolean isOnline() { return online; }
	public void setOnline(boolean online) { this.online = online; }
	public ResultStatus getStatus() { return status; }
	public void setStatus(ResultStatus status) { this.status = status; }
}
