/*
 * Base for page code that adds request, session and locale helpers on top of PageCodeBase. Locale,
 * language and time zone come from a LocaleBean built with each instance. The direction and
 * alignment getters turn the locale's language into values for right-to-left or left-to-right
 * layout. removeListBoxValues clears the users and courses bindings and the hidden list kept in
 * the session.
 */
package com.ibm.learning.Utils;

import java.util.Locale;
import java.util.TimeZone;
import java.util.logging.Logger;

import javax.faces.context.FacesContext;
import javax.portlet.RenderResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public abstract class LearningPageCodeBase extends PageCodeBase {

	protected String namespace;

	/**
	 * Field initializers run after the PageCodeBase constructor, so the inherited facesContext
	 * must already be set by then; getSession(true) creates a session when none exists.
	 */
	protected HttpSession httpSession = (HttpSession) facesContext
			.getExternalContext().getSession(true);

	/**
	 * Each page code instance builds its own LocaleBean, which also replaces the one stored on the
	 * request.
	 */
	protected LocaleBean localeBean = new LocaleBean();

	private static final Logger LOGGER = Logger.getLogger(
			LearningPageCodeBase.class.getName());

	protected final static String HIDDEN_LIST = "hiddenList";

	public HttpSession getHttpSession() {
		return httpSession;
	}

	/**
	 * Method to remove the contents stored in #{users}, #{courses} and the
	 * listbox.
	 */
    public void removeListBoxValues() {

        // #{users}
        getFacesContext().getApplication().createValueBinding(BackingBeanConstants.USERS).setValue(getFacesContext(),
                null);
        // #{courses}
        getFacesContext().getApplication().createValueBinding(BackingBeanConstants.COURSES).setValue(getFacesContext(),
                null);

        // Under the servlet API, setting an attribute to null removes it.
        HttpSession session = (HttpSession) ((HttpServletRequest) FacesContext
                .getCurrentInstance().getExternalContext().getRequest())
                .getSession();
        session.setAttribute(HIDDEN_LIST, null);

    }

	public String getNamespace() {
		// Cached after the first call. The response is cast to RenderResponse, so that first call
		// must come during a portlet render request, or it throws ClassCastException.
		if (namespace == null) {
			RenderResponse rr = (RenderResponse) (getFacesContext()
					.getExternalContext().getResponse());
			namespace = rr.getNamespace();
		}
		return namespace;
	}

	public String getBasePath() {
		HttpServletRequest request = (HttpServletRequest) getFacesContext()
				.getExternalContext().getRequest();
		StringBuffer reqURL = new StringBuffer();
		reqURL.append(request.getScheme()).append("://").append(
				request.getServerName());
		reqURL.append(":").append(request.getServerPort());
		reqURL.append(request.getContextPath());
		return reqURL.toString();
	}

	public String getLanguage() {
		return localeBean.getLanguage();
	}

	public Locale getLocale() {
		return localeBean.getLocale();
	}

	public String getBidiAlignRight() {
		String lang = getLocale().getLanguage();
		// Only the language of the locale is compared with "ar" or "iw"; a locale with a country,
		// such as ar_EG, gets right-to-left values as well.
		if (lang.equals("ar") || lang.equals("iw"))
			return "left";
		else
			return "right";
	}

	public String getBidiAlignLeft() {
		String lang = getLocale().getLanguage();
		if (lang.equals("ar") || lang.equals("iw"))
			return "right";
		else
			return "left";
	}

	public String getDirection() {
		String lang = getLocale().getLanguage();
		if (lang.equals("ar") || lang.equals("iw"))
			return "rtl";
		else
			return "ltr";
	}

	public TimeZone getTimeZone() {
		return localeBean.getTimeZone();
	}

	public String getTimeZoneID() {
		return localeBean.getTimeZoneID();
	}
}
