// Stand-in for the learning server's Enrollment service: enrolments, rosters and no-shows in the in-memory store LmsStore.
package com.ibm.workplace.learning.lms.memory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import com.ibm.workplace.learning.lms.data.enrollment.EnrolledCertificate;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledCourse;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledCurriculum;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUser;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUserSearchCriteria;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUserSearchResult;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUserSortField;
import com.ibm.workplace.learning.lms.data.enrollment.EnrollmentError;
import com.ibm.workplace.learning.lms.data.enrollment.EnrollmentResult;
import com.ibm.workplace.learning.lms.data.enrollment.UnEnrollmentError;
import com.ibm.workplace.learning.lms.data.enrollment.UnEnrollmentResult;
import com.ibm.workplace.learning.lms.data.enrollment.UserEnrollmentErrorType;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegate;

public class EnrollmentServiceDelegateImpl implements EnrollmentServiceDelegate {
	static final String READ = "Enroll_User,Enroll_Approvals,View_Results,Modify_Results";

	public EnrollmentResult[] enrollUsers(String[] courseOids, String userOid, boolean enrollAnyway) throws LmsServiceException, LmsSecurityException {
		return enroll(courseOids, new String[] { userOid }, enrollAnyway ? null : new ArrayList());
	}

	public EnrollmentResult[] enrollUsers(String courseOid, String[] userOids, boolean enrollAnyway) throws LmsServiceException, LmsSecurityException {
		return enroll(new String[] { courseOid }, userOids, enrollAnyway ? null : new ArrayList());
	}

	/**
	 * The "enrol anyway" of the caller (E&I results page): every soft error type is passed over, as by
	 * enrollUsers(.., true). The listed types are those an earlier try left standing, i.e. hard ones, which no choice lifts.
	 */
	public EnrollmentResult[] enroll(String[] courseOids, String userOid, UserEnrollmentErrorType[] acceptedErrorTypes) throws LmsServiceException, LmsSecurityException {
		return enrollUsers(courseOids, userOid, true);
	}

	public EnrollmentResult[] enroll(String courseOid, String[] userOids, UserEnrollmentErrorType[] acceptedErrorTypes) throws LmsServiceException, LmsSecurityException {
		return enrollUsers(courseOid, userOids, true);
	}

