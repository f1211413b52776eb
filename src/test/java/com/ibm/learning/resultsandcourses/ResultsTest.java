/*
 * Drives the results views of the ResultsAndCourses portlet through PortalClient. open runs a
 * course or user search in a new session and opens the first result. form, results, row, rows and
 * value cut one form out of the HTML and read the checkbox names, row counts and input values the
 * tests assert on. Edits are made by submitting the edit forms by id. Each saved value is checked
 * by opening the edit form again and reading the value it shows. download follows a link's href
 * straight through WebAppServer with the session cookie.
 */
package com.ibm.learning.resultsandcourses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.ibm.learning.testsupport.PortalClient;
import com.ibm.learning.testsupport.WebAppServer;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegateFactory;

/**
 * The results side of the Results and Courses portlet on its page: a course's results (filter, sort,
 * page), editing results (one user, a group, each user; invalid input), a user's results, activity
 * results, reports and the spreadsheet download. Saved values are read back from the lms stand-in.
 */
public class ResultsTest {

	/**
	 * Client id of the course results form inside its sub-view. It is passed to submit and click
	 * as the form id and used to cut that form out of the page.
	 */
	private static final String CR = "courseResults:courseResultsForm";



	/**
	 * Forms whose name starts with "course" are sent with courseCat/courseInput, and all others
	 * with userCat/userInput. The given row is then ticked and the open button pressed on
	 * resultsForm. For example, openJava searches course names for "Java", ticks the first row and
	 * presses openCourse.
	 */
	private static PortalClient open(String form, String cat, String input, String button, String row, String openButton) throws Exception {
		PortalClient c = new PortalClient("ResultsAndCourses");
		c.open();
		c.submit(form, PortalClient.fields(new String[] { form.startsWith("course") ? "courseCat" : "userCat", cat, form.startsWith("course") ? "courseInput" : "userInput", input, button, "Search" }));
		c.submit("resultsForm", PortalClient.fields(new String[] { row, "true", openButton, "Open" }));
		return c;
	}

	private static PortalClient openJava() throws Exception {
		return open("courseSearchForm", "cName", "Java", "courseSearch", "tblSearchCourseResults:0:select", "openCourse");
	}

	/** The course results sub-view shown. */
	private static String results(String page) {
		return form(page, CR);
	}

	private static String form(String page, String id) {
		// Returns the HTML from the form's id attribute up to the next </form>. A missing form
		// fails the assertion with the page as message.
		int i = page.indexOf("id=\"" + id + "\"");
		assertTrue(page, i > 0);
		return page.substring(i, page.indexOf("</form>", i));
	}

	/** The name of the row checkbox box (its id ends with ":" + box) in the table row showing text. */
	private static String row(String page, String box, String text) {
		// Looks only at the part of the page before the first occurrence of text that follows the
		// first box, and takes the last box name in that part, which is the box of the row showing
		// text. With rows A and B and text in B, that part holds both boxes and B's is returned.
		// It returns null when no box precedes the text.
		Matcher m = Pattern.compile("name=\"[^\"]*:(\\w+:\\d+:" + box + ")\"").matcher(page.substring(0, page.indexOf(text, page.indexOf(box))));
		String name = null;
		while (m.find())
			name = m.group(1);
		return name;
	}

	private static int rows(String page) {
		// Counts "<tr><td>" openings; limit -1 keeps trailing empty pieces so a match at the very
		// end is still counted. Header rows that start with <th> are not counted.
		return page.split("<tr><td>", -1).length - 1;
	}

	private static String value(String page, String id) {
		// Returns the value attribute of the first input whose id ends with ":" + id and whose
		// value follows the id in the tag, or null.
		Matcher m = Pattern.compile("id=\"[^\"]*:" + id + "\"[^>]*value=\"([^\"]*)\"").matcher(page);
		return m.find() ? m.group(1) : null;
	}

	/** Opens the edit view of one user's course result from the course results. */
	private static String editOne(PortalClient c, String token) throws Exception {
		// The token has the form "&display name,enrollment id", the same one results.js builds
		// from a checked box's title.
		return c.submit(CR, PortalClient.fields(new String[] { "crCategory", "any", "hiddenUsers", token, "crEdit", "Edit results" }));
	}

