/*
 * Stand-in for the vendor's JSF portlet base class, built on MyFaces's portlet support
 * (org.apache.myfaces.portlet.MyFacesGenericPortlet). The first view is the init parameter
 * "com.ibm.faces.portlet.page.view"; an action that puts a view path into the portlet session
 * under that name switches to that view. Help mode calls doHelp, then shows the page stored in
 * the portlet session under "com.ibm.faces.portlet.page.help" (by default the init parameter's page).
 */
package com.ibm.faces.webapp;

import java.io.IOException;

import javax.faces.context.FacesContext;
import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.UnavailableException;

import org.apache.myfaces.portlet.MyFacesGenericPortlet;

public class FacesGenericPortlet extends MyFacesGenericPortlet {

	public static final String PAGE_VIEW = "com.ibm.faces.portlet.page.view";

	public static final String PAGE_HELP = "com.ibm.faces.portlet.page.help";

	private static final String FACES_INIT_DONE = "org.apache.myfaces.webapp.StartupServletContextListener.FACES_INIT_DONE";

	protected void setDefaultView() throws UnavailableException {
		defaultView = getInitParameter(PAGE_VIEW);
		if (defaultView == null)
			super.setDefaultView();
	}

	/** MyFaces's listener (registered from its TLD) may have configured it already. */
	protected void initMyFaces() {
		if (portletContext.getAttribute(FACES_INIT_DONE) == null)
			super.initMyFaces();
	}

	public void processAction(ActionRequest request, ActionResponse response) throws PortletException {
		try {
			super.processAction(request, response);
		} catch (IOException e) {
			throw new PortletException(e);
		}
		PortletSession session = request.getPortletSession(false);
		String view = session == null ? null : (String) session.getAttribute(PAGE_VIEW);
		if (view != null) {
			session.removeAttribute(PAGE_VIEW);
			FacesContext context = (FacesContext) session.getAttribute(CURRENT_FACES_CONTEXT);
			session.removeAttribute(CURRENT_FACES_CONTEXT);
			if (context != null)
				context.release();
			response.setRenderParameter(VIEW_ID, view);
		}
	}

	protected void doDispatch(RenderRequest request, RenderResponse response) throws PortletException, IOException {
		if (!PortletMode.HELP.equals(request.getPortletMode())) {
			super.doDispatch(request, response);
			return;
		}
		doHelp(request, response);
		response.setContentType("text/html");
		String page = (String) request.getPortletSession().getAttribute(PAGE_HELP);
		getPortletContext().getRequestDispatcher(page).include(request, response);
	}

	protected void doHelp(RenderRequest request, RenderResponse response) throws PortletException, IOException {
		request.getPortletSession().setAttribute(PAGE_HELP, getInitParameter(PAGE_HELP));
	}
}
