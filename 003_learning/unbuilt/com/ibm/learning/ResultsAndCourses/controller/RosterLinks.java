/*
 * Backing code for a course roster page that exposes flags about the current course and action
 * methods that switch the roster panel to a chosen view. Each action calls refreshView, which
 * marks the panel in request scope, records the view in the portlet session and rewrites the
 * breadcrumb trail held in the "#{trail}" binding. The course, trail, bundle and waitlist handler
 * are looked up lazily from JSF bindings or the locale and cached in fields. showWaitlist first
 * loads the offering's waitlisted users through the waitlist service and hands them to the
 * handler.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.ResultsAndCourses.utils.LoggingConstants;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.portal.util.JspService;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.UserBean;
import com.ibm.learning.test.model.WaitlistHandler;
import com.ibm.workplace.learning.lms.data.waitlist.WaitListedUsers;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.WaitListServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.WaitListServiceDelegateFactory;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;

public class RosterLinks extends LearningPageCodeBase {
	private static final String PANEL_ID = "2";
	private static final String PANEL = "showPanel";
	private static final String VIEW = "changeCourseRosterView";
	private static final String APPROVALS = "courseApprovals";
	private static final String WAITLIST = "courseWaitlist";
	private static final String MANAGE_INVITES = "courseManageInvites";
	private static final String EDIT_RESULTS = "editResults";
	private static final String NO_SHOW = "noShow";
	private static final String ROSTER = "courseRoster";
	private static final String FROM_LINK = "fromLink";
	private CourseBean course;
	private ArrayList trail;
	private ResourceBundle resource;
	private WaitlistHandler waitlistHandler;
	/**
	 * These cached flags only latch true: a false value sends the next isX call back to the course
	 * bean, so a course that gains a waitlist or approvals is picked up, but one that loses them
	 * is not.
	 */
	private boolean waitlist = false;
	private boolean approvals = false;
	private boolean requiresManagerApproval = false;
	private final static Logger LOGGER = Logger
			.getLogger(RosterLinks.class.getName(),
					LoggingConstants.LOGGING_RESOURCE);

	public boolean isWaitlist() {
		if (!waitlist) {
			waitlist = this.getCourse().hasWaitlist();
		}
		return waitlist;
	}

	public boolean isApprovals() {
		if (!approvals) {
			approvals = this.getCourse().hasApprovals();
		}
		return approvals;
	}

	public boolean isRequiresManagerApproval() {
		if (!requiresManagerApproval) {
			requiresManagerApproval = this.getCourse()
					.isRequiresManagerApproval();
		}
		return requiresManagerApproval;
	}

	public String showApprovals() {
		refreshView(APPROVALS);
		return "";
	}

	public String showWaitlist() {
		// The waitlist is rebuilt from the service on every click and set on the handler before
		// the view changes, so the panel shows current data.
		this.getWaitlistHandler().setWaitlist(this.getCourseWaitlist());
		refreshView(WAITLIST);
		return "";
	}

	public String showManageInvites() {
		refreshView(MANAGE_INVITES);
		return "";
	}

	public String showNoShow() {
		refreshView(NO_SHOW);
		return "";
	}

	/**
	 * This method refreshes the current view
	 * 
	 * @param view
	 */
	private void refreshView(String view) {
		// The panel id "2" goes into request scope only, so it is set again on each action.
		this.requestScope.put(PANEL, PANEL_ID);

		PortletSession session = ((ActionRequest) this.getFacesContext()
				.getExternalContext().getRequest()).getPortletSession();
		// set the view attribute unless a session attribute named after this
		// view already exists
		if (session.getAttribute(view) == null) {
			session.setAttribute(VIEW, view);
		}
		// Fix up the pathbar

		// remove the last item which will always be the link I just clicked.
		ArrayList trail = this.getTrail();
		// Assumes a non-empty trail of PathBarBean entries; an empty trail throws
		// IndexOutOfBoundsException.
		PathBarBean path = (PathBarBean) trail.remove(trail.size() - 1);

		// if a breadcrumb is Edit Results, remove it too
		// otherwise we need to set the value to course results page
		if (path.getLabel().equals(toResourceName(EDIT_RESULTS))) {
			// This second removal needs at least two entries in the trail when the last one is
			// Edit Results.
			path = (PathBarBean) trail.remove(trail.size() - 1);
		} else {
			path.setPath("/html/view/ResultsAndCourses/detailCourseSearch.jsp?"
					+ FROM_LINK + "=" + ROSTER);
		}

		// Add the current request link to the pathbar, i.e add Approvals to the
		// pathbar
		PathBarBean pba = new PathBarBean();
		// The new crumb gets only a label, no path.
		pba.setLabel(toResourceName(view));

		// add the new PathBar
		trail.add(path);
		// The retained crumb goes back before the new one so the new view stays last.
		trail.add(pba);

		// reset the trail back into the session
		this.setTrail(trail);
	}

	private ArrayList getTrail() {
		if (trail == null) {
			// The list from the binding is changed in place by refreshView and then written back
			// through setTrail.
			trail = (ArrayList) getFacesContext().getApplication()
					.createValueBinding("#{trail}").getValue(getFacesContext());
		}
		return trail;
	}

	protected void setTrail(ArrayList trail) {
		getFacesContext().getApplication()
				.createValueBinding("#{trail}")
				.setValue(getFacesContext(), trail);
	}

	/**
	 * Convenience method to allow us to match a value in the jsf to a value in
	 * the properties
	 */
	private String toResourceName(String servletName) {
		String name = "";
		if (servletName.equals(EDIT_RESULTS)) {
			// special case modifyResults
			// strip off the trailing :
			String n = (String) getResource().getObject("modifyResults");
			// The bundle text for modifyResults ends in one extra character that the breadcrumb
			// label lacks, so that last character is dropped to make the labels comparable; an
			// empty value would throw here.
			return n.substring(0, n.length() - 1);
		} else if (servletName.equals(APPROVALS)) {
			name = (String) getResource().getObject("pendingApprovals");
		} else if (servletName.equals(WAITLIST)) {
			name = (String) getResource().getObject("waitlist_name");
		} else if (servletName.equals(MANAGE_INVITES)) {
			name = (String) getResource().getObject("manageInvites_name");
		} else if (servletName.equals(NO_SHOW)) {
			name = (String) getResource().getObject("noShow");
		}

		// Any name not listed above yields an empty label.
		return name;
	}

	private ResourceBundle getResource() {
		if (resource == null) {
			// Cached for this object's lifetime with the locale seen on first use.
			resource = ResourceBundle.getBundle(
					"nls.ResultsAndCoursePortletResource", this.getLocale());
		}
		return resource;
	}

	protected CourseBean getCourse() {
		if (course == null) {
			course = (CourseBean) getFacesContext().getApplication()
					.createValueBinding("#{course}")
					.getValue(getFacesContext());
		}
		return course;
	}

	private WaitlistHandler getWaitlistHandler() {
		if (waitlistHandler == null) {
			waitlistHandler = (WaitlistHandler) getFacesContext()
					.getApplication()
					.createValueBinding("#{waitlistHandler}").getValue(getFacesContext());
			// The handler gets a Collator for the page locale only on its first lookup.
			waitlistHandler.setColl(Collator.getInstance(getLocale()));
		}

		return waitlistHandler;
	}

	/*
	 * Method that builds the Waitlist for the course
	 */
	private List getCourseWaitlist() {

		List waitListMemebers = new ArrayList();
		WaitListedUsers[] waitListedUsers = null;

		String userLoginName = "";
		String userSuppliedFirstName = "";
		String userLastName = "";
		String userOid = "";
		String email = "";

		try {
			WaitListServiceDelegateFactory factory = WaitListServiceDelegateFactory.INSTANCE;
			WaitListServiceDelegate delegate = (WaitListServiceDelegate) factory.create();
			// The course's getMCourseOid value is what identifies the offering to the service.
			waitListedUsers = delegate.getWaitListedUsersForOffering(getCourse()
					.getMCourseOid());
			if (waitListedUsers != null) {
				for (int i = 0; i < waitListedUsers.length; i++) {

					WaitListedUsers waitListedUser = waitListedUsers[i];

					userLoginName = waitListedUser.getUserId();
					userSuppliedFirstName = waitListedUser.getFirstName();
					userLastName = waitListedUser.getLastName();
					userOid = waitListedUser.getUserOid();
					email = waitListedUser.getEmailAddress();
					// Replace missing values with defaults

					if (userLoginName == null)
						userLoginName = "";

					// The login name has already replaced a null, so a missing first name falls
					// back to it; a user with id "u1" and no first name is shown as "u1".
					if ((userLoginName != null) && (userSuppliedFirstName == null)) {
						userSuppliedFirstName = userLoginName;
					}

					if (userSuppliedFirstName == null)
						userSuppliedFirstName = "";

					if (userLastName == null)
						userLastName = "";

					if (userOid == null)
						userOid = "";

					if (email == null)
						email = "";

					// This is where you assign the UserBean values from the
					// returned data set.
					waitListMemebers.add(new UserBean(userLoginName,
							userSuppliedFirstName, userLastName, userOid, email));
				}
			}
		} catch (LmsSecurityException e) {
			// Every failure is logged and the users built before it are returned, so callers get a
			// possibly partial or empty list, never null.
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
		} catch (LmsServiceException e) {
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
		} catch (Throwable t) {
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, t);
		}
		return waitListMemebers;
	}

	
	public boolean isPermissionForLinks() {
		boolean permission = false;
		// The "Enroll_Approvals" permission is checked with a default of "false"; without it,
		// being the course's instructor is enough.
		permission =JspService.getInstance()
		.getPermission("Enroll_Approvals", this.getHttpServletRequest(), "false");
		if (permission == false) {
			permission = this.getCourse().isCurrentUserInstructor();
		}
		return permission;
	}
	
	public boolean isNoShow() {
		int cType = this.getCourse().getCourseTypeInt();
		// Only course type code 3 enables the no-show link.
		if (cType == 3) {
			return true;
		}
		return false;
	}

}
