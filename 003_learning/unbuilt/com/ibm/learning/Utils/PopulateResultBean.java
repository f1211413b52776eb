/*
 * Turns enrollment results into beans for a confirmation view. Each course or user in the input
 * list is paired with the EnrollmentResult at the same index, and a waitlist flag is settled for
 * it, asking the course catalog service only when that result carries errors. A result bean is
 * then built from these values. Each bean passes through a determineErrorResponse overload, which
 * maps the first recognised error type to a localized message plus enroll, do-nothing and waitlist
 * labels from one resource bundle. The two determineForceEnrollErrorResponse overloads apply the
 * same mapping after first clearing earlier error text, and the class keeps no state between
 * calls.
 */
package com.ibm.learning.Utils;

import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.ResultCourseBean;
import com.ibm.learning.test.model.ResultUserBean;
import com.ibm.learning.test.model.UserBean;
import com.ibm.workplace.learning.lms.data.coursecatalog.CourseDetail;
import com.ibm.workplace.learning.lms.data.enrollment.EnrollmentError;
import com.ibm.workplace.learning.lms.data.enrollment.EnrollmentResult;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegateFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
* This class is used to generate the result beans that
* will be displayed in the confirm page if there any errors. 
*/
public class PopulateResultBean {

	/**
	* Constructor
	*/
	public PopulateResultBean(){}
	
	/**
	 *	This method returns a list of ResultCourseBean objects
	 *	in sequential order, based on the CourseBean and
	 *	EnrollmentResult objects passed in
	 */
	public List generateCourseResultBeans(List courseList, EnrollmentResult[] eResultArray, Locale locale)
	throws LmsServiceException,LmsSecurityException {
		
		// retrieve the values from CourseBean and pack into 
		// ResultCourseBean along with the Enrollment result
		// repeat for all the CourseBeans
		ArrayList resultCoursesList = new ArrayList();
		
		// Loops by index because eResultArray is read at the same position. The array needs at
		// least courseList.size() entries or the read throws ArrayIndexOutOfBoundsException. An
		// empty courseList returns an empty list without touching the array or the catalog
		// service.
		for (int i=0; i< courseList.size(); i++){

			// Each element must be a CourseBean; any other type fails here with
			// ClassCastException.
			CourseBean coursebean = (CourseBean)courseList.get(i);
			
			// extract the values for a course
			String courseOid = coursebean.getMCourseOid();
			String courseName = coursebean.getMCourseName();
			String courseNumber = coursebean.getMCourseNumber();
			String courseType = coursebean.getMCourseType();
			String city = coursebean.getMCourseCity();
			String location = coursebean.getMCourseLocation();
			Date startDate = coursebean.getDateStart();
			Date endDate = coursebean.getDateEnd();
			// Placeholder only, since both branches below overwrite it.
			boolean courseWaitlist = false;
			
			// The result at index i is taken to belong to the course at index i, so the caller
			// must keep both inputs in the same order.
			EnrollmentResult eResult = eResultArray[i];
			EnrollmentError[] eErrors = eResult.getEnrollmentErrors();
			// The catalog is consulted only for a failed enrollment whose bean reports
			// isCourseTypeCourse() as true. A successful result, a null or zero-length error
			// array, or any other course type uses the waitlist flag already on the CourseBean, so
			// successful rows cost no service call.
			if (eErrors != null && eErrors.length > 0 && coursebean.isCourseTypeCourse()) {
				//get the course detail and offering detail for the particular course enroll being dealt with.
				String localeString = locale.getLanguage();
				// Only the language part of the locale goes to the catalog, so a Locale of en_US
				// is sent as en.
				String catalogOid = coursebean.getMCatalogEntryOid();
				String offeringOid = coursebean.getMOfferingOid();

				// A fresh delegate is created from the factory's INSTANCE for every failed row;
				// nothing is cached across iterations.
				CourseCatalogServiceDelegate catalogService = (CourseCatalogServiceDelegate) CourseCatalogServiceDelegateFactory.INSTANCE
						.create();
				CourseDetail courseDetail = null;
				// With an offering oid, that offering is fetched together with the course; without
				// one, only the catalog entry is looked up. Either call may throw
				// LmsServiceException or LmsSecurityException, which ends the whole method with no
				// list returned.
				if (offeringOid != null) {
					courseDetail = catalogService.getCourseDetailAndOffering(localeString, catalogOid, offeringOid);
				} else {
					courseDetail = catalogService.getCourseDetails(localeString, catalogOid);
				}
				// For this row, the catalog's waitlist flag replaces the one held on the
				// CourseBean.
				courseWaitlist = courseDetail.getHasWaitList();
			} else {
				courseWaitlist = coursebean.hasWaitlist();
			}
			
			// The error array goes into the bean unchanged, because determineErrorResponse reads
			// it back from the bean to choose the message and actions.
			ResultCourseBean rCourseBean = new ResultCourseBean(courseOid, courseName, courseNumber, 
								courseType, city, location, startDate, endDate, 
								eErrors, courseWaitlist);

			// The overload sets the message, the actions and errorResult on this same bean and
			// returns it.
			rCourseBean = determineErrorResponse(rCourseBean, locale);
			resultCoursesList.add(rCourseBean);
		}			
		
		// Shrinks the backing array to the element count before returning. The list order matches
		// courseList, one result bean per course.
		resultCoursesList.trimToSize();
		
		
		return resultCoursesList;
	}
	
