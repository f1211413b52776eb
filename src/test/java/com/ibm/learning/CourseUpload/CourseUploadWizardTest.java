package com.ibm.learning.CourseUpload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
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

	static byte[] zip() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		String[] names = { "imsmanifest.xml", "source/notes.txt", "content/source/page.html" };
		for (int i = 0; i < names.length; i++) {
			zip.putNextEntry(new ZipEntry(names[i]));
			zip.write(names[i].getBytes("UTF-8"));
			zip.closeEntry();
		}
		zip.close();
		return bytes.toByteArray();
	}

	static List entries(byte[] zip) throws Exception {
		List names = new ArrayList();
		ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
		for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry())
			names.add(e.getName());
		return names;
	}

	static Map fields(String[] pairs) {
		Map map = new HashMap();
		for (int i = 0; i < pairs.length; i += 2)
			map.put(pairs[i], pairs[i + 1]);
		return map;
	}

	static PortalClient upload(String name) throws Exception {
		PortalClient client = new PortalClient("CourseUpload");
		client.open();
		client.submitMultipart("form", fields(new String[] { "continue", "Continue" }), "fulCoursePkg", name, zip());
		return client;
	}

	static String click(PortalClient client, String link, String[] params) throws Exception {
		Map f = fields(params);
		f.put("form:_idcl", link);
		return client.submit("form", f);
	}

	@Test
	public void uploadsThroughFtpWithoutSourceThenMakesANewCourseInANewFolderAndMailsTheConfirmation() throws Exception {
		LmsFtpServer.start(21);
		PortalClient client;
		try {
			client = upload("physics.zip");
		} finally {
			LmsFtpServer.stop();
		}
		byte[] sent = null;
		for (Iterator it = LmsFtpServer.RECEIVED.keySet().iterator(); it.hasNext();) {
			String path = (String) it.next();
			if (path.endsWith("/physics.zip"))
				sent = (byte[]) LmsFtpServer.RECEIVED.get(path);
		}
		assertEquals("[imsmanifest.xml, content/source/page.html]", entries(sent).toString());
		assertTrue(client.page, client.page.contains("Package physics.zip uploaded."));

		click(client, "form:folders:0:open", new String[] { "folderOid", "mf_root", "folderName", "Masters" });
		assertTrue(client.page, client.page.contains(">Engineering</a>") && client.page.contains("New folder"));
		client.submit("form", fields(new String[] { "addFolder", "Add folder", "form:folderName", "Physics", "folderDescription", "Physics masters" }));
		String physics = LmsStoreView.folder("Physics");
		assertTrue(client.page, client.page.contains(">Physics</a>"));

		click(client, client.page.replaceAll("(?s).*id=\"(form:folders:\\d+:open)\">Physics</a>.*", "$1"), new String[] { "folderOid", physics });
		client.submit("form", fields(new String[] { "continueNew", "Continue", "title", "Optics", "text3", "PHY200", "description", "Light and lenses",
				"keywords", "light;lens", "expDate", "2030-06-30" }));
		assertTrue(client.page, client.page.contains("Course Optics (PHY200) from package physics.zip is ready."));
		assertEquals("Optics|PHY200|Light and lenses|[light, lens]|" + physics + "|null|2030-06-30", LmsStoreView.master("physics.zip"));

		client.submit("form", fields(new String[] { "finish", "Finish", "email", "ada@example,bob@example.com" }));
		assertTrue(client.page, client.page.contains("Enter valid e-mail addresses"));
		client.submit("form", fields(new String[] { "finish", "Finish", "email", "ada@example.com,bob@example.com" }));
		assertTrue(client.page, client.page.contains("Upload a course package"));
		assertTrue(UtilityServiceDelegateImpl.MAILS.toString(), UtilityServiceDelegateImpl.MAILS
				.contains("[ada@example.com, bob@example.com] Optics PHY200 [light, lens]"));
	}
}
