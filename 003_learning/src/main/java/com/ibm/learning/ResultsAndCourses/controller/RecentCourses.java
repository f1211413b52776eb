/*
 * Page code behind the recent-courses table. It lists the courses held by the "#{recent}" bean and
 * opens a chosen course's admin page. launchCourseAdmin stores the chosen CourseBean in
 * "#{course}", clears the search bean's item and category, and extends the breadcrumb trail. It
 * then replaces "#{enrolledUsers}" with a fresh list of every enrolled user from the enrollment
 * service and returns the "successByCourse" outcome. The trail starts as one results node labelled
 * from the resource bundle and is published through "#{trail}". Beans, components and the bundle
 * are looked up lazily and cached in fields.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.ResultsAndCourses.utils.BreadcrumbsHelper;
import com.ibm.learning.ResultsAndCourses.utils.LoggingConstants;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.RecentCourseBean;
import com.ibm.learning.test.model.SearchBean;
import com.ibm.learning.test.model.UserBean;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUser;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUserSearchCriteria;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUserSearchResult;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUserSortField;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegateFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.component.html.HtmlDataTable;
import javax.faces.component.html.HtmlMessages;

/**
 * Page code for the user's list of recent courses.
 * 
 *
 */
public class RecentCourses extends LearningPageCodeBase {

	private SearchBean				search;
	private RecentCourseBean		recent;
	private List					recentCourses;
	private BreadcrumbsHelper		bcHelper;
	
	private static final String SUCCESS_COURSE 		= "successByCourse";
	private static final String HOME_PATH				= "/html/view/ResultsAndCourses/resultsAndCourses.jsp?clearAll=clear";
	private static final String RESOURCE_NAME 	= "nls.ResultsAndCoursePortletResource";	
	
	private static final String PANEL_ID				= "1";
	private static final String PANEL					= "showPanel";
	private static final String HEADER_NAME 			= "header_name";
	
	private boolean					showTitle;
	private HtmlMessages			msgInfo;
	private HtmlDataTable			tblRecentCourses;
	
	/**
	 * Breadcrumb nodes created by getNodes. updateTrail calls getNodes before it uses this field
	 * directly.
	 */
	private ArrayList				nodes;
	private ResourceBundle			resource;

	
	private static final Logger LOGGER = Logger.getLogger(RecentCourses.class.getName(), LoggingConstants.LOGGING_RESOURCE);

	public boolean isShowTitle() {
		// Once set true, showTitle stays true for this instance; it stays false while the list is
		// empty.
		if (getRecentCourses().size() > 0) {
			showTitle = true;
		}
		return showTitle;
	}

	/**
	 * Loads course admin page.
	 */
	public String launchCourseAdmin() {
		// get selected CourseBean 
		CourseBean selectedCourse = (CourseBean)getTblRecentCourses().getRowData();
		// A missing row selection is only logged, and only when FINE logging is enabled.
		if (selectedCourse == null && LOGGER.isLoggable(Level.FINE)) {
			LOGGER.log(Level.FINE, LoggingConstants.COURSE_NOT_SELECTED);
		}

		// The breadcrumb label comes from the "cName" request parameter, not from the selected
		// bean.
		String courseName = (String)(requestParam.get("cName"));

		// save selected CourseBean in "#{course}"
		getFacesContext().getApplication().createValueBinding("#{course}").setValue(getFacesContext(), selectedCourse);

		// clear current search bean
		getSearch().setItem(null);
		getSearch().setCategory(null);

		// update trail
		updateTrail(courseName);

		// clear user list
		getFacesContext().getApplication().createValueBinding("#{enrolledUsers}").setValue(getFacesContext(), null);

		// need to populate user list
		ArrayList enrolledUserList = (ArrayList)getEnrolledUsers(selectedCourse.getMCourseOid(), getLocale().toString());

		// store list in "#{enrolledUsers}"
		getFacesContext().getApplication().createValueBinding("#{enrolledUsers}").setValue(getFacesContext(), enrolledUserList);

		// Navigation outcome for the course page.
		return SUCCESS_COURSE;
	}

	/**
	 *  get the search bean
	 */
	protected SearchBean getSearch() {
		if (search == null) {
			search = (SearchBean)getFacesContext().getApplication().createValueBinding("#{search}").getValue(getFacesContext());
		}
		return search;
	}

	/**
	 * get the recent bean
	 */
	protected RecentCourseBean getRecent() {
		if (recent == null) {
			recent = (RecentCourseBean)getFacesContext().getApplication().createValueBinding("#{recent}").getValue(getFacesContext());
		}
		return recent;
	}

	/**
	 * Getters for ui components
	 */
	public List getRecentCourses() {
		return getRecent().getRecentCourses();
	}
	
	private HtmlMessages getMsgInfo() {
		if (msgInfo == null) {
			msgInfo = (HtmlMessages)findComponentInRoot("msgInfo");
		}
		return msgInfo;
	}

	private HtmlDataTable getTblRecentCourses() {
		if (tblRecentCourses == null) {
			tblRecentCourses = (HtmlDataTable)findComponentInRoot("tblRecentCourses");
		}
		return tblRecentCourses;
	}
	
