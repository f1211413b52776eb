package com.ibm.workplace.learning.portlet;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.Globals;

/**
 * Gives the Struts pages the user's locale.
 */
public class StrutsLocaleUtil
{
	public static void initLozalizationParameters(HttpServletRequest request)
	{
		// Creates a session if none exists and overwrites any locale Struts stored there earlier.
		request.getSession().setAttribute(Globals.LOCALE_KEY, request.getLocale());
	}
}
