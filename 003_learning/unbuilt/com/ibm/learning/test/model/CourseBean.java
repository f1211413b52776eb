/*
 * Carries one course or offering row for learning pages: identifiers, name, number, type, place,
 * dates, waitlist and approval flags, and enrollment data. Several constructors fill different
 * subsets of these fields, and anything a constructor leaves out keeps its default of null, false
 * or 0 until a setter is called. Identity rests on the course OID alone, because equals and
 * hashCode ignore every other field. Beans for different offerings of one course are therefore
 * equal, and beans built without an OID are all equal to each other.
 */
package com.ibm.learning.test.model;

import com.ibm.learning.Utils.LearningPageCodeBase;

import java.util.Date;

public class CourseBean extends LearningPageCodeBase {
	private String mCourseOid = null;
	private String mCourseName = null;
	private String mCourseNumber = null;
	private String mCourseType = null;
	private String mCourseDescription = null;
	private String mCourseCity = null;
	private String mCourseLocation = null;
	private String mCatalogEntryOid = null;
	private String mOfferingOid = null;
	/**
	 * Backs both hasWaitlist and the string form returned by getWaitlistStringValue.
	 */
	private boolean waitlist = false;
	private String waitlistStringValue = null;
	private boolean approvals = false;
    private boolean checked = false;
    private int courseTypeInt;
    private boolean currentUserInstructor;
    private boolean requiresManagerApproval;
	private Date startDate;
    private Date endDate;
	/**
	 * Plain ints that default to 0 when no constructor or setter fills them.
	 */
	private int _enrollmentCount;
	private int _enrollmentMaximum; 
	private Date _completionDate = null;
	private Date _enrollmentDate = null;
	private String _enrollmentOid = null;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * Leaves the course OID null, so such beans compare equal to any other bean without an OID.
	 */
	public CourseBean(String mCourseName, String mCourseNumber,
			String mCourseType) {
		this.mCourseName = mCourseName;
		this.mCourseNumber = mCourseNumber;
		this.mCourseType = mCourseType;
	}

	public CourseBean(String mCourseOid, String mCourseName,
			String mCourseNumber, String mCourseType) {
		this.mCourseOid = mCourseOid;
		this.mCourseName = mCourseName;
		this.mCourseNumber = mCourseNumber;
		this.mCourseType = mCourseType;
	}

	public CourseBean(String mCourseName, String mCourseNumber,
			String mCourseType, String mCourseCity, Date startDate) {
		this.mCourseName = mCourseName;
		this.mCourseNumber = mCourseNumber;
		this.mCourseType = mCourseType;
		this.mCourseCity = mCourseCity;
		this.startDate = startDate;
	}
	

	/**
	 * maxEnrollees goes to the enrollment count and maxRegistrations to the enrollment maximum.
	 * The course type is not set here, so it stays null, and waitlistValue fills the waitlist
	 * flag.
	 */
	public CourseBean(String mCourseOid, String mCourseName,
			String mCourseNumber, Date startDate, String mCourseCity, 
            int maxEnrollees, int maxRegistrations,
			String mCatalogEntryOid, String mOfferingOid, boolean waitlistValue) {
		this.mCourseOid = mCourseOid;
		this.mCourseName = mCourseName;
		this.mCourseNumber = mCourseNumber;
		this.mCourseCity = mCourseCity;
        this.startDate = startDate;
		this._enrollmentCount = maxEnrollees;
		this._enrollmentMaximum = maxRegistrations;
		this.mCatalogEntryOid = mCatalogEntryOid;
		this.mOfferingOid = mOfferingOid;
		this.waitlist = waitlistValue;
	}
	
	 public CourseBean(String mCourseOid, String mCourseName,
				String mCourseNumber, String mCourseType, String mCourseCity) {
			this.mCourseOid = mCourseOid;
			this.mCourseName = mCourseName;
			this.mCourseNumber = mCourseNumber;
			this.mCourseType = mCourseType;
			this.mCourseCity = mCourseCity;
		}
	
		public CourseBean(String mCourseOid, String mCourseName, String mCourseNumber,
				String mCourseType, String mCourseCity, Date startDate, Date endDate) {
			this.mCourseOid = mCourseOid;
			this.mCourseName = mCourseName;
			this.mCourseNumber = mCourseNumber;
			this.mCourseType = mCourseType;
			this.mCourseCity = mCourseCity;
			this.startDate = startDate;
			this.endDate = endDate;
		}
 

