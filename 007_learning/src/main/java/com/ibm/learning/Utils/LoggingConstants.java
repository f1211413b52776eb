/*
 * Holds the resource bundle base name and the message keys used when logging course uploads; the
 * keys are looked up in that bundle.
 */
package com.ibm.learning.Utils;

public class LoggingConstants {

	/**localized strings for LMS course logging*/
	public static String LOGGING_RESOURCE = "nls.CourseUploadLoggingResource";//$NON-NLS-1$
	public static String MOVE_AND_UPDATE = "msg.upload.moveAndUpdate";//$NON-NLS-1$
	public static String IS_MOVE_AND_UPDATE = "msg.upload.isMoveAndUpdate";//$NON-NLS-1$
	public static String UNCAUGHT_EXCEPTION = "msg.upload.uncaughtException";//$NON-NLS-1$
	public static String IS_SEND_EMAIL = "msg.upload.isSendEmail";//$NON-NLS-1$
	public static String SEND_EMAIL = "msg.upload.sendEmail";//$NON-NLS-1$
	public static String UPDATE_MASTER = "msg.upload.updateMaster";//$NON-NLS-1$ 
	public static String IS_UPDATE_MASTER = "msg.upload.isUpdateMaster";//$NON-NLS-1$
	
	/**
	 * The private constructor means the class is only a holder of static values and is never
	 * instantiated.
	 */
	private LoggingConstants() {
	}

	
}
