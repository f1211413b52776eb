/*
 * Loads one enrollment's result from the progress service and holds it as editable fields for a
 * result-modification form, next to flags and lists for single, multiple or bulk edits.
 * findCourseResults and findUserResults both go through the private findResults. That method asks
 * a ProgressServiceDelegate from its factory for the enrollment's Result and copies the values
 * into this bean's fields. Both public finders then return the bean's forCredit flag, so callers
 * read everything else through the getters after the call. The remaining members are plain
 * accessors written and read by the form layer.
 */
package com.ibm.learning.test.model;

import com.ibm.learning.ResultsAndCourses.utils.ResultsAndCoursesUtils;
import com.ibm.workplace.learning.lms.data.progress.Result;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegateFactory;

import java.util.Calendar;
import java.util.Date;

/**
 * The ModifyResultsBean class takes care of all the conditions required for modifying the results
 * to a course
 */
public class ModifyResultsBean {

	private String userOid;

	private String courseId;

	private String offeringId;

	private String studentName;

	private String rawScore;

	private Date startDate;

	private Date completionDate;

	private String completionAmount;

	private String result;

	/**
	 * findResults fills rawScored from the service's raw score, and toString prints it under the
	 * RawScore label; rawScore is filled only by the first constructor and its setter.
	 */
	private String rawScored;

	private String minScore;

	private String maxScore;

	private int dummyData = 0;

	/**
	 * Defaults to true, so a lookup that finds no result or fails still reports for-credit, unless
	 * an earlier lookup or the setter changed it.
	 */
	private boolean forCredit = true;
	
	private String timeSpent;
	
	// Variables for Bulk Modify Result
	
	private String singleUser;
	
	private String usersList;
	
	private boolean single;
	
	private boolean multiple;
	
	private boolean bulk;
	
	private boolean unique;
	
	private String editType;
	
    // Activity Details
	
	private String activityName;
	
	private String enrollmentOid;

	public ModifyResultsBean() {
	}

	/**
	 * @param studentName
	 * @param rawScore
	 * @param startDate
	 * @param completionDate
	 * @param completionAmount
	 * @param result
	 */
	public ModifyResultsBean(String studentName, String rawScore, Date startDate, Date completionDate, 
			String completionAmount,String result) {
		super();
		
		this.studentName = studentName;
		this.rawScore = rawScore;
		this.startDate = startDate;
		this.completionDate = completionDate;
		this.completionAmount = completionAmount;
		this.result = result;
	}
	
    /**
     * Stores min, max and raw score as strings for display; userOid, courseId and offeringId stay
     * null until they are set or loaded.
     */
    public ModifyResultsBean(String minScore, String maxScore, String rawScored,
			String studentName, Date startDate, Date completionDate, String completionAmount, String result) {
		super();
		this.minScore = minScore;
		this.maxScore = maxScore;
		this.rawScored = rawScored;
		this.studentName = studentName;
		this.startDate = startDate;
		this.completionDate = completionDate;
		this.completionAmount = completionAmount;
		this.result = result;
	}

	public String getCompletionAmount() {
		return completionAmount;
	}

