// Stand-in for the learning server's Utility service: course masters, master folders, content servers and
// import mails, kept in the in-memory store LmsStore (a package is imported as a master record, read back from the FTP server
// when it came that way; no mail is sent, each is recorded in MAILS).
package com.ibm.workplace.learning.lms.memory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.activation.DataHandler;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.ibm.learning.lcms.filetransfer.api.FileTransferUtil;

import com.ibm.workplace.learning.lms.data.utility.MasterFolder;
import com.ibm.workplace.learning.lms.data.utility.MasterMetaData;
import com.ibm.workplace.learning.lms.data.utility.SendEmailInfo;
import com.ibm.workplace.learning.lms.data.utility.ServerInfo;
import com.ibm.workplace.learning.lms.data.utility.UploadMasterInfo;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.UtilityServiceDelegate;

public class UtilityServiceDelegateImpl implements UtilityServiceDelegate {
	static final String UPLOAD = "Upload_Course";
	/** The import confirmations sent: addresses, title, code, keywords. */
	public static final List MAILS = Collections.synchronizedList(new ArrayList());

	public String getTimeZoneForCurrentUser() throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			LmsStore.UserRec u = store.currentUser();
			return u == null ? null : u.timeZone;
		}
	}

	/** Links the master to the catalog entry (given, or the one its import matched) and copies its meta data (its code only where it has one); "CANCEL" drops a pending update. */
	public void applyUpdate(String masterOid, String catalogOid, boolean contentOnly, boolean updateAllOfferings) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			store.check(UPLOAD, null);
			LmsStore.MasterRec m = master(store, masterOid);
			if ("CANCEL".equals(catalogOid)) {
				if (m.pendingCatalogOid != null) store.masters.remove(m.oid);
				return;
			}
			String target = catalogOid != null && catalogOid.length() > 0 ? catalogOid : m.pendingCatalogOid;
			LmsStore.CourseRec c = store.requireCourse(target);
			for (Iterator it = store.masters.values().iterator(); it.hasNext();) {
				LmsStore.MasterRec other = (LmsStore.MasterRec) it.next();
				if (other != m && c.oid.equals(other.catalogOid)) other.catalogOid = null;
			}
			m.catalogOid = c.oid;
			m.pendingCatalogOid = null;
			if (!contentOnly) {
				c.title = m.title;
				if (m.code != null && m.code.length() > 0) c.code = m.code;
				c.description = m.description;
				c.keywords = m.keywords;
			}
		}
	}

	public MasterFolder getRootFolderForCurrentUser() throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			LmsStore.UserRec me = store.currentUser();
			for (Iterator it = store.masterFolders.values().iterator(); me != null && it.hasNext();) {
				LmsStore.FolderRec f = (LmsStore.FolderRec) it.next();
				if (f.parentOid == null && me.oid.equals(f.ownerOid)) return folder(f);
			}
			return null;
		}
	}

	public MasterFolder[] getSubFoldersOfMasterFolder(String folderOid) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			List list = new ArrayList();
			for (Iterator it = store.masterFolders.values().iterator(); it.hasNext();) {
				LmsStore.FolderRec f = (LmsStore.FolderRec) it.next();
				if (folderOid != null && folderOid.equals(f.parentOid)) list.add(folder(f));
			}
			return (MasterFolder[]) list.toArray(new MasterFolder[list.size()]);
		}
	}

	public void createMasterFolder(String parentFolderOid, String name, String description) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			store.check(UPLOAD, null);
			if (!store.masterFolders.containsKey(parentFolderOid)) throw new LmsServiceException("No master folder " + parentFolderOid);
			if (name == null || name.trim().length() == 0) throw new LmsServiceException("A folder needs a name");
			LmsStore.FolderRec f = new LmsStore.FolderRec();
			f.oid = store.newOid("mf");
			f.parentOid = parentFolderOid;
			f.ownerOid = store.currentUser().oid;
			f.name = name;
			f.description = description;
			store.masterFolders.put(f.oid, f);
		}
	}

	public boolean updateAndMoveMaster(MasterMetaData metaData, String masterOid, String destinationFolderOid) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			store.check(UPLOAD, null);
			LmsStore.MasterRec m = (LmsStore.MasterRec) store.masters.get(masterOid);
			if (m == null || !store.masterFolders.containsKey(destinationFolderOid)) return false;
			if (metaData != null) {
				m.title = metaData.getTitle();
				m.code = metaData.getCourseCode();
				m.description = metaData.getDescription();
				m.keywords = metaData.getKeywords();
				m.expiration = metaData.getExpirationDate();
				if (metaData.getPackageName() != null) m.packageName = metaData.getPackageName();
			}
			m.folderOid = destinationFolderOid;
			return true;
		}
	}

	public ServerInfo[] findServersByType(String type) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			List list = new ArrayList();
			for (int i = 0; i < store.servers.size(); i++) {
				LmsStore.ServerRec r = (LmsStore.ServerRec) store.servers.get(i);
				if (!r.type.equals(type)) continue;
				ServerInfo s = new ServerInfo();
				s.setName(r.name);
				s.setBaseUrl(r.baseUrl);
				s.setUserName(r.userName);
				s.setPassword(r.password);
				list.add(s);
			}
			return (ServerInfo[]) list.toArray(new ServerInfo[list.size()]);
		}
	}

	public UploadMasterInfo importFileFromFtpServer(String remoteFilePath, ServerInfo server, boolean strict) throws LmsServiceException, LmsSecurityException {
		String name = remoteFilePath == null ? "" : remoteFilePath.substring(remoteFilePath.lastIndexOf('/') + 1);
		try {
			File dir = Files.createTempDirectory("lmsimport").toFile();
			FileTransferUtil.downloadFromFtpLocation(server.getBaseUrl(), server.getUserName(), server.getPassword(), remoteFilePath, dir);
			File local = new File(dir, name);
			return importPackage(name, local.length() > 0, manifest(new FileInputStream(local)));
		} catch (Exception e) {
			throw new LmsServiceException("Cannot read " + remoteFilePath + " from the FTP server: " + e.getMessage());
		}
	}

	public UploadMasterInfo uploadFileAndImport(DataHandler file, boolean strict) throws LmsServiceException, LmsSecurityException {
		boolean readable = false;
		String[] manifest = new String[2];
		try {
			InputStream in = file.getInputStream();
			readable = in.read() >= 0;
			in.close();
			if (readable) manifest = manifest(file.getInputStream());
		} catch (IOException e) {
			readable = false;
		}
		return importPackage(file.getName() == null ? "" : file.getName(), readable, manifest);
	}

	/**
	 * Makes a master from a package: a zip file that is not empty. A package name already imported gives an
	 * implicit update of that master's catalog entry, or DUPLICATE_PACKAGE_EXCEPTION if that master is in no catalog entry.
	 * The title and description are the manifest's (title, description) where it has them.
	 */
	private UploadMasterInfo importPackage(String name, boolean readable, String[] manifest) throws LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			store.check(UPLOAD, null);
			UploadMasterInfo info = new UploadMasterInfo();
			if (!readable || !name.toLowerCase().endsWith(".zip")) {
				info.setExceptionThrown(true);
				info.setExceptionDetails("IMPORT_EXCEPTION");
				return info;
			}
			LmsStore.MasterRec same = null;
			for (Iterator it = store.masters.values().iterator(); it.hasNext();) {
				LmsStore.MasterRec m = (LmsStore.MasterRec) it.next();
				if (name.equalsIgnoreCase(m.packageName)) same = m;
			}
			if (same != null && same.catalogOid == null) {
				info.setExceptionThrown(true);
				info.setExceptionDetails("DUPLICATE_PACKAGE_EXCEPTION");
				return info;
			}
			LmsStore.MasterRec m = new LmsStore.MasterRec();
			m.oid = store.newOid("m");
			m.packageName = name;
			m.title = manifest[0] != null ? manifest[0] : same != null ? same.title : name.substring(0, name.length() - 4);
			m.code = same != null ? same.code : null;
			m.description = manifest[1] != null ? manifest[1] : same != null ? same.description : null;
			m.keywords = same != null ? same.keywords : new String[0];
			m.type = 2;
			m.pendingCatalogOid = same == null ? null : same.catalogOid;
			store.masters.put(m.oid, m);
			MasterMetaData meta = new MasterMetaData();
			meta.setPackageName(m.packageName);
			meta.setTitle(m.title);
			meta.setCourseCode(m.code);
			meta.setDescription(m.description);
			meta.setKeywords(m.keywords);
			info.setMasterOid(m.oid);
			info.setMasterMetaData(meta);
			info.setImplicitUpdate(same != null);
			return info;
		}
	}

	/** Succeeds when every address looks like one; the stand-in sends no mail. */
	public SendEmailInfo sendImportConfirmMail(String[] emails, String locale, String packageName, String title, String description, String courseCode, String[] keywords, Calendar expirationDate, String folderOid) throws LmsServiceException, LmsSecurityException {
		boolean ok = emails != null && emails.length > 0;
		for (int i = 0; ok && i < emails.length; i++) {
			ok = emails[i] != null && emails[i].indexOf('@') > 0;
		}
		if (ok) MAILS.add(Arrays.asList(emails) + " " + title + " " + courseCode + " " + Arrays.asList(keywords));
		SendEmailInfo info = new SendEmailInfo();
		info.setSuccess(ok);
		return info;
	}

	/**
	 * The title and description of a package's imsmanifest.xml (null where it has none): its metadata's
	 * lom general title and description, else the title of its default (or first) organization.
	 */
	private static String[] manifest(InputStream in) {
		String[] found = new String[2];
		try {
			ZipInputStream zip = new ZipInputStream(in);
			for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
				if (!e.getName().equals("imsmanifest.xml")) continue;
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setNamespaceAware(true);
				Element root = factory.newDocumentBuilder().parse(zip).getDocumentElement();
				Element general = first(first(root, "metadata"), "general");
				found[0] = text(first(general, "title"));
				found[1] = text(first(general, "description"));
				NodeList orgs = root.getElementsByTagNameNS("*", "organization");
				for (int i = orgs.getLength() - 1; found[0] == null && i >= 0; i--) {
					Element org = (Element) orgs.item(i);
					if (i == 0 || org.getAttribute("identifier").equals(((Element) org.getParentNode()).getAttribute("default")))
						found[0] = text(first(org, "title"));
				}
				break;
			}
		} catch (Exception e) {
			// Not a zip, or a manifest that is no XML: the import names the master after its file.
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		return found;
	}

	/** The first element named name (any namespace) below parent, or null. */
	private static Element first(Element parent, String name) {
		NodeList list = parent == null ? null : parent.getElementsByTagNameNS("*", name);
		return list == null || list.getLength() == 0 ? null : (Element) list.item(0);
	}

	/** The text of an element, or of its first element (a lom langstring or string); null when empty. */
	private static String text(Element e) {
		Element inner = first(e, "*");
		StringBuffer text = new StringBuffer();
		for (Node n = inner != null ? inner.getFirstChild() : e != null ? e.getFirstChild() : null; n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) text.append(n.getNodeValue());
		return text.toString().trim().length() == 0 ? null : text.toString().trim();
	}

	private static LmsStore.MasterRec master(LmsStore store, String oid) throws LmsServiceException {
		LmsStore.MasterRec m = (LmsStore.MasterRec) store.masters.get(oid);
		if (m == null) throw new LmsServiceException("No master " + oid);
		return m;
	}

	private static MasterFolder folder(LmsStore.FolderRec f) {
		MasterFolder folder = new MasterFolder();
		folder.setFolderOid(f.oid);
		folder.setFolderName(f.name);
		folder.setDescription(f.description);
		return folder;
	}
}
