/*
 * Builds display beans for enrollment results, one per course or per user, each pairing the source
 * bean's fields with the enrollment errors reported for it and a localized message. The two
 * generate methods walk the input list and the result array side by side by index, copy fields
 * into a new result bean, and pass it to the matching determineErrorResponse overload. That
 * overload reads the bean's enrollment errors, looks up text in the
 * EnrollmentsAndInvitesPortletErrors bundle for the given locale, and fills in the error string
 * and the enroll, waitlist and do-nothing action labels. The determineForceEnrollErrorResponse
 * overloads re-evaluate a bean already built this way, keeping only unknown-type errors.
 */
package com.ibm.learning.Utils;

import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.ResultCourseBean;
import com.ibm.learning.test.model.ResultUserBean;
import com.ibm.learning.test.model.UserBean;
import com.ibm.workplace.learning.lms.data.enrollment.EnrollmentError;
import com.ibm.workplace.learning.lms.data.enrollment.EnrollmentResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * 
 * This bean generates Course and User result beans with appropriate error text.
 *
 */
public class PopulateResultBean {

	/**
	 * Sets the result value of each course in the ArrayList to an appropriate error message (or no message if the enrollment was successful).
	 * 
	 * @param resultCourseArray ArrayList of CourseBeans
	 * @param error an array of EnrollmentResults
	 * @param locale indicates the locale for error resource bundle
	 * @return an ArrayList of ResultCourseBeans
	 */
    public ArrayList generateCourseResultBeans(ArrayList resultCourseArray, EnrollmentResult[] error, Locale locale){
        // The list index doubles as the index into the error array, so error must have at least as
        // many entries as resultCourseArray; a shorter array throws
        // ArrayIndexOutOfBoundsException, and a longer one has its extra entries ignored.
        ArrayList removeArr = new ArrayList(); 
        CourseBean intermediateObject;
        for(int i=0; i<resultCourseArray.size(); i++){
            intermediateObject = (CourseBean)resultCourseArray.get(i);
            String courseId = intermediateObject.getMCourseOid();
            String courseName = intermediateObject.getMCourseName();
            String courseNumber = intermediateObject.getMCourseNumber();
            String type = intermediateObject.getMCourseType();
            String city = intermediateObject.getMCourseCity();
            String formattedStartDate = intermediateObject.getMCourseStartDate();
            String provider = intermediateObject.getMCourseLocation();
            String formattedEndDate = intermediateObject.getMCourseEndDate();
            Calendar startDate = intermediateObject.getDateStart();
            Calendar endDate = intermediateObject.getDateEnd();
            // The errors for course i come from error[i], so the order of the result array must
            // match the order of the course list.
            EnrollmentError[] errors =  error[i].getEnrollmentErrors();
            boolean hasWL = intermediateObject.hasWaitlist();
            // The waitlist flag is copied from the course bean so that determineErrorResponse can
            // decide whether to offer a waitlist action.
            ResultCourseBean listBean = new ResultCourseBean(courseId, courseName, courseNumber, type, city, formattedStartDate, provider, formattedEndDate, startDate, endDate, errors, hasWL);
            // The course overload of determineErrorResponse is picked at compile time because
            // listBean is declared as ResultCourseBean.
            listBean = determineErrorResponse(listBean, locale);
            removeArr.add(listBean);
        }
        // Trimming only shrinks the backing array to the number of beans added; an empty input
        // list yields an empty list.
        removeArr.trimToSize();
        return removeArr;
    }

