package com.ibm.learning.portal;

import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.ibm.learning.testsupport.WebAppServer;

/**
 * Each portlet of WEB-INF/portlet.xml, served by the portal stand-in as the start command does:
 * its first view, its help page, and its form posted back (processAction, then render).
 */
public class PortletPagesTest {

	private static final Pattern FORM = Pattern.compile("<form[^>]*action=\"([^\"]*)\"");
	private static final Pattern INPUT = Pattern.compile("<input[^>]*>");
	private static final Pattern SELECT = Pattern.compile("<select[^>]*>\\s*<option value=\"([^\"]*)\"");

	private static String attr(String tag, String name) {
		Matcher m = Pattern.compile("\\s" + name + "=\"([^\"]*)\"").matcher(tag);
		return m.find() ? m.group(1) : null;
	}

	private static void check(String portlet, String text, String help, boolean multipart) throws Exception {
		String page = WebAppServer.call("GET", "/portal/" + portlet, null, null, null);
		assertTrue(page, page.startsWith("200\n") && page.contains(text));
		String cookie = WebAppServer.lastCookie;

		Matcher form = FORM.matcher(page);
		assertTrue(page, form.find());
		String action = form.group(1).replace("&amp;", "&");
		assertTrue(action, action.startsWith("/portal/" + portlet + "/action?"));
		StringBuffer body = new StringBuffer();
		for (Matcher m = INPUT.matcher(page); m.find();) {
			String name = attr(m.group(), "name");
			String value = "text".equals(attr(m.group(), "type")) ? "typed-" + portlet : String.valueOf(attr(m.group(), "value")).replace("null", "");
			if (multipart)
				body.append("--XyZ\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + value + "\r\n");
			else
				body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(name, "UTF-8")).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
		}
		// a select sends its first option, as a browser does
		for (Matcher m = SELECT.matcher(page); m.find();)
			body.append("&").append(URLEncoder.encode(attr(m.group(), "name"), "UTF-8")).append('=').append(URLEncoder.encode(m.group(1), "UTF-8"));
		if (multipart)
			body.append("--XyZ--\r\n");
		String posted = WebAppServer.call("POST", action, cookie, body.toString(),
				multipart ? "multipart/form-data; boundary=XyZ" : null);
		assertTrue(posted, posted.startsWith("200\n") && posted.contains(text)
				&& posted.contains("value=\"typed-" + portlet + "\""));

		String helpPage = WebAppServer.call("GET", "/portal/" + portlet + "?mode=help", cookie, null, null);
		assertTrue(helpPage, helpPage.startsWith("200\n") && helpPage.contains(help));
	}

	@Test
	public void portletsShowTheirFirstViewAndHelpAndTakeTheirFormBack() throws Exception {
		check("ResultsAndCourses", "Search by course", "rosters, enrollments and results", false);
		check("EnrollmentsAndInvitations", "Enrollments and invitations", "waitlist several users", false);
		check("CourseUpload", "Upload a course package", "update a master", true);
	}
}
