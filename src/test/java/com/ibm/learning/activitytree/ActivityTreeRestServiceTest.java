/*
 * Tests the activity-tree REST service over HTTP: every call goes through call, and xml adds the
 * .xml suffix and splits off the status line, so each test asserts on the status and then on the
 * XML body. Reads, updates of metadata and sequencing, create-update-delete of nested collections,
 * HTML rendering and error statuses are each covered by their own test.
 */
package com.ibm.learning.activitytree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.learning.testsupport.WebAppServer;

import org.junit.Test;

/**
 * The activity-tree REST service in the running webapp, over the seed courses of the persistence
 * stand-in (Workplace Safety A1 > A2, A3 > A4; Data Basics B1 > B2, B3; draft C1).
 */
public class ActivityTreeRestServiceTest {

	private static final String REST = "/rest/activitytree";

	private static String call(String method, String uri, String body) throws Exception {
		// A content type is sent only with a body, so GET and DELETE go without one.
		return WebAppServer.call(method, REST + uri, null, body, body == null ? null : "application/xml; charset=UTF-8");
	}

	private static String xml(String method, String uri, String body, int status) throws Exception {
		String answer = call(method, uri + ".xml", body);
		// The answer's first line is the status code; passing the whole answer as the message
		// shows the body when the status differs.
		assertEquals(answer, String.valueOf(status), answer.substring(0, answer.indexOf('\n')));
		return answer.substring(answer.indexOf('\n') + 1);
	}

	@Test
	public void listsRootActivitiesAndReadsAnActivityWithParentAndChildren() throws Exception {
		String roots = xml("GET", "/", null, 200);
		// Expects root B1 listed before A1, and the draft C1 left out of the root list.
		assertTrue(roots, roots.indexOf("uri=\"/B1\"") < roots.indexOf("uri=\"/A1\"") && roots.contains("<title>Workplace Safety</title>"));
		assertFalse(roots, roots.contains("/C1"));

		String a3 = xml("GET", "/A3", null, 200);
		assertTrue(a3, a3.matches("(?s).*<title>Fire Safety</title>\\s*<parent>\\s*<activity uri=\"/A1\">.*"));
		assertTrue(a3, a3.matches("(?s).*<children>\\s*<activity uri=\"/A4\">\\s*<title>Fire Safety Quiz</title>.*"));
	}

	@Test
	public void updatesMetadataAndSequencing() throws Exception {
		String metadata = xml("GET", "/B1/metadata", null, 200);
		assertTrue(metadata, metadata.contains("<identifier>data</identifier>") && metadata.contains("<learning-time>PT1H</learning-time>"));
		// Puts back the read metadata with title and learning time changed; the next reads show
		// the new time and the new title on the activity itself.
		xml("PUT", "/B1/metadata", metadata.replace("Data Basics", "Data Essentials").replace("PT1H", "PT1H30M"), 200);
		assertTrue(xml("GET", "/B1/metadata", null, 200).contains("<learning-time>PT1H30M</learning-time>"));
		assertTrue(xml("GET", "/B1", null, 200).contains("<title>Data Essentials</title>"));

		String sequencing = xml("GET", "/A1/sequencing", null, 200);
		assertTrue(sequencing, sequencing.contains("<limit-attempts>3</limit-attempts>") && sequencing.contains("<flow>true</flow>"));
		// Same round trip for sequencing: the attempt limit 3 becomes 5 and forward-only is
		// switched on.
		xml("PUT", "/A1/sequencing", sequencing.replace(">3<", ">5<").replace("<forward-only>false", "<forward-only>true"), 200);
		sequencing = xml("GET", "/A1/sequencing", null, 200);
		assertTrue(sequencing, sequencing.contains("<limit-attempts>5</limit-attempts>") && sequencing.contains("<forward-only>true</forward-only>"));
	}

