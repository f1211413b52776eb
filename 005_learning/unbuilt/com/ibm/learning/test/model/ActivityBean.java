/*
 * Holds one activity's result data and turns the raw values into table text on read. Completion
 * fractions become whole percentages, raw scores are truncated, pass/fail codes are capitalised,
 * the online flag becomes a word and Calendars become Dates. The time-spent text is computed once,
 * by the full constructor, from the duration passed to it. ActivityHandler's comparator sorts on
 * these getters and on getStartDate, so changing a format also changes the table's sort order.
 */
package com.ibm.learning.test.model;

import com.ibm.learning.ResultsAndCourses.utils.ResultsAndCoursesUtils;
import com.ibm.workplace.learning.lms.data.progress.ResultStatus;

import java.util.Calendar;
import java.util.Date;

public class ActivityBean {

    private String mActivityOid;
    private String mActivityNumber;
    private String mActivityName;
    private Double mActivityMinScore;
    private Double mActivityMaxScore;
    private Double mActivityRawScore;
    private Double mActivityNormScore; 
    private Double mActivityCompletion;
    private ResultStatus mActivityStatus;
    private Integer mActivityAttempt;
    private boolean   mActivityOnlineOffline;    
    private String  mActivitySatisfied;
    /**
     * Set only by the full constructor; setDuration does not recompute it.
     */
    private String  mActivityTimeSpent;

	private boolean isForCredit;
    
    /**
     * These fields are package-private, so classes in this package can read and write the
     * Calendars directly without the getters.
     */
    Calendar mActivityStartDate;
    Calendar mActivityEndDate;
        
    private boolean checked = false;
    
    
    private Integer activityIndex;
    private Double duration;
	private String enrollmentID;

   
    public ActivityBean () {
    }

	// activityCompletion is a fraction (eg. 0.3)
	public ActivityBean (	String activityName,
	                    	Double activityMinScore,
	                    	Double activityMaxScore,
	                    	Double activityRawScore,
	                    	Double activityNormScore, 
	                    	ResultStatus activityStatus,  
	                    	Integer activityAttempt,                    	
	                    	Double activityCompletion ,                    	
	                    	String  activitySatisfied,
	                    	Calendar activityStartDate,
	                    	Calendar activityEndDate,
	                    	Double  duration,                    
	                    	boolean activityOnline,
	                    	boolean forCredit,
	                    	Integer index,
							String enrollmentID) {
	
        // The oid, the number and checked are not passed here and keep their defaults.
        this.mActivityName       = activityName;
        this.mActivityMinScore   = activityMinScore;
        this.mActivityMaxScore   = activityMaxScore;
        this.mActivityRawScore   = activityRawScore;
        this.mActivityNormScore  = activityNormScore;
        this.mActivityStatus     = activityStatus;
        this.mActivityAttempt    = activityAttempt;
        this.mActivityCompletion = activityCompletion; 
        this.mActivitySatisfied  = activitySatisfied;
        this.mActivityStartDate  = activityStartDate;
        this.mActivityEndDate    = activityEndDate;
        this.duration			 = duration;
        
        
        // Runs after duration is assigned because it reads getDuration(); a null duration is
        // passed straight to the utility.
        this.mActivityTimeSpent = 
            ResultsAndCoursesUtils.convertDoubleTimeToStringText(getDuration());
        
        this.mActivityOnlineOffline = activityOnline;
		this.isForCredit = forCredit;
		this.activityIndex = index;
		this.enrollmentID = enrollmentID;
    }

    /**
     * Leaves every score, date, status and duration null, so the display getters fall back to "-"
     * or "0" and getTimeSpent returns an empty string.
     */
    public ActivityBean(String mActivityName, boolean mActivityOnlineOffline, Integer i) {
		super();
		this.mActivityName = mActivityName;
		this.mActivityOnlineOffline = mActivityOnlineOffline;
		this.activityIndex = i;
	}

	
    
    public String getMActivityName() { return mActivityName; }
    public Integer getMActivityAttempt() { return mActivityAttempt;}
    
  
    
