/*
 * Walks enrolment workflows through the Results and Courses portlet's course and user pages;
 * course and user each open a fresh client on the course or user asked for. Forms are posted with
 * press, and command links are clicked with link, which adds the _idcl field the page's script
 * would send. view cuts one subview's form out of the page and flattens it to text with a | before
 * each cell and option, so assertions can check neighbouring values such as |Boston|0. Steps the
 * browser does in JavaScript, such as filling rosterHiddenList or calling the AddEveryone and
 * AddSelected servlets, are repeated by hand in pick and addUsers. Every action changes the
 * server's stored data, so later steps of a test see the changes made by earlier ones.
 */
package com.ibm.learning.resultsandcourses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.ibm.learning.testsupport.PortalClient;
import com.ibm.learning.testsupport.WebAppServer;

/**
 * Who takes a course, through the Results and Courses portlet's course and user pages: rosters,
 * enrolments, waitlists, approvals, no-shows and invitations, each changing the lms stand-in's store.
 */
public class RosterAndEnrollmentsTest {

	/** Posts a form of the page. */
	static String press(PortalClient c, String form, String[] pairs) throws Exception {
		// Turns a flat array of name, value pairs into fields and posts the named form of the
		// client's current page.
		return c.submit(form, PortalClient.fields(pairs));
	}

	/** Clicks a command link of a form (its id below the form), with the parameters the link sends. */
	static String link(PortalClient c, String form, String link, String[] params) throws Exception {
		// The link's full id has a prefix in front of form:link, so it is looked up on the page;
		// if it is missing, the test fails and shows the page.
		Matcher m = Pattern.compile("id=\"([^\"]*" + form + ":" + link + ")\"").matcher(c.page);
		assertTrue(link + " in " + c.page, m.find());
		// Room for the caller's params plus two more: the form's _idcl field, set to the link's
		// full id, which is how the form reports which link was clicked.
		String[] all = new String[params.length + 2];
		System.arraycopy(params, 0, all, 0, params.length);
		all[params.length] = form + ":_idcl";
		all[params.length + 1] = m.group(1);
		return press(c, form, all);
	}

	/**
	 * The page of the course found by its code: the given row of the result sorted by city (sorted twice: ascending),
	 * e.g. SAL200 row 0 is the Austin offering, row 1 the Boston one; Open opens the row whose box is ticked.
	 */
	static PortalClient course(String code, int row) throws Exception {
		PortalClient c = new PortalClient("ResultsAndCourses");
		c.open();
		c.submit("courseSearchForm", PortalClient.fields(new String[] { "courseCat", "cNumber", "courseInput", code, "courseSearch", "Search" }));
		// One click would leave the rows in the other order and change which offering each row
		// index opens.
		for (int i = 0; i < 2; i++)
			link(c, "resultsForm", "tblSearchCourseResults:sortName", new String[] { "sortBy", "14" });
		// Ticks only the chosen row; Open acts on the ticked row.
		c.submit("resultsForm", PortalClient.fields(new String[] { "tblSearchCourseResults:" + row + ":select", "true", "openCourse", "Open" }));
		return c;
	}

	/** The page of the user found by user id. */
	static PortalClient user(String userId) throws Exception {
		PortalClient c = new PortalClient("ResultsAndCourses");
		c.open();
		c.submit("userSearchForm", PortalClient.fields(new String[] { "userCat", "byUserId", "userInput", userId, "userSearch", "Search" }));
		// Always opens the first user in the result, so the user id has to put the wanted user
		// first.
		c.submit("resultsForm", PortalClient.fields(new String[] { "tblSearchUserResults:0:select", "true", "openUser", "Open" }));
		return c;
	}

