package com.ibm.learning.resultsandcourses;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;

import com.ibm.learning.testsupport.PortalClient;

/**
 * The Results and Courses portlet's page: find courses (simple and advanced search, paging and
 * sorting the result table), open one, and show its details.
 */
public class CourseSearchTest {


	/** The messages and the result tables of the search page. */
	static String shown(String page) {
		return page.substring(page.indexOf("<h2>"), page.indexOf("<form")) + page.substring(page.indexOf("<form id=\"resultsForm\""), page.indexOf("<form id=\"recentForm\""));
	}

	static PortalClient search(String category, String text) throws Exception {
		PortalClient c = new PortalClient("ResultsAndCourses");
		c.open();
		c.submit("courseSearchForm", PortalClient.fields(new String[] { "courseCat", category, "courseInput", text, "courseSearch", "Search" }));
		return c;
	}


	@Test
	public void searchesCoursesByNameIdAndType() throws Exception {
		String page = shown(search("cName", "Java").page);
		assertTrue(page, page.contains(">Java Basics<") && page.contains(">JAVA101<") && page.contains(">Self-paced<"));
		assertFalse(page, page.contains("Workplace Safety"));
		page = shown(search("cNumber", "SAL200").page);
		assertTrue(page, page.contains("Sales Negotiation Workshop") && !page.contains("Java Basics"));
		page = shown(search("certName", "Support").page);
		assertTrue(page, page.contains("Certified Support Professional") && !page.contains("Customer Support Blended"));
		page = shown(search("currId", "CUR500").page);
		assertTrue(page, page.contains("Engineering Onboarding Curriculum"));
	}

	@Test
	public void emptyOrUnmatchedSearchShowsItsMessage() throws Exception {
		String page = shown(search("cName", "").page);
		assertTrue(page, page.contains("A value is required."));
		page = shown(search("cName", "Underwater basket weaving").page);
		assertTrue(page, page.contains("No courses were found."));
	}

	private static int rows(String page) {
		return page.split("type=\"checkbox\"").length - 1;
	}

	@Test
	public void pagesAndSortsTheResultTable() throws Exception {
		PortalClient c = search("any", "e");
		int all = rows(shown(c.page));
		assertTrue(c.page, all > 5);
		assertTrue(rows(shown(c.click("resultsForm", "courseRows5", new String[] { "numRows", "5" }))) == 5);
		assertTrue(rows(shown(c.click("resultsForm", "courseNext", new String[0]))) == all - 5);
		String page = shown(c.click("resultsForm", "courseFirst", new String[0]));
		assertTrue(page, rows(page) == 5 && page.indexOf("Certified Support") < page.indexOf("Customer Support"));
		page = shown(c.click("resultsForm", "tblSearchCourseResults:sortName", new String[] { "sortBy", "0" }));
		assertTrue(page, page.indexOf("Workplace Safety") >= 0 && page.indexOf("Workplace Safety") < page.indexOf("Sales Negotiation"));
	}

	@Test
	public void advancedSearchFindsByTitleAndType() throws Exception {
		PortalClient c = new PortalClient("ResultsAndCourses");
		c.open();
		String page = shown(c.submit("advCourseForm", PortalClient.fields(new String[] { "advCourseRows:0:active", "true", "advCourseRows:0:category", "cat1",
				"advCourseRows:0:criteria", "crit0", "advCourseRows:0:searchItem", "Support", "advCourseSearch", "Search" })));
		assertTrue(page, page.contains("Certified Support Professional") && page.contains("Customer Support Blended") && !page.contains("Java Basics"));
	}

	@Test
	public void opensACourseWithItsTabsAndBreadcrumbs() throws Exception {
		PortalClient c = search("cName", "Java");
		String page = c.submit("resultsForm", PortalClient.fields(new String[] { "tblSearchCourseResults:0:select", "true", "openCourse", "Open" }));
		assertTrue(page, page.contains("detailCourseSearch.jsp") && page.contains("VIEW_ID=/html/view/ResultsAndCourses/resultsAndCourses.jsp\">Search by course</a>") && page.contains("<td>Java Basics</td>"));
		assertTrue(page, page.contains("<h3>Results</h3>") && page.contains("<h3>Roster</h3>") && page.contains("<h3>Reports</h3>"));
		assertTrue(page, page.contains("courseRoster:rosterForm:tblRoster") && page.contains("<td>lena</td>") && page.contains("User Transcript"));

		// the course opened is among the recent courses, which open it again
		page = c.open();
		assertTrue(page, page.contains("recentForm:tblRecentCourses:0:launch\">Java Basics"));
		page = c.click("recentForm", "tblRecentCourses:0:launch", new String[] { "cName", "Java Basics" });
		assertTrue(page, page.contains("<span id=\"courseName\">Java Basics</span>") && page.contains("<td>mark</td>"));
	}

	@Test
	public void opensACourseTheInstructorTeaches() throws Exception {
		PortalClient c = new PortalClient("ResultsAndCourses");
		c.open();
		String page = c.click("myCoursesForm", "tblMyCourses:0:launch", new String[] { "cName", "Customer Support Blended" });
		assertTrue(page, page.contains("<span id=\"courseName\">Customer Support Blended</span>") && page.contains("<td>paul</td>"));
	}

	@Test
	public void showsCourseCertificateAndCurriculumDetails() throws Exception {
		String[][] cases = { { "cName", "Java", "JAVA101", "Course details", "Self-paced introduction" },
				{ "certName", "Certified", "CRT600", "Certificate details", "Certificate for support staff" },
				{ "currName", "Onboarding", "CUR500", "Curriculum details", "Curriculum of the engineering" } };
		for (int i = 0; i < cases.length; i++) {
			PortalClient c = search(cases[i][0], cases[i][1]);
			String page = c.click("resultsForm", "tblSearchCourseResults:0:details", new String[] { "resultsForm:hiddenCourseObj", cases[i][2] });
			assertTrue(page, page.contains("<h3>" + cases[i][3] + "</h3>") && page.contains(cases[i][4]));
		}
	}
}
