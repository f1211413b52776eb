// Stand-in for the learning server's waitlist data class AdminEnrollUserState (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.waitlist;

public class AdminEnrollUserState {
	private boolean successful;
	private boolean afterRegistrationPeriod;
	private boolean alreadyEnrolled;
	private boolean beforeRegistrationPeriod;
	private boolean notOnEnrolledList;
	private String[] unmetPrerequisites;

	public boolean isSuccessful() { return successful; }
	public void setSuccessful(boolean successful) { this.successful = successful; }
	public boolean isAfterRegistrationPeriod() { return afterRegistrationPeriod; }
	public void setAfterRegistrationPeriod(boolean afterRegistrationPeriod) { this.afterRegistrationPeriod = afterRegistrationPeriod; }
	public boolean isAlreadyEnrolled() { return alreadyEnrolled; }
	public void setAlreadyEnrolled(boolean alreadyEnrolled) { this.alreadyEnrolled = alreadyEnrolled; }
	public boolean isBeforeRegistrationPeriod() { return beforeRegistrationPeriod; }
	public void setBeforeRegistrationPeriod(boolean beforeRegistrationPeriod) { this.beforeRegistrationPeriod = beforeRegistrationPeriod; }
	public boolean isNotOnEnrolledList() { return notOnEnrolledList; }
	public void setNotOnEnrolledList(boolean notOnEnrolledList) { this.notOnEnrolledList = notOnEnrolledList; }
	public String[] getUnmetPrerequisites() { return unmetPrerequisites; }
	public void setUnmetPrerequisites(String[] unmetPrerequisites) { this.unmetPrerequisites = unmetPrerequisites; }
}
