/*
 * Stand-in for the portal server's PortletContext (part of the portal stand-in, see PortalServlet):
 * the web application's ServletContext seen as a portlet context; its dispatcher includes
 * servlet/JSP output into the portlet's render response.
 */
package com.ibm.wps.portal;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Set;

import javax.portlet.PortletContext;
import javax.portlet.PortletException;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PortalContextImpl implements PortletContext {

	private ServletContext context;

	public PortalContextImpl(ServletContext context) {
		this.context = context;
	}

	public PortletRequestDispatcher getRequestDispatcher(String path) {
		final RequestDispatcher dispatcher = context.getRequestDispatcher(path);
		if (dispatcher == null)
			return null;
		return new PortletRequestDispatcher() {
			public void include(RenderRequest request, RenderResponse response) throws PortletException, IOException {
				try {
					dispatcher.include((HttpServletRequest) request, (HttpServletResponse) response);
				} catch (ServletException e) {
					throw new PortletException(e.getMessage(), e.getRootCause() != null ? e.getRootCause() : e);
				}
			}
		};
	}

	/**
	 * Always null in this stub, even for a servlet that web.xml names, whereas a JSR 168 container
	 * returns a dispatcher for any servlet or JSP it can find by that name.
	 */
	public PortletRequestDispatcher getNamedDispatcher(String name) {
		return null;
	}

	public String getServerInfo() {
		// A fixed string in this stub; a JSR 168 container reports the name and version of the
		// container the portlet runs in.
		return "Portal stand-in/1.0";
	}

	public InputStream getResourceAsStream(String path) {
		return context.getResourceAsStream(path);
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public String getMimeType(String file) {
		return context.getMimeType(file);
	}

	public String getRealPath(String path) {
		return context.getRealPath(path);
	}

	public Set getResourcePaths(String path) {
		return context.getResourcePaths(path);
	}

	public URL getResource(String path) throws MalformedURLException {
		return context.getResource(path);
	}

	public Object getAttribute(String name) {
		return context.getAttribute(name);
	}

	public Enumeration getAttributeNames() {
		return context.getAttributeNames();
	}

	public String getInitParameter(String name) {
		return context.getInitParameter(name);
	}

	public Enumeration getInitParameterNames() {
		return context.getInitParameterNames();
	}

	public void log(String msg) {
		context.log(msg);
	}

	public void log(String message, Throwable throwable) {
		context.log(message, throwable);
	}

	public void removeAttribute(String name) {
		context.removeAttribute(name);
	}

	public void setAttribute(String name, Object object) {
		context.setAttribute(name, object);
	}

	public String getPortletContextName() {
		return context.getServletContextName();
	}
}
