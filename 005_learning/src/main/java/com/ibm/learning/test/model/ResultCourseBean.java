package com.ibm.learning.test.model;

import com.ibm.workplace.learning.lms.data.enrollment.EnrollmentError;

import java.util.Calendar;

/**
 * Holds one course enrollment outcome. It keeps any enrollment errors and the action strings
 * offered in response.
 */
public class ResultCourseBean
{

  private String mCourseOid = null;
  private String mCourseName = null;
  private String mCourseNumber = null;
  private String mCourseType = null;
  private String mCourseCity = null;
  /**
   * The start and end dates are held twice: as display strings and as Calendar values. The
   * constructor sets both and nothing keeps them in step.
   */
  private String mCourseStartDate = null;
  private String mCourseLocation = null;
  private String mCourseEndDate = null;
  private Calendar dateStart;
  private Calendar dateEnd;
  /**
   * The array is stored by reference and may be null. Callers must not assume it has entries.
   */
  private EnrollmentError[] enrollmentErrors;
  private String mErrorString = null;
  private String enrollAnywayAction;
  private String waitlistAction;
  private String doNothingAction;
  /**
   * This flag is set on its own. It does not follow from enrollmentErrors being non-empty.
   */
  private boolean isErrorResult = false;
  /**
   * Read through hasWaitlist rather than isWaitlist.
   */
  private boolean waitlist;

  /**
   * Constructor for the ResultCourseBean object
   *
   */
  public ResultCourseBean( String mCourseOid,
                           String mName,
                           String mNum,
                           String mType,
                           String mCity,
                           String mStart,
                           String mLoc,
                           String mEnd,
                           Calendar start,
                           Calendar end,
                           EnrollmentError[] errors,
                           boolean waitlist )
  {
    // Every argument is stored as given, with no null checks.
    this.mCourseOid = mCourseOid;
    mCourseName = mName;
    mCourseNumber = mNum;
    mCourseType = mType;
    mCourseCity = mCity;
    mCourseStartDate = mStart;
    mCourseLocation = mLoc;
    mCourseEndDate = mEnd;
    dateStart = start;
    dateEnd  = end;
    enrollmentErrors = errors;
    this.waitlist = waitlist;
  }

  /**
   * Leaves every field null or false, for callers that fill the bean through setters.
   */
  public ResultCourseBean()
  {
  }

  /**
   * Gets the MCourseName attribute of the ResultCourseBean object
   *
   * @return The MCourseName value
   */
  public String getMCourseName()
  {
    return mCourseName;
  }


  /**
   * Sets the mCourseName attribute of the ResultCourseBean object
   *
   * @param mCourseName The new mCourseName value
   */
  public void setMCourseName( String mCourseName )
  {
    this.mCourseName = mCourseName;
  }


  /**
   * Gets the MCourseNumber attribute of the ResultCourseBean object
   *
   * @return The MCourseNumber value
   */
  public String getMCourseNumber()
  {
    return mCourseNumber;
  }


  /**
   * Sets the MCourseNumber attribute of the ResultCourseBean object
   *
   * @param mCourseNumb The new mCourseNumber value
   */
  public void setMCourseNumber( String mCourseNumb )
  {
    mCourseNumber = mCourseNumb;
  }


  /**
   * Gets the MCourseType attribute of the ResultCourseBean object
   *
   * @return The mCourseType value
   */
  public String getMCourseType()
  {
    return mCourseType;
  }


  /**
   * Sets the MCourseType attribute of the ResultCourseBean object
   *
   * @param mCourseType The new MCourseType value
   */
  public void setMCourseType( String mCourseType )
  {
    this.mCourseType = mCourseType;
  }


  /**
   * Gets the MCourseCity attribute of the ResultCourseBean object
   *
   * @return The MCourseCity value
   */
  public String getMCourseCity()
  {
    return mCourseCity;
  }