	/** The text of one sub-view (its f:subview id) of the page, tags dropped. */
	static String view(String page, String id) {
		// The subview's form id starts with its id and a colon; the slice ends at the first
		// </form> after it.
		int i = page.indexOf("<form id=\"" + id + ":");
		assertTrue(id + " in " + page, i >= 0);
		// td and option tags become |, every other tag is dropped, and whitespace is collapsed:
		// <td>lena</td> turns into |lena, and a heading runs into the count after it, as in
		// Roster3.
		return page.substring(i, page.indexOf("</form>", i)).replaceAll("<(td|option)[^>]*>", "|").replaceAll("<[^>]*>", "").replaceAll("\\s+", " ");
	}

	@Test
	public void rosterListsFiltersSortsPagesUnenrolsAndAddsUsers() throws Exception {
		PortalClient c = course("JAVA101", 0);
		String roster = view(c.page, "courseRoster");
		// Three users are enrolled at first; the count follows the word Roster with no space once
		// the tags are removed.
		assertTrue(roster, roster.startsWith("Roster3") && roster.contains("|lena") && roster.contains("|mark") && roster.contains("|nora"));
		// A last-name filter of Mill keeps only the matching user, and Clear filter brings
		// everyone back.
		roster = view(press(c, "rosterForm", new String[] { "rosterForm:filterCategory", "byLastName", "rosterForm:filterInput", "Mill", "btnFilter", "Filter" }), "courseRoster");
		assertTrue(roster, roster.contains("|mark") && !roster.contains("|lena"));
		roster = view(press(c, "rosterForm", new String[] { "btnClearFilter", "Clear filter" }), "courseRoster");
		assertTrue(roster, roster.contains("|lena") && roster.contains("|nora"));
		// sortBy 4 goes with the last-name column; the expected order is the reverse of the order
		// the users first appear in.
		roster = view(link(c, "rosterForm", "tblRoster:sortLast", new String[] { "sortBy", "4" }), "courseRoster");
		assertTrue(roster, roster.indexOf("|nora") < roster.indexOf("|mark") && roster.indexOf("|mark") < roster.indexOf("|lena"));

		// add users to the list box: the ticked Lena, then everyone enrolled; each shown once
		addUsers(c, "u_lena");
		// Add everyone after one user was already added still shows that user once, because ids
		// already in the list box are not sent again.
		String list = addUsers(c, null);
		assertEquals("|Lena Learner|Mark Miller|Nora Nguyen", list);
		// With two rows per page, the first page has two users and Next shows the third.
		roster = view(link(c, "rosterForm", "rows2", new String[] { "numRows", "2" }), "courseRoster");
		assertTrue(roster, roster.contains("|nora") && roster.contains("|mark") && !roster.contains("|lena"));
		roster = view(press(c, "rosterForm", new String[] { "scrollNext", "Next" }), "courseRoster");
		assertTrue(roster, roster.contains("|lena") && !roster.contains("|mark"));

		// unenrol nora (ticked on the first page): confirmation, then the roster without her
		press(c, "rosterForm", new String[] { "scrollFirst", "First" });
		String conf = view(pick(c, "u_nora", "btnUnenroll", "Unenroll"), "unenrollConf");
		assertTrue(conf, conf.contains("These users were unenrolled: |Nora Nguyen|nora") && !conf.contains("not unenrolled"));
		roster = view(press(c, "frmUnenrollConf", new String[] { "btnBackToRoster", "Back to the roster" }), "courseRoster");
		assertTrue(roster, roster.startsWith("Roster2") && !roster.contains("|nora"));

		// a course that needs approval to withdraw reports it for the user
		c = course("BLD400", 0);
		// BLD400 needs approval to withdraw, so the unenrol is refused and the reason is listed
		// with the user.
		conf = view(pick(c, "u_paul", "btnUnenroll", "Unenroll"), "unenrollConf");
		assertTrue(conf, conf.contains("These users were not unenrolled: |Paul Park|paul||Approval is required"));
	}

	/** The roster row box of the user oid: its name and the part of its title ("&name,userId|oid") before "|". */
	static String[] rosterBox(String page, String oid) {
		// Captures the checkbox's name suffix and the part of the title before |oid; the page
		// escapes & in the title, so &amp; is turned back into &.
		Matcher m = Pattern.compile("name=\"[^\"]*:(tblRoster:\\d+:rosterSelect)\"[^>]*title=\"([^|\"]*)\\|" + oid + "\"").matcher(page);
		assertTrue(oid + " in " + page, m.find());
		return new String[] { m.group(1), m.group(2).replace("&amp;", "&") };
	}