	@Test
	public void courseResultsFilterSortAndPage() throws Exception {
		PortalClient c = openJava();
		String page = results(c.page);
		assertTrue(page, page.contains("Lena") && page.contains(">Mark Miller<") && page.contains("Nora"));
		// Filters on first names containing "ma", so only one of the three users remains.
		page = results(c.submit(CR, PortalClient.fields(new String[] { "crCategory", "byFirstName", "crFilter", "ma", "crShow", "Filter" })));
		assertTrue(page, page.contains("Mark") && !page.contains("Lena") && !page.contains("Nora"));
		page = results(c.submit(CR, PortalClient.fields(new String[] { "crCategory", "any", "crFilter", "zz", "crShow", "Filter" })));
		assertTrue(page, page.contains("No users match the filter."));
		page = results(c.submit(CR, PortalClient.fields(new String[] { "crCategory", "any", "crClear", "Clear filter" })));
		assertTrue(page, page.contains("Lena") && page.contains("Nora"));
		// The same sort link is clicked twice and only a flip of the order is asserted, so the
		// test does not depend on which direction comes first.
		page = results(c.click(CR, "crSortLast", new String[] { "sortBy", "4" }));
		boolean descending = page.indexOf("Nguyen") < page.indexOf("Learner");
		page = results(c.click(CR, "crSortLast", new String[] { "sortBy", "4" }));
		assertTrue(page, descending != page.indexOf("Nguyen") < page.indexOf("Learner"));
		// With two rows per page, three users fill the first page with two rows and leave one row
		// for Next, and that row's body must not appear on the first page.
		page = results(c.click(CR, "crRows2", new String[] { "numRows", "2" }));
		assertEquals(page, 2, rows(page));
		String next = results(c.click(CR, "crNext", new String[0]));
		assertEquals(next, 1, rows(next));
		assertFalse(next, page.contains(next.substring(next.indexOf("<tbody"))));
	}

