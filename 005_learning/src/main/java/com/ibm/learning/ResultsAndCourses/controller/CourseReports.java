/*
 * Supplies a fixed list of report titles for a reports page, plus a navigation action that shows
 * that page by writing the panel id and the view name into request scope.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.learning.Utils.LearningPageCodeBase;

import java.util.ArrayList;
import java.util.List;

public class CourseReports extends LearningPageCodeBase {

	private static final String panelId = "3";

	private List allReports;


	/**
	 * Builds the six titles on the first call and returns the same list object after that.
	 */
	public List getAllReports() {

		// The list never changes. Load it only once.

		if (allReports == null) {

			allReports = new ArrayList();

			allReports.add("Student Schedule (List)");
			allReports.add("Curriculum Progress");
			allReports.add("User Interaction");
			allReports.add("User Progress by Course");
			allReports.add("User Progress by Course, Detailed");
			allReports.add("User Transcript");
		}

		return allReports;
	}

	public String toReports() {
		refreshView("courseReports");
		return "";
	}

	private void refreshView(String viewName) {

		requestScope.put("showPanel", panelId);
		requestScope.put("changeCourseReportsView", viewName);

	}

}
