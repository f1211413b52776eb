/*
 * Stands in for the LMS's tracking server, the URL that the tracking applets get as their
 * aicc_url parameter. It answers "initialize" with the CMI data model of the tracking type
 * (scorm_v1p2, scorm_v1p3; the data files next to this class for a new attempt), keeps the
 * data model that "commit" and "terminate" post as scorm_data and answers the next
 * "initialize" with it, and takes "exit", the ICL applet's exit URL. One learner; attempts
 * are told apart by the aicc_sid parameter. "status" lists the commands an attempt received.
 */
package com.ibm.workplace.learning.lms.tracking;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TrackingServlet extends HttpServlet {

	private final Map dataModels = new HashMap();
	private final Map commands = new HashMap();

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		doPost(request, response);
	}

	protected synchronized void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		request.setCharacterEncoding("UTF-8");
		String command = request.getParameter("command");
		String type = request.getParameter("type");
		String sid = request.getParameter("aicc_sid") == null ? "" : request.getParameter("aicc_sid");
		List received = (List) commands.get(sid);
		if (received == null) {
			received = new ArrayList();
			commands.put(sid, received);
		}
		String reply = "true";
		if ("status".equals(command)) {
			StringBuffer buffer = new StringBuffer();
			for (Iterator i = received.iterator(); i.hasNext();)
				buffer.append(i.next()).append('\n');
			reply = buffer.toString();
		} else if ("exit".equals(command)) {
			received.add(command);
		} else if (!"scorm_v1p2".equals(type) && !"scorm_v1p3".equals(type)) {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, "unknown tracking type " + type);
			return;
		} else if ("initialize".equals(command)) {
			received.add(command + " " + type);
			String dataModel = (String) dataModels.get(sid + " " + type);
			if (dataModel == null)
				dataModel = read(getClass().getResourceAsStream(type + ".xml"));
			response.setContentType("text/xml; charset=UTF-8");
			response.getWriter().write(dataModel);
			return;
		} else if ("commit".equals(command) || "terminate".equals(command)) {
			received.add(command + " " + type);
			try {
				dataModels.put(sid + " " + type, clean(request.getParameter("scorm_data")));
			} catch (Exception e) {
				response.sendError(HttpServletResponse.SC_BAD_REQUEST, "scorm_data: " + e);
				return;
			}
		} else {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, "unknown command " + command);
			return;
		}
		response.setContentType("text/plain; charset=UTF-8");
		response.getWriter().write(reply);
	}

	/** Parses the posted data model and drops the applet's dirty marks. */
	private static String clean(String xml) throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
				new ByteArrayInputStream(xml.getBytes("UTF-8")));
		NodeList elements = document.getElementsByTagName("*");
		for (int i = 0; i < elements.getLength(); i++)
			((Element) elements.item(i)).removeAttribute("dirty");
		StringWriter writer = new StringWriter();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(writer));
		return writer.toString();
	}

	private static String read(InputStream in) throws IOException {
		try {
			byte[] bytes = new byte[8192];
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int n; (n = in.read(bytes)) > 0;)
				out.write(bytes, 0, n);
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