	@Test
	public void editResultsOfOneUserAGroupAndEachUser() throws Exception {
		PortalClient c = openJava();
		String page = editOne(c, "&Mark Miller,e2");
		assertEquals(page, "0.4", value(page, "erAmount"));
		// The end value lies before the text14 value, the raw score is above its range and "1h" is
		// not an accepted duration, so each field gets its own message.
		String[] form = { "text14", "2024-03-01", "erEnd", "2024-02-01", "erRaw", "150", "erTime", "1h", "erSave", "Save" };
		page = c.submit("editResultsForm", PortalClient.fields(form));
		assertTrue(page, page.contains("Invalid date") && page.contains("Enter the date in the format shown.")
				&& page.contains("Invalid time spent") && page.contains("The value is out of range."));
		// A non-numeric raw score is reported with the same range message.
		page = c.submit("editResultsForm", PortalClient.fields(new String[] { "erRaw", "abc", "erSave", "Save" }));
		assertTrue(page, page.contains("The value is out of range."));
		// A duration in the H:MM:SS form is accepted, and a successful save returns to the course
		// results, which show the new end date.
		page = c.submit("editResultsForm", PortalClient.fields(new String[] { "text14", "2024-03-01", "erEnd", "2024-03-05", "erRaw", "77",
				"erAmount", "1", "erTime", "1:30:00", "erResult", "pass", "erSave", "Save" }));
		assertTrue(page, results(page).contains("Mar 5, 2024"));
		page = editOne(c, "&Mark Miller,e2");
		// Saved numbers come back formatted as doubles, so 77 reads as "77.0".
		assertEquals("77.0", value(page, "erRaw"));
		assertEquals("2024-03-05", value(page, "erEnd"));
		// Only the end date is sent; the other fields keep what was saved before.
		page = c.submit("editResultsForm", PortalClient.fields(new String[] { "erEnd", "2024-03-06", "erSave", "Save" }));
		assertTrue(page, results(page).contains("Mar 6, 2024") && !page.contains("Mar 5, 2024"));
		// a cancelled edit: the next user's form shows that user's values
		editOne(c, "&Mark Miller,e2");
		c.submit("editResultsForm", PortalClient.fields(new String[] { "erRaw", "12", "erEnd", "2026-12-10", "erCancel", "Cancel" }));
		page = editOne(c, "&Lena Learner,e1");
		assertTrue(page, "88.0".equals(value(page, "erRaw")) && !"2026-12-10".equals(value(page, "erEnd")));
		page = c.submit("editResultsForm", PortalClient.fields(new String[] { "erCancel", "Cancel" }));

		// hiddenUsers as results.js fills it from the titles of the checked boxes; the group's boxes (in its form) fill htxtBlkList
		assertTrue(page, page.contains("title=\"&amp;Lena Learner,e1\"") && page.contains("title=\"&amp;Nora Nguyen,e3\""));
		// Opens the group edit for two users. The checked erUser boxes in the edit form carry the
		// enrollment ids as titles, and they are joined with commas, e.g. "e1,e3", the same way
		// htxtBlkList would be filled.
		page = c.submit(CR, PortalClient.fields(new String[] { "crCategory", "any", "hiddenUsers", "&Lena Learner,e1&Nora Nguyen,e3", "crEdit", "Edit results" }));
		String boxes = "";
		for (Matcher m = Pattern.compile("name=\"erUser\" checked=\"checked\" title=\"(\\w+)\"").matcher(form(page, "editResults:editResultsForm")); m.find();)
			boxes += (boxes.length() > 0 ? "," : "") + m.group(1);
		assertEquals("e1,e3", boxes);
		// Apply writes the raw score to every enrollment listed in htxtBlkList, which is checked
		// for both users below.
		page = c.submit("editResultsForm", PortalClient.fields(new String[] { "htxtBlkList", boxes, "erRaw", "60", "erApply", "Apply" }));
		assertTrue(page, value(editOne(c, "&Nora Nguyen,e3"), "erRaw").equals("60.0"));
		c.submit("editResultsForm", PortalClient.fields(new String[] { "erCancel", "Cancel" }));
		assertTrue(page, value(editOne(c, "&Lena Learner,e1"), "erRaw").equals("60.0"));
		c.submit("editResultsForm", PortalClient.fields(new String[] { "erCancel", "Cancel" }));

		c.submit(CR, PortalClient.fields(new String[] { "crCategory", "any", "hiddenUsers", "&Mark Miller,e2&Nora Nguyen,e3", "crEdit", "Edit results" }));
		// Edit each user shows one table row per selected enrollment; row 1 shows the score set by
		// the group apply.
		page = c.submit("editResultsForm", PortalClient.fields(new String[] { "erEach", "Edit each user" }));
		assertEquals(page, "60.0", value(page, "table1:1:mirRaw"));
		// An invalid duration in any row keeps the form open with a message.
		page = c.submit("modifyIndResultsForm", PortalClient.fields(new String[] { "table1:1:mirRaw", "42", "table1:1:mirTime", "x", "mirSave", "Save" }));
		assertTrue(page, page.contains("Invalid time spent"));
		page = c.submit("modifyIndResultsForm", PortalClient.fields(new String[] { "table1:1:mirEnd", "2024-04-02", "table1:1:mirTime", "00:10:00", "mirSave", "Save" }));
		assertTrue(page, results(page).contains("Mar 6, 2024")); // Mark's completion kept
		// Row 1 belongs to enrollment e3, which now reads back the end date saved through the
		// table.
		assertEquals("2024-04-02", value(editOne(c, "&Nora Nguyen,e3"), "erEnd"));
	}

	private static final String UR = "userResults:userResultsForm";

	private static PortalClient openLena() throws Exception {
		// Searches users by user id and opens the first hit.
		return open("userSearchForm", "byUserId", "lena", "userSearch", "tblSearchUserResults:0:select", "openUser");
	}

