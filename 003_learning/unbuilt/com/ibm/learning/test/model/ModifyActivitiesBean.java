/*
 * Carries one student's result for one course activity (dates, scores, completion amount, pass or
 * fail text, time spent and attempt count) for display and editing. findActivityResultsForUser
 * fills it from the progress service, using the first stored enrollment ID and the activity's
 * position in the returned array, then stores that activity's own enrollment ID back as the only
 * entry. resetResultsForMultipleUsers restores the blank defaults for a given course, and
 * findActivityResults_Temp loads fixed sample values.
 */
package com.ibm.learning.test.model;

import com.ibm.learning.ResultsAndCourses.utils.ResultsAndCoursesUtils;
import com.ibm.workplace.learning.lms.data.progress.ActivityResult;
import com.ibm.workplace.learning.lms.data.progress.ResultStatus;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegateFactory;

import java.util.Calendar;
import java.util.Date;

public class ModifyActivitiesBean {

	/**
	 * Backs both getIndex/setIndex and getActivityIndex/setActivityIndex, so either pair reads or
	 * changes the same value.
	 */
	private int index;

	private String enrollmentID;

	private String userOid;

	private String courseId;

	private String offeringId;

	private String studentName;

	/**
	 * Text score kept apart from rawScored; only setRawScore and the String-score constructor set
	 * it, and toString prints rawScored instead.
	 */
	private String rawScore;

	private Date startDate;

	private Date completionDate;

	private Double completionAmount;

	private String result;

	private Double rawScored;

	private Double minScore;

	private Double maxScore;

	private int dummyData = 0;
	
	/**
	 * Read at position 0 by findActivityResultsForUser and by index through
	 * getEnrollmentIDMultiple, which throws if the array is null or too short.
	 */
	private String[] enrollmentIDs;
	
	/**
	 * Starts as true; only setForCredit changes it, and resetResultsForMultipleUsers leaves it as
	 * it is.
	 */
	private boolean forCredit = true;

	private String timeSpent;
	
	private int attemptCount;
	
	private ResultStatus resultStatus;

	private String active;
	
	
	public Double getCompletionAmount() {
		return completionAmount;
	}

	public void setCompletionAmount(Double completionAmount) {
		this.completionAmount = completionAmount;
	}

	public Date getCompletionDate() {
		return completionDate;
	}

	public void setCompletionDate(Date completionDate) {
		this.completionDate = completionDate;
	}

	public String getRawScore() {
		return rawScore;
	}