	/** Ticks the row of the user oid and presses a button; rosterHiddenList as the form's rncPick fills it. */
	static String pick(PortalClient c, String oid, String button, String label) throws Exception {
		String[] box = rosterBox(c.page, oid);
		// rosterHiddenList carries the ticked user's title part, as the page's rncPick would.
		return press(c, "rosterForm", new String[] { box[0], "true", "rosterHiddenList", box[1], button, label });
	}

	/**
	 * Add everyone (ticked null) or Add selected (the row of the user oid ticked) as results.js's rncAddUsers does: the
	 * users of AddEveryoneServlet's answer, or of the ticked box's title, go as "oid,name$..." less those the list box
	 * shows to AddSelectedServlet; then the form is sent again. Returns the list box's labels.
	 */
	static String addUsers(PortalClient c, String ticked) throws Exception {
		// shown is the list box before adding; a user whose id is already an option value there is
		// skipped.
		String pairs = "", shown = listBox(c.page);
		String[] tick = new String[0];
		if (ticked == null) {
			// The AddEveryone servlet answers with USER elements carrying name and userId; the
			// session cookie ties the request to this portlet session.
			Matcher m = Pattern.compile("<USER name=\"([^\"]*)\" userId=\"([^\"]*)\"").matcher(WebAppServer.call("GET", servlet(c.page, "addEveryone"), c.cookie(), null, null));
			while (m.find())
				pairs += shown.indexOf("value=\"" + m.group(2) + "\"") < 0 ? "$" + m.group(2) + "," + m.group(1) : "";
		} else {
			String[] box = rosterBox(c.page, ticked);
			tick = new String[] { box[0], "true" };
			// The title part reads &name,userId, so the name is taken from after its first
			// character up to the first comma.
			pairs += shown.indexOf("value=\"" + ticked + "\"") < 0 ? "$" + ticked + "," + box[1].substring(1, box[1].indexOf(",")) : "";
		}
		// Sends the picked pairs, URL-encoded, to the AddSelected servlet with the session cookie;
		// its answer is not used.
		WebAppServer.call("GET", servlet(c.page, "addSelected") + "&ajaxParameter=" + URLEncoder.encode(pairs.replaceFirst("^\\$", ""), "UTF-8"), c.cookie(), null, null);
		// Posting the roster form again, with the box still ticked, renders the updated list box;
		// each option becomes |label, giving for example |A|B.
		return listBox(press(c, "rosterForm", tick)).replaceAll("\\s*<option[^>]*>", "|").replaceAll("</option>\\s*", "");
	}

	/** The options of the roster's list box of picked users. */
	static String listBox(String page) {
		// DOTALL because the options span lines; the lazy match stops at the first closing select.
		Matcher m = Pattern.compile("<select[^>]*lboxSelectedUsers[^>]*>(.*?)</select>", Pattern.DOTALL).matcher(page);
		assertTrue(page, m.find());
		return m.group(1);
	}

