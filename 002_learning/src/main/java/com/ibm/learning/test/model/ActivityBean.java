/*
 * Holds one activity's result data for display and turns several fields into text when they are
 * read. Completion becomes a rounded-up percentage, raw score a truncated integer, the satisfied
 * value a capitalised word or "-", and the online flag "Online" or "Offline". The full constructor
 * fills scores, status, dates and duration, and derives the time-spent text from the duration
 * once, through ResultsAndCoursesUtils. The short constructor sets only name, online flag and
 * index and leaves the rest null. Other getters and setters pass values through unchanged, and
 * toString puts placeholders in for null fields to build a multi-line dump.
 */
package com.ibm.learning.test.model;

import com.ibm.learning.ResultsAndCourses.utils.ResultsAndCoursesUtils;
import com.ibm.workplace.learning.lms.data.progress.ResultStatus;

import java.util.Date;

/** <p>Row bean holding the results of one activity.</p>
 */
public class ActivityBean {
	
    /**
     * The object id and activity number are filled only through their setters; neither constructor
     * assigns them, so they read as null until set.
     */
    private String          mActivityOid;
    private String          mActivityNumber;
    private String          mActivityName;
    private Double          mActivityMinScore;
    private Double          mActivityMaxScore;
    private Double          mActivityRawScore;
    private Double          mActivityNormScore;
    /**
     * Completion is kept as a fraction; getMActivityCompletion scales it by 100 when it is read.
     */
    private Double          mActivityCompletion;
    private ResultStatus    mActivityStatus;
    private Integer          mActivityAttempt;
    private boolean           mActivityOnlineOffline;
    private String          mActivitySatisfied;
    /**
     * Time-spent text is computed only in the full constructor and setDuration does not recompute
     * it, so after a later duration change getTimeSpent checks the new duration but returns the
     * text derived from the constructor's duration.
     */
    private String          mActivityTimeSpent;
    
    private boolean isForCredit;
    /**
     * These two dates have package access rather than private, so classes in the same package can
     * read and write them directly without going through the setters.
     */
    Date mActivityStartDate;
    Date mActivityEndDate;
    
    
    
    
    
    /**
     * Starts false and changes only through setChecked.
     */
    private boolean checked = false;
    private Integer activityIndex;
    private Double duration;
    private String enrollmentID;
        
    public ActivityBean() {    
    }   
    
	/**
	 * Each argument is stored as given with no validation, and null is accepted for every object
	 * argument.
	 */
	public ActivityBean(String activityName, Double minScore, Double maxScore, 
                        Double rawScore, Double normalizedScore, ResultStatus status,
	            Integer attemptNum, Double completion, String satisfied,
                        Date startDate, Date endDate, Double duration, boolean online, 
                        boolean forCredit, Integer index, String enrollmentID) {
		
        mActivityName          = activityName;
        mActivityMinScore     = minScore;
        mActivityMaxScore     = maxScore;
        mActivityRawScore     = rawScore;
        mActivityNormScore     = normalizedScore;
        mActivityStatus        = status;
        mActivityAttempt         = attemptNum;
        mActivityCompletion    = completion;
        mActivitySatisfied     = satisfied;
        mActivityStartDate      = startDate;
        mActivityEndDate        = endDate;
        this.duration        = duration;
        // Must run after duration is assigned above, because getDuration() reads that field;
        // placed earlier, it would convert a null duration instead of the argument. A null
        // duration is passed straight to the utility.
        mActivityTimeSpent   = ResultsAndCoursesUtils.convertDoubleTimeToStringText(getDuration());
        mActivityOnlineOffline = online;
        
        this.isForCredit = forCredit;
        this.activityIndex = index;
        this.enrollmentID = enrollmentID;
    }
    
    
    /**
     * Leaves scores, status, dates, attempt, completion and duration null, so
     * getMActivityCompletion gives "0", getMActivityRawScore and getMActivitySatisfied give "-",
     * and getTimeSpent gives "".
     */
    public ActivityBean(String activityName, boolean online, Integer index) {
		
        mActivityName          = activityName;
        mActivityOnlineOffline = online;
        this.activityIndex     = index;
    } 
    public String getMActivityName() {
		return mActivityName;
	}
	public Integer getMActivityAttempt() {
		return mActivityAttempt;
	}
	
