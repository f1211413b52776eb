/*
 * Drives the enrolments and invitations portlet through PortalClient, from either side: a course
 * and then several users, or a user and then several courses. byCourse and byUser open a session,
 * run the first search and pick one result with pickCourse or pickUser, then search the other
 * side. Tests then post the picked names and oids in hiddenNamespace or hiddenObjects, press
 * enroll, waitlist or invite, and resolve failed rows one at a time. text flattens each page so
 * assertions can match button names and values as [name=value]. enrolled, waitlisted and invited
 * check the effect by calling the service delegates from their factories directly.
 */
package com.ibm.learning.portal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.ibm.learning.testsupport.PortalClient;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledCourse;
import com.ibm.workplace.learning.lms.data.invites.InvitedUser;
import com.ibm.workplace.learning.lms.data.waitlist.WaitListedUsers;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegateFactory;
import com.ibm.workplace.learning.lms.workspace.InvitesServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.InvitesServiceDelegateFactory;
import com.ibm.workplace.learning.lms.workspace.WaitListServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.WaitListServiceDelegateFactory;

/**
 * The enrolments and invitations portlet through the portal stand-in: start by course or by user,
 * pick several users or courses, enrol, waitlist or invite them, and what the lms stand-in's store holds after.
 */
public class EnrollmentsAndInvitationsTest {


	/** The page's text, with each input or button written as [name=value]. */
	private static String text(String page) {
		// Script blocks are removed first so their text does not reach the assertions. An input
		// whose name comes before its value is rewritten with the namespace before the last colon
		// dropped, e.g. <input name="x:form:more" value="Enroll or invite more"> becomes
		// [more=Enroll or invite more]. Every other tag then turns into a space and whitespace is
		// collapsed.
		return page.replaceAll("(?s)<script.*?</script>", "").replaceAll("<input[^>]*name=\"(?:[^\"]*:)?([^\"]*)\"[^>]*value=\"([^\"]*)\"[^>]*>", "[$1=$2]")
				.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
	}

	/** The name (from the table on) of the input id in the row of table that names oid. */
	private static String row(String page, String table, String oid, String id) {
		// Finds each input named table:N:id and returns the name, from the table on, of the first
		// one whose tag mentions oid in quotes. Both a plain single quote and the escaped &#39;
		// are accepted, since either can appear in the rendered markup. If none matches, an
		// AssertionError carrying the page makes the test fail with context.
		Matcher m = Pattern.compile("<input[^>]*name=\"[^\"]*(" + table + ":\\d+:" + id + ")\"[^>]*>").matcher(page);
		while (m.find())
			if (m.group().indexOf("'" + oid + "'") > 0 || m.group().indexOf("&#39;" + oid + "&#39;") > 0)
				return m.group(1);
		throw new AssertionError(oid + " not in " + page);
	}

	/** Picks the course in the search results and goes on to select users. */
	private static void pickCourse(PortalClient p, String oid, String catalogOid, String title) throws Exception {
		// Sends the pick checkbox together with the hidden fields the page's script would fill.
		// hiddenOfferingOid is empty when the picked oid is the catalog entry itself, e.g.
		// pickCourse(p, "o_blend1", "c_blend", ...) sends offering o_blend1, while an oid equal to
		// catalogOid sends none.
		p.submit("form", PortalClient.fields(new String[] { row(p.page, "tblSearchCourseResults", oid, "pick"), "true", "hiddenCourseObj", title, "hiddenCourseOid", oid,
				"hiddenOfferingOid", oid.equals(catalogOid) ? "" : oid, "hiddenCatEntryOid", catalogOid, "hiddenCourseWaitlist", "true", "next", "Next" }));
		assertTrue(p.page, text(p.page).contains("Select users for: " + title));
	}

	/** Picks the user in the search results and goes on to select courses. */
	private static void pickUser(PortalClient p, String userOid, String name) throws Exception {
		// Distinguished name and e-mail are left empty; only the oid and display name are needed
		// to reach the course selection.
		p.submit("form", PortalClient.fields(new String[] { row(p.page, "tblSearchUserResults", userOid, "pick"), "true", "hiddenUserObj", name, "hiddenUserOid", userOid,
				"hiddenUserDistName", "", "hiddenUserEmail", "", "next", "Next" }));
		assertTrue(p.page, text(p.page).contains("Select courses for: " + name));
	}

