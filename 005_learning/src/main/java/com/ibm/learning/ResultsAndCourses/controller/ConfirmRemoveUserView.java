/*
 * Backs a page that confirms removing a user, either from a user's enrollments or from a course
 * roster, and handles its back buttons. The constructor reads which of the two cases applies from
 * the portlet session. The getters resolve the user and course beans through JSF value bindings on
 * first use and cache them per instance. Each back action goes through refreshView, which flags
 * the panel to show, may record the target view in the session, and shortens the breadcrumb trail
 * by one step.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.UserBean;

import java.util.ArrayList;

import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;

public class ConfirmRemoveUserView extends LearningPageCodeBase {
	private static final String CONFIRM_REMOVE_FOR = "confirmRemoveFor";
	private static final String USER = "user";
	private static final String COURSE = "course";
	private static final String PANEL_ID = "2";
	private static final String PANEL = "showPanel";
	private static final String COURSE_VIEW = "changeCourseRosterView";
	private static final String USER_VIEW = "changeUserEnrollsView";
	private boolean forUser;
	private boolean forCourse;
	private String userName;
	private UserBean user;
	private CourseBean course;
	private String courseName;
	private final String panelId = PANEL_ID;
	private PortletSession psession;
	private ArrayList trail;

	public ConfirmRemoveUserView() {
		super();
		// The request may come from either the render or the action phase, so the portlet session
		// is taken from whichever request type it is.
		Object request = getFacesContext().getExternalContext().getRequest();
		if (request instanceof RenderRequest) {
			psession = ((RenderRequest) request).getPortletSession();
		} else if (request instanceof ActionRequest) {
			psession = ((ActionRequest) request).getPortletSession();
		}
		String removeFor = (String) psession.getAttribute(CONFIRM_REMOVE_FOR);
		// A missing attribute, or any value other than user or course, leaves both flags false.
		if (null != removeFor) {
			if (removeFor.equals(USER)) {
				forUser = true;
			} else if (removeFor.equals(COURSE)) {
				forCourse = true;
			}
		}		
		
	}
	public boolean isForCourse() {
		return forCourse;
	}
	public void setForCourse(boolean forCourse) {
		this.forCourse = forCourse;
	}
	public boolean isForUser() {
		return forUser;
	}
	public void setForUser(boolean forUser) {
		this.forUser = forUser;
	}
	public String getUserName() {
		if (null == this.userName) {
			// Built once and then cached; for example, first name Ann and last name Lee give "Ann
			// Lee".
			userName = new StringBuffer().append(getUser().getMFirstName())
					.append(" ").append(getUser().getMLastName()).toString();
		}
		return userName;
	}
	public UserBean getUser() {
		if (null == this.user) {
			user = (UserBean) getFacesContext().getApplication()
					.createValueBinding("#{user}").getValue(getFacesContext());
		}
		return user;
	}
	public String getCourseName() {
		if (null == this.courseName) {
			// Formats the name followed by the number in brackets; for example, Algebra and MA101
			// give "Algebra (MA101)".
			courseName = new StringBuffer().append(getCourse().getMCourseName())
			.append(" (").append(getCourse().getMCourseNumber()).append(")").toString();
		}
		return courseName;
	}
	public CourseBean getCourse() {
		if (null == course) {
			course = (CourseBean) getFacesContext().getApplication()
					.createValueBinding("#{course}")
					.getValue(getFacesContext());
		}
		return course;
	}
	public String backAction() {
		refreshView("userManageInvites");
		return "";
	}
	public String backRosterAction() {
		refreshView("courseRoster");
		return "";
	}
	public String backEnrollsAction() {
		refreshView("userEnrolls");
		return "";
	}
	private void refreshView(String viewId) {
		requestScope.put(PANEL, PANEL_ID);
		// The cast assumes an action request, so this only works when it is called from an action
		// method.
		PortletSession portletSession = (PortletSession)((ActionRequest)getFacesContext().getExternalContext().getRequest()).getPortletSession();
		// The session is checked under the view id itself. When that is empty, only courseRoster
		// and userEnrolls store the id under their view attribute; userManageInvites stores
		// nothing.
		if ( null == portletSession.getAttribute(viewId)) {
			if (viewId.equals("courseRoster")) {
				portletSession.setAttribute(COURSE_VIEW, viewId);	
			}
			else if (viewId.equals("userEnrolls")) {
				portletSession.setAttribute(USER_VIEW, viewId);
			}
		}
		// drop the current crumb and make the previous one the unlinked end of the trail
		ArrayList trailList = getTrail();
		// The trail needs at least two crumbs. For a trail A, B, C, this removes C and B, clears
		// B's path and adds B back, which leaves A, B.
		PathBarBean last = (PathBarBean)trailList.remove(trailList.size()-1);
		PathBarBean prior = (PathBarBean)trailList.remove(trailList.size()-1);
		prior.setPath(null);
		trailList.add(prior);
		setTrail(trailList);
	}
	private ArrayList getTrail() {
		if (null == trail) {
			trail = (ArrayList) getFacesContext().getApplication().createValueBinding("#{trail}").getValue(getFacesContext());
		}
		return trail;
	}
	protected void setTrail(ArrayList value) {
		// Writes the shortened list back through the same #{trail} binding it was read from.
		getFacesContext().getApplication().createValueBinding("#{trail}").setValue(getFacesContext(), value);
	}
}
