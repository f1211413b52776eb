/*
 * Backs a confirmation page for course roster changes. It exposes the course bean, read once from
 * #{course}, and a back action to the roster. Returning flags panel 2 in request scope, writes the
 * roster view id to the portlet session and pops the newest breadcrumb, so the one before it
 * becomes the unlinked last entry.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.test.model.CourseBean;

import java.util.ArrayList;

import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;

public class ConfirmSaveChanges extends LearningPageCodeBase {
	private static final String PANEL_ID = "2";
	private static final String PANEL = "showPanel";
	private static final String COURSE_VIEW = "changeCourseRosterView";
	private CourseBean course;
	private ArrayList trail;
	
	public CourseBean getCourse() {
		if (null == course) {
			course = (CourseBean) getFacesContext().getApplication()
					.createValueBinding("#{course}")
					.getValue(getFacesContext());
		}
		return course;
	}

	public String backRosterAction() {
		refreshView("courseRoster");
		return "";
	}
	private void refreshView(String viewId) {
		requestScope.put(PANEL, PANEL_ID);
		PortletSession portletSession = (PortletSession)((ActionRequest)getFacesContext().getExternalContext().getRequest()).getPortletSession();
		// The session attribute is overwritten on each back action, whatever value it held before.
		portletSession.setAttribute(COURSE_VIEW, viewId);
		// drop the current crumb and make the previous one the unlinked end of the trail
		ArrayList trailList = getTrail();
		// For crumbs A, B, C, the trail becomes A, B with B's path cleared; fewer than two crumbs
		// make remove throw.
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
