/*
 * Runs the course upload wizard end to end through PortalClient. Each test builds a small zip
 * package in memory, posts it as a multipart form and then walks the wizard pages by submitting
 * forms and clicking command links in that same session. It checks the HTML returned at each step
 * and what LmsStoreView, LmsFtpServer.RECEIVED and UtilityServiceDelegateImpl.MAILS hold
 * afterwards. zip and manifest build the package and upload opens a fresh session and sends it.
 * Every later step depends on the page the step before it left, so the order of submits inside a
 * test matters.
 */
package com.ibm.learning.CourseUpload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

import com.ibm.learning.testsupport.PortalClient;
import com.ibm.workplace.learning.lms.ftp.LmsFtpServer;
import com.ibm.workplace.learning.lms.memory.LmsStoreView;
import com.ibm.workplace.learning.lms.memory.UtilityServiceDelegateImpl;

/** The upload wizard of the course upload portlet, through its page /portal/CourseUpload. */
public class CourseUploadWizardTest {

	/** A package: its imsmanifest.xml holds manifest (or its own name), the other entries their names. */
	static byte[] zip(String manifest) throws Exception {
		// The three entries are always written in the same order, and only the first one can carry
		// the given manifest. With a null manifest, imsmanifest.xml holds the text
		// "imsmanifest.xml", just as the other entries hold their own names.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		String[] names = { "imsmanifest.xml", "source/notes.txt", "content/source/page.html" };
		for (int i = 0; i < names.length; i++) {
			zip.putNextEntry(new ZipEntry(names[i]));
			// Encoding explicitly as UTF-8 keeps the bytes independent of the platform's default
			// charset.
			zip.write((i == 0 && manifest != null ? manifest : names[i]).getBytes("UTF-8"));
			zip.closeEntry();
		}
		// Closing the stream writes the zip's central directory; without it toByteArray would
		// return an archive that ZipInputStream and the portlet could not read completely.
		zip.close();
		return bytes.toByteArray();
	}