    /**
     * Sets the result value of each user in the ArrayList to an appropriate error message (or no message if the enrollment was successful).
     * 
     * @param removeArr ArrayList of UserBeans
     * @param errorArray an array of EnrollmentResults
     * @param locale indicates the locale for error resource bundle
     * @param hasWL if this will show a result if they are waitlisting the user
     * @return an ArrayList of ResultUserBeans
     */
    public ArrayList generateUserResultBeans(ArrayList removeArr, EnrollmentResult[] errorArray, Locale locale, boolean hasWL){
        // Unlike the course method, the waitlist flag is one value passed in for the whole call,
        // so every user bean shares it.
        ArrayList resultArray = new ArrayList();
        UserBean intermediateObject;
        for(int i=0; i<removeArr.size();i++){
            intermediateObject = (UserBean)removeArr.get(i);
            String title = intermediateObject.getMTitle();
            // Every user bean gets the course id of the first result, not of result i; with an
            // empty user list the loop never runs and errorArray[0] is never read.
            String courseId = errorArray[0].getCourseOid();
            // First and last names are joined with one space; a null part is appended as the text
            // "null" by StringBuffer.
            StringBuffer nameBuf = new StringBuffer();
            nameBuf.append(intermediateObject.getMFirstName()).append(" ").append(intermediateObject.getMLastName());
            String name = nameBuf.toString();
            String userId = intermediateObject.getMUserId();
            String emailAddress = intermediateObject.getMEmailAddress();
            String distinguishedName = intermediateObject.getMDistinguishedName();
            // As with courses, errorArray[i] must line up with user i, so the array needs at least
            // as many entries as removeArr.
            EnrollmentError[] errors =  errorArray[i].getEnrollmentErrors();
            ResultUserBean listBean = new ResultUserBean(title, courseId, name, userId, emailAddress, distinguishedName, errors, hasWL); 
            // Overload resolution picks the ResultUserBean version of determineErrorResponse here.
            listBean = determineErrorResponse(listBean, locale);
            resultArray.add(listBean);
        }
        resultArray.trimToSize();
        return resultArray;
    }

