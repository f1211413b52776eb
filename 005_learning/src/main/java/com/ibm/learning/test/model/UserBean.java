package com.ibm.learning.test.model;

/**
 * This class stores the users details.
 *
 */
public class UserBean {

    private String mDistinguishedName = null;
    private String mLdapId = null;
    private String mUserId = null;
    /**
     * New users start active unless the setter changes it.
     */
    private boolean mActive = true;
    private String mBusinessCategory = null;
    private String mCommonName = null;
    private String mDepartmentNumber = null;
    private String mDescription = null;
    private String mDisplayName = null;
    private String mEmailAddress= null;
    private String mEmployeeNumber = null;
    private String mEmployeeType = null;
    private String mFirstName = null;
    private String mInitials = null;
    private String mLastName = null;
    private String mManager = null;
    private String mOrganization = null;
    private String mOrganizationalUnit = null;
    private String mSecondLastName = null;
    private String mSecondName = null;
    private String mTitle = null;

    private String mOid = null;
    private boolean checked = false;
    
    private String mEnrollmentStatus = null;
    
    /**
     * Set by the name constructors. It is not recomputed when first or last name changes later.
     */
    private String mFullName = null;
    
    /**
     * Kept apart from mEnrollmentStatus. Nothing here keeps the two in step.
     */
    private int enrollmentStatusInt;

    /**
     * Constructor for the User Bean object
     */
    public UserBean() {
    }

    /**
     * Builds the full name as "first last". A null part comes out as the text "null", for example
     * "null Smith".
     */
    public UserBean(String userId, String firstName, String lastName, String title, String email){
    	mUserId = userId;
    	mFirstName = firstName;
    	mLastName = lastName;
    	mTitle = title;
    	mEmailAddress = email;
    	mFullName = new StringBuffer().append(mFirstName).append(" ").append(mLastName).toString();
    }
    
    /**
     * Same as the five-argument form, with the oid and distinguished name also set.
     */
    public UserBean(String userId, String firstName, String lastName, String title, String email, String oid, String dName){
    	mUserId = userId;
    	mFirstName = firstName;
    	mLastName = lastName;
    	mTitle = title;
    	mEmailAddress = email;
        mOid = oid;
        mDistinguishedName = dName;
    	// Computed once from the values passed in. setMFirstName and setMLastName do not update
    	// it.
    	mFullName = new StringBuffer().append(mFirstName).append(" ").append(mLastName).toString();
    }

    /**
     * Gets the mActive attribute of the UserBean object
     *
     * @return Boolean The mActive value
     */
    public boolean isMActive() {
        return mActive;
    }


    /**
     * Sets the mActive attribute of the UserBean object
     *
     * @param mActive The new mActive value
     */
    public void setMActive(boolean mActive) {
        this.mActive = mActive;
    }


    /**
     * Gets the mBusinessCategory attribute of the UserBean object
     *
     * @return The mBusinessCategory value
     */
    public String getMBusinessCategory() {
        return mBusinessCategory;
    }


    /**
     * Sets the mBusinessCategory attribute of the UserBean object
     *
     * @param mBusinessCategory The new mBusinessCategory value
     */
    public void setMBusinessCategory(String mBusinessCategory) {
        this.mBusinessCategory = mBusinessCategory;
    }


    /**
     * Gets the mCommonName attribute of the UserBean object
     *
     * @return The mCommonName value
     */
    public String getMCommonName() {
        return mCommonName;
    }


    /**
     * Sets the mCommonName attribute of the UserBean object
     *
     * @param mCommonName The new mCommonName value
     */
    public void setMCommonName(String mCommonName) {
        this.mCommonName = mCommonName;
    }


    /**
     * Gets the mDepartmentNumber attribute of the UserBean object
     *
     * @return The mDepartmentNumber value
     */
    public String getMDepartmentNumber() {
        return mDepartmentNumber;
    }


    /**
     * Sets the mDepartmentNumber attribute of the UserBean object
     *
     * @param mDepartmentNumber The new mDepartmentNumber value
     */
    public void setMDepartmentNumber(String mDepartmentNumber) {
        this.mDepartmentNumber = mDepartmentNumber;
    }


    /**
     * Gets the mDescription attribute of the UserBean object
     *
     * @return The mDescription value
     */
    public String getMDescription() {
        return mDescription;
    }


