// Stand-in for the learning server's Progress service interface (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.workspace;

import com.ibm.learning.common.delegate.Delegate;
import com.ibm.workplace.learning.lms.data.enrollment.EnrollmentResult;
import com.ibm.workplace.learning.lms.data.progress.ActivityInfo;
import com.ibm.workplace.learning.lms.data.progress.ActivityResult;
import com.ibm.workplace.learning.lms.data.progress.CourseResultData;
import com.ibm.workplace.learning.lms.data.progress.Result;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;

public interface ProgressServiceDelegate extends Delegate {
	ActivityInfo[] getAllCourseActivities(String catalogEntryOid) throws LmsServiceException, LmsSecurityException;
	ActivityResult[] getActivitiesForUser(String enrollmentOid, String courseOid, String userOid) throws LmsServiceException, LmsSecurityException;
	ActivityResult[] getActivitiesForUser(String courseOid, String userOid) throws LmsServiceException, LmsSecurityException;
	void updateCourseActivities(ActivityResult[] results) throws LmsServiceException, LmsSecurityException;
	CourseResultData getCourseResults(String courseOid) throws LmsServiceException, LmsSecurityException;
	void updateResultOfCourseForUser(Result result) throws LmsServiceException, LmsSecurityException;
	void updateResultsOfCourseForUsers(CourseResultData[] data) throws LmsServiceException, LmsSecurityException;
	CourseResultData getCourseResultsForUsers(String catalogEntryOid, String[] userOids) throws LmsServiceException, LmsSecurityException;
	CourseResultData getCourseResultsForUser(String courseOid, String userOid) throws LmsServiceException, LmsSecurityException;
	Result[] getEnrollmentResults(String[] enrollmentOids) throws LmsServiceException, LmsSecurityException;
	Result getEnrollmentResult(String enrollmentOid) throws LmsServiceException, LmsSecurityException;
}