    /**
     * Determines the appropriate error string as well as what buttons should be displayed based on the error.
     * 
     * @param listBean processed bean
     * @return processed result course bean 
     */
    public ResultCourseBean determineErrorResponse(ResultCourseBean listBean, Locale locale){
        // A null error array means the enrollment went through; a non-null array marks the bean as
        // an error result even if it is empty, since the flag is set after the loop regardless of
        // its length.
        EnrollmentError[] errorArray = listBean.getEnrollmentErrors();
        // getBundle throws MissingResourceException if no bundle is found, and each later
        // getString throws the same if a key is absent, so every key used below must exist in the
        // bundle.
        ResourceBundle rb = ResourceBundle.getBundle("nls/EnrollmentsAndInvitesPortletErrors", locale);
        if(errorArray != null){
	        for(int j=0; j<errorArray.length; j++){
	            // The error type's string value is compared against fixed names that also serve as
	            // bundle keys for the message text.
	            String value = errorArray[j].getErrorType().getValue();
	            // An error type that matches none of the branches leaves view empty and sets no
	            // action labels.
	            String view = "";
	            // Most types offer enroll and do nothing, plus waitlist only when the bean has a
	            // waitlist; already-enrolled and unknown types offer only do nothing, and
	            // similar-enrolled and pending-approval never offer waitlist.
	            if(value.equals("TYPE_CALENDAR_CONFLICT")){
	            	view = rb.getString("TYPE_CALENDAR_CONFLICT");
	            	listBean.setEnrollAnywayAction(rb.getString("enroll"));
	            	listBean.setDoNothingAction(rb.getString("doNothing"));
	            	if(listBean.hasWaitlist()){
	            		listBean.setWaitlistAction(rb.getString("waitlist"));
	            	}
	            }else if(value.equals("TYPE_NOT_ON_ENROLLED_LIST")){
	            	view = rb.getString("TYPE_NOT_ON_ENROLLED_LIST");
	            	listBean.setEnrollAnywayAction(rb.getString("enroll"));
	            	listBean.setDoNothingAction(rb.getString("doNothing"));
	            	if(listBean.hasWaitlist()){
	            		listBean.setWaitlistAction(rb.getString("waitlist"));
	            	}
	            }else if(value.equals("TYPE_ALREADY_ENROLLED")){
	            	view = rb.getString("TYPE_ALREADY_ENROLLED");
	            	listBean.setDoNothingAction(rb.getString("doNothing"));
	            }else if(value.equals("TYPE_SIMILAR_ENROLLED")){
	            	view = rb.getString("TYPE_SIMILAR_ENROLLED");
	            	listBean.setEnrollAnywayAction(rb.getString("enroll"));
	            	listBean.setDoNothingAction(rb.getString("doNothing"));
	            }else if(value.equals("TYPE_PENDING_APPROVAL")){
	            	view = rb.getString("TYPE_PENDING_APPROVAL");
	            	listBean.setEnrollAnywayAction(rb.getString("enroll"));
	            	listBean.setDoNothingAction(rb.getString("doNothing"));
	            }else if(value.equals("TYPE_BEFORE_REGISTRATION_PERIOD")){
	            	view = rb.getString("TYPE_BEFORE_REGISTRATION_PERIOD");
	            	listBean.setEnrollAnywayAction(rb.getString("enroll"));
	            	listBean.setDoNothingAction(rb.getString("doNothing"));
	            	if(listBean.hasWaitlist()){
	            		listBean.setWaitlistAction(rb.getString("waitlist"));
	            	}
	            }else if(value.equals("TYPE_AFTER_REGISTRATION_PERIOD")){
	            	view = rb.getString("TYPE_AFTER_REGISTRATION_PERIOD");
	            	listBean.setEnrollAnywayAction(rb.getString("enroll"));
	            	listBean.setDoNothingAction(rb.getString("doNothing"));
	            	if(listBean.hasWaitlist()){
	            		listBean.setWaitlistAction(rb.getString("waitlist"));
	            	}
	            }else if(value.equals("TYPE_OFFERING_FULL")){
	            	view = rb.getString("TYPE_OFFERING_FULL");
	            	listBean.setEnrollAnywayAction(rb.getString("enroll"));
	            	listBean.setDoNothingAction(rb.getString("doNothing"));
	            	if(listBean.hasWaitlist()){
	            		listBean.setWaitlistAction(rb.getString("waitlist"));
	            	}
	            }else if(value.equals("TYPE_UNMET_PREREQUISITES")){
	            	view = rb.getString("TYPE_UNMET_PREREQUISITES");
	            	listBean.setEnrollAnywayAction(rb.getString("enroll"));
	            	listBean.setDoNothingAction(rb.getString("doNothing"));
	            	if(listBean.hasWaitlist()){
	            		listBean.setWaitlistAction(rb.getString("waitlist"));
	            	}
	            }else if(value.equals("TYPE_UNKNOWN")){
	            	view = rb.getString("TYPE_UNKNOWN");
	            	listBean.setDoNothingAction(rb.getString("doNothing"));
	            }
	            // Messages from several errors are joined with single spaces; for example, a
	            // calendar conflict followed by a full offering gives the conflict text, a space,
	            // then the full-offering text. When the string already holds text, a space and
	            // view are appended even if view is empty.
	            if(listBean.getMErrorString()!=null && !listBean.getMErrorString().equals("")){
	                listBean.setMErrorString(listBean.getMErrorString()+" "+view);
	            }else if(view != null && !view.equals("")) {
	            	listBean.setMErrorString(view);
	            }
	        }
	        // Action labels already set by an earlier branch are kept; only ones still null are
	        // replaced with an empty string, so callers can read all three without null checks.
	        if(listBean.getEnrollAnywayAction() == null) listBean.setEnrollAnywayAction("");
	        if(listBean.getWaitlistAction() == null) listBean.setWaitlistAction("");
	        if(listBean.getDoNothingAction() == null) listBean.setDoNothingAction("");
	        // The error flag is set after the loop, so a bean with an empty but non-null error
	        // array is still flagged as an error with all three labels empty.
	        listBean.setErrorResult(true);
        }else{
            listBean.setErrorResult(false);
        }
        return listBean;
    }
    
