/*
 * Drives the three tracking applets through their script-facing API methods inside an applet
 * container. The container's aicc_url parameter points at the tracking servlet of a web
 * application that is started once for the whole class. Each test starts an applet with a session
 * id, calls the API as a content page would, stops the applet, and reads the servlet's status
 * report for that id, which lists the commands it received. Tests that reuse a session id show
 * that data saved by one applet instance is read back by the next, so the servlet keeps state per
 * aicc_sid across applet lifetimes. Each test uses its own id so that the reports don't mix.
 */
package com.ibm.learning.delivery.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.learning.delivery.tracking.applet.icl.IclApplet;
import com.ibm.learning.delivery.tracking.applet.scorm.v1p2p2.Scorm12Applet;
import com.ibm.learning.delivery.tracking.applet.scorm.v1p3p2.Scorm13Applet;
import com.ibm.learning.delivery.tracking.container.AppletContainer;
import com.ibm.learning.testsupport.WebAppServer;

/**
 * The tracking applets in the stand-in applet container (needs a display, e.g. Xvfb), posting
 * to the tracking servlet of the running webapp.
 */
public class TrackingAppletsTest {

	/**
	 * Root address of the running web application, set before any test runs; start and status both
	 * build their URLs from it.
	 */
	private static String base;

	@BeforeClass
	public static void startWebApp() throws Exception {
		// Runs once for the class, so every test shares one server and its per-session state.
		base = WebAppServer.start();
	}

	/**
	 * Hands the applet its parameters through the container and returns the started applet, which
	 * callers cast back to its own type; exit_url is set only when one is given.
	 */
	private static Applet start(Applet applet, String sid, String exitUrl) {
		Properties parameters = new Properties();
		// The session id travels on the tracking URL as aicc_sid, which is how the servlet tells
		// sessions apart; for example, sid s12 gives base/tracking?aicc_sid=s12.
		parameters.setProperty("aicc_url", base + "/tracking?aicc_sid=" + sid);
		if (exitUrl != null)
			parameters.setProperty("exit_url", exitUrl);
		return AppletContainer.start(applet, parameters);
	}

	private static String status(String sid) throws Exception {
		// The answer starts with the HTTP status and then has one line per command the session
		// received, as the expected strings below show.
		return WebAppServer.call("GET", "/tracking?command=status&aicc_sid=" + sid, null, null, null);
	}

	@Test
	public void scorm12SessionIsKeptByTheServer() throws Exception {
		// First run: the learner starts not attempted, sets a completion status and a score,
		// commits, then sends two comments after the commit.
		Scorm12Applet applet = (Scorm12Applet) start(new Scorm12Applet(), "s12", null);
		assertEquals("true", applet.LMSInitialize(""));
		assertEquals("Learner, Example", applet.LMSGetValue("cmi.core.student_name"));
		assertEquals("not attempted", applet.LMSGetValue("cmi.core.lesson_status"));
		assertEquals("true", applet.LMSSetValue("cmi.core.lesson_status", "completed"));
		assertEquals("true", applet.LMSSetValue("cmi.core.score.raw", "85"));
		assertEquals("true", applet.LMSCommit(""));
		assertEquals("true", applet.LMSSetValue("cmi.comments", "first."));
		// cmi.comments appends rather than replaces; the next run reads back the two values joined
		// as "first. second.".
		assertEquals("true", applet.LMSSetValue("cmi.comments", " second."));
		assertEquals("true", applet.LMSFinish(""));
		assertEquals("0", applet.LMSGetLastError());
		// The report is read only after stop, and it holds only initialize, commit and terminate
		// in SCORM 1.2 mode, not one line per LMSSetValue.
		AppletContainer.stop(applet);
		assertEquals("200\ninitialize scorm_v1p2\ncommit scorm_v1p2\nterminate scorm_v1p2\n", status("s12"));

		// Second applet on the same session: the values come back, including comments that were
		// set after the commit and before LMSFinish, so finishing also saves them.
		Scorm12Applet next = (Scorm12Applet) start(new Scorm12Applet(), "s12", null);
		assertEquals("true", next.LMSInitialize(""));
		assertEquals("completed", next.LMSGetValue("cmi.core.lesson_status"));
		assertEquals("85", next.LMSGetValue("cmi.core.score.raw"));
		assertEquals("first. second.", next.LMSGetValue("cmi.comments"));
		assertEquals("true", next.LMSCommit(""));
		assertEquals("true", next.LMSFinish(""));
		AppletContainer.stop(next);
	}

