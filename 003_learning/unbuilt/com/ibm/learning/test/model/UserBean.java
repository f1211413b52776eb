/*
 * Carries one user's directory attributes (ids, name parts, title, email, organization fields)
 * together with enrollment data (a status string, a separate status number, enrollment and
 * completion dates, an enrollment oid) and a checked flag, all exposed through plain get and set
 * pairs. The constructors fill the identifying fields and build the full name as first name, a
 * space and last name, which is the only place it is derived. Equality and hashing rest on the oid
 * alone. UserHandler sorts lists of these beans by reading their names, user id, dates and status
 * number.
 */
package com.ibm.learning.test.model;

import com.ibm.learning.Utils.LearningPageCodeBase;

import java.util.Date;

public class UserBean extends LearningPageCodeBase {
	
	private String mDistinguishedName = null;

	private String mLdapId = null;
	
	private String mUserId = null;
	
	/**
	 * Starts true, unlike the other fields, which start null, false or zero.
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
	 * Built only by the argument constructors. setMFirstName and setMLastName do not rebuild it,
	 * so code that changes a name and wants the full name to match must also call setMFullName.
	 */
	private String mFullName = null;
	
	/**
	 * Kept apart from mEnrollmentStatus and not derived from it. It starts at 0 and is the value
	 * UserHandler compares when sorting by enrollment status.
	 */
	private int enrollmentStatusInt;
	
	private Date _completionDate = null;
	private Date _enrollmentDate = null;
	private String _enrollmentOid = null;
	
	/**
	 * Constructor
	 */
	public UserBean() {
		// Leaves every string field null, so getMFullName returns null and getMEmailAddress
		// returns "-" until setters run.
		super();
	}

    public UserBean(String userId, String firstName, String lastName,
            String title, String emailAddress)
    {
        this.mUserId = userId;
        this.mFirstName = firstName;
        this.mLastName = lastName;
        this.mTitle = title;
        this.mEmailAddress = emailAddress;
        // StringBuffer.append writes "null" for a null reference, so first name "Ann" and last
        // name "Lee" give "Ann Lee", while a null first name gives "null Lee".
        this.mFullName = new StringBuffer().append(mFirstName).append(" ")
                .append(this.mLastName).toString();
    }
    
    public UserBean(String userId, String firstName, String lastName,
            String title, String emailAddress, String oid, String dn)
    {
        this.mDistinguishedName = dn;
        this.mUserId = userId;
        this.mFirstName = firstName;
        this.mLastName = lastName;
        this.mTitle = title;
        this.mEmailAddress = emailAddress;
        this.mOid = oid;
        this.mFullName = new StringBuffer().append(mFirstName).append(" ")
                .append(this.mLastName).toString();
    }

        /**
         * Differs from the seven-argument form by a leading ldapId. The first two arguments are
         * both Strings, so swapping them would compile but store the user id as the LDAP id.
         */
        public UserBean(String ldapId, String userId, String firstName, String lastName,
                String title, String emailAddress, String oid, String dn)
        {
            this.mLdapId = ldapId;
            this.mUserId = userId;
            this.mFirstName = firstName;
            this.mLastName = lastName;
            this.mTitle = title;
            this.mEmailAddress = emailAddress;
            this.mOid = oid;
            this.mDistinguishedName = dn;
            this.mFullName = new StringBuffer().append(mFirstName).append(" ")
                    .append(this.mLastName).toString();
        }
        
	public boolean isMActive() {
		return mActive;
	}

	public void setMActive(boolean active) {
		mActive = active;
	}


	public String getMBusinessCategory() {
		return mBusinessCategory;
	}


	public void setMBusinessCategory(String category) {
		mBusinessCategory = category;
	}


	public String getMCommonName() {
		return mCommonName;
	}


	public void setMCommonName(String commonName) {
		mCommonName = commonName;
	}


	public String getMDepartmentNumber() {
		return mDepartmentNumber;
	}


	public void setMDepartmentNumber(String departmentNumber) {
		mDepartmentNumber = departmentNumber;
	}


	public String getMDescription() {
		return mDescription;
	}


	public void setMDescription(String description) {
		mDescription = description;
	}


	public String getMDisplayName() {
		return mDisplayName;
	}


	public void setMDisplayName(String displayName) {
		mDisplayName = displayName;
	}


	public String getMDistinguishedName() {
		return mDistinguishedName;
	}


	public void setMDistinguishedName(String distinguishedName) {
		mDistinguishedName = distinguishedName;
	}


