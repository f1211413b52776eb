package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.learning.ResultsAndCourses.utils.LoggingConstants;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.Utils.SelectMultipleUsers;
import com.ibm.learning.test.model.ConfirmUserBean;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.FilterCriteria;
import com.ibm.learning.test.model.FilterUsers;
import com.ibm.learning.test.model.SearchBean;
import com.ibm.learning.test.model.UserBean;
import com.ibm.learning.test.model.UserHandler;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUser;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUserSearchCriteria;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUserSearchResult;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUserSortField;
import com.ibm.workplace.learning.lms.data.enrollment.UnEnrollmentError;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegateFactory;
import com.ibm.workplace.learning.lms.workspace.WaitListServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.WaitListServiceDelegateFactory;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.application.FacesMessage;
import javax.faces.component.html.HtmlInputHidden;
import javax.faces.component.html.HtmlMessage;
import javax.faces.component.html.HtmlMessages;
import javax.faces.model.DataModel;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;

/**
 * Page code for the course roster view
 */
public class CourseRoster extends LearningPageCodeBase {
	private String cat;

	private String input;

	private UserHandler rosterUserHandler;

	private boolean showResults = false;

	private SearchBean search;

	private CourseBean course;

	private int numUsersFound;

	protected HtmlInputHidden rosterHiddenList;

	private boolean searchByUsers = true;

	private int listboxSize = 23;

	private int inputSize = 50;

	private List removedList;

	private static final String PANEL_ID = "2";

	private static final String PANEL = "showPanel";

	private static final String ROSTER = "courseRoster";

	private static final String TOWAITLIST_CONF = "toWaitlistConf";

	private static final String VIEW = "changeCourseRosterView";

	private static final String UNENROLL_CONF = "unenrollConf";

	private static final String UNENROLL_LIST = "unenrollList";

	private static final String TAB_VIEW = "tabView";

	private static final String ROSTER_HIDDEN_LIST = "rosterHiddenList";

	private static final String NUM_ROWS = "numRows";

	private static final String SORT_BY = "sortBy";

	private static final String ROSTER_SESSION = "rosterSession";

	public static final String TYPE_APPROVAL_REQUIRED = "TYPE_APPROVAL_REQUIRED";

	public static final String RESOURCE_BUNDLE = "nls.ResultsAndCoursePortletResource";

	private SelectMultipleUsers rosterMultiUsers;

	private FilterCriteria filterCriteria;

	private static final String CONFIRM_APPROVE_FOR = "confirmApproveFor";

	private static final String COURSE = "course";

	private List rosteredUsers;

	private boolean noFilterResults;

	protected HtmlMessage msgForUnenroll;

	protected HtmlMessages msgInfo;

	/** Standard logger */
	private static final Logger LOGGER = Logger.getLogger(
			CourseRoster.class.getName(),
			LoggingConstants.LOGGING_RESOURCE);

	/**
	 * Gets the cat attribute of the CourseRoster object
	 * 
	 * @return The cat value
	 */
	public String getCat() {
		return cat;
	}

	/**
	 * Sets the cat attribute of the CourseRoster object
	 * 
	 * @param cat
	 *            The new cat value
	 */
	public void setCat(String cat) {
		this.cat = cat;
	}

	/**
	 * Gets the input attribute of the CourseRoster object
	 * 
	 * @return The input value
	 */
	public String getInput() {
		return input;
	}

	/**
	 * Sets the input attribute of the CourseRoster object
	 * 
	 * @param input
	 *            The new input value
	 */
	public void setInput(String input) {
		this.input = input;
	}

	/**
	 * Gets the showResults attribute of the CourseRoster object
	 * 
	 * @return The showResults value
	 */
	public boolean isShowResults() {
		return this.showResults;
	}

	/**
	 * Gets the searchByUsers attribute of the CourseRoster object
	 * 
	 * @return The searchByUsers value
	 */
	public boolean isSearchByUsers() {
		return this.searchByUsers;
	}