	private static PortalClient byCourse(String query, String oid, String catalogOid, String title) throws Exception {
		PortalClient p = new PortalClient("EnrollmentsAndInvitations");
		p.open();
		p.submit("form", PortalClient.fields(new String[] { "courseCat", "any", "courseInput", query, "courseSearch", "Search courses" }));
		pickCourse(p, oid, catalogOid, title);
		// The user search "a" across all attributes must find six users, which keeps the users
		// named later in hiddenNamespace among the listed ones.
		p.submit("form", PortalClient.fields(new String[] { "category", "any", "item", "a", "search", "Search users" }));
		assertTrue(p.page, text(p.page).contains("6 users found (All attributes)"));
		return p;
	}

	private static PortalClient byUser(String userOid, String name) throws Exception {
		PortalClient p = new PortalClient("EnrollmentsAndInvitations");
		p.open();
		// Searches by the first word of the name, e.g. "Nora Nguyen" searches "Nora"; a name
		// without a space makes substring throw.
		p.submit("form", PortalClient.fields(new String[] { "userCat", "any", "userInput", name.substring(0, name.indexOf(' ')), "userSearch", "Search users" }));
		pickUser(p, userOid, name);
		// An empty search item lists every course.
		p.submit("form", PortalClient.fields(new String[] { "category", "any", "item", "", "search", "Search courses" }));
		return p;
	}

	private static boolean enrolled(String userOid, String oid) throws Exception {
		// A match on either the offering or the catalog entry oid counts, so courses picked by
		// catalog entry (c_java) and by offering (o_blend1) can both be checked. A null array
		// means not enrolled.
		EnrolledCourse[] courses = ((EnrollmentServiceDelegate) EnrollmentServiceDelegateFactory.INSTANCE.create()).getEnrolledCoursesForUser("en", userOid);
		for (int i = 0; courses != null && i < courses.length; i++)
			if (oid.equals(courses[i].getOfferingOid()) || oid.equals(courses[i].getCatalogEntryOid()))
				return true;
		return false;
	}

	private static boolean waitlisted(String userOid, String offeringOid) throws Exception {
		// Looks at the waitlist of one offering only, so the oid must be an offering's.
		WaitListedUsers[] users = ((WaitListServiceDelegate) WaitListServiceDelegateFactory.INSTANCE.create()).getWaitListedUsersForOffering(offeringOid);
		for (int i = 0; users != null && i < users.length; i++)
			if (userOid.equals(users[i].getUserOid()))
				return true;
		return false;
	}

	private static boolean invited(String userOid, String catalogOid) throws Exception {
		// Reads the invitations the current user has made for the catalog entry.
		InvitedUser[] users = ((InvitesServiceDelegate) InvitesServiceDelegateFactory.INSTANCE.create()).getInviteesForCourseActiveFromCurrentUser(catalogOid);
		for (int i = 0; users != null && i < users.length; i++)
			if (userOid.equals(users[i].getUserOid()))
				return true;
		return false;
	}

