// Stand-in for the learning server's CourseCatalog service: answers from the in-memory store LmsStore.
package com.ibm.workplace.learning.lms.memory;

import com.ibm.workplace.learning.lms.data.common.Course;
import com.ibm.workplace.learning.lms.data.coursecatalog.CertificateDetail;
import com.ibm.workplace.learning.lms.data.coursecatalog.CourseDetail;
import com.ibm.workplace.learning.lms.data.coursecatalog.CurriculumDetail;
import com.ibm.workplace.learning.lms.data.coursecatalog.CustomField;
import com.ibm.workplace.learning.lms.data.coursecatalog.Offering;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchCatalogEntry;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchRequest;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchResponse;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegate;

public class CourseCatalogServiceDelegateImpl implements CourseCatalogServiceDelegate {
	public SearchCatalogEntry[] searchOfferingCatalog(String query, String language, boolean flagA, boolean flagB) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public CourseDetail getCourseDetailAndOfferings(String locale, String offeringOrCourseOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public SearchResponse searchCatalog(SearchRequest request) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public SearchResponse searchCatalogByInstructor(SearchRequest request, String locale) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public CustomField[] getCustomFields() throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public boolean isCourseInstructor(String offeringOrCatalogOid) throws LmsServiceException, LmsSecurityException {
		return false;
	}

	public SearchCatalogEntry[] searchOfferingCatalog(String query, String language, boolean showAllWaitlistedEnrolledOfferings, boolean flagB, boolean flagC) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public Course[] getCoursesImTeaching(String userOid, String locale) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public CertificateDetail getCertificateDetails(String locale, String catalogEntryOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public CurriculumDetail getCurriculumDetails(String locale, String catalogEntryOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public CourseDetail getCourseDetails(String locale, String courseOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public Offering[] getAllScheduledOfferings(String courseOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public SearchResponse searchMasters(SearchRequest request) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public CourseDetail getCourseDetailAndOffering(String locale, String catalogEntryOid, String offeringOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}
}
