/*
 * Backs a confirmation page that shows a course and offers one back action, which returns to the
 * course roster. The course is resolved lazily from the #{course} binding and cached. Going back
 * sets the panel flag, stores the roster view id in the portlet session and removes the last step
 * of the breadcrumb trail.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.test.model.CourseBean;

import java.util.ArrayList;

import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;

public class ConfirmRemoveWaitlistUser extends LearningPageCodeBase {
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
		// Here the roster view id is stored every time, with no check of an existing session
		// value.
		portletSession.setAttribute(COURSE_VIEW, viewId);
		// drop the current crumb and make the previous one the unlinked end of the trail
		ArrayList trailList = getTrail();
		// The trail needs at least two crumbs; with fewer, remove throws
		// IndexOutOfBoundsException.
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