	/**
	 * Gets the course attribute of the CourseRoster object
	 * 
	 * @return The course value
	 */
	public CourseBean getCourse() {
		return course;
	}

	/**
	 * Sets the course attribute of the CourseRoster object
	 * 
	 * @param course
	 *            The new course value
	 */
	public void setCourse(CourseBean course) {
		this.course = course;
	}

	/**
	 * Sets the search attribute of the CourseRoster object
	 * 
	 * @param search
	 *            The new search value
	 */
	public void setSearch(SearchBean search) {
		this.search = search;
	}

	/**
	 * Gets the rosterUserHandler attribute of the CourseRoster object
	 * 
	 * @return The rosterUserHandler value
	 */
	protected UserHandler getRosterUserHandler() {
		// Resolved lazily from the faces context and given a collator for the current locale so
		// user sorting follows locale rules.
		if (rosterUserHandler == null) {
			this.rosterUserHandler = (UserHandler) getFacesContext()
					.getApplication()
					.createValueBinding("#{rosterUserHandler}").getValue(
							getFacesContext());
			rosterUserHandler.setColl(Collator.getInstance(getLocale()));
		}

		return rosterUserHandler;
	}

	/**
	 * Gets the numUsersFound attribute of the CourseRoster object
	 * 
	 * @return The numUsersFound value
	 */
	public int getNumUsersFound() {
		// Counts the cached roster, not the filtered or paged list.
		return getRosteredUsers().size();
	}

	/**
	 * Gets the listboxSize attribute of the CourseRoster object
	 * 
	 * @return The listboxSize value
	 */
	public int getListboxSize() {

		return listboxSize;
	}

	/**
	 * Gets the inputSize attribute of the CourseRoster object
	 * 
	 * @return The inputSize value
	 */
	public int getInputSize() {
		return inputSize;
	}

	/**
	 * Gets the removedList attribute of the CourseRoster object
	 * 
	 * @return The removedList value
	 */
	public List getRemovedList() {
		return removedList;
	}

	/**
	 * Sets the removedList attribute of the CourseRoster object
	 * 
	 * @param removedList
	 *            The new removedList value
	 */
	public void setRemovedList(List removedList) {
		this.removedList = removedList;
	}

	/**
	 * Gets the model attribute of the CourseRoster object
	 * 
	 * @return The model value
	 */
	public DataModel getModel() {

		// Runs a new search on every call and replaces the handler's users with its result.
		search.searchUsersInCourse(course);
		getRosterUserHandler().setUsers(search.getUsersList());
		return getRosterUserHandler().getModel();
	}

	/**
	 * Gets the sortedModel attribute of the CourseRoster object
	 * 
	 * @return The sortedModel value
	 */
	public DataModel getSortedModel() {
		// When a filter is active its result is already set on the handler, so only an unfiltered
		// view falls back to the full roster.
		if (!filterCourseRoster())
			getRosterUserHandler().setUsers(getRosteredUsers());
		return getRosterUserHandler().getSortedModel();
	}

	/**
	 * Gets the noOfRows attribute of the CourseRoster object
	 * 
	 * @return The noOfRows value
	 */
	public int getNoOfRows() {
		return getRosterUserHandler().getNoOfRows();
	}

	/**
	 * Gets the first Row Index attribute of the datascroller
	 * 
	 * @return the index value
	 */
	public int getFirstRowIndex() {
		return getRosterUserHandler().getFirstRowIndex();
	}

	/**
	 * Action method for users search
	 * 
	 * @return The showUsers value
	 */
	public String showUsers() {
		filterCourseRoster();

		// Sets the flag once; later calls leave it true.
		if (!showResults) {
			showResults = !showResults;
		}
		refreshView(ROSTER);
		return "";
	}

