// Stand-in for the learning server's Enrollment service: answers from the in-memory store LmsStore.
package com.ibm.workplace.learning.lms.memory;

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
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegate;

public class EnrollmentServiceDelegateImpl implements EnrollmentServiceDelegate {
	public EnrollmentResult[] enrollUsers(String[] courseOids, String userOid, boolean enrollAnyway) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public EnrollmentResult[] enrollUsers(String courseOid, String[] userOids, boolean enrollAnyway) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public EnrollmentResult[] enroll(String[] courseOids, String userOid, UserEnrollmentErrorType[] acceptedErrorTypes) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public EnrollmentResult[] enroll(String courseOid, String[] userOids, UserEnrollmentErrorType[] acceptedErrorTypes) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public void addUsersToNoShowList(String courseOid, String[] userOids) throws LmsServiceException, LmsSecurityException {
	}

	public UnEnrollmentResult unEnrollUsers(String courseOid, String[] userOids, boolean removeFromDb) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public void removeUsersFromNoShowList(String courseOid, String[] enrollmentOids) throws LmsServiceException, LmsSecurityException {
	}

	public EnrolledCourse[] getEnrolledCoursesForUser(String locale, String userOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public EnrolledCourse[] getEnrolledCoursesForUserByInstructor(String userOid, String locale) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public EnrolledCertificate[] getEnrolledCertificatesForUser(String locale, String userOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public EnrolledCurriculum[] getEnrolledCurriculumsForUser(String locale, String userOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public EnrolledCourse[] getEnrolledCoursesForUser(String locale, String userOid, boolean flag) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public EnrolledCourse[] getEnrolledCoursesForUserByInstructor(String userOid, String locale, boolean flag) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public UnEnrollmentResult[] unEnrollUsers(String[] courseOids, String userOid, boolean removeFromDb) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public EnrolledUserSearchResult searchEnrolledUsers(String courseOid, EnrolledUserSearchCriteria criteria, EnrolledUserSortField sortField, String locale, boolean flag) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public EnrolledUserSearchResult searchEnrolledUsers(String courseOid, EnrolledUserSearchCriteria criteria, EnrolledUserSortField sortField, String sortOrder) throws LmsServiceException, LmsSecurityException {
		return null;
	}
}