    /**
     * Determines the appropriate error string as well as what buttons should be displayed based on the error for users
     * 
     * @param listBean processed bean
     * @return processed result user bean 
     */
    public ResultUserBean determineErrorResponse(ResultUserBean listBean, Locale locale){
        EnrollmentError[] errorArray = listBean.getEnrollmentErrors();
        // The user version repeats the course logic step for step, looking up the same bundle and
        // keys, so the two must be changed together to keep course and user results consistent.
        ResourceBundle rb = ResourceBundle.getBundle("nls/EnrollmentsAndInvitesPortletErrors", locale);
        if(errorArray != null){
	        for(int j=0; j<errorArray.length; j++){
	            // The same type-to-message mapping applies; the waitlist label depends on the flag
	            // passed to generateUserResultBeans.
	            String value = errorArray[j].getErrorType().getValue();
	            String view = "";
	            if(value.equals("TYPE_CALENDAR_CONFLICT")){
	            	view = rb.getString("TYPE_CALENDAR_CONFLICT");
	            	listBean.setEnrollAnywayAction(rb.getString("enroll"));
	            	listBean.setDoNothingAction(rb.getString("doNothing"));
	            	if(listBean.hasWaitlist()){
	            		listBean.setWaitlistAction(rb.getString("waitlist"));
	            	}
	            }else if(value.equals("TYPE_NOT_ON_ENROLLED_LIST")){
	            	view = rb.getString("TYPE_NOT_ON_ENROLLED_LIST");
	            	listBean.setEnrollAnywayAction(rb.getString("enroll"));
	            	listBean.setDoNothingAction(rb.getString("doNothing"));
	            	if(listBean.hasWaitlist()){
	            		listBean.setWaitlistAction(rb.getString("waitlist"));
	            	}
	            }else if(value.equals("TYPE_ALREADY_ENROLLED")){
	            	view = rb.getString("TYPE_ALREADY_ENROLLED");
	            	listBean.setDoNothingAction(rb.getString("doNothing"));
	            }else if(value.equals("TYPE_SIMILAR_ENROLLED")){
	            	view = rb.getString("TYPE_SIMILAR_ENROLLED");
	            	listBean.setEnrollAnywayAction(rb.getString("enroll"));
	            	listBean.setDoNothingAction(rb.getString("doNothing"));
	            }else if(value.equals("TYPE_PENDING_APPROVAL")){
	            	view = rb.getString("TYPE_PENDING_APPROVAL");
	            	listBean.setEnrollAnywayAction(rb.getString("enroll"));
	            	listBean.setDoNothingAction(rb.getString("doNothing"));
	            }else if(value.equals("TYPE_BEFORE_REGISTRATION_PERIOD")){
	            	view = rb.getString("TYPE_BEFORE_REGISTRATION_PERIOD");
	            	listBean.setEnrollAnywayAction(rb.getString("enroll"));
	            	listBean.setDoNothingAction(rb.getString("doNothing"));
	            	if(listBean.hasWaitlist()){
	            		listBean.setWaitlistAction(rb.getString("waitlist"));
	            	}
	            }else if(value.equals("TYPE_AFTER_REGISTRATION_PERIOD")){
	            	view = rb.getString("TYPE_AFTER_REGISTRATION_PERIOD");
	            	listBean.setEnrollAnywayAction(rb.getString("enroll"));
	            	listBean.setDoNothingAction(rb.getString("doNothing"));
	            	if(listBean.hasWaitlist()){
	            		listBean.setWaitlistAction(rb.getString("waitlist"));
	            	}
	            }else if(value.equals("TYPE_OFFERING_FULL")){
	            	view = rb.getString("TYPE_OFFERING_FULL");
	            	listBean.setEnrollAnywayAction(rb.getString("enroll"));
	            	listBean.setDoNothingAction(rb.getString("doNothing"));
	            	if(listBean.hasWaitlist()){
	            		listBean.setWaitlistAction(rb.getString("waitlist"));
	            	}
	            }else if(value.equals("TYPE_UNMET_PREREQUISITES")){
	            	view = rb.getString("TYPE_UNMET_PREREQUISITES");
	            	listBean.setEnrollAnywayAction(rb.getString("enroll"));
	            	listBean.setDoNothingAction(rb.getString("doNothing"));
	            	if(listBean.hasWaitlist()){
	            		listBean.setWaitlistAction(rb.getString("waitlist"));
	            	}
	            }else if(value.equals("TYPE_UNKNOWN")){
	            	view = rb.getString("TYPE_UNKNOWN");
	            	listBean.setDoNothingAction(rb.getString("doNothing"));
	            }
	            // Several errors are joined with single spaces, as in the course version.
	            if(listBean.getMErrorString()!=null && !listBean.getMErrorString().equals("")){
	                listBean.setMErrorString(listBean.getMErrorString()+" "+view);
	            }else if(view != null && !view.equals("")) {
	            	listBean.setMErrorString(view);
	            }
	        }
	        // Labels still null after the loop become empty strings, and labels set by earlier
	        // errors are left as they are.
	        if(listBean.getEnrollAnywayAction() == null) listBean.setEnrollAnywayAction("");
	        if(listBean.getWaitlistAction() == null) listBean.setWaitlistAction("");
	        if(listBean.getDoNothingAction() == null) listBean.setDoNothingAction("");
	        // A non-null error array, even an empty one, marks the user result as an error.
	        listBean.setErrorResult(true);
        }else{
            listBean.setErrorResult(false);
        }
        return listBean;
    }
    
