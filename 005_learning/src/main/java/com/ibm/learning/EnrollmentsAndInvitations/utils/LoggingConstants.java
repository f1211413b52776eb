/*
 * Holds the name of a logging resource bundle and the message keys that log calls look up in it.
 * The class only provides static fields. It is never meant to be instantiated, so every member is
 * reached through the class name.
 */
package com.ibm.learning.EnrollmentsAndInvitations.utils;

public class LoggingConstants {
	/**
	 * Bundle base name; the msg.eni keys below are resolved against it when a logger is created
	 * with this bundle.
	 */
	public static String LOGGING_RESOURCE = "nls.EnrollmentsAndInvitesLoggingResource";
	public static String UNCAUGHT_EXCEPTION = "msg.eni.uncaughtException";
	public static String NO_PORTLET_SESSION = "msg.eni.noPortletSession";
	public static String UPDATE_BREADCRUMB = "msg.eni.updateBreadcrumb";
	public static String VERIFY_PARAMS_1 = "msg.eni.verifyParams1";
	public static String INVITES_DELEGATE_FAILURE = "msg.eni.invitesDelegateFailure";
	public static String USER_NOT_SELECTED = "msg.eni.userNotSelected";
	public static String COURSE_NOT_SELECTED = "msg.eni.courseNotSelected";
	public static String NUM_CUSTOM_FIELDS = "msg.eni.numCustomFieldsRetrieved";
	public static String NO_CUSTOM_FIELDS_FOUND = "msg.eni.noCustomFieldsFound";
	public static String POPULATING_BEAN_LIST = "msg.eni.populatingBeanList";
	public static String NUM_BEANS_IN_SESSION = "msg.eni.numBeansInSession";
	
	/**
	 * The private constructor means no instance of this holder can be created.
	 */
	private LoggingConstants() {
	}	
}
