/*
 * Stand-in for the portal's learning-server URL helper (the platform class is not served).
 * The URL comes from the system property "learningserver.url" and points at this machine
 * (default: this webapp's /lms on the port given by "jetty.http.port", else 8080).
 */
package com.ibm.wkplc.utils.learningserver;

import java.net.MalformedURLException;
import java.net.URL;

public class LearningServerURL {

	public static String getLearningServerURLValue() {
		return System.getProperty("learningserver.url", "http://localhost:" + System.getProperty("jetty.http.port", "8080") + "/lms");
	}

	public static URL getLearningServerURL() throws MalformedURLException {
		return new URL(getLearningServerURLValue());
	}

	public static URL getLearningServerWSURL() throws MalformedURLException {
		return new URL(getLearningServerURLValue() + "/services");
	}
}
