package com.ibm.learning.CourseUpload;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.ibm.learning.testsupport.PortalClient;
import com.ibm.learning.testsupport.WebAppServer;
import com.ibm.workplace.learning.lms.ftp.LmsFtpServer;
import com.ibm.workplace.learning.lms.memory.LmsStoreView;

/** The older upload path: CourseUpload.uploadAction, its two works, the FTP server and the import endpoint. */
public class CourseUploadBackgroundTest {

	@Test
	public void uploadsOnTheWorkManagerThroughFtpAndTheImportEndpoint() throws Exception {
		LmsFtpServer.start(21);
		try {
			PortalClient client = new PortalClient("CourseUpload");
			client.open();
			client.submit("form", CourseUploadWizardTest.fields(new String[] { "older", "Upload in the background" }));
			client.submitMultipart("form", CourseUploadWizardTest.fields(new String[] { "upload", "Upload", "hiddenEmail", "ada@example.com" }),
					"fulCoursePkg", "background.zip", CourseUploadWizardTest.zip());
			String lms = WebAppServer.start() + "/lms";
			assertTrue(client.page, client.page.contains("is being uploaded to " + lms + "."));
			for (int i = 0; i < 100 && LmsStoreView.master("background.zip") == null; i++)
				Thread.sleep(100);
			assertTrue(LmsStoreView.master("background.zip"), LmsStoreView.master("background.zip").startsWith("background|"));
			assertTrue(LmsFtpServer.RECEIVED.containsKey("/background.zip"));

			client.submit("form", CourseUploadWizardTest.fields(new String[] { "check", "Check" }));
			assertTrue(client.page, client.page.contains("Upload complete: background.zip") && client.page.contains(">" + lms + "<"));
		} finally {
			LmsFtpServer.stop();
		}
	}
}
