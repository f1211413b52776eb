/*
 * Turns lists of CourseBean or UserBean into lists of InvitesCourseBean or InvitesUserBean. The
 * generate methods pair each item with the InvitationResult at the same index. Through
 * determineErrorString they attach a localized message, and set the flag to true, when that result
 * carries a recognised error type. The dummy methods copy the same fields with the flag false and
 * no message. Each method returns a new raw ArrayList in input order and only reads from its
 * input.
 */
package com.ibm.learning.Utils;

import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.InvitesCourseBean;
import com.ibm.learning.test.model.InvitesUserBean;
import com.ibm.learning.test.model.UserBean;
import com.ibm.workplace.learning.lms.data.invites.InvitationErrorType;
import com.ibm.workplace.learning.lms.data.invites.InvitationResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class PopulateInvitesBean {

	/**
	 * Invites Portlet
	 * 
	 * Method to generate a list of invite beans containing the course objects,
	 * each flagged with the error message of its invitation result, if any.
	 * 
	 */
	public ArrayList generateInvitesCourseList(List tempCourseList,
			InvitationResult[] results, Locale locale) {

		ArrayList tempInvitesCourseList = new ArrayList();

		// results is read at the same index cc, so it must hold at least as many elements as
		// tempCourseList. A shorter array throws ArrayIndexOutOfBoundsException, and a null
		// element throws NullPointerException.
		for (int cc = 0; cc < tempCourseList.size(); cc++) {

			CourseBean cb = (CourseBean) tempCourseList.get(cc);

			String mCourseOid = cb.getMCourseOid();
			String mCourseName = cb.getMCourseName();
			String mCourseNumber = cb.getMCourseNumber();
			String mCourseType = cb.getMCourseType();
			String mCourseCity = cb.getMCourseCity();
			Calendar dateStart = cb.getDateStart();

			// A null error type, or a value that determineErrorString does not match, gives null,
			// and the course is then added unflagged.
			String errorMessage = determineErrorString(results[cc]
					.getErrorType(), locale);

			if (errorMessage != null) {
				tempInvitesCourseList.add(new InvitesCourseBean(mCourseOid,
						mCourseName, mCourseNumber, mCourseType, mCourseCity,
						dateStart, true, errorMessage));

			} else {
				tempInvitesCourseList.add(new InvitesCourseBean(mCourseOid,
						mCourseName, mCourseNumber, mCourseType, mCourseCity,
						dateStart, false, null));
			}

		}
		return tempInvitesCourseList;
	}

	/**
	 * Invites Portlet
	 * 
	 * Method to generate a list of invite beans containing the user objects,
	 * each flagged with the error message of its invitation result, if any.
	 * 
	 */
	public ArrayList generateInvitesUserList(List tempUserList,
			InvitationResult[] results, Locale locale) {

		ArrayList tempInvitesCourseList = new ArrayList();

		// Same pairing as for courses: results[cc] belongs to the cc-th user.
		for (int cc = 0; cc < tempUserList.size(); cc++) {

			UserBean cb = (UserBean) tempUserList.get(cc);

			String mFullName = cb.getMFullName();
			String mUserId = cb.getMUserId();
			String mEmailAddress = cb.getMEmailAddress();
			String mDistinguishedName = cb.getMDistinguishedName();
			// Read from the same getter as mUserId, so both user id arguments of InvitesUserBean
			// carry the same value.
			String mInviteUserId = cb.getMUserId();

			String errorMessage = determineErrorString(results[cc]
					.getErrorType(), locale);

			if (errorMessage != null) {

				tempInvitesCourseList.add(new InvitesUserBean(mFullName,
						mUserId, mEmailAddress, mDistinguishedName,
						mInviteUserId, true, errorMessage));

			} else {
				tempInvitesCourseList.add(new InvitesUserBean(mFullName,
						mUserId, mEmailAddress, mDistinguishedName,
						mInviteUserId, false, null));
			}
		}
		return tempInvitesCourseList;
	}

	/**
	 * Enrollments Portlet
	 * 
	 * Method to generate a list of invite beans containing the course objects,
	 * none of them flagged with an error.
	 * 
	 */
	public ArrayList dummyInvitesCourseList(ArrayList tempCourseList) {

		// Unlike generateInvitesCourseList, no results array is consulted; every entry gets false
		// and a null message.
		ArrayList tempInvitesCourseList = new ArrayList();

		for (int cc = 0; cc < tempCourseList.size(); cc++) {

			CourseBean cb = (CourseBean) tempCourseList.get(cc);

			String mCourseOid = cb.getMCourseOid();
			String mCourseName = cb.getMCourseName();
			String mCourseNumber = cb.getMCourseNumber();
			String mCourseType = cb.getMCourseType();
			String mCourseCity = cb.getMCourseCity();
			Calendar dateStart = cb.getDateStart();

			tempInvitesCourseList.add(new InvitesCourseBean(mCourseOid,
					mCourseName, mCourseNumber, mCourseType, mCourseCity,
					dateStart, false, null));

		}
		return tempInvitesCourseList;
	}

	/**
	 * Enrollments Portlet
	 * 
	 * Method to generate a list of invite beans containing the user objects,
	 * none of them flagged with an error.
	 *  
	 */
	public ArrayList dummyInvitesUserList(ArrayList tempUserList) {

		// Every entry gets false and a null message; the cast below throws ClassCastException if
		// the list holds anything that is not a UserBean.
		ArrayList tempInvitesCourseList = new ArrayList();

		for (int cc = 0; cc < tempUserList.size(); cc++) {

			UserBean cb = (UserBean) tempUserList.get(cc);

			String mFullName = cb.getMFullName();
			String mUserId = cb.getMUserId();
			String mEmailAddress = cb.getMEmailAddress();
			String mDistinguishedName = cb.getMDistinguishedName();
			String mInviteUserId = cb.getMUserId();

			tempInvitesCourseList.add(new InvitesUserBean(mFullName, mUserId,
					mEmailAddress, mDistinguishedName, mInviteUserId, false,
					null));
		}
		return tempInvitesCourseList;
	}

	/**
	 * Maps an error type to its message in the EnrollmentsAndInvitesPortletErrors bundle for the
	 * given locale. It returns null for a null type, or for a value that matches none of the five
	 * keys.
	 */
	private String determineErrorString(InvitationErrorType errorType,
			Locale locale) {

		if (errorType == null) {
			return null;
		}

		String errorStringToDisplay = null;

		// The bundle is looked up on every call, that is once for each result with a non-null
		// error type. A missing bundle or key throws MissingResourceException.
		ResourceBundle errorResourceBundle = ResourceBundle.getBundle(
				"nls/EnrollmentsAndInvitesPortletErrors", locale);

		// The bundle key equals the type value; for example, a value of TYPE_ALREADY_INVITED is
		// looked up under the key TYPE_ALREADY_INVITED.
		if (errorType.getValue().equals("TYPE_ALREADY_ENROLLED")) {
			errorStringToDisplay = errorResourceBundle
					.getString("TYPE_ALREADY_ENROLLED");
		} else if (errorType.getValue().equals("TYPE_ALREADY_INVITED")) {
			errorStringToDisplay = errorResourceBundle
					.getString("TYPE_ALREADY_INVITED");
		} else if (errorType.getValue().equals("TYPE_COURSE_COMPLETED")) {
			errorStringToDisplay = errorResourceBundle
					.getString("TYPE_COURSE_COMPLETED");
		} else if (errorType.getValue().equals("TYPE_FAILURE")) {
			errorStringToDisplay = errorResourceBundle.getString("TYPE_FAILURE");
		} else if (errorType.getValue().equals("TYPE_UNKNOWN")) {
			errorStringToDisplay = errorResourceBundle
					.getString("TYPE_UNKNOWN");
		} 

		return errorStringToDisplay;

	}
}
