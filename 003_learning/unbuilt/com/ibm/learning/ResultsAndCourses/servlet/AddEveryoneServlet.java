/*
 * Serves a portlet's enrollee list, kept in the session, as XML. doGet delegates to doPost. doPost
 * builds the portlet key from the namespace parameter, uses the onlyCurrentlyEnrolled flag to pick
 * one of two session lists, and passes that list to getUsers. getUsers writes the USERS document,
 * calling escapeXml on each attribute value. The servlet keeps no state of its own and only reads
 * what the session already holds.
 */
package com.ibm.learning.ResultsAndCourses.servlet;

import com.ibm.learning.ResultsAndCourses.utils.LoggingConstants;
import com.ibm.learning.test.model.UserBean;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AddEveryoneServlet extends HttpServlet implements Servlet {
	
	public static final String NAMESPACE = "namespace";
	public static final String CONTENT_TYPE = "text/xml";
	public static final String COURSE_OID = "courseOid";
	public static final String LOCALE = "locale";
	public static final String CURRENTLY_ENROLLED = "onlyCurrentlyEnrolled";
	private static final String HEADER_CACHE_CONTROL = "Cache-Control";
	private static final String VALUE_NO_STORE = "no-store";
	/** NLS logger */
	private static final Logger LOGGER = Logger
			.getLogger(AddEveryoneServlet.class.getName(), LoggingConstants.LOGGING_RESOURCE);	
	
	/**
	 * @see HttpServlet#doGet(HttpServletRequest, HttpServletResponse)
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {		
		doPost(request,response);
	}
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
		
		// Marks the response no-store so that each request reads the current session list instead
		// of a stored copy.
		response.setHeader(HEADER_CACHE_CONTROL, VALUE_NO_STORE);
		String portName = request.getParameter(NAMESPACE);
		// Drops the first three characters and the last one: "abcP1_" becomes "P1", which then
		// forms the session keys. The namespace must be at least four characters long.
		portName = portName.substring(3, portName.length()-1);
		String everyone = request.getParameter(CURRENTLY_ENROLLED);
		// Boolean(String) is true only for "true" in any letter case; a missing parameter gives
		// false and selects the enrolledUsers list.
		Boolean includeCancelled = new Boolean(everyone);
		List users = new ArrayList();
		
		if (includeCancelled) {
			users = (ArrayList) request.getSession().getAttribute("javax.portlet.p." + portName + "?currentlyEnrolledUsers");
		}else {
			users = (ArrayList) request.getSession().getAttribute("javax.portlet.p." + portName + "?enrolledUsers");
		}
		
		String xml = getUsers(users);
		response.setContentType(CONTENT_TYPE);
		PrintWriter pw = response.getWriter();
		pw.print(xml);
		pw.flush();
	}
	
	/**
	 * Get course users XML by the selected users list
	 */
	private String getUsers(List users){
		String uses = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
		uses += "<USERS>";
		for (Iterator it = users.iterator(); it.hasNext();){
			UserBean user =	(UserBean) it.next();
			// Users whose enrollment status integer is 7 are left out of the document.
			if (((UserBean) user).getEnrollmentStatusInt() != 7) {
				uses += "<USER name=\"" + escapeXml(user.getMFullName()) + "\"" + " userId=\"" + escapeXml(user.getEnrollmentOid()) + "\"" + " email=\"" + escapeXml(user.getMEmailAddress()) + "\"/>";
			}
		}
		uses += "</USERS>";
		return uses;
	}

	/**
	 * Escape a value for use inside an XML attribute
	 */
	private static String escapeXml(Object value) {
		// String.valueOf turns null into the text "null". Each of the five XML special characters
		// becomes its entity, so Tom & "Jo" becomes Tom &amp; &quot;Jo&quot;.
		String text = String.valueOf(value);
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
