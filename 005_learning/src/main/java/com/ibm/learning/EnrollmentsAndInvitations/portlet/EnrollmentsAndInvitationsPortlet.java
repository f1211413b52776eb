/*
 * Builds a locale-specific help page path and stores it in the portlet session for the help mode.
 * The path is the fixed help root, the request locale and the value of the page-help init
 * parameter.
 */
package com.ibm.learning.EnrollmentsAndInvitations.portlet;

import com.ibm.faces.webapp.FacesGenericPortlet;

import java.io.IOException;

import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

public class EnrollmentsAndInvitationsPortlet extends FacesGenericPortlet{

	public void doHelp(RenderRequest request, RenderResponse response) throws PortletException, IOException {
		StringBuffer helpBuf = new StringBuffer();
		String locale = request.getLocale().toString();
		// The locale is appended with no separator, so the init parameter's value follows it
		// directly, e.g. locale en_US gives the root ending "content/en_US" plus that value.
		helpBuf.append("/html/view/help/content/" + locale);
		helpBuf.append(getInitParameter("com.ibm.faces.portlet.page.help"));
		request.getPortletSession().setAttribute("com.ibm.faces.portlet.page.help", helpBuf.toString());
	}
}