	/**
	 *	This method returns a list of ResultUserBean objects
	 *	in sequential order, based on the UserBean and
	 *	EnrollmentResult objects passed in
	 */
	public List generateUserResultBeans(List userList, String catalogEntryOid, String offeringOid, EnrollmentResult[] resultsArray, Locale locale, boolean hasWaitlist) 	
	throws LmsServiceException,LmsSecurityException {
		
		// Built in the same order as userList, one ResultUserBean per user.
		ArrayList resultUsersList = new ArrayList();
		
		// As with courses, resultsArray[i] must exist for every index of userList, or the read
		// throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < userList.size(); i++){

			UserBean userbean = (UserBean) userList.get(i);
			
			// extract the values for a user
			String title = userbean.getMTitle();
			// Every user row gets the course oid of resultsArray[0] as its courseName, so all rows
			// carry the same value.
			String courseName = resultsArray[0].getCourseOid();
			// StringBuffer.append writes a null name part as the text null, so a missing last name
			// yields the first name, a space and null.
			String userName = new StringBuffer().append(userbean.getMFirstName()).append(" ").append(userbean.getMLastName()).toString();
			String userID = userbean.getMUserId();
			String email = userbean.getMEmailAddress();
			String distinguishedName = userbean.getMDistinguishedName();
			
			// Each user's errors come from the result at the same index as the user.
			EnrollmentResult eResult = resultsArray[i];		
			EnrollmentError[] eErrors = eResult.getEnrollmentErrors();
			//if there was an error, determine if waitlist is allowed. 
			if (eErrors != null && eErrors.length > 0 && offeringOid != null && offeringOid.length() > 0) {
				//get the offering and check if it has waitlist
				String localeString = locale.getLanguage();
				// The lookup runs only when this user's enrollment failed and a non-empty offering
				// oid was given. catalogEntryOid is passed as it is, without a check.
				CourseCatalogServiceDelegate catalogService = (CourseCatalogServiceDelegate) CourseCatalogServiceDelegateFactory.INSTANCE
						.create();
				CourseDetail courseDetail = catalogService.getCourseDetailAndOffering(localeString, catalogEntryOid, offeringOid);
				// hasWaitlist is the method parameter itself, so a value fetched here stays in
				// effect for every later user in the loop, including users whose enrollment
				// succeeded.
				hasWaitlist = courseDetail.getHasWaitList();
			}
			// The waitlist flag stored on the bean later decides whether determineErrorResponse
			// offers a waitlist action.
			ResultUserBean rUserbean = 	new ResultUserBean(title, courseName, userName, userID, email, distinguishedName, 
						eErrors, hasWaitlist);
			rUserbean = determineErrorResponse(rUserbean, locale);
			resultUsersList.add(rUserbean);
		}
		
		// Capacity is trimmed to the count of users before the list is returned.
		resultUsersList.trimToSize();
		
