package com.ibm.learning.test.model;

import com.ibm.learning.ResultsAndCourses.utils.ResultsAndCoursesUtils;
import com.ibm.workplace.learning.lms.data.progress.CourseResultData;
import com.ibm.workplace.learning.lms.data.progress.Result;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegateFactory;

import java.util.Calendar;
import java.util.Date;

/**
 * Modify results bean.
 * This bean holds information related to the student, like start date, 
 * end date, result, completion amount and time spent.
 * 
 *
 */
public class ModifyResultsBean {
	/**
	 * Course-level result for one user. Scores and completion amount are kept as strings for
	 * display.
	 */
	private String userOid;						// User's id
	
	private String courseId;					// Current course id
	
	private String offeringId;					// Search criteria - Course offering id
	
	private String studentName;					// Student name
	
	private String rawScore;					// Raw score
	
	private Date startDate;						// Start date
	
	private Date completionDate;				// Completion date
	
	private String completionAmount;			// Completion amount
	
	private String result;						// Result - Pass/Fail
	
	private String rawScored;					// Raw score
	
	private String minScore;					// Minimum score
	
	private String maxScore;					// Maximum score
	
	private int dummyData = 0;							// Used to set rendered on jsps

	private boolean forCredit = true;					// The course the user is enrolled in is for credit or not
	
	private String timeSpent;							// Time spent by the user
	
	private String singleUser;
	
	private String usersList;
	
	private boolean single;
	
	private boolean multiple;
	
	private boolean bulk;
	
	private boolean unique;
	
	private String editType;
	
