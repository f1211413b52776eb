/*
 * Drives the Results and Courses portlet through PortalClient, which keeps the last page it
 * received in its page field, and checks the HTML of the search page. The search helper opens the
 * portlet and posts the simple search form. shown cuts out the messages and the results form, so
 * assertions can't match text elsewhere on the page, such as the recent-courses list. Advanced
 * search, paging, sorting, opening a course and the Details buttons are all driven by posting the
 * page's forms or clicking its command links. Where a script on the page would fill in a value,
 * the value is pulled out of the HTML with a regular expression.
 */
package com.ibm.learning.resultsandcourses;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.ibm.learning.testsupport.PortalClient;

/**
 * The Results and Courses portlet's page: find courses (simple and advanced search, paging and
 * sorting the result table), open one, and show its details.
 */
public class CourseSearchTest {


	/** The messages and the result tables of the search page. */
	static String shown(String page) {
		// Joins two slices: from the first h2 to the first form, which holds the messages, and
		// from the results form to the recent-courses form. This relies on that order in the page;
		// a missing marker makes indexOf return -1 and substring throw.
		return page.substring(page.indexOf("<h2>"), page.indexOf("<form")) + page.substring(page.indexOf("<form id=\"resultsForm\""), page.indexOf("<form id=\"recentForm\""));
	}

	/**
	 * Each call starts a new client, so searches share no portlet state; the client is returned so
	 * that later clicks act on the result page.
	 */
	static PortalClient search(String category, String text) throws Exception {
		PortalClient c = new PortalClient("ResultsAndCourses");
		c.open();
		// courseCat picks the field to match, courseInput is the text, and courseSearch names the
		// button that was pressed.
		c.submit("courseSearchForm", PortalClient.fields(new String[] { "courseCat", category, "courseInput", text, "courseSearch", "Search" }));
		return c;
	}


	@Test
	public void searchesCoursesByNameIdAndType() throws Exception {
		// A name search matches part of the name: Java finds Java Basics, shown with its code and
		// its type.
		String page = shown(search("cName", "Java").page);
		assertTrue(page, page.contains(">Java Basics<") && page.contains(">JAVA101<") && page.contains(">Self-paced<"));
		assertFalse(page, page.contains("Workplace Safety"));
		page = shown(search("cNumber", "SAL200").page);
		assertTrue(page, page.contains("Sales Negotiation Workshop") && !page.contains("Java Basics"));
		// certName matches certificates only, so a course whose name also contains Support is left
		// out.
		page = shown(search("certName", "Support").page);
		assertTrue(page, page.contains("Certified Support Professional") && !page.contains("Customer Support Blended"));
		page = shown(search("currId", "CUR500").page);
		assertTrue(page, page.contains("Engineering Onboarding Curriculum"));
	}

	@Test
	public void emptyOrUnmatchedSearchShowsItsMessage() throws Exception {
		// Empty text is refused with a message instead of listing every course.
		String page = shown(search("cName", "").page);
		assertTrue(page, page.contains("A value is required."));
		page = shown(search("cName", "Underwater basket weaving").page);
		assertTrue(page, page.contains("No courses were found."));
	}

	private static int rows(String page) {
		// Counts result rows by their select checkboxes: n boxes split the text into n+1 parts, so
		// 6 boxes give 7 parts and 6 rows.
		return page.split("type=\"checkbox\"").length - 1;
	}

	@Test
	public void pagesAndSortsTheResultTable() throws Exception {
		// Category any with the single letter e matches enough courses to give more than five
		// rows, which the paging steps need.
		PortalClient c = search("any", "e");
		int all = rows(shown(c.page));
		assertTrue(c.page, all > 5);
		// Five rows per page shows five; Next then shows all - 5, which holds only when the total
		// is between 6 and 10, for example 8 rows giving 5 and then 3.
		assertTrue(rows(shown(c.click("resultsForm", "courseRows5", new String[] { "numRows", "5" }))) == 5);
		assertTrue(rows(shown(c.click("resultsForm", "courseNext", new String[0]))) == all - 5);
		String page = shown(c.click("resultsForm", "courseFirst", new String[0]));
		// Back on the first page, the initial order puts the certificate before the similarly
		// named blended course.
		assertTrue(page, rows(page) == 5 && page.indexOf("Certified Support") < page.indexOf("Customer Support"));
		// sortBy 0 goes with the name column's header link; the expected order puts Workplace
		// Safety before Sales Negotiation, which is descending by name.
		page = shown(c.click("resultsForm", "tblSearchCourseResults:sortName", new String[] { "sortBy", "0" }));
		assertTrue(page, page.indexOf("Workplace Safety") >= 0 && page.indexOf("Workplace Safety") < page.indexOf("Sales Negotiation"));
	}