	/**
	 * Reads item from list, posts a copy with value changed to created, updates that copy to
	 * updated, deletes it.
	 */
	private static void crud(String list, String item, String value, String created, String updated) throws Exception {
		String original = xml("GET", list + "/" + item, null, 200);
		assertTrue(original, original.contains(value));
		String answer = xml("POST", list, original.replace(value, created), 200);
		int at = answer.indexOf(created);
		assertTrue(answer, at > 0 && answer.contains(value));
		// The greedy regex keeps the last uri attribute before the created text, which is the new
		// item's: for a prefix ending in uri="/L/N"><v> it yields /L/N.
		String uri = answer.substring(0, at).replaceAll("(?s).*uri=\"([^\"]*)\".*", "$1");
		assertTrue(xml("GET", uri, null, 200).contains(created));

		xml("PUT", uri, original.replace(value, updated), 200);
		answer = xml("GET", uri, null, 200);
		assertTrue(answer, answer.contains(updated) && !answer.contains(created));

		xml("DELETE", uri, null, 200);
		// After DELETE the item reads as 404, and the list no longer holds the updated value.
		xml("GET", uri, null, 404);
		assertFalse(xml("GET", list, null, 200).contains(updated));
	}

	@Test
	public void editsMetadataCollections() throws Exception {
		// Each call runs crud on one metadata collection of A1, with the value swapped in the
		// item's XML text.
		crud("/A1/text", "TX2", "Arbeitssicherheit", "Seguridad", "Sicurezza");
		crud("/A1/keyword", "KW2", ">fire<", ">smoke<", ">flame<");
		crud("/A1/requirement", "RQ1", ">any<", ">firefox<", ">chrome<");
		crud("/A1/language", "LG1", "en-US", "fr-FR", "it-IT");
		crud("/A1/annotation", "AN1", "Reviewed for 2024.", "Checked.", "Rechecked.");
		crud("/A1/contributor", "CB1", "J. Smith", "A. Jones", "B. Brown");
	}

	@Test
	public void editsObjectivesTheirTextsAndMaps() throws Exception {
		crud("/A1/objective", "OB1", "safety-passed", "quiz-done", "quiz-passed");
		// Nested lists under an objective use the same crud path, with the parent id in the list
		// URI.
		crud("/A1/objective/OB1/text", "OT1", ">Passed<", ">Done<", ">Finished<");
		crud("/A1/objective/OB1/map", "OM1", "global-safety", "global-new", "global-other");
	}

	@Test
	public void editsSequencingAndRollupRulesWithTheirConditions() throws Exception {
		crud("/A1/sequencing/rule", "SR1", ">skip<", ">disabled<", ">hidden from choice<");
		crud("/A1/sequencing/rule/SR1/condition", "SC1", ">satisfied<", ">attempted<", ">completed<");
		crud("/A1/sequencing/rolluprule", "RR1", ">satisfied<", ">completed<", ">incomplete<");
		crud("/A1/sequencing/rolluprule/RR1/condition", "RC1", ">satisfied<", ">attempted<", ">completed<");
	}

	@Test
	public void showsHtmlThroughTheStylesheetUnlessXmlIsAsked() throws Exception {
		String html = call("GET", "/A3", null);
		// Without .xml the service answers HTML from the stylesheet, with links to the parent and
		// to its own metadata but none to the child's metadata.
		assertTrue(html, html.startsWith("200\n<html>") && html.contains("src=\"/scripts/activitytree.js\""));
		assertTrue(html, html.contains("<a href=\"/rest/activitytree/A1\">") && html.contains("Fire Safety Quiz"));
		assertTrue(html, html.contains("<a href=\"/rest/activitytree/A3/metadata\">") && html.indexOf("/A4/metadata") < 0);
		assertTrue(xml("GET", "/A3", null, 200).contains("<activity uri=\"/A4\">"));
	}

	@Test
	public void mapsErrorsToStatuses() throws Exception {
		// An unknown activity or sub-resource gives 404, and a method a resource does not take
		// gives 405.
		xml("GET", "/nowhere", null, 404);
		xml("GET", "/A1/bogus", null, 404);
		xml("DELETE", "/A1/metadata", null, 405);
		xml("POST", "/A1", "<activity-tree-rest-service/>", 405);
		// OPTIONS gets 400 rather than 405; the bodies after it, broken XML, a wrong root and a
		// wrong child element, each get 400 too.
		assertTrue(call("OPTIONS", "/A1.xml", null).startsWith("400\n"));
		xml("PUT", "/A1/keyword/KW1", "<activity-tree-rest-service><keyword", 400);
		xml("PUT", "/A1/keyword/KW1", "<wrong-root><keyword language=\"en\">x</keyword></wrong-root>", 400);
		xml("POST", "/A1/keyword", "<activity-tree-rest-service><text/></activity-tree-rest-service>", 400);
	}
}