	public String getMEmailAddress() {
	    // Reports a null or empty address as "-", so this getter never returns null or an empty
	    // string even though the field may hold either.
	    if(mEmailAddress==null || mEmailAddress.equals(""))
		    return "-";
	    else
	    	return mEmailAddress;
	}


	public void setMEmailAddress(String emailAddress) {
		mEmailAddress = emailAddress;
	}


	public String getMEmployeeNumber() {
		return mEmployeeNumber;
	}


	public void setMEmployeeNumber(String employeeNumber) {
		mEmployeeNumber = employeeNumber;
	}


	public String getMEmployeeType() {
		return mEmployeeType;
	}


	public void setMEmployeeType(String employeeType) {
		mEmployeeType = employeeType;
	}


	public String getMFirstName() {
		return mFirstName;
	}


	public void setMFirstName(String firstName) {
		mFirstName = firstName;
	}


	public String getMInitials() {
		return mInitials;
	}


	public void setMInitials(String initials) {
		mInitials = initials;
	}


	public String getMLastName() {
		return mLastName;
	}


	public void setMLastName(String lastName) {
		mLastName = lastName;
	}


	public String getMLdapId() {
		return mLdapId;
	}


	public void setMLdapId(String ldapId) {
		mLdapId = ldapId;
	}


	public String getMManager() {
		return mManager;
	}


	public void setMManager(String manager) {
		mManager = manager;
	}


	public String getMOrganization() {
		return mOrganization;
	}


	public void setMOrganization(String organization) {
		mOrganization = organization;
	}


	public String getMOrganizationalUnit() {
		return mOrganizationalUnit;
	}


	public void setMOrganizationalUnit(String organizationalUnit) {
		mOrganizationalUnit = organizationalUnit;
	}


	public String getMSecondLastName() {
		return mSecondLastName;
	}


	public void setMSecondLastName(String secondLastName) {
		mSecondLastName = secondLastName;
	}


	public String getMSecondName() {
		return mSecondName;
	}


	public void setMSecondName(String secondName) {
		mSecondName = secondName;
	}


	public String getMTitle() {
		return mTitle;
	}


	public void setMTitle(String title) {
		mTitle = title;
	}


	public String getMUserId() {
		return mUserId;
	}


	public void setMUserId(String userId) {
		mUserId = userId;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean val) {
		checked = val;
	}
	
	public String getMEnrollmentStatus() {
		return mEnrollmentStatus;
	}

	public void setMEnrollmentStatus(String status) {
		mEnrollmentStatus = status;
	}
	
	public String getMOid() {
		return mOid;
	}

	public void setMOid(String val) {
		mOid = val;
	}

	public String getMFullName() {
		return mFullName;
	}

	public void setMFullName(String val) {
		mFullName = val;
	}
	
	public int getEnrollmentStatusInt() {
		return enrollmentStatusInt;
	}

	public void setEnrollmentStatusInt(int val) {
		enrollmentStatusInt = val;
	}
	
    /**
     * Two beans are equal when their oids are equal; no other field is compared. Two null oids are
     * equal, and a null oid never equals a non-null one.
     */
    public boolean equals(Object bean) {
        
    	// instanceof also accepts subclasses, so a subclass instance with the same oid compares
    	// equal.
    	if(bean != null && bean instanceof UserBean) {
    		String otherOid = ((UserBean)bean).mOid;
    		return (this.mOid == null ? otherOid == null : this.mOid.equals(otherOid));
    	}
    	else
    		return false;
    }
    
    public int hashCode() {
        int hashCode = 0;
        if(mOid!=null)
        {
            // Matches equals: equal oids give equal hash codes and a null oid gives 0. For
            // example, an oid of "a" (hash 97) gives 217 + 97 = 314, and int overflow simply
            // wraps.
            hashCode = 217 + this.mOid.hashCode( );
        }
        else
        {
            hashCode = 0;
        }
        return hashCode;
    }


	/**
	 * Returns the stored Date object itself, not a copy, so changes a caller makes to it show up
	 * in this bean.
	 */
	public Date getCompletionDate() {
		return _completionDate;
	}


	public Date getEnrollmentDate() {
		return _enrollmentDate;
	}


	/**
	 * Separate from mOid. equals and hashCode ignore it, so two beans for the same user with
	 * different enrollments are still equal.
	 */
	public String getEnrollmentOid() {
		return _enrollmentOid;
	}


	public void setCompletionDate(Date date) {
		_completionDate = date;
	}


	public void setEnrollmentDate(Date date) {
		_enrollmentDate = date;
	}


	public void setEnrollmentOid(String string) {
		_enrollmentOid = string;
	}
}
