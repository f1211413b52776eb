/*
 * Exercises the spreadsheet loader portlet over HTTP. upload posts a multipart form with the
 * chosen kind, the Upload button and the CSV bytes, and returns the page that comes back. The
 * first test finds each kind from the template links on the page, fetches each template and
 * uploads it unchanged. It then checks a file with bad references, the OK of the confirmation form
 * and the help mode. The second test checks that header, date and e-mail errors are reported, and
 * that an empty file leads back to the upload form.
 */
package com.ibm.learning.spreadsheetdataloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.ibm.learning.testsupport.PortalClient;
import com.ibm.learning.testsupport.WebAppServer;

/**
 * The spreadsheet data loader portlet: a CSV file of a kind is uploaded, checked and shown for
 * confirmation, or its first error is shown.
 */
public class SpreadsheetLoaderTest {

	/**
	 * Reopening resets the client's page to the upload form, so frmFileUpload is found even after
	 * an earlier upload left a confirmation or error page. The file is named after the kind.
	 */
	private static String upload(PortalClient client, String kind, String csv) throws Exception {
		client.open();
		Map fields = new HashMap();
		fields.put("cboTypeOfFile", kind);
		fields.put("btnUpload", "Upload");
		return client.submitMultipart("frmFileUpload", fields, "uploadCsvFile", kind + ".csv", csv.getBytes("UTF-8"));
	}

	@Test
	public void theTemplateOfEachKindReachesTheConfirmationTable() throws Exception {
		PortalClient client = new PortalClient("SpreadsheetLoader");
		// Group 1 is the link's path, fetched from the server. Group 2 is the file name without
		// ".csv", used as the kind chosen in the drop-down.
		Matcher link = Pattern.compile("href=\"([^\"]*/(\\w+)\\.csv)\"").matcher(client.open());
		int kinds = 0;
		for (; link.find(); kinds++) {
			String template = WebAppServer.call("GET", link.group(1), null, null, null);
			// call returns "status\n" + body, so cutting through the first newline leaves only the
			// CSV text.
			String csv = template.substring(template.indexOf('\n') + 1);
			// Template rows end in CRLF, and element 1 is the first data row after the header.
			// Turning "," into ", " gives the form the row takes on the confirmation page: "a,b"
			// becomes "a, b".
			String row = csv.split("\r\n")[1].replaceAll(",", ", ");
			String page = upload(client, link.group(2), csv);
			assertTrue(link.group(2) + page, page.contains("Check the data of") && page.contains(row)
					&& !page.contains("is not"));
		}
		// The page must offer exactly ten template links.
		assertEquals(10, kinds);

		// The rows end in a bare \n, unlike the templates, and a message must appear for each bad
		// row.
		String page = upload(client, "enroll", "userId,course,offering\nmark,XYZ999,\nlena,SAL200,o_lvc1\n");
		assertTrue(page, page.contains("The course XYZ999 is not in the catalog.")
				&& page.contains("The offering o_lvc1 is not an offering of this course."));
		// Pressing OK on the confirmation form must bring the upload form back.
		client.submit("frmConf", map("button1", "OK"));
		assertTrue(client.page, client.page.contains("frmFileUpload"));

		page = client.get("/portal/SpreadsheetLoader?mode=help");
		assertTrue(page, page.contains("Help: choose the kind of data"));
	}

	@Test
	public void badFilesShowTheirFirstError() throws Exception {
		PortalClient client = new PortalClient("SpreadsheetLoader");
		String page = upload(client, "rooms", "userId,course,offering\nmark,JAVA101,\n");
		assertTrue(page, page.contains("does not name the columns of this kind") && !page.contains("<table"));

		// 20241345 has month 13, so the endDate check fails, yet the row is still echoed with ", "
		// separators.
		page = upload(client, "results", "userId,course,offering,startDate,endDate,score,status\n"
				+ "lena,JAVA101,,20240110,20241345,88,passed\n");
		assertTrue(page, page.contains("endDate: The date must be written yyyyMMdd.")
				&& page.contains("lena, JAVA101, , 20240110, 20241345, 88, passed"));

		page = upload(client, "instructors", "userId,firstName,lastName,email,course\niris,Iris,Instructor,iris-at-example,SAL200\n");
		assertTrue(page, page.contains("email: The e-mail address is not valid."));

		// An empty file returns the upload form without a load error.
		page = upload(client, "results", "");
		assertTrue(page, page.contains("frmFileUpload") && !page.contains("cannot be loaded"));
	}

	private static Map map(String key, String value) {
		Map map = new HashMap();
		map.put(key, value);
		return map;
	}
}