	@Test
	public void scorm12ReturnsTheErrorCodes() throws Exception {
		// Before LMSInitialize, calls fail with 301; an LMSInitialize argument other than the
		// empty string is refused with 201 and leaves the applet uninitialized.
		Scorm12Applet applet = (Scorm12Applet) start(new Scorm12Applet(), "e12", null);
		assertEquals("", applet.LMSGetValue("cmi.core.student_name"));
		assertEquals("301", applet.LMSGetLastError());
		assertEquals("Not initialized", applet.LMSGetErrorString("301"));
		assertEquals("false", applet.LMSCommit(""));
		assertEquals("false", applet.LMSInitialize("x"));
		assertEquals("201", applet.LMSGetLastError());
		assertEquals("true", applet.LMSInitialize(""));

		// Each row holds the element, the value and the expected error: 403 for a read-only
		// element, 405 for a bad format or a value out of range (a raw score of 101), 402 for a
		// keyword element, and 201 for an unknown element or an interaction index that skips entry
		// 0.
		String[][] refused = {
			{"cmi.core.student_name", "Somebody", "403"},
			{"cmi.core.lesson_status", "done", "405"},
			{"cmi.core.score.raw", "101", "405"},
			{"cmi.core.score.raw", "high", "405"},
			{"cmi.core.session_time", "00:61", "405"},
			{"cmi.core._children", "x", "402"},
			{"cmi.core.unknown", "x", "201"},
			{"cmi.interactions.1.id", "q2", "201"},
			{"cmi.interactions.0.time", "25:00:00", "405"},
		};
		for (int i = 0; i < refused.length; i++) {
			// The element name is the assertion message, so a failing row names itself; the last
			// error is read straight after each refused set.
			assertEquals(refused[i][0], "false", applet.LMSSetValue(refused[i][0], refused[i][1]));
			assertEquals(refused[i][0], refused[i][2], applet.LMSGetLastError());
		}
		// The diagnostic describes the most recent failure, which is the last row of the table,
		// and quotes its element and value.
		assertTrue(applet.LMSGetDiagnostic("").startsWith("LMSSetValue(\"cmi.interactions.0.time\", \"25:00:00\")"));

		// Setting the id at index 0 creates the interaction, after which its time (HH:MM:SS) and
		// its latency (with fractional seconds) are accepted.
		assertEquals("true", applet.LMSSetValue("cmi.interactions.0.id", "q1"));
		assertEquals("true", applet.LMSSetValue("cmi.interactions.0.time", "12:30:15"));
		assertEquals("true", applet.LMSSetValue("cmi.interactions.0.latency", "0000:01:30.5"));
		// The interaction id can be written but not read: reading it gives an empty string and
		// 404.
		assertEquals("", applet.LMSGetValue("cmi.interactions.0.id"));
		assertEquals("404", applet.LMSGetLastError());
		assertEquals("1", applet.LMSGetValue("cmi.interactions._count"));
		assertEquals("raw,min,max", applet.LMSGetValue("cmi.core.score._children"));
		// Asking for _count on an element that is not an array gives 203.
		assertEquals("", applet.LMSGetValue("cmi.core.student_name._count"));
		assertEquals("203", applet.LMSGetLastError());
		// A second LMSInitialize on a running session fails with 101.
		assertEquals("false", applet.LMSInitialize(""));
		assertEquals("101", applet.LMSGetLastError());
		assertEquals("true", applet.LMSFinish(""));
		AppletContainer.stop(applet);
	}