	public void setCompletionAmount(String completionAmount) {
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

	public String getMaxScore() {
		return maxScore;
	}

	public void setMaxScore(String maxScore) {
		this.maxScore = maxScore;
	}

	public String getMinScore() {
		return minScore;
	}

	public void setMinScore(String minScore) {
		this.minScore = minScore;
	}

	public String getRawScored() {
		return rawScored;
	}

	public void setRawScored(String rawScored) {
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
	
	//Setter and Getter method for UserOid
	public String getUserOid() {
		return userOid;
	}

	public void setUserOid(String userOid) {
		this.userOid = userOid;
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

	@Override
	public String toString() {
		
		// Prints the score, date, id, credit and time-spent fields; studentName, rawScore and the
		// bulk-edit fields are left out.
		StringBuffer buffer = new StringBuffer();
		
		buffer.append(" MinScore=");
		buffer.append(minScore);
		buffer.append(" MaxScore=");
		buffer.append(maxScore);
		buffer.append(" RawScore=");
		buffer.append(rawScored);
		buffer.append(" StartDate=");
		buffer.append(startDate);
		buffer.append(" EndDate=");
		buffer.append(completionDate);
		buffer.append(" CompletionAmount=");
		buffer.append(completionAmount);
		buffer.append(" Result=");
		buffer.append(result);
		buffer.append(" Courseid=");
		buffer.append(courseId);
		buffer.append(" OfferingId=");
		buffer.append(offeringId);
		buffer.append(" UserOid=");
		buffer.append(userOid);
		buffer.append(" isForCredit:");
		buffer.append(isForCredit());
        buffer.append(" Time Spent:");
        buffer.append(getTimeSpent());
		
		return buffer.toString();
	}
	
	// Metod to find the course results
	
	public boolean findCourseResults(String enrollmentOid) {
		
		// Passes an empty string as the user id, so after a lookup that returns a Result,
		// getUserOid returns "" instead of any value set earlier.
		findResults(enrollmentOid,"");
		return isForCredit();
	}
	
	/**
	 * Fields change only when the service returns a non-null Result. A null result, or a caught
	 * LmsSecurityException or LmsServiceException, leaves every field as it was, and a failure
	 * shows only as the printed stack trace.
	 */
	private void findResults(String enrollmentOid, String userOid) {

		try {
			
			// A new delegate is obtained from the factory singleton on every lookup, and the cast
			// assumes that create() returns a ProgressServiceDelegate.
			ProgressServiceDelegate delegate = (ProgressServiceDelegate) ProgressServiceDelegateFactory.INSTANCE.create();
			
			Result enrollmentResult = delegate.getEnrollmentResult(enrollmentOid);
			
			// These locals shadow the fields of the same names; values reach the bean only through
			// the setters below.
			String studentName = "";
			
			Calendar startDate = null;
			
			Calendar completionDate = null;
			
			String completionAmount = "";
			
			String result = "";
		
			if(enrollmentResult != null) {
				
				studentName = enrollmentResult.getUserDisplayName();
			
				startDate = enrollmentResult.getStartDate();
				
				completionDate = enrollmentResult.getEndDate();
					
				// A null display name is stored as an empty string, so a successful lookup never
				// leaves studentName null.
				setStudentName(studentName != null ? studentName : "");
				
				// Each score is stored as the string form of the returned value. A null score
				// skips the setter, so the field keeps what it held before, for example from an
				// earlier lookup on the same bean.
				if(enrollmentResult.getMinScore() != null)
					setMinScore(enrollmentResult.getMinScore().toString());
				
				if(enrollmentResult.getMaxScore() != null)
					setMaxScore(enrollmentResult.getMaxScore().toString());
				
				if(enrollmentResult.getRawScore() != null)
					setRawScored(enrollmentResult.getRawScore().toString());
				
				setUserOid(userOid);
				
				setCourseId(enrollmentResult.getCourseID());
				
				setOfferingId(enrollmentResult.getOfferingID());
				
				setForCredit(enrollmentResult.isForCredit());
				
				// The enrollmentOid field is set from the Result's own enrollment id, not from the
				// argument that was passed in.
				setEnrollmentOid(enrollmentResult.getEnrollmentID());
				
				// ResultsAndCoursesUtils turns the duration into display text; when there is no
				// duration, timeSpent keeps its prior value.
				if(enrollmentResult.getDuration() != null)
					setTimeSpent(ResultsAndCoursesUtils.convertDoubleTimeToString(enrollmentResult.getDuration()));
				
				// The Calendar values from the Result are stored as Date through getTime(); a null
				// date leaves the field unchanged.
				if(startDate != null)
					setStartDate(startDate.getTime());
				
				if(completionDate != null)
					setCompletionDate(completionDate.getTime());
				
				if(enrollmentResult.getCompletionAmount() != null)
					setCompletionAmount(enrollmentResult.getCompletionAmount().toString());
				
				// Maps the satisfied text to a result label: null gives "none", exactly "true"
				// gives "pass", and any other text, such as "TRUE" or "false", gives "fail".
				String status = enrollmentResult.getSatisfed();
				
				if(status == null)
					result = "none";
				else if(status.equals("true"))
					result = "pass";
				else
					result = "fail"; 
				
				setResult(result);
			}
		}
		catch (LmsSecurityException e) {
			e.printStackTrace();
		} catch (LmsServiceException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the enrollment named by courseBean.getEnrollmentOid() and records userOid on the
	 * bean; a null courseBean throws NullPointerException before any lookup.
	 */
	public boolean findUserResults(CourseBean courseBean,String userOid) {
		
		findResults(courseBean.getEnrollmentOid(), userOid);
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

	public void setSingleUser(String singleUser) {
		this.singleUser = singleUser;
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

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getEnrollmentOid() {
		return enrollmentOid;
	}

	public void setEnrollmentOid(String enrollmentOid) {
		this.enrollmentOid = enrollmentOid;
	}
}