    /**
     * Rounds up: 0.25 gives "25", while 0.251 gives 25.1 and so "26". Null gives "0", and a value
     * above 1 gives more than 100.
     */
    public String getMActivityCompletion() {		
		if (mActivityCompletion != null) {
			double eh = Math.ceil(mActivityCompletion.doubleValue() * 100.0);
			int aag = (int)eh;
			return new String(""+aag+"");				
		} 							    	
	
		return new String("0");
	}
  
    
    public void setMActivityAttempt(Integer rex){ this.mActivityAttempt=rex; }
    
    /**
     * Never returns null; ActivityHandler uses this text to sort the online column.
     */
    public String getMActivityOnlineOffline() {
        return (mActivityOnlineOffline== true) ? "Online" : "Offline" ;
    }

    /**
     * Returns null while no start Calendar is set, otherwise that Calendar's instant as a Date.
     */
    public java.util.Date getMActivityStartDate() { 
        java.util.Date averageDate = null;
        
        if (mActivityStartDate != null) {        
            averageDate = mActivityStartDate.getTime();
        }
        
        return  averageDate;
    }
    
    public java.util.Date getMActivityEndDate() { 
        java.util.Date averageDate = null;
        
        if (mActivityEndDate != null) {        
            averageDate = mActivityEndDate.getTime();
        }
        
        return  averageDate;
    }
    
    public String getMActivityTimeSpent() { return mActivityTimeSpent; }
    
    /**
     * Only the exact lowercase codes "pass" and "fail" are recognised; "PASS", any other value and
     * null all give "-".
     */
    public String getMActivitySatisfied() {
        
        String sat="-";
        
        if (mActivitySatisfied != null) {               
        	if(mActivitySatisfied.equals("pass")){
				sat="Pass";
			}else if (mActivitySatisfied.equals("fail")){
				sat="Fail";
			}           
        }
           
                        
        return sat;         
        
    }
    
    public ResultStatus getMActivityStatus() { return mActivityStatus; }
    public Double getMActivityMaxScore() { return mActivityMaxScore; }
    public Double getMActivityMinScore() { return mActivityMinScore; }

    
    
    /**
     * Truncates toward zero instead of rounding: 87.9 gives "87" and -2.5 gives "-2". Null gives
     * "-".
     */
    public String getMActivityRawScore() { 
   			
		if (mActivityRawScore == null)  {
			return "-";
		}
		else {
			int aug = (int)mActivityRawScore.doubleValue();
			return new String(""+aug+"");			
		}			
    }
    
    
    
    public String getMActivityNumber() { return mActivityNumber; }
    public String getMActivityOid() { return mActivityOid; }
    
    public void setMActivityCompletion(Double mActivityCompletion) {
        this.mActivityCompletion = mActivityCompletion;
    }
    
    public void setMActivityName(String mActivityName) {
        this.mActivityName = mActivityName;
    }
    