	public void setRawScore(String score) {
		this.rawScore = score;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date start) {
		this.startDate = start;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	/**
	 * Sets the same blank state that resetResultsForMultipleUsers produces, except that userOid,
	 * courseId and offeringId stay null. setActivityIndex(this.index) runs while index still holds
	 * its default 0, so it stays 0.
	 */
	public ModifyActivitiesBean() {
		this.setStartDate(null);
		this.setCompletionDate(null);
		this.setStudentName("");

		this.setMinScore(null);
		this.setMaxScore(null);
		this.setRawScored(null);
		this.setCompletionAmount(null);
		this.setResult("none");
		this.setTimeSpent(null);
		this.setActivityIndex(this.index);
		this.setAttemptCount(0);
		this.setResultStatus(null);
		
	}

	/**
	 * Leaves minScore, maxScore and rawScored null and attemptCount at 0; the score text goes only
	 * to rawScore.
	 */
	public ModifyActivitiesBean(String studentName, String score, Date start,
			Date completionDate, Double completionAmount, String result, int index) {
		this.studentName = studentName;
		this.rawScore = score;
		this.startDate = start;
		this.completionDate = completionDate;
		this.completionAmount = completionAmount;
		this.result = result;
		this.index = index;
	}

	/**
	 * Constructor with minScore, maxScore and rawScored.
	 * @param minScore
	 * @param maxScore
	 * @param rawScored
	 * @param studentName
	 * @param start
	 * @param completionDate
	 * @param completionAmount
	 * @param result
	 * @param index
	 */
	public ModifyActivitiesBean(Double minScore, Double maxScore, Double rawScored, 
			String studentName, Date start, Date completionDate, Double completionAmount, String result, int index){
		// Sets the numeric scores but leaves the text rawScore null.
		this.minScore=minScore;
		this.maxScore=maxScore;
		this.rawScored=rawScored;
		this.studentName=studentName;
		this.startDate=start;
		this.completionDate=completionDate;
		this.completionAmount=completionAmount;
		this.result= result;
		this.index=index;
	}

	public Double getMaxScore() {
		return maxScore;
	}

	public void setMaxScore(Double maxScore) {
		this.maxScore = maxScore;
	}

	public Double getMinScore() {
		return minScore;
	}

	public void setMinScore(Double minScore) {
		this.minScore = minScore;
	}

	public Double getRawScored() {
		return rawScored;
	}

	public void setRawScored(Double rawScored) {
		this.rawScored = rawScored;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	
	public String getOfferingId(){
		return offeringId;
	}
	public void setOfferingId(String offeringId){
		this.offeringId= offeringId;
	}

	public String getUserOid() {
		return userOid;
	}

	public void setUserOid(String userOid) {
		this.userOid = userOid;
	}

	public int getActivityIndex() {
		return index;
	}

	public void setActivityIndex(int activityIndex) {
		this.index = activityIndex;
	}

	public int getDummyData() {
		return dummyData;
	}

	public void setDummyData(int dummyData) {
		this.dummyData = dummyData;
	}

	public boolean isForCredit() {
		return forCredit;
	}

	public void setForCredit(boolean forCredit) {
		this.forCredit = forCredit;
	}

	public String getTimeSpent() {
		return timeSpent;
	}

	public void setTimeSpent(String timeSpent) {
		this.timeSpent = timeSpent;
	}
	
	public String getEnrollmentIDMultiple(int index) {
		return enrollmentIDs[index];
	}

	public void setEnrollmentIDMultiple(String[] enrollmentIDs) {
		this.enrollmentIDs = enrollmentIDs;
	}
	
	public String getEnrollmentID() {
		return enrollmentID;
	}

	public void setEnrollmentID(String enrollmentID) {
		this.enrollmentID = enrollmentID;
	}

	public int getAttemptCount() {
		return attemptCount;
	}

	public void setAttemptCount(int attemptCount) {
		this.attemptCount = attemptCount;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public ResultStatus getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(ResultStatus resultStatus) {
		this.resultStatus = resultStatus;
	}
	
	
	public String toString() {
		// The RawScore label shows rawScored, not the text rawScore field; null fields print as
		// "null".
		String text = " MinScore=" + minScore + " MaxScore="
				+ maxScore + " RawScore=" + rawScored + " StartDate="
				+ startDate + " EndDate=" + completionDate
				+ " CompletionAmount=" + completionAmount + " Result=" + result
				+ " Courseid=" + courseId + " OfferingId=" + offeringId
				+ " UserOid=" + userOid + " isForCredit:" + isForCredit()
				+ " Time Spent:" + getTimeSpent();

		return text;
	}

	/**
	 * Finds activity Results for the activity index and populates the bean
	 * @param courseBean CourseBean object for course details
	 * @param activityIndex index of the activity result to read
	 */
	public void findActivityResultsForUser(CourseBean courseBean, int activityIndex) {
		String result1 = "";
		String result2 = "";
		
		Double duration=null;
		String timeSpent=null;
		String enrollmentId = null;
	
		// Only the first stored ID is used; with no array the service is queried with a null
		// enrollment ID.
		if(enrollmentIDs != null){
			enrollmentId = enrollmentIDs[0];
		}
		
		try{
			ProgressServiceDelegate progressServiceDel = (ProgressServiceDelegate) ProgressServiceDelegateFactory.INSTANCE
				.create();
		ActivityResult activitiesForUser[] = progressServiceDel.getActivitiesForUser(enrollmentId, courseBean.getMCourseOid(),null);

		// activityIndex is a position in the returned array, and a null or too-short array leaves
		// the bean unchanged. A negative index is not guarded and throws
		// ArrayIndexOutOfBoundsException, which the catch blocks below do not handle.
		if(activitiesForUser == null || activitiesForUser.length <= activityIndex){
			return;
		}
			
		String enrollmentIds[] = new String[1];
		enrollmentIds[0] = activitiesForUser[activityIndex].getEnrollmentID();
		String displayName = activitiesForUser[activityIndex].getUserDisplayName();
		Calendar startDateCal = activitiesForUser[activityIndex].getStartDate();
		Calendar endDateCal = activitiesForUser[activityIndex].getEndDate();
		
		// Dates are only overwritten when present, so a missing date keeps the value the bean
		// already held; time spent below follows the same rule.
		if(startDateCal != null){
			setStartDate(startDateCal.getTime());
		}
		
		if(endDateCal != null){
			setCompletionDate(endDateCal.getTime());
		}
		
		//getting the data to be stored in the display table
		setStudentName(displayName != null ? displayName : "");

		setCourseId(activitiesForUser[activityIndex].getCourseID());
		setOfferingId(activitiesForUser[activityIndex].getOfferingID());
		setMinScore(activitiesForUser[activityIndex].getMinScore());
		setMaxScore(activitiesForUser[activityIndex].getMaxScore());
		setRawScored(activitiesForUser[activityIndex].getRawScore());
		setCompletionAmount(activitiesForUser[activityIndex].getCompletionAmount());
		String satisfedScore = activitiesForUser[activityIndex].getSatisfed();
		// null maps to none, exactly "true" maps to pass, and any other text, such as "false" or
		// "TRUE", maps to fail.
		if(satisfedScore == null){
			satisfedScore = "none";
		}else if(satisfedScore.equals("true")){
			satisfedScore = "pass";
		}else{
			satisfedScore = "fail";
		}
		setResult(satisfedScore);
		
		//setting time details
		duration = activitiesForUser[activityIndex].getDuration();
		if(duration != null){
			timeSpent = ResultsAndCoursesUtils.convertDoubleTimeToString(duration);
			setTimeSpent(timeSpent);
		}
		
		//setting activity index and attempt count details
		setActivityIndex(activitiesForUser[activityIndex].getActivityIndex());
		
		// The activity index stored just above comes from the result itself and need not equal the
		// array position passed in.
		setAttemptCount(activitiesForUser[activityIndex].getAttemptCount());
		
		setResultStatus(activitiesForUser[activityIndex].getStatus());
		
		// Replaces the ID array with this activity's single enrollment ID, so the next call
		// queries with that ID.
		setEnrollmentIDMultiple(enrollmentIds);
		
		}catch (LmsSecurityException se) {
			// Service exceptions are printed and swallowed, so the method returns normally whether
			// or not the bean was filled.
			se.printStackTrace();
		} catch (LmsServiceException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Keeps enrollmentIDs, forCredit and active as they were, sets userOid to an empty string, and
	 * takes courseId and offeringId from the CourseBean; index becomes the given activity index.
	 */
	public void resetResultsForMultipleUsers(CourseBean cBean, int index){
		
		this.setStartDate(null);
		this.setCompletionDate(null);
		this.setStudentName("");
		this.setUserOid("");
		this.setCourseId(cBean.getMCourseOid());
		this.setOfferingId(cBean.getMOfferingOid());
		this.setMinScore(null);
		this.setMaxScore(null);
		this.setRawScored(null);
		this.setCompletionAmount(null);
		this.setResult("none");
		this.setTimeSpent(null);
		this.setActivityIndex(index);
		this.setAttemptCount(0);
		this.setResultStatus(null);
	}
	
	public void findActivityResults_Temp() {
		Calendar calBegin = null;
		Calendar calComplete = null;

		// Both calendars are read at nearly the same instant, so the start and completion dates
		// match to within milliseconds.
		calBegin = Calendar.getInstance();
		calComplete = Calendar.getInstance();

		// Fixed sample values: minimum 40, maximum 93 and raw 43, with completion amount 67 and
		// result pass set below; name, IDs and time spent are left untouched.
		Double minScore = new Double(40);
		Double maxScore = new Double(93);
		Double rawScored = new Double(43);

		String completionAmount = null;
		String result = null;

		this.setMinScore(minScore);
		this.setMaxScore(maxScore);
		this.setRawScored(rawScored);
		Date startTime = calBegin.getTime();
		this.setStartDate(startTime);

		Date compTime = calComplete.getTime();
		this.setCompletionDate(compTime);
		
		completionAmount = "67";
		this.setCompletionAmount(new Double(completionAmount));
		result = "pass";
		this.setResult(result);

	}

	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}
}
