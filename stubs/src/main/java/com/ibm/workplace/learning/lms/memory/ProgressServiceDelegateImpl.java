// Stand-in for the learning server's Progress service: course and activity results of enrolments in the in-memory store LmsStore.
package com.ibm.workplace.learning.lms.memory;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import com.ibm.workplace.learning.lms.data.progress.ActivityInfo;
import com.ibm.workplace.learning.lms.data.progress.ActivityResult;
import com.ibm.workplace.learning.lms.data.progress.CourseResultData;
import com.ibm.workplace.learning.lms.data.progress.Result;
import com.ibm.workplace.learning.lms.data.progress.ResultStatus;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate;

public class ProgressServiceDelegateImpl implements ProgressServiceDelegate {
	static final String READ = "View_Results,Modify_Results";
	static final String WRITE = "Modify_Results";

	/** Element 0 stands for the course itself; the activities follow from 1. */
	public ActivityInfo[] getAllCourseActivities(String catalogEntryOid) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			store.check(READ, catalogEntryOid);
			LmsStore.CourseRec c = store.requireCourse(catalogEntryOid);
			ActivityInfo[] infos = new ActivityInfo[c.activities.size() + 1];
			infos[0] = new ActivityInfo();
			infos[0].setActivityTitle(c.title);
			infos[0].setActivityType("course");
			for (int i = 1; i < infos.length; i++) {
				String[] a = (String[]) c.activities.get(i - 1);
				infos[i] = new ActivityInfo();
				infos[i].setActivityTitle(a[0]);
				infos[i].setActivityType(a[1]);
			}
			return infos;
		}
	}

	public ActivityResult[] getActivitiesForUser(String enrollmentOid, String courseOid, String userOid) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			LmsStore.EnrollmentRec e = (LmsStore.EnrollmentRec) store.enrollments.get(enrollmentOid);
			if (e == null) e = find(store, userOid, courseOid);
			return activities(store, e);
		}
	}

	public ActivityResult[] getActivitiesForUser(String courseOid, String userOid) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			return activities(store, find(store, userOid, courseOid));
		}
	}

	/** [0] the course result, then one result per activity of the course. */
	private static ActivityResult[] activities(LmsStore store, LmsStore.EnrollmentRec e) throws LmsSecurityException {
		store.check(READ, e.target());
		LmsStore.CourseRec c = store.course(e.courseOid);
		ActivityResult[] results = new ActivityResult[c.activities.size() + 1];
		Result r = store.result(e);
		ActivityResult course = new ActivityResult();
		copy(r, course);
		course.setActivityName(c.title);
		course.setStatus(e.completed != null ? ResultStatus.STATUS_COMPLETED : r.getStartDate() != null ? ResultStatus.STATUS_INCOMPLETE : ResultStatus.STATUS_NOT_STARTED);
		results[0] = course;
		for (int i = 1; i < results.length; i++) {
			results[i] = store.activityResult(e, i);
		}
		return results;
	}

	public void updateCourseActivities(ActivityResult[] results) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			for (int i = 0; results != null && i < results.length; i++) {
				ActivityResult r = results[i];
				if (r == null) continue;
				LmsStore.EnrollmentRec e = enrollmentOf(store, r);
				store.check(WRITE, e.target());
				if (r.getActivityIndex() <= 0) {
					keep(store, e, r);
					continue;
				}
				ActivityResult kept = store.activityResult(e, r.getActivityIndex());
				copy(r, kept);
				if (r.getActivityName() != null) kept.setActivityName(r.getActivityName());
				if (r.getStatus() != null) kept.setStatus(r.getStatus());
				kept.setAttemptCount(r.getAttemptCount());
				kept.setOnline(r.isOnline());
				kept.setNormalizedScore(r.getNormalizedScore());
			}
		}
	}

	public CourseResultData getCourseResults(String courseOid) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			store.check(READ, courseOid);
			List list = new ArrayList();
			for (Iterator it = store.enrollmentsOf(courseOid).iterator(); it.hasNext();) {
				list.add(store.result((LmsStore.EnrollmentRec) it.next()));
			}
			return list.isEmpty() ? null : data(list);
		}
	}

	public CourseResultData getCourseResultsForUsers(String catalogEntryOid, String[] userOids) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			store.check(READ, catalogEntryOid);
			List list = new ArrayList();
			for (int i = 0; userOids != null && i < userOids.length; i++) {
				LmsStore.EnrollmentRec e = enrollment(store, userOids[i], catalogEntryOid);
				if (e != null) list.add(store.result(e));
			}
			return data(list);
		}
	}

	public CourseResultData getCourseResultsForUser(String courseOid, String userOid) throws LmsServiceException, LmsSecurityException {
		return getCourseResultsForUsers(courseOid, new String[] { userOid });
	}

	public Result[] getEnrollmentResults(String[] enrollmentOids) throws LmsServiceException, LmsSecurityException {
		Result[] results = new Result[enrollmentOids == null ? 0 : enrollmentOids.length];
		for (int i = 0; i < results.length; i++) {
			results[i] = getEnrollmentResult(enrollmentOids[i]);
		}
		return results;
	}

	public Result getEnrollmentResult(String enrollmentOid) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			LmsStore.EnrollmentRec e = (LmsStore.EnrollmentRec) store.enrollments.get(enrollmentOid);
			if (e == null) return null;
			store.check(READ, e.target());
			return store.result(e);
		}
	}

	public void updateResultOfCourseForUser(Result result) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			LmsStore.EnrollmentRec e = enrollmentOf(store, result);
			store.check(WRITE, e.target());
			keep(store, e, result);
		}
	}

	public void updateResultsOfCourseForUsers(CourseResultData[] data) throws LmsServiceException, LmsSecurityException {
		for (int i = 0; data != null && i < data.length; i++) {
			Result[] results = data[i] == null ? null : data[i].getCourseResults();
			for (int j = 0; results != null && j < results.length; j++) {
				if (results[j] != null) updateResultOfCourseForUser(results[j]);
			}
		}
	}

	/** Stores a course-level result; a satisfied or fully completed result completes the enrolment. */
	private static void keep(LmsStore store, LmsStore.EnrollmentRec e, Result r) {
		Result kept = store.result(e);
		copy(r, kept);
		boolean done = "true".equals(r.getSatisfed()) || (r.getCompletionAmount() != null && r.getCompletionAmount().doubleValue() >= 1);
		if (done) e.completed = r.getEndDate() != null ? r.getEndDate().getTime() : e.completed != null ? e.completed : new Date();
		if (!done) e.completed = null;
	}

	private static void copy(Result from, Result to) {
		to.setMinScore(from.getMinScore());
		to.setMaxScore(from.getMaxScore());
		to.setRawScore(from.getRawScore());
		to.setDuration(from.getDuration());
		to.setCompletionAmount(from.getCompletionAmount());
		to.setSatisfed(from.getSatisfed());
		to.setStartDate(from.getStartDate());
		to.setEndDate(from.getEndDate());
		if (to.getEnrollmentID() == null) {
			to.setForCredit(from.isForCredit()); // the server's flag: a caller's result doesn't change it
			to.setEnrollmentID(from.getEnrollmentID());
			to.setUserOId(from.getUserOId());
			to.setCourseID(from.getCourseID());
			to.setOfferingID(from.getOfferingID());
			to.setUserDisplayName(from.getUserDisplayName());
			to.setActivityIndex(from.getActivityIndex());
		}
	}

	private static LmsStore.EnrollmentRec enrollmentOf(LmsStore store, Result r) throws LmsServiceException {
		LmsStore.EnrollmentRec e = r.getEnrollmentID() == null ? null : (LmsStore.EnrollmentRec) store.enrollments.get(r.getEnrollmentID());
		if (e == null) e = find(store, r.getUserOId(), r.getOfferingID() != null && r.getOfferingID().length() > 0 ? r.getOfferingID() : r.getCourseID());
		return e;
	}

	private static LmsStore.EnrollmentRec find(LmsStore store, String userOid, String courseOid) throws LmsServiceException {
		LmsStore.EnrollmentRec e = enrollment(store, userOid, courseOid);
		if (e == null) throw new LmsServiceException("User " + userOid + " is not enrolled in " + courseOid);
		return e;
	}

	/** The user's enrolment in the course; the results pages pass a row's enrolment oid in the user's place, taken as it is. */
	private static LmsStore.EnrollmentRec enrollment(LmsStore store, String userOid, String courseOid) {
		LmsStore.EnrollmentRec e = userOid == null ? null : (LmsStore.EnrollmentRec) store.enrollments.get(userOid);
		LmsStore.UserRec u = store.user(userOid);
		return e != null ? e : u == null || courseOid == null ? null : store.enrollment(u.oid, courseOid);
	}

	private static CourseResultData data(List results) {
		CourseResultData d = new CourseResultData();
		d.setCourseResults((Result[]) results.toArray(new Result[results.size()]));
		return d;
	}
}
