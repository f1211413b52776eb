/*
 * End-to-end test of the background upload: it drives the CourseUpload portlet through a page
 * client, then checks the FTP server, the in-memory store and the recorded mails.
 */
package com.ibm.learning.CourseUpload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.ibm.learning.testsupport.PortalClient;
import com.ibm.learning.testsupport.WebAppServer;
import com.ibm.workplace.learning.lms.ftp.LmsFtpServer;
import com.ibm.workplace.learning.lms.memory.LmsStoreView;
import com.ibm.workplace.learning.lms.memory.UtilityServiceDelegateImpl;

/** The older upload path: find the course to update (CourseFinder), CourseUpload.uploadAction, its two works, the FTP server and the import endpoint, confirm. */
public class CourseUploadBackgroundTest {

	@Test
	public void uploadsOnTheWorkManagerThroughFtpAndTheImportEndpoint() throws Exception {
		// The FTP server listens on port 21 for the whole test; the finally block stops it even
		// when an assertion fails, so later tests can bind the port.
		LmsFtpServer.start(21);
		try {
			PortalClient client = new PortalClient("CourseUpload");
			client.open();
			client.submit("form", PortalClient.fields(new String[] { "older", "Upload in the background" }));
			client.submit("form", PortalClient.fields(new String[] { "btnFindChange", "Find", "courseCat", "any", "courseInput", "support" }));
			// Setting one row per page makes the first page show only the first match, and Next
			// then shows the second.
			CourseUploadWizardTest.click(client, "form:rows5", new String[] { "numRows", "1" });
			assertEquals("Customer Support Blended BLD400", CourseUploadWizardTest.rows(client.page));
			client.submit("form", PortalClient.fields(new String[] { "next", "Next" }));
			assertEquals("Certified Support Professional CRT600", CourseUploadWizardTest.rows(client.page));
			client.submitMultipart("form", PortalClient.fields(new String[] { "upload", "Upload", "hiddenEmail", "ada@example.com", "hiddenMaster", "c_blend" }),
					"fulCoursePkg", "background.zip", CourseUploadWizardTest.zip(CourseUploadWizardTest.manifest("Support Refresher", null, null)));
			// The expected message names the webapp's base URL plus /lms, so the server is started
			// here to learn that URL.
			String lms = WebAppServer.start() + "/lms";
			assertTrue(client.page, client.page.contains("is being uploaded to " + lms + ".") && client.page.contains("It updates the course c_blend."));
			// The upload runs in the background, so this polls the store up to 100 times at 100
			// ms, about 10 seconds, before asserting.
			for (int i = 0; i < 100 && LmsStoreView.master("background.zip") == null; i++)
				Thread.sleep(100);
			assertTrue(LmsStoreView.master("background.zip"), LmsStoreView.master("background.zip").startsWith("Support Refresher|"));
			assertTrue(LmsFtpServer.RECEIVED.containsKey("/background.zip"));

			client.submit("form", PortalClient.fields(new String[] { "check", "Check" }));
			assertTrue(client.page, client.page.contains("Upload complete: background.zip") && client.page.contains(">" + lms + "<"));
			// After Check reports completion, the mail to the hidden email address must be among
			// those recorded in MAILS.
			assertTrue(UtilityServiceDelegateImpl.MAILS.toString(), UtilityServiceDelegateImpl.MAILS.contains("[ada@example.com] Support Refresher null []"));
			client.submit("form", PortalClient.fields(new String[] { "confirm", "OK" }));
			assertTrue(client.page, client.page.contains("Strict validation"));
		} finally {
			LmsFtpServer.stop();
		}
	}
}