	@Test
	public void waitlistEnrolsReordersRemovesAndMovesToAnotherOffering() throws Exception {
		PortalClient c = course("SAL200", 1);
		// SAL200 row 1 is the Boston offering, and its waitlist holds two users in their initial
		// order.
		String list = view(link(c, "rosterForm", "lnkWaitlist", new String[0]), "courseWaitlist");
		assertTrue(list, list.startsWith("Waitlist2") && list.indexOf("|nora") < list.indexOf("|paul"));

		// the offering is full: the user's error, then enrol anyway
		String conf = view(press(c, "frmCourseWaitlist", new String[] { "waitlistUser", "u_nora", "userDetails", "Nora Nguyen", "btnEnroll", "Enroll" }), "confirmEnrollCourse");
		assertTrue(conf, conf.contains("These users were not enrolled: ||Nora Nguyen|u_nora|The offering is full"));
		conf = view(press(c, "frmConfirmEnroll", new String[] { "userId", "u_nora", "userIdName", "nora", "userNameHidden", "Nora Nguyen", "btnEnrollAnyway", "Enroll anyway" }), "confirmEnrollCourse");
		assertTrue(conf, conf.contains("These users were enrolled: |Nora Nguyen|nora") && !conf.contains("full"));
		String roster = view(press(c, "frmConfirmEnroll", new String[] { "btnBackToRoster", "Back to the roster" }), "courseRoster");
		assertTrue(roster, roster.contains("|nora"));

		// move mark from the roster to the waitlist
		conf = view(pick(c, "u_mark", "btnToWaitlist", "Move to waitlist"), "toWaitlistConf");
		assertTrue(conf, conf.contains("Moved to the waitlist of") && conf.contains("|Mark Miller|mark"));
		press(c, "frmToWaitlistConf", new String[] { "btnBackToRoster", "Back to the roster" });
		list = view(link(c, "rosterForm", "lnkWaitlist", new String[0]), "courseWaitlist");
		assertTrue(list, list.startsWith("Waitlist2") && list.indexOf("|paul") < list.indexOf("|mark") && !list.contains("|nora"));

		// reorder and save, remove one
		String saved = view(press(c, "frmCourseWaitlist", new String[] { "waitlistOrder", "u_mark u_paul", "btnSaveChanges", "Save changes" }), "saveWaitlistChanges");
		assertTrue(saved, saved.indexOf("|mark") < saved.indexOf("|paul"));
		press(c, "frmSaveWaitlistChanges", new String[] { "btnBackToRoster", "Back to the roster" });
		link(c, "rosterForm", "lnkWaitlist", new String[0]);
		String removed = view(press(c, "frmCourseWaitlist", new String[] { "waitlistUser", "u_paul", "btnRemove", "Remove" }), "removeWaitlistUser");
		assertTrue(removed, removed.contains("Removed from the waitlist of") && removed.contains("Sales Negotiation Workshop"));
		press(c, "frmRemoveWaitlistUser", new String[] { "btnBackToRoster", "Back to the roster" });
		list = view(link(c, "rosterForm", "lnkWaitlist", new String[0]), "courseWaitlist");
		assertTrue(list, list.startsWith("Waitlist1") && list.contains("|mark") && !list.contains("|paul"));

		// move to another offering: cancelled, then done; the roster (its course's crumb) opens after each
		press(c, "frmCourseWaitlist", new String[] { "waitlistUser", "u_mark", "btnMoveToOffering", "Move to another offering" });
		press(c, "frmSelectOffering", new String[] { "btnCancel", "Cancel" });
		assertTrue(c.page, view(crumb(c), "courseRoster").contains("|nora"));
		// left midway by the course's crumb, then by the portlet's main page (the header link's address): the roster
		// opens, and Add everyone fills its list box
		link(c, "rosterForm", "lnkWaitlist", new String[0]);
		view(press(c, "frmCourseWaitlist", new String[] { "waitlistUser", "u_mark", "btnMoveToOffering", "Move to another offering" }), "moveToOffering");
		assertTrue(c.page, view(crumb(c), "courseRoster").contains("|nora"));
		assertTrue(c.page, addUsers(c, null).contains("|Nora Nguyen"));
		link(c, "rosterForm", "lnkWaitlist", new String[0]);
		view(press(c, "frmCourseWaitlist", new String[] { "waitlistUser", "u_mark", "btnMoveToOffering", "Move to another offering" }), "moveToOffering");
		// Reopens the portlet and comes back through the recent courses, again leaving the move
		// unfinished.
		c.open();
		assertTrue(c.page, view(c.click("recentForm", "tblRecentCourses:0:launch", new String[] { "cName", "Sales Negotiation Workshop" }), "courseRoster").contains("|nora"));
		link(c, "rosterForm", "lnkWaitlist", new String[0]);
		String offerings = view(press(c, "frmCourseWaitlist", new String[] { "waitlistUser", "u_mark", "btnMoveToOffering", "Move to another offering" }), "moveToOffering");
		assertTrue(offerings, offerings.contains("|Boston|0") && offerings.contains("|Austin|"));
		// The picker lists both offerings; row 1 is Austin, as the confirmation shows.
		conf = view(press(c, "frmSelectOffering", new String[] { "tblOffering:1:chkOffering", "true", "btnSelectOffering", "Select offering" }), "confirmOffering");
		assertTrue(conf, conf.contains("|Mark Miller|mark|Austin TX US"));
		list = view(press(c, "frmConfirmOffering", new String[] { "btnBackToWaitlist", "Back to the waitlist" }), "courseWaitlist");
		// After the move the waitlist is empty.
		assertTrue(list, list.startsWith("Waitlist0"));
		assertTrue(c.page, view(crumb(c), "courseRoster").contains("|nora"));
	}

