/*
 * Stand-in for the portal server's portlet window and PortletConfig (part of the portal stand-in,
 * see PortalServlet): one portlet of WEB-INF/portlet.xml with its init parameters, its title
 * (the resource bundle holds javax.portlet.title), its namespace and its page /portal/<name>.
 */
package com.ibm.wps.portal;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.portlet.Portlet;
import javax.portlet.PortletConfig;
import javax.portlet.PortletContext;

public class PortletWindow implements PortletConfig {

	private String name;
	private String title;
	private Map initParams;
	private PortletContext context;
	Portlet portlet;

	public PortletWindow(String name, String title, Map initParams, PortletContext context) {
		this.name = name;
		this.title = title;
		this.initParams = initParams;
		this.context = context;
	}

	public String getPortletName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	/** "PC_" and the portlet name, letters and digits only. */
	public String getNamespace() {
		return "PC_" + name.replaceAll("[^A-Za-z0-9]", "_");
	}

	/** The page of the portlet, below the context path. */
	public String getPagePath() {
		return "/portal/" + name;
	}

	public PortletContext getPortletContext() {
		return context;
	}

	public String getInitParameter(String name) {
		return (String) initParams.get(name);
	}

	public Enumeration getInitParameterNames() {
		return Collections.enumeration(initParams.keySet());
	}

	/**
	 * The locale is ignored: every locale gets the same title, where JSR 168 picks the bundle per
	 * locale.
	 */
	public ResourceBundle getResourceBundle(Locale locale) {
		return new ResourceBundle() {
			protected Object handleGetObject(String key) {
				return "javax.portlet.title".equals(key) || "javax.portlet.short-title".equals(key) ? title : null;
			}

			public Enumeration getKeys() {
				return Collections.enumeration(Collections.singletonList("javax.portlet.title"));
			}
		};
	}
}