  /**
   * Sets the MCourseCity attribute of the ResultCourseBean object
   *
   * @param mCourseCity The new MCourseCity value
   */
  public void setMCourseCity( String mCourseCity )
  {
    this.mCourseCity = mCourseCity;
  }


  /**
   * Gets the MCourseStartDate attribute of the ResultCourseBean object
   *
   * @return The MCourseStartDate value
   */
  public String getMCourseStartDate()
  {
    return mCourseStartDate;
  }


  /**
   * Sets the MCourseStartDate attribute of the ResultCourseBean object
   *
   * @param mCourseStartDate The new MCourseStartDate value
   */
  public void setMCourseStartDate( String mCourseStartDate )
  {
    this.mCourseStartDate = mCourseStartDate;
  }


  /**
   * Gets the MCourseLocation attribute of the ResultCourseBean object
   *
   * @return The MCourseLocation value
   */
  public String getMCourseLocation()
  {
    return mCourseLocation;
  }


  /**
   * Sets the MCourseLocation attribute of the ResultCourseBean object
   *
   * @param mCourseLocation The new MCourseLocation value
   */
  public void setMCourseLocation( String mCourseLocation )
  {
    this.mCourseLocation = mCourseLocation;
  }


  /**
   * Gets the MCourseEndDate attribute of the ResultCourseBean object
   *
   * @return The MCourseEndDate value
   */
  public String getMCourseEndDate()
  {
    return mCourseEndDate;
  }


  /**
   * Sets the MCourseEndDate attribute of the ResultCourseBean object
   *
   * @param mCourseEndDate The new MCourseEndDate value
   */
  public void setMCourseEndDate( String mCourseEndDate )
  {
    this.mCourseEndDate = mCourseEndDate;
  }


  /**
   * Gets the MCourseOid attribute of the ResultCourseBean object
   *
   * @return The MCourseOid value
   */
  public String getMCourseOid()
  {
    return mCourseOid;
  }

  public Calendar getDateEnd() {
      return dateEnd;
  }

  public void setDateEnd(Calendar dateEnd) {
      this.dateEnd = dateEnd;
  }

  public Calendar getDateStart() {
      return dateStart;
  }

  public void setDateStart(Calendar dateStart) {
      this.dateStart = dateStart;
  }

  /**
   * Returns the stored array itself. Changes to it are seen by this bean.
   */
  public EnrollmentError[] getEnrollmentErrors() {
      return enrollmentErrors;
  }

  public void setEnrollmentErrors(EnrollmentError[] enrollmentErrors) {
      this.enrollmentErrors = enrollmentErrors;
  }

  public String getMErrorString() {
      return mErrorString;
  }

  public void setMErrorString(String errorString) {
      mErrorString = errorString;
  }

  public void setMCourseOid( String oid )
  {
    mCourseOid = oid;
  }

  /**
   * This getter follows the boolean isX form, so the property name is errorResult.
   */
  public boolean isErrorResult() {
      return isErrorResult;
  }

  public void setErrorResult(boolean isErrorResult) {
      this.isErrorResult = isErrorResult;
  }

  /**
   * The three action strings are stored and returned unchanged. Their values come from the caller.
   */
  public String getDoNothingAction() {
      return doNothingAction;
  }

  public void setDoNothingAction(String doNothingAction) {
      this.doNothingAction = doNothingAction;
  }

  public String getEnrollAnywayAction() {
      return enrollAnywayAction;
  }

  public void setEnrollAnywayAction(String enrollAnywayAction) {
      this.enrollAnywayAction = enrollAnywayAction;
  }

  public String getWaitlistAction() {
      return waitlistAction;
  }

  public void setWaitlistAction(String waitlistAction) {
      this.waitlistAction = waitlistAction;
  }

  /**
   * Named hasWaitlist, so bean tools that expect isWaitlist or getWaitlist will not find this
   * property.
   */
  public boolean hasWaitlist()
  {
    return waitlist;
  }

  public void setWaitlist( boolean waitlist )
  {
    this.waitlist = waitlist;
  }
}