	public ModifyResultsBean(){
	}
	
	
	public ModifyResultsBean(String studentName, String rawScore, Date startDate, Date completionDate, String completionAmount, String result){
		this.studentName = studentName;
		this.rawScore = rawScore;
		this.startDate = startDate;
		this.completionDate = completionDate;
		this.completionAmount = completionAmount;
		this.result = result;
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
	public ModifyResultsBean(String minScore, String maxScore, String rawScore, String userName, Date startDate, Date completionDate, String completionAmount, String result){
		this.minScore = minScore;
		this.maxScore = maxScore;
		this.rawScored = rawScore;
		this.studentName = userName;
		this.startDate = startDate;
		this.completionDate = completionDate;
		this.completionAmount = completionAmount;
		this.result = result;
	}	
	
	/**
	 * @return Returns the completionAmount.
	 */
	public String getCompletionAmount() {
		return completionAmount;
	}
	/**
	 * @param completionAmount The completionAmount to set.
	 */
	public void setCompletionAmount(String completionAmount) {
		this.completionAmount = completionAmount;
	}
	/**
	 * @return Returns the completionDate.
	 */
	public Date getCompletionDate() {
		return completionDate;
	}
	/**
	 * @param completionDate The completionDate to set.
	 */
	public void setCompletionDate(Date completionDate) {
		this.completionDate = completionDate;
	}
	/**
	 * @return Returns the rawScore.
	 */
	public String getRawScore() {
		return rawScore;
	}
	/**
	 * @param rawScore The rawScore to set.
	 */
	public void setRawScore(String rawScore) {
		this.rawScore = rawScore;
	}
	/**
	 * @return Returns the result.
	 */
	public String getResult() {
		return result;
	}
	/**
	 * @param result The result to set.
	 */
	public void setResult(String result) {
		this.result = result;
	}
	/**
	 * @return Returns the startDate.
	 */
	public Date getStartDate() {
		return startDate;
	}
	/**
	 * @param startDate The startDate to set.
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	/**
	 * @return Returns the studentName.
	 */
	public String getStudentName() {
		return studentName;
	}
	/**
	 * @param studentName The studentName to set.
	 */
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	/**
	 * @return Returns the maxScore.
	 */
	public String getMaxScore() {
		return maxScore;
	}
	/**
	 * @param maxScore The maxScore to set.
	 */
	public void setMaxScore(String maxScore) {
		this.maxScore = maxScore;
	}
	/**
	 * @return Returns the minScore.
	 */
	public String getMinScore() {
		return minScore;
	}
	/**
	 * @param minScore The minScore to set.
	 */
	public void setMinScore(String minScore) {
		this.minScore = minScore;
	}
	/**
	 * @return Returns the rawScored.
	 */
	public String getRawScored() {
		return rawScored;
	}
	/**
	 * @param rawScored The rawScored to set.
	 */
	public void setRawScored(String rawScored) {
		this.rawScored = rawScored;
	}
	
	
	/**
	 * @return Returns the courseId.
	 */
	public String getCourseId() {
		return courseId;
	}
	/**
	 * @param courseId The courseId to set.
	 */
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	/**
	 * @return Returns the offeringId.
	 */
	public String getOfferingId() {
		return offeringId;
	}
	/**
	 * @param offeringId The offeringId to set.
	 */
	public void setOfferingId(String offeringId) {
		this.offeringId = offeringId;
	}
	/**
	 * @return Returns the userOid.
	 */
	public String getUserOid() {
		return userOid;
	}
	/**
	 * @param userOid The userOid to set.
	 */
	public void setUserOid(String userOid) {
		this.userOid = userOid;
	}

		/**
	 * @return Returns the dummyData.
	 */
	public int getDummyData() {
		return dummyData;
	}
	/**
	 * @param dummyData The dummyData to set.
	 */
	public void setDummyData(int dummyData) {
		this.dummyData = dummyData;
	}
	/**
	 * to check if the course for which the user has enrolled is credit or not
	 */
	public boolean isForCredit() {
		return forCredit;
	}
	/**
	 * @param forCredit boolean - to set if the course is for credit or not
	 */
	public void setForCredit(boolean forCredit) {
		this.forCredit = forCredit;
	}
	public String getTimeSpent() {
		return timeSpent;
	}
	/**
	 * @param timeSpent String to set the time spent
	 */
	public void setTimeSpent(String timeSpent) {
		this.timeSpent = timeSpent;
	}
	
	public String toString(){
		StringBuffer sb = new StringBuffer();
		
		sb.append(" MinScore=").append(minScore).append(" MaxScore=").append(maxScore).append(" RawScore=").append(rawScored);
		sb.append(" StartDate=").append(startDate).append(" EndDate=").append(completionDate).append(" CompletionAmount=").append(completionAmount);
		sb.append(" Result=").append(result);
		sb.append(" Courseid=").append(courseId).append(" OfferingId=").append(offeringId);
		sb.append(" UserOid=").append(userOid).append(" isForCredit:").append(isForCredit()).append(" Time Spent:").append(getTimeSpent());
		
		return sb.toString();
	}
		
	/**
	 * find the user Results for the particular course oid
	 * @param cBean CourseBean
	 * @param user String (User oid name)
	 * @return Boolean
	 */
	public boolean findUserResults(CourseBean cBean,String user){
		ProgressServiceDelegate svc;
		CourseResultData courseData = null;
		Result [] results = null;/*Course Results for the course*/
		String userOidName = "";					/*User full name*/
		String userOidWS = "";						/*User web service*/
		
		try {
			svc = (ProgressServiceDelegate)ProgressServiceDelegateFactory.INSTANCE.create();
			courseData = svc.getCourseResultsForUser(cBean.getMCourseOid(),user);
			if(courseData != null){
				results = courseData.getCourseResults();
				if(results!=null && results.length > 0){
					if(results[0]!=null){
						userOidName = results[0].getUserDisplayName();
						Calendar startDate= results[0].getStartDate();
						Calendar completionDate = results[0].getEndDate();
						
						if(userOidName != null)
							setStudentName(userOidName);
						else
							setStudentName("");
						// Null scores leave the earlier string values unchanged rather than
						// clearing them.
						if(results[0].getMinScore() !=null)
							setMinScore(results[0].getMinScore().toString());
						
						if(results[0].getMaxScore() !=null)
							setMaxScore(results[0].getMaxScore().toString());
						
						if(results[0].getRawScore() !=null)
							setRawScored(results[0].getRawScore().toString());
						setUserOid(user);
						setCourseId(results[0].getCourseID());
						setOfferingId(results[0].getOfferingID());
						
						// Set before the date and status fields, so an exception after this point
						// still returns the loaded flag.
						setForCredit(results[0].isForCredit());
						
						Double timeDouble = results[0].getDuration();
						if(timeDouble != null)
							setTimeSpent(ResultsAndCoursesUtils.convertDoubleTimeToString(timeDouble));
						
						if(startDate != null)
							setStartDate(startDate.getTime());
						if(completionDate != null)
							setCompletionDate(completionDate.getTime());
						
						if(results[0].getCompletionAmount() != null)
							setCompletionAmount(results[0].getCompletionAmount().toString());
						
						// Maps the satisfied flag: null gives "none", "true" gives "pass", and
						// anything else gives "fail".
						String status = results[0].getSatisfed();
						if(status == null)
							status = "none";
						else if(status.equals("true"))
							status = "pass";
						else
							status = "fail";
						setResult(status);
					}
				}
			}
		}catch(LmsSecurityException le) {
			le.printStackTrace();
			
		} catch(LmsServiceException e) {
			e.printStackTrace();
		}
		
		// Returns the stored flag, which reflects a previous load if this one failed.
		return isForCredit();
	}

	
	public boolean isBulk() {
		return bulk;
	}

	
	public void setBulk(boolean bulk) {
		this.bulk = bulk;
	}

	
	public boolean isMultiple() {
		return multiple;
	}

	
	public void setMultiple(boolean multiple) {
		this.multiple = multiple;
	}

	
	public boolean isSingle() {
		return single;
	}

	
	public void setSingle(boolean single) {
		this.single = single;
	}

	
	public String getSingleUser() {
		return singleUser;
	}

	
	public void setSingleUser(String user) {
		this.singleUser = user;
	}

	
	public boolean isUnique() {
		return unique;
	}

	
	public void setUnique(boolean unique) {
		this.unique = unique;
	}

	
	public String getUsersList() {
		return usersList;
	}

	
	public void setUsersList(String usersList) {
		this.usersList = usersList;
	}


	
	public String getEditType() {
		return editType;
	}


	
	public void setEditType(String editType) {
		this.editType = editType;
	}
	
	
}