		return resultUsersList;
	}
	
	/**
	 *	This method populates the ResultCourseBean with the appropriate
	 * error and action messages from the nls bundle, based on the error 
	 * codes returned from the EnrollService
	 */
	public ResultCourseBean determineErrorResponse(ResultCourseBean rCourseBean, Locale locale){
		
		// A null error array means success. A non-null array, even of length zero, takes the error
		// path below.
		EnrollmentError[] eErrors = rCourseBean.getEnrollmentErrors();
		// The bundle is loaded on every call with ResourceBundle's usual locale fallback. A
		// missing bundle throws MissingResourceException, as does any absent key passed to
		// getString below.
		ResourceBundle bundle = ResourceBundle.getBundle("nls/EnrollmentsAndInvitesPortletErrors", locale);
		
		// Stays empty if no error type in the array is recognised.
		String errorMessage = "";

		if (eErrors == null) {
			//user was successfully enrolled, or scheduled, or added to waitlist etc.
			rCourseBean.setErrorResult(false);
			return rCourseBean;
		} else {
			// Scans errors in array order and stops at the first type it recognises, skipping the
			// rest. For errors [an unlisted type, TYPE_OFFERING_FULL], the message and actions
			// come from TYPE_OFFERING_FULL alone, and any entries after it are ignored.
			for (int i = 0; i < eErrors.length; i++){
				String errorName = eErrors[i].getErrorType().getValue();
				
				// Calendar conflicts offer enroll anyway and do nothing, plus a waitlist action
				// only when the bean's waitlist flag is true; the not-on-list, registration-period
				// and prerequisite cases below follow the same pattern.
				if (errorName.equals("TYPE_CALENDAR_CONFLICT")) {
					errorMessage = bundle.getString("TYPE_CALENDAR_CONFLICT");
					rCourseBean.setEnrollAnywayAction(bundle.getString("enroll"));
					rCourseBean.setDoNothingAction(bundle.getString("doNothing"));
					
					if (rCourseBean.hasWaitlist()) {
						rCourseBean.setWaitlistAction(bundle.getString("waitlist"));
					}
					break;
				} else if (errorName.equals("TYPE_NOT_ON_ENROLLED_LIST")) {
					errorMessage = bundle.getString("TYPE_NOT_ON_ENROLLED_LIST");
					rCourseBean.setEnrollAnywayAction(bundle.getString("enroll"));
					rCourseBean.setDoNothingAction(bundle.getString("doNothing"));
					
					if (rCourseBean.hasWaitlist()) {
						rCourseBean.setWaitlistAction(bundle.getString("waitlist"));
					}
					break;
				} else if (errorName.equals("TYPE_ALREADY_ENROLLED")) {
					errorMessage = bundle.getString("TYPE_ALREADY_ENROLLED");
					// Already enrolled offers no enroll action, and no waitlist action is set here
					// either. The null becomes an empty string after the loop.
					rCourseBean.setEnrollAnywayAction(null);
					rCourseBean.setDoNothingAction(bundle.getString("doNothing"));
					break;
				} else if (errorName.equals("TYPE_SIMILAR_ENROLLED")) {
					errorMessage = bundle.getString("TYPE_SIMILAR_ENROLLED");
					// A similar enrollment offers enroll and do nothing but never a waitlist
					// action, whatever the flag.
					rCourseBean.setEnrollAnywayAction(bundle.getString("enroll"));
					rCourseBean.setDoNothingAction(bundle.getString("doNothing"));
					break;
				} else if (errorName.equals("TYPE_PENDING_APPROVAL")) {
					errorMessage = bundle.getString("TYPE_PENDING_APPROVAL");
					// Pending approval behaves like already enrolled: do nothing is the only label
					// this branch sets.
					rCourseBean.setEnrollAnywayAction(null);
					rCourseBean.setDoNothingAction(bundle.getString("doNothing"));
					break;
				} else if (errorName.equals("TYPE_BEFORE_REGISTRATION_PERIOD")) {
					errorMessage = bundle.getString("TYPE_BEFORE_REGISTRATION_PERIOD");
					rCourseBean.setEnrollAnywayAction(bundle.getString("enroll"));
					rCourseBean.setDoNothingAction(bundle.getString("doNothing"));
					
					if (rCourseBean.hasWaitlist()) {
						rCourseBean.setWaitlistAction(bundle.getString("waitlist"));
					}
					break;
				} else if (errorName.equals("TYPE_AFTER_REGISTRATION_PERIOD")) {
					errorMessage = bundle.getString("TYPE_AFTER_REGISTRATION_PERIOD");
					rCourseBean.setEnrollAnywayAction(bundle.getString("enroll"));
					rCourseBean.setDoNothingAction(bundle.getString("doNothing"));
					
					if (rCourseBean.hasWaitlist()) {
						rCourseBean.setWaitlistAction(bundle.getString("waitlist"));
					}
					break;
				} else if (errorName.equals("TYPE_OFFERING_FULL")) {
					errorMessage = bundle.getString("TYPE_OFFERING_FULL");
					// A full offering offers no enroll action, but it still offers waitlist when
					// the bean has one.
					rCourseBean.setEnrollAnywayAction(null);
					rCourseBean.setDoNothingAction(bundle.getString("doNothing"));
					
					if (rCourseBean.hasWaitlist()) {
						rCourseBean.setWaitlistAction(bundle.getString("waitlist"));
					}
					break;
				} else if (errorName.equals("TYPE_UNMET_PREREQUISITES")) {
					errorMessage = bundle.getString("TYPE_UNMET_PREREQUISITES");
					rCourseBean.setEnrollAnywayAction(bundle.getString("enroll"));
					rCourseBean.setDoNothingAction(bundle.getString("doNothing"));
					
					if (rCourseBean.hasWaitlist()) {
						rCourseBean.setWaitlistAction(bundle.getString("waitlist"));
					}
					break;
				} else if (errorName.equals("TYPE_UNKNOWN")) {
					errorMessage = bundle.getString("TYPE_UNKNOWN");
					// TYPE_UNKNOWN sets only the do-nothing label and leaves any enroll or
					// waitlist label already on the bean unchanged.
					rCourseBean.setDoNothingAction(bundle.getString("doNothing"));
					break;
				}
			}
			
		
			// Error text accumulates. A bean already holding text A ends with A, a space, then the
			// new message, so a second call on the same bean adds the message again.
			if (rCourseBean.getMErrorString() != null && !rCourseBean.getMErrorString().equals("")) {
				//if there is already an error in the object, attach this one to it
				errorMessage = new StringBuffer(rCourseBean.getMErrorString()).append(" ").append(errorMessage).toString();
				rCourseBean.setMErrorString(errorMessage);
			} else if (errorMessage != null && !errorMessage.equals("")) {
				// Without prior text, the message is stored only when one was found; an empty
				// message leaves the error string as it was.
				rCourseBean.setMErrorString(errorMessage);
			}
			// Only null labels are replaced with empty strings. A label set by an earlier call on
			// the same bean therefore survives when this pass does not overwrite it.
			if(rCourseBean.getEnrollAnywayAction()==null)
				rCourseBean.setEnrollAnywayAction("");
			if(rCourseBean.getWaitlistAction()==null)
				rCourseBean.setWaitlistAction("");
			if(rCourseBean.getDoNothingAction()==null)
				rCourseBean.setDoNothingAction("");
			
			// Any non-null error array marks the bean as an error result, even when no type was
			// recognised and the message stayed empty.
			rCourseBean.setErrorResult(true);
		}		

		return rCourseBean;
	}
	
	/**
	 *	This method populates the ResultUserBean with the appropriate
	 * error and action messages from the nls bundle, based on the error 
	 * codes returned from the EnrollService
	 */
	public ResultUserBean determineErrorResponse(ResultUserBean rUserbean, Locale locale)	{
		
		// Mirrors the course overload on a ResultUserBean. Each error type maps to the same
		// message key and the same set of actions.
		EnrollmentError[] eErrors = rUserbean.getEnrollmentErrors();
		ResourceBundle bundle = ResourceBundle.getBundle("nls/EnrollmentsAndInvitesPortletErrors", locale);

		// A null array returns at once with errorResult false, leaving any earlier message or
		// labels on the bean in place.
		if (eErrors == null) {
			//user was successfully enrolled, or scheduled, or added to waitlist etc.
			rUserbean.setErrorResult(false);
			return rUserbean;
		} else {
			String errorMessage = "";
			// The first recognised type wins. An empty array runs no iterations yet still ends
			// with errorResult true.
			for (int i = 0; i < eErrors.length; i++){
				String errorName = eErrors[i].getErrorType().getValue();
				
				if (errorName.equals("TYPE_CALENDAR_CONFLICT")) {
					errorMessage = bundle.getString("TYPE_CALENDAR_CONFLICT");
					rUserbean.setEnrollAnywayAction(bundle.getString("enroll"));
					rUserbean.setDoNothingAction(bundle.getString("doNothing"));
					
					if (rUserbean.hasWaitlist()) {
						// The waitlist label depends on the flag the bean was built with, which
						// for users can come from the catalog lookup in generateUserResultBeans.
						rUserbean.setWaitlistAction(bundle.getString("waitlist"));
					}
					break;
				} else if (errorName.equals("TYPE_NOT_ON_ENROLLED_LIST")) {
					errorMessage = bundle.getString("TYPE_NOT_ON_ENROLLED_LIST");
					rUserbean.setEnrollAnywayAction(bundle.getString("enroll"));
					rUserbean.setDoNothingAction(bundle.getString("doNothing"));
					
					if (rUserbean.hasWaitlist()) {
						rUserbean.setWaitlistAction(bundle.getString("waitlist"));
					}
					break;
				} else if (errorName.equals("TYPE_ALREADY_ENROLLED")) {
					errorMessage = bundle.getString("TYPE_ALREADY_ENROLLED");
					// The enroll label is nulled here and becomes an empty string after the loop.
					rUserbean.setEnrollAnywayAction(null);
					rUserbean.setDoNothingAction(bundle.getString("doNothing"));
					break;
				} else if (errorName.equals("TYPE_SIMILAR_ENROLLED")) {
					errorMessage = bundle.getString("TYPE_SIMILAR_ENROLLED");
					rUserbean.setEnrollAnywayAction(bundle.getString("enroll"));
					rUserbean.setDoNothingAction(bundle.getString("doNothing"));
					break;
				} else if (errorName.equals("TYPE_PENDING_APPROVAL")) {
					errorMessage = bundle.getString("TYPE_PENDING_APPROVAL");
					rUserbean.setEnrollAnywayAction(null);
					rUserbean.setDoNothingAction(bundle.getString("doNothing"));
					break;
				} else if (errorName.equals("TYPE_BEFORE_REGISTRATION_PERIOD")) {
					errorMessage = bundle.getString("TYPE_BEFORE_REGISTRATION_PERIOD");
					rUserbean.setEnrollAnywayAction(bundle.getString("enroll"));
					rUserbean.setDoNothingAction(bundle.getString("doNothing"));
					
					if (rUserbean.hasWaitlist()) {
						rUserbean.setWaitlistAction(bundle.getString("waitlist"));
					}
					break;
				} else if (errorName.equals("TYPE_AFTER_REGISTRATION_PERIOD")) {
					errorMessage = bundle.getString("TYPE_AFTER_REGISTRATION_PERIOD");
					rUserbean.setEnrollAnywayAction(bundle.getString("enroll"));
					rUserbean.setDoNothingAction(bundle.getString("doNothing"));
					if (rUserbean.hasWaitlist()) {
						rUserbean.setWaitlistAction(bundle.getString("waitlist"));
					}
					break;
				} else if (errorName.equals("TYPE_OFFERING_FULL")) {
					errorMessage = bundle.getString("TYPE_OFFERING_FULL");
					// As for courses, a full offering removes the enroll label but keeps the
					// waitlist option when the flag is set.
					rUserbean.setEnrollAnywayAction(null);
					rUserbean.setDoNothingAction(bundle.getString("doNothing"));
					
					if (rUserbean.hasWaitlist()) {
						rUserbean.setWaitlistAction(bundle.getString("waitlist"));
					}
					break;
				} else if (errorName.equals("TYPE_UNMET_PREREQUISITES")) {
					errorMessage = bundle.getString("TYPE_UNMET_PREREQUISITES");
					rUserbean.setEnrollAnywayAction(bundle.getString("enroll"));
					rUserbean.setDoNothingAction(bundle.getString("doNothing"));
					
					if (rUserbean.hasWaitlist()) {
						rUserbean.setWaitlistAction(bundle.getString("waitlist"));
					}
					break;
				} else if (errorName.equals("TYPE_UNKNOWN")) {
					errorMessage = bundle.getString("TYPE_UNKNOWN");
					// Only do nothing is set. Enroll and waitlist become empty strings below
					// unless an earlier pass left values on them.
					rUserbean.setDoNothingAction(bundle.getString("doNothing"));
					break;
				}
				
			}
			
			// Appends to existing text exactly as the course overload does, separated by one
			// space.
			if (rUserbean.getMErrorString() != null && !rUserbean.getMErrorString().equals("")) {
				//if there is already an error in the object, attach this one to it
				errorMessage = new StringBuffer(rUserbean.getMErrorString()).append(" ").append(errorMessage).toString();
				rUserbean.setMErrorString(errorMessage);
			} else if (errorMessage != null && !errorMessage.equals("")) {
				rUserbean.setMErrorString(errorMessage);
			}
			// Null labels become empty strings, so callers read non-null action labels from any
			// error bean.
			if(rUserbean.getEnrollAnywayAction()==null)
				rUserbean.setEnrollAnywayAction("");
			if(rUserbean.getWaitlistAction()==null)
				rUserbean.setWaitlistAction("");
			if(rUserbean.getDoNothingAction()==null)
				rUserbean.setDoNothingAction("");
			
			// Set last, after the message and labels are complete.
			rUserbean.setErrorResult(true);
		}	

		return rUserbean;
	}
	
	/**
	 *	This method populates the ResultCourseBean with the appropriate
	 * error and action messages from the nls bundle, based on the error 
	 * codes returned from the EnrollService
	 */
	public ResultCourseBean determineForceEnrollErrorResponse(ResultCourseBean rCourseBean, Locale locale){
		
		// Same mapping as determineErrorResponse for courses, but the bean's earlier error state
		// is reset before the errors are read.
		EnrollmentError[] eErrors = rCourseBean.getEnrollmentErrors();
		ResourceBundle bundle = ResourceBundle.getBundle("nls/EnrollmentsAndInvitesPortletErrors", locale);

		// clear any previous error before evaluating the new result
		rCourseBean.setMErrorString(null);
		// The reset lets a bean reused after an earlier attempt start with no error text and
		// errorResult false. Action labels are not reset, so labels from the earlier pass stay
		// unless a branch below overwrites them.
		rCourseBean.setErrorResult(false);

		// A null array returns a bean marked successful, because the flag was cleared above rather
		// than set in this branch.
		if (eErrors == null) {
			//user was successfully enrolled, or scheduled, or added to waitlist etc.
			return rCourseBean;
		} else {
			String errorMessage = "";
			// First recognised type wins, as in the other overloads.
			for (int i = 0; i < eErrors.length; i++){
				String errorName = eErrors[i].getErrorType().getValue();
				
				if (errorName.equals("TYPE_CALENDAR_CONFLICT")) {
					errorMessage = bundle.getString("TYPE_CALENDAR_CONFLICT");
					rCourseBean.setEnrollAnywayAction(bundle.getString("enroll"));
					rCourseBean.setDoNothingAction(bundle.getString("doNothing"));
					
					if (rCourseBean.hasWaitlist()) {
						rCourseBean.setWaitlistAction(bundle.getString("waitlist"));
					}
					break;
				} else if (errorName.equals("TYPE_NOT_ON_ENROLLED_LIST")) {
					errorMessage = bundle.getString("TYPE_NOT_ON_ENROLLED_LIST");
					rCourseBean.setEnrollAnywayAction(bundle.getString("enroll"));
					rCourseBean.setDoNothingAction(bundle.getString("doNothing"));
					
					if (rCourseBean.hasWaitlist()) {
						rCourseBean.setWaitlistAction(bundle.getString("waitlist"));
					}
					break;
				} else if (errorName.equals("TYPE_ALREADY_ENROLLED")) {
					errorMessage = bundle.getString("TYPE_ALREADY_ENROLLED");
					// The enroll label is removed for an already enrolled course even if an
					// earlier pass had offered it.
					rCourseBean.setEnrollAnywayAction(null);
					rCourseBean.setDoNothingAction(bundle.getString("doNothing"));
					break;
				} else if (errorName.equals("TYPE_SIMILAR_ENROLLED")) {
					errorMessage = bundle.getString("TYPE_SIMILAR_ENROLLED");
					rCourseBean.setEnrollAnywayAction(bundle.getString("enroll"));
					rCourseBean.setDoNothingAction(bundle.getString("doNothing"));
					break;
				} else if (errorName.equals("TYPE_PENDING_APPROVAL")) {
					errorMessage = bundle.getString("TYPE_PENDING_APPROVAL");
					rCourseBean.setEnrollAnywayAction(null);
					rCourseBean.setDoNothingAction(bundle.getString("doNothing"));
					break;
				} else if (errorName.equals("TYPE_BEFORE_REGISTRATION_PERIOD")) {
					errorMessage = bundle.getString("TYPE_BEFORE_REGISTRATION_PERIOD");
					// In this forced course variant, "before registration period" offers the
					// enroll action, as in the other variants. Any enroll action already on the
					// bean is replaced.
					rCourseBean.setEnrollAnywayAction(bundle.getString("enroll"));
					rCourseBean.setDoNothingAction(bundle.getString("doNothing"));
					
					if (rCourseBean.hasWaitlist()) {
						rCourseBean.setWaitlistAction(bundle.getString("waitlist"));
					}
					break;
				} else if (errorName.equals("TYPE_AFTER_REGISTRATION_PERIOD")) {
					errorMessage = bundle.getString("TYPE_AFTER_REGISTRATION_PERIOD");
					rCourseBean.setEnrollAnywayAction(bundle.getString("enroll"));
					rCourseBean.setDoNothingAction(bundle.getString("doNothing"));
					
					if (rCourseBean.hasWaitlist()) {
						rCourseBean.setWaitlistAction(bundle.getString("waitlist"));
					}
					break;
				} else if (errorName.equals("TYPE_OFFERING_FULL")) {
					errorMessage = bundle.getString("TYPE_OFFERING_FULL");
					rCourseBean.setEnrollAnywayAction(null);
					rCourseBean.setDoNothingAction(bundle.getString("doNothing"));
					
					if (rCourseBean.hasWaitlist()) {
						rCourseBean.setWaitlistAction(bundle.getString("waitlist"));
					}
					break;
				} else if (errorName.equals("TYPE_UNMET_PREREQUISITES")) {
					errorMessage = bundle.getString("TYPE_UNMET_PREREQUISITES");
					rCourseBean.setEnrollAnywayAction(bundle.getString("enroll"));
					rCourseBean.setDoNothingAction(bundle.getString("doNothing"));
					
					if (rCourseBean.hasWaitlist()) {
						rCourseBean.setWaitlistAction(bundle.getString("waitlist"));
					}
					break;
				} else if (errorName.equals("TYPE_UNKNOWN")) {
					errorMessage = bundle.getString("TYPE_UNKNOWN");
					rCourseBean.setDoNothingAction(bundle.getString("doNothing"));
					break;
				}
			}
			
		
			// The error string was set to null at the start, so a freshly found message normally
			// lands in the second branch.
			if (rCourseBean.getMErrorString() != null && !rCourseBean.getMErrorString().equals("")) {
				//if there is already an error in the object, attach this one to it
				errorMessage = new StringBuffer(rCourseBean.getMErrorString()).append(" ").append(errorMessage).toString();
				rCourseBean.setMErrorString(errorMessage);
			} else if (errorMessage != null && !errorMessage.equals("")) {
				rCourseBean.setMErrorString(errorMessage);
			}
			// Labels still null, including those removed by the branches above, become empty
			// strings.
			if(rCourseBean.getEnrollAnywayAction()==null)
				rCourseBean.setEnrollAnywayAction("");
			if(rCourseBean.getWaitlistAction()==null)
				rCourseBean.setWaitlistAction("");
			if(rCourseBean.getDoNothingAction()==null)
				rCourseBean.setDoNothingAction("");
			
			// A non-null error array, even an empty one, marks the bean as failed again after the
			// reset above.
			rCourseBean.setErrorResult(true);
		}		

		return rCourseBean;
	}
	
	/**
	 *	This method populates the ResultUserBean with the appropriate
	 * error and action messages from the nls bundle, based on the error 
	 * codes returned from the EnrollService
	 */
	public ResultUserBean determineForceEnrollErrorResponse(ResultUserBean rUserbean, Locale locale)	{
		
		// User counterpart of the forced course method, with one extra error type recognised.
		EnrollmentError[] eErrors = rUserbean.getEnrollmentErrors();
		ResourceBundle bundle = ResourceBundle.getBundle("nls/EnrollmentsAndInvitesPortletErrors", locale);

		// clear any previous error before evaluating the new result
		rUserbean.setMErrorString(null);
		// Clears the success flag together with the error text, so only this call's errors decide
		// the outcome.
		rUserbean.setErrorResult(false);

		// A null array leaves the bean marked successful, with errorResult false from the reset.
		if (eErrors == null) {
			//user was successfully enrolled, or scheduled, or added to waitlist etc.
			return rUserbean;
		} else {
			String errorMessage = "";
			// Scans in order and stops at the first recognised type.
			for (int i = 0; i < eErrors.length; i++){
				String errorName = eErrors[i].getErrorType().getValue();
				
				if (errorName.equals("TYPE_CALENDAR_CONFLICT")) {
					errorMessage = bundle.getString("TYPE_CALENDAR_CONFLICT");
					rUserbean.setEnrollAnywayAction(bundle.getString("enroll"));
					rUserbean.setDoNothingAction(bundle.getString("doNothing"));
					
					if (rUserbean.hasWaitlist()) {
						rUserbean.setWaitlistAction(bundle.getString("waitlist"));
					}
					break;
				} else if (errorName.equals("TYPE_NOT_ON_ENROLLED_LIST")) {
					errorMessage = bundle.getString("TYPE_NOT_ON_ENROLLED_LIST");
					rUserbean.setEnrollAnywayAction(bundle.getString("enroll"));
					rUserbean.setDoNothingAction(bundle.getString("doNothing"));
					
					if (rUserbean.hasWaitlist()) {
						rUserbean.setWaitlistAction(bundle.getString("waitlist"));
					}
					break;
				} else if (errorName.equals("TYPE_ALREADY_ENROLLED")) {
					errorMessage = bundle.getString("TYPE_ALREADY_ENROLLED");
					rUserbean.setEnrollAnywayAction(null);
					rUserbean.setDoNothingAction(bundle.getString("doNothing"));
					break;
				} else if (errorName.equals("TYPE_SIMILAR_ENROLLED")) {
					errorMessage = bundle.getString("TYPE_SIMILAR_ENROLLED");
					rUserbean.setEnrollAnywayAction(bundle.getString("enroll"));
					rUserbean.setDoNothingAction(bundle.getString("doNothing"));
					break;
				} else if (errorName.equals("TYPE_PENDING_APPROVAL")) {
					errorMessage = bundle.getString("TYPE_PENDING_APPROVAL");
					rUserbean.setEnrollAnywayAction(null);
					rUserbean.setDoNothingAction(bundle.getString("doNothing"));
					break;
				}  else if (errorName.equals("TYPE_PENDING_MANAGER_APPROVAL")) {
					// Only this method recognises TYPE_PENDING_MANAGER_APPROVAL. It reuses the
					// TYPE_PENDING_APPROVAL message and sets only the do-nothing label, so an
					// enroll label from an earlier pass is kept.
					errorMessage = bundle.getString("TYPE_PENDING_APPROVAL");
					rUserbean.setDoNothingAction(bundle.getString("doNothing"));
					break;
				} else if (errorName.equals("TYPE_BEFORE_REGISTRATION_PERIOD")) {
					errorMessage = bundle.getString("TYPE_BEFORE_REGISTRATION_PERIOD");
					rUserbean.setEnrollAnywayAction(bundle.getString("enroll"));
					rUserbean.setDoNothingAction(bundle.getString("doNothing"));
					
					if (rUserbean.hasWaitlist()) {
						rUserbean.setWaitlistAction(bundle.getString("waitlist"));
					}
					break;
				} else if (errorName.equals("TYPE_AFTER_REGISTRATION_PERIOD")) {
					errorMessage = bundle.getString("TYPE_AFTER_REGISTRATION_PERIOD");
					rUserbean.setEnrollAnywayAction(bundle.getString("enroll"));
					rUserbean.setDoNothingAction(bundle.getString("doNothing"));
					if (rUserbean.hasWaitlist()) {
						rUserbean.setWaitlistAction(bundle.getString("waitlist"));
					}
					break;
				} else if (errorName.equals("TYPE_OFFERING_FULL")) {
					errorMessage = bundle.getString("TYPE_OFFERING_FULL");
					// A full offering drops the enroll label; the waitlist label depends on the
					// bean's flag.
					rUserbean.setEnrollAnywayAction(null);
					rUserbean.setDoNothingAction(bundle.getString("doNothing"));
					
					if (rUserbean.hasWaitlist()) {
						rUserbean.setWaitlistAction(bundle.getString("waitlist"));
					}
					break;
				} else if (errorName.equals("TYPE_UNMET_PREREQUISITES")) {
					errorMessage = bundle.getString("TYPE_UNMET_PREREQUISITES");
					rUserbean.setEnrollAnywayAction(bundle.getString("enroll"));
					rUserbean.setDoNothingAction(bundle.getString("doNothing"));
					
					if (rUserbean.hasWaitlist()) {
						rUserbean.setWaitlistAction(bundle.getString("waitlist"));
					}
					break;
				} else if (errorName.equals("TYPE_UNKNOWN")) {
					errorMessage = bundle.getString("TYPE_UNKNOWN");
					// An unknown error touches only the do-nothing label.
					rUserbean.setDoNothingAction(bundle.getString("doNothing"));
					break;
				}
				
			}
			
			// Joins with any text present, using one space as the separator.
			if (rUserbean.getMErrorString() != null && !rUserbean.getMErrorString().equals("")) {
				//if there is already an error in the object, attach this one to it
				errorMessage = new StringBuffer(rUserbean.getMErrorString()).append(" ").append(errorMessage).toString();
				rUserbean.setMErrorString(errorMessage);
			} else if (errorMessage != null && !errorMessage.equals("")) {
				rUserbean.setMErrorString(errorMessage);
			}
			// Remaining null labels become empty strings before the bean is returned.
			if(rUserbean.getEnrollAnywayAction()==null)
				rUserbean.setEnrollAnywayAction("");
			if(rUserbean.getWaitlistAction()==null)
				rUserbean.setWaitlistAction("");
			if(rUserbean.getDoNothingAction()==null)
				rUserbean.setDoNothingAction("");
			
			// Marks failure for any non-null error array.
			rUserbean.setErrorResult(true);
		}	

		// The same instance that was passed in is returned, now updated.
		return rUserbean;
	}	
	
}