	/** One result per course (one user) or per user (one course), in input order. */
	private EnrollmentResult[] enroll(String[] courseOids, String[] userOids, List accepted) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			for (int i = 0; i < courseOids.length; i++) {
				store.check("Enroll_User", courseOids[i]);
			}
			EnrollmentResult[] results = new EnrollmentResult[courseOids.length * userOids.length];
			int n = 0;
			for (int i = 0; i < courseOids.length; i++) {
				for (int j = 0; j < userOids.length; j++) {
					results[n++] = result(courseOids[i], store.enroll(userOids[j], courseOids[i], accepted));
				}
			}
			return results;
		}
	}

	static EnrollmentResult result(String courseOid, List errorTypes) {
		EnrollmentResult r = new EnrollmentResult();
		r.setCourseOid(courseOid);
		if (!errorTypes.isEmpty()) {
			EnrollmentError[] errors = new EnrollmentError[errorTypes.size()];
			for (int i = 0; i < errors.length; i++) {
				errors[i] = new EnrollmentError();
				errors[i].setErrorType(new UserEnrollmentErrorType((String) errorTypes.get(i)));
			}
			r.setEnrollmentErrors(errors);
		}
		return r;
	}

	public void addUsersToNoShowList(String courseOid, String[] userOids) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			store.check("Enroll_User,Modify_Results", courseOid);
			for (int i = 0; userOids != null && i < userOids.length; i++) {
				LmsStore.EnrollmentRec e = store.enrollment(userOids[i], courseOid);
				if (e == null) throw new LmsServiceException("User " + userOids[i] + " is not enrolled in " + courseOid);
				e.status = LmsStore.NO_SHOW;
			}
		}
	}

	public void removeUsersFromNoShowList(String courseOid, String[] enrollmentOids) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			store.check("Enroll_User,Modify_Results", courseOid);
			for (int i = 0; enrollmentOids != null && i < enrollmentOids.length; i++) {
				LmsStore.EnrollmentRec e = (LmsStore.EnrollmentRec) store.enrollments.get(enrollmentOids[i]);
				if (e != null && e.status == LmsStore.NO_SHOW) e.status = LmsStore.ENROLLED;
			}
		}
	}

	public UnEnrollmentResult unEnrollUsers(String courseOid, String[] userOids, boolean removeFromDb) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			store.check("Enroll_User", courseOid);
			List errors = new ArrayList();
			for (int i = 0; userOids != null && i < userOids.length; i++) {
				String error = unEnroll(store, courseOid, userOids[i], removeFromDb);
				if (error != null) errors.add(error);
			}
			return unEnrollResult(errors);
		}
	}

	public UnEnrollmentResult[] unEnrollUsers(String[] courseOids, String userOid, boolean removeFromDb) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			List results = new ArrayList();
			for (int i = 0; courseOids != null && i < courseOids.length; i++) {
				store.check("Enroll_User", courseOids[i]);
				String error = unEnroll(store, courseOids[i], userOid, removeFromDb);
				if (error != null) results.add(unEnrollResult(Collections.singletonList(error)));
			}
			return results.isEmpty() ? null : (UnEnrollmentResult[]) results.toArray(new UnEnrollmentResult[results.size()]);
		}
	}

	/** Withdraws one user; a course that needs approval to withdraw is only left with the flag set. */
	private static String unEnroll(LmsStore store, String courseOid, String userOid, boolean approved) {
		LmsStore.EnrollmentRec e = store.enrollment(userOid, courseOid);
		if (e == null) return "TYPE_NOT_ENROLLED";
		LmsStore.CourseRec c = store.course(courseOid);
		if (c.withdrawApproval && !approved) return "TYPE_APPROVAL_REQUIRED";
		store.enrollments.remove(e.oid);
		return null;
	}

	private static UnEnrollmentResult unEnrollResult(List errorTypes) {
		UnEnrollmentResult r = new UnEnrollmentResult();
		if (!errorTypes.isEmpty()) {
			UnEnrollmentError[] errors = new UnEnrollmentError[errorTypes.size()];
			for (int i = 0; i < errors.length; i++) {
				errors[i] = new UnEnrollmentError();
				errors[i].setErrorType(new UserEnrollmentErrorType((String) errorTypes.get(i)));
			}
			r.setErrors(errors);
		}
		return r;
	}

	public EnrolledCourse[] getEnrolledCoursesForUser(String locale, String userOid) throws LmsServiceException, LmsSecurityException {
		return courses(userOid, false);
	}

	public EnrolledCourse[] getEnrolledCoursesForUser(String locale, String userOid, boolean flag) throws LmsServiceException, LmsSecurityException {
		return courses(userOid, false);
	}

	public EnrolledCourse[] getEnrolledCoursesForUserByInstructor(String userOid, String locale) throws LmsServiceException, LmsSecurityException {
		return courses(userOid, true);
	}

	public EnrolledCourse[] getEnrolledCoursesForUserByInstructor(String userOid, String locale, boolean flag) throws LmsServiceException, LmsSecurityException {
		return courses(userOid, true);
	}

	private EnrolledCourse[] courses(String userOid, boolean taughtOnly) throws LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			if (!taughtOnly) store.check(READ, null);
			List list = new ArrayList();
			for (Iterator it = enrollmentsOfType(store, userOid, 2).iterator(); it.hasNext();) {
				LmsStore.EnrollmentRec e = (LmsStore.EnrollmentRec) it.next();
				if (taughtOnly && !store.teaches(e.target())) continue;
				LmsStore.CourseRec c = store.course(e.courseOid);
				EnrolledCourse ec = new EnrolledCourse();
				ec.setEnrollmentOid(e.oid);
				ec.setCatalogEntryOid(c.oid);
				ec.setOfferingOid(e.offeringOid);
				ec.setTitle(c.title);
				ec.setCode(c.code);
				ec.setCourseType(String.valueOf(c.type));
				ec.setEnrollmentDate(e.enrolled);
				ec.setCompletionDate(e.completed);
				list.add(ec);
			}
			return (EnrolledCourse[]) list.toArray(new EnrolledCourse[list.size()]);
		}
	}

	public EnrolledCertificate[] getEnrolledCertificatesForUser(String locale, String userOid) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			store.check(READ, null);
			List list = new ArrayList();
			for (Iterator it = enrollmentsOfType(store, userOid, LmsStore.CERTIFICATE).iterator(); it.hasNext();) {
				LmsStore.EnrollmentRec e = (LmsStore.EnrollmentRec) it.next();
				LmsStore.CourseRec c = store.course(e.courseOid);
				EnrolledCertificate ec = new EnrolledCertificate();
				ec.setEnrollmentOid(e.oid);
				ec.setCatalogEntryOid(c.oid);
				ec.setTitle(c.title);
				ec.setCode(c.code);
				ec.setEnrollmentDate(e.enrolled);
				ec.setCompletionDate(e.completed);
				list.add(ec);
			}
			return (EnrolledCertificate[]) list.toArray(new EnrolledCertificate[list.size()]);
		}
	}

	public EnrolledCurriculum[] getEnrolledCurriculumsForUser(String locale, String userOid) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			store.check(READ, null);
			List list = new ArrayList();
			for (Iterator it = enrollmentsOfType(store, userOid, LmsStore.CURRICULUM).iterator(); it.hasNext();) {
				LmsStore.EnrollmentRec e = (LmsStore.EnrollmentRec) it.next();
				LmsStore.CourseRec c = store.course(e.courseOid);
				EnrolledCurriculum ec = new EnrolledCurriculum();
				ec.setEnrollmentOid(e.oid);
				ec.setCatalogEntryOid(c.oid);
				ec.setTitle(c.title);
				ec.setCode(c.code);
				ec.setEnrollmentDate(e.enrolled);
				ec.setCompletionDate(e.completed);
				list.add(ec);
			}
			return (EnrolledCurriculum[]) list.toArray(new EnrolledCurriculum[list.size()]);
		}
	}

	/** The user's enrolments in curricula (0), certificates (1) or courses (2 = any course type). */
	private static List enrollmentsOfType(LmsStore store, String userOid, int type) {
		List list = new ArrayList();
		LmsStore.UserRec u = store.user(userOid);
		if (u == null) return list;
		for (Iterator it = store.enrollmentsOfUser(u.oid).iterator(); it.hasNext();) {
			LmsStore.EnrollmentRec e = (LmsStore.EnrollmentRec) it.next();
			int t = store.course(e.courseOid).type;
			if (type >= 2 ? t >= 2 : t == type) list.add(e);
		}
		return list;
	}

	public EnrolledUserSearchResult searchEnrolledUsers(String courseOid, EnrolledUserSearchCriteria criteria, EnrolledUserSortField sortField, String locale, boolean flag) throws LmsServiceException, LmsSecurityException {
		return searchEnrolledUsers(courseOid, criteria, sortField, locale);
	}

	/** Enrolled users of the course or offering whose user id matches criteria.userId ("*" wildcards), sorted by user id. */
	public EnrolledUserSearchResult searchEnrolledUsers(String courseOid, EnrolledUserSearchCriteria criteria, EnrolledUserSortField sortField, String sortOrder) throws LmsServiceException, LmsSecurityException {
		final LmsStore store = LmsStore.get();
		synchronized (store) {
			store.check(READ, courseOid);
			store.requireCourse(courseOid);
			String pattern = criteria == null || criteria.getUserId() == null ? "*" : criteria.getUserId();
			List list = new ArrayList();
			for (Iterator it = store.enrollmentsOf(courseOid).iterator(); it.hasNext();) {
				LmsStore.EnrollmentRec e = (LmsStore.EnrollmentRec) it.next();
				LmsStore.UserRec u = (LmsStore.UserRec) store.users.get(e.userOid);
				if (u == null || !UserSearchServiceDelegateImpl.matches(u.userId, pattern)) continue;
				EnrolledUser eu = new EnrolledUser();
				eu.setOid(u.oid);
				eu.setLdapId(u.userId);
				eu.setFirstName(u.firstName);
				eu.setLastName(u.lastName);
				eu.setEmailAddress(u.email);
				eu.setDistinguishedName(u.dn());
				eu.setEnrollmentOid(e.oid);
				eu.setEnrollmentStatus(e.status);
				eu.setEnrollmentDate(e.enrolled);
				eu.setCompletionDate(e.completed);
				list.add(eu);
			}
			Collections.sort(list, new Comparator() {
				public int compare(Object a, Object b) {
					return ((EnrolledUser) a).getLdapId().compareToIgnoreCase(((EnrolledUser) b).getLdapId());
				}
			});
			EnrolledUserSearchResult result = new EnrolledUserSearchResult();
			result.setEnrolledUsers((EnrolledUser[]) list.toArray(new EnrolledUser[list.size()]));
			return result;
		}
	}
}