	/**
	 * Lists the entry names in archive order without reading their content, so a test can see
	 * which entries survived the upload.
	 */
	static List entries(byte[] zip) throws Exception {
		List names = new ArrayList();
		ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
		for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry())
			names.add(e.getName());
		return names;
	}


	/** A manifest with the organization title org and, where not null, the metadata's lom title and description. */
	static String manifest(String org, String title, String description) {
		// The default organization is O2, not the first one, so the organization title used is the
		// one in org. For example, manifest("Workplace Safety 2", null, ...) gives a master titled
		// "Workplace Safety 2" in the update test. Arguments are concatenated unescaped, so they
		// must already be valid XML text.
		return "<?xml version=\"1.0\"?><manifest identifier=\"M\" xmlns=\"http://www.imsglobal.org/xsd/imscp_v1p1\" xmlns:imsmd=\"http://www.imsglobal.org/xsd/imsmd_rootv1p2p1\">"
				+ "<metadata><schema>ADL SCORM</schema><imsmd:lom><imsmd:general>"
				+ (title == null ? "" : "<imsmd:title><imsmd:langstring xml:lang=\"en\">" + title + "</imsmd:langstring></imsmd:title>")
				+ (description == null ? "" : "<imsmd:description><imsmd:langstring xml:lang=\"en\">" + description + "</imsmd:langstring></imsmd:description>")
				+ "</imsmd:general></imsmd:lom></metadata><organizations default=\"O2\"><organization identifier=\"O1\"><title>Other</title></organization>"
				+ "<organization identifier=\"O2\"><title>" + org + "</title><item identifier=\"I1\"><title>Lesson 1</title></item></organization></organizations></manifest>";
	}

	/**
	 * Each call opens a new portlet session and presses "continue" with the package in the file
	 * field fulCoursePkg. The client is returned positioned on the page that follows the upload.
	 */
	static PortalClient upload(String name, String manifest) throws Exception {
		PortalClient client = new PortalClient("CourseUpload");
		client.open();
		client.submitMultipart("form", PortalClient.fields(new String[] { "continue", "Continue" }), "fulCoursePkg", name, zip(manifest));
		return client;
	}

	/** Presses the command link of the form "form" whose client id is link. */
	static String click(PortalClient client, String link, String[] params) throws Exception {
		// PortalClient.click takes the form id and the id inside that form separately, so the
		// "form:" prefix is cut off, e.g. "form:folders:0:open" becomes "folders:0:open".
		return client.click("form", link.substring("form:".length()), params);
	}

	@Test
	public void uploadsThroughFtpWithoutSourceThenMakesANewCourseInANewFolderAndMailsTheConfirmation() throws Exception {
		// The FTP server is running while the package is sent, so the portlet delivers it over FTP
		// on the standard port. It is stopped in finally so a failing upload cannot leave it
		// running for the test that expects no server.
		LmsFtpServer.start(21);
		PortalClient client;
		try {
			client = upload("physics.zip", manifest("Physics course", "Optics", "Light and lenses"));
		} finally {
			LmsFtpServer.stop();
		}
		byte[] sent = null;
		// Only the file name ending of the received path is matched, because the directory the
		// portlet uploads into is not fixed by this test. If nothing arrived, sent stays null and
		// entries fails.
		for (Iterator it = LmsFtpServer.RECEIVED.keySet().iterator(); it.hasNext();) {
			String path = (String) it.next();
			if (path.endsWith("/physics.zip"))
				sent = (byte[]) LmsFtpServer.RECEIVED.get(path);
		}
		// The top-level source/notes.txt entry is gone while content/source/page.html remains, so
		// only a source folder at the package root is left out of the upload.
		assertEquals("[imsmanifest.xml, content/source/page.html]", entries(sent).toString());
		assertTrue(client.page, client.page.contains("Package physics.zip uploaded."));

		// Opens the first folder row, passing the root folder oid and its name as the link's
		// parameters.
		click(client, "form:folders:0:open", new String[] { "folderOid", "mf_root", "folderName", "Masters" });
		assertTrue(client.page, client.page.contains(">Engineering</a>") && client.page.contains("New folder"));
		// The new folder's oid is not known in advance, so it is looked up in the store right
		// after it is added and then used as the link parameter.
		client.submit("form", PortalClient.fields(new String[] { "addFolder", "Add folder", "form:folderName", "Physics", "folderDescription", "Physics masters" }));
		String physics = LmsStoreView.folder("Physics");
		assertTrue(client.page, client.page.contains(">Physics</a>"));

		// Pulls out the client id of the link whose text is Physics, since its row index depends
		// on how the folder list is ordered. If no link matches, the whole page comes back and the
		// click fails.
		click(client, client.page.replaceAll("(?s).*id=\"(form:folders:\\d+:open)\">Physics</a>.*", "$1"), new String[] { "folderOid", physics });
		assertTrue(client.page, client.page.contains("'trailForm:trail:1:crumb',null,[['foid','mf_root']]"));
		// Simulates the JSF command link of the first breadcrumb: _idcl names the link and foid
		// carries the root folder oid its onclick would add.
		client.submit("trailForm", PortalClient.fields(new String[] { "trailForm:_idcl", "trailForm:trail:1:crumb", "foid", "mf_root" }));
		// Back at the root, both folders are listed and no second breadcrumb remains.
		assertTrue(client.page, client.page.contains(">Engineering</a>") && client.page.contains(">Physics</a>") && client.page.indexOf("trail:1:crumb") < 0);
		// The Physics folder is opened again so that it becomes the target folder of the new
		// master.
		click(client, client.page.replaceAll("(?s).*id=\"(form:folders:\\d+:open)\">Physics</a>.*", "$1"), new String[] { "folderOid", physics });
		// Title and description as the page shows them, from the package's manifest.
		client.submit("form", PortalClient.fields(new String[] { "continueNew", "Continue", "text3", "PHY200", "keywords", "light;lens", "expDate", "2030-06-30" }));
		assertTrue(client.page, client.page.contains("Course Optics (PHY200) from package physics.zip is ready."));
		// The store's master string holds, in order, title, code, description, keywords, folder
		// oid, updated course oid and expiry date. The keywords "light;lens" are split on ";" into
		// [light, lens].
		assertEquals("Optics|PHY200|Light and lenses|[light, lens]|" + physics + "|null|2030-06-30", LmsStoreView.master("physics.zip"));

		client.submit("form", PortalClient.fields(new String[] { "finish", "Finish", "email", "ada@example,bob@example.com" }));
		// A malformed address in the comma-separated list keeps the wizard on the mail step with a
		// message, and nothing is counted as finished.
		assertTrue(client.page, client.page.contains("Enter valid e-mail addresses"));
		client.submit("form", PortalClient.fields(new String[] { "finish", "Finish", "email", "ada@example.com,bob@example.com" }));
		// With valid addresses the wizard returns to its start page, and the recorded mail holds
		// the recipients, the title, the code and the keyword list.
		assertTrue(client.page, client.page.contains("Upload a course package"));
		assertTrue(UtilityServiceDelegateImpl.MAILS.toString(), UtilityServiceDelegateImpl.MAILS
				.contains("[ada@example.com, bob@example.com] Optics PHY200 [light, lens]"));
	}

	/**
	 * Cuts out the inner HTML of the search results table, replaces every tag with a space and
	 * collapses whitespace, e.g. "<tr><td>Java</td></tr>" becomes "Java". Without that table the
	 * whole page, flattened in the same way, is returned.
	 */
	static String rows(String page) {
		return page.replaceAll("(?s).*<table id=\"form:tblSearchResults\">(.*?)</table>.*", "$1").replaceAll("(?s)<[^>]*>", " ").replaceAll("\\s+", " ").trim();
	}

	@Test
	public void withNoFtpServerUploadsDirectlyThenSearchesSortsPagesAndUpdatesAMaster() throws Exception {
		PortalClient client = upload("safety2.zip", manifest("Workplace Safety 2", null, "Safe work at the plant"));
		assertTrue(client.page, client.page.contains("Package safety2.zip uploaded."));
		// Choosing to update a master leads to a search page that first lists masters by course
		// code.
		client.submit("form", PortalClient.fields(new String[] { "choose", "Choose", "radSelectPurpose", "masterToUpdate" }));
		assertTrue(client.page, client.page.contains("2 masters found by Course code"));

		client.submit("form", PortalClient.fields(new String[] { "search", "Search", "courseCat", "cName", "courseInput", "java" }));
		assertEquals(rows(client.page), "Title Code Java Basics JAVA101 Self-paced Master of the Java Basics course", rows(client.page));
		client.submit("form", PortalClient.fields(new String[] { "search", "Search", "courseCat", "cKeywords", "courseInput", "safety" }));
		String safety = "Title Code Workplace Safety SAF100 Self-paced Master of the safety course";
		assertEquals(safety, rows(client.page));
		// A column title, a page size and Next keep the search's one row.
		click(client, "form:tblSearchResults:sortTitle", new String[] { "sortBy", "0" });
		assertTrue(client.page, client.page.contains("1 masters found by Keywords") && safety.equals(rows(client.page)));
		// The page size chosen here stays in effect for the later searches in this session.
		click(client, "form:rows5", new String[] { "numRows", "1" });
		client.submit("form", PortalClient.fields(new String[] { "next", "Next" }));
		assertTrue(client.page, client.page.contains("1 masters found by Keywords") && safety.equals(rows(client.page)));

		// "master of" matches both descriptions. With one row per page left over from the rows5
		// click, the sorted first page shows only the first title and Next shows only the other.
		client.submit("form", PortalClient.fields(new String[] { "search", "Search", "courseCat", "cDesc", "courseInput", "master of" }));
		click(client, "form:tblSearchResults:sortTitle", new String[] { "sortBy", "0" });
		assertTrue(rows(client.page), rows(client.page).startsWith("Title Code Java Basics") && rows(client.page).indexOf("Safety") < 0);
		client.submit("form", PortalClient.fields(new String[] { "next", "Next" }));
		assertTrue(rows(client.page), rows(client.page).startsWith("Title Code Workplace Safety") && rows(client.page).indexOf("Java") < 0);
		// numRows -1 shows every match on one page.
		click(client, "form:rowsAll", new String[] { "numRows", "-1" });
		assertTrue(client.page, client.page.contains("2 masters found by Description") && rows(client.page).indexOf("Java Basics") > 0 && rows(client.page).indexOf("Safety") > 0);

		// Updates the existing master c_safety with this package.
		client.submit("form", PortalClient.fields(new String[] { "continueUpdate", "Continue", "hiddenMasterNumber", "c_safety", "menuSelectType", "all" }));
		assertTrue(client.page, client.page.contains("from package safety2.zip is ready."));
		// The package has no lom title, so the organization title is used. The code is null, the
		// keyword list is empty, there is no folder, and the updated course oid is c_safety.
		assertTrue(LmsStoreView.master("safety2.zip"), LmsStoreView.master("safety2.zip").startsWith("Workplace Safety 2|null|Safe work at the plant|[]|null|c_safety"));
		assertEquals("Workplace Safety 2|Safe work at the plant", LmsStoreView.course("c_safety"));
		// the course keeps its code, which the package's master has none of
		PortalClient courses = new PortalClient("ResultsAndCourses");
		courses.open();
		courses.submit("courseSearchForm", PortalClient.fields(new String[] { "courseCat", "cNumber", "courseInput", "SAF100", "courseSearch", "Search" }));
		assertTrue(courses.page, courses.page.contains(">Workplace Safety 2<") && courses.page.contains(">SAF100<"));
	}

	@Test
	public void aPackageOfACatalogCourseIsAnImplicitUpdateToContinueOrCancel() throws Exception {
		// A null manifest gives a package whose manifest holds only its own file name, which is
		// enough here for the portlet to treat java101.zip as an update of an existing catalog
		// course.
		PortalClient client = upload("java101.zip", null);
		assertTrue(client.page, client.page.contains("This package updates the course Java Basics in the catalog."));
		client.submit("form", PortalClient.fields(new String[] { "continueImplicit", "Continue" }));
		assertTrue(client.page, client.page.contains("from package java101.zip is ready."));
		String updated = LmsStoreView.master("java101.zip");
		// The last two fields are the updated course oid c_java and no expiry date.
		assertTrue(updated, updated.endsWith("|c_java|null"));

		client = upload("java101.zip", null);
		// The prompt page of this second upload is kept so it can be submitted again after Cancel.
		String prompt = client.page;
		client.submit("form", PortalClient.fields(new String[] { "cancelImplicit", "Cancel" }));
		assertTrue(client.page, client.page.contains("Upload a course package"));
		// Cancel leaves the stored master exactly as the first run wrote it.
		assertEquals(updated, LmsStoreView.master("java101.zip"));
		// back to the prompt of the cancelled package, Continue applies nothing and says so
		client.page = prompt;
		client.submit("form", PortalClient.fields(new String[] { "continueImplicit", "Continue" }));
		assertTrue(client.page, client.page.contains("No master ") && !client.page.contains("is ready."));
	}

	@Test
	public void theUploadFormIsShownOnlyWithTheUploadPermission() throws Exception {
		PortalClient client = new PortalClient("CourseUpload");
		// open returns the page, which serves as the message. With no portal.user property the
		// default user sees the file field; as lena the form is rendered without it.
		assertTrue(client.open(), client.page.contains("name=\"fulCoursePkg\""));
		System.setProperty("portal.user", "lena");
		try {
			assertFalse(client.open(), client.page.contains("name=\"fulCoursePkg\""));
		} finally {
			// Clearing the property in finally keeps the other tests running as the default user.
			System.clearProperty("portal.user");
		}
	}
}
