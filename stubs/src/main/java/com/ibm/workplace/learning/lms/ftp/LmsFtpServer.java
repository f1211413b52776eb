/*
 * Stand-in for the learning server's FTP content server (the "server-type-ftp" entry of the lms
 * stand-in): an Apache FtpServer on localhost with the user lms/lms and a home folder of its own.
 * As a ServletContextListener it starts with the webapp when the system property lms.ftp.port is
 * set (FileTransferUtil connects to port 21) and stops with it. It keeps the files put on it.
 */
package com.ibm.workplace.learning.lms.ftp;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public class LmsFtpServer implements ServletContextListener {

	private static FtpServer server;
	private static File home;
	/** Path on the server -> bytes, of every file put on it. */
	public static final Map RECEIVED = Collections.synchronizedMap(new LinkedHashMap());

	public void contextInitialized(ServletContextEvent event) {
		String port = System.getProperty("lms.ftp.port");
		if (port != null && port.length() > 0) {
			try {
				start(Integer.parseInt(port));
			} catch (Exception e) {
				event.getServletContext().log("FTP server not started on port " + port, e);
			}
		}
	}

	public void contextDestroyed(ServletContextEvent event) {
		stop();
	}

	public static synchronized void start(int port) throws Exception {
		if (server != null)
			return;
		home = Files.createTempDirectory("lmsftp").toFile();
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("localhost");
		listener.setPort(port);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("lms");
		user.setPassword("lms");
		user.setHomeDirectory(home.getAbsolutePath());
		List authorities = new ArrayList();
		authorities.add(new WritePermission());
		user.setAuthorities(authorities);
		factory.getUserManager().save(user);
		Map ftplets = new LinkedHashMap();
		ftplets.put("record", new DefaultFtplet() {
			public FtpletResult onUploadEnd(FtpSession session, FtpRequest request) throws FtpException, IOException {
				String path = session.getFileSystemView().getFile(request.getArgument()).getAbsolutePath();
				RECEIVED.put(path, Files.readAllBytes(new File(home, path).toPath()));
				return super.onUploadEnd(session, request);
			}
		});
		factory.setFtplets(ftplets);
		server = factory.createServer();
		server.start();
	}

	public static synchronized void stop() {
		if (server != null)
			server.stop();
		server = null;
	}
}