	/**
	 * Returns a whole-number percentage as text, rounding up: 0.425 gives 42.5 and then "43", and
	 * 0.421 gives 42.1 and also "43"; null gives "0". The activity table compares this returned
	 * text rather than the number.
	 */
	public String getMActivityCompletion() {
        if(mActivityCompletion != null) {
            int completion = (int) Math.ceil(mActivityCompletion.doubleValue() * 100.0);
            return new String("" + completion);
        }
        else {
           return new String("0");
        }
	}
    
	public void setMActivityAttempt(Integer mActivityAttempt) {
		this.mActivityAttempt = mActivityAttempt;
	}
	public String getMActivityOnlineOffline() {
		// The field is a primitive boolean, so an object made with the no-argument constructor
		// reports "Offline" until the flag is set.
		return (mActivityOnlineOffline ? "Online" : "Offline");
	}
	
     
    public Date getMActivityStartDate() {
		return mActivityStartDate;
	}

	public Date getMActivityEndDate() {
		return mActivityEndDate;
	}
	
	public String getMActivityTimeSpent() {
		return mActivityTimeSpent;
	}  
    
    /**
     * Matching is exact and case-sensitive: "pass" gives "Pass", "fail" gives "Fail", and null,
     * "PASS" or any other value gives "-".
     */
    public String getMActivitySatisfied() {
        if(mActivitySatisfied != null) {            
            if(mActivitySatisfied.equals("pass")) {
                return "Pass";
            }
            else if(mActivitySatisfied.equals("fail")) {
                return "Fail";
            }
        }
        return "-";
	}
    
    public ResultStatus getMActivityStatus() {
		return mActivityStatus;
	}
    
    public Double getMActivityMaxScore() {
		return mActivityMaxScore;
	}
    
    public Double getMActivityMinScore() {
		return mActivityMinScore;
	}
    
    /**
     * intValue truncates toward zero, so 87.9 becomes "87" and -0.5 becomes "0"; null gives "-".
     */
    public String getMActivityRawScore() {
		if(mActivityRawScore == null) {
        	return "-";
        }
        return new String("" + mActivityRawScore.intValue());
	}
    
    public String getMActivityNumber() {
		return mActivityNumber;
	}
    
    public String getMActivityOid() {
		return mActivityOid;
	}
    
    public void setMActivityCompletion(Double mActivityCompletion) {
		this.mActivityCompletion = mActivityCompletion;
	}
    
    public void setMActivityName(String mActivityName) {
		this.mActivityName = mActivityName;
	}
    
	public void setMActivityOnlineOffline(boolean mActivityOnline) {
		this.mActivityOnlineOffline = mActivityOnline;
	}
    
	public void setMActivitySatisfied(String mActivitySatisfied) {
		this.mActivitySatisfied = mActivitySatisfied;
	}
    
    public void setMActivityMaxScore(Double mActivityMaxScore) {
		this.mActivityMaxScore = mActivityMaxScore;
	}
    
    public void setMActivityMinScore(Double mActivityMinScore) {
		this.mActivityMinScore = mActivityMinScore;
	}
    
      
    
    public void setMActivityRawScore(Double mActivityRawScore) {
		this.mActivityRawScore = mActivityRawScore;
	}
    
    public void setMActivityStatus(ResultStatus status) {
		this.mActivityStatus = status;
	}
    
    public void setMActivityEndDate(Date mActivityEndDate) {
		this.mActivityEndDate = mActivityEndDate;
	}
    
    public void setMActivityStartDate(Date mActivityStartDate) {
		this.mActivityStartDate = mActivityStartDate;
	}
    
    public void setMActivityNumber(String mActivityNumber) {
		this.mActivityNumber = mActivityNumber;
	}
    
    public void setMActivityOid(String mActivityOid) {
		this.mActivityOid = mActivityOid;
	}

	public Double getMActivityNormScore() {
		return mActivityNormScore;
	}

