/*
 * Backs the confirmation page shown after an unenroll request. It exposes the course label and two
 * result lists, one of users unenrolled successfully and one of users with problems, each resolved
 * through JSF value bindings and cached in a field. It also gives booleans telling whether either
 * list has entries. Both back actions first set both result-list bindings to null through
 * clearSession. They then call refreshView, which flags panel "2" in request scope, records the
 * target view in the portlet session and clears the path of the last breadcrumb.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.UserBean;

import java.util.ArrayList;
import java.util.List;

import javax.faces.application.Application;
import javax.faces.component.html.HtmlMessages;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;

public class UnenrollConfirmation extends LearningPageCodeBase {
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
	/**
	 * successUsersList is read from the same binding as unenrollUsers, so both getters resolve the
	 * same list.
	 */
	ArrayList successUsersList;
	ArrayList problemUserList;

	/**
	 * This method returns CourseName.
	 * 
	 * @return
	 */
	public String getCourseName() {
		// The label is computed once and cached; a course named "Java 101" gives "Java 101 (Java
		// 101)".
		if (courseName == null) {
			Object obj = getCourse().getMCourseName();
			StringBuffer sbf = new StringBuffer();
			sbf.append(obj);
			sbf.append(" (");
			sbf.append(getCourse().getMCourseName());
			sbf.append(")");
			courseName = sbf.toString();
		}
		return courseName;
	}

	/**
	 * This method returns unenrollUsers.
	 * 
	 * @return
	 */
	public List getUnenrollUsers() {
		if (unenrollUsers == null) {
			unenrollUsers = (ArrayList) getFacesContext().getApplication()
					.createValueBinding("#{unenrollConfirmUserBeanList}")
					.getValue(getFacesContext());
		}
		return unenrollUsers;
	}

	/**
	 * This method returns course.
	 * 
	 * @return
	 */
	private CourseBean getCourse() {
		if (course == null) {
			course = (CourseBean) getFacesContext().getApplication()
					.createValueBinding("#{course}").getValue(getFacesContext());
		}
		return course;
	}

	/**
	 * This method returns user
	 * 
	 * @return
	 */
	private UserBean getUser() {
		if (user == null) {
			user = (UserBean) getFacesContext().getApplication()
					.createValueBinding("#{user}").getValue(getFacesContext());
		}
		return user;
	}

	/**
	 * This method backRosterAction.
	 * 
	 * @return
	 */
	public String backRosterAction() {
		// clear session container
		clearSession();
		// This runs after clearSession, so later lookups of the two result bindings return null
		// until new lists are stored.
		refreshView("courseRoster");
		return "";
	}

	/**
	 * This method backEnrollsAction.
	 * 
	 * @return
	 */
	public String backEnrollsAction() {
		// clear session container
		clearSession();
		refreshView("userEnrolls");
		return "";
	}

	/**
	 * This method refreshView.
	 * 
	 * @param viewKey
	 */
	private void refreshView(String viewKey) {
		requestScope.put(PANEL, PANEL_ID);

		ActionRequest portletRequest = (ActionRequest) getFacesContext()
				.getExternalContext().getRequest();
		PortletSession portletSession = portletRequest.getPortletSession();

		// A session write happens only when no attribute is named after the view key; unknown keys
		// write nothing.
		if (portletSession.getAttribute(viewKey) == null) {
			if (viewKey.equals("courseRoster"))
				portletSession.setAttribute(COURSE_VIEW, viewKey);
			else if (viewKey.equals("userEnrolls"))
				portletSession.setAttribute(USER_VIEW, viewKey);
		}

		ArrayList trail = getTrail();
		// An empty trail makes remove(-1) throw IndexOutOfBoundsException; otherwise the last
		// entry keeps its position with its path cleared.
		PathBarBean last = (PathBarBean) trail.remove(trail.size() - 1);
		last.setPath(null);
		trail.add(last);
		setTrail(trail);
	}

	/**
	 * This method returns trail.
	 * 
	 * @return
	 */
	private ArrayList getTrail() {
		if (trail == null) {
			trail = (ArrayList) getFacesContext().getApplication()
					.createValueBinding("#{trail}").getValue(getFacesContext());
		}
		return trail;
	}

	/**
	 * This method setTrail.
	 * 
	 * @param trail
	 *            The trail to set.
	 */
	protected void setTrail(ArrayList trail) {
		getFacesContext().getApplication().createValueBinding("#{trail}")
				.setValue(getFacesContext(), trail);
	}

	/**
	 * This method returns msgInfo.
	 * 
	 * @return
	 */
	protected HtmlMessages getMsgInfo() {
		if (msgInfo == null) {
			msgInfo = (HtmlMessages) findComponentInRoot("msgInfo");
		}
		return msgInfo;
	}

	/**
	 * This method returns successUsersList.
	 * 
	 * @return
	 */
	public ArrayList getSuccessUsersList() {
		if (successUsersList == null) {
			successUsersList = (ArrayList) getFacesContext().getApplication()
					.createValueBinding("#{unenrollConfirmUserBeanList}")
					.getValue(getFacesContext());

		}

		return successUsersList;
	}

	/**
	 * This method returns problemUserList.
	 * 
	 * @return
	 */
	public ArrayList getProblemUserList() {
		if (problemUserList == null) {
			problemUserList = (ArrayList) getFacesContext().getApplication()
					.createValueBinding("#{unenrollErrorConfirmUserBeanList}")
					.getValue(getFacesContext());

		}

		return problemUserList;
	}

	/**
	 * This method isUserSuccessesExist.
	 * 
	 * @return
	 */
	public boolean isUserSuccessesExist() {
		// The flag starts true and becomes false for a null or empty list, so only a list with at
		// least one entry gives true. trimToSize shrinks only the capacity of the shared list and
		// leaves its contents unchanged.
		boolean isUserSuccessesExist = true;
		ArrayList successList = getSuccessUsersList();

		if (successList != null) {
			successList.trimToSize();
			if (successList.size() == 0) {
				isUserSuccessesExist = false;
			}
		} else {
			isUserSuccessesExist = false;
		}
		return isUserSuccessesExist;
	}

	/**
	 * This method isUserProblemsExist.
	 * 
	 * @return
	 */
	public boolean isUserProblemsExist() {
		// Mirrors isUserSuccessesExist for the problem list: a null list or size 0 gives false.
		boolean isUserProblemExist = true;
		ArrayList problemlist = getProblemUserList();

		if (problemlist != null) {
			problemlist.trimToSize();
			if (problemlist.size() == 0) {
				isUserProblemExist = false;
			}
		} else {
			isUserProblemExist = false;
		}
		return isUserProblemExist;
	}

	/**
	 * This method clearSession.
	 */
	private void clearSession() {
		// Setting both bindings to null removes the stored lists, but the fields already cached in
		// this instance keep the lists they read earlier.
		FacesContext fc = getFacesContext();
		Application app = fc.getApplication();
		ValueBinding vbSuccessList = app
				.createValueBinding("#{unenrollConfirmUserBeanList}");
		vbSuccessList.setValue(getFacesContext(), null);

		// The second binding is created separately from the same application, and its value is
		// cleared in the same way.
		app = fc.getApplication();
		ValueBinding vbProblemList = app
				.createValueBinding("#{unenrollErrorConfirmUserBeanList}");
		vbProblemList.setValue(getFacesContext(), null);

	}

}
