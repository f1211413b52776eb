/*
 * Stand-in for the portal server's action response (part of the portal stand-in, see PortalServlet):
 * keeps the render parameters, portlet mode and redirect that the action sets, for the portal
 * to carry into the render that follows.
 */
package com.ibm.wps.portal;

import java.util.HashMap;
import java.util.Map;

import javax.portlet.ActionResponse;
import javax.portlet.PortletMode;
import javax.portlet.WindowState;

public class PortalActionResponse implements ActionResponse {

	Map renderParams = new HashMap();
	PortletMode mode = PortletMode.VIEW;
	String redirect;

	/**
	 * The window state is dropped in this stub, unlike a Portlet API container, which keeps it for
	 * the next render.
	 */
	public void setWindowState(WindowState state) {
	}

	public void setPortletMode(PortletMode mode) {
		this.mode = mode;
	}

	public void sendRedirect(String location) {
		redirect = location;
	}

	public void setRenderParameters(Map parameters) {
		renderParams = new HashMap(parameters);
	}

	public void setRenderParameter(String key, String value) {
		renderParams.put(key, new String[] { value });
	}

	public void setRenderParameter(String key, String[] values) {
		renderParams.put(key, values);
	}

	public void addProperty(String key, String value) {
	}

	public void setProperty(String key, String value) {
	}

	public String encodeURL(String path) {
		return path;
	}
}