    /**
     * Sets the mDescription attribute of the UserBean object
     *
     * @param mDescription The new mDescription value
     */
    public void setMDescription(String mDescription) {
        this.mDescription = mDescription;
    }


    /**
     * Gets the mDisplayName attribute of the UserBean object
     *
     * @return The mDisplayName value
     */
    public String getMDisplayName() {
        return mDisplayName;
    }


    /**
     * Sets the mDisplayName attribute of the UserBean object
     *
     * @param mDisplayName The new mDisplayName value
     */
    public void setMDisplayName(String mDisplayName) {
        this.mDisplayName = mDisplayName;
    }


    /**
     * Gets the mDistinguishedName attribute of the UserBean object
     *
     * @return The mDistinguishedName value
     */
    public String getMDistinguishedName() {
        return mDistinguishedName;
    }


    /**
     * Sets the mDistinguishedName attribute of the UserBean object
     *
     * @param mDistinguishedName The new mDistinguishedName value
     */
    public void setMDistinguishedName(String mDistinguishedName) {
        this.mDistinguishedName = mDistinguishedName;
    }


    /**
     * Gets the mEmailAddress attribute of the UserBean object
     *
     * @return The mEmailAddress value
     */
    public String getMEmailAddress() {
        // Null and the empty string both read back as "-". So the getter never returns what an
        // unset address holds. Code that copies one bean to another through getters and setters
        // will store "-".
        if(mEmailAddress!=null && !(mEmailAddress.equals(""))){
           return mEmailAddress;
        } else {
            // Display placeholder for a missing address.
            return "-";
        }
    }


    /**
     * Sets the mEmailAddress attribute of the UserBean object
     *
     * @param mEmailAddress The new mEmailAddress value
     */
    public void setMEmailAddress(String mEmailAddress) {
        this.mEmailAddress = mEmailAddress;
    }


    /**
     * Gets the mEmployeeNumber attribute of the UserBean object
     *
     * @return The mEmployeeNumber value
     */
    public String getMEmployeeNumber() {
        return mEmployeeNumber;
    }


    /**
     * Sets the mEmployeeNumber attribute of the UserBean object
     *
     * @param mEmployeeNumber The new mEmployeeNumber value
     */
    public void setMEmployeeNumber(String mEmployeeNumber) {
        this.mEmployeeNumber = mEmployeeNumber;
    }


    /**
     * Gets the mEmployeeType attribute of the UserBean object
     *
     * @return The mEmployeeType value
     */
    public String getMEmployeeType() {
        return mEmployeeType;
    }


    /**
     * Sets the mEmployeeType attribute of the UserBean object
     *
     * @param mEmployeeType The new mEmployeeType value
     */
    public void setMEmployeeType(String mEmployeeType) {
        this.mEmployeeType = mEmployeeType;
    }


    /**
     * Gets the mFirstName attribute of the UserBean object
     *
     * @return The mFirstName value
     */
    public String getMFirstName() {
        return mFirstName;
    }


    /**
     * Sets the mFirstName attribute of the UserBean object
     *
     * @param mFirstName The new mFirstName value
     */
    public void setMFirstName(String mFirstName) {
        this.mFirstName = mFirstName;
    }


    /**
     * Gets the mInitials attribute of the UserBean object
     *
     * @return The mInitials value
     */
    public String getMInitials() {
        return mInitials;
    }


    /**
     * Sets the mInitials attribute of the UserBean object
     *
     * @param mInitials The new mInitials value
     */
    public void setMInitials(String mInitials) {
        this.mInitials = mInitials;
    }


    /**
     * Gets the mLastName attribute of the UserBean object
     *
     * @return The mLastName value
     */
    public String getMLastName() {
        return mLastName;
    }


    /**
     * Sets the mLastName attribute of the UserBean object
     *
     * @param mLastName The new mLastName value
     */
    public void setMLastName(String mLastName) {
        this.mLastName = mLastName;
    }


    /**
     * Gets the mLdapId attribute of the UserBean object
     *
     * @return The mLdapId value
     */
    public String getMLdapId() {
        return mLdapId;
    }


    /**
     * Sets the mLdapId attribute of the UserBean object
     *
     * @param mLdapId The new mLdapId value
     */
    public void setMLdapId(String mLdapId) {
        this.mLdapId = mLdapId;
    }


    /**
     * Gets the mManager attribute of the UserBean object
     *
     * @return The mManager value
     */
    public String getMManager() {
        return mManager;
    }


