/*
 * Stand-in for the portal's property-broker action request wrapper: the portal stand-in
 * (com.ibm.wps.portal.PortalServlet) hands every action request to the portlet as one of these.
 * It wraps an action request, lets parameters be set (the upload portlet adds the multipart
 * form fields), and shares its parameters with the request it wraps.
 */
package com.ibm.wps.propertybroker.standard.wrapper;

import com.ibm.wps.portal.PortalRequest;

import javax.portlet.ActionRequest;

public class ActionRequestWrapper extends PortalRequest implements ActionRequest {

	private ActionRequest request;

	public ActionRequestWrapper(ActionRequest request) {
		super((PortalRequest) request);
		this.request = request;
	}

	public ActionRequest getActionRequest() {
		return request;
	}

	public void setParameter(String name, String value) {
		params.put(name, new String[] { value });
	}
}
