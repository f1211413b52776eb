package com.ibm.learning.resultsandcourses;

import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;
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

	private static Map fields(String[] pairs) {
		Map m = new HashMap();
		for (int i = 0; i < pairs.length; i += 2)
			m.put(pairs[i], pairs[i + 1]);
		return m;
	}

	/** Posts a form of the page; a filter menu not named takes its first option, as a browser sends it. */
	static String press(PortalClient c, String form, String[] pairs) throws Exception {
		Map m = fields(pairs);
		if (c.page.indexOf(form + ":filterCategory\"") > 0 && !m.containsKey(form + ":filterCategory"))
			m.put(form + ":filterCategory", "any");
		return c.submit(form, m);
	}

	/** Clicks a command link of a form (its id below the form), with the parameters the link sends. */
	static String link(PortalClient c, String form, String link, String[] params) throws Exception {
		Matcher m = Pattern.compile("id=\"([^\"]*" + form + ":" + link + ")\"").matcher(c.page);
		assertTrue(link + " in " + c.page, m.find());
		String[] all = new String[params.length + 2];
		System.arraycopy(params, 0, all, 0, params.length);
		all[params.length] = form + ":_idcl";
		all[params.length + 1] = m.group(1);
		return press(c, form, all);
	}

	/**
	 * The page of the course found by its code; sortBy orders the result first (given twice: ascending).
	 * The search opens the last row of the result (every row's check box reports a change).
	 */
	static PortalClient course(String code, String sortBy) throws Exception {
		PortalClient c = new PortalClient("ResultsAndCourses");
		c.open();
		c.submit("courseSearchForm", fields(new String[] { "courseCat", "cNumber", "courseInput", code, "courseSearch", "Search" }));
		for (int i = 0; sortBy != null && i < 2; i++)
			link(c, "resultsForm", "tblSearchCourseResults:sortName", new String[] { "sortBy", sortBy });
		c.submit("resultsForm", fields(new String[] { "tblSearchCourseResults:0:select", "true", "openCourse", "Open" }));
		return c;
	}

	/** The page of the user found by user id. */
	static PortalClient user(String userId) throws Exception {
		PortalClient c = new PortalClient("ResultsAndCourses");
		c.open();
		c.submit("userSearchForm", fields(new String[] { "userCat", "userId", "userInput", userId, "userSearch", "Search" }));
		c.submit("resultsForm", fields(new String[] { "tblSearchUserResults:0:select", "true", "openUser", "Open" }));
		return c;
	}

	/** The text of one sub-view (its f:subview id) of the page, tags dropped. */
	static String view(String page, String id) {
		int i = page.indexOf("<form id=\"" + id + ":");
		assertTrue(id + " in " + page, i >= 0);
		return page.substring(i, page.indexOf("</form>", i)).replaceAll("<(td|option)[^>]*>", "|").replaceAll("<[^>]*>", "").replaceAll("\\s+", " ");
	}

	@Test
	public void rosterListsFiltersSortsPagesUnenrolsAndAddsUsers() throws Exception {
		PortalClient c = course("JAVA101", null);
		String roster = view(c.page, "courseRoster");
		assertTrue(roster, roster.startsWith("Roster3") && roster.contains("|lena") && roster.contains("|mark") && roster.contains("|nora"));
		roster = view(press(c, "rosterForm", new String[] { "rosterForm:filterCategory", "byLastName", "rosterForm:filterInput", "Mill", "btnFilter", "Filter" }), "courseRoster");
		assertTrue(roster, roster.contains("|mark") && !roster.contains("|lena"));
		roster = view(press(c, "rosterForm", new String[] { "btnClearFilter", "Clear filter" }), "courseRoster");
		assertTrue(roster, roster.contains("|lena") && roster.contains("|nora"));
		roster = view(link(c, "rosterForm", "tblRoster:sortLast", new String[] { "sortBy", "4" }), "courseRoster");
		assertTrue(roster, roster.indexOf("|nora") < roster.indexOf("|mark") && roster.indexOf("|mark") < roster.indexOf("|lena"));
		roster = view(link(c, "rosterForm", "rows2", new String[] { "numRows", "2" }), "courseRoster");
		assertTrue(roster, roster.contains("|nora") && roster.contains("|mark") && !roster.contains("|lena"));
		roster = view(press(c, "rosterForm", new String[] { "scrollNext", "Next" }), "courseRoster");
		assertTrue(roster, roster.contains("|lena") && !roster.contains("|mark"));

		// unenrol nora: confirmation, then the roster without her
		String conf = view(press(c, "rosterForm", new String[] { "rosterHiddenList", "x&Nora Nguyen,nora", "btnUnenroll", "Unenroll" }), "unenrollConf");
		assertTrue(conf, conf.contains("These users were unenrolled: |Nora Nguyen|nora") && !conf.contains("not unenrolled"));
		roster = view(press(c, "frmUnenrollConf", new String[] { "btnBackToRoster", "Back to the roster" }), "courseRoster");
		assertTrue(roster, roster.startsWith("Roster2") && !roster.contains("|nora"));

		// a course that needs approval to withdraw reports it for the user
		c = course("BLD400", null);
		conf = view(press(c, "rosterForm", new String[] { "rosterHiddenList", "x&Paul Park,paul", "btnUnenroll", "Unenroll" }), "unenrollConf");
		assertTrue(conf, conf.contains("These users were not unenrolled: |Paul Park|paul||Approval is required"));

		press(c, "frmUnenrollConf", new String[] { "btnBackToRoster", "Back to the roster" });

		// add users: everyone enrolled (the page stored them), and the users picked so far
		String everyone = WebAppServer.call("GET", servlet(c.page, "addEveryone"), c.cookie(), null, null);
		assertTrue(everyone, everyone.contains("<USER name=\"Paul Park\" userId=\"u_paul\" email=\"paul@example.com\"/>"));
		WebAppServer.call("GET", servlet(c.page, "addSelected") + "&ajaxParameter=u_nora,Nora%20Nguyen$u_omar,Omar%20Ortiz&hiddenList=x", c.cookie(), null, null);
		roster = view(press(c, "rosterForm", new String[] { "btnFilter", "Filter" }), "courseRoster");
		assertTrue(roster, roster.contains("|Nora Nguyen |Omar Ortiz"));
	}

	@Test
	public void waitlistEnrolsReordersRemovesAndMovesToAnotherOffering() throws Exception {
		PortalClient c = course("SAL200", "14");
		String list = view(link(c, "rosterForm", "lnkWaitlist", new String[0]), "courseWaitlist");
		assertTrue(list, list.startsWith("Waitlist2") && list.indexOf("|nora") < list.indexOf("|paul"));

		// the offering is full: the user's error, then enrol anyway
		String conf = view(press(c, "frmCourseWaitlist", new String[] { "waitlistUser", "u_nora", "userDetails", "Nora Nguyen", "btnEnroll", "Enroll" }), "confirmEnrollCourse");
		assertTrue(conf, conf.contains("These users were not enrolled: |Nora Nguyen|u_nora|The offering is full."));
		conf = view(press(c, "frmConfirmEnroll", new String[] { "userId", "u_nora", "userIdName", "nora", "userNameHidden", "Nora Nguyen", "btnEnrollAnyway", "Enroll anyway" }), "confirmEnrollCourse");
		assertTrue(conf, conf.contains("These users were enrolled: |Nora Nguyen|nora") && !conf.contains("full"));
		String roster = view(press(c, "frmConfirmEnroll", new String[] { "btnBackToRoster", "Back to the roster" }), "courseRoster");
		assertTrue(roster, roster.contains("|nora"));

		// move mark from the roster to the waitlist
		conf = view(press(c, "rosterForm", new String[] { "rosterHiddenList", "x&Mark Miller,mark", "btnToWaitlist", "Move to waitlist" }), "toWaitlistConf");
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

		// move to another offering
		String offerings = view(press(c, "frmCourseWaitlist", new String[] { "waitlistUser", "u_mark", "btnMoveToOffering", "Move to another offering" }), "moveToOffering");
		assertTrue(offerings, offerings.contains("|Boston|0") && offerings.contains("|Austin|20"));
		conf = view(press(c, "frmSelectOffering", new String[] { "tblOffering:1:chkOffering", "true", "btnSelectOffering", "Select offering" }), "confirmOffering");
		assertTrue(conf, conf.contains("|Mark Miller|mark|Austin TX US"));
		list = view(press(c, "frmConfirmOffering", new String[] { "btnBackToWaitlist", "Back to the waitlist" }), "courseWaitlist");
		assertTrue(list, list.startsWith("Waitlist0"));
	}

	/** The address of a servlet link of the page. */
	private static String servlet(String page, String id) {
		Matcher m = Pattern.compile("id=\"" + id + "\" href=\"([^\"]*)\"").matcher(page);
		assertTrue(page, m.find());
		return m.group(1).replace("&amp;", "&");
	}
}
