package com.ibm.learning.spreadsheetdataloader.portlet;

import com.ibm.faces.webapp.FacesGenericPortlet;
import com.ibm.learning.CourseUpload.portlet.MultipartActionRequestWrapper;
import com.ibm.wps.propertybroker.standard.wrapper.ActionRequestWrapper;

import java.io.IOException;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.apache.commons.fileupload.portlet.PortletFileUpload;

/**
 * The spreadsheet data loader portlet: a faces portlet that passes a multipart upload on as a
 * wrapper holding the uploaded file and the form fields.
 */
public class BulkPortlet extends FacesGenericPortlet {

	/** The namespace of the portlet's page; the upload form sits in a naming container of that id. */
	public static String PORTLET_NAMESPACE;

	public void processAction(ActionRequest actionRequest, ActionResponse actionResponse) throws PortletException {
		// The wrapper gives the faces code the uploaded file and the form fields. The cast
		// requires the portal's request to be an ActionRequestWrapper.
		if (PortletFileUpload.isMultipartContent(actionRequest)) {
			super.processAction((ActionRequest) new MultipartActionRequestWrapper((ActionRequestWrapper) actionRequest),
					actionResponse);
		}
		else {
			super.processAction(actionRequest, actionResponse);
		}
	}

	protected void doDispatch(RenderRequest request, RenderResponse response) throws PortletException, IOException {
		// The field is static, so it holds the namespace of the latest render of any instance.
		PORTLET_NAMESPACE = response.getNamespace();
		super.doDispatch(request, response);
	}
}
