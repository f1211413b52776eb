/*
 * Turns the results of admin force-enroll attempts into result beans for display. For each course
 * or user, constructErrors maps the matching AdminEnrollUserState to an array of EnrollmentError
 * codes. determineErrorResponse then looks each code up in the
 * nls/EnrollmentsAndInvitesPortletErrors bundle for the locale, joins the messages into the bean's
 * error string and flags the bean. The determineForce... methods rebuild a bean's message from
 * scratch and act only on TYPE_UNKNOWN. The class holds no state, so its methods can be called in
 * any order.
 */
package com.ibm.learning.Utils;

import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.ResultCourseBean;
import com.ibm.learning.test.model.ResultUserBean;
import com.ibm.learning.test.model.UserBean;
import com.ibm.workplace.learning.lms.data.enrollment.EnrollmentError;
import com.ibm.workplace.learning.lms.data.enrollment.UserEnrollmentErrorType;
import com.ibm.workplace.learning.lms.data.waitlist.AdminEnrollUserState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.ResourceBundle;

public class PopulateWaitlistBean {
	
	public PopulateWaitlistBean() {
		
	}
	
	    /*
	     * Method that is used to generate the ResultCourseBeans based on the data obtained after attempting to force user into the course.  
	     */
	    public ArrayList generateCourseWaitlistResultBeans(ArrayList courses, AdminEnrollUserState [] enrolllUserState, Locale locale){
	    	// courses and enrolllUserState are read as parallel: the state at index i belongs to
	    	// the course at index i. The array must be at least as long as the list or the loop
	    	// throws ArrayIndexOutOfBoundsException. One ResultCourseBean is added per course, in
	    	// list order.
	    	ArrayList rCourseBeans = new ArrayList();
	    	
	    	for(int i = 0; i < courses.size(); i++){
	    		CourseBean cBean = (CourseBean)(courses.get(i));
	    		String mCourseOid = cBean.getMCourseOid();
	    		String mCourseName = cBean.getMCourseName();
	    		String mCourseNumber = cBean.getMCourseNumber();
	    		String mCourseType = cBean.getMCourseType();
	    		String mCourseCity = cBean.getMCourseCity();
	    		String mCourseStartDate = cBean.getMCourseStartDate();
	    		String mCourseLocation = cBean.getMCourseLocation();
	    		String mCourseEndDate = cBean.getMCourseEndDate();
	    		Calendar dateStart = cBean.getDateStart();
	    		Calendar dateEnd = cBean.getDateEnd();
	    		boolean hasWaitlist = cBean.hasWaitlist();
	    		
	    		//see if there are any errors associated with attempting to enroll user in a course.
        		EnrollmentError [] enrollError;
        		// A null result means the attempt succeeded, which later makes
        		// determineErrorResponse mark the bean as not an error.
        		enrollError = constructErrors(enrolllUserState[i]);
	    		
	    		// determineErrorResponse fills in and returns the same instance it is given.
	    		rCourseBeans.add(determineErrorResponse(new ResultCourseBean(mCourseOid, mCourseName, mCourseNumber, mCourseType, mCourseCity, mCourseStartDate, 
	    				                                                   mCourseLocation, mCourseEndDate, dateStart, dateEnd, enrollError, hasWaitlist), locale));
	    	}
	    	
	    	// Only the list's capacity shrinks; its contents stay the same.
	    	rCourseBeans.trimToSize();
	    	
	    	return rCourseBeans;
	    }
	    
