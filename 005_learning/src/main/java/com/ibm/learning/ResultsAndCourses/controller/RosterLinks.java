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
	private static final String VIEW  = "changeCourseRosterView";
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
	
	private boolean waitlist = false;
	private boolean approvals = false;
	private boolean requiresManagerApproval = false;
	
	// logging variable 
	private static final Logger LOGGER = Logger.getLogger(RosterLinks.class.getName(), LoggingConstants.LOGGING_RESOURCE);
										
	/**
	 * Determines if this course has a waitlist attached
	 * to it or not.
	 * 
	 * @return true if there is a waitlist; false otherwise.
	 */
	public boolean isWaitlist() {
		// The flag only latches from false to true; once a lookup returns true it is kept and the
		// course is not asked again, but a false result is asked for again on every call.
		if (!waitlist) {
			waitlist = getCourse().hasWaitlist();
		}
        
		return waitlist;
	}
	
	/**
	 * Determines if this course has any approvals still pending
	 * or not.
	 * 
	 * @return true if there are pending approvals; false otherwise.
	 */
	public boolean isApprovals() {
		// Same latching as isWaitlist: only a true answer is cached for the life of this bean.
		if (!approvals) {
			approvals = getCourse().hasApprovals();
		}
        
		return approvals;
	}	

	public boolean isRequiresManagerApproval() {
		// Same latching as the other flags: only a true answer is remembered.
		if (!requiresManagerApproval) {
			requiresManagerApproval = getCourse().isRequiresManagerApproval();
		}
		
		return requiresManagerApproval;
	} 	
	
	/**
	 * Will show the <code>Approvals</code> page, if the user clicked on
	 * the link to go to that page.
	 * 
	 * @return an emtpy <code>String</code>.
	 */
	public String showApprovals() {
		refreshView(APPROVALS);
		return "";
	}
	
	/**
	 * Will show the <code>Waitlist</code> page, if the user clicked on
	 * the link to go to that page.
	 * 
	 * @return an emtpy <code>String</code>.
	 */
	public String showWaitlist() {
		// The handler's list is refilled from the service on each click, so the waitlist view
		// shows current data rather than an earlier copy.
		getWaitlistHandler().setWaitlist(getCourseWaitlist());

		refreshView(WAITLIST);
		return "";
	}
	
	/**
	 * Will show the <code>Manage Invites</code> page, if the user clicked on
	 * the link to go to that page.
	 * 
	 * @return an emtpy <code>String</code>.
	 */
	public String showManageInvites() {
		refreshView(MANAGE_INVITES);
		return "";
	}
	
	public String showNoShow() {
		refreshView(NO_SHOW);
		return "";
	}
	
	/**
	 * Sets the roster panel to show the requested content and updates
	 * the path bar with the label of that content.
	 *  
	 * @param viewName The name of the content to show. From the interface 
	 * this will be one of the link names: 
	 * 			- Approvals
	 * 			- Waitlist
	 * 			- Manage Invites
	 * 			- No-Show
	 */
	private void refreshView(String viewName) {
        requestScope.put(PANEL, PANEL_ID);

		PortletSession portletSession = (PortletSession)((ActionRequest)getFacesContext().getExternalContext().getRequest()).getPortletSession();
		// The view is only switched when the session holds no attribute named after the view
		// itself; if one exists under that name, the current view is left unchanged.
		if (portletSession.getAttribute(viewName) == null) {
			portletSession.setAttribute(VIEW, viewName);
		}
		
		ArrayList trail = getTrail();
		// The last path bar entry is taken off and then put back below, so the trail keeps its
		// length apart from the one new entry for the chosen view. An empty trail throws here.
		PathBarBean bean = (PathBarBean)trail.remove(trail.size() - 1);
		
		// Coming from the edit results page, that crumb is dropped and the one beneath it is
		// reused, so going back skips the edit page. Otherwise the crumb is kept and pointed back
		// to the roster.
		if (bean.getLabel().equals(toResourceName(EDIT_RESULTS))) {
			bean = (PathBarBean)trail.remove(trail.size() - 1);
		}
		else {
			// The fromLink value lets the search page reopen on the roster.
			bean.setPath("/html/view/ResultsAndCourses/detailCourseSearch.jsp?fromLink=" + ROSTER);
		}
		
		PathBarBean bean1 = new PathBarBean();
		bean1.setLabel(toResourceName(viewName));
		
		trail.add(bean);
		trail.add(bean1);
		
		// The list is written back through the same binding it was read from.
		setTrail(trail);
	}		

	/**
	 * Will return an <code>ArrayList</code> that is used in modifying the correct 'path bar' variables, so that the user will be 
	 * able to navigate in an easy manner.
	 * 
	 * @return an <code>ArrayList</code> consisting of the path bar navigation variables.
	 */
	private ArrayList getTrail() {
		if (trail == null) {
			// Read once per bean and then reused; later changes to the bound value are not seen by
			// this instance.
			trail = (ArrayList) getFacesContext().getApplication()
				.createValueBinding("#{trail}")
				.getValue(getFacesContext());
		}
		
		return trail;
	}
	
	/**
	 * Will set the path bar navigation variables, based on the value that is contained 
	 * in the passed in <code>ArrayList</code>.
	 * 
	 * @param list The <code>ArrayList</code> that will be used in setting the path bar
	 * navigation variables.
	 */
	protected void setTrail(ArrayList list) {
		getFacesContext().getApplication()
			.createValueBinding("#{trail}")
			.setValue(getFacesContext(), list);
	}	
	
	/**
	 * Will determine the correct value for the path bar navigation variable, based on
	 * the passed in value and will then return that value.
	 * 
	 * @param viewName The variable name to use in determing the correct value for 
	 * use in setting the path bar navigation variables. 
	 * 
	 * @return a <code>String</code> that represents the correct
	 * value to set in the path bar naviagation variable.
	 */
	private String toResourceName(String viewName) {
		String name = "";
		
		if (viewName.equals(EDIT_RESULTS)) {
			String label = (String) getResource().getObject("modifyResults");		
			// The last character of the label is dropped; a resource value of "Edit:" would show
			// as "Edit". An empty value would throw here.
			return label.substring(0, label.length() - 1);				
		}
		else if (viewName.equals(APPROVALS)) {
			name = (String) getResource().getObject("pendingApprovals");
		}
		else if (viewName.equals(WAITLIST)) {
			name = (String) getResource().getObject("waitlist_name");
		}
		else if (viewName.equals(MANAGE_INVITES)) {
			name = (String) getResource().getObject("manageInvites_name");
		}		
		else if (viewName.equals(NO_SHOW)) {
			name = (String) getResource().getObject("noShow");
		}
		
		return name;
	}
	
    /**
     * @return the <code>ResourceBundle</code> to be used by this class.
     */
    private ResourceBundle getResource() {
        if (resource == null) {
            resource = ResourceBundle.getBundle("nls.ResultsAndCoursePortletResource", (getLocale()));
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
			waitlistHandler = (WaitlistHandler) getFacesContext().getApplication()
				.createValueBinding("#{waitlistHandler}")
				.getValue(getFacesContext());
			
			// The collator is set only when the handler is first looked up, so sorting follows the
			// locale in effect at that time.
			waitlistHandler.setColl(Collator.getInstance(getLocale()));		
		}
		
		return waitlistHandler;
	}	
	
	/**
	 * Retrieves the Course Waitlist collection from the course that
	 * is currently set.
	 * 
	 * @return an instance of <code>List</code>.
	 */
	private List getCourseWaitlist() {
		List list = new ArrayList();
		
		String userId = "";
		String firstName = "";
		String lastName = "";
		String userOid = "";
		String emailAddress = "";
		
		try {
			WaitListServiceDelegate waitListServiceDelegate = (WaitListServiceDelegate) WaitListServiceDelegateFactory.INSTANCE.create();
			WaitListedUsers[] waitlistUsers = waitListServiceDelegate.getWaitListedUsersForOffering(getCourse().getMCourseOid());
			
			if (waitlistUsers != null) {
				for (int i=0; i<waitlistUsers.length; i++) {
					WaitListedUsers user = waitlistUsers[i];
					userId = user.getUserId();
					firstName = user.getFirstName();
					lastName = user.getLastName();
					userOid = user.getUserOid();
					emailAddress = user.getEmailAddress();
					
					// A missing user id becomes an empty string, so the check below always sees a
					// non-null id.
					if (userId == null) {
						userId = "";
					}
					
					// When no first name is given, the user id is shown in its place, so the row
					// still has a visible name.
					if ((userId != null && (firstName == null))) {
						firstName = userId;
					}
					
					if (firstName == null) {
						firstName = "";
					}
					
					if (lastName == null) {
						lastName = "";
					}
					
					if (userOid == null) {
						userOid = "";
					}
					
					if (emailAddress == null) {
						emailAddress = "";
					}
					
					list.add(new UserBean(userId, firstName, lastName, userOid, emailAddress));
				}
			}
		}
		catch(LmsSecurityException lse){			
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, lse);		
		}
		catch(LmsServiceException lsv) {
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, lsv);	
		}
		catch(Throwable t) {
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, t);	
		}
		
		return list;
	}	
	
	/** 
	 * Will determine if the current user has permission to view 
	 * the links, either through the 'Enroll_Approvals' permission
	 * or by being an instructor of the course.
	 * 
	 * @return true if the user can view links; false otherwise.
	 */
	public boolean isPermissionForLinks() {
		// The "false" argument is passed on with the permission name; users without the permission
		// can still see the links as instructors of the course.
		boolean permission = JspService.getInstance().getPermission("Enroll_Approvals", "false");
		
		if (!permission) {
			permission = getCourse().isCurrentUserInstructor();
		}
		
		return permission;
	}
	
	/**
	 * Will determine if the course being viewed is of 
	 * type No-Show. 
	 * 
	 * @return true if its a No-Show course; false otherwise.
	 */
	public boolean isNoShow() {
		// Course type 3 counts as No-Show here.
		return getCourse().getCourseTypeInt() == 3;
	}
}
