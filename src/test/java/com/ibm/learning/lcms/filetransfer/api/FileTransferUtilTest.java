package com.ibm.learning.lcms.filetransfer.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The file-transfer API against an FTP server on localhost (port 21, which FileTransferUtil connects to). */
public class FileTransferUtilTest {

	/**
	 * A fresh local folder for each test; the FTP home is separate and lasts for the whole class.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static FtpServer server;
	private static File ftpHome;

	@BeforeClass
	public static void startFtpServer() throws Exception {
		// Made outside the rule because the server is static, while the rule's folder exists only
		// for one test.
		ftpHome = java.nio.file.Files.createTempDirectory("ftphome").toFile();
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// The port is fixed at 21 because the helper under test connects there.
		listener.setPort(21);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("uploader");
		user.setPassword("secret");
		user.setHomeDirectory(ftpHome.getAbsolutePath());
		List authorities = new ArrayList();
		// WritePermission lets the user create folders and store and delete files, which the
		// upload and delete steps need.
		authorities.add(new WritePermission());
		user.setAuthorities(authorities);
		factory.getUserManager().save(user);
		server = factory.createServer();
		server.start();
	}

	@AfterClass
	public static void stopFtpServer() {
		server.stop();
	}

	private static void write(File file, String text) throws Exception {
		// Creates missing parent folders, so a nested path such as content/page.html can be
		// written in one call.
		file.getParentFile().mkdirs();
		FileWriter out = new FileWriter(file);
		out.write(text);
		out.close();
	}

	private static String read(File file) throws Exception {
		// Reads the whole file as UTF-8 so that it can be compared exactly.
		return new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void uploadsAFolderDownloadsItBackAndDeletesIt() throws Exception {
		File pack = tmp.newFolder("course1");
		write(new File(pack, "imsmanifest.xml"), "<manifest/>");
		write(new File(pack, "content/page.html"), "<html>page</html>");

		// The folder course1 lands under incoming/today with its own name, and the missing remote
		// folders are created along the way.
		FileTransferUtil.uploadToFtpLocation("localhost", "uploader", "secret", "incoming/today", pack.getAbsolutePath());
		assertEquals("<html>page</html>", read(new File(ftpHome, "incoming/today/course1/content/page.html")));

		File back = tmp.newFolder("back");
		// Downloading a remote folder recreates it under the local target by its last name,
		// course1, together with its subfolders.
		FileTransferUtil.downloadFromFtpLocation("localhost", "uploader", "secret", "/incoming/today/course1", back);
		assertEquals("<manifest/>", read(new File(back, "course1/imsmanifest.xml")));
		assertEquals("<html>page</html>", read(new File(back, "course1/content/page.html")));

		// First deletes one file; then, with a null file name, removes the content folder itself,
		// while the manifest one level up stays.
		FileTransferUtil.deleteFromFtpLocation("localhost", "uploader", "secret", "incoming/today/course1/content", "page.html");
		FileTransferUtil.deleteFromFtpLocation("localhost", "uploader", "secret", "incoming/today/course1/content", null);
		assertFalse(new File(ftpHome, "incoming/today/course1/content").exists());
		assertTrue(new File(ftpHome, "incoming/today/course1/imsmanifest.xml").exists());
	}

	@Test
	public void failuresComeBackAsFileTransferExceptionsWithTheirMessages() throws Exception {
		try {
			// With a wrong password, the message starts with the login step and names the host and
			// the user.
			FileTransferUtil.deleteFromFtpLocation("localhost", "uploader", "wrong", "incoming", null);
			fail("login with a wrong password");
		}
		catch (FileTransferException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Could not log in to the FTP server localhost as uploader"));
		}
		try {
			// The folder part of the remote path, nowhere, is entered first, and that step is the
			// one reported.
			FileTransferUtil.downloadFromFtpLocation("localhost", "uploader", "secret", "nowhere/none.zip", tmp.getRoot());
			fail("download from a missing folder");
		}
		catch (FileTransferException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Could not change to the directory nowhere"));
		}
	}

	@Test
	public void csvFileReadsRepeatedHeadersAsOneMultiValuedField() throws Exception {
		File csv = tmp.newFile("users.csv");
		// The headers Group and group differ only in case and are read as one multi-valued field;
		// the quoted cell keeps its comma, and the last row ends with an empty cell.
		write(csv, "Name,Group,group\n\"Smith, Ann\",red,blue\nBob,green,\n");
		CsvFile file = CsvFile.parseCsvFile(csv);

		assertTrue(file.first());
		// Lookup by name ignores case: NAME finds the Name column.
		assertEquals("Smith, Ann", file.getValue("NAME"));
		List groups = file.getMultiValuedFieldValues("group");
		// The values of the repeated header come back in column order.
		assertEquals("[red, blue]", groups.toString());
		assertTrue(file.next());
		// Lookup by index is zero-based, and next returns false after the last data row.
		assertEquals("Bob", file.getValue(0));
		assertFalse(file.next());
	}

	@Test
	public void csvFileThatCannotBeReadIsACsvParseException() throws Exception {
		try {
			// An unreadable file is reported as CsvParseException, with the path in the message.
			CsvFile.parseCsvFile(new File(tmp.getRoot(), "missing.csv"));
			fail();
		}
		catch (CsvParseException e) {
			assertTrue(e.getMessage(), e.getMessage().matches("The file .*missing.csv was not found."));
		}
	}
}