	    /**
	     * Its body matches the ResultUserBean overload step for step, so a change to one usually
	     * belongs in both.
	     */
	    public ResultCourseBean determineErrorResponse(ResultCourseBean rBean, Locale locale){
	    	EnrollmentError[] errors = rBean.getEnrollmentErrors();
	    	
	    	// getBundle and getString throw MissingResourceException when the bundle or a key is
	    	// absent, so the bundle must define every TYPE_ key that constructErrors can produce.
	    	ResourceBundle r = ResourceBundle.getBundle("nls/EnrollmentsAndInvitesPortletErrors", locale);
	    	
	    	
	    	if(errors != null){
	    		
	    		for(int i = 0; i < errors.length; i++){
	    			// Codes are compared by string value; a code not named in this chain leaves
	    			// message empty.
	    			String errName = errors[i].getErrorType().getValue();
	    			String message = "";
	    			
	    			if(errName.equals("TYPE_NOT_ON_ENROLLED_LIST")){
	    				message = (String)r.getString("TYPE_NOT_ON_ENROLLED_LIST");
	    			} else if(errName.equals("TYPE_ALREADY_ENROLLED")){
	    				message = (String)r.getString("TYPE_ALREADY_ENROLLED");
                    } else if(errName.equals("TYPE_BEFORE_REGISTRATION_PERIOD")){
                    	message = (String)r.getString("TYPE_BEFORE_REGISTRATION_PERIOD");
                    } else if(errName.equals("TYPE_AFTER_REGISTRATION_PERIOD")){
                    	message = (String)r.getString("TYPE_AFTER_REGISTRATION_PERIOD");
                    } else if(errName.equals("TYPE_UNMET_PREREQUISITES")){
                    	message = (String)r.getString("TYPE_UNMET_PREREQUISITES");
                    } else if(errName.equals("TYPE_UNKNOWN")){
                    	message = (String)r.getString("TYPE_UNKNOWN");
                    }
	    			
	    			// Messages build up with one space between them, after any text already on the
	    			// bean. Example: codes [TYPE_AFTER_REGISTRATION_PERIOD, TYPE_ALREADY_ENROLLED]
	    			// on a bean with no text give the after-period message, a space, then the
	    			// already-enrolled message.
	    			if (((rBean.getMErrorString()) != null) && !((rBean.getMErrorString()).equals(""))){
						message = rBean.getMErrorString() + " " + message;
						rBean.setMErrorString(message);
					} else {
						if((message != null) && !(message.equals(""))){
							rBean.setMErrorString(message);
						}
					}
	    		}
	    		
	    		//default any unset action buttons to no action.
	    		if(rBean.getEnrollAnywayAction() == null){
	    			rBean.setEnrollAnywayAction("");
	    		}
	    		
	    		if(rBean.getWaitlistAction() == null){
	    			rBean.setWaitlistAction("");
	    		}
	    		
	    		if(rBean.getDoNothingAction() == null){
	    			rBean.setDoNothingAction("");
	    		}
	    		
	    		// Any non-null array counts as an error here, even a zero-length one.
	    		rBean.setErrorResult(true);
	    		
	    	} else {
	    		// With null errors the actions and the error string are left untouched.
	    		rBean.setErrorResult(false);
	    	}
	    	
	    	return rBean;
	    }
	    
