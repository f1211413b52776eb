/*
 * Looks up localized texts in a resource bundle for the request's locale and stores the text to
 * show under the request attribute MESSAGE. Each display method overwrites that attribute, so
 * within one request the last call wins.
 */
package com.ibm.workplace.learning.portlet;

import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

/**
 * Bundle texts and page messages of the learning pages: the message to show goes into the
 * request attribute MESSAGE, which the pages print.
 */
public class PortletUtil
{
	public static final String MESSAGE = "portletMessage";
	private static final String BUNDLE = "nls.MyLearning";
	private static final Logger LOG = Logger.getLogger(PortletUtil.class.getName());

	public static String getUserLanguageForCourse(HttpServletRequest request)
	{
		return request.getLocale().toString();
	}

	public static String getString(HttpServletRequest request, String key, String bundle)
	{
		// ResourceBundle throws MissingResourceException when the bundle or the key is absent, and
		// nothing here catches it.
		return ResourceBundle.getBundle(bundle, request.getLocale()).getString(key);
	}

	public static void displayInformation(HttpServletRequest request, String key)
	{
		request.setAttribute(MESSAGE, getString(request, key, BUNDLE));
	}

	public static void displayWarning(HttpServletRequest request, String message)
	{
		request.setAttribute(MESSAGE, message);
	}

	public static void displayException(HttpServletRequest request, String key, Throwable t)
	{
		LOG.log(Level.WARNING, key, t);
		// The shown text is the bundle text, a space, then the throwable's toString, which is its
		// class name and message.
		request.setAttribute(MESSAGE, getString(request, key, BUNDLE) + " " + t);
	}
}
