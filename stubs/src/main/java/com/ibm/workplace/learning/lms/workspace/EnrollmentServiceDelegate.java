// Stand-in for the learning server's Enrollment service interface (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.workspace;

import com.ibm.learning.common.delegate.Delegate;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledCertificate;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledCourse;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledCurriculum;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUserSearchCriteria;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUserSearchResult;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUserSortField;
import com.ibm.workplace.learning.lms.data.enrollment.EnrollmentResult;
import com.ibm.workplace.learning.lms.data.enrollment.UnEnrollmentResult;
import com.ibm.workplace.learning.lms.data.enrollment.UserEnrollmentErrorType;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;

public interface EnrollmentServiceDelegate extends Delegate {
	EnrollmentResult[] enrollUsers(String[] courseOids, String userOid, boolean enrollAnyway) throws LmsServiceException, LmsSecurityException;
	EnrollmentResult[] enrollUsers(String courseOid, String[] userOids, boolean enrollAnyway) throws LmsServiceException, LmsSecurityException;
	EnrollmentResult[] enroll(String[] courseOids, String userOid, UserEnrollmentErrorType[] acceptedErrorTypes) throws LmsServiceException, LmsSecurityException;
	EnrollmentResult[] enroll(String courseOid, String[] userOids, UserEnrollmentErrorType[] acceptedErrorTypes) throws LmsServiceException, LmsSecurityException;
	void addUsersToNoShowList(String courseOid, String[] userOids) throws LmsServiceException, LmsSecurityException;
	UnEnrollmentResult unEnrollUsers(String courseOid, String[] userOids, boolean removeFromDb) throws LmsServiceException, LmsSecurityException;
	void removeUsersFromNoShowList(String courseOid, String[] enrollmentOids) throws LmsServiceException, LmsSecurityException;
	EnrolledCourse[] getEnrolledCoursesForUser(String locale, String userOid) throws LmsServiceException, LmsSecurityException;
	EnrolledCourse[] getEnrolledCoursesForUserByInstructor(String userOid, String locale) throws LmsServiceException, LmsSecurityException;
	EnrolledCertificate[] getEnrolledCertificatesForUser(String locale, String userOid) throws LmsServiceException, LmsSecurityException;
	EnrolledCurriculum[] getEnrolledCurriculumsForUser(String locale, String userOid) throws LmsServiceException, LmsSecurityException;
	EnrolledCourse[] getEnrolledCoursesForUser(String locale, String userOid, boolean flag) throws LmsServiceException, LmsSecurityException;
	EnrolledCourse[] getEnrolledCoursesForUserByInstructor(String userOid, String locale, boolean flag) throws LmsServiceException, LmsSecurityException;
	UnEnrollmentResult[] unEnrollUsers(String[] courseOids, String userOid, boolean removeFromDb) throws LmsServiceException, LmsSecurityException;
	EnrolledUserSearchResult searchEnrolledUsers(String courseOid, EnrolledUserSearchCriteria criteria, EnrolledUserSortField sortField, String locale, boolean flag) throws LmsServiceException, LmsSecurityException;
	EnrolledUserSearchResult searchEnrolledUsers(String courseOid, EnrolledUserSearchCriteria criteria, EnrolledUserSortField sortField, String sortOrder) throws LmsServiceException, LmsSecurityException;
}
