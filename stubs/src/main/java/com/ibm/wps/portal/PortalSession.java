/*
 * Stand-in for the portal server's portlet session (part of the portal stand-in, see PortalServlet):
 * a PortletSession and an HttpSession at once, over the HTTP session. Attributes without a scope
 * are in the portlet's scope and live in the HTTP session as "javax.portlet.p.<namespace>?<name>"
 * (as JSR 168 names them, which the project's servlets read); application scope is the HTTP
 * session's own names.
 */
package com.ibm.wps.portal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.portlet.PortletContext;
import javax.portlet.PortletSession;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

public class PortalSession implements PortletSession, HttpSession {

	private HttpSession session;
	private PortletWindow window;

	public PortalSession(HttpSession session, PortletWindow window) {
		this.session = session;
		this.window = window;
	}

	/** The HTTP session name of a portlet-scope attribute. */
	public static String scopedName(String namespace, String name) {
		return "javax.portlet.p." + namespace + "?" + name;
	}

	private String name(String name, int scope) {
		return scope == PORTLET_SCOPE ? scopedName(window.getNamespace(), name) : name;
	}

	public Object getAttribute(String name) {
		return getAttribute(name, PORTLET_SCOPE);
	}

	public Object getAttribute(String name, int scope) {
		return session.getAttribute(name(name, scope));
	}

	public void setAttribute(String name, Object value) {
		setAttribute(name, value, PORTLET_SCOPE);
	}

	public void setAttribute(String name, Object value, int scope) {
		session.setAttribute(name(name, scope), value);
	}

	public void removeAttribute(String name) {
		removeAttribute(name, PORTLET_SCOPE);
	}

	public void removeAttribute(String name, int scope) {
		session.removeAttribute(name(name, scope));
	}

	public Enumeration getAttributeNames() {
		return getAttributeNames(PORTLET_SCOPE);
	}

	public Enumeration getAttributeNames(int scope) {
		if (scope != PORTLET_SCOPE)
			return session.getAttributeNames();
		String prefix = scopedName(window.getNamespace(), "");
		List names = new ArrayList();
		for (Enumeration e = session.getAttributeNames(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			if (name.startsWith(prefix))
				names.add(name.substring(prefix.length()));
		}
		return Collections.enumeration(names);
	}

	public PortletContext getPortletContext() {
		return window.getPortletContext();
	}

	public ServletContext getServletContext() {
		return session.getServletContext();
	}

	public long getCreationTime() {
		return session.getCreationTime();
	}

	public String getId() {
		return session.getId();
	}

	public long getLastAccessedTime() {
		return session.getLastAccessedTime();
	}

	public int getMaxInactiveInterval() {
		return session.getMaxInactiveInterval();
	}

	public void setMaxInactiveInterval(int interval) {
		session.setMaxInactiveInterval(interval);
	}

	public void invalidate() {
		session.invalidate();
	}

	public boolean isNew() {
		return session.isNew();
	}

	public javax.servlet.http.HttpSessionContext getSessionContext() {
		return null;
	}

	/**
	 * HttpSession calls use portlet scope here, so getValue, putValue and getValueNames see only
	 * this window's prefixed names, not the whole HTTP session.
	 */
	public Object getValue(String name) {
		return getAttribute(name);
	}

	public String[] getValueNames() {
		return (String[]) Collections.list(getAttributeNames()).toArray(new String[0]);
	}

	public void putValue(String name, Object value) {
		setAttribute(name, value);
	}

	public void removeValue(String name) {
		removeAttribute(name);
	}
}
