package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.ResultsAndCourses.utils.BreadcrumbsHelper;
import com.ibm.learning.ResultsAndCourses.utils.LoggingConstants;
import com.ibm.learning.ResultsAndCourses.utils.ResultsAndCoursesUtils;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.RecentCourseBean;
import com.ibm.learning.test.model.SearchBean;
import com.ibm.learning.test.model.UserBean;
import com.ibm.workplace.learning.lms.data.common.Course;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUser;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUserSearchCriteria;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUserSearchResult;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUserSortField;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegateFactory;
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
 * This class shows all data on instructors course page.
 */
public class InstructorCourses extends LearningPageCodeBase {

	/** Course Bean List containing the courses the current user teaches */
	private List coursesTeaching;

	/** SearchBean to set course */
	private SearchBean search;

	private static final String SUCCESS_COURSE = "successByCourse";
	private static final String HOME_PATH = "/html/view/ResultsAndCourses/resultsAndCourses.jsp?clearAll=clear";
	private static final String RESOURCE_NAME = "nls.ResultsAndCoursePortletResource";
	private static final String PANEL_ID = "1";

	private static final String PANEL = "showPanel";
	private static final String HEADER_NAME = "header_name";

	private BreadcrumbsHelper bcHelper;

	/** Message component to display error message */
	private HtmlMessages msgInfo;

	/** DataTable component bound to tblMyCourses */
	protected HtmlDataTable tblMyCourses;

	/** ArrayList containing PathBarBean object. Used for breadcrumbs */
	private ArrayList nodes;

	/** Resource Bunlde for NLS */
	private ResourceBundle resource;

	/** RecentCourseBean */
	private RecentCourseBean recent;

	/** Flag which disable/enable title to be displayed */
	private boolean showTitle;

	private static final Logger LOGGER =
		Logger.getLogger(
			InstructorCourses.class.getName(), LoggingConstants.LOGGING_RESOURCE);

	/**
	 * Method getCoursesTeaching.
	 * 
	 * @return List
	 */
	public List getCoursesTeaching() {
		//instantiate object is object is NULL
		if (this.coursesTeaching == null) {
			// Loaded once per bean; an empty result is cached too, so the service is not asked
			// again.
			this.coursesTeaching = getMyCourses();
		}
		return this.coursesTeaching;
	}

	/**
	 * Method getSearch.
	 * 
	 * @return SearchBean
	 */
	protected SearchBean getSearch() {
		if (this.search == null) {
			// Fetched from #{search} on first use and kept; later changes to that binding are not
			// seen.
			this.search = (SearchBean) getFacesContext().getApplication().createValueBinding("#{search}").getValue(
				getFacesContext());
		}
		return this.search;
	}

	/**
	 * Method launchCourseAdmin.
	 * Invoked when the user clicks on an individual course name
	 * in the table of courses to teach.
	 */
	public String launchCourseAdmin() {

		//Initialize variable to grab the selected course
		CourseBean c = (CourseBean) getTblMyCourses().getRowData();

		//Check if the course is null
		if (c == null) {
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.log(Level.FINE, LoggingConstants.COURSE_NOT_SELECTED);
			}
		}

		//Grabbing cName from url
		String courseName = (String) requestParam.get("cName"); //$NON-NLS-1$

		//Set the selected CourseBean into #{course} object.
		getFacesContext().getApplication().createValueBinding("#{course}").setValue( //$NON-NLS-1$
			getFacesContext(), c);

		//Reset Search object
		getSearch().setItem(null);
		getSearch().setCategory(null);
		
		
		//Update breadcrum label 
		updateTrail(courseName);

		//Updating right panel which keeps most recent viewed course/program
		getRecent().addViewed(c);
		
		
		//Value needs to be removed to make sure the value has been updated.
		getFacesContext().getApplication().createValueBinding("#{enrolledUsers}").setValue( //$NON-NLS-1$
		getFacesContext(), null);
		
