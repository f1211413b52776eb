/*
 * Page code for a course roster's no-show list. It fetches the current course's enrolled users
 * through the enrollment service delegate, keeps those whose enrollment status is 7, and hands
 * them to a UserHandler bean that sorts and pages the table. The course bean, the handler, the
 * user list and the JSF components are resolved on first use and cached in fields for the life of
 * the instance. Every event method calls refreshView, which marks panel "2" in request scope and
 * may record a target view in the portlet session. Removal reads enrollment ids from a hidden
 * input and passes them to the delegate.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.UserBean;
import com.ibm.learning.test.model.UserHandler;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUser;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUserSearchCriteria;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUserSearchResult;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUserSortField;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegateFactory;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.faces.component.html.HtmlGraphicImage;
import javax.faces.component.html.HtmlInputHidden;
import javax.faces.component.html.HtmlMessages;
import javax.faces.model.DataModel;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;

public class NoShow extends LearningPageCodeBase {

	private static final String SORT_BY 						= "sortBy";
	private static final String NUM_ROWS 						= "numRows";

	/**
	 * Value that refreshView stores in request scope under PANEL; RecentCourses uses "1" under the
	 * same key.
	 */
	private static final String PANEL_ID						= "2";
	private static final String PANEL							= "showPanel";

	/**
	 * Portlet session attribute under which refreshView records which roster view to show.
	 */
	private static final String VIEW 							= "changeCourseRosterView";
	private static final String NO_SHOW 						= "noShow";
	private static final String ADD_NO_SHOW_USERS  				= "addNoShowUsers";
	private static final String CONFIRM_REMOVE_NO_SHOW_USERS	= "confirmRemoveNoShowUsers";
	
	private static final String RESOURCE_NAME = "nls.ResultsAndCoursePortletResource";

	private HtmlInputHidden			hiddenNoShow;
	private HtmlMessages			noShowMsgInfo;
	/**
	 * Filled by getNoShowUsers on first read; getNoShowFromDelegate never returns null, so after
	 * that first read the same list is reused and the service is not queried again.
	 */
	private List					noShowUsers;
	private UserHandler				noShowUserHandler;
	private CourseBean				course;
	private HtmlGraphicImage		okayBtn;

	public NoShow() {
		super();
	}

	public int getNoOfRows() {
		return getNoShowUserHandler().getNoOfRows();
	}

	public int getFirstRowIndex() {
		return getNoShowUserHandler().getFirstRowIndex();
	}

	public DataModel getSortedModel() {
		// Pushes the cached list into the handler on every read, so the handler always sorts this
		// instance's no-show users.
		getNoShowUserHandler().setUsers(getNoShowUsers());
		return getNoShowUserHandler().getSortedModel();
	}

	public void setSortedModel(DataModel model) {
		getNoShowUserHandler().setModel(model);
	}

	protected UserHandler getNoShowUserHandler() {
		if (noShowUserHandler == null) {
			// Resolved once per instance; the collator for the request locale is set right away so
			// the handler's text sorting follows that locale.
			noShowUserHandler = (UserHandler)getFacesContext().getApplication().createValueBinding("#{noShowUserHandler}").getValue(getFacesContext());
			noShowUserHandler.setColl(Collator.getInstance(getLocale()));
		}
		return noShowUserHandler;
	}

	public List getNoShowUsers() {
		if (noShowUsers == null) {
			noShowUsers = getNoShowFromDelegate();
		}
		return noShowUsers;
	}

	/**
	 * Collects the enrolled users of the current course whose status is no-show.
	 */
	public List getNoShowFromDelegate() {
		List userList = new ArrayList();
		try {
			EnrollmentServiceDelegate delegate = (EnrollmentServiceDelegate)EnrollmentServiceDelegateFactory.INSTANCE.create();
			
			// Query EnrollmentDelegate String sorts.
			EnrolledUserSearchCriteria searchCriteria = new EnrolledUserSearchCriteria();
			String sortOption = "";
			String secondarySort = "";
			String fromDate = "";
			String toDate = "";
			String sortOrder = "";
			int startRecord = 0;
			searchCriteria.setUserId("*"); // accept all userIds
			// Fetches every enrollment of the course (user id "*"), ordered by user id, and passes
			// the request locale as text.
			EnrolledUserSearchResult searchResult = delegate.searchEnrolledUsers(getCourse().getMCourseOid(), searchCriteria, EnrolledUserSortField.FIELD_USER_ID, getLocale().toString(), false);

			// Get EnrolledUser[]
			if (searchResult != null) {
				EnrolledUser[] enrolledUsers = searchResult.getEnrolledUsers();
				if (enrolledUsers != null) {
					for (int i = 0; i < enrolledUsers.length; i++) {
						EnrolledUser eUser = enrolledUsers[i];
						String userId = eUser.getLdapId();
						String userFName = eUser.getFirstName();
						String userLName = eUser.getLastName();
						String userRegID = eUser.getOid();
						String userEmail = eUser.getEmailAddress(); 	
						int userAttStatus = eUser.getEnrollmentStatus();
						Date userCompDate = eUser.getCompletionDate();
						Date userEnrDate = eUser.getEnrollmentDate();	
						String userEnrID = eUser.getEnrollmentOid();

						// Null fields become empty strings before the UserBean is built.
						if (userId == null) {userId = "";}
						if (userFName == null) {userFName = "";}
						if (userLName == null) {userLName = "";}
						if (userRegID == null) {userRegID = "";}
						if (userEmail == null) {userEmail = "";}
						// 7 is the no-show enrollment status
						if (userAttStatus == 7) {
							// Only no-show users get a bean, which also carries both dates and the
							// enrollment oid.
							UserBean user = new UserBean(userId, userFName, userLName, userRegID, userEmail);
							user.setEnrollmentStatusInt(userAttStatus);
							user.setEnrollmentDate(userEnrDate);
							user.setCompletionDate(userCompDate);
							user.setEnrollmentOid(userEnrID);
							userList.add(user);
						}
					}
				}
			}
		}
		catch (LmsSecurityException lse) {
			// Each failure is printed and swallowed, so the caller gets the users collected before
			// the failure, possibly none, but never null.
			lse.printStackTrace();
		}
		catch (LmsServiceException lsve) {
		   	lsve.printStackTrace();
		}
		catch (Throwable re) {
			re.printStackTrace();
		}
		return userList;
	}

	private CourseBean getCourse() {
		if (course == null) {
			// Read from "#{course}", the same binding that RecentCourses.launchCourseAdmin sets
			// when a course is chosen.
			course = (CourseBean)getFacesContext().getApplication().createValueBinding("#{course}").getValue(getFacesContext());
		}
		return course;
	}

	/****  HANDLE EVENTS ****/

	/**
	 * show the given # of rows
	 */
	public String showNoOfUserRows() {
		// get the request param
		int noOfRows = new Integer((String)(requestParam.get(NUM_ROWS))).intValue();

		// get the handler
		UserHandler handler = getNoShowUserHandler();

		// check to see if the user selected all rows
		if (noOfRows == -1) {
			// A value of -1 means show all rows: the page size becomes the model's row count and
			// paging restarts at row 0. For example, 23 users give one page of 23 rows.
			handler.setNoOfRows(handler.getModel().getRowCount());
			handler.setFirstRowIndex(0);
		} else {
			handler.setNoOfRows(noOfRows);
			// For any other size, paging continues from the model's current row index.
			handler.setFirstRowIndex(handler.getModel().getRowIndex());
		}
		// Keeps the roster on the no-show view after this postback.
		refreshView(NO_SHOW);
		return "";
	}

	/**
	 * sort the specified column
	 */
	public String sortColumnBy() {
		// get the request param
		int column = new Integer((String)(requestParam.get(SORT_BY))).intValue();

		// sort list
		getNoShowUserHandler().sortColumnBy(column);

		// The column number from the request is passed to the handler unchanged.
		refreshView(NO_SHOW);
		return "";
	}

	public boolean isScrollPreviousDisabled() {
		return getNoShowUserHandler().isScrollPreviousDisabled();
	}

	public boolean isScrollNextDisabled() {
		return getNoShowUserHandler().isScrollNextDisabled();
	}

	public boolean isScrollLastDisabled(){
		return getNoShowUserHandler().isScrollLastDisabled();
	}

	public boolean isScrollFirstDisabled() {
		return getNoShowUserHandler().isScrollFirstDisabled();
	}

	public String scrollFirst() {
		refreshView(NO_SHOW);
		// Each scroll action re-selects the no-show view first and then returns the handler's
		// outcome.
		return getNoShowUserHandler().scrollFirst();
	}

	public String scrollLast() {
		refreshView(NO_SHOW);
		return getNoShowUserHandler().scrollLast();
	}

	public String scrollNext() {
		refreshView(NO_SHOW);
		return getNoShowUserHandler().scrollNext();
	}

	public String scrollPrevious() {
		refreshView(NO_SHOW);
		return getNoShowUserHandler().scrollPrevious();
	}

	/**
	 * Action method for Add Users button. Displays dialog for adding 
	 * users to No Show list.
	 *
	 */
	public String addUsersAction() { 
		// Only switches to the add-users dialog; no enrollment changes here.
		refreshView(ADD_NO_SHOW_USERS);
		return "";
	}

	/**
	 * Removes selected users from No Show list.
	 */
	public String removeUsersAction() {
		String ids = (String)getHiddenNoShow().getValue();
		// Ids are separated by single spaces, and only the outer spaces are trimmed. For example,
		// " e1 e2 " gives ["e1","e2"], while an all-blank value gives one empty id.
		String[] enrollmentIDs = ids.trim().split(" ");	
		
		try {
			EnrollmentServiceDelegate delegate = (EnrollmentServiceDelegate)EnrollmentServiceDelegateFactory.INSTANCE.create();
			// Removal is scoped to the current course's oid.
			delegate.removeUsersFromNoShowList(getCourse().getMCourseOid(), enrollmentIDs);
		}
		catch (LmsSecurityException lse) {
			lse.printStackTrace();
			// On any failure the error is only printed and the no-show view is kept.
			refreshView(NO_SHOW);
			return "";
		}
		catch (LmsServiceException lsve) {
			lsve.printStackTrace();
			refreshView(NO_SHOW);
			return "";
		}
		catch (Throwable re) {
			re.printStackTrace();
			refreshView(NO_SHOW);
			return "";
		}
		
		// The confirmation view is selected only when the removal succeeded; a failure keeps the
		// no-show view.
		refreshView(CONFIRM_REMOVE_NO_SHOW_USERS);
		return "";
	}

	/**
	 *  Sets the status panel and the change course roster view
	 */
	private void refreshView(String view) {
		// Panel "2" is always set, whichever view is requested.
		requestScope.put(PANEL, PANEL_ID);
		// The request is cast to ActionRequest, so this must run during a portlet action phase.
		PortletSession session = ((ActionRequest)getFacesContext().getExternalContext().getRequest()).getPortletSession();
		// The view name is written only when the session has no attribute named by that view. For
		// example, refreshView("noShow") sets changeCourseRosterView to "noShow" unless a "noShow"
		// attribute already exists.
		if (session.getAttribute(view) == null) {
			session.setAttribute(VIEW, view);
		}
	}

	/**
	 * getters of JSF Components
	 */
	public HtmlInputHidden getHiddenNoShow() {
		if (hiddenNoShow == null) {
			// Looked up by id in the view root on first use, then cached.
			hiddenNoShow = (HtmlInputHidden)findComponentInRoot("hiddenNoShow");
		}
		return hiddenNoShow;
	}

	public HtmlMessages getNoShowMsgInfo() {
		if (noShowMsgInfo == null) {
			noShowMsgInfo = (HtmlMessages)findComponentInRoot("noShowMsgInfo");
		}
		return noShowMsgInfo;
	}

	public HtmlGraphicImage getOkayBtn() {
		if (okayBtn == null) {
			okayBtn = (HtmlGraphicImage)findComponentInRoot("okayBtn");
		}
		return okayBtn;
	}

	/**
	 * setter of JSF Components
	 */
	public void setOkayBtn(HtmlGraphicImage okayBtn) {
		this.okayBtn = okayBtn;
		Iterator itr = getFacesContext().getMessages(null);
		// The OK image is rendered only when the faces context holds at least one message that is
		// not tied to a component.
		okayBtn.setRendered(itr.hasNext());
	}

}
