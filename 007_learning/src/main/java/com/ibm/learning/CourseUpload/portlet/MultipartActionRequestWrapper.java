package com.ibm.learning.CourseUpload.portlet;

import com.ibm.wps.propertybroker.standard.wrapper.ActionRequestWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.portlet.ActionRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.portlet.PortletFileUpload;

/**
 * Parses the multipart body once at construction and copies form fields into parameters and files
 * into attributes of the wrapped request.
 */
public class MultipartActionRequestWrapper extends ActionRequestWrapper implements ActionRequest {

	/**
	 * Maps form field names to parameter values.
	 */
	private Map formParameters;

	/**
	 * Maps file parameters to the corresponding FileItem objects.
	 */
	private Map fileParameters;
	
	/**
	 * Responsible for URL property of LearningServer
	 */
	private String learningURL;
	
	/**
	 * Responsible for WorkerManager
	 */
	private Object workerManager;

	public MultipartActionRequestWrapper(ActionRequestWrapper wrapper) {
		super(wrapper);
		DiskFileItemFactory factory = new DiskFileItemFactory();
		PortletFileUpload upload = new PortletFileUpload(factory);
		List items = null;
		try {
			// A parse failure is only printed; items stays null and the wrapper carries no form or
			// file values.
			items = upload.parseRequest(wrapper.getActionRequest());
		}
		catch (FileUploadException e) {
			e.printStackTrace();
		}
		// Maps are created before the null check so getters never return null.
		formParameters = new HashMap();
		fileParameters = new HashMap();
		if (items == null)
			return;
		for (int i = 0; i < items.size(); i++) {
			FileItem item = (FileItem) items.get(i);
			if ( item.isFormField() ) {
				// A repeated field name keeps only the last value.
				formParameters.put(item.getFieldName(), item.getString());
				wrapper.setParameter(item.getFieldName(), item.getString());
			}
			else {
				fileParameters.put(item.getFieldName(), item);
				// Uploaded files are exposed as request attributes keyed by field name.
				wrapper.setAttribute(item.getFieldName(), item);
			}
		}
	}
	
	public Map getFileParameters() {
		return fileParameters;
	}
	/**
	 * Returns URL of LearningServer
	 * @return String
	 */
	public String getLearningURL() {
		return learningURL;
	}
	
	/**
	 * Sets URL of Learningserver
	 * @param learningURL
	 */
	public void setLearningURL(String learningURL) {
		this.learningURL = learningURL;
	}

	/**
	 * Returns Handle to reach WorkerManager
	 * @return Object
	 */
	public Object getWorkerManager() {
		return workerManager;
	}

	/**
	 * Sets Handle to reach WorkerManager
	 */
	public void setWorkerManager(Object mWorker) {
		this.workerManager = mWorker;
	}

}
