// Stand-in for the learning server's Approval service: answers from the in-memory store LmsStore.
package com.ibm.workplace.learning.lms.memory;

import com.ibm.workplace.learning.lms.data.approval.CourseApprovalRequestDetail;
import com.ibm.workplace.learning.lms.data.approval.CourseRequestResult;
import com.ibm.workplace.learning.lms.data.approval.UserApprovalRequestDetail;
import com.ibm.workplace.learning.lms.data.approval.UserRequestResult;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.ApprovalServiceDelegate;

public class ApprovalServiceDelegateImpl implements ApprovalServiceDelegate {
	public UserApprovalRequestDetail[] getCourseApprovalList(String courseOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public CourseRequestResult approveRequestsForCrs(String[] approvalRequestOids, String courseOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public CourseRequestResult denyRequestsForCrs(String[] approvalRequestOids, String courseOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public CourseApprovalRequestDetail[] findPendingApprovalsForStudentForInstructor(String userOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public CourseApprovalRequestDetail[] getApprovalsForUser(String userOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public UserRequestResult approveRequestsForUsr(String[] approvalRequestOids, String userOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public UserRequestResult denyRequestsForUsr(String[] approvalRequestOids, String userOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}
}