	/** Sends the advanced search with row 0 set to "Search on" and the given category, criterion and text. */
	private static String advanced(PortalClient c, String category, String criterion, String text) throws Exception {
		// Row 0 has to be marked active to take part. Category and criterion choose the field and
		// how it matches: below, cat1 with crit0 finds titles containing Sales, and crit1 with
		// Support leaves out titles that contain it.
		return shown(c.submit("advCourseForm", PortalClient.fields(new String[] { "advCourseRows:0:active", "true", "advCourseRows:0:category", category,
				"advCourseRows:0:criteria", criterion, "advCourseRows:0:searchItem", text, "advCourseSearch", "Search" })));
	}

	/** The value of row 0's language option labelled label. */
	private static String option(String page, String label) {
		// Matches the select named for row 0's language and then the option with the given label,
		// returning its value; DOTALL lets .*? cross the line breaks between the select tag and
		// its options, and the lazy match stops at the first option that fits.
		Matcher m = Pattern.compile("advCourseRows:0:language\"[^>]*>.*?<option value=\"([^\"]*)\"[^>]*>" + label + "</option>", Pattern.DOTALL).matcher(page);
		assertTrue(page, m.find());
		return m.group(1);
	}

	@Test
	public void advancedSearchFindsByTitleAllAttributesLanguageAndCustomField() throws Exception {
		PortalClient c = new PortalClient("ResultsAndCourses");
		c.open();
		String page = advanced(c, "cat1", "crit0", "Sales");
		assertTrue(page, page.contains("Sales Negotiation Workshop") && !page.contains("Java Basics"));
		page = advanced(c, "cat1", "crit1", "Support");
		assertTrue(page, page.contains("Java Basics") && !page.contains("Support"));
		page = advanced(c, "cat11", "crit0", "onboarding");
		assertTrue(page, page.contains("Engineering Onboarding Curriculum") && !page.contains("Java Basics"));

		// Language (sent on change), then the row's language as the page lists it: every seeded course is English
		page = c.submit("advCourseForm", PortalClient.fields(new String[] { "advCourseRows:0:category", "cat10" }));
		// The language value is taken from the page instead of being written into the test, so the
		// test follows whatever keys the page renders.
		page = shown(c.submit("advCourseForm", PortalClient.fields(new String[] { "advCourseRows:0:active", "true", "advCourseRows:0:language", option(page, "English"),
				"advCourseSearch", "Search" })));
		assertTrue(page, page.contains("Java Basics") && page.contains("Workplace Safety") && page.contains("Engineering Onboarding Curriculum"));
		// Reads the options from c.page, the page the last submit returned, which still lists row
		// 0's languages.
		page = shown(c.submit("advCourseForm", PortalClient.fields(new String[] { "advCourseRows:0:active", "true", "advCourseRows:0:language", option(c.page, "German"),
				"advCourseSearch", "Search" })));
		assertTrue(page, page.contains("No courses were found."));

		// a list custom field: the new category is sent at once (its onchange), then the row lists the field's values;
		// before the search is sent, rncCustomText puts the chosen option's text into the row's customText
		page = c.submit("advCourseForm", PortalClient.fields(new String[] { "advCourseRows:0:category", "custom1" }));
		// Without DOTALL, the select and the Sales option must be on one line of the HTML; group 1
		// is the option's value and group 2 its label.
		Matcher m = Pattern.compile("advCourseRows:0:customValue\"[^>]*>.*?<option value=\"([^\"]*)\"[^>]*>(Sales)</option>").matcher(page);
		assertTrue(page, m.find());
		// Sends both the value and the label, copying what the page's script does before
		// submitting.
		page = shown(c.submit("advCourseForm", PortalClient.fields(new String[] { "advCourseRows:0:active", "true", "advCourseRows:0:customValue", m.group(1),
				"advCourseRows:0:customText", m.group(2), "advCourseSearch", "Search" })));
		assertTrue(page, page.contains("Sales Negotiation Workshop") && !page.contains("Java Basics") && !page.contains("Customer Support"));
	}

