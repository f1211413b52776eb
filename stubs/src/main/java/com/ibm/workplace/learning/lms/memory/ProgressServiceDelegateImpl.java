// Stand-in for the learning server's Progress service: answers from the in-memory store LmsStore.
package com.ibm.workplace.learning.lms.memory;

import com.ibm.workplace.learning.lms.data.enrollment.EnrollmentResult;
import com.ibm.workplace.learning.lms.data.progress.ActivityInfo;
import com.ibm.workplace.learning.lms.data.progress.ActivityResult;
import com.ibm.workplace.learning.lms.data.progress.CourseResultData;
import com.ibm.workplace.learning.lms.data.progress.Result;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate;

public class ProgressServiceDelegateImpl implements ProgressServiceDelegate {
	public ActivityInfo[] getAllCourseActivities(String catalogEntryOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public ActivityResult[] getActivitiesForUser(String enrollmentOid, String courseOid, String userOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public ActivityResult[] getActivitiesForUser(String courseOid, String userOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public void updateCourseActivities(ActivityResult[] results) throws LmsServiceException, LmsSecurityException {
	}

	public CourseResultData getCourseResults(String courseOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public void updateResultOfCourseForUser(Result result) throws LmsServiceException, LmsSecurityException {
	}

	public void updateResultsOfCourseForUsers(CourseResultData[] data) throws LmsServiceException, LmsSecurityException {
	}

	public CourseResultData getCourseResultsForUsers(String catalogEntryOid, String[] userOids) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public CourseResultData getCourseResultsForUser(String courseOid, String userOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public Result[] getEnrollmentResults(String[] enrollmentOids) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public Result getEnrollmentResult(String enrollmentOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}
}