    /**
     * Re-evaluates the errors after a forced enrollment; only unknown errors are reported.
     * 
     * @param listBean The Course Bean
     * @param locale The Locale
     * @return processed result course bean
     */
    public ResultCourseBean determineForceEnrollErrorResponse(ResultCourseBean listBean, Locale locale){
        EnrollmentError[] errorArray = listBean.getEnrollmentErrors();
        ResourceBundle rb = ResourceBundle.getBundle("nls/EnrollmentsAndInvitesPortletErrors", locale);
        // Clearing the message and flag first discards anything an earlier determineErrorResponse
        // call set, so only unknown errors can make this bean an error result again.
        listBean.setMErrorString(null);        
        listBean.setErrorResult(false);
        if(errorArray != null){
	        // Enroll and waitlist labels from an earlier pass are not reset here, so they keep
	        // whatever values they already had.
	        for(int j=0; j<errorArray.length; j++){
	            String value = errorArray[j].getErrorType().getValue();
	            String view = "";            
	            // Each unknown error overwrites the message rather than appending, so two unknown
	            // errors still leave one copy of the text, and every other error type is skipped.
	            if(value.equals("TYPE_UNKNOWN")){
	            	view = rb.getString("TYPE_UNKNOWN");
	            	listBean.setDoNothingAction(rb.getString("doNothing"));
	            	listBean.setMErrorString(view);
	            	listBean.setErrorResult(true);
	            }  	
	        }     
        }    
        return listBean;
    }
    
    /**
     * Re-evaluates the errors after a forced enrollment; only unknown errors are reported.
     * 
     * @param listBean The User Bean
     * @param locale The Locale
     * @return processed result user bean
     */
    public ResultUserBean determineForceEnrollErrorResponse(ResultUserBean listBean, Locale locale){
        EnrollmentError[] errorArray = listBean.getEnrollmentErrors();
        ResourceBundle rb = ResourceBundle.getBundle("nls/EnrollmentsAndInvitesPortletErrors", locale);
        // As in the course version, the message and flag are reset before re-checking, so a null
        // error array leaves the bean marked as not an error.
        listBean.setMErrorString(null);        
        listBean.setErrorResult(false);
        if(errorArray != null){
	        for(int j=0; j<errorArray.length; j++){
	            String value = errorArray[j].getErrorType().getValue();
	            String view = "";            
	            // Only unknown-type errors count after a forced enrollment; each one sets the same
	            // text and the do-nothing label again.
	            if(value.equals("TYPE_UNKNOWN")){
	            	view = rb.getString("TYPE_UNKNOWN");
	            	listBean.setDoNothingAction(rb.getString("doNothing"));
	            	listBean.setMErrorString(view);
	            	listBean.setErrorResult(true);
	            }  	
	        }     
        }    
        // The same bean passed in is returned after being changed in place.
        return listBean;
    }
}
