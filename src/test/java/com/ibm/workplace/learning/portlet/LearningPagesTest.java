/*
 * Drives the webapp's Struts actions over HTTP with WebAppServer.call and checks the page text it
 * returns, which starts with the status line, "200\n" on success. The helper post sends form
 * bodies to /manageFolders.do, and oid reads a folder's option value back out of the rendered
 * page, so a test can create a folder, find its oid and then rename or delete it. The
 * course-details test switches the signed-in user through the system property portal.user and
 * restores it afterwards. It reuses the session through WebAppServer.lastCookie.
 */
package com.ibm.workplace.learning.portlet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.ibm.learning.testsupport.WebAppServer;

/**
 * The Struts pages of 001 as web.xml and struts-config.xml join them: managing the signed-in user's
 * learning folders, and the Tiles course-details and job-edit pages, over the lms stand-in's store.
 */
public class LearningPagesTest {

	/**
	 * Fails the test, with the whole page as its message, unless the status line is 200, so each
	 * caller gets a page it can search.
	 */
	private static String post(String cookie, String body) throws Exception {
		String page = WebAppServer.call("POST", "/manageFolders.do", cookie, body, null);
		assertTrue(page, page.startsWith("200\n"));
		return page;
	}

	/**
	 * Matches the option text exactly as rendered, so a name with special characters must be given
	 * HTML-escaped. Pattern.quote keeps its characters literal in the regex, and group 1 is the
	 * value attribute, which is the folder's oid.
	 */
	private static String oid(String page, String name) {
		Matcher m = Pattern.compile("<option value=\"([^\"]+)\">" + Pattern.quote(name) + "<").matcher(page);
		assertTrue(page, m.find());
		return m.group(1);
	}

	@Test
	public void createRenameAndDeleteFolder() throws Exception {
		// The name is URL-encoded so that "&" and "<" arrive as part of the value instead of
		// splitting the body. The page must then show the name HTML-escaped.
		String page = post(null, "userEvent=createFolder&newFolderName=" + URLEncoder.encode("Q&A <2>", "UTF-8") + "&newFolderDescription=d");
		assertTrue(page, page.contains("The folder was created.") && page.contains("Q&amp;A &lt;2&gt; - d"));
		String oid = oid(page, "Q&amp;A &lt;2&gt;");

		// An empty name gives a message instead of a new folder.
		page = post(null, "userEvent=createFolder&newFolderName=");
		assertTrue(page, page.contains("<p id=\"message\">A folder needs a name</p>"));

		page = post(null, "userEvent=renameFolder&renameFolderSelect=" + oid + "&renameFolderName=Later&renameFolderDescription=e");
		assertTrue(page, page.contains("The folder was renamed.") && page.contains("<option value=\"" + oid + "\">Later<"));

		page = post(null, "userEvent=deleteFolder&deleteFolderSelect=" + oid);
		// Only the default folder "My Learning" should remain.
		assertTrue(page, page.contains("The folder was deleted.") && page.contains("My Learning"));
		assertFalse(page, page.contains("Later"));

		// the folder is gone (deleted in another tab): renaming or deleting it again tells so
		page = post(null, "userEvent=renameFolder&renameFolderSelect=" + oid + "&renameFolderName=Again&renameFolderDescription=e");
		// The message names the stale oid, not the folder's old name.
		assertTrue(page, page.contains("<p id=\"message\">No learning folder " + oid + "</p>"));
		page = post(null, "userEvent=deleteFolder&deleteFolderSelect=" + oid);
		assertTrue(page, page.contains("No learning folder " + oid + "</p>"));
	}

	@Test
	public void courseDetailsMakesTheDefaultFolderThatCannotBeDeletedAlone() throws Exception {
		// Keeps the previous value so that the finally block can restore it, or clear it when it
		// was unset.
		String user = System.getProperty("portal.user");
		System.setProperty("portal.user", "paul");
		try {
			// Asking for one offering, o_sales1, should list both offerings of the course.
			String page = WebAppServer.call("GET", "/courseDetails.do?offeringId=o_sales1", null, null, null);
			assertTrue(page, page.startsWith("200\n") && page.contains("SAL200 Sales Negotiation Workshop")
					&& page.contains("Instructors: Iris Instructor; </p>") && page.contains("<td>o_sales1</td><td>Boston</td>") && page.contains("<td>o_sales2</td><td>Austin</td>"));
			// the offering id is kept in the session for a later call without one
			String again = WebAppServer.call("GET", "/courseDetails.do", WebAppServer.lastCookie, null, null);
			// The empty message paragraph shows that no error was raised when the id came from the
			// session.
			assertTrue(again, again.contains("<p id=\"message\"></p>") && again.contains("SAL200 Sales Negotiation Workshop"));

			// An empty body only renders the folder list, which is enough to read the oid of the
			// default folder, whose deletion is then refused.
			page = post(null, "userEvent=deleteFolder&deleteFolderSelect=" + oid(post(null, ""), "My Learning"));
			assertTrue(page, page.contains("cannot be deleted") && page.contains("My Learning - Default learning folder"));
		} finally {
			if (user == null)
				System.clearProperty("portal.user");
			else
				System.setProperty("portal.user", user);
		}
	}

	@Test
	public void jobEditShowsItsPage() throws Exception {
		// Only checks that the Tiles page renders with its heading.
		String page = WebAppServer.call("GET", "/jobEdit.do", null, null, null);
		assertTrue(page, page.startsWith("200\n") && page.contains("Edit job"));
	}
}
