/*
 * Stand-in for the portal server's portlet URL (part of the portal stand-in, see PortalServlet):
 * points back at the portlet's page, <context>/portal/<name> for a render,
 * <context>/portal/<name>/action for an action, with the parameters in the query and
 * "mode=help" for help mode.
 */
package com.ibm.wps.portal;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.portlet.PortletMode;
import javax.portlet.PortletURL;
import javax.portlet.WindowState;

public class PortalURL implements PortletURL {

	private String base;
	private PortletMode mode;
	private Map params = new LinkedHashMap();

	public PortalURL(String contextPath, PortletWindow window, boolean action) {
		base = contextPath + window.getPagePath() + (action ? "/action" : "");
	}

	/**
	 * Ignored: the URL carries no window state, though JSR 168 applies it on activation.
	 */
	public void setWindowState(WindowState state) {
	}

	public void setPortletMode(PortletMode mode) {
		this.mode = mode;
	}

	public void setParameter(String name, String value) {
		params.put(name, new String[] { value });
	}

	public void setParameter(String name, String[] values) {
		params.put(name, values);
	}

	public void setParameters(Map parameters) {
		params.clear();
		params.putAll(parameters);
	}

	public void setSecure(boolean secure) {
	}

	public String toString() {
		StringBuffer url = new StringBuffer(base);
		char sep = '?';
		if (mode != null && !PortletMode.VIEW.equals(mode)) {
			url.append("?mode=").append(mode);
			sep = '&';
		}
		try {
			for (Iterator i = params.entrySet().iterator(); i.hasNext();) {
				Map.Entry e = (Map.Entry) i.next();
				String[] values = (String[]) e.getValue();
				for (int v = 0; v < values.length; v++) {
					url.append(sep).append(URLEncoder.encode((String) e.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(values[v], "UTF-8"));
					sep = '&';
				}
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e.toString());
		}
		return url.toString();
	}
}
