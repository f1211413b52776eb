package com.ibm.learning.test.model;

import com.ibm.workplace.learning.lms.data.enrollment.EnrollmentError;

/**
 * Holds one user enrollment outcome for a course. It has the same error, action and waitlist
 * fields as ResultCourseBean.
 */
public class ResultUserBean
{

  private String mUserOid = null;
  private String mCourseOid = null;
  private String mUserName = null;
  private String mUserId = null;
  private String mEmailAddress = null;
  private String mDistinguishedName = null;
  /**
   * The array is stored by reference and may be null.
   */
  private EnrollmentError[] enrollmentErrors;
  private String mErrorString = null;
  private String enrollAnywayAction;
  private String waitlistAction;
  private String doNothingAction;
  /**
   * This flag is independent of enrollmentErrors. It must be set explicitly.
   */
  private boolean isErrorResult = false;
  private boolean waitlist;

  /**
   * Constructor for the ResultUserBean object
   *
   */
  public ResultUserBean( String mUserOid,
                         String mCourseOid,
                         String mName,
                         String mId,
                         String mEmail,
                         String dName,
                         EnrollmentError[] errors,
                         boolean waitlist )
  {
    this.mUserOid = mUserOid;
    this.mCourseOid = mCourseOid;
    mUserName = mName;
    mUserId = mId;
    mEmailAddress = mEmail;
    mDistinguishedName = dName;
    enrollmentErrors = errors;
    this.waitlist = waitlist;
  }

  /**
   * No-argument form for filling the bean through setters. All fields start null or false.
   */
  public ResultUserBean()
  {
  }

  /**
   * Gets the MUserId attribute of the ResultUserBean object
   *
   * @return The MUserId value
   */
  public String getMUserId()
  {
    return mUserId;
  }


  /**
   * Sets the MUserId attribute of the ResultUserBean object
   *
   * @param mUserId The new MUserId value
   */
  public void setMUserId( String mUserId )
  {
    this.mUserId = mUserId;
  }


  /**
   * Gets the MUserName attribute of the ResultUserBean object
   *
   * @return The MUserName value
   */
  public String getMUserName()
  {
    return mUserName;
  }


  /**
   * Sets the mUserName attribute of the ResultUserBean object
   *
   * @param mUserName The new mUserName value
   */
  public void setMUserName( String mUserName )
  {
    this.mUserName = mUserName;
  }


  /**
   * Gets the MUserOid attribute of the ResultUserBean object
   *
   * @return The MUserOid value
   */
  public String getMUserOid()
  {
    return mUserOid;
  }


  /**
   * Sets the MUserOid attribute of the ResultUserBean object
   *
   * @param mUserOid The new MUserOid value
   */
  public void setMUserOid( String mUserOid )
  {
    this.mUserOid = mUserOid;
  }

  /**
   * Uses a has prefix instead of is, which matches ResultCourseBean.
   */
  public boolean hasWaitlist()
  {
    return waitlist;
  }

  public void setWaitlist( boolean waitlist )
  {
    this.waitlist = waitlist;
  }

  public String getWaitlistAction() {
      return waitlistAction;
  }

  public void setWaitlistAction(String waitlistAction) {
      this.waitlistAction = waitlistAction;
  }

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

  /**
   * Returns the array it holds, not a copy.
   */
  public EnrollmentError[] getEnrollmentErrors() {
      return enrollmentErrors;
  }

  public void setEnrollmentErrors(EnrollmentError[] enrollmentErrors) {
      this.enrollmentErrors = enrollmentErrors;
  }

  public boolean isErrorResult() {
      return isErrorResult;
  }

  public void setErrorResult(boolean isErrorResult) {
      this.isErrorResult = isErrorResult;
  }

  public String getMCourseOid() {
      return mCourseOid;
  }

  public void setMCourseOid(String courseOid) {
      mCourseOid = courseOid;
  }

  public String getMErrorString() {
      return mErrorString;
  }

  public void setMErrorString(String errorString) {
      mErrorString = errorString;
  }

  public String getMEmailAddress() {
      return mEmailAddress;
  }

  public void setMEmailAddress(String emailAddress) {
      mEmailAddress = emailAddress;
  }

  public String getMDistinguishedName() {
      return mDistinguishedName;
  }

  public void setMDistinguishedName(String distinguishedName) {
      mDistinguishedName = distinguishedName;
  }
}