	@Test
	public void byCourseEnrolsSeveralUsersAndOffersChoicesForTheFailedOnes() throws Exception {
		PortalClient p = byCourse("Sales", "o_sales1", "c_sales", "Sales Negotiation Workshop");
		// hiddenNamespace lists the picked users as "display name,oid" pairs joined by "&", the
		// format the page's script builds.
		p.submit("form", PortalClient.fields(new String[] { "hiddenNamespace", "Ada Administrator,u_admin&Lena Learner,u_lena&Paul Park,u_paul&Nora Nguyen,u_nora", "enroll", "Enroll" }));
		String t = text(p.page);
		// The full offering lets a user be enrolled anyway, waitlisted or left as is. An already
		// enrolled user gets only the option to do nothing.
		assertTrue(t, t.contains("Failed: Ada Administrator: The offering is full") && t.contains("Lena Learner: Already enrolled [doNothing=Do nothing]")
				&& t.contains("Paul Park: The offering is full") && t.contains("[enrollAnyway=Enroll anyway] [toWaitlist=Add to waitlist] [doNothing=Do nothing]"));
		// A failed user is left untouched in the store until a choice is made for that row.
		assertFalse(enrolled("u_admin", "o_sales1") || waitlisted("u_admin", "o_sales1"));

		// Each choice re-renders the page, so every following row() call reads the new page to
		// find the button of that user's row. ihidResolvedObj names the user being resolved.
		p.submit("form", PortalClient.fields(new String[] { row(p.page, "problemUsers", "u_admin", "toWaitlist"), "Add to waitlist", "ihidResolvedObj", "u_admin" }));
		p.submit("form", PortalClient.fields(new String[] { row(p.page, "problemUsers", "u_nora", "toWaitlist"), "Add to waitlist", "ihidResolvedObj", "u_nora" }));
		p.submit("form", PortalClient.fields(new String[] { row(p.page, "problemUsers", "u_paul", "enrollAnyway"), "Enroll anyway", "ihidResolvedObj", "u_paul" }));
		p.submit("form", PortalClient.fields(new String[] { row(p.page, "problemUsers", "u_lena", "doNothing"), "Do nothing", "ihidResolvedObj", "u_lena" }));
		t = text(p.page);
		// The summary appears only once every failed row has been resolved.
		assertTrue(t, t.contains("Enrolled: Paul Park Added to the waitlist: Ada Administrator Nora Nguyen Not enrolled, nothing done: Lena Learner [more="));
		assertTrue(waitlisted("u_admin", "o_sales1") && enrolled("u_lena", "o_sales1") && enrolled("u_paul", "o_sales1"));

		p.submit("form", PortalClient.fields(new String[] { "more", "Enroll or invite more" }));
		assertTrue(p.page, text(p.page).contains("[courseSearch=Search courses]"));
	}

	@Test
	public void byCourseWaitlistsAndInvitesSeveralUsers() throws Exception {
		PortalClient p = byCourse("Blended", "o_blend1", "c_blend", "Customer Support Blended");
		// The names are submitted with u_omar first but listed with u_mark's name first, so the
		// summary does not follow the submitted order.
		p.submit("form", PortalClient.fields(new String[] { "hiddenNamespace", "Omar Ortiz,u_omar&Mark Miller,u_mark", "waitlist", "Add to waitlist" }));
		assertTrue(p.page, text(p.page).contains("Added to the waitlist: Mark Miller Omar Ortiz [more="));
		assertTrue(waitlisted("u_omar", "o_blend1") && waitlisted("u_mark", "o_blend1"));
		// Back returns to the user selection of the same course, but the users must be searched
		// again before the next submit.
		p.submit("form", PortalClient.fields(new String[] { "back", "Back" }));
		assertTrue(p.page, text(p.page).contains("Select users for: Customer Support Blended"));
		p.submit("form", PortalClient.fields(new String[] { "category", "any", "item", "a", "search", "Search users" }));
		p.submit("form", PortalClient.fields(new String[] { "hiddenNamespace", "Paul Park,u_paul&Lena Learner,u_lena", "invite", "Invite" }));
		// One invitation succeeds and the other fails because that user is already enrolled; the
		// two appear in separate groups on one results page.
		assertTrue(p.page, text(p.page).contains("Invited: Lena Learner Failed: Paul Park: Already enrolled [more="));
		assertTrue(invited("u_lena", "c_blend"));
		p.submit("form", PortalClient.fields(new String[] { "back", "Back" }));
		assertTrue(p.page, text(p.page).contains("Select users for: Customer Support Blended"));
		p.submit("form", PortalClient.fields(new String[] { "category", "any", "item", "a", "search", "Search users" }));
		p.submit("form", PortalClient.fields(new String[] { "hiddenNamespace", "Omar Ortiz,u_omar", "invite", "Invite" }));
		assertTrue(p.page, text(p.page).contains("Invited: Omar Ortiz [more=") && invited("u_omar", "c_blend"));
		p.submit("form", PortalClient.fields(new String[] { "more", "Enroll or invite more" }));
		assertTrue(p.page, text(p.page).contains("[courseSearch=Search courses]"));
	}

