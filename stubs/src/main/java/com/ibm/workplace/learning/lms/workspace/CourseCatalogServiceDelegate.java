// Stand-in for the learning server's CourseCatalog service interface (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.workspace;

import com.ibm.learning.common.delegate.Delegate;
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

public interface CourseCatalogServiceDelegate extends Delegate {
	SearchCatalogEntry[] searchOfferingCatalog(String query, String language, boolean flagA, boolean flagB) throws LmsServiceException, LmsSecurityException;
	CourseDetail getCourseDetailAndOfferings(String locale, String offeringOrCourseOid) throws LmsServiceException, LmsSecurityException;
	SearchResponse searchCatalog(SearchRequest request) throws LmsServiceException, LmsSecurityException;
	SearchResponse searchCatalogByInstructor(SearchRequest request, String locale) throws LmsServiceException, LmsSecurityException;
	CustomField[] getCustomFields() throws LmsServiceException, LmsSecurityException;
	boolean isCourseInstructor(String offeringOrCatalogOid) throws LmsServiceException, LmsSecurityException;
	SearchCatalogEntry[] searchOfferingCatalog(String query, String language, boolean showAllWaitlistedEnrolledOfferings, boolean flagB, boolean flagC) throws LmsServiceException, LmsSecurityException;
	Course[] getCoursesImTeaching(String userOid, String locale) throws LmsServiceException, LmsSecurityException;
	CertificateDetail getCertificateDetails(String locale, String catalogEntryOid) throws LmsServiceException, LmsSecurityException;
	CurriculumDetail getCurriculumDetails(String locale, String catalogEntryOid) throws LmsServiceException, LmsSecurityException;
	CourseDetail getCourseDetails(String locale, String courseOid) throws LmsServiceException, LmsSecurityException;
	Offering[] getAllScheduledOfferings(String courseOid) throws LmsServiceException, LmsSecurityException;
	SearchResponse searchMasters(SearchRequest request) throws LmsServiceException, LmsSecurityException;
	CourseDetail getCourseDetailAndOffering(String locale, String catalogEntryOid, String offeringOid) throws LmsServiceException, LmsSecurityException;
}