	    /**
	     * A successful state returns null, never an empty array. A failed state adds one error per
	     * flag that is set, in this fixed order: after period, already enrolled, before period,
	     * not on enrolled list, unmet prerequisites. If no flag is set it returns a single
	     * TYPE_UNKNOWN, so a failed state always yields at least one entry.
	     */
	    public EnrollmentError [] constructErrors(AdminEnrollUserState userEnrollState){
	    	ArrayList errors = new ArrayList();
	    	EnrollmentError [] enrollError = null;
	    	int index = 0;
	    	
	    	if(!(userEnrollState.isSuccessful())){
        		// success records whether a specific reason was found, not whether enrollment
        		// worked.
        		boolean success = false;
        		
	    		if(userEnrollState.isAfterRegistrationPeriod()){
	        		success = true;
	        		EnrollmentError ee = new EnrollmentError();
	        		ee.setErrorType(new UserEnrollmentErrorType("TYPE_AFTER_REGISTRATION_PERIOD"));
	        		errors.add(ee);
	        		index++;
	        	}
	        	
	        	if(userEnrollState.isAlreadyEnrolled()){
	        		success = true;
	        		EnrollmentError ee = new EnrollmentError();
	        		ee.setErrorType(new UserEnrollmentErrorType("TYPE_ALREADY_ENROLLED"));
	        		errors.add(ee);
	        		index++;
	        	}
	        	
	        	if (userEnrollState.isBeforeRegistrationPeriod()){
	        		success = true;        	
	        		EnrollmentError ee = new EnrollmentError();
	        		ee.setErrorType(new UserEnrollmentErrorType("TYPE_BEFORE_REGISTRATION_PERIOD"));
	        		errors.add(ee);
	        		index++;
	        	}
	        	
	        	if (userEnrollState.isNotOnEnrolledList()){
	        		success = true;
	        		
	        		EnrollmentError ee = new EnrollmentError();
	        		ee.setErrorType(new UserEnrollmentErrorType("TYPE_NOT_ON_ENROLLED_LIST"));
	        		errors.add(ee);
	        		index++;
	        	}
	        	
	        	// Prerequisites count only when the array is non-null and non-empty. However many
	        	// are unmet, they add a single TYPE_UNMET_PREREQUISITES entry.
	        	if(userEnrollState.getUnmetPrerequisites() != null && userEnrollState.getUnmetPrerequisites().length != 0){
	        		success = true;
	        		
	        		EnrollmentError ee = new EnrollmentError();
	        		ee.setErrorType(new UserEnrollmentErrorType("TYPE_UNMET_PREREQUISITES"));
	        		errors.add(ee);
	        		index++;
	        	}
	        	
	        	if(!success){
	        		EnrollmentError ee = new EnrollmentError();
	        		ee.setErrorType(new UserEnrollmentErrorType("TYPE_UNKNOWN"));
	        		errors.add(ee);
	        		index++;
	        	}
	        	
	        	// index is incremented once per add, so it equals errors.size(). Example: a state
	        	// that is both after the period and already enrolled gives index 2 and
	        	// [TYPE_AFTER_REGISTRATION_PERIOD, TYPE_ALREADY_ENROLLED].
	        	enrollError = new EnrollmentError[index];
	        	
				for(int i = 0; i < index; i++){
					enrollError[i] = (EnrollmentError)errors.get(i);
				}
	    	} else {
	    		EnrollmentError [] temp = null;
	    	}
	    	
	    	return enrollError;
	    }
	    
	    /*
	     * Method that is used to generate the ResultUserBeans based on the data obtained after attempting to force user into the course.  
	     */
	    public ArrayList generateUserWaitlistResultBeans(ArrayList users, AdminEnrollUserState [] enrollState, Locale locale, String cName){
	    	// Uses the same parallel-index rule as the course version: enrollState[i] belongs to
	    	// users.get(i).
	    	ArrayList rUserBeans = new ArrayList();
	    	
	    	for(int i = 0; i < users.size(); i++){
	    		UserBean uBean = (UserBean)(users.get(i));
	    		String mTitle = uBean.getMTitle();
	    		// Every bean built in one call gets the same cName as its preferred location.
	    		String preferredLocation = cName;
	    		String name = uBean.getMFirstName() + " " + uBean.getMLastName();
	    		String ldapId = uBean.getMLdapId();
	    		String email = uBean.getMEmailAddress();
	    		String distName = uBean.getMDistinguishedName();
	    		EnrollmentError [] enrollError;
	    		// Always false for beans built here.
	    		boolean purchaseRequired = false;
	    		
	    		enrollError = constructErrors(enrollState[i]);
	    		
	    		rUserBeans.add(determineErrorResponse(new ResultUserBean(mTitle, preferredLocation, name, ldapId, email, distName, enrollError, purchaseRequired), locale));
	    	}
	    	
	    	rUserBeans.trimToSize();
	    	
	    	return rUserBeans;
	    }
	    