	@Test
	public void opensACourseWithItsTabsAndBreadcrumbs() throws Exception {
		PortalClient c = search("cName", "Java");
		// Ticks the first result row and presses Open; the course page has a breadcrumb back to
		// the search view and the Results, Roster and Reports tabs.
		String page = c.submit("resultsForm", PortalClient.fields(new String[] { "tblSearchCourseResults:0:select", "true", "openCourse", "Open" }));
		assertTrue(page, page.contains("detailCourseSearch.jsp") && page.contains("VIEW_ID=/html/view/ResultsAndCourses/resultsAndCourses.jsp\">Search by course</a>") && page.contains("<td>Java Basics</td>"));
		assertTrue(page, page.contains("<h3>Results</h3>") && page.contains("<h3>Roster</h3>") && page.contains("<h3>Reports</h3>"));
		assertTrue(page, page.contains("courseRoster:rosterForm:tblRoster") && page.contains("<td>lena</td>") && page.contains("User Transcript"));

		// the course opened is among the recent courses, which open it again
		page = c.open();
		// Reopening the portlet shows the course just opened at the top of the recent list.
		assertTrue(page, page.contains("recentForm:tblRecentCourses:0:launch\">Java Basics"));
		// The launch link also sends the course name, as its onclick would.
		page = c.click("recentForm", "tblRecentCourses:0:launch", new String[] { "cName", "Java Basics" });
		assertTrue(page, page.contains("<span id=\"courseName\">Java Basics</span>") && page.contains("<td>mark</td>"));
	}

	@Test
	public void opensACourseTheInstructorTeaches() throws Exception {
		PortalClient c = new PortalClient("ResultsAndCourses");
		c.open();
		// Row 0 of the instructor's own course list opens that course with its roster.
		String page = c.click("myCoursesForm", "tblMyCourses:0:launch", new String[] { "cName", "Customer Support Blended" });
		assertTrue(page, page.contains("<span id=\"courseName\">Customer Support Blended</span>") && page.contains("<td>paul</td>"));
	}

	/** Presses Details in the row of code; its onclick puts the row's code, as the page renders it, into hiddenCourseObj. */
	private static String details(PortalClient c, String code) throws Exception {
		// Captures the quoted code that the onclick assigns and the id of the same row's Details
		// link; the assertion fails if the code is not in the result table.
		Matcher m = Pattern.compile("value = '(" + code + ")';[^\"]*\" id=\"resultsForm:(tblSearchCourseResults:\\d+:details)\"").matcher(c.page);
		assertTrue(c.page, m.find());
		return c.click("resultsForm", m.group(2), new String[] { "hiddenCourseObj", m.group(1) });
	}

	@Test
	public void showsCourseCertificateAndCurriculumDetails() throws Exception {
		PortalClient c = search("any", "e");
		// A classroom course lists its instructor and city, while the self-paced one shows an
		// empty location.
		String page = details(c, "SAL200");
		assertTrue(page, page.contains("detailTitle\">Sales Negotiation Workshop<") && page.contains("<td>Iris Instructor</td>") && page.contains("<td>Boston</td>"));
		page = details(c, "JAVA101");
		assertTrue(page, page.contains("<h3>Course details</h3>") && page.contains("Self-paced introduction") && page.contains("<td>Location</td><td></td>"));
		// Certificates and curricula get their own detail headings.
		page = details(c, "CRT600");
		assertTrue(page, page.contains("<h3>Certificate details</h3>") && page.contains("Certificate for support staff"));
		page = details(c, "CUR500");
		assertTrue(page, page.contains("<h3>Curriculum details</h3>") && page.contains("Curriculum of the engineering"));
	}
}
