/*
 * Waits for an UploadRequestThread to report its upload done, then asks the learning server to
 * import the course. The run loop polls isUploaded once a second and ends only when it returns
 * true. After that, confirmAction authenticates against the host on the uploadBean shared with the
 * upload work and posts the bean to the host's /import path. Only a successful post sets the
 * uploadComplete session attribute.
 */
package com.ibm.learning.CourseUpload.upload;

import com.ibm.learning.CourseUpload.bean.CourseUploadBean;
import com.ibm.learning.CourseUpload.bean.LoadSettingsBean;
import com.ibm.learning.Utils.HTTPUtil;
import com.ibm.websphere.asynchbeans.Work;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ResourceBundle;

import javax.portlet.PortletSession;

public class NotifyUploadThread implements Work {
	
	
	private static final String UPLOAD_COMPLETE = "uploadComplete";
	
	private static final String THREAD_NAME = "NotifyUploadThread";
	
	private PortletSession session;
	private UploadRequestThread upload;
	private CourseUploadBean uploadBean;
	private int TIMER;
	private int POLL_INTERVAL;
	private int TIMEOUT;
	
	public NotifyUploadThread(PortletSession session, UploadRequestThread upload, CourseUploadBean uploadBean) {
		this.session = session;
		this.upload = upload;
		this.uploadBean = uploadBean;
		TIMER = 0;
		POLL_INTERVAL = 1000;
		TIMEOUT = 5000;
	
	}

	public void run() {
		while ( !upload.isUploaded() ) {
			try {
				Thread.sleep(POLL_INTERVAL);
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Runs once the loop ends; the completion attribute is set only if the import succeeds.
		if ("success".equals(confirmAction())) {
			session.setAttribute(UPLOAD_COMPLETE, UPLOAD_COMPLETE);
		}
	}

	public void release() {
		
	}
	
	/**
	 * Fills the bean's user and password from the resource bundle, logs in, and posts the import.
	 * It returns "success" or "failure".
	 */
	public String confirmAction(){
		
		ResourceBundle bundle = ResourceBundle.getBundle("nls.CourseUploadPortletResource");
		//load username, password from resource bundle
		uploadBean.setLmsuser((String)bundle.getObject("cmu"));
		uploadBean.setLmspw((String)bundle.getObject("cmp"));
		
		try {	
			// If the bean's host is H, the target is H followed by "/import".
			String importURL = new StringBuffer().append(uploadBean.getLmshost()).append("/import").toString();
			
			HTTPUtil httputil = new HTTPUtil();
			// The post is sent only when authenticate returns true.
			if (httputil.authenticate(importURL, uploadBean.getLmsuser(), uploadBean.getLmspw())) {
				

				
				httputil.post(importURL, uploadBean);
			} else {
				// ConnectException is an IOException, so a failed login is caught below and
				// reported as a failure.
				throw new ConnectException();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Both a failed login and an I/O error during the post end here.
			return "failure";
		}		

		// Reached only when the import was posted.
		return "success";
		
	}
	
	/**
	 * Builds a settings bean from the same bundle, covering the FTP host, user and password, the
	 * import host and port, and the learning server credentials.
	 */
	private LoadSettingsBean loadSettings() {
		LoadSettingsBean config  = new LoadSettingsBean();
		
		// read properties
		
		
		ResourceBundle bundle = ResourceBundle.getBundle("nls.CourseUploadPortletResource");

		
		config.setMFtpServer((String)bundle.getObject("ftpHost"));
		config.setMFtpUsername((String)bundle.getObject("ftpUser"));
		config.setMFtpPassword((String)bundle.getObject("ftpPassword"));
		config.setMLsServer((String)bundle.getObject("importHost"));
		config.setMLsPort((String)bundle.getObject("importPort"));
		config.setMLsUsername((String)bundle.getObject("cmu"));
		config.setMLsPassword((String)bundle.getObject("cmp"));

		return config;
	}
	
	private void loadUploadSettings() {
		// read properties
		
		
		ResourceBundle bundle = ResourceBundle.getBundle("nls.CourseUploadPortletResource");

		
		uploadBean.setLmsuser((String)bundle.getObject("cmu"));
		uploadBean.setLmspw((String)bundle.getObject("cmp"));
	}

}
