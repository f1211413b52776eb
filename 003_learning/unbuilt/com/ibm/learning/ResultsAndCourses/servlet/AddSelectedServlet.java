/*
 * Keeps a per-portlet selection of courses and users in the session, adding items picked from the
 * last search or dropping chosen ones. doPost reads the action and type parameters and the
 * ajaxParameter and hiddenList headers. It then loads the search bean and both selected lists
 * under keys built from the trimmed namespace, and updates one of the lists. Additions come from
 * the SearchBean's lists, so a search must be stored first. Course requests get a plain-text true
 * or false for the waitlist button, and both lists are written back each time.
 */
package com.ibm.learning.ResultsAndCourses.servlet;

import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.SearchBean;
import com.ibm.learning.test.model.UserBean;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class AddSelectedServlet extends HttpServlet implements Servlet {
	
	public static final String HIDDEN_LIST = "hiddenList";
	public static final String SHOW_WAITLIST_BUTTON = "showAddWaitlistButton";
	public static final String NAMESPACE = "namespace";
	public static final String AJAX_PARAMETER = "ajaxParameter";
	public static final String TYPE = "type";
	public static final String ACTION = "action";
	public static final String ADD = "add";
	public static final String DEL = "del";
	public static final String COURSES = "courses";
	public static final String USERS = "users";
	public static final String SEARCH = "search";
	public static final String CONTENT_TYPE = "text/plain";
	private static final String HEADER_CACHE_CONTROL = "Cache-Control";
	private static final String VALUE_NO_STORE = "no-store";

	/**
	 * @see HttpServlet#doGet(HttpServletRequest, HttpServletResponse)
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {		
		doPost(request,response);
	}
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
		HttpSession session = request.getSession();
		response.setHeader(HEADER_CACHE_CONTROL, VALUE_NO_STORE);
		String action = (String) request.getParameter(ACTION);
		String type = (String) request.getParameter(TYPE);
		String js = (String) request.getHeader(AJAX_PARAMETER);
		String list = (String) request.getHeader(HIDDEN_LIST);
		String portName = request.getParameter(NAMESPACE);
		// Trims the namespace the same way as the enrollee XML servlet, so both address the same
		// javax.portlet.p. session keys.
		portName = portName.substring(3, portName.length()-1);
		SearchBean searchBean = (SearchBean) request.getSession().getAttribute("javax.portlet.p." + portName + "?" + SEARCH);
		List courses = (List) request.getSession().getAttribute("javax.portlet.p." + portName + "?" + COURSES);
		List users = (List) request.getSession().getAttribute("javax.portlet.p." + portName + "?" + USERS);

		if (action.equals(ADD)) {
			// Adds only when the header holds more than one character; @ signs in it become spaces
			// before parsing.
			if (js != null && js.length() > 1) {
				js = js.replace('@',' ');
				if (type.equals(COURSES)) {
					courses = addSelectedCourses(js, searchBean.getCourseList(), courses);
				} else {
					users = addSelectedUsers(js, searchBean.getUsersList(), users);
				}
			}
		}else if (action.equals(DEL)) {
			if (type.equals(COURSES)) {
				// Removal reads the header again, without the @ substitution, as comma-separated
				// oids.
				courses = removeCourses(request.getHeader(AJAX_PARAMETER), courses);
			} else {
				users = removeUsers(request.getHeader(AJAX_PARAMETER), users);
			}
		}
		
		// Only course requests get a response body; the flag is also stored under the
		// showAddWaitlistButton session key, which carries no namespace.
		if (type.equals(COURSES)) {
			Boolean showWaitlist = showWaitlistButton(courses);
			String str = showWaitlist.toString();
			session.setAttribute(SHOW_WAITLIST_BUTTON, str);
			response.setContentType(CONTENT_TYPE);
			PrintWriter pw = response.getWriter();
			pw.print(str);
		}
		
		// A null hiddenList header removes that attribute, as the servlet API treats a null value
		// like removeAttribute. Both lists are written back even if the request left one
		// unchanged.
		session.setAttribute(HIDDEN_LIST, list);
		request.getSession().setAttribute("javax.portlet.p." + portName + "?" + COURSES, courses);
		request.getSession().setAttribute("javax.portlet.p." + portName + "?" + USERS, users);
	}
	
	/**
	 * get whether to display the add to waitlist button.
	 * if a course in the list cannot be added to a waitlist then the
	 * waitlist button will not be displayed
	 */
	private boolean showWaitlistButton(List courses) {
		// An empty list gives false, and so does the first course without a waitlist; for
		// [A(waitlist), B(none)] the loop stops at B and returns false.
		boolean show = true;
		if (courses.isEmpty())
			show = false;
		Iterator i = courses.iterator();
		while (i.hasNext()) {
			CourseBean cb = (CourseBean) i.next();
			if (!cb.hasWaitlist()) {
				show = false;
				break;
			}
		}
		return show;
	}
	/**
	 * Remove the selected courses by using the selected courseOid. 
	 */
	private List removeCourses(String selectedCourseOid, List courses){
		Iterator it = courses.iterator();
		// Builds a new list in the original order holding each course whose oid matches none of
		// the comma-separated values; "c1,c3" on [c1,c2,c3] leaves [c2].
		String[] oids = selectedCourseOid.split(",");
		boolean remove = false;
		
		List remain = new ArrayList();
		while (it.hasNext()) {
			remove = false;
			CourseBean temp = (CourseBean) it.next();
			for (int i = 0; i < oids.length; i++) {
				if (temp.getMCourseOid().equals(oids[i])){
					remove = true;
					break;
				}
			}
			if (remove != true) remain.add(temp);
		}
		return remain;
	}
	
	/**
	 * Remove the selected users by using the selected user oids. 
	 */
	private List removeUsers(String selectedEnrollment, List users){
		Iterator it = users.iterator();
		// Same filtering as removeCourses, but it matches on getMOid.
		String[] oids = selectedEnrollment.split(",");
		boolean remove = false;
		
		List remain = new ArrayList();
		while (it.hasNext()) {
			remove = false;
			UserBean temp = (UserBean) it.next();
			for (int i = 0; i < oids.length; i++) {
				if (temp.getMOid().equals(oids[i])){
					remove = true;
					break;
				}
			}
			if (remove != true) remain.add(temp);
		}
		return remain;
	}
	
	/**
	 * Add the selected courses to the courses list 
	 */
	private List addSelectedCourses(String selected, List intersect, List currentListAll) {
		
		if (currentListAll == null) {
			currentListAll = new ArrayList();
		}
		// Tokens are split on $, and only the text before the first comma of each is used as the
		// oid, so "c1,Math$c2,Art" selects c1 and c2. Matches from the search results are appended
		// to the existing list object, skipping ones it already contains, so the session list
		// changes in place.
		StringTokenizer st = new StringTokenizer(selected, "$");
		while (st.hasMoreTokens()) {
			String[] temp = st.nextToken().split(",");
			Iterator i = intersect.iterator();
			while (i.hasNext()) {
				CourseBean cb = (CourseBean) i.next();
				if (temp[0].equals(cb.getMCourseOid())) {
					if (!currentListAll.contains(cb))
						currentListAll.add(cb);
					break;
				}
			}
		}
		return currentListAll;
	}
	
	/**
	 * Add the selected users to the users list 
	 */
	private List addSelectedUsers(String selected, List intersect, List currentListAll) {

		if (currentListAll == null) {
			currentListAll = new ArrayList();
		}
		// Parses the selection the same way as addSelectedCourses, matching each oid against
		// getMOid of the searched users.
		StringTokenizer st = new StringTokenizer(selected, "$");
		while (st.hasMoreTokens()) {
			String[] temp = st.nextToken().split(",");
			Iterator i = intersect.iterator();
			while (i.hasNext()) {
				UserBean um = (UserBean) i.next();
				if (temp[0].equals(um.getMOid())) {
					if (!currentListAll.contains(um))
						currentListAll.add(um);
					break;
				}
			}
		}
		return currentListAll;
	}
}
