/*
 * Holds the logging resource bundle name and the message keys as static strings, and its private
 * constructor leaves them to be reached only through the class name.
 */
package com.ibm.learning.ResultsAndCourses.utils;

/**
 * Logging resource and message keys
 */
public class LoggingConstants {
	
	private LoggingConstants(){
		//No instances to be created
	}
	//Resources
	public static String LOGGING_RESOURCE = "nls.ResultsAndCourseLoggingResource";
	/**
	 * Message keys follow, each a string sharing the msg.rnc. prefix; VERIFY_PARAMS_1 and
	 * VERIFY_PARAMS_2 are separate keys.
	 */
	public static String ENROLLED_USERS = "msg.rnc.enrolledUsers";
	public static String TOTAL_ENROLLED_USERS = "msg.rnc.totalEnrolledUsers";
	public static String UNCAUGHT_EXCEPTION = "msg.rnc.uncaughtException";
	public static String USER_NOT_SELECTED = "msg.rnc.userNotSelected";
	public static String COURSE_NOT_SELECTED = "msg.rnc.courseNotSelected";
	public static String NO_PORTLET_SESSION = "msg.rnc.noPortletSession";
	public static String UPDATE_BREADCRUMB = "msg.rnc.updateBreadcrumb";
	public static String VERIFY_PARAMS_1 = "msg.rnc.verifyParams1";
	public static String ERROR_IN_UNENROLLING_USERS = "msg.rnc.errorInUnenrollUsers";
	public static String ERROR_IN_ENROLLING_USERS = "msg.rnc.errorInEnrollUsers";
	public static String VERIFY_PARAMS_2 = "msg.rnc.verifyParams2";
}
