// Stand-in for the learning server's progress data class ActivityInfo (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.progress;

public class ActivityInfo {
	private String activityTitle;
	private String activityType;

	public String getActivityTitle() { return activityTitle; }
	public void setActivityTitle(String activityTitle) { this.activityTitle = activityTitle; }
	public String getActivityType() { return activityType; }
	public void setActivityType(String activityType) { this.activityType = activityType; }
}
