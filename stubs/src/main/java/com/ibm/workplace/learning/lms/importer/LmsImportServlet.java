/*
 * Stand-in for the learning server's form sign-in (j_security_check, which sets the LtpaToken
 * cookie) and its course import endpoint (/import) that the portlet's older upload path posts to:
 * the import fetches the named file from the named FTP server and imports it into the lms
 * stand-in's store. Init parameters user and password are the one sign-in it accepts.
 */
package com.ibm.workplace.learning.lms.importer;

import com.ibm.learning.lcms.filetransfer.api.FileTransferUtil;
import com.ibm.workplace.learning.lms.data.utility.MasterMetaData;
import com.ibm.workplace.learning.lms.data.utility.UploadMasterInfo;
import com.ibm.workplace.learning.lms.workspace.UtilityServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.UtilityServiceDelegateFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LmsImportServlet extends HttpServlet {

	private static final Set TOKENS = Collections.synchronizedSet(new HashSet());

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		response.setContentType("text/plain");
		if (request.getRequestURI().endsWith("/j_security_check")) {
			if (getInitParameter("user").equals(request.getParameter("j_username"))
					&& getInitParameter("password").equals(request.getParameter("j_password"))) {
				String token = Long.toHexString(System.nanoTime());
				TOKENS.add(token);
				Cookie cookie = new Cookie("LtpaToken", token);
				cookie.setPath("/");
				response.addCookie(cookie);
				response.getWriter().print("signed in");
			} else {
				response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
			}
			return;
		}
		if (!signedIn(request)) {
			response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
			return;
		}
		String file = request.getParameter("file");
		try {
			File dir = Files.createTempDirectory("lmsimport").toFile();
			FileTransferUtil.downloadFromFtpLocation(request.getParameter("ftpserver"), request.getParameter("ftpuser"),
					request.getParameter("ftppw"), file, dir);
			File local = new File(dir, new File(file).getName());
			UtilityServiceDelegate utility = (UtilityServiceDelegate) UtilityServiceDelegateFactory.INSTANCE.create();
			UploadMasterInfo info = utility.uploadFileAndImport(new DataHandler(new FileDataSource(local)),
					"true".equals(request.getParameter("strict")));
			local.delete();
			dir.delete();
			// The confirmation mail to the addresses posted (comma separated), as the upload wizard sends it.
			String email = request.getParameter("email");
			if (!info.isExceptionThrown() && email != null && email.trim().length() > 0) {
				MasterMetaData meta = info.getMasterMetaData();
				utility.sendImportConfirmMail(email.trim().split("\\s*,\\s*"), request.getParameter("loc"), meta.getPackageName(),
						meta.getTitle(), meta.getDescription(), meta.getCourseCode(), meta.getKeywords(), meta.getExpirationDate(), null);
			}
			response.getWriter().print(info.isExceptionThrown() ? info.getExceptionDetails() : "imported " + info.getMasterOid());
		} catch (Exception e) {
			log("import of " + file + " failed", e);
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, String.valueOf(e.getMessage()));
		}
	}

	private static boolean signedIn(HttpServletRequest request) {
		Cookie[] cookies = request.getCookies();
		for (int i = 0; cookies != null && i < cookies.length; i++) {
			if ("LtpaToken".equals(cookies[i].getName()) && TOKENS.contains(cookies[i].getValue()))
				return true;
		}
		return false;
	}
}
