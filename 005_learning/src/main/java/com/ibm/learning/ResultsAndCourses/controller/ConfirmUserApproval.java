/*
 * Backs a page that confirms approving enrollment or unenrollment requests, for either a user or a
 * course. The constructor reads two request-scope values: one says whether the subject is a user
 * or a course, and the other says whether the change is enroll, unenroll or both. Names and
 * confirmed user lists come from request scope or JSF value bindings and are cached lazily per
 * instance. The back actions share refreshView, which flags the panel, may record the target view
 * in the portlet session and trims the breadcrumb trail.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.UserBean;

import java.util.ArrayList;
import java.util.List;

import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;

public class ConfirmUserApproval extends LearningPageCodeBase {
	private String userName;
	private UserBean user;
	private static final String PANEL_ID = "2";
	private static final String PANEL = "showPanel";
	private static final String COURSE_VIEW = "changeCourseRosterView";
	private static final String USER_VIEW = "changeUserEnrollsView";
	private static final String CONFIRM_APPROVE_FOR = "confirmApproveFor";
	private static final String CONFIRM_TYPE = "confirmType";
	private static final String ENROLL_COURSE_NAME = "enrollCourseName";
	private static final String UNENROLL_COURSE_NAME = "unenrollCourseName";
	private static final String USER = "user";
	private static final String COURSE = "course";
	private static final String ENROLL = "enroll";
	private static final String UNENROLL = "unenroll";
	private static final String BOTH = "both";
	private boolean forUser;
	private boolean forCourse;
	private boolean forEnroll;
	private boolean forUnenroll;
	private CourseBean course;
	private String courseName;
	private List confirmedEnrollUsers;
	private List confirmedUnenrollUsers;
	private ArrayList trail;

	public ConfirmUserApproval() {
		super();
		// These flags are read from request scope, not the session, so the request that leads here
		// has to put them there. Missing values leave every flag false.
		String approveString = (String) requestScope.get(CONFIRM_APPROVE_FOR);
		String typeString = (String) requestScope.get(CONFIRM_TYPE);
		if (null != approveString) {
			if (approveString.equals(USER)) {
				forUser = true;
			} else if (approveString.equals(COURSE)) {
				forCourse = true;
			}
		}
		if (null != typeString) {
			// The value both sets forEnroll and forUnenroll; any unrecognized type leaves both
			// false.
			if (typeString.equals(BOTH)) {
				forEnroll = true;
				forUnenroll = true;
			} else if (typeString.equals(ENROLL)) {
				forEnroll = true;
			} else if (typeString.equals(UNENROLL)) {
				forUnenroll = true;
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
	public boolean isForEnroll() {
		return forEnroll;
	}
	public void setForEnroll(boolean forEnroll) {
		this.forEnroll = forEnroll;
	}
	public boolean isForUnenroll() {
		return forUnenroll;
	}
	public void setForUnenroll(boolean forUnenroll) {
		this.forUnenroll = forUnenroll;
	}
	public String getEnrollCourseList() {
		// Returns the text stored under enrollCourseName in request scope, or null if nothing was
		// stored there.
		return (String) getRequestScope().get(ENROLL_COURSE_NAME);		
	}
	public String getUnenrollCourseList() {
		// Returns the text stored under unenrollCourseName, or null when only enrollments are
		// being confirmed or the value was never set.
		return (String) getRequestScope().get(UNENROLL_COURSE_NAME);
	}
	public String getUserName() {
		if (null == this.userName) {
			// Cached after the first call; first name Ann and last name Lee give "Ann Lee".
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
			// For course name Algebra and number MA101, this gives "Algebra (MA101)".
			courseName = new StringBuffer().append(getCourse().getMCourseName())
			.append(" (").append(getCourse().getMCourseNumber()).append(")").toString();
		}
		return courseName;
	}
	protected CourseBean getCourse() {
		if (null == course) {
			course = (CourseBean) getFacesContext().getApplication()
					.createValueBinding("#{course}")
					.getValue(getFacesContext());
		}
		return course;
	}
	public List getConfirmedEnrollUsers() {
		if (null == confirmedEnrollUsers) {
			// The bound value is cast to ArrayList, so the bean behind the binding must be an
			// ArrayList or null. A null result is not cached, so the next call looks it up again.
			confirmedEnrollUsers = (ArrayList) getFacesContext().getApplication().createValueBinding("#{enrollConfirmUserBeanList}").getValue(getFacesContext());
		}
		return confirmedEnrollUsers;
	}
	public List getConfirmedUnenrollUsers() {
		if (null == confirmedUnenrollUsers) {
			// Works the same way as the enroll list, but reads the #{unenrollConfirmUserBeanList}
			// binding.
			confirmedUnenrollUsers =  (ArrayList) getFacesContext().getApplication().createValueBinding("#{unenrollConfirmUserBeanList}").getValue(getFacesContext());
		}
		return confirmedUnenrollUsers;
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
		// The cast needs an action request, so this can only run from an action method.
		PortletSession portletSession = (PortletSession)((ActionRequest)getFacesContext().getExternalContext().getRequest()).getPortletSession();
		// The view id is only written under its view attribute when the session holds nothing
		// under the id itself. Any other id would write nothing.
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
		// Given crumbs A, B, C, this leaves A, B with B's path set to null. At least two crumbs
		// are required.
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
		getFacesContext().getApplication().createValueBinding("#{trail}").setValue(getFacesContext(), value);
	}
}