	@Test
	public void resultsOfAUserFilteredAndEdited() throws Exception {
		PortalClient c = openLena();
		String page = form(c.page, UR);
		assertTrue(page, page.contains("<td>Java Basics</td><td>JAVA101</td>") && page.contains("<td>SAL200</td>"));
		page = form(c.submit(UR, PortalClient.fields(new String[] { "urCategory", "cName", "urFilter", "Java", "urShow", "Filter" })), UR);
		assertEquals(page, 1, rows(page));
		// The checkbox is found by the course code shown in its row, not by a fixed index.
		page = c.submit(UR, PortalClient.fields(new String[] { row(page, "urSelect", "JAVA101"), "true", "urEdit", "Edit results" }));
		assertTrue(page, page.contains(">Java Basics (JAVA101) <") && page.contains(">Lena Learner<"));
		page = c.submit("editResultsForm", PortalClient.fields(new String[] { "erRaw", "66", "erSave", "Save" }));
		// The edit parameters are built from the page after the save, since the unfiltered list
		// orders its rows differently.
		String[] edit = { row(page, "urSelect", "JAVA101"), "true", "urEdit", "Edit results" };
		// After the save the user's results are shown again without the filter, with all four
		// rows.
		assertEquals(page, 4, rows(form(page, UR)));
		assertEquals("66.0", value(c.submit(UR, PortalClient.fields(edit)), "erRaw"));
		c.submit("editResultsForm", PortalClient.fields(new String[] { "erCancel", "Cancel" }));
		// Details' onclick puts the row's code, as the page renders it, into hiddenCourseId
		Matcher m = Pattern.compile("value = '([^']*)';[^\"]*\" id=\"[^\"]*tblCourseResults:0:urDetails\"").matcher(c.page);
		assertTrue(c.page, m.find());
		page = c.click(UR, "tblCourseResults:0:urDetails", new String[] { "hiddenCourseId", m.group(1) });
		assertTrue(page, page.contains("<h3>Curriculum details</h3>") && page.contains("detailTitle\">Engineering Onboarding Curriculum<"));
	}

	@Test
	public void activityResultsOfACourseAndOfAUser() throws Exception {
		PortalClient c = openJava();
		String page = c.submit(CR, PortalClient.fields(new String[] { "crCategory", "any", "hiddenUsers", "&Lena Learner,e1", "crActivities", "Activity results" }));
		assertTrue(page, page.contains("Getting started") && page.contains("Final quiz"));
		// Ticks the second activity row of the course and opens its group edit form.
		String[] select = { "tblActivityResultsCourse:1:arcSelect", "true", "arcEdit", "Edit activity" };
		page = c.submit("activityResultsCourseForm", PortalClient.fields(select));
		assertTrue(page, value(page, "magRaw") != null);
		// An invalid duration is rejected before anything is applied.
		page = c.submit("modifyActivitiesGroupForm", PortalClient.fields(new String[] { "magRaw", "70", "magTime", "bad", "magApply", "Apply" }));
		assertTrue(page, page.contains("Invalid time spent"));
		page = c.submit("modifyActivitiesGroupForm", PortalClient.fields(new String[] { "magRaw", "70", "magTime", "00:20:00", "magApply", "Apply" }));
		assertEquals("70.0", value(c.submit("activityResultsCourseForm", PortalClient.fields(select)), "magRaw"));
		// Cancel discards the typed score, and the next activity's form shows its own stored
		// value.
		c.submit("modifyActivitiesGroupForm", PortalClient.fields(new String[] { "magRaw", "13", "magCancel", "Cancel" }));
		assertEquals("88.0", value(c.submit("activityResultsCourseForm", PortalClient.fields(new String[] { "tblActivityResultsCourse:2:arcSelect", "true", "arcEdit", "Edit activity" })), "magRaw"));
		// sorted by name, the ticked row still opens its own activity
		c.submit("modifyActivitiesGroupForm", PortalClient.fields(new String[] { "magCancel", "Cancel" }));
		// The sort link reorders the rows, so row() finds the box by the activity's name rather
		// than by index.
		page = c.click("activityResultsCourse:activityResultsCourseForm", "arcSort", new String[] { "sortBy", "17" });
		assertTrue(page, page.indexOf(">Objects and classes<") < page.indexOf(">Getting started<"));
		page = c.submit("activityResultsCourseForm", PortalClient.fields(new String[] { row(page, "arcSelect", "Objects and classes"), "true", "arcEdit", "Edit activity" }));
		assertTrue(page, page.contains(">Objects and classes<") && "70.0".equals(value(page, "magRaw")));

		c = openLena();
		// From the user side, the JAVA101 row is found by its code and its activity results are
		// opened.
		page = c.submit(UR, PortalClient.fields(new String[] { row(c.page, "urSelect", "JAVA101"), "true", "urActivities", "Activity results" }));
		assertTrue(page, page.contains(">Lena Learner<") && page.contains(">Getting started<") && page.contains(">Final quiz<"));
		// sorted by name, the ticked row still opens its own activity
		page = c.click("activityResultsUser:activityResultsUserForm", "aruSort", new String[] { "sortBy", "17" });
		assertTrue(page, page.indexOf(">Objects and classes<") < page.indexOf(">Getting started<"));
		page = c.submit("activityResultsUserForm", PortalClient.fields(new String[] { row(page, "aruSelect", "Objects and classes"), "true", "aruEdit", "Edit activity" }));
		assertTrue(page, page.contains(">Objects and classes<") && value(page, "masRaw") != null);
		assertEquals("70.0", value(page, "masRaw"));
		page = c.submit("modifyActivitiesSingleForm", PortalClient.fields(new String[] { "masRaw", "61", "masTime", "bad", "masSave", "Save" }));
		assertTrue(page, page.contains("Invalid time spent"));
		page = c.submit("modifyActivitiesSingleForm", PortalClient.fields(new String[] { "masRaw", "61", "masTime", "00:10:00", "masSave", "Save" }));
		// A successful single save returns to the user's activity results, which show the new
		// score.
		assertTrue(page, form(page, "activityResultsUser:activityResultsUserForm").contains(">61<"));
		// a cancelled edit (as above for the course's users): the next activity's form shows its own values
		page = c.submit("activityResultsUserForm", PortalClient.fields(new String[] { row(page, "aruSelect", "Objects and classes"), "true", "aruEdit", "Edit activity" }));
		page = c.submit("modifyActivitiesSingleForm", PortalClient.fields(new String[] { "masRaw", "13", "masCancel", "Cancel" }));
		page = c.submit("activityResultsUserForm", PortalClient.fields(new String[] { row(page, "aruSelect", "Final quiz"), "true", "aruEdit", "Edit activity" }));
		assertTrue(page, page.contains(">Final quiz<") && "88.0".equals(value(page, "masRaw")));
	}

