package com.ibm.learning.CourseUpload.portlet;

import com.ibm.faces.webapp.FacesGenericPortlet;
import com.ibm.wkplc.utils.learningserver.LearningServerURL;
import com.ibm.wps.propertybroker.standard.wrapper.ActionRequestWrapper;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletException;

import org.apache.commons.fileupload.portlet.PortletFileUpload;

/**
 * Faces portlet that routes multipart requests through a wrapper so uploaded files and fields
 * reach the Faces layer.
 */
public class CoursePackageUpload extends FacesGenericPortlet {
		
	private static final String WM_JNDI_NAME = "wm/default";
	private static String LEARNINGSERVER_URL = "";
	private final static String CONTEXT_NAME = "com.ibm.websphere.naming.WsnInitialContextFactory";
	private Object mWorker;
	private InitialContext context;
	
	/**
	 * It has been overridden, so that it handles file upload from within the portlet.
	 */
	public void processAction(ActionRequest actionRequest, ActionResponse actionResponse)
			throws PortletException {
		// Multipart requests are wrapped; the cast requires the incoming request to be an
		// ActionRequestWrapper or a ClassCastException follows.
		if ( PortletFileUpload.isMultipartContent(actionRequest) ) {
			/*
			 * If the portlet request contains a file upload, pass on a wrapper that parses
			 * the multipart content into parameters and attributes.
			 */
			MultipartActionRequestWrapper wrapper = new MultipartActionRequestWrapper((ActionRequestWrapper) actionRequest);
			wrapper.setLearningURL(getURLOfLearningServer());
			wrapper.setWorkerManager(getWorkerManager());
			super.processAction((ActionRequest) wrapper, actionResponse);
		}
		else {
			super.processAction(actionRequest, actionResponse);
		}
	}

	/**
	 * Returns URL of LearningServer.
	 */
	private String getURLOfLearningServer() {
		// Empty string marks "not yet fetched"; a failed fetch leaves it empty so the next call
		// retries.
		if (LEARNINGSERVER_URL.equals(""))
			try {
				LEARNINGSERVER_URL = LearningServerURL.getLearningServerURLValue();
			}
			catch (Exception e) {
			}
		return LEARNINGSERVER_URL;
	}

	/**
	 * Returns Object to access registered work manager.
	 * 
	 * @return Object
	 */
	private Object getWorkerManager() {
		// Looks up again on every call; on a naming failure the previous value, possibly null, is
		// returned.
		try {
			mWorker = getInitialContext().lookup("wm/default");
		}
		catch (NamingException e) {
			e.printStackTrace();
		}
		return mWorker;
	}

	/**
	 * Built once with the WebSphere initial context factory and reused.
	 */
	private InitialContext getInitialContext() throws NamingException {
		if (context == null) {
			Hashtable hashtable = new Hashtable();
			hashtable
					.put("java.naming.factory.initial", "com.ibm.websphere.naming.WsnInitialContextFactory");
			context = new InitialContext(hashtable);
		}
		return context;
	}
}