        public CourseBean(String mCourseOid, String mCourseName, String mCourseNumber,
                String mCourseType, Date startDate, Date endDate)
        {
            this.mCourseOid = mCourseOid;
            this.mCourseName = mCourseName;
            this.mCourseNumber = mCourseNumber;
            this.mCourseType = mCourseType;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        /**
         * Leaves every field at its default; values come only from setters.
         */
        public CourseBean() {

		}
        
    public String getMCourseName() {
        return mCourseName;
    }

    public void setMCourseName(String courseName) {
        mCourseName = courseName;
    }

    public String getMCourseNumber() {
        return mCourseNumber;
    }

    public void setMCourseNumber(String courseNumber) {
        mCourseNumber = courseNumber;
    }

    public String getMCourseType() {
        return mCourseType;
    }

    public void setMCourseType(String courseType) {
        mCourseType = courseType;
    }

    public String getMCourseDescription() {
        return mCourseDescription;
    }

    public void setMCourseDescription(String courseDescription) {
        mCourseDescription = courseDescription;
    }

    public String getMCourseCity() {
        return mCourseCity;
    }

    public void setMCourseCity(String courseCity) {
        mCourseCity = courseCity;
    }

    public String getMCourseLocation() {
        return mCourseLocation;
    }

    public void setMCourseLocation(String courseLocation) {
        mCourseLocation = courseLocation;
    }

    public String getMCourseOid() {
        return mCourseOid;
    }

    public void setMCourseOid(String courseOid) {
        mCourseOid = courseOid;
    }
    
    public Date getDateEnd() {
        return endDate;
    }

    public void setDateEnd(Date endTime) {
        this.endDate = endTime;
    }

    
    public Date getDateStart() {
        return startDate;
    }


    public void setDateStart(Date startTime) {
        this.startDate = startTime;
    }

    
    public boolean hasWaitlist() {
    	return waitlist;
    }

    
    public boolean hasApprovals() {
    	return approvals;
    }

    
    public void setWaitlist(boolean waitlist) {
    	this.waitlist = waitlist;
    }

    
    public void setApprovals(boolean approvals) {
    	this.approvals = approvals;
    }
    
    
    public String getMCatalogEntryOid() {
    	return mCatalogEntryOid;
    }
    
    
    public void setMCatalogEntryOid(String catalogEntryOid) {
    	mCatalogEntryOid = catalogEntryOid;
    }
    
    
    public String getMOfferingOid() {
    	return mOfferingOid;
    }
    
    
    public void setMOfferingOid(String offeringOid) {
    	mOfferingOid = offeringOid;
    }
    
    
    /**
     * Recomputes the stored string from the waitlist flag on every call, so it is always "true" or
     * "false" and follows setWaitlist.
     */
    public String getWaitlistStringValue() {
    	waitlistStringValue = (new Boolean(hasWaitlist())).toString();
    	return waitlistStringValue;
    }
    
    /**
     * Returns the same start date as getDateStart.
     */
    public Date getStartTime() {
        return startDate;
    }
    
    public int getCourseTypeInt()
    {
        return courseTypeInt;
    }

    
    public void setCourseTypeInt(int courseTypeInt)
    {
        this.courseTypeInt = courseTypeInt;
    }

    
    public void setCurrentUserInstructor(boolean curUserInstructor)
    {
        this.currentUserInstructor = curUserInstructor;
    }
    
    public boolean isCurrentUserInstructor()
    {
        return this.currentUserInstructor;
    }

    /**
     * courseTypeInt defaults to 0, so a bean whose type number was never set reports false here.
     */
    public boolean isCourseTypeCourse() {
        // course types 0 and 1 are not treated as courses
        if ((getCourseTypeInt() != 0) && (getCourseTypeInt() != 1))
            return true;
        else return false;
    }
    
    public void setRequiresManagerApproval(boolean requirement) {
    	this.requiresManagerApproval = requirement;
    }
    
    public boolean isRequiresManagerApproval() {
    	return this.requiresManagerApproval;
    }

    /**
     * Two beans are equal when their course OIDs are equal. Two null OIDs count as equal, and a
     * null OID never equals a non-null one.
     */
    public boolean equals(Object other){
        // instanceof also admits subclasses of CourseBean, which are then compared by OID alone.
        if ( (other == null) || !(other instanceof CourseBean) ) {
            return false;
        }
        CourseBean castOther = (CourseBean) other;
        return (mCourseOid == null) ? (castOther.mCourseOid == null)
                : mCourseOid.equals(castOther.mCourseOid);
    }
    
    /**
     * Consistent with equals, since equal OIDs, including two null ones, give equal hash values. A
     * null OID hashes to 0; otherwise the OID's string hash is added to 217, so an OID whose
     * hashCode is 10 gives 227, and int overflow wraps silently.
     */
    public int hashCode(){
        int result = 0;
        if (mCourseOid != null) {
            final int PRIME = 217;
           
            result = PRIME + this.mCourseOid.hashCode();
            
            
        }
        return result;
        
    }

	public int getEnrollmentCount() {
		return this._enrollmentCount;
	}

	public void setEnrollmentCount( int enrollment) {
		this._enrollmentCount = enrollment;
	}

	public int getEnrollmentMaximum() {
		return this._enrollmentMaximum;
	}

	public void setEnrollmentMaximum( int enrollment) {
		this._enrollmentMaximum = enrollment;
	}   
	
	public Date getCompletionDate() {
		return this._completionDate;
	}
	
	public void setCompletionDate(Date date) {
		this._completionDate = date;
	}
	
	public Date getEnrollmentDate() {
		return this._enrollmentDate;
	}
	
	public void setEnrollmentDate(Date date) {
		this._enrollmentDate = date;
	}
	
	public String getEnrollmentOid() {
		return this._enrollmentOid;
	}
	
	public void setEnrollmentOid(String enrollmentOid) {
		this._enrollmentOid = enrollmentOid;
	}
}