	@Test
	public void activityResultsOfEachUserInBulk() throws Exception {
		PortalClient c = openJava();
		c.submit(CR, PortalClient.fields(new String[] { "crCategory", "any", "hiddenUsers", "&Lena Learner,e1&Nora Nguyen,e3", "crActivities", "Activity results" }));
		// select reopens the same activity's group form, and each switches that form to one row
		// per user.
		String[] select = { "tblActivityResultsCourse:1:arcSelect", "true", "arcEdit", "Edit activity" }, each = { "magEach", "Edit each user" };
		c.submit("activityResultsCourseForm", PortalClient.fields(select));
		String page = c.submit("modifyActivitiesGroupForm", PortalClient.fields(each));
		assertTrue(page, page.contains(">Objects and classes<") && page.contains(">Lena Learner<") && page.contains(">Nora Nguyen<"));
		// Row 0 is active with an invalid duration while row 1 is inactive, so only row 0 is meant
		// to be saved. save[5] is row 0's duration, replaced below with a valid one.
		String[] save = { "table1:0:maiActive", "true", "table1:0:maiRaw", "33", "table1:0:maiTime", "bad", "table1:1:maiActive", "false", "maiSave", "Save" };
		assertTrue(c.submit("modifyActivitiesIndividualForm", PortalClient.fields(save)).contains("Invalid time spent"));
		save[5] = "00:05:00";
		page = c.submit("modifyActivitiesIndividualForm", PortalClient.fields(save));
		// A successful save returns to the course's activity results form.
		assertTrue(page, page.contains("activityResultsCourseForm"));
		c.submit("activityResultsCourseForm", PortalClient.fields(select));
		page = c.submit("modifyActivitiesGroupForm", PortalClient.fields(each));
		assertEquals("33.0", value(page, "table1:0:maiRaw"));
		// Row 0 keeps exactly the score and duration it was saved with.
		assertEquals("00:05:00", value(page, "table1:0:maiTime"));
	}