    public void setMActivityOnlineOffline(boolean onlineOffline) {
        this.mActivityOnlineOffline = onlineOffline;
    }
    public void setMActivitySatisfied(String satisfied) {
        this.mActivitySatisfied = satisfied;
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
    
    public void setMActivityStatus(ResultStatus mActivityStatus) {
        this.mActivityStatus = mActivityStatus;
    }

    public void setMActivityEndDate (Calendar mActivityEndDate) {
        this.mActivityEndDate = mActivityEndDate;        
    }

    public void setMActivityStartDate (Calendar mActivityStartDate) {
        this.mActivityStartDate = mActivityStartDate;        
    }

    public void setMActivityNumber (String activityNum) {
        this.mActivityNumber = activityNum;
    }
    
    public void setMActivityOid (String oid) {
        this.mActivityOid = oid;
    }
    public Double getMActivityNormScore() {
		return mActivityNormScore;
	}
	public void setMActivityNormScore(Double mActivityNormScore) {
		this.mActivityNormScore = mActivityNormScore;
	}
	
	/**
	 * Stays blank unless duration is set and positive, so a duration of 0 gives "" even though
	 * mActivityTimeSpent holds the utility's text for it.
	 */
	public String getTimeSpent(){
		return (getDuration()!=null && getDuration()> 0)?mActivityTimeSpent:"";
	}	
	
	public Double getRawScore(){
		return mActivityRawScore;
	}
	
	/**
	 * Does not update mActivityTimeSpent, so getTimeSpent tests the new duration but shows the
	 * text derived from the constructor's duration.
	 */
	public void setDuration(Double duration){
		this.duration=duration;
	}
	
	public Calendar getEndDate(){
		return mActivityEndDate;
	}
	
	public Calendar getStartDate(){
		return mActivityStartDate;
	}
	public Double getDuration(){
		return duration;
	}

	/**
	 * @return the enrollmentID
	 */
	public String getEnrollmentID() {
		return enrollmentID;
	}

	/**
	 * @param enrollmentID the enrollmentID to set
	 */
	public void setEnrollmentID(String enrollmentID) {
		this.enrollmentID = enrollmentID;
	}

	public Integer getActivityIndex() {
		return activityIndex;
	}

	public void setActivityIndex(Integer activityIndex) {
		this.activityIndex = activityIndex;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * @return the isForCredit
	 */
	public boolean isForCredit() {
		return isForCredit;
	}

	/**
	 * @param isForCredit the isForCredit to set
	 */
	public void setIsForCredit(boolean isForCredit) {
		this.isForCredit = isForCredit;
	}
	
	/**
	 * @return the isOnline
	 */
	public boolean isOnline() {
		return mActivityOnlineOffline;
	}

	/**
	 * Builds a multi-line text dump, replacing null name, scores, status, attempt, time spent and
	 * enrollment id with empty text or zero before formatting.
	 */
	public String toString() {
		
		String name 	= new String("");
		Double min		= Double.valueOf("0");
		Double max		= Double.valueOf("0");
		Double raw		= Double.valueOf("0");
		Double norm     = Double.valueOf("0");
		String stat		= new String("");    
	    Integer atmpt	= Integer.valueOf("0");               
	    Double compl	= Double.valueOf("0");
	    String  satis	= new String("");
	    Date	sDate	= new Date();
	    Date	eDate	= new Date();
	    String  spent	= new String();
	    String onOff	= new String("");
	    String credit	= new String("");
		String enrId	= new String("");
		
		if ( getMActivityName() != null ) name = getMActivityName();
		if ( getMActivityMinScore() != null ) min = getMActivityMinScore();
		if ( getMActivityMaxScore() != null ) max = getMActivityMaxScore();
		if ( getMActivityNormScore() != null ) norm = getMActivityNormScore();		
		// Status is printed through ResultStatus.getValue, not through the object itself.
		if ( getMActivityStatus() != null ) stat = this.getMActivityStatus().getValue();
		if ( getMActivityAttempt() != null ) atmpt = getMActivityAttempt();
		// Satisfied and online are taken from their display getters, so they appear as "Pass",
		// "Fail", "-", "Online" or "Offline", not as the stored values.
		if ( getMActivitySatisfied() != null ) satis = getMActivitySatisfied(); 
		if ( getStartDate() != null ) sDate = getStartDate().getTime(); 
		if ( getMActivityTimeSpent() != null ) spent = getMActivityTimeSpent();
		if ( getMActivityOnlineOffline() != null ) onOff = getMActivityOnlineOffline();		
		if ( getEnrollmentID() != null ) enrId = getEnrollmentID();
		

	    StringBuffer sBuff = new StringBuffer();
		sBuff.append("\n========================================\n name        = "   +	name		 		+ "\n");
		sBuff.append(" min score   = "   +	 min   				+ "\n");
		sBuff.append(" max score   = "   +	 max   				+ "\n");
		sBuff.append(" raw score   = "   +	 raw   				+ "\n");
		sBuff.append(" nrm score   = "   +	 norm  				+ "\n");
		sBuff.append(" status      = "   +	stat 				+ "\n");
		sBuff.append(" attempt     = "	 + 	atmpt 				+ "\n");
		sBuff.append(" satisfied   = "  +	  satis				+ "\n");
		sBuff.append(" start date  = "   +	sDate 				+ "\n");
		sBuff.append(" end date    = "   +	eDate 				+ "\n");
		sBuff.append(" time spent  = "   +	spent 				+ "\n");
		sBuff.append(" online      = "   +	onOff 				+ "\n");
		sBuff.append(" isForCredit = "   +	isForCredit() 		+ "\n");
		sBuff.append(" enrollID    = "   +	enrId 				+ "\n");
		sBuff.append("========================================\n");
		
		return new String(sBuff.toString());
	}
	
	public String getTest(){
		return "t";
	}
}
