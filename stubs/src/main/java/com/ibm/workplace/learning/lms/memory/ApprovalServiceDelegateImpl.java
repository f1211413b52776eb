// Stand-in for the learning server's Approval service: pending enrolment requests in the in-memory store LmsStore.
package com.ibm.workplace.learning.lms.memory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.ibm.workplace.learning.lms.data.approval.CourseApprovalRequestDetail;
import com.ibm.workplace.learning.lms.data.approval.CourseRequestError;
import com.ibm.workplace.learning.lms.data.approval.CourseRequestResult;
import com.ibm.workplace.learning.lms.data.approval.UserApprovalRequestDetail;
import com.ibm.workplace.learning.lms.data.approval.UserRequestError;
import com.ibm.workplace.learning.lms.data.approval.UserRequestResult;
import com.ibm.workplace.learning.lms.data.enrollment.UserEnrollmentErrorType;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.ApprovalServiceDelegate;

public class ApprovalServiceDelegateImpl implements ApprovalServiceDelegate {
	public UserApprovalRequestDetail[] getCourseApprovalList(String courseOid) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			store.check("Enroll_Approvals", courseOid);
			List list = new ArrayList();
			for (Iterator it = store.approvals.values().iterator(); it.hasNext();) {
				LmsStore.ApprovalRec a = (LmsStore.ApprovalRec) it.next();
				if (!courseOid.equals(a.target()) && !courseOid.equals(a.courseOid)) continue;
				LmsStore.UserRec u = (LmsStore.UserRec) store.users.get(a.userOid);
				UserApprovalRequestDetail d = new UserApprovalRequestDetail();
				d.setApprovalRequestOid(a.oid);
				d.setFirstName(u.firstName);
				d.setLastName(u.lastName);
				d.setUserId(u.userId);
				d.setDistinguishedName(u.dn());
				d.setEmailAddress(u.email);
				d.setRequestType(new UserEnrollmentErrorType(a.type));
				d.setApproverDisplayNames(approvers(store, a));
				d.setCurrentUserInApproverList(isApprover(store, a));
				list.add(d);
			}
			return (UserApprovalRequestDetail[]) list.toArray(new UserApprovalRequestDetail[list.size()]);
		}
	}

	public CourseRequestResult approveRequestsForCrs(String[] approvalRequestOids, String courseOid) throws LmsServiceException, LmsSecurityException {
		List errors = decide(approvalRequestOids, true);
		CourseRequestResult r = new CourseRequestResult();
		if (!errors.isEmpty()) {
			CourseRequestError[] e = new CourseRequestError[errors.size()];
			for (int i = 0; i < e.length; i++) {
				e[i] = new CourseRequestError();
				e[i].setErrorType(new UserEnrollmentErrorType((String) errors.get(i)));
			}
			r.setRequestErrors(e);
		}
		return r;
	}

	public CourseRequestResult denyRequestsForCrs(String[] approvalRequestOids, String courseOid) throws LmsServiceException, LmsSecurityException {
		decide(approvalRequestOids, false);
		return new CourseRequestResult();
	}

	public UserRequestResult approveRequestsForUsr(String[] approvalRequestOids, String userOid) throws LmsServiceException, LmsSecurityException {
		return userResult(decide(approvalRequestOids, true));
	}

	public UserRequestResult denyRequestsForUsr(String[] approvalRequestOids, String userOid) throws LmsServiceException, LmsSecurityException {
		return userResult(decide(approvalRequestOids, false));
	}

	private static UserRequestResult userResult(List errors) {
		UserRequestResult r = new UserRequestResult();
		if (!errors.isEmpty()) {
			UserRequestError[] e = new UserRequestError[errors.size()];
			for (int i = 0; i < e.length; i++) {
				e[i] = new UserRequestError();
				e[i].setErrorType(new UserEnrollmentErrorType((String) errors.get(i)));
			}
			r.setErrors(e);
		}
		return r;
	}

	/** Approving enrols the user past every soft error; denying drops the request. Returns the error types that stood. */
	private static List decide(String[] oids, boolean approve) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			List errors = new ArrayList();
			for (int i = 0; oids != null && i < oids.length; i++) {
				LmsStore.ApprovalRec a = (LmsStore.ApprovalRec) store.approvals.get(oids[i]);
				if (a == null) {
					errors.add("TYPE_UNKNOWN");
					continue;
				}
				if (!isApprover(store, a)) store.check("Enroll_Approvals", null);
				store.approvals.remove(a.oid);
				if (approve) errors.addAll(store.enroll(a.userOid, a.target(), null));
			}
			return errors;
		}
	}

	public CourseApprovalRequestDetail[] findPendingApprovalsForStudentForInstructor(String userOid) throws LmsServiceException, LmsSecurityException {
		return forUser(userOid, true);
	}

	public CourseApprovalRequestDetail[] getApprovalsForUser(String userOid) throws LmsServiceException, LmsSecurityException {
		return forUser(userOid, false);
	}

	private CourseApprovalRequestDetail[] forUser(String userOid, boolean taughtOnly) throws LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			if (!taughtOnly) store.check("Enroll_Approvals", null);
			List list = new ArrayList();
			for (Iterator it = store.approvals.values().iterator(); it.hasNext();) {
				LmsStore.ApprovalRec a = (LmsStore.ApprovalRec) it.next();
				if (!a.userOid.equals(userOid) || (taughtOnly && !store.teaches(a.target()))) continue;
				LmsStore.CourseRec c = store.course(a.courseOid);
				CourseApprovalRequestDetail d = new CourseApprovalRequestDetail();
				d.setApprovalRequestOid(a.oid);
				d.setApprovalRequestType(a.type);
				d.setCourseOid(a.target());
				d.setCourseTitle(c.title);
				d.setCourseCode(c.code);
				d.setCourseType(String.valueOf(c.type));
				d.setApproverDisplayNames(approvers(store, a));
				d.setCurrentUserInApproverList(isApprover(store, a));
				list.add(d);
			}
			return (CourseApprovalRequestDetail[]) list.toArray(new CourseApprovalRequestDetail[list.size()]);
		}
	}

	private static String[] approvers(LmsStore store, LmsStore.ApprovalRec a) {
		List names = new ArrayList();
		for (int i = 0; i < a.approvers.size(); i++) {
			LmsStore.UserRec u = (LmsStore.UserRec) store.users.get(a.approvers.get(i));
			if (u != null) names.add(u.displayName());
		}
		return LmsStore.strings(names);
	}

	private static boolean isApprover(LmsStore store, LmsStore.ApprovalRec a) {
		LmsStore.UserRec me = store.currentUser();
		return me != null && a.approvers.contains(me.oid);
	}
}