	/**
	 * Given a course OID, a user list is populated. Called
	 * when user selects a course from a users recent course list.
	 */
	private List getEnrolledUsers(String courseOID, String locale) {
		// The FINE check is made once and reused for both log calls.
		boolean fine = LOGGER.isLoggable(Level.FINE);
		if (fine) {
			LOGGER.log(Level.FINE, LoggingConstants.ENROLLED_USERS, new Object[] {courseOID, locale});
		}

		List enrolledUserList = new ArrayList();
		try {
			EnrollmentServiceDelegate delegate = (EnrollmentServiceDelegate)EnrollmentServiceDelegateFactory.INSTANCE.create();
			
			// Query EnrollmentDelegate String sorts.
			EnrolledUserSearchCriteria searchCriteria = new EnrolledUserSearchCriteria();
			String sortOption = "";
			String secondarySort = "";
			String fromDate = "";
			String toDate = "";
			String sortOrder = "";
			String startRecord = "";
			searchCriteria.setUserId("*"); // accept all userIds
			// Fetches all users of the course, ordered by user id, for the caller's locale string.
			EnrolledUserSearchResult searchResult = delegate.searchEnrolledUsers(courseOID, searchCriteria, EnrolledUserSortField.FIELD_USER_ID, locale, false);

			// Get EnrolledUser[]
			if (searchResult != null) {
				EnrolledUser[] enrolledUsers = searchResult.getEnrolledUsers();
				if (enrolledUsers != null) {
					if (fine) {
						LOGGER.log(Level.FINE, LoggingConstants.TOTAL_ENROLLED_USERS, new Integer(enrolledUsers.length));
					}
					for (int i = 0; i < enrolledUsers.length; i++) {
						EnrolledUser eUser = enrolledUsers[i];
						String userId = eUser.getLdapId();
						String userFName = eUser.getFirstName();
						String userLName = eUser.getLastName();
						String userRegID = eUser.getOid();
						String userEmail = eUser.getEmailAddress();
						int userEnrollStatus = eUser.getEnrollmentStatus();
						String userEnrollStatusText = String.valueOf(userEnrollStatus);

						if (userId == null) {userId = "";}
						if (userFName == null) {userFName = "";}
						if (userLName == null) {userLName = "";}
						if (userRegID == null) {userRegID = "";}
						if (userEmail == null) {userEmail = "";}
						if (userEnrollStatusText == null) {userEnrollStatusText = "";}

						// fall back to the user id when no first name is set
						if ( (userId.length() > 0) && (userFName.length() == 0)) {
							userFName = userId;
						}

						UserBean user = new UserBean(userId, userFName, userLName, userRegID, userEmail);
						// The status is stored as decimal text, so 7 becomes "7". Unlike NoShow,
						// users of every status are kept.
						user.setMEnrollmentStatus(userEnrollStatusText);
						enrolledUserList.add(user);
					}
				}
			}
		}
		catch (LmsSecurityException lse) {
			// Failures are logged at SEVERE and swallowed, so the caller gets the users built so
			// far, never null.
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, lse);
		}
		catch (LmsServiceException lse) {
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, lse);
		}
		catch (Throwable re) {
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, re);
		}		
		return enrolledUserList;
	}

	
	/**
	 * Updates the breadcrumb trail to reflect user's current location
	 * in the site.
	 */
	private void updateTrail(String courseName) {
		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.log(Level.FINE, LoggingConstants.UPDATE_BREADCRUMB, courseName);
		}

		// check to see if last node is the course node
		PathBarBean lastNode = (PathBarBean)(getNodes().get(nodes.size() - 1));
		if (lastNode.getLabel().equals(courseName)) {
			return;
		}

		// remove 'results' node, reset path of 'results' node
		PathBarBean resultsNode = (PathBarBean)(getNodes().remove(nodes.size() - 1));
		resultsNode.setPath(HOME_PATH);

		// build 'course' node
		PathBarBean courseNode = new PathBarBean();
		courseNode.setLabel(courseName);

		// add nodes to trail
		nodes.add(resultsNode);
		nodes.add(courseNode);
		// The updated list is published to "#{trail}".
		getFacesContext().getApplication().createValueBinding("#{trail}").setValue(getFacesContext(), nodes);

		// The panel flag is set only when the trail changed.
		requestScope.put(PANEL, PANEL_ID);
	}

	/**
	 * Init trail.
	 */
	public ArrayList getNodes() {
		// if already created, return
		if (nodes == null) {
			nodes = new ArrayList();

			// path bar bean for 'results' node
			PathBarBean resultsNode = new PathBarBean();
			// The label comes from bundle key "header_name". ResourceBundle.getObject throws
			// MissingResourceException if the key is absent.
			resultsNode.setLabel((String)getResource().getObject(HEADER_NAME));
			nodes.add(resultsNode);
		}
		return nodes;
	}

	/**
	 * Returns the portlet resource bundle.
	 */
	private ResourceBundle getResource() {
		if (resource == null) {
			// Loaded once per instance for the request locale.
			resource = ResourceBundle.getBundle(RESOURCE_NAME, getLocale());
		}
		return resource;
	}

}
