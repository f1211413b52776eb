/*
 * Drives the Results and Courses portlet through PortalClient as a browser would. Each test opens
 * the portlet page, submits a search form with a category and a text, and checks the HTML that
 * comes back. The search helper returns the client, so its session cookie and last page carry into
 * the next submit; the first test relies on this to open a found user from the results table. Each
 * assertion passes the page text as its message, so a failure shows what was rendered.
 */
package com.ibm.learning.resultsandcourses;

import static org.junit.Assert.assertTrue;


import org.junit.Test;

import com.ibm.learning.testsupport.PortalClient;

/**
 * The Results and Courses portlet's page: find users (simple and advanced search) and open one
 * with its enrollments and results.
 */
public class UserSearchTest {


	/**
	 * Opens the page first because submit reads the form's action and current inputs from the
	 * client's last page; the last pair names the button pressed.
	 */
	private static PortalClient search(String category, String text) throws Exception {
		PortalClient c = new PortalClient("ResultsAndCourses");
		c.open();
		c.submit("userSearchForm", PortalClient.fields(new String[] { "userCat", category, "userInput", text, "userSearch", "Search" }));
		return c;
	}

	@Test
	public void searchesUsersAndOpensOneWithEnrollmentsAndResults() throws Exception {
		PortalClient c = search("byLastName", "Learner");
		String page = CourseSearchTest.shown(c.page);
		assertTrue(page, page.contains("<td>Lena</td>") && page.contains("<td>lena</td>") && !page.contains("<td>mark</td>"));

		// Marks row 0 of the results table, so the matching user must be the first row. The submit
		// reads the form from the search result page, which must therefore contain resultsForm.
		page = c.submit("resultsForm", PortalClient.fields(new String[] { "tblSearchUserResults:0:select", "true", "openUser", "Open" }));
		assertTrue(page, page.contains("detailUserSearch.jsp") && page.contains("VIEW_ID=/html/view/ResultsAndCourses/resultsAndCourses.jsp\">Search by user</a>") && page.contains("<td>Lena Learner</td>"));
		assertTrue(page, page.contains("<h3>Enrollments</h3>") && page.contains("userEnrolls:enrollsForm:tblEnrollments") && page.contains("<td>SAL200</td>"));
		assertTrue(page, page.contains("<h3>Results</h3>") && page.contains("userResults:userResultsForm:tblCourseResults") && page.contains("<td>JAVA101</td>"));
	}

	@Test
	public void advancedSearchFindsByCategories() throws Exception {
		PortalClient c = new PortalClient("ResultsAndCourses");
		c.open();
		// cat0 and item0 pair the first advanced criterion's category with its value. The second
		// submit reuses this result page, which must still contain advUserForm.
		String page = CourseSearchTest.shown(c.submit("advUserForm", PortalClient.fields(new String[] { "cat0", "cat4", "item0", "Austin", "advUserSearch", "Search" })));
		assertTrue(page, page.contains("<td>iris</td>") && page.contains("<td>paul</td>") && !page.contains("<td>lena</td>"));
		page = CourseSearchTest.shown(c.submit("advUserForm", PortalClient.fields(new String[] { "cat0", "cat8", "item0", "omar", "advUserSearch", "Search" })));
		assertTrue(page, page.contains("<td>omar</td>") && !page.contains("<td>iris</td>"));
	}

	@Test
	public void emptyOrUnmatchedSearchShowsItsMessage() throws Exception {
		// An empty text must give the required-value message rather than an empty result list.
		String page = CourseSearchTest.shown(search("any", "").page);
		assertTrue(page, page.contains("A value is required."));
		page = CourseSearchTest.shown(search("any", "Nobody").page);
		assertTrue(page, page.contains("No users were found."));
	}
}
