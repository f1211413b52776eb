/*
 * Stands in for the applet container of a browser, which browsers no longer
 * have: it gives a tracking applet its parameters through an AppletStub, calls init and
 * start, and stop and destroy at the end. Its main method then makes the calls that course
 * content makes on the run-time API (by name, as a page's script does) and prints the results.
 * Needs a display (e.g. Xvfb :97 & export DISPLAY=:97).
 *
 * Usage: AppletContainer <aicc_url> [exit_url]
 *   a SCORM 1.2 session (through the ICL applet when an exit_url is given), then a SCORM 2004 one.
 */
package com.ibm.learning.delivery.tracking.container;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import com.ibm.learning.delivery.tracking.applet.icl.IclApplet;
import com.ibm.learning.delivery.tracking.applet.scorm.v1p2p2.Scorm12Applet;
import com.ibm.learning.delivery.tracking.applet.scorm.v1p3p2.Scorm13Applet;

public class AppletContainer implements AppletStub {

	private static final String[][] SCORM12_CALLS = {
		{"LMSInitialize", ""},
		{"LMSGetValue", "cmi.core.student_name"},
		{"LMSGetValue", "cmi.core.lesson_status"},
		{"LMSSetValue", "cmi.core.lesson_status", "completed"},
		{"LMSSetValue", "cmi.core.score.raw", "85"},
		{"LMSSetValue", "cmi.core.score.raw", "185"},
		{"LMSGetLastError"},
		{"LMSGetErrorString", "405"},
		{"LMSCommit", ""},
		{"LMSSetValue", "cmi.core.session_time", "00:12:30"},
		{"LMSFinish", ""},
	};

	private static final String[][] SCORM13_CALLS = {
		{"Initialize", ""},
		{"GetValue", "cmi.learner_name"},
		{"SetValue", "cmi.interactions.0.id", "question1"},
		{"SetValue", "cmi.interactions.0.result", "correct"},
		{"GetValue", "cmi.interactions._count"},
		{"SetValue", "cmi.completion_status", "completed"},
		{"Commit", ""},
		{"Terminate", ""},
	};

	private final Properties parameters;
	private boolean active;

	public AppletContainer(Properties parameters) {
		this.parameters = parameters;
	}

	/** Gives the applet its parameters, then calls init and start as a page load does. */
	public static Applet start(Applet applet, Properties parameters) {
		AppletContainer container = new AppletContainer(parameters);
		applet.setStub(container);
		applet.init();
		applet.start();
		container.active = true;
		return applet;
	}

	/** Calls stop and destroy as leaving the page does. */
	public static void stop(Applet applet) {
		applet.stop();
		applet.destroy();
	}

	/** Calls an API method by name with string arguments, as content script does. */
	public static String call(Applet applet, String[] call) throws Exception {
		Method[] methods = applet.getClass().getMethods();
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals(call[0]) && methods[i].getParameterTypes().length == call.length - 1) {
				Object[] arguments = new Object[call.length - 1];
				System.arraycopy(call, 1, arguments, 0, arguments.length);
				return (String) methods[i].invoke(applet, arguments);
			}
		}
		throw new NoSuchMethodException(call[0]);
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: AppletContainer <aicc_url> [exit_url]");
			System.exit(2);
		}
		Properties parameters = new Properties();
		parameters.setProperty("aicc_url", args[0]);
		Applet scorm12 = new Scorm12Applet();
		if (args.length > 1) {
			parameters.setProperty("exit_url", args[1]);
			scorm12 = new IclApplet();
		}
		run(scorm12, parameters, SCORM12_CALLS);
		run(new Scorm13Applet(), parameters, SCORM13_CALLS);
	}

	private static void run(Applet applet, Properties parameters, String[][] calls) throws Exception {
		start(applet, parameters);
		System.out.println(applet.getAppletInfo());
		for (int i = 0; i < calls.length; i++) {
			StringBuffer line = new StringBuffer(calls[i][0]).append('(');
			for (int j = 1; j < calls[i].length; j++)
				line.append(j > 1 ? ", \"" : "\"").append(calls[i][j]).append('"');
			System.out.println(line.append(") = \"").append(call(applet, calls[i])).append('"'));
		}
		stop(applet);
	}

	/**
	 * It turns true only after start returns and never turns back, unlike the Applet contract,
	 * where an applet is active just before start and inactive just before stop.
	 */
	public boolean isActive() {
		return active;
	}

	/** The page of the applet: taken to be the tracking URL, against which relative URLs resolve. */
	public URL getDocumentBase() {
		try {
			return new URL(parameters.getProperty("aicc_url"));
		} catch (MalformedURLException e) {
			return null;
		}
	}

	public URL getCodeBase() {
		return getDocumentBase();
	}

	public String getParameter(String name) {
		return parameters.getProperty(name);
	}

	/**
	 * Gives null, unlike a browser's container, which always gives the applet an AppletContext.
	 */
	public AppletContext getAppletContext() {
		return null;
	}

	public void appletResize(int width, int height) {
	}
}