	public void setMActivityNormScore(Double normScore) {
		this.mActivityNormScore = normScore;
	}
    
    
    /* Various getter and setter methods.*/
    public String getTimeSpent() {
        // The null check comes first so the comparison never unboxes null; a duration of 1.5
        // returns the stored text, while 0.0, a negative value or null returns "".
        if(getDuration() != null && getDuration() > 0.0) {
            return mActivityTimeSpent;
        }
        else { 
            return "";
        }   
    }
    /**
     * Returns the Double itself, unlike getMActivityRawScore, which returns truncated text or "-".
     */
    public Double getRawScore() {
        return mActivityRawScore;
    }    
    public void setDuration(Double duration) {
        this.duration = duration;        
    }    
    /**
     * getEndDate and getStartDate read the same fields as getMActivityEndDate and
     * getMActivityStartDate.
     */
    public Date getEndDate() {
        return mActivityEndDate;
    }    
    public Date getStartDate() {
        return mActivityStartDate;
    }      
    public Double getDuration() {
        return duration;
    }
    public String getEnrollmentID() {
        return enrollmentID;
    }
    
    public void setEnrollmentID(String enrollmentID) {
        this.enrollmentID = enrollmentID;
    }
    
    public Integer getActivityIndex() {  
        return activityIndex;
    }

    public void setActivityIndex(Integer index) {
        this.activityIndex = index;
    }

    public boolean isChecked() {
        return checked;        
    }
   
    public void setChecked(boolean bool) {
        this.checked = bool;
    }    
    public boolean isForCredit() {
        return isForCredit;                
    }
   
    public void setIsForCredit(boolean bool) {
        this.isForCredit = bool;        
    }
    
    public boolean isOnline() {
        return mActivityOnlineOffline;        
    }
    
    
    /**
     * Each field read through its getter is replaced by a placeholder when null before
     * concatenation, so the dump prints a default instead of "null" for those fields.
     */
    public String toString() {
       
        String             actName      = new String("");
        Double              minScore     = new Double("0");
        Double              maxScore     = new Double("0");
        Double              rawScore     = new Double("0");
        Double              normScore     = new Double("0");
        String             status       = new String("");
        Integer               attempt      = new Integer("0");
        Double  completion   = new Double("0");
        String              satisfied    = new String("");
        // When there is no start date, the printed start date is the time at which toString ran.
        Date                startDate    = new Date();
        Date                endDate      = new Date();        
        String              timeSpent    = new String();        
        String              onlineOffline      = new String("");
        String              online = new String("");
        String              enrollID = new String("");
       
        
        if(getMActivityName() != null){
            actName = getMActivityName();
        }
        if(getMActivityMinScore() != null){
            minScore = getMActivityMinScore();
        }
        if(getMActivityMaxScore() != null){
            maxScore = getMActivityMaxScore();
        }
        if(getMActivityNormScore() != null){
            normScore = getMActivityNormScore();
        }      
        if(getMActivityStatus() != null) {
            // Status is printed through ResultStatus.getValue(), not through its own toString.
            status = getMActivityStatus().getValue();
        }
        if(getMActivityAttempt() != null){
            attempt = getMActivityAttempt();
        }               
        if(getMActivitySatisfied() != null){
            satisfied = getMActivitySatisfied();
        }
        if(getStartDate() != null){
            startDate = getStartDate();
        }               
        if(getMActivityTimeSpent() != null){
            timeSpent = getMActivityTimeSpent();
        } 
        if(getMActivityOnlineOffline()!= null){
            onlineOffline = getMActivityOnlineOffline();
        }
        if(getEnrollmentID() != null){
            enrollID = getEnrollmentID();
        }
        return new String("\n========================================" +
                          "\n name        = " + actName +
                          "\n" + 
                          " min score   = " + minScore +
                          "\n" +
                          " max score   = " + maxScore +
                          "\n" +
                          " raw score   = " + rawScore +
                          "\n" +
                          " nrm score   = " + normScore +
                          "\n" +
                          " status      = " + status +
                          "\n" +
                          " attempt     = " + attempt +
                          "\n" +
                          " satisfied   = " + satisfied +
                          "\n" + 
                          " start date  = " + startDate +
                          "\n" +
                          " end date    = " + endDate +
                          "\n" +
                          " time spent  = " + timeSpent +
                          "\n" +
                          " online      = " + onlineOffline +
                          "\n" +
                          " isForCredit = " + isForCredit() +
                          "\n" +
                          " enrollID    = " + enrollID +
                          "\n" +
                          "========================================\n");
        
    }
    
    /**
     * Returns the constant "t" whatever the bean's state.
     */
    public String getTest() {
		return "t";
        
	}
    
	
}