	@Test
	public void byUserEnrolsWaitlistsAndInvitesOnSeveralCourses() throws Exception {
		PortalClient p = byUser("u_nora", "Nora Nguyen");
		// Only the presence of a course count is checked, since the number of courses depends on
		// the catalog.
		assertTrue(p.page, text(p.page).matches("(?s).* courses found \\(All attributes\\).*"));
		// hiddenObjects uses the same "title,oid&..." format for courses, and offering and catalog
		// entry oids may be mixed.
		p.submit("form", PortalClient.fields(new String[] { "hiddenObjects", "Customer Support Blended,o_blend1&Java Basics,c_java&Workplace Safety,c_safety", "enroll", "Enroll" }));
		assertTrue(p.page, text(p.page).contains("Enrolled: Customer Support Blended Failed: Java Basics: Already enrolled [doNothing=Do nothing]"));
		assertTrue(p.page, text(p.page).contains("Workplace Safety: Enrollment is pending approval [enrollAnyway=Enroll anyway]"));
		assertTrue(enrolled("u_nora", "o_blend1"));
		p.submit("form", PortalClient.fields(new String[] { "back", "Back" }));
		p.submit("form", PortalClient.fields(new String[] { "category", "any", "item", "", "search", "Search courses" }));
		// the only course failed and is left as it is: Back still goes to the courses
		p.submit("form", PortalClient.fields(new String[] { "hiddenObjects", "Java Basics,c_java", "enroll", "Enroll" }));
		p.submit("form", PortalClient.fields(new String[] { row(p.page, "problemCourses", "c_java", "doNothing"), "Do nothing", "ihidResolvedObj", "c_java" }));
		assertTrue(p.page, text(p.page).contains("Not enrolled, nothing done: Java Basics [more="));
		p.submit("form", PortalClient.fields(new String[] { "back", "Back" }));
		assertTrue(p.page, text(p.page).contains("Select courses for: Nora Nguyen"));
		p.submit("form", PortalClient.fields(new String[] { "category", "any", "item", "", "search", "Search courses" }));
		p.submit("form", PortalClient.fields(new String[] { "hiddenObjects", "Sales Negotiation Workshop,o_sales2", "waitlist", "Add to waitlist" }));
		assertTrue(p.page, text(p.page).contains("Added to the waitlist: Sales Negotiation Workshop [more=") && waitlisted("u_nora", "o_sales2"));
		p.submit("form", PortalClient.fields(new String[] { "back", "Back" }));
		p.submit("form", PortalClient.fields(new String[] { "category", "any", "item", "", "search", "Search courses" }));
		p.submit("form", PortalClient.fields(new String[] { "hiddenObjects", "Workplace Safety,c_safety", "invite", "Invite" }));
		assertTrue(p.page, text(p.page).contains("Invited: "));
		assertTrue(invited("u_nora", "c_safety"));
		// a course left as it is belongs to its own run: the next run, by course, neither lists it nor goes back to the courses
		p.submit("form", PortalClient.fields(new String[] { "back", "Back" }));
		p.submit("form", PortalClient.fields(new String[] { "category", "any", "item", "", "search", "Search courses" }));
		p.submit("form", PortalClient.fields(new String[] { "hiddenObjects", "Java Basics,c_java", "enroll", "Enroll" }));
		p.submit("form", PortalClient.fields(new String[] { row(p.page, "problemCourses", "c_java", "doNothing"), "Do nothing", "ihidResolvedObj", "c_java" }));
		p.submit("form", PortalClient.fields(new String[] { "more", "Enroll or invite more" }));
		// A new run by course starts after the previous one ended with a course left as it is.
		p.submit("form", PortalClient.fields(new String[] { "courseCat", "any", "courseInput", "Sales", "courseSearch", "Search courses" }));
		pickCourse(p, "o_sales1", "c_sales", "Sales Negotiation Workshop");
		p.submit("form", PortalClient.fields(new String[] { "category", "any", "item", "a", "search", "Search users" }));
		p.submit("form", PortalClient.fields(new String[] { "hiddenNamespace", "Lena Learner,u_lena", "enroll", "Enroll" }));
		// The new run's results show nothing from the earlier run by user.
		assertFalse(p.page, text(p.page).contains("Java Basics"));
		p.submit("form", PortalClient.fields(new String[] { "back", "Back" }));
		assertTrue(p.page, text(p.page).contains("Select users for: Sales Negotiation Workshop"));
	}