	/** Follows the breadcrumb of the course (back to its roster). */
	private static String crumb(PortalClient c) throws Exception {
		// The breadcrumb back to the roster carries fromLink=courseRoster; its href is
		// HTML-escaped, so &amp; is undone before it is requested.
		Matcher m = Pattern.compile("href=\"([^\"]*fromLink=courseRoster)\"").matcher(c.page);
		assertTrue(c.page, m.find());
		return c.get(m.group(1).replace("&amp;", "&"));
	}

	@Test
	public void userEnrolmentsSearchUnenrolMoveToAndEnrolFromTheWaitlist() throws Exception {
		PortalClient c = user("lena");
		String enrols = view(c.page, "userEnrolls");
		// The user's enrolments show four course codes at first.
		assertTrue(enrols, enrols.contains("|CUR500") && enrols.contains("|JAVA101") && enrols.contains("|LVC300") && enrols.contains("|SAL200"));
		enrols = view(press(c, "enrollsForm", new String[] { "enrollsForm:filterCategory", "cName", "enrollsForm:filterInput", "Sales", "btnSearch", "Search" }), "userEnrolls");
		assertTrue(enrols, enrols.contains("|SAL200") && !enrols.contains("|JAVA101"));
		enrols = view(press(c, "enrollsForm", new String[] { "enrollsForm:filterCategory", "cNumber", "enrollsForm:filterInput", "JAVA", "btnSearch", "Search" }), "userEnrolls");
		assertTrue(enrols, enrols.contains("|JAVA101") && !enrols.contains("|SAL200"));
		press(c, "enrollsForm", new String[] { "btnClearFilter", "Clear filter" });
		// Unenroll with no enrolment picked drops none
		enrols = view(press(c, "enrollsForm", new String[] { "enrollsCourse", "", "btnUnenroll", "Unenroll" }), "userEnrolls");
		assertTrue(enrols, enrols.contains("|CUR500") && enrols.contains("|JAVA101") && enrols.contains("|LVC300") && enrols.contains("|SAL200"));

		String conf = view(press(c, "enrollsForm", new String[] { "enrollsCourse", "CUR500", "btnUnenroll", "Unenroll" }), "unenrollConf");
		assertTrue(conf, conf.contains("These users were unenrolled: |Lena Learner|u_lena"));
		enrols = view(press(c, "frmUnenrollConf", new String[] { "btnBackToEnrolls", "Back to the enrollments" }), "userEnrolls");
		assertTrue(enrols, !enrols.contains("|CUR500") && enrols.contains("|LVC300"));

		conf = view(press(c, "enrollsForm", new String[] { "enrollsCourse", "LVC300", "btnToWaitlist", "Move to waitlist" }), "toWaitlistConf");
		assertTrue(conf, conf.contains("Remote Collaboration Live") && conf.contains("|Lena Learner|u_lena"));
		enrols = view(press(c, "frmToWaitlistConf", new String[] { "btnBackToEnrolls", "Back to the enrollments" }), "userEnrolls");
		assertTrue(enrols, !enrols.contains("|LVC300"));
		String list = view(link(c, "enrollsForm", "lnkWaitlist", new String[0]), "userWaitlist");
		assertTrue(list, list.contains("|Remote Collaboration Live|o_lvc1"));
		// Waitlist entries are picked by offering oid, here o_lvc1, not by course code.
		conf = view(press(c, "frmUserWaitlist", new String[] { "waitlistCourse", "o_lvc1", "btnEnroll", "Enroll" }), "confirmEnrollUser");
		assertTrue(conf, conf.contains("These users were enrolled: |Remote Collaboration Live"));
		enrols = view(press(c, "frmConfirmEnrollUser", new String[] { "btnBackToEnrolls", "Back to the enrollments" }), "userEnrolls");
		assertTrue(enrols, enrols.contains("|LVC300"));
		// a course's details in place of the enrolments (the view named in request scope)
		String details = press(c, "enrollsForm", new String[] { "enrollsCourseId", "JAVA101", "btnDetails", "Details" });
		assertTrue(details, details.contains("Self-paced introduction to the Java language") && details.indexOf("enrollsForm") < 0);
	}

