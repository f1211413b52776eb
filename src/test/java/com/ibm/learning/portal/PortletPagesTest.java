package com.ibm.learning.portal;

import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.ibm.learning.testsupport.PortalClient;

/**
 * Each portlet of WEB-INF/portlet.xml, served by the portal stand-in as the start command does:
 * its first view, its help page, and its form posted back (processAction, then render).
 */
public class PortletPagesTest {

	/** Opens the portlet's page, posts its form back with input typed (multipart: with no file chosen), opens help. */
	private static void check(String portlet, String text, String help, String form, String input, boolean multipart) throws Exception {
		PortalClient c = new PortalClient(portlet);
		String page = c.open();
		// Each response starts with the status code on its own line, then the page, so "200\n"
		// checks the status and the text checks which view was rendered.
		assertTrue(page, page.startsWith("200\n") && page.contains(text));
		assertTrue(page, page.contains("action=\"/portal/" + portlet + "/action?"));

		Map fields = new HashMap();
		if (input != null)
			fields.put(input, "typed-" + portlet);
		// A multipart form is posted with its fulCoursePkg file part empty, both name and content,
		// the way a browser sends it when no file was chosen.
		String posted = multipart ? c.submitMultipart(form, fields, "fulCoursePkg", "", new byte[0]) : c.submit(form, fields);
		// Only plain forms are expected to echo the typed value back; the upload form has no text
		// input to echo.
		assertTrue(posted, posted.startsWith("200\n") && posted.contains(text)
				&& (multipart || posted.contains("value=\"typed-" + portlet + "\"")));

		String helpPage = c.get("/portal/" + portlet + "?mode=help");
		assertTrue(helpPage, helpPage.startsWith("200\n") && helpPage.contains(help));
	}

	@Test
	public void portletsShowTheirFirstViewAndHelpAndTakeTheirFormBack() throws Exception {
		check("ResultsAndCourses", "Search by course", "rosters, enrollments and results", "courseSearchForm", "courseInput", false);
		check("EnrollmentsAndInvitations", "Enrollments and invitations: enroll, waitlist or invite", "waitlist several users", "form", "courseInput", false);
		check("CourseUpload", "Upload a course package", "update a master", "form", null, true);
	}
}
