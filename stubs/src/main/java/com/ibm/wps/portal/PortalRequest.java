/*
 * Stand-in for the portal server's portlet request (part of the portal stand-in, see PortalServlet):
 * a javax.portlet request and an HttpServletRequest at once, over the HTTP request of the page.
 * Its parameters are the portlet's own (the action's form, or the render parameters of the
 * action before it); its session is the portlet's (PortalSession); user and locale are the portal's.
 */
package com.ibm.wps.portal;

import java.io.IOException;
import java.io.InputStream;
import java.security.Principal;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;

import javax.portlet.ActionRequest;
import javax.portlet.PortalContext;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.WindowState;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class PortalRequest extends HttpServletRequestWrapper implements PortletRequest {

	protected PortletWindow window;
	protected PortletMode mode;
	/** String -> String[]; shared with the wrappers made of this request */
	protected Map params;

	public PortalRequest(HttpServletRequest request, PortletWindow window, PortletMode mode, Map params) {
		super(request);
		this.window = window;
		this.mode = mode;
		this.params = params;
	}

	/** A wrapper of another portal request that shares its window, mode and parameters. */
	protected PortalRequest(PortalRequest request) {
		this(request, request.window, request.mode, request.params);
	}

	public String getParameter(String name) {
		String[] values = (String[]) params.get(name);
		return values == null || values.length == 0 ? null : values[0];
	}

	public String[] getParameterValues(String name) {
		return (String[]) params.get(name);
	}

	public Enumeration getParameterNames() {
		return Collections.enumeration(params.keySet());
	}

	public Map getParameterMap() {
		return Collections.unmodifiableMap(params);
	}

	public PortletSession getPortletSession() {
		return getPortletSession(true);
	}

	public PortletSession getPortletSession(boolean create) {
		javax.servlet.http.HttpSession session = getSession(create);
		return session == null ? null : new PortalSession(session, window);
	}

	public PortletMode getPortletMode() {
		return mode;
	}

	public WindowState getWindowState() {
		return WindowState.NORMAL;
	}

	public boolean isWindowStateAllowed(WindowState state) {
		return true;
	}

	/**
	 * Fixed to view and help in this stub, unlike a Portlet API container, which answers from the
	 * modes the portlet declares.
	 */
	public boolean isPortletModeAllowed(PortletMode mode) {
		return PortletMode.VIEW.equals(mode) || PortletMode.HELP.equals(mode);
	}

	/**
	 * Null in this stub, unlike a Portlet API container, which returns the portlet's preferences.
	 */
	public PortletPreferences getPreferences() {
		return null;
	}

	public PortalContext getPortalContext() {
		return null;
	}

	public String getProperty(String name) {
		return getHeader(name);
	}

	public Enumeration getProperties(String name) {
		return getHeaders(name);
	}

	public Enumeration getPropertyNames() {
		return getHeaderNames();
	}

	public String getResponseContentType() {
		return "text/html";
	}

	public Enumeration getResponseContentTypes() {
		return Collections.enumeration(Collections.singletonList("text/html"));
	}

	public Locale getLocale() {
		return PortalServlet.getLocale();
	}

	public Enumeration getLocales() {
		return Collections.enumeration(Collections.singletonList(getLocale()));
	}

	public String getRemoteUser() {
		return PortalServlet.getUserName();
	}

	public Principal getUserPrincipal() {
		return new Principal() {
			public String getName() {
				return PortalServlet.getUserName();
			}
		};
	}

	/** ActionRequest's body (the upload parses it). */
	public InputStream getPortletInputStream() throws IOException {
		return getInputStream();
	}

	/** The request of a render. */
	public static class Render extends PortalRequest implements RenderRequest {
		public Render(HttpServletRequest request, PortletWindow window, PortletMode mode, Map params) {
			super(request, window, mode, params);
		}
	}

	/** The request of an action (the portal hands it to the portlet inside an ActionRequestWrapper). */
	public static class Action extends PortalRequest implements ActionRequest {
		public Action(HttpServletRequest request, PortletWindow window, Map params) {
			super(request, window, PortletMode.VIEW, params);
		}
	}
}
