/*
 * Holds one activity result of one user in a course, as a mutable bean whose getters and setters
 * are read by JSP pages. findActivityResultsForUser fills it from the activity at a given position
 * in the ProgressServiceDelegate results. resetResultsForMultipleUsers clears the result fields
 * and collects, for each user oid in order, the enrollment id of that user's first activity
 * result. findActivityResults_Temp fills fixed sample values instead. The field index is shared by
 * two getter and setter pairs.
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
	
	private String userOid;						// User's id
	
	private String courseId;					// Current course id
	
	private String offeringId;					// Search criteria - Course offering id
	
	private String studentName;					// Student name
	
	private String rawScore;					// Raw score
	
	private Date startDate;						// Start date
	
	private Date completionDate;				// Completion date
	
	private Double completionAmount;			// Completion amount
	
	private String result;						// Result - Pass/Fail
	
	/**
	 * Holds the numeric score that the lookup methods fill. The String field rawScore is only set
	 * by a constructor or setRawScore.
	 */
	private Double rawScored;					// Raw score
	
	private Double minScore;					// Minimum score
	
	private Double maxScore;					// Maximum score
	
	/**
	 * Read and written by both getActivityIndex/setActivityIndex and getIndex/setIndex, so the two
	 * pairs always agree.
	 */
	private int index;							// activity index for multiple activities
	
	/**
	 * Filled with one element by findActivityResultsForUser and with one slot per user by
	 * resetResultsForMultipleUsers. A slot stays null when that user has no results.
	 */
	private String [] enrollmentIDs;

	/**
	 * Neither findActivityResultsForUser nor resetResultsForMultipleUsers sets this field. Only
	 * setEnrollmentID does.
	 */
	private String enrollmentID;
	
	private int dummyData = 0;							// Used to set rendered on jsps

	private boolean forCredit = true;					// The course the user is enrolled in is for credit or not
	
	private String timeSpent;							// Time spent by the user
	
	private int attemptCount;							// Attempt count
	
	private ResultStatus resultStatus; 
	
	private String active;
	
	
	
	/**
	 * Initialize the dates, scores, completion amount, time spent and status to null
	 * and the result to "none"
	 */
	public ModifyActivitiesBean()
	{
		setStartDate(null);
		setCompletionDate(null);
		setStudentName("");
		setMinScore(null);
		setMaxScore(null);
		setRawScored(null);
		setCompletionAmount(null);
		setResult("none");
		setTimeSpent(null);
		// index still has its default of 0 here, so a new bean starts at activity index 0.
		// forCredit and dummyData keep their initial values of true and 0.
		setActivityIndex(index);
		setAttemptCount(0);
		setResultStatus(null);
	}
	
	
	/**
	 * Leaves the Double scores, timeSpent and resultStatus null and attemptCount 0. forCredit
	 * stays true.
	 */
	public ModifyActivitiesBean(String studentName, String rawScore, Date startDate, Date completionDate, Double completionAmount, String result,int index)
	{
		this.studentName = studentName;
		this.rawScore = rawScore;
		this.startDate = startDate;
		this.completionDate = completionDate;
		this.completionAmount = completionAmount;
		this.result = result;
		this.index = index;
	}
	
	/**
	 * @param minScore
	 * @param maxScore
	 * @param rawScore
	 * @param userName
	 * @param startDate
	 * @param completionDate
	 * @param completionAmount
	 */
	public ModifyActivitiesBean(Double minScore, Double maxScore, Double rawScore, String userName, Date startDate, Date completionDate, Double completionAmount, String result,int index){
		this.minScore = minScore;
		this.maxScore = maxScore;
		this.rawScored = rawScore;
		this.studentName = userName;
		this.startDate = startDate;
		this.completionDate = completionDate;
		this.completionAmount = completionAmount;
		this.result = result;
		this.index = index;
	}	
	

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

	public void setRawScore(String rawScore) {
		this.rawScore = rawScore;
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

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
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

	
	public String getOfferingId() {
		return offeringId;
	}

	
	public void setOfferingId(String offeringId) {
		this.offeringId = offeringId;
	}

	
	public String getUserOid() {
		return userOid;
	}

	
	public void setUserOid(String userOid) {
		this.userOid = userOid;
	}

	/**
	 * @return Returns the index.
	 */
	public int getActivityIndex() {
		return index;
	}
	/**
	 * @param index The index to set.
	 */
	public void setActivityIndex(int index) {
		this.index = index;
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
	
	
	public String getEnrollmentIDMultiple(int index)
	{
		// Throws NullPointerException before setEnrollmentIDMultiple has been called, and
		// ArrayIndexOutOfBoundsException when index is outside the stored array.
		return enrollmentIDs[index];
		
	}

	
	public void setEnrollmentIDMultiple(String [] enrollmentIdArray)
	{
		this.enrollmentIDs= enrollmentIdArray;
	}


	public String getEnrollmentID() {
		return enrollmentID;
	}

	
	public void setEnrollmentID(String enrollmentId) {
		this.enrollmentID = enrollmentId;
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


	/**
	 * Leaves out studentName, rawScore, index, attemptCount and the enrollment ids.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(" MinScore=").append(minScore).append(" MaxScore=").append(maxScore).append(" RawScore=").append(rawScored);
		sb.append(" StartDate=").append(startDate).append(" EndDate=").append(completionDate).append(" CompletionAmount=").append(completionAmount);
		sb.append(" Result=").append(result);
		sb.append(" Courseid=").append(courseId).append(" OfferingId=").append(offeringId);
		sb.append(" UserOid=").append(userOid).append(" isForCredit:").append(isForCredit()).append(" Time Spent:").append(getTimeSpent());
		
		return sb.toString();
	}
		
	/**
	 * find the activity results for the particular user oid
	 * @param cBean
	 * @param userOid
	 * @param index
	 */
	public void findActivityResultsForUser(CourseBean cBean,String userOid,int index)
	{
		ProgressServiceDelegate svc;
		String userOidName = "";
		String userOidWS = "";
		ActivityResult[] results = null;/*Activity results for the user*/
		Double timeDouble = null;
			
			try {
				svc = (ProgressServiceDelegate)ProgressServiceDelegateFactory.INSTANCE.create();
				results = svc.getActivitiesForUser(cBean.getMCourseOid(),userOid);
				
				/*Get the values for the bean*/
				if(results != null && results.length > index){
					// Wrapping the single id in an array lets getEnrollmentIDMultiple(0) return
					// it, just as it does after a multi-user reset.
					String [] enrollmentID = new String[1];
					enrollmentID[0] = results[index].getEnrollmentID();
					String userOidDN = results[index].getUserDisplayName();
					Calendar startDate = results[index].getStartDate();
					Calendar completionDate = results[index].getEndDate();
					// A null date keeps any earlier value instead of clearing it. timeSpent
					// behaves the same way below.
					if(startDate != null)
						setStartDate(startDate.getTime());
					if(completionDate != null)
						setCompletionDate(completionDate.getTime());
					if(userOidDN != null)
						setStudentName(userOidDN);
					else
						setStudentName("");
					setUserOid(userOid);
					setCourseId(results[index].getCourseID());
					setOfferingId(results[index].getOfferingID());
					setMinScore(results[index].getMinScore());
					setMaxScore(results[index].getMaxScore());
					setRawScored(results[index].getRawScore());
					setCompletionAmount(results[index].getCompletionAmount());
					String status = results[index].getSatisfed();
					
					// Maps the satisfied flag to a result: null gives "none", exactly "true" gives
					// "pass", and any other value, "false" included, gives "fail".
					if(status == null)
						status = "none";
					else if(status.equals("true"))
						status = "pass";
					else
						status = "fail";
					setResult(status);
					
					timeDouble = results[index].getDuration();
					if(timeDouble != null)
						setTimeSpent(ResultsAndCoursesUtils.convertDoubleTimeToString(timeDouble));
									
					// Replaces the position passed in as index with the activity index that the
					// result itself reports.
					setActivityIndex(results[index].getActivityIndex());
					setAttemptCount(results[index].getAttemptCount());
					setResultStatus(results[index].getStatus());
					setEnrollmentIDMultiple(enrollmentID);
				}
			}catch(LmsSecurityException le) {
				le.printStackTrace();
				
			} catch(LmsServiceException e) {
				e.printStackTrace();
			}
	}

	public void resetResultsForMultipleUsers(CourseBean cBean,int index,String[] vals)
	{
		// The array is sized before any service call, so it keeps vals.length slots and is still
		// stored at the end even if a call throws. A null vals throws NullPointerException here.
		enrollmentIDs = new String[vals.length];
		ActivityResult[] results = null;
		try
		{
			ProgressServiceDelegate svc = (ProgressServiceDelegate)ProgressServiceDelegateFactory.INSTANCE.create();
			
			for(int i=0;i< vals.length;i++){
				// Makes one service call per user oid.
				results = svc.getActivitiesForUser(cBean.getMCourseOid(),vals[i]);
				if(results != null && results.length > 0)
				{
					// Takes the enrollment id from the first result only, whatever index is
					// passed.
					enrollmentIDs[i] = results[0].getEnrollmentID();
				}
			}
		}
		catch(LmsSecurityException le) {
			le.printStackTrace();
			
		} catch(LmsServiceException e) {
			e.printStackTrace();
		}
		
		
		// The reset runs after the try block, so it happens whether or not the lookups succeeded.
		// Course and offering come from cBean, not from the results.
		setStartDate(null);
		setCompletionDate(null);
		setStudentName("");
		setUserOid("");
		setCourseId(cBean.getMCourseOid());
		setOfferingId(cBean.getMOfferingOid());
		setMinScore(null);
		setMaxScore(null);
		setRawScored(null);
		setCompletionAmount(null);
		setResult("none");
		setTimeSpent(null);
		// Here the index parameter is stored directly as the activity index.
		setActivityIndex(index);
		setAttemptCount(0);
		setResultStatus(null);
		setEnrollmentIDMultiple(enrollmentIDs);
		
	}
	
	/**
	 * Sets fixed scores, a 67.0 completion amount, "pass", and the current time for both dates.
	 * Student, course, ids, time spent and status are left unchanged.
	 */
	public void findActivityResults_Temp(){
		
		Calendar sDate,cDate;
		
		sDate = Calendar.getInstance();
		cDate = Calendar.getInstance();
		setMinScore(new Double(40.0));
		setMaxScore(new Double(93.0));
		setRawScored(new Double(43.0));
		setStartDate(sDate.getTime());
		setCompletionDate(cDate.getTime());
		setCompletionAmount(new Double(67.0));
		setResult("pass");
	}

	public String getActive() {
		return active;
	}

	
	public void setActive(String active) {
		this.active = active;
	}
	
	
}