		//Get Enrolled users for this course
		ArrayList enrolledUsers =
			(ArrayList) getEnrolledUsers(c.getMCourseOid(), getLocale().toString());
		
		//Set list in bean for JSF to retrieve (value binding on page)
		getFacesContext().getApplication().createValueBinding("#{enrolledUsers}").setValue( //$NON-NLS-1$
		getFacesContext(), enrolledUsers);
		
		return SUCCESS_COURSE; //$NON-NLS-1$
	}
	
	
	/**
	 * Gets MsgInfo component
	 * 
	 * @return HtmlMessages
	 */
	private HtmlMessages getMsgInfo() {
		if (this.msgInfo == null) {
			this.msgInfo =
				(HtmlMessages) findComponentInRoot("msgInfo"); //$NON-NLS-1$

		}
		return msgInfo;
	}

	/**
	 * Gets tblMyCourses DataTable
	 * 
	 * @return HtmlDataTable
	 */
	private HtmlDataTable getTblMyCourses() {
		if (this.tblMyCourses == null) {
			this.tblMyCourses =
				(HtmlDataTable) findComponentInRoot("tblMyCourses"); //$NON-NLS-1$
		}
		return this.tblMyCourses;
	}
	

	/**
	 * Gets List of EnrolledUsers for selected course
	 * Returns List<UserBean> 
	 * @param courseOid
	 * the oid of the selected course
	 * @param locale 
	 * the locale
	 */
	private List getEnrolledUsers(String courseOid, String locale) {
		
		//Check for logging flag once.
		boolean loggable = LOGGER.isLoggable(Level.FINE);

		if (loggable) {
			LOGGER.log(Level.FINE, LoggingConstants.ENROLLED_USERS,
					new Object[] { courseOid, locale });
		}

		List enrolledUserList = new ArrayList();

		try {

			// Get delegate Object
			EnrollmentServiceDelegate delegate = (EnrollmentServiceDelegate) EnrollmentServiceDelegateFactory.INSTANCE.create();

			// Create the search criteria for the service call
			EnrolledUserSearchCriteria criteria = new EnrolledUserSearchCriteria();

			// User OID
			String oid = ""; //$NON-NLS-1$
			// LDAP ID
			String ldapId = ""; //$NON-NLS-1$
			// Completion Status
			String completionStatus = ""; //$NON-NLS-1$
			// Enrollment Status
			String enrollmentStatus = ""; //$NON-NLS-1$
			// FirstName
			String firstName = ""; //$NON-NLS-1$
			// Last Name
			String lastName = ""; //$NON-NLS-1$
			// E-mailaddress
			String emailAddress = ""; //$NON-NLS-1$

			// This wildcard returns ALL enrolled users
			criteria.setUserId("*"); //$NON-NLS-1$

			// This will get the enrolled users sorted by user id
			EnrolledUserSearchResult searchResult =
				delegate.searchEnrolledUsers(
					courseOid,
					criteria,
					EnrolledUserSortField.FIELD_USER_ID,
					locale,
					false);
			//if search results are not null
			if (searchResult != null) {
				//retrieve list of EnrolledUsers
				EnrolledUser[] enrolledUsers = searchResult.getEnrolledUsers();
				//if we found EnrolledUsers
				if (enrolledUsers != null) {
					//if log is fine
					if (loggable) {
						//display total number of enrolled users
						LOGGER.log(
							Level.FINE,
							LoggingConstants.TOTAL_ENROLLED_USERS,
							new Integer(enrolledUsers.length));
					}

					// Loop over list and get data
					for (int i = 0; i < enrolledUsers.length; i++) {

						EnrolledUser eUser = enrolledUsers[i];

						// Every field is read anew for each user. Nulls become empty strings
						// below, so UserBean gets no null text.
						ldapId = eUser.getLdapId();
						firstName = eUser.getFirstName();
						lastName = eUser.getLastName();
						oid = eUser.getOid();
						emailAddress = eUser.getEmailAddress();
						// String.valueOf never yields null, so the null check on enrollmentStatus
						// below cannot succeed.
						enrollmentStatus = String.valueOf(eUser.getEnrollmentStatus());

						//Checking for null            
						if (ldapId == null) {
							ldapId = ""; //$NON-NLS-1$
						}
						if (firstName == null) {
							firstName = ""; //$NON-NLS-1$
						}
						if (lastName == null) {
							lastName = ""; //$NON-NLS-1$
						}
						if (oid == null) {
							oid = ""; //$NON-NLS-1$
						}
						if (emailAddress == null) {
							emailAddress = ""; //$NON-NLS-1$
						}
						if (enrollmentStatus == null) {
							enrollmentStatus = ""; //$NON-NLS-1$
						}
						
						//if we have the LDAP ID but not the FirstName
						if(ldapId.length()>0 && firstName.length()==0)
						{
							firstName = ldapId;
						}

						// create new UserBean and add to list           
						UserBean user;
						user = new UserBean(ldapId, firstName, lastName, oid,emailAddress);
						user.setMEnrollmentStatus(enrollmentStatus);
						enrolledUserList.add(user);

					}

				}
			}

		} catch (LmsSecurityException lse) {
			if (LOGGER.isLoggable(Level.SEVERE)) {
				LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION,
						lse);
			}
		} catch (LmsServiceException lse) {
			if (LOGGER.isLoggable(Level.SEVERE)) {
				LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION,
						lse);
			}
		} catch (Throwable t) {
			// catch any unhandled exceptions.
			if (LOGGER.isLoggable(Level.SEVERE)) {
				LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION,
						t);
			}
		}
		return enrolledUserList;

	}

	/**
	 * Method getMyCourses.
	 * 
	 * @return List
	 */
	private List getMyCourses() {
		List courses = new ArrayList();
		try {

			CourseCatalogServiceDelegate delegate = (CourseCatalogServiceDelegate) CourseCatalogServiceDelegateFactory.INSTANCE.create();
			// Course CODE
			String code = ""; //$NON-NLS-1$
			// Course TITLE
			String title = ""; //$NON-NLS-1$
			// Course UUID
			String uuid = ""; //$NON-NLS-1$
			// Course type resource name
			String courseType = ""; //$NON-NLS-1$
			
			int courseTypeInt = 0;
			

			// The first argument to getCoursesImTeaching is passed as null; the locale is sent as
			// its string form, e.g. "en_US".
			Course[] courseList = delegate.getCoursesImTeaching(null, getLocale().toString());

			// If we have some courses to show...
			if (courseList != null) {
				// Loop over list and get data
				for (int i = 0; i < courseList.length; i++) {

					// Get values from current course
					uuid = courseList[i].getCatalogEntryOid();
					title = courseList[i].getTitle();
					code = courseList[i].getCode();
					//return course type ID
					courseTypeInt = new Integer(courseList[i].getCourseType()).intValue();
					//convert course type ID into resource
					ResultsAndCoursesUtils utils = new ResultsAndCoursesUtils(getLocale());
					courseType = utils.convertCourseTypeIntoResourceName(courseTypeInt);
					
					// Convert any NULL values into dashes
					if (uuid == null) {
						uuid = "-"; //$NON-NLS-1$
					}
					if (title == null) {
						title = "-"; //$NON-NLS-1$
					}

					if (code == null) {
						code = "-"; //$NON-NLS-1$
					}

					// create Course Bean object, add to list.
					CourseBean course = new CourseBean(uuid, title, code, courseType);
					// The catalog entry oid is stored as read from the service, so it may be null
					// even where uuid shows "-".
					course.setMCatalogEntryOid(courseList[i].getCatalogEntryOid());
					course.setCourseTypeInt(courseTypeInt);
					// Every course here comes from the courses-I'm-teaching call, so the current
					// user is marked as instructor.
					course.setCurrentUserInstructor(true);
					courses.add(course);
				}
			}
		} catch (LmsSecurityException lse) {
			if (LOGGER.isLoggable(Level.SEVERE)) {
				LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION,
						lse);
			}
		} catch (LmsServiceException lse) {
			if (LOGGER.isLoggable(Level.SEVERE)) {
				LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION,
						lse);
			}
		} catch (Throwable t) {
			// catch any unhandled exceptions.
			if (LOGGER.isLoggable(Level.SEVERE)) {
				LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION,
						t);
			}
		}

		return courses;
	}

	/**
	 * Method updateTrail.
	 * This method reset breadcrums and adding new label and set Position to the bottom of the breadcrum.
	 * 
	 * @param label
	 */
	private void updateTrail(String label) {

		//Check for logging flag once.
		boolean loggable = LOGGER.isLoggable(Level.FINE);

		if (loggable) {
			LOGGER.log(Level.FINE, LoggingConstants.UPDATE_BREADCRUMB, label);
		}

		// Check to see if last element in breadcrumb is the same
		if (((PathBarBean) getNodes()
			.get(nodes.size() - 1))
			.getLabel()
			.equals(label) == false) {

			// Only reached when the last crumb's label differs from the selected course name. The
			// last crumb is taken off, given HOME_PATH so it links back home, and put back ahead
			// of a new crumb labelled with the course name. The trail then ends in the course, and
			// the earlier crumb points to the start page.
			PathBarBean oBean = (PathBarBean) getNodes().remove(nodes.size() - 1);
			oBean.setPath(HOME_PATH); //$NON-NLS-1$

			PathBarBean newBean = new PathBarBean();
			newBean.setLabel(label);
			nodes.add(oBean);
			nodes.add(newBean);

			// Setting Breadcrum
			getFacesContext().getApplication().createValueBinding("#{trail}").setValue( //$NON-NLS-1$
				getFacesContext(), nodes);

			// Set the position to the bottom of the breadcrum
			requestScope.put("showPanel", "1"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Returns Array list containing PathBarBean objects
	 * 
	 * @return ArrayList
	 */
	public ArrayList getNodes() {
		if (nodes == null) {

			nodes = new ArrayList();
			PathBarBean bean = new PathBarBean();
			// The first crumb is labelled with the "header_name" text from the resource bundle in
			// the user's locale.
			bean.setLabel((String) getResource().getObject(HEADER_NAME));
			nodes.add(bean);
		}
		return nodes;
	}
	
	/**
	 * Method isShowTitle.
	 * 
	 * Checks if size of array is greater than 0. If it is then we
	 * will be showing a title and its corresponding table.
	 * 
	 * @return boolean
	 */
	public boolean isShowTitle() {
		// Calls the service again on every check instead of using the coursesTeaching cache. Once
		// showTitle is true, it stays true for the life of this bean.
		if (getMyCourses().size() > 0) {
			showTitle = true;
		}
		return showTitle;
	}

	/**
	 * Gets resource object.
	 * 
	 * @return ResourceBundle
	 */
	private ResourceBundle getResource() {
		// Loaded once, with the locale in force on first use.
		if (resource == null) {
			resource =
				ResourceBundle.getBundle(RESOURCE_NAME, this.getLocale());
		}
		return resource;
	}

	/**
	 * Returns RecentCourseBean.
	 * 
	 * @return RecentCourseBean
	 */
	private RecentCourseBean getRecent() {
		if (recent == null) {
			// The #{recent} bean is looked up once; it keeps the list of recently viewed courses
			// and programs.
			recent = (RecentCourseBean) getFacesContext().getApplication().createValueBinding(
				"#{recent}").getValue( //$NON-NLS-1$
				getFacesContext());

		}
		return recent;
	}

}
