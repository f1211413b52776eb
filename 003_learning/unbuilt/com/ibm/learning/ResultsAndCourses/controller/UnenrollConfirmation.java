/*
 * Backs a portlet page that confirms the result of unenrolling users from a course. It pulls the
 * course, user, trail and result lists from JSF value bindings on first use and caches each in a
 * field of this instance. The success and problem list getters read their binding once and then
 * set it to null, so after the first call each list lives on only in this object's field. The two
 * back actions clear the result lists, put panel and view markers in request and portlet session
 * scope, blank the path of the last trail entry, and return an empty outcome.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.UserBean;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.html.HtmlMessages;
import javax.portlet.PortletSession;

/**
 
 PageCode class for Unenroll page
 
 */

public class UnenrollConfirmation
		extends com.ibm.learning.Utils.LearningPageCodeBase {

	/**
	 * refreshView stores this value under the PANEL key in request scope.
	 */
	private static final String PANEL_ID = "2";
	private static final String PANEL = "showPanel";
	private static final String COURSE_VIEW = "changeCourseRosterView";
	private static final String USER_VIEW = "changeUserEnrollsView";
	private String selectedView;
	private List unenrollUsers;
	private CourseBean course;
	private String courseName;
	private UserBean user;
	protected HtmlMessages msgInfo;
	private ArrayList trail;
	ArrayList successUsersList;
	ArrayList problemUserList;

	/**
	 * Returns the selected course title.
	 */
	public String getCourseName() {
		// Built only once per instance; later calls return the cached string.
		if (courseName == null) {
			courseName = new StringBuffer()
					.append(getCourse().getMCourseName()).append(" (")
					.append(getCourse().getMCourseName()).append(")")
					.toString();
		}
		return courseName;
	}

	public List getUnenrollUsers() {
		if (unenrollUsers == null) {
			// The cast requires the binding to hold an ArrayList or null. This reads the same
			// binding that getSuccessUsersList and clearSession set to null, so the result can
			// depend on which runs first.
			unenrollUsers = (ArrayList) getFacesContext().getApplication()
					.createValueBinding("#{unenrollConfirmUserBeanList}")
					.getValue(getFacesContext());
		}
		return unenrollUsers;
	}

	/**
	 * Returns the selected Course Bean.
	 */
	private CourseBean getCourse() {
		if (course == null) {
			course = (CourseBean) getFacesContext().getApplication()
					.createValueBinding("#{course}").getValue(getFacesContext());
		}
		return course;
	}

	/**
	 * Returns the User Bean.
	 */
	private UserBean getUser() {
		if (user == null) {
			user = (UserBean) getFacesContext().getApplication()
					.createValueBinding("#{user}").getValue(getFacesContext());
		}
		return user;
	}

	/**
	 * Handles the return back the Course Roster view.
	 */
	public String backRosterAction() {
		// clearSession nulls both unenroll result lists before the view is refreshed. The
		// statements below also null the enroll list, which clearSession leaves alone.
		clearSession();
		refreshView("courseRoster");

		getFacesContext().getApplication()
				.createValueBinding("#{enrollConfirmUserBeanList}")
				.setValue(getFacesContext(), null);

		getFacesContext().getApplication()
				.createValueBinding("#{unenrollConfirmUserBeanList}")
				.setValue(getFacesContext(), null);
		return "";
	}

	/**
	 * Handles the return back the User Enrolls view.
	 */
	public String backEnrollsAction() {
		clearSession();
		refreshView("userEnrolls");

		getFacesContext().getApplication()
				.createValueBinding("#{enrollConfirmUserBeanList}")
				.setValue(getFacesContext(), null);
		getFacesContext().getApplication()
				.createValueBinding("#{unenrollConfirmUserBeanList}")
				.setValue(getFacesContext(), null);
		return "";
	}

	/**
	 * Marks the given view for change in session if it is not stored there,
	 * and clears the path of the last trail entry.
	 */
	private void refreshView(String viewName) {
		requestScope.put(PANEL, PANEL_ID);

		// The cast means this method works only while an ActionRequest is being handled, as in the
		// two back actions.
		PortletSession portletSession = ((javax.portlet.ActionRequest) getFacesContext()
				.getExternalContext().getRequest()).getPortletSession();
		Object sessionObj = portletSession.getAttribute(viewName);
		// A marker is written only when no attribute named after the view exists. For example,
		// refreshView("courseRoster") with no "courseRoster" attribute sets
		// "changeCourseRosterView" to "courseRoster". Any other view name writes nothing.
		if (sessionObj == null) {
			if (viewName.equals("courseRoster")) {
				portletSession.setAttribute(COURSE_VIEW, viewName);
			} else if (viewName.equals("userEnrolls")) {
				portletSession.setAttribute(USER_VIEW, viewName);
			}
		}

		ArrayList trail = getTrail();

		// The trail must not be empty, or remove(-1) throws IndexOutOfBoundsException. The last
		// entry is taken off, its path set to null and put back at the end, then the list is
		// stored again through the binding.
		PathBarBean pBB = (PathBarBean) trail.remove(trail.size() - 1);
		pBB.setPath(null);
		trail.add(pBB);
		setTrail(trail);
	}

	/**
	 * Returns the trail attribute from the JSF Scope
	 */
	private ArrayList getTrail() {
		if (trail == null) {
			trail = (ArrayList) getFacesContext().getApplication()
					.createValueBinding("#{trail}").getValue(getFacesContext());
		}
		return trail;
	}

	/**
	 * Sets the trail
	 * 
	 * @param trail
	 *            The trail path bar bean list
	 */
	protected void setTrail(ArrayList trail) {
		getFacesContext().getApplication().createValueBinding("#{trail}")
				.setValue(getFacesContext(), trail);
	}

	/**
	 * Get the msgInfo component
	 * 
	 * @return The Messages component
	 */
	protected HtmlMessages getMsgInfo() {
		if (msgInfo == null) {
			// Cached after the first lookup; the field stays null if no component with this id is
			// found.
			msgInfo = (HtmlMessages) findComponentInRoot("msgInfo");
		}
		return msgInfo;
	}

	public ArrayList getSuccessUsersList() {
		if (successUsersList == null) {
			successUsersList = (ArrayList) getFacesContext().getApplication()
					.createValueBinding("#{unenrollConfirmUserBeanList}")
					.getValue(getFacesContext());
		}
		// The binding is cleared on every call, but the cached field keeps the list for later
		// calls on this instance.
		getFacesContext().getApplication()
				.createValueBinding("#{unenrollConfirmUserBeanList}")
				.setValue(getFacesContext(), null);
		return successUsersList;
	}

	public ArrayList getProblemUserList() {
		if (problemUserList == null) {
			problemUserList = (ArrayList) getFacesContext().getApplication()
					.createValueBinding("#{unenrollErrorConfirmUserBeanList}")
					.getValue(getFacesContext());
		}
		getFacesContext()
				.getApplication()
				.createValueBinding("#{unenrollErrorConfirmUserBeanList}")
				.setValue(getFacesContext(), null);
		return problemUserList;
	}

	public boolean isUserSuccessesExist() {
		// Calling this also consumes the success binding through getSuccessUsersList. trimToSize
		// only shrinks capacity, so the size check is unaffected. True only for a non-null,
		// non-empty list.
		ArrayList successList = getSuccessUsersList();
		if (successList != null) {
			successList.trimToSize();
			if(successList.size()!=0)
					return true;
				else 
					return false;
		} else {
			return false;
			}
	}

	public boolean isUserProblemsExist() {
		// Works like isUserSuccessesExist but on the problem list, which it also consumes.
		ArrayList problemList = getProblemUserList();
		if (problemList != null) {
			problemList.trimToSize();
			if(problemList.size()!=0)
					return true;
				else 
					return false;
		} else {
			return false;
			}
	}
	
	/**
	 * Only the binding values are nulled; lists already cached in this instance's fields remain.
	 */
	private void clearSession() {
		getFacesContext()
				.getApplication()
				.createValueBinding("#{unenrollConfirmUserBeanList}")
				.setValue(getFacesContext(), null);
		getFacesContext()
				.getApplication()
				.createValueBinding("#{unenrollErrorConfirmUserBeanList}")
				.setValue(getFacesContext(), null);
	}
}
