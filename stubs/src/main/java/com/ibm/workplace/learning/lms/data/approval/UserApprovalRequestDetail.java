// Stand-in for the learning server's approval data class UserApprovalRequestDetail (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.approval;

import com.ibm.workplace.learning.lms.data.enrollment.UserEnrollmentErrorType;

public class UserApprovalRequestDetail {
	private String firstName;
	private String lastName;
	private String userId;
	private String distinguishedName;
	private String emailAddress;
	private UserEnrollmentErrorType requestType;
	private String approvalRequestOid;
	private String[] approverDisplayNames;
	private boolean currentUserInApproverList;

	public String getFirstName() { return firstName; }
	public void setFirstName(String firstName) { this.firstName = firstName; }
	public String getLastName() { return lastName; }
	public void setLastName(String lastName) { this.lastName = lastName; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getDistinguishedName() { return distinguishedName; }
	public void setDistinguishedName(String distinguishedName) { this.distinguishedName = distinguishedName; }
	public String getEmailAddress() { return emailAddress; }
	public void setEmailAddress(String emailAddress) { this.emailAddress = emailAddress; }
	public UserEnrollmentErrorType getRequestType() { return requestType; }
	public void setRequestType(UserEnrollmentErrorType requestType) { this.requestType = requestType; }
	public String getApprovalRequestOid() { return approvalRequestOid; }
	public void setApprovalRequestOid(String approvalRequestOid) { this.approvalRequestOid = approvalRequestOid; }
	public String[] getApproverDisplayNames() { return approverDisplayNames; }
	public void setApproverDisplayNames(String[] approverDisplayNames) { this.approverDisplayNames = approverDisplayNames; }
	public boolean isCurrentUserInApproverList() { return currentUserInApproverList; }
	public void setCurrentUserInApproverList(boolean currentUserInApproverList) { this.currentUserInApproverList = currentUserInApproverList; }
}