	@Test
	public void aFailedSaveOfEachUserKeepsTheFormOpenWithTheMessage() throws Exception {
		// Two sessions on the same course each open a per-user edit form for the same two
		// enrollments.
		String users = "&Lena Learner,e7&Nora Nguyen,e8";
		PortalClient results = open("courseSearchForm", "cName", "Remote", "courseSearch", "tblSearchCourseResults:0:select", "openCourse");
		results.submit(CR, PortalClient.fields(new String[] { "crCategory", "any", "hiddenUsers", users, "crEdit", "Edit results" }));
		results.submit("editResultsForm", PortalClient.fields(new String[] { "erEach", "Edit each user" }));
		PortalClient activities = open("courseSearchForm", "cName", "Remote", "courseSearch", "tblSearchCourseResults:0:select", "openCourse");
		activities.submit(CR, PortalClient.fields(new String[] { "crCategory", "any", "hiddenUsers", users, "crActivities", "Activity results" }));
		activities.submit("activityResultsCourseForm", PortalClient.fields(new String[] { "tblActivityResultsCourse:0:arcSelect", "true", "arcEdit", "Edit activity" }));
		activities.submit("modifyActivitiesGroupForm", PortalClient.fields(new String[] { "magEach", "Edit each user" }));
		// meanwhile Nora leaves the course
		((EnrollmentServiceDelegate) EnrollmentServiceDelegateFactory.INSTANCE.create()).unEnrollUsers("o_lvc1", new String[] { "u_nora" }, true);

		String page = results.submit("modifyIndResultsForm", PortalClient.fields(new String[] { "table1:1:mirRaw", "50", "mirSave", "Save" }));
		// The failed save shows the message and keeps the typed score as entered, "50".
		assertTrue(page, page.contains("is not enrolled") && "50".equals(value(page, "table1:1:mirRaw")));
		page = activities.submit("modifyActivitiesIndividualForm", PortalClient.fields(new String[] { "table1:0:maiActive", "true", "table1:1:maiActive", "true",
				"table1:1:maiRaw", "50", "table1:1:maiTime", "00:05:00", "maiSave", "Save" }));
		// The activity form shows the kept score formatted as a double, "50.0".
		assertTrue(page, page.contains("is not enrolled") && "50.0".equals(value(page, "table1:1:maiRaw")));
	}

	@Test
	public void reportLinksAndSpreadsheetDownloads() throws Exception {
		PortalClient c = openJava();
		// The returned text begins with the response status, here 200, followed by the report's
		// body.
		String page = c.click("courseReports:courseReportsForm", "tblCourseReportLinks:0:crReport", new String[0]);
		assertTrue(page, page.startsWith("200") && page.contains("JAVA101") && page.contains("User Transcript"));
		// Reopens the portlet in the same session before searching for a user.
		c.open();
		c.submit("userSearchForm", PortalClient.fields(new String[] { "userCat", "byUserId", "userInput", "lena", "userSearch", "Search" }));
		c.submit("resultsForm", PortalClient.fields(new String[] { "tblSearchUserResults:0:select", "true", "openUser", "Open" }));
		page = c.click("userReports:userReportsForm", "tblUserReports:1:urReport", new String[0]);
		assertTrue(page, page.startsWith("200") && page.contains("Lena") && page.contains("Curriculum Progress"));
		// The CSV download starts with a title line and a header line, each ended by CRLF.
		String csv = download(c, "urDownload");
		assertTrue(csv, csv.startsWith("200\nResults\r\n Course Name, Course Number, Course Type\r\nJava Basics,JAVA101,"));
		// Changing the fileType parameter in every link of the page lets the same download link
		// fetch the course results and then the roster in this session.
		c.page = c.page.replace("fileType=UserResults", "fileType=CourseResults");
		csv = download(c, "urDownload");
		assertTrue(csv, csv.startsWith("200\nResults\r\n First Name, Last Name, UserId\r\n") && csv.contains("Lena,Learner,lena\r\n"));
		c.page = c.page.replace("fileType=CourseResults", "fileType=CourseRoster");
		csv = download(c, "urDownload");
		assertTrue(csv, csv.startsWith("200\nRoster\r\n First Name, Last Name, UserId\r\n") && csv.contains("Lena,Learner,lena\r\n"));
	}

	/** Follows a download link of the page in the client's session. */
	private static String download(PortalClient c, String id) throws Exception {
		// Finds the anchor with the given id whose href follows right after it. The &amp; escapes
		// are undone because the href is taken from the HTML, and the GET is sent with the session
		// cookie.
		Matcher m = Pattern.compile("id=\"" + id + "\" href=\"([^\"]*)\"").matcher(c.page);
		assertTrue(c.page, m.find());
		return WebAppServer.call("GET", m.group(1).replace("&amp;", "&"), c.cookie(), null, null);
	}
}
