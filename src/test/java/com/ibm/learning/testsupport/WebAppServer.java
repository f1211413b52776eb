package com.ibm.learning.testsupport;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Starts the webapp of src/main/webapp once per test run on a free port of localhost, as
 * the README's start command serves it, and gives the tests plain HTTP calls.
 */
public class WebAppServer {

	private static Server server;
	private static String base;

	public static synchronized String start() throws Exception {
		if (server == null) {
			// Port 0 takes a free port, which is read back below for base.
			server = new Server(new InetSocketAddress("localhost", 0));
			WebAppContext context = new WebAppContext("src/main/webapp", "/");
			// Server-classpath jars matching this pattern are scanned too, so the TLDs and
			// listeners of MyFaces, Struts and JSP are found.
			context.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern",
					".*/(myfaces|struts|apache-jsp|jetty-jsp|taglibs)[^/]*\\.jar$");
			Configuration.ClassList.setServerDefault(server).addBefore(
					"org.eclipse.jetty.webapp.JettyWebXmlConfiguration", AnnotationConfiguration.class.getName());
			server.setHandler(context);
			server.start();
			// Jetty logs a failed webapp and goes on, so the failure is thrown here so that tests
			// don't run against a broken app.
			if (context.getUnavailableException() != null)
				throw new IllegalStateException("webapp failed to start", context.getUnavailableException());
			base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
			// The LearningServerURL stub reads this, so lms calls reach this server.
			System.setProperty("learningserver.url", base + "/lms");
		}
		return base;
	}

	/** GET (body null) or POST (form body), returns "status\n" + response text; keeps no cookies. */
	public static String call(String method, String path, String cookie, String body, String contentType) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(start() + path).openConnection();
		// Redirects are not followed, so tests see the 3xx status and lastLocation.
		c.setInstanceFollowRedirects(false);
		c.setRequestMethod(method);
		if (cookie != null)
			c.setRequestProperty("Cookie", cookie);
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", contentType == null ? "application/x-www-form-urlencoded" : contentType);
			OutputStream out = c.getOutputStream();
			out.write(body.getBytes(contentType != null && contentType.startsWith("multipart") ? "ISO-8859-1" : "UTF-8"));
			out.close();
		}
		int status = c.getResponseCode();
		// Error bodies come from getErrorStream, which can be null.
		InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				text.write(buf, 0, n);
			in.close();
		}
		String setCookie = c.getHeaderField("Set-Cookie");
		// Keeps only name=value, e.g. "JSESSIONID=ab; Path=/" gives "JSESSIONID=ab".
		lastCookie = setCookie != null ? setCookie.split(";")[0] : cookie;
		lastLocation = c.getHeaderField("Location");
		return status + "\n" + text.toString("UTF-8");
	}

	/** The session cookie of the last call (the one it set, or the one it sent). */
	public static String lastCookie;
	/** The Location header of the last call. */
	public static String lastLocation;
}
