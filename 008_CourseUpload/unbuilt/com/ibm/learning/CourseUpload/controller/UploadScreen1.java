/*
 * Receives an uploaded course package from a multipart portlet request, imports it through
 * UtilityServiceDelegate, and records the outcome in the shared packageBean. continueAction pulls
 * the file item, copy writes it to a local file, and processUpload sends it to the service. On
 * success, processUpload stores the master's metadata and oid; on failure, it sets the duplicate
 * or import flag. The metadata and oid stored on the bean are what NewCourse later reads when it
 * moves the master into a folder.
 */
package com.ibm.learning.CourseUpload.controller;

import com.ibm.learning.CourseUpload.bean.PackageBean;
import com.ibm.learning.CourseUpload.portlet.MultipartActionRequestWrapper;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.workplace.learning.lms.data.utility.UploadMasterInfo;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.UtilityServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.UtilityServiceDelegateFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;

import org.apache.commons.fileupload.FileItem;

public class UploadScreen1 extends LearningPageCodeBase {

	private static final String CONTINUE = "continue";
	private static final String ERROR = "error";
	
	/**
	 * Form field name of the uploaded package in the multipart request.
	 */
	private static final String PACKAGE_ID = "fulCoursePkg";
	/**
	 * Portlet session key, set to "implicit" when the service reports an implicit update and
	 * cleared otherwise.
	 */
	private static final String UPLOADING_AS = "uploadingAs";
	private static final String RESOURCE_NAME = "nls.CourseUploadPortletResourceWiz";

	private boolean failure;
	private List alreadyUploaded;
	private PackageBean packageBean;
	private ResourceBundle resource;

	/**
	 * Returns "continue" when no file was sent or the import succeeded, "" to stay on the page
	 * when the import failed, and "error" if copying the file throws.
	 */
	public String continueAction() {
		FacesContext facesContext = getFacesContext();
		ExternalContext external = facesContext.getExternalContext();
		MultipartActionRequestWrapper wrapper = (MultipartActionRequestWrapper)external.getRequest();
		Map files = wrapper.getFileParameters();
		FileItem uploadedFile = (FileItem) files.get(PACKAGE_ID);
		
		if (uploadedFile != null) {
			String fileName = getFileName(uploadedFile.getName());
			try {
				// The service call takes a file-backed DataHandler, so the upload is first written
				// to disk.
				File file = copy(uploadedFile);
				DataHandler handler = new DataHandler(new FileDataSource(file));
				boolean uploaded = processUpload(handler, getPackageBean().isStrict());
				if (uploaded) {
					// The local copy is deleted only after a successful import.
					file.delete();
				}
				else {
					return "";
				}
			} 
			catch (IOException e) {
				e.printStackTrace();
				return ERROR;
			}
			// The bean keeps only the base file name, without any client-side directory.
			getPackageBean().setName(fileName);
		}
		return CONTINUE;
	}

	/**
	 * Clears both error flags and the session entry keyed by this page's path, then stays on the
	 * page.
	 */
	public String cancelAction() {
		PackageBean pb = getPackageBean();
		pb.setDuplicateException(false);
		pb.setImportException(false);		
		FacesContext facesContext = getFacesContext();
		ExternalContext external = facesContext.getExternalContext();
		String pageID = "/uploadScreen1.jsp";		
		Map map = external.getSessionMap();
		map.put(pageID, null);
		return "";
	}
	
	public PackageBean getPackageBean() {
		if (packageBean == null) {
			packageBean = (PackageBean) facesContext.getApplication().createValueBinding("#{packageBean}").getValue(facesContext);
		}
		return packageBean;
	}

	private String getFileName(String fileName) {
		// Takes the text after the last '\' or '/'. For example, "C:\dir\course.zip" gives max(6,
		// -1) = 6 and then substring(7) = "course.zip"; with no separator, pos is -1 and the whole
		// name is kept.
		int pos = Math.max(fileName.lastIndexOf('\\'), fileName.lastIndexOf("/"));
		return fileName.substring(pos + 1);
	}

	public void setFailure(boolean failure) {
		this.failure = failure;
	}

	public boolean isFailure() {
		return failure;
	}

	public List getAlreadyUploaded() {
		if (alreadyUploaded == null) {
			alreadyUploaded = new ArrayList();
			// On the first call, builds three beans named Course0.zip, Course1.zip and
			// Course2.zip.
			for (int i = 0; i < 3; i++) {
				PackageBean pb = new PackageBean();
				pb.setName("Course" + (0+i) + ".zip");
				alreadyUploaded.add(pb);
			}
		}
		return alreadyUploaded;
	}
	
	public void setAlreadyUploaded(List alreadyUploaded) {
		this.alreadyUploaded = alreadyUploaded;
	}

	public String removeAction() {
		String cName = (String) requestParam.get("cName");
		return "";
	}
	
	private boolean processUpload(DataHandler handler, boolean strict) {
		
		ActionRequest request = (ActionRequest) getFacesContext().getExternalContext().getRequest();
		PortletSession portletSession = request.getPortletSession();		
		PackageBean pb = getPackageBean();
		
		try {
			UploadMasterInfo uploadMasterInfo = ((UtilityServiceDelegate)UtilityServiceDelegateFactory.INSTANCE.create()).uploadFileAndImport(handler, strict);
				
			// A thrown exception with no metadata counts as a failure. The detail text selects
			// which flag is set, and any other text leaves both flags as they were.
			if(uploadMasterInfo.isExceptionThrown() && uploadMasterInfo.getMasterMetaData() == null) {			
				String exceptionString = "";
				if(uploadMasterInfo.getExceptionDetails().toString().equals("DUPLICATE_PACKAGE_EXCEPTION")) {
					String bundle = (String) getResource().getObject("DUPLICATE_PACKAGE_EXCEPTION");
					pb.setDuplicateException(true);
					pb.setImportException(false);
					return false;
				} else if(uploadMasterInfo.getExceptionDetails().toString().equals("IMPORT_EXCEPTION")) {
					String bundle = (String) getResource().getObject("DUPLICATE_PACKAGE_EXCEPTION");
					pb.setImportException(true);
					pb.setDuplicateException(false);
				}
				return false;
			} else {
				// On success, the implicit-update flag goes into the portlet session, and the
				// master's metadata and oid go onto the bean for the folder step.
				if(uploadMasterInfo.isImplicitUpdate()) {
					portletSession.setAttribute(UPLOADING_AS, "implicit");
				} else {
					portletSession.setAttribute(UPLOADING_AS, null);
				}
				pb.setMasterMetaData(uploadMasterInfo.getMasterMetaData());
				pb.setMasterOid(uploadMasterInfo.getMasterOid());
				pb.setDuplicateException(false);
				pb.setImportException(false);
			}
			
			
		} catch (LmsSecurityException e) {
			e.printStackTrace();
			return false;
		} catch (LmsServiceException e) {
			e.printStackTrace();
			return false;
		} catch(Throwable e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Streams the item in 1024-byte chunks into a file named after its base name, resolved against
	 * the working directory. read returns -1 at the end of the stream, which ends the loop.
	 */
	public File copy(FileItem uploadedFile) throws IOException {
		InputStream in = uploadedFile.getInputStream();
		File file = new File(getFileName(uploadedFile.getName()));
		OutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[1024];
		int n = 0;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		out.close();
		return file;
	}

	private ResourceBundle getResource() {
		if (resource == null) {
			// Loaded once per instance for the current locale.
			resource = ResourceBundle.getBundle(RESOURCE_NAME, getLocale());
		}
		return resource;
	}
}
