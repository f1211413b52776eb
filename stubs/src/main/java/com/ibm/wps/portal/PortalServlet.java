/*
 * Stand-in for the portal server that hosts the project's JSR 168 portlets.
 * Reads WEB-INF/portlet.xml, creates and initialises each portlet once, and gives each its page
 * <context>/portal/<portlet-name> (help mode: ?mode=help). A request to
 * <context>/portal/<portlet-name>/action runs processAction, then render with the action's render
 * parameters as the only parameters. The portlet's markup is written into a plain HTML page.
 * The signed-in user is the system property "portal.user" (default "admin"), handed to the
 * portlets as the portal's user object in request attribute "com.ibm.portal.puma.request-user"; the
 * user's language is the system property "portal.locale" (default "en").
 */
package com.ibm.wps.portal;

import com.ibm.wps.propertybroker.standard.wrapper.ActionRequestWrapper;
import com.ibm.wps.puma.User;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.portlet.Portlet;
import javax.portlet.PortletContext;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PortalServlet extends HttpServlet {

	public static final String USER_ATTRIBUTE = "com.ibm.portal.puma.request-user";

	private static Hashtable users = new Hashtable();

	private Map windows = new LinkedHashMap();

	public static String getUserName() {
		return System.getProperty("portal.user", "admin");
	}

	public static Locale getLocale() {
		return Locale.forLanguageTag(System.getProperty("portal.locale", "en").replace('_', '-'));
	}

	/** The portal's user object of the signed-in name, kept for the attributes the portlets cache on it. */
	public static User getUser() {
		synchronized (users) {
			User user = (User) users.get(getUserName());
			if (user == null) {
				user = new User(getUserName(), getLocale());
				users.put(getUserName(), user);
			}
			return user;
		}
	}

	public void init() throws ServletException {
		PortletContext context = new PortalContextImpl(getServletContext());
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(getServletContext().getResourceAsStream("/WEB-INF/portlet.xml"));
			NodeList portlets = doc.getElementsByTagName("portlet");
			for (int i = 0; i < portlets.getLength(); i++) {
				Element portlet = (Element) portlets.item(i);
				Map initParams = new HashMap();
				NodeList params = portlet.getElementsByTagName("init-param");
				for (int p = 0; p < params.getLength(); p++)
					initParams.put(text((Element) params.item(p), "name"), text((Element) params.item(p), "value"));
				PortletWindow window = new PortletWindow(text(portlet, "portlet-name"), text(portlet, "title"),
						initParams, context);
				window.portlet = (Portlet) Class.forName(text(portlet, "portlet-class")).newInstance();
				window.portlet.init(window);
				windows.put(window.getPortletName(), window);
			}
		} catch (Exception e) {
			throw new ServletException("portlet.xml: " + e, e);
		}
	}

	private static String text(Element parent, String tag) {
		NodeList list = parent.getElementsByTagName(tag);
		return list.getLength() == 0 ? null : list.item(0).getFirstChild().getNodeValue().trim();
	}

	public void destroy() {
		for (Iterator i = windows.values().iterator(); i.hasNext();)
			((PortletWindow) i.next()).portlet.destroy();
	}

	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		if (request.getCharacterEncoding() == null)
			request.setCharacterEncoding("UTF-8");
		String path = request.getPathInfo() == null ? "" : request.getPathInfo();
		String[] parts = path.length() > 1 ? path.substring(1).split("/") : new String[0];
		PortletWindow window = parts.length == 0 ? null : (PortletWindow) windows.get(parts[0]);
		if (parts.length == 0) {
			writeIndex(request, response);
			return;
		}
		if (window == null || parts.length > 2 || (parts.length == 2 && !"action".equals(parts[1]))) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		request.setAttribute(USER_ATTRIBUTE, getUser());
		Map params = new HashMap(request.getParameterMap());
		PortletMode mode = PortletMode.VIEW;
		try {
			if (parts.length == 2) {
				PortalActionResponse actionResponse = new PortalActionResponse();
				// The action request is always in VIEW mode in this stub, because
				// PortalRequest.Action fixes it, even when the action comes from the help page; a
				// JSR 168 portal hands processAction the portlet's current mode.
				window.portlet.processAction(new ActionRequestWrapper(new PortalRequest.Action(request, window, params)),
						actionResponse);
				if (actionResponse.redirect != null) {
					response.sendRedirect(actionResponse.redirect);
					return;
				}
				params = actionResponse.renderParams;
				// Unless the action called setPortletMode, this is VIEW, the default in
				// PortalActionResponse, so the render after an action leaves help mode; a JSR 168
				// portal keeps the current mode.
				mode = actionResponse.mode;
			} else {
				String[] modeParam = (String[]) params.remove("mode");
				if (modeParam != null && "help".equals(modeParam[0]))
					mode = PortletMode.HELP;
			}
			PortalRequest renderRequest = new PortalRequest.Render(request, window, mode, params);
			PortalResponse renderResponse = new PortalResponse(response, renderRequest);
			window.portlet.render((PortalRequest.Render) renderRequest, renderResponse);
			writePage(request, response, window, renderResponse);
		} catch (PortletException e) {
			throw new ServletException(e.getMessage(), e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
		}
	}

	private void writePage(HttpServletRequest request, HttpServletResponse response, PortletWindow window,
			PortalResponse renderResponse) throws IOException {
		String title = escape(renderResponse.getTitle() != null ? renderResponse.getTitle() : window.getTitle());
		String page = request.getContextPath() + window.getPagePath();
		response.setContentType("text/html; charset=UTF-8");
		PrintWriter out = response.getWriter();
		out.println("<html><head><title>" + title + "</title></head><body>");
		out.println("<p><a href=\"" + request.getContextPath() + "/portal/\">Portal</a> | <a href=\"" + page
				+ "\">View</a> | <a href=\"" + page + "?mode=help\">Help</a> | " + escape(getUserName()) + "</p>");
		out.println("<h1>" + title + "</h1>");
		out.println("<div id=\"" + window.getNamespace() + "\">");
		out.println(renderResponse.getMarkup());
		out.println("</div></body></html>");
	}

	private void writeIndex(HttpServletRequest request, HttpServletResponse response) throws IOException {
		response.setContentType("text/html; charset=UTF-8");
		PrintWriter out = response.getWriter();
		out.println("<html><head><title>Portal</title></head><body><h1>Portal</h1><ul>");
		for (Iterator i = windows.values().iterator(); i.hasNext();) {
			PortletWindow window = (PortletWindow) i.next();
			out.println("<li><a href=\"" + request.getContextPath() + window.getPagePath() + "\">"
					+ escape(window.getTitle()) + "</a></li>");
		}
		out.println("</ul></body></html>");
	}

	private static String escape(String text) {
		return text == null ? "" : text.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll("\"", "&quot;");
	}
}