	@Test
	public void approvalsApproveAndDenyRequests() throws Exception {
		PortalClient c = course("SAL200", 0);
		String list = view(link(c, "rosterForm", "lnkApprovals", new String[0]), "courseApprovals");
		assertTrue(list, list.contains("|a1|Paul Park|paul") && list.contains("|a3|Omar Ortiz|omar"));
		// nothing selected: the learning server's answer is shown on the list
		list = view(press(c, "fmrCourseApprovals", new String[] { "btnApprove", "Approve" }), "courseApprovals");
		assertTrue(list, list.contains("TYPE_") && list.contains("|a1|Paul Park"));
		// The hidden fields carry the picked request's oid, name, request type and user id, as the
		// page's script would fill them.
		String conf = view(press(c, "fmrCourseApprovals", new String[] { "hiddedOids", "a1", "hiddenNames", "Paul Park", "hiddenRequests", "ENROLL",
				"hiddenUserIds", "paul", "btnApprove", "Approve" }), "confirmCourseApproval");
		assertTrue(conf, conf.contains("These requests were approved:") && conf.contains("|Paul Park|paul"));
		String roster = view(press(c, "frmConfirmApproval", new String[] { "btnBackToRoster", "Back to the roster" }), "courseRoster");
		assertTrue(roster, roster.contains("|paul"));

		c = user("nora");
		list = view(link(c, "enrollsForm", "lnkApprovals", new String[0]), "userApprovals");
		assertTrue(list, list.contains("|a2|Workplace Safety"));
		conf = view(press(c, "frmUserApprovals", new String[] { "hiddenCourses", "a2", "hiddenRequests", "ENROLL", "hiddenNames", "Workplace Safety",
				"btnApprove", "Approve" }), "confirmUserApproval");
		assertTrue(conf, conf.contains("These requests were approved:") && conf.contains("Workplace Safety"));
		String enrols = view(press(c, "frmConfirmUserApproval", new String[] { "btnBackToEnrolls", "Back to the enrollments" }), "userEnrolls");
		assertTrue(enrols, enrols.contains("|SAF100"));

		c = user("omar");
		link(c, "enrollsForm", "lnkApprovals", new String[0]);
		// Deny returns straight to the enrolments with no confirmation page, and the request
		// leaves the approvals list.
		enrols = view(press(c, "frmUserApprovals", new String[] { "hiddenCourses", "a3", "btnDeny", "Deny" }), "userEnrolls");
		assertTrue(enrols, !enrols.contains("|SAL200 |Classroom course|o_sales2"));
		list = view(link(c, "enrollsForm", "lnkApprovals", new String[0]), "userApprovals");
		assertTrue(list, !list.contains("|a3"));
	}

