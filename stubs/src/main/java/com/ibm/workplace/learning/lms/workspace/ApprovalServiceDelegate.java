// Stand-in for the learning server's Approval service interface (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.workspace;

import com.ibm.learning.common.delegate.Delegate;
import com.ibm.workplace.learning.lms.data.approval.CourseApprovalRequestDetail;
import com.ibm.workplace.learning.lms.data.approval.CourseRequestResult;
import com.ibm.workplace.learning.lms.data.approval.UserApprovalRequestDetail;
import com.ibm.workplace.learning.lms.data.approval.UserRequestResult;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;

public interface ApprovalServiceDelegate extends Delegate {
	UserApprovalRequestDetail[] getCourseApprovalList(String courseOid) throws LmsServiceException, LmsSecurityException;
	CourseRequestResult approveRequestsForCrs(String[] approvalRequestOids, String courseOid) throws LmsServiceException, LmsSecurityException;
	CourseRequestResult denyRequestsForCrs(String[] approvalRequestOids, String courseOid) throws LmsServiceException, LmsSecurityException;
	CourseApprovalRequestDetail[] findPendingApprovalsForStudentForInstructor(String userOid) throws LmsServiceException, LmsSecurityException;
	CourseApprovalRequestDetail[] getApprovalsForUser(String userOid) throws LmsServiceException, LmsSecurityException;
	UserRequestResult approveRequestsForUsr(String[] approvalRequestOids, String userOid) throws LmsServiceException, LmsSecurityException;
	UserRequestResult denyRequestsForUsr(String[] approvalRequestOids, String userOid) throws LmsServiceException, LmsSecurityException;
}