	    public ResultUserBean determineErrorResponse(ResultUserBean rBean, Locale locale){
	    	EnrollmentError[] errors = rBean.getEnrollmentErrors();
	    	
	    	ResourceBundle r = ResourceBundle.getBundle("nls/EnrollmentsAndInvitesPortletErrors", locale);
	    	
	    	
	    	if(errors != null){
	    		
	    		for(int i = 0; i < errors.length; i++){
	    			String errName = errors[i].getErrorType().getValue();
	    			String message = "";
	    			
	    			if(errName.equals("TYPE_NOT_ON_ENROLLED_LIST")){
	    				message = (String)r.getString("TYPE_NOT_ON_ENROLLED_LIST");
	    			} else if(errName.equals("TYPE_ALREADY_ENROLLED")){
	    				message = (String)r.getString("TYPE_ALREADY_ENROLLED");
                    } else if(errName.equals("TYPE_BEFORE_REGISTRATION_PERIOD")){
                    	message = (String)r.getString("TYPE_BEFORE_REGISTRATION_PERIOD");
                    } else if(errName.equals("TYPE_AFTER_REGISTRATION_PERIOD")){
                    	message = (String)r.getString("TYPE_AFTER_REGISTRATION_PERIOD");
                    } else if(errName.equals("TYPE_UNMET_PREREQUISITES")){
                    	message = (String)r.getString("TYPE_UNMET_PREREQUISITES");
                    } else if(errName.equals("TYPE_UNKNOWN")){
                    	message = (String)r.getString("TYPE_UNKNOWN");
                    }
	    			
	    			if (((rBean.getMErrorString()) != null) && !((rBean.getMErrorString()).equals(""))){
						message = rBean.getMErrorString() + " " + message;
						rBean.setMErrorString(message);
					} else {
						if((message != null) && !(message.equals(""))){
							rBean.setMErrorString(message);
						}
					}
	    			
	    		}
	    		
	    		if(rBean.getEnrollAnywayAction() == null){
	    			rBean.setEnrollAnywayAction("");
	    		}
	    		
	    		if(rBean.getWaitlistAction() == null){
	    			rBean.setWaitlistAction("");
	    		}
	    		
	    		if(rBean.getDoNothingAction() == null){
	    			rBean.setDoNothingAction("");
	    		}
	    		
	    		rBean.setErrorResult(true);
	    		
	    	} else {
	    		rBean.setErrorResult(false);
	    	}
	    	
	    	return rBean;
	    }
	    
	    /**
	     * Clears earlier text and the error flag first, so the result depends only on the current
	     * errors. Only TYPE_UNKNOWN produces a message; it also sets the do-nothing action to the
	     * bundle's doNothing text and marks the bean as an error. Every other code is ignored.
	     */
	    public ResultUserBean determineForceUserErrorResponse(ResultUserBean rBean, Locale locale){
	    	EnrollmentError[] errors = rBean.getEnrollmentErrors();
	    	
	    	ResourceBundle r = ResourceBundle.getBundle("nls/EnrollmentsAndInvitesPortletErrors", locale);
	    	
	    	//clear the mErrorString and errorResult fields.
	    	rBean.setMErrorString(null);
	    	rBean.setErrorResult(false);
	    	
	    	if(errors != null){
	    		
	    		for(int i = 0; i < errors.length; i++){
	    			String errName = errors[i].getErrorType().getValue();
	    			String message = "";
	    			
	                    // Each TYPE_UNKNOWN entry overwrites the message rather than appending to
	                    // it.
	                    if(errName.equals("TYPE_UNKNOWN")){
	                    	message = (String)r.getString("TYPE_UNKNOWN");
	                    	
	                    	rBean.setDoNothingAction(r.getString("doNothing"));
	                    	rBean.setMErrorString(message);
	                    	rBean.setErrorResult(true);
	    			}
	    			
	    		}
	    	}
	    	
	    	return rBean;
	    }
	    
	    /**
	     * Follows the same clear-then-check steps as the user version. Unlike
	     * determineErrorResponse, it neither appends to earlier text nor fills in null
	     * enroll-anyway or waitlist actions.
	     */
	    public ResultCourseBean determineForceCourseErrorResponse(ResultCourseBean rBean, Locale locale){
	    	EnrollmentError[] errors = rBean.getEnrollmentErrors();
	    	
	    	ResourceBundle r = ResourceBundle.getBundle("nls/EnrollmentsAndInvitesPortletErrors", locale);
	    	
	    	//clear the mErrorString and errorResult fields.
	    	rBean.setMErrorString(null);
	    	rBean.setErrorResult(false);
	    	
	    	if(errors != null){
	    		
	    		for(int i = 0; i < errors.length; i++){
	    			String errName = errors[i].getErrorType().getValue();
	    			String message = "";
	    			
	                    if(errName.equals("TYPE_UNKNOWN")){
	                    	message = (String)r.getString("TYPE_UNKNOWN");
	                    	
	                    	rBean.setDoNothingAction(r.getString("doNothing"));
	                    	rBean.setMErrorString(message);
	                    	rBean.setErrorResult(true);
	    			}
	    			
	    		}
	    	}
	    	
	    	return rBean;
	    }
	
}