	@Test
	public void noShowsAreMarkedAndRemoved() throws Exception {
		PortalClient c = course("SAL200", 1);
		String list = view(link(c, "rosterForm", "lnkNoShow", new String[0]), "noShow");
		assertTrue(list, list.contains("|Omar Ortiz|omar|e6"));
		// Removing a no-show by its oid e6 leaves that user on the roster.
		String conf = view(press(c, "frmNoShow", new String[] { "hiddenNoShow", "e6", "btnRemoveUsers", "Remove" }), "confirmRemoveNoShowUsers");
		assertTrue(conf, conf.contains("removed from the no-show list"));
		String roster = view(press(c, "frmConfirmRemoveNoShow", new String[] { "btnBackToRoster", "Back to the roster" }), "courseRoster");
		assertTrue(roster, roster.contains("|omar"));

		link(c, "rosterForm", "lnkNoShow", new String[0]);
		String users = view(press(c, "frmNoShow", new String[] { "btnAddUsers", "Add no-show users" }), "addNoShowUsers");
		assertTrue(users, users.contains("|Lena Learner|lena"));
		// The value carries the picked user's email and id, as the page's script would set it; the
		// confirmation lists both.
		conf = view(press(c, "frmAddNoShow", new String[] { "hiddenUsers2", "x&lena@example.com,lena", "btnMarkNoShow", "Mark as no-show" }), "confirmNoShowUsers");
		assertTrue(conf, conf.contains("marked as no-shows: |lena@example.com|lena"));
		list = view(press(c, "frmConfirmNoShow", new String[] { "btnBackToNoShow", "No-shows" }), "noShow");
		assertTrue(list, list.contains("|Lena Learner|lena") && !list.contains("|omar"));
	}

	@Test
	public void invitationsAreListedAndRemoved() throws Exception {
		PortalClient c = course("JAVA101", 0);
		String list = view(link(c, "rosterForm", "lnkInvites", new String[0]), "courseManageInvites");
		assertTrue(list, list.startsWith("Invitations1") && list.contains("|Omar Ortiz|i1"));
		// sortBy 8 sorts the invitations by name; with one entry the list looks the same.
		list = view(link(c, "frmCourseInvites", "tblInvites:sortName", new String[] { "sortBy", "8" }), "courseManageInvites");
		assertTrue(list, list.contains("|Omar Ortiz|i1"));
		// invitationOids names the invitation to remove; afterwards the count reads 0.
		String conf = view(press(c, "frmCourseInvites", new String[] { "invitationOids", "i1", "btnRemove", "Remove" }), "confirmRemoveUserView");
		assertTrue(conf, conf.contains("The selected invitations were removed for") && conf.contains("Java Basics (JAVA101)"));
		press(c, "frmConfirmRemoveView", new String[] { "btnBackToRoster", "Back to the roster" });
		list = view(link(c, "rosterForm", "lnkInvites", new String[0]), "courseManageInvites");
		assertTrue(list, list.startsWith("Invitations0"));

		c = user("lena");
		list = view(link(c, "enrollsForm", "lnkInvites", new String[0]), "userManageInvites");
		assertTrue(list, list.contains("|Remote Collaboration Live|i3"));
		conf = view(press(c, "frmUserInvites", new String[] { "invitedCourses", "i3", "btnRemove", "Remove" }), "confirmRemoveUserView");
		assertTrue(conf, conf.contains("The selected invitations were removed for") && conf.contains("Lena"));
		// A fresh client opens the user again, so the check reads the stored data rather than an
		// old page.
		list = view(link(user("lena"), "enrollsForm", "lnkInvites", new String[0]), "userManageInvites");
		assertTrue(list, !list.contains("|i3"));
	}

	/** The address of a servlet link of the page. */
	private static String servlet(String page, String id) {
		// Finds the link by its exact id and returns its href with &amp; undone, ready for a
		// direct GET.
		Matcher m = Pattern.compile("id=\"" + id + "\" href=\"([^\"]*)\"").matcher(page);
		assertTrue(page, m.find());
		return m.group(1).replace("&amp;", "&");
	}
}
