/*
 * Defines string constants: one resource name plus message keys that all share the msg.upload
 * prefix, where three actions each have an IS_ key and a plain key.
 */
package com.ibm.learning.CourseUpload.bean;

public interface LoggingConstants {

	public static final String LOGGING_RESOURCE = "nls.CourseUploadLoggingResource";
	public static final String MOVE_AND_UPDATE = "msg.upload.moveAndUpdate";
	public static final String IS_MOVE_AND_UPDATE = "msg.upload.isMoveAndUpdate";
	/**
	 * The only key without a matching IS_ counterpart.
	 */
	public static final String UNCAUGHT_EXCEPTION = "msg.upload.uncaughtException";
	public static final String IS_SEND_EMAIL = "msg.upload.isSendEmail";
	public static final String SEND_EMAIL = "msg.upload.sendEmail";
	public static final String UPDATE_MASTER = "msg.upload.updateMaster";
	public static final String IS_UPDATE_MASTER = "msg.upload.isUpdateMaster";
}