	@Test
	public void scorm2004SessionWithInteractions() throws Exception {
		// The SCORM 2004 API uses other codes than 1.2; for example, GetValue before Initialize
		// gives 122.
		Scorm13Applet applet = (Scorm13Applet) start(new Scorm13Applet(), "s13", null);
		assertEquals("", applet.GetValue("cmi.learner_name"));
		assertEquals("122", applet.GetLastError());
		assertEquals("true", applet.Initialize(""));
		assertEquals("Learner, Example", applet.GetValue("cmi.learner_name"));
		// Interactions and their nested objectives are filled in index order, after which _count
		// reports 2.
		assertEquals("true", applet.SetValue("cmi.interactions.0.id", "q1"));
		assertEquals("true", applet.SetValue("cmi.interactions.0.objectives.0.id", "obj1"));
		assertEquals("true", applet.SetValue("cmi.interactions.1.id", "q2"));
		assertEquals("2", applet.GetValue("cmi.interactions._count"));
		assertEquals("q2", applet.GetValue("cmi.interactions.1.id"));
		assertEquals("id,type,objectives,timestamp,correct_responses,weighting,learner_response,result,latency,description",
				applet.GetValue("cmi.interactions._children"));

		// Index 5 when only entries 0 and 1 exist skips entries, so the set fails with 351;
		// reading that missing entry then fails with 301.
		assertEquals("false", applet.SetValue("cmi.interactions.5.id", "q6"));
		assertEquals("351", applet.GetLastError());
		assertEquals("Array entries must be set in order; the index skips an entry.", applet.GetDiagnostic("351"));
		assertEquals("", applet.GetValue("cmi.interactions.5.id"));
		assertEquals("301", applet.GetLastError());
		assertEquals("false", applet.SetValue("cmi.learner_name", "Somebody"));
		assertEquals("404", applet.GetLastError());
		assertEquals("Data Model Element Is Read Only", applet.GetErrorString("404"));
		// cmi.exit can be written but not read (405), and an unknown element gives 401.
		assertEquals("", applet.GetValue("cmi.exit"));
		assertEquals("405", applet.GetLastError());
		assertEquals("", applet.GetValue("cmi.unknown"));
		assertEquals("401", applet.GetLastError());

		assertEquals("true", applet.Commit(""));
		assertEquals("true", applet.Terminate(""));
		// Commit after Terminate fails with 143.
		assertEquals("false", applet.Commit(""));
		assertEquals("143", applet.GetLastError());
		AppletContainer.stop(applet);

		// A new applet on s13 sees the earlier interaction and objective, so the next entry has to
		// be index 2, which makes the count 3.
		Scorm13Applet next = (Scorm13Applet) start(new Scorm13Applet(), "s13", null);
		assertEquals("true", next.Initialize(""));
		assertEquals("obj1", next.GetValue("cmi.interactions.0.objectives.0.id"));
		assertEquals("true", next.SetValue("cmi.interactions.2.id", "q3"));
		assertEquals("3", next.GetValue("cmi.interactions._count"));
		assertEquals("true", next.Terminate(""));
		AppletContainer.stop(next);
	}

	@Test
	public void iclAppletLoadsItsExitUrlOnStop() throws Exception {
		// The exit URL points back at the servlet with command=exit, so loading it leaves an exit
		// line in this session's report.
		IclApplet applet = (IclApplet) start(new IclApplet(), "icl", base + "/tracking?aicc_sid=icl&command=exit");
		assertEquals("true", applet.LMSInitialize(""));
		assertEquals("true", applet.LMSSetValue("cmi.core.lesson_status", "passed"));
		assertEquals("true", applet.LMSFinish(""));
		// The exit line appears only after stop, so the applet loads exit_url when it is stopped,
		// not on LMSFinish; this applet also logs in SCORM 1.2 mode.
		assertEquals("200\ninitialize scorm_v1p2\nterminate scorm_v1p2\n", status("icl"));
		AppletContainer.stop(applet);
		assertEquals("200\ninitialize scorm_v1p2\nterminate scorm_v1p2\nexit\n", status("icl"));
		String[][] parameterInfo = applet.getParameterInfo();
		// exit_url is the last entry of the applet's parameter info, and its type is URL.
		assertEquals("exit_url", parameterInfo[parameterInfo.length - 1][0]);
		assertEquals("URL", parameterInfo[parameterInfo.length - 1][1]);
	}
}