	@Test
	public void advancedSearchesByCourseAndByUserLeadToTheSelection() throws Exception {
		PortalClient p = new PortalClient("EnrollmentsAndInvitations");
		p.open();
		// Switches the course search to its advanced form of several lines.
		p.submit("form", PortalClient.fields(new String[] { "advCourseSearch", "Advanced course search" }));
		// line 0: title (cat1) contains "Blended"; the other lines are left unused
		p.submit("form", PortalClient.fields(new String[] { "fields:0:active", "true", "fields:0:category", "cat1", "fields:0:searchItem", "Blended", "advSearch", "Search courses" }));
		assertTrue(p.page, text(p.page).contains("Customer Support Blended") && !text(p.page).contains("Java Basics"));
		pickCourse(p, "o_blend1", "c_blend", "Customer Support Blended");

		// line 0: Department (custom1, sent on change) is Support: rncCustomText sends the chosen option's text
		p = new PortalClient("EnrollmentsAndInvitations");
		p.open();
		p.submit("form", PortalClient.fields(new String[] { "advCourseSearch", "Advanced course search" }));
		p.submit("form", PortalClient.fields(new String[] { "fields:0:category", "custom1" }));
		// The option value is not known in advance, so it is read from the page together with the
		// option text Support, and both are sent as the field's value and text.
		Matcher m = Pattern.compile("fields:0:customValue\"[^>]*>.*?<option value=\"([^\"]*)\"[^>]*>(Support)</option>", Pattern.DOTALL).matcher(p.page);
		assertTrue(p.page, m.find());
		p.submit("form", PortalClient.fields(new String[] { "fields:0:active", "true", "fields:0:customValue", m.group(1), "fields:0:customText", m.group(2), "advSearch", "Search courses" }));
		assertTrue(p.page, text(p.page).contains("Customer Support Blended") && text(p.page).contains("Remote Collaboration Live") && !text(p.page).contains("Java Basics"));

		p = new PortalClient("EnrollmentsAndInvitations");
		p.open();
		p.submit("form", PortalClient.fields(new String[] { "advUserSearch", "Advanced user search" }));
		// line 1: last name (cat1) "Nguyen"
		p.submit("form", PortalClient.fields(new String[] { "lines:1:category", "cat1", "lines:1:item", "Nguyen", "advSearch", "Search users" }));
		assertTrue(p.page, text(p.page).contains("Nora Nguyen") && !text(p.page).contains("Omar Ortiz"));
		pickUser(p, "u_nora", "Nora Nguyen");
	}

	@Test
	public void cancelAndEmptySelection() throws Exception {
		PortalClient p = byCourse("Sales", "o_sales2", "c_sales", "Sales Negotiation Workshop");
		// nothing picked: the results page lists no one
		p.submit("form", PortalClient.fields(new String[] { "hiddenNamespace", "", "enroll", "Enroll" }));
		String t = text(p.page);
		assertTrue(t, t.contains("Enrollment results for: Sales Negotiation Workshop [ihidResolvedObj=] [more=") && !t.contains("Failed"));
		p.submit("form", PortalClient.fields(new String[] { "back", "Back" }));
		// Cancel from the user selection returns to the start page and drops the earlier course
		// results table.
		p.submit("form", PortalClient.fields(new String[] { "cancel", "Cancel" }));
		assertTrue(p.page, text(p.page).contains("[courseSearch=Search courses]") && !p.page.contains("tblSearchCourseResults"));
		p = byUser("u_omar", "Omar Ortiz");
		// Cancel from the course selection of a run by user also returns to the start page,
		// without the user results table.
		p.submit("form", PortalClient.fields(new String[] { "cancel", "Cancel" }));
		assertTrue(p.page, text(p.page).contains("[userSearch=Search users]") && !p.page.contains("tblSearchUserResults"));
	}
}
