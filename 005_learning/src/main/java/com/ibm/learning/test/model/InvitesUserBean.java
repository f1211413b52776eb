package com.ibm.learning.test.model;

/**
 * Bean to hold information related to the users
 *
 */
public class InvitesUserBean 
{
	/* Fields from the Invites web service connection output*/
	private String fullName;
	
	/**
	 * Plain holder for one user entry; values are stored exactly as passed, with no checks.
	 */
	private String userId;
	
	private String emailAddress;
	
	private String distinguishedName;
	
	private String userOid;
	
	private boolean hasError; /*Flag to check if the user has error*/
	
	/**
	 * Set alongside hasError by the caller; this class never derives one from the other.
	 */
	private String errorString; /*Error string for the user Oid, if there is an error*/
	
	
	public InvitesUserBean()
	{
		
	}
	
	/**
	 * Sets all fields at once, including the error flag and message, which are otherwise false and
	 * null.
	 */
	public InvitesUserBean(String fullName, String userId,
			String emailAddress, String distinguishedName, String userOid,
			boolean hasError, String errorString) 
	{
		super();
		this.fullName = fullName;
		this.userId = userId;
		this.emailAddress = emailAddress;
		this.distinguishedName = distinguishedName;
		this.userOid = userOid;
		this.hasError = hasError;
		this.errorString = errorString;
		
	}

	/**
	 * @return the distinguishedName
	 */
	public String getDistinguishedName() {
		return distinguishedName;
	}

	/**
	 * @param distinguishedName the distinguishedName to set
	 */
	public void setDistinguishedName(String distinguishedName) {
		this.distinguishedName = distinguishedName;
	}

	/**
	 * @return the emailAddress
	 */
	public String getEmailAddress() {
		return emailAddress;
	}

	/**
	 * @param emailAddress the emailAddress to set
	 */
	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	/**
	 * @return the errorString
	 */
	public String getErrorString() {
		return errorString;
	}

	/**
	 * @param errorString the errorString to set
	 */
	public void setErrorString(String errorString) {
		this.errorString = errorString;
	}

	/**
	 * @return the fullName
	 */
	public String getFullName() {
		return fullName;
	}

	/**
	 * @param fullName the fullName to set
	 */
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	/**
	 * @return the hasError
	 */
	public boolean isHasError() {
		return hasError;
	}

	/**
	 * @param hasError the hasError to set
	 */
	public void setHasError(boolean hasError) {
		this.hasError = hasError;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @return the userOid
	 */
	public String getUserOid() {
		return userOid;
	}

	/**
	 * @param userOid the userOid to set
	 */
	public void setUserOid(String userOid) {
		this.userOid = userOid;
	}
	
		

}