	/**
	 * Applies the filter criteria
	 * 
	 * @return true if a filter input was set and applied
	 */
	private boolean filterCourseRoster() {
		ArrayList filteredList = null;
		FilterUsers filter = new FilterUsers();
		String input = getFilterCriteria().getInput();
		String category = getFilterCriteria().getCategory();

		// A null input means no filter is active; an empty string still runs the filter.
		if (input == null)
			return false;
		// The filter always runs against a fresh service query rather than the cached roster.
		filteredList = (ArrayList) filter.filter((ArrayList) getEnrolledList(),
				input, category);
		getRosterUserHandler().setUsers(filteredList);

		// noFilterResults is only ever set to true here, never reset within this bean.
		if (filteredList.size() == 0)
			noFilterResults = true;
		return true;

	}

	/**
	 * @return true if a filter returned no users
	 */
	public boolean isNoFilterResults() {
		return noFilterResults;
	}

	/**
	 * @return The rostered users list
	 */
	public List getRosteredUsers() {
		// Loaded once per bean instance and cached; later removals in physicalRemove change this
		// same list.
		if (rosteredUsers == null)
			rosteredUsers = getEnrolledList();
		return rosteredUsers;
	}

	/**
	 * Gets the list of currently enrolled users for this course
	 * 
	 * @return List
	 */
	private List getEnrolledList() {
		boolean isLoggable = LOGGER.isLoggable(Level.FINE);

		if (isLoggable) {
			LOGGER.log(Level.FINE, LoggingConstants.ENROLLED_USERS,
					new Object[] { getCourse().getMCourseOid(),
							getLocale().toString() });
		}

		String userId = null;
		String userFirstName = null;
		String userLastName = null;
		String ldapId = null;
		String ldapEmail = null;
		String providerName = null;
		String providerConnectionName = null;
		int enrollmentStatus = 0;
		List currentlyEnrolledUsers = new ArrayList();

		try {
			EnrollmentServiceDelegate enrollmentServiceDelegate = (EnrollmentServiceDelegate) EnrollmentServiceDelegateFactory.INSTANCE
					.create();

			// search users

			EnrolledUserSearchCriteria searchCriteria = new EnrolledUserSearchCriteria();

			userId = "";
			userFirstName = "";
			userLastName = "";
			ldapId = "";
			ldapEmail = "";
			providerName = "";
			providerConnectionName = "";
			enrollmentStatus = 0;

			// "*" is the user-id criterion used to request every enrolled user of the course.
			searchCriteria.setUserId("*");

			EnrolledUserSearchResult enrId = enrollmentServiceDelegate
					.searchEnrolledUsers(
							getCourse().getMCourseOid(),
							searchCriteria,
							EnrolledUserSortField.FIELD_USER_ID,
							getLocale().toString(), true);
			if (enrId != null) {
				EnrolledUser[] enrolledUsers = enrId.getEnrolledUsers();

				if (enrolledUsers != null) {
					if (isLoggable) {
						LOGGER.log(Level.FINE,
								LoggingConstants.TOTAL_ENROLLED_USERS, ""
										+ enrolledUsers.length);
					}

					for (int ii = 0; ii < enrolledUsers.length; ii++) {

						userId = enrolledUsers[ii].getLdapId();
						userFirstName = enrolledUsers[ii].getFirstName();
						userLastName = enrolledUsers[ii].getLastName();
						ldapId = enrolledUsers[ii].getOid();
						ldapEmail = enrolledUsers[ii].getEmailAddress();
						enrollmentStatus = enrolledUsers[ii]
								.getEnrollmentStatus();
						providerName = enrolledUsers[ii].getDistinguishedName();
						Date courseCompletionDate = enrolledUsers[ii]
								.getCompletionDate();
						Date enrollmentDate = enrolledUsers[ii]
								.getEnrollmentDate();
						String enrollmentOid = enrolledUsers[ii]
								.getEnrollmentOid();

						// Every text field is defaulted to "" so UserBean and the later equals and
						// length calls never see null.
						if (userId == null) {
							userId = "";
						}

						if (userFirstName == null) {
							userFirstName = "";
						}
						if (userLastName == null) {
							userLastName = "";
						}
						if (ldapId == null) {
							ldapId = "";
						}

						if (ldapEmail == null) {
							ldapEmail = "";
						}

						if (providerName == null) {
							providerName = "";
						}

						// if the firstname is empty, use the userId
						if (userId.length() > 0 && userFirstName.length() == 0) {
							userFirstName = userId;
						}

						// skip users with enrollment status 7
						if (enrollmentStatus != 7) {
							// ldapId, filled from getOid, is passed in two argument positions.
							UserBean usr = new UserBean(userId, userFirstName,
									userLastName, ldapId, ldapEmail, ldapId,
									providerName);
							usr.setEnrollmentDate(enrollmentDate);
							usr.setCompletionDate(courseCompletionDate);
							usr.setEnrollmentOid(enrollmentOid);
							usr.setEnrollmentStatusInt(enrollmentStatus);

							currentlyEnrolledUsers.add(usr);
						}
					}
				}
			}

		} catch (LmsSecurityException ex) {
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, ex);
		} catch (LmsServiceException ex) {
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, ex);
		} catch (Throwable ex) {
			// All failures are logged and swallowed; the method then returns whatever users were
			// collected so far, possibly none.
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, ex);
		}

		// The list is stored on the session even when the service call failed, in which case it is
		// empty.
		storeOnSession("currentlyEnrolledUsers", currentlyEnrolledUsers);
		return currentlyEnrolledUsers;

	}

	/**
	 * Action method for setting the number of rows shown in the users list
	 * 
	 * @return The showNoOfUserRows value
	 */
	public String showNoOfUserRows() {

		// A non-numeric or missing parameter throws NumberFormatException or NullPointerException.
		// The value -1 means show all rows, which also resets paging to the first row.
		int numRows = new Integer((String) requestParam.get(NUM_ROWS))
				.intValue();
		UserHandler uH = getRosterUserHandler();
		if (numRows == -1) {
			uH.setNoOfRows(uH.getModel().getRowCount());
			uH.setFirstRowIndex(0);
		} else {
			uH.setNoOfRows(numRows);
			// Keeps the current row index as the first visible row when the page size changes.
			uH.setFirstRowIndex(uH.getModel().getRowIndex());
		}
		refreshView(ROSTER);
		return "";
	}

	/**
	 * Action method for sorting the users list
	 * 
	 * @return The sortColumnBy value
	 */
	public String sortColumnBy() {
		int column = new Integer((String) requestParam.get(SORT_BY))
				.intValue();
		getRosterUserHandler().sortColumnBy(column);
		refreshView(ROSTER);
		return "";
	}

	/**
	 * Determines if scrollPreviousDisabled is disabled or not
	 * 
	 * @return The isScrollPreviousDisabled value
	 */
	public boolean isScrollPreviousDisabled() {
		return getRosterUserHandler().isScrollPreviousDisabled();
	}

	/**
	 * Determines if scrollNextDisabled is disabled or not
	 * 
	 * @return The isScrollNextDisabled value
	 */
	public boolean isScrollNextDisabled() {
		return getRosterUserHandler().isScrollNextDisabled();
	}

	/**
	 * Determines if scrollLast is disabled or not
	 * 
	 * @return The isScrollLastDisabled value
	 */
	public boolean isScrollLastDisabled() {
		return getRosterUserHandler().isScrollLastDisabled();
	}

	/**
	 * Determines if scrollFirst is disabled or not
	 * 
	 * @return The IsScrollFirstDisabled value
	 */
	public boolean isScrollFirstDisabled() {
		return getRosterUserHandler().isScrollFirstDisabled();
	}

	/**
	 * Action method to scroll to the first of the datascroller
	 * 
	 * @return the scrollFirst value
	 */
	public String scrollFirst() {
		refreshView(ROSTER);
		return getRosterUserHandler().scrollFirst();
	}

	/**
	 * Action method to scroll to the last of the datascroller
	 * 
	 * @return the scrollLast value
	 */
	public String scrollLast() {
		refreshView(ROSTER);
		return getRosterUserHandler().scrollLast();
	}

	/**
	 * Action method to scroll to the next of the datascroller
	 * 
	 * @return the scrollNext value
	 */
	public String scrollNext() {
		refreshView(ROSTER);
		return getRosterUserHandler().scrollNext();
	}

	/**
	 * Action method to scroll to the previous of the datascroller
	 * 
	 * @return the scrollPrevious value
	 */
	public String scrollPrevious() {
		refreshView(ROSTER);
		return getRosterUserHandler().scrollPrevious();
	}

	/**
	 * Action method for clearing the filter
	 * 
	 * @return The clearFilterAction value
	 */
	public String clearFilterAction() {
		// The input is cleared on the cached bean and the value binding is set to null; this
		// bean's cached filterCriteria field still refers to the old object.
		getFilterCriteria().setInput(null);
		setFilterCriteria(null);
		refreshView(ROSTER);
		return "";
	}

	/**
	 * Action method to move users in course to waitlist
	 * 
	 * @return The moveToWaitlistAction value
	 */
	public String moveToWaitlistAction() {

		rosterHiddenList = (HtmlInputHidden) findComponentInRoot(ROSTER_HIDDEN_LIST);

		// The hidden field holds "&"-separated entries of the form "display name,user id"; the
		// part before the first "&" is dropped, so "x&Ann,u1&Bob,u2" yields two users. An entry
		// without a comma throws ArrayIndexOutOfBoundsException, and a null field value throws
		// NullPointerException.
		String arr[] = ((String) rosterHiddenList.getValue()).split("&");
		// Sized one less than the split result because index 0 is skipped; if the value has no
		// "&", both arrays are empty.
		String arr2[] = new String[arr.length - 1];
		String userDisplayNameList[] = new String[arr.length - 1];

		for (int ii = 1; ii < arr.length; ii++) {

			String arr3[] = arr[ii].split(",");
			userDisplayNameList[ii - 1] = arr3[0];
			arr2[ii - 1] = arr3[1];

		}

		// set the list to be transferred to confirm bean
		List confErrorList = new ArrayList();

		for (int ii = 0; ii < arr2.length; ii++) {
			ConfirmUserBean usr = new ConfirmUserBean(userDisplayNameList[ii],
					arr2[ii], getCourse().getMCourseLocation());
			confErrorList.add(usr);
		}

		// replace each user id with the title of the matching rostered user
		for (int ii = 0; ii < arr2.length; ii++) {
			for (Iterator iter = getRosteredUsers().iterator(); iter.hasNext();) {
				UserBean usr = (UserBean) iter.next();
				if (usr.getMUserId().equals(arr2[ii])) {
					arr2[ii] = usr.getMTitle();
				}
			}
		}

		// remove from db
		if (!removeFromDb(arr2, true)) {
			return "";
		}

		// Add users to waitlist
		WaitListServiceDelegate waitListServiceDelegate = null;
		boolean addedToWaitList = false;
		boolean isLoggable = LOGGER.isLoggable(Level.FINE);
		try {
			if (isLoggable) {
				LOGGER.log(Level.FINE, LoggingConstants.VERIFY_PARAMS_1,
						new Object[] { new Integer(arr2.length),
								course.getMCourseOid() });
			}

			waitListServiceDelegate = (WaitListServiceDelegate) WaitListServiceDelegateFactory.INSTANCE
					.create();

			// Failures here are logged and the roster view is shown again instead of the
			// confirmation page.
			waitListServiceDelegate.addUsersToWaitList(arr2,
					course.getMCourseOid());
			addedToWaitList = true;
		} catch (LmsSecurityException ex) {
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, ex);
		} catch (LmsServiceException ex) {
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, ex);
		} catch (Throwable ex) {
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, ex);
		}

		if (!addedToWaitList) {
			refreshView(ROSTER);
			return "";
		}

		// Store the added users for the confirmation page
		getFacesContext().getApplication().createValueBinding(
				"#{addedUsersToWaitlist}").setValue(getFacesContext(),
				confErrorList);

		// reset the filter criteria
		getFilterCriteria().setCategory(null);
		getFilterCriteria().setInput(null);

		requestScope.put(CONFIRM_APPROVE_FOR, COURSE);
		refreshView(TOWAITLIST_CONF);
		return "";
	}

	/**
	 * Action method to unenroll or remove users from course
	 * 
	 * @return The unenrollAction value
	 */
	public String unenrollAction() {
		// Clear the value binding set previously
		this.getFacesContext().getApplication().createValueBinding(
				"#{unenrollConfirmUserBeanList}").setValue(getFacesContext(),
				null);
		this.getFacesContext().getApplication().createValueBinding(
				"#{unenrollErrorConfirmUserBeanList}").setValue(
				getFacesContext(), null);

		rosterHiddenList = (HtmlInputHidden) findComponentInRoot(ROSTER_HIDDEN_LIST);
		// entries are separated by &, each entry is "display name,userid";
		// the part before the first & is skipped
		String arr[] = ((String) rosterHiddenList.getValue()).split("&");
		String arr2[] = new String[arr.length - 1];
		String userDisplayNameList[] = new String[arr.length - 1];

		for (int ii = 1; ii < arr.length; ii++) {

			String arr3[] = arr[ii].split(",");
			userDisplayNameList[ii - 1] = arr3[0];
			arr2[ii - 1] = arr3[1];

		}

		// set the list to be transferred to confirm bean
		List confErrorList = new ArrayList();

		for (int ii = 0; ii < arr2.length; ii++) {
			ConfirmUserBean usr = new ConfirmUserBean(userDisplayNameList[ii],
					arr2[ii], getCourse().getMCourseLocation());
			confErrorList.add(usr);
		}

		// replace each user id with the title of the matching rostered user
		for (int ii = 0; ii < arr2.length; ii++) {
			for (Iterator iter = getRosteredUsers().iterator(); iter.hasNext();) {
				UserBean usr = (UserBean) iter.next();
				if (usr.getMUserId().equals(arr2[ii])) {
					arr2[ii] = usr.getMTitle();
				}
			}
		}

		boolean isLoggable = LOGGER.isLoggable(Level.FINE);
		if (isLoggable) {
			LOGGER.log(Level.FINE, LoggingConstants.VERIFY_PARAMS_1,
					new Object[] { new Integer(arr2.length),
							course.getMCourseOid() });
		}

		boolean unenrolled = false;
		try {
			EnrollmentServiceDelegate enrollmentService = (EnrollmentServiceDelegate) EnrollmentServiceDelegateFactory.INSTANCE
					.create();

			// The false flag differs from the wait-list path, which passes true through
			// removeFromDb.
			UnEnrollmentError[] errors = enrollmentService.unEnrollUsers(course
					.getMCourseOid(), arr2, false).getErrors();
			if (errors != null) {
				if (isLoggable) {
					LOGGER.log(Level.FINE,
							LoggingConstants.ERROR_IN_UNENROLLING_USERS);
				}
				// Error types other than the two named below leave the user unmarked, so that user
				// is listed as unenrolled.
				String errCode = "";
				ResourceBundle reasonBundle = ResourceBundle
						.getBundle(RESOURCE_BUNDLE);
				// mark the users with errors
				for (int ii = 0; ii < errors.length; ii++) {

					errCode = errors[ii].getErrorType().getValue();

					if (errCode.equals(TYPE_APPROVAL_REQUIRED)) {
						ConfirmUserBean usr = (ConfirmUserBean) (confErrorList
								.get(ii));
						usr.setHasError(true);
						usr.setErrorString((String) reasonBundle
								.getObject(TYPE_APPROVAL_REQUIRED));
					} else if (errCode.equals("TYPE_UNKNOWN")) {
						ConfirmUserBean usr = (ConfirmUserBean) (confErrorList
								.get(ii));
						usr.setHasError(true);
						usr.setErrorString((String) reasonBundle
								.getObject("TYPE_UNKNOWN"));
					}
				}
			}
			unenrolled = true;
		} catch (LmsSecurityException ex) {
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, ex);
		} catch (LmsServiceException ex) {
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, ex);
		} catch (Throwable ex) {
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, ex);
		}

		if (!unenrolled) {
			ResourceBundle reasonBundle = ResourceBundle
					.getBundle(RESOURCE_BUNDLE);
			for (int ii = 0; ii < confErrorList.size(); ii++) {
				ConfirmUserBean usr = (ConfirmUserBean) (confErrorList.get(ii));
				usr.setHasError(true);
				usr.setErrorString((String) reasonBundle
						.getObject("TYPE_UNKNOWN"));
			}
		}

		// separate the users with errors from the others
		ArrayList errorUsers = new ArrayList();
		ArrayList correctUsers = new ArrayList();

		for (int ii = 0; ii < confErrorList.size(); ii++) {
			ConfirmUserBean tmpUsr = (ConfirmUserBean) (confErrorList.get(ii));
			if (tmpUsr.isHasError()) {
				errorUsers.add(tmpUsr);
				errorUsers.trimToSize();
			} else {
				correctUsers.add(tmpUsr);
				correctUsers.trimToSize();
			}
		}

		// A binding is set only when its list is non-empty; together with the reset above, an
		// empty group stays null rather than an empty list.
		if ((errorUsers != null) && (errorUsers.size() != 0)) {
			getFacesContext()
					.getApplication()
					.createValueBinding("#{unenrollErrorConfirmUserBeanList}")
					.setValue(getFacesContext(), errorUsers);
		}

		if ((correctUsers != null) && (correctUsers.size() != 0)) {
			getFacesContext().getApplication().createValueBinding(
					"#{unenrollConfirmUserBeanList}").setValue(
					getFacesContext(), correctUsers);
		}

		// pass the selected list on to the confirmation screen
		requestScope.put(UNENROLL_LIST, (String) rosterHiddenList.getValue());

		// the tab view for the confirmation screen
		requestScope.put(TAB_VIEW, VIEW);

		// Show the confirmation screen
		refreshView(UNENROLL_CONF);

		// reset the filter criteria
		getFilterCriteria().setCategory(null);
		getFilterCriteria().setInput(null);

		requestScope.put(CONFIRM_APPROVE_FOR, COURSE);

		return "";
	}

	/**
	 * Given an array of user names, unenroll them from the course
	 * 
	 * @param arr2
	 *            The array of user names
	 * @param registerFlag
	 *            Flag passed on to the unenroll service call
	 * @return boolean True if the service reported no errors
	 */
	public boolean removeFromDb(String arr2[], boolean registerFlag) {
		boolean isLoggable = LOGGER.isLoggable(Level.FINE);
		if (isLoggable) {
			LOGGER.log(Level.FINE, LoggingConstants.VERIFY_PARAMS_1,
					new Object[] { new Integer(arr2.length),
							course.getMCourseOid() });
		}

		try {

			EnrollmentServiceDelegate enrollmentService = (EnrollmentServiceDelegate) EnrollmentServiceDelegateFactory.INSTANCE
					.create();

			UnEnrollmentError[] errors = enrollmentService.unEnrollUsers(course
					.getMCourseOid(), arr2, registerFlag).getErrors();
			if (errors != null) {
				if (isLoggable) {
					LOGGER.log(Level.FINE,
							LoggingConstants.ERROR_IN_UNENROLLING_USERS);
				}
				String summary = "";
				boolean isApprovalRequired = false;
				// collect the error types
				for (int ii = 0; ii < errors.length; ii++) {

					// Error type values are concatenated with no separator, e.g. "TYPE_UNKNOWN"
					// twice gives "TYPE_UNKNOWNTYPE_UNKNOWN"; if any error requires approval the
					// whole summary is replaced by the localized approval text.
					summary = summary + errors[ii].getErrorType().getValue();

					if (errors[ii].getErrorType().getValue().equals(
							TYPE_APPROVAL_REQUIRED)) {
						isApprovalRequired = true;
					}
				}
				if (isApprovalRequired) {
					ResourceBundle reasonBundle = ResourceBundle
							.getBundle(RESOURCE_BUNDLE);
					summary = (String) reasonBundle
							.getObject(TYPE_APPROVAL_REQUIRED);
				}
				FacesMessage facesMsg = new FacesMessage(summary);
				// The message is attached to the msgForUnenroll component's client id so it
				// renders next to that component on the roster page.
				facesContext
						.addMessage(getMsgForUnenroll().getClientId(
								facesContext), facesMsg);

				refreshView(ROSTER);
				return false;
			}
		} catch (LmsSecurityException ex) {
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, ex);
			return false;
		} catch (LmsServiceException ex) {
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, ex);
			return false;
		} catch (Throwable ex) {
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, ex);
			return false;
		}

		// Reached only when the service call completed without errors.
		return true;
	}

	/**
	 * Performs the physical removal from the data table
	 * 
	 * @param rosterSession
	 *            The hidden input field containing the string to be deleted
	 *            from the roster table
	 * @return always true
	 */
	private boolean physicalRemove(HtmlInputHidden rosterSession) {
		List userList = getRosteredUsers();
		List removeList = new ArrayList();
		// Ids in the hidden value are split on "&" and compared ignoring case; every rostered user
		// with a matching id is removed and collected.
		String arr[] = ((String) rosterSession.getValue()).split("&");
		for (int ii = 0; ii < arr.length; ii++) {
			for (Iterator iter = userList.iterator(); iter.hasNext();) {
				UserBean usr = (UserBean) iter.next();
				if (usr.getMUserId().equalsIgnoreCase(arr[ii])) {
					iter.remove();
					removeList.add(usr);
				}
			}
		}

		// set the model objects
		setRemovedList(removeList);
		// The handler gets the same list instance that was just modified, and the removed users
		// are exposed through getRemovedList.
		getRosterUserHandler().setUsers(userList);
		return true;
	}

	/**
	 * Refresh the current panel view
	 * 
	 * @param theView
	 *            the theView value
	 */
	private void refreshView(final String theView) {

		// Marks the panel to show for this request.
		this.requestScope.put(PANEL, PANEL_ID);

		PortletSession session = ((ActionRequest) getFacesContext()
				.getExternalContext().getRequest()).getPortletSession();

		// The view name goes under the VIEW attribute only while no session attribute is stored
		// under the view name itself, so an existing attribute of that name blocks the switch.
		if (session.getAttribute(theView) == null) {
			session.setAttribute(VIEW, theView);
		}
	}

	/**
	 * Returns the FilterCriteria bean
	 * 
	 * @return the FilterCriteria bean
	 */
	private FilterCriteria getFilterCriteria() {
		if (filterCriteria == null)
			filterCriteria = (FilterCriteria) getFacesContext()
					.getApplication().createValueBinding("#{pc_FilterCriteria2}")
					.getValue(getFacesContext());
		return filterCriteria;
	}

	/**
	 * Sets the FilterCriteria bean
	 * 
	 * @param criteria
	 */
	private void setFilterCriteria(FilterCriteria criteria) {
		getFacesContext().getApplication().createValueBinding(
				"#{pc_FilterCriteria2}").setValue(getFacesContext(), criteria);
	}

	/**
	 * Gets the msgForUnenroll attribute of the CourseRoster object
	 * 
	 * @return The msgForUnenroll value
	 */
	protected HtmlMessage getMsgForUnenroll() {
		if (msgForUnenroll == null)
			msgForUnenroll = (HtmlMessage) findComponentInRoot("msgForUnenroll");
		return msgForUnenroll;
	}

	/**
	 * Gets the msgInfo attribute of the CourseRoster object
	 * 
	 * @return The msgInfo value
	 */
	protected HtmlMessages getMsgInfo() {
		if (msgInfo == null)
			msgInfo = (HtmlMessages) findComponentInRoot("msgInfo");
		return msgInfo;
	}

	/**
	 * Returns a string representation for the locale
	 * 
	 * @return the locale string
	 */
	public String getLocaleStr() {
		return getLocale().toString();
	}

}
