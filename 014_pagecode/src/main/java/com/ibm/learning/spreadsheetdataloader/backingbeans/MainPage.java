package com.ibm.learning.spreadsheetdataloader.backingbeans;

import com.ibm.learning.spreadsheetdataloader.data.FileUploaded;

/**
 * Session bean #{mainPage}: the last uploaded file, its parsed table and the message shown.
 */
public class MainPage {

	private String fileName;

	private FileUploaded fileUploaded;

	/**
	 * This is shown as it is set, with no lookup in the bundle.
	 */
	private String msgTxt;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public FileUploaded getFileUploaded() {
		return fileUploaded;
	}

	public void setFileUploaded(FileUploaded fileUploaded) {
		this.fileUploaded = fileUploaded;
	}

	public String getMsgTxt() {
		return msgTxt;
	}

	public void setMsgTxt(String msgTxt) {
		this.msgTxt = msgTxt;
	}
}
