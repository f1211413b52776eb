/*
 * Moves one uploaded file to an FTP server as a background work item. run calls
 * parseUploadRequest, which loads the FTP host, user and password from the resource bundle into
 * the shared upload bean. The file is then copied to a local file named after its last path
 * segment and sent to the server with an empty destination. The file name is recorded on the bean
 * and the local copy is deleted. The uploaded flag that NotifyUploadThread polls becomes true only
 * when this whole sequence finishes without an exception.
 */
package com.ibm.learning.CourseUpload.upload;

import com.ibm.learning.CourseUpload.bean.CourseUploadBean;
import com.ibm.learning.lcms.filetransfer.api.FileTransferException;
import com.ibm.learning.lcms.filetransfer.api.FileTransferUtil;
import com.ibm.websphere.asynchbeans.Work;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.ResourceBundle;

import javax.portlet.PortletException;

import org.apache.commons.fileupload.FileItem;

public class UploadRequestThread implements Work {
	
	private static final String THREAD_NAME = "UploadRequestThread";
	private FileItem file;
	private CourseUploadBean uploadBean;
	private int TIMER;
	private int POLL_INTERVAL;
	private int TIMEOUT;
	/**
	 * Read by NotifyUploadThread through isUploaded and set only inside parseUploadRequest.
	 */
	private boolean uploaded;

	public UploadRequestThread(FileItem file, CourseUploadBean uploadBean) {
		uploaded = false;
		this.file = file;
		this.uploadBean = uploadBean;
		TIMER = 0;
		POLL_INTERVAL = 1000;
		TIMEOUT = 5000;
	}

	public void run() {
		try {
			parseUploadRequest();
		}
		catch (InterruptedIOException e) {
		}
		catch (PortletException e) {
		}
	}

	public void release() {

	}

	private void parseUploadRequest() throws PortletException,
			InterruptedIOException {
		
		
		ResourceBundle bundle = ResourceBundle.getBundle("nls.CourseUploadPortletResource");
		try {
			
				loadFtpProperties(bundle);
				// Any exception thrown here is caught below, so uploaded stays false.
				uploadToFtpLocation(uploadBean.getFtphost(), uploadBean.getFtpuser(), uploadBean.getFtppw(), "", file);
				// Reached only when uploadToFtpLocation completed without throwing.
				uploaded = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
					
	}
	
	
	public FileItem getFile() {
		return file;
	}

	public void setFile(FileItem file) {
		this.file = file;
	}

	/**
	 * Wraps every failure in a RuntimeException. The local copy is deleted only after the transfer
	 * returns normally.
	 */
	public void uploadToFtpLocation(String host, String ftpUser, String ftpPassword, String dest, FileItem f){
	
		try {
			// copy FileItem in File-Instance
			File c = copy(f);
			// upload local File to given FTP-Server
			FileTransferUtil.uploadToFtpLocation(host, ftpUser, ftpPassword, dest, c.getAbsolutePath());
			uploadBean.setFile(f.getName());
		
			c.delete();		

		} catch (FileTransferException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Keeps the text after the last slash or backslash. For "C:\dir\a.zip" the backslash is at
	 * index 6 and there is no slash, so the result is "a.zip". With no separator in the path, both
	 * indexes are -1 and the whole path is returned.
	 */
	protected String getFileName(String filePath) {

		String fileName = "";

		int slashIdx1 = filePath.lastIndexOf('\\');
		int slashIdx2 = filePath.lastIndexOf("/");
		int startIdx = Math.max(slashIdx1, slashIdx2);
		fileName = filePath.substring(startIdx + 1);

		return fileName;
	}	

	public File copy(FileItem fi) throws IOException {
		InputStream is = fi.getInputStream();
		// The path is relative, so the copy is written in the process's working directory.
		File destFile = new File(getFileName(fi.getName()));
		OutputStream os = new FileOutputStream(destFile);
		// Copies in 8 KB chunks until read reports the end of the stream.
		byte[] buffer = new byte[8192];
		int read;
		while ((read = is.read(buffer)) > 0)
			os.write(buffer, 0, read);
		is.close();
		os.close();
		return destFile;
	}
	
	/**
	 * Writes the three FTP settings onto the shared upload bean, where parseUploadRequest reads
	 * them back.
	 */
	public void loadFtpProperties(ResourceBundle bundle) throws IOException {

		
		uploadBean.setFtphost((String)bundle.getObject("ftpHost"));
		uploadBean.setFtpuser((String)bundle.getObject("ftpUser"));
		uploadBean.setFtppw((String)bundle.getObject("ftpPassword"));
	}
	
	public boolean isUploaded() {
		return uploaded;
	}

}
