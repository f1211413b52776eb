/*
 * Backs a confirmation page shown after users are added to a course waitlist. Its public getters
 * give the page the course label, the ids passed in as one request-scope string, and the list of
 * added users; each value is resolved lazily, through JSF value bindings or the request scope, and
 * cached in a field. The two back actions share refreshView. It sets a request flag that selects
 * panel "2", records the target view in the portlet session and clears the path of the last
 * breadcrumb entry. The protected getters find page components by id in the view root and cache
 * them the same way.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.faces.component.html.HtmlCommandExButton;
import com.ibm.faces.component.html.HtmlGraphicImageEx;
import com.ibm.faces.component.html.HtmlPanelBox;
import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.UserBean;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIColumn;
import javax.faces.component.html.HtmlDataTable;
import javax.faces.component.html.HtmlInputHidden;
import javax.faces.component.html.HtmlMessages;
import javax.faces.component.html.HtmlOutputText;
import javax.faces.component.html.HtmlPanelGrid;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;

public class ToWaitlistConfirmation extends LearningPageCodeBase {
	/**
	 * PANEL and PANEL_ID form the request-scope pair showPanel=2 that refreshView writes on every
	 * back action.
	 */
	private static final String PANEL_ID = "2";
	private static final String PANEL = "showPanel";
	/**
	 * Session attribute names under which refreshView stores "courseRoster" or "userEnrolls".
	 */
	private static final String COURSE_VIEW = "changeCourseRosterView";
	private static final String USER_VIEW = "changeUserEnrollsView";
	private String selectedView;
	private String[] unenrollList;
	private List addedUsers;
	private CourseBean course;
	private String courseName;
	private UserBean user;
	protected HtmlInputHidden tabView;
	protected HtmlMessages msgInfo;
	private ArrayList trail;
	protected HtmlPanelGrid grid4;
	protected HtmlGraphicImageEx imageEx1;
	protected HtmlOutputText text1;
	protected HtmlOutputText text2;
	protected HtmlDataTable table1;
	protected UIColumn column1;
	protected HtmlOutputText text5;
	protected HtmlOutputText text7;
	protected HtmlPanelGrid grid1;
	protected HtmlPanelGrid grid2;
	protected HtmlPanelBox box1;
	protected HtmlOutputText text3;
	protected HtmlPanelGrid grid3;
	protected HtmlOutputText text4;
	protected UIColumn column2;
	protected HtmlOutputText text8;
	protected HtmlCommandExButton btnBackToRoster;
	protected HtmlPanelGrid gridToRoster;
	protected HtmlCommandExButton btnBackToEnrolls;
	protected HtmlPanelGrid gridToEnrolls;

	/**
	 * This method returns CourseName.
	 * 
	 * @return
	 */
	public String getCourseName() {
		// The label is built once and cached, so later changes to the course bean do not show for
		// this instance. StringBuffer.append(Object) writes a null name as "null". For a course
		// named "Java 101" the result is "Java 101 (Java 101)".
		if (courseName == null) {
			Object obj = getCourse().getMCourseName();
			StringBuffer str = new StringBuffer();
			str.append(obj);
			str.append(" (");
			str.append(getCourse().getMCourseName());
			str.append(")");
			courseName = str.toString();
		}
		return courseName;
	}

	/**
	 * This method returns unenrollList.
	 * 
	 * @return
	 */
	public String[] getUnenrollList() {
		if (unenrollList == null) {
			// The ids arrive as one ampersand-separated string: "u1&u2" becomes {"u1", "u2"}, and
			// an empty string gives a single empty element. When the entry is absent the field
			// stays null, so the lookup repeats on each call.
			String unenrollParam = (String) requestScope.get("unenrollList");
			if (unenrollParam != null) {
				unenrollList = unenrollParam.split("&");
			}
		}
		return unenrollList;
	}

	/**
	 * This method return addedUsers.
	 * 
	 * @return
	 */
	public List getAddedUsers() {
		if (addedUsers == null) {
			// The cast requires an ArrayList. A null result is not cached, so resolution repeats
			// until the binding yields a value.
			addedUsers = (ArrayList) getFacesContext().getApplication()
					.createValueBinding("#{addedUsersToWaitlist}").getValue(
							getFacesContext());
		}
		return addedUsers;
	}

	/**
	 * This method returns course.
	 * 
	 * @return
	 */
	private CourseBean getCourse() {
		if (course == null) {
			// getCourseName dereferences this result, so a null course bean there throws
			// NullPointerException.
			course = (CourseBean) getFacesContext().getApplication()
					.createValueBinding("#{course}").getValue(getFacesContext());
		}
		return course;
	}

	/**
	 * This method returns user.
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
		// Both back actions return an empty outcome; the next panel and view are signalled through
		// the request and session values that refreshView sets.
		refreshView("courseRoster");
		return "";
	}

	/**
	 * This method backEnrollsAction.
	 * 
	 * @return
	 */
	public String backEnrollsAction() {
		refreshView("userEnrolls");
		return "";
	}

	/**
	 * This method refreshView.
	 * 
	 * @param viewKey
	 */
	private void refreshView(String viewKey) {
		// This flag lives only for the current request.
		requestScope.put(PANEL, PANEL_ID);

		// The cast holds only while an action request is being handled; any other request type
		// makes it throw ClassCastException.
		ActionRequest portletRequest = (ActionRequest) getFacesContext()
				.getExternalContext().getRequest();
		PortletSession portletSession = portletRequest.getPortletSession();

		// A write happens only when the session has no attribute named after the view key itself.
		// A key other than the two known names writes nothing.
		if (portletSession.getAttribute(viewKey) == null) {
			if (viewKey.equals("courseRoster"))
				portletSession.setAttribute(COURSE_VIEW, viewKey);
			else if (viewKey.equals("userEnrolls"))
				portletSession.setAttribute(USER_VIEW, viewKey);
		}

		// The last breadcrumb is removed and re-appended with its path cleared, which keeps the
		// list's order and length. An empty trail makes remove(-1) throw
		// IndexOutOfBoundsException.
		ArrayList trail = getTrail();
		PathBarBean last = (PathBarBean) trail.remove(trail.size() - 1);
		last.setPath(null);
		trail.add(last);
		// The edited list is written back through the same binding, even though it may be the very
		// instance that getTrail returned and refreshView edited in place.
		setTrail(trail);
	}

	/**
	 * This method returns trail.
	 * 
	 * @return
	 */
	private ArrayList getTrail() {
		if (trail == null) {
			// After the first successful resolution the list is cached, so every later refreshView
			// call edits this same instance.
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
	 * This method returns tabView.
	 * 
	 * @return
	 */
	protected HtmlInputHidden getTabView() {
		// Every component getter follows this pattern. It finds the component by id in the view
		// root once and caches it in the field, and it retries on the next call if the lookup
		// returned null. A component of another type makes the cast throw ClassCastException.
		if (tabView == null) {
			tabView = (HtmlInputHidden) findComponentInRoot("tabView");
		}
		return tabView;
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
	 * This method returns grid4.
	 * 
	 * @return
	 */
	protected HtmlPanelGrid getGrid4() {
		if (grid4 == null) {
			grid4 = (HtmlPanelGrid) findComponentInRoot("grid4");
		}
		return grid4;
	}

	/**
	 * This method returns imageEx1.
	 * 
	 * @return
	 */
	protected HtmlGraphicImageEx getImageEx1() {
		if (imageEx1 == null) {
			imageEx1 = (HtmlGraphicImageEx) findComponentInRoot("imageEx1");
		}
		return imageEx1;
	}

	/**
	 * This method returns text1.
	 * 
	 * @return
	 */
	protected HtmlOutputText getText1() {
		if (text1 == null) {
			text1 = (HtmlOutputText) findComponentInRoot("text1");
		}
		return text1;
	}

	/**
	 * This method returns text2.
	 * 
	 * @return
	 */
	protected HtmlOutputText getText2() {
		if (text2 == null) {
			text2 = (HtmlOutputText) findComponentInRoot("text2");
		}
		return text2;
	}

	/**
	 * This method returns table1.
	 * 
	 * @return
	 */
	protected HtmlDataTable getTable1() {
		if (table1 == null) {
			table1 = (HtmlDataTable) findComponentInRoot("table1");
		}
		return table1;
	}

	/**
	 * This method returns column1.
	 * 
	 * @return
	 */
	protected UIColumn getColumn1() {
		if (column1 == null) {
			column1 = (UIColumn) findComponentInRoot("column1");
		}
		return column1;
	}

	/**
	 * This method returns text5.
	 * 
	 * @return
	 */
	protected HtmlOutputText getText5() {
		if (text5 == null) {
			text5 = (HtmlOutputText) findComponentInRoot("text5");
		}
		return text5;
	}

	/**
	 * This method returns text7.
	 * 
	 * @return
	 */
	protected HtmlOutputText getText7() {
		if (text7 == null) {
			text7 = (HtmlOutputText) findComponentInRoot("text7");
		}
		return text7;
	}

	/**
	 * This method returns grid1.
	 * 
	 * @return
	 */
	protected HtmlPanelGrid getGrid1() {
		if (grid1 == null) {
			grid1 = (HtmlPanelGrid) findComponentInRoot("grid1");
		}
		return grid1;
	}

	/**
	 * This method returns grid2.
	 * 
	 * @return
	 */
	protected HtmlPanelGrid getGrid2() {
		if (grid2 == null) {
			grid2 = (HtmlPanelGrid) findComponentInRoot("grid2");
		}
		return grid2;
	}

	/**
	 * This method returns box1.
	 * 
	 * @return
	 */
	protected HtmlPanelBox getBox1() {
		if (box1 == null) {
			box1 = (HtmlPanelBox) findComponentInRoot("box1");
		}
		return box1;
	}

	/**
	 * This method returns text3.
	 * 
	 * @return
	 */
	protected HtmlOutputText getText3() {
		if (text3 == null) {
			text3 = (HtmlOutputText) findComponentInRoot("text3");
		}
		return text3;
	}

	/**
	 * This method returns grid3.
	 * 
	 * @return
	 */
	protected HtmlPanelGrid getGrid3() {
		if (grid3 == null) {
			grid3 = (HtmlPanelGrid) findComponentInRoot("grid3");
		}
		return grid3;
	}

	/**
	 * This method returns text4.
	 * 
	 * @return
	 */
	protected HtmlOutputText getText4() {
		if (text4 == null) {
			text4 = (HtmlOutputText) findComponentInRoot("text4");
		}
		return text4;
	}

	/**
	 * This method returns column2.
	 * 
	 * @return
	 */
	protected UIColumn getColumn2() {
		if (column2 == null) {
			column2 = (UIColumn) findComponentInRoot("column2");
		}
		return column2;
	}

	/**
	 * This method returns text8.
	 * 
	 * @return
	 */
	protected HtmlOutputText getText8() {
		if (text8 == null) {
			text8 = (HtmlOutputText) findComponentInRoot("text8");
		}
		return text8;
	}

	/**
	 * This method returns btnBackToRoster.
	 * 
	 * @return
	 */
	protected HtmlCommandExButton getBtnBackToRoster() {
		if (btnBackToRoster == null) {
			// The lookup uses the literal id, so renaming the button in the page means changing
			// this string as well.
			btnBackToRoster = (HtmlCommandExButton) findComponentInRoot("btnBackToRoster");
		}
		return btnBackToRoster;
	}

	/**
	 * This method returns gridToRoster.
	 * 
	 * @return
	 */
	protected HtmlPanelGrid getGridToRoster() {
		if (gridToRoster == null) {
			gridToRoster = (HtmlPanelGrid) findComponentInRoot("gridToRoster");
		}
		return gridToRoster;
	}

	/**
	 * This method returns btnBackToEnrolls.
	 * 
	 * @return
	 */
	protected HtmlCommandExButton getBtnBackToEnrolls() {
		if (btnBackToEnrolls == null) {
			btnBackToEnrolls = (HtmlCommandExButton) findComponentInRoot("btnBackToEnrolls");
		}
		return btnBackToEnrolls;
	}

	/**
	 * This method returns gridToEnrolls.
	 * 
	 * @return
	 */
	protected HtmlPanelGrid getGridToEnrolls() {
		if (gridToEnrolls == null) {
			gridToEnrolls = (HtmlPanelGrid) findComponentInRoot("gridToEnrolls");
		}
		return gridToEnrolls;
	}
}