    /**
     * Sets the mManager attribute of the UserBean object
     *
     * @param mManager The new mManager value
     */
    public void setMManager(String mManager) {
        this.mManager = mManager;
    }


    /**
     * Gets the mOrganization attribute of the UserBean object
     *
     * @return The mOrganization value
     */
    public String getMOrganization() {
        return mOrganization;
    }


    /**
     * Sets the mOrganization attribute of the UserBean object
     *
     * @param mOrganization The new mOrganization value
     */
    public void setMOrganization(String mOrganization) {
        this.mOrganization = mOrganization;
    }


    /**
     * Gets the mOrganizationalUnit attribute of the UserBean object
     *
     * @return The mOrganizationalUnit value
     */
    public String getMOrganizationalUnit() {
        return mOrganizationalUnit;
    }


    /**
     * Sets the mOrganizationalUnit attribute of the UserBean object
     *
     * @param mOrganizationalUnit The new mOrganizationalUnit value
     */
    public void setMOrganizationalUnit(String mOrganizationalUnit) {
        this.mOrganizationalUnit = mOrganizationalUnit;
    }


    /**
     * Gets the mSecondLastName attribute of the UserBean object
     *
     * @return The mSecondLastName value
     */
    public String getMSecondLastName() {
        return mSecondLastName;
    }


    /**
     * Sets the mSecondLastName attribute of the UserBean object
     *
     * @param mSecondLastName The new mSecondLastName value
     */
    public void setMSecondLastName(String mSecondLastName) {
        this.mSecondLastName = mSecondLastName;
    }


    /**
     * Gets the mSecondName attribute of the UserBean object
     *
     * @return The mSecondName value
     */
    public String getMSecondName() {
        return mSecondName;
    }


    /**
     * Sets the mSecondName attribute of the UserBean object
     *
     * @param mSecondName The new mSecondName value
     */
    public void setMSecondName(String mSecondName) {
        this.mSecondName = mSecondName;
    }


    /**
     * Gets the mTitle attribute of the UserBean object
     *
     * @return The mTitle value
     */
    public String getMTitle() {
        return mTitle;
    }


    /**
     * Sets the mTitle attribute of the UserBean object
     *
     * @param mTitle The new mTitle value
     */
    public void setMTitle(String mTitle) {
        this.mTitle = mTitle;
    }


    /**
     * Gets the mUserId attribute of the UserBean object
     *
     * @return The mUserId value
     */
    public String getMUserId() {
        return mUserId;
    }


    /**
     * Sets the mUserId attribute of the UserBean object
     *
     * @param mUserId The new mUserId value
     */
    public void setMUserId(String mUserId) {
        this.mUserId = mUserId;
    }
    
    /**
     * A selection flag for table checkboxes. It starts false.
     */
    public boolean isChecked() {
        return checked;
    }
   
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
    
    public String getMEnrollmentStatus() {
        return mEnrollmentStatus;
    }
    
    public void setMEnrollmentStatus(String enrollmentStatus) {
        mEnrollmentStatus = enrollmentStatus;
    }
    
    public String getMOid() {
        return mOid;
    }
    
    public void setMOid(String oid) {
        mOid = oid;
    }

    /**
     * Returns the stored value, which may be stale after name setters run, or null if the
     * no-argument constructor was used.
     */
    public String getMFullName()
    {
      return mFullName;
    }
    
    /**
     * Overrides the derived full name with any value, with no link to the first and last name
     * fields.
     */
    public void setMFullName(String fullName)
    {
      mFullName = fullName;
    }
	public int getEnrollmentStatusInt() {
		return enrollmentStatusInt;
	}
	public void setEnrollmentStatusInt(int enrollmentStatusInt) {
		this.enrollmentStatusInt = enrollmentStatusInt;
	}

	private java.util.Date enrollmentDate;
	private java.util.Date completionDate;
	private String enrollmentOid;
	public java.util.Date getEnrollmentDate() { return enrollmentDate; }
	public void setEnrollmentDate(java.util.Date date) { enrollmentDate = date; }
	public java.util.Date getCompletionDate() { return completionDate; }
	public void setCompletionDate(java.util.Date date) { completionDate = date; }
	public String getEnrollmentOid() { return enrollmentOid; }
	public void setEnrollmentOid(String oid) { enrollmentOid = oid; }
}
