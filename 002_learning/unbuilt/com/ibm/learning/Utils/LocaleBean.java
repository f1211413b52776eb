/*
 * Collects the current user's locale, language, time zone and message bundle for one request. The
 * constructor reads the portal user from the request and fills the time zone, cached on the user
 * or else fetched from the learning service. It then sets the locale, derives the language from it
 * and loads the application's message bundle for that locale. The bean stores itself on the
 * request, and getInstance returns that stored bean or builds a new one. Each setter changes only
 * its own field; setLocale does not update language or the resource bundle.
 */
package com.ibm.learning.Utils;

import com.ibm.portal.puma.InvalidMemberIdException;
import com.ibm.portal.puma.MemberNotFoundException;
import com.ibm.portal.puma.SchemaViolationException;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.UtilityServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.UtilityServiceDelegateFactory;
import com.ibm.wps.puma.User;
import com.ibm.wps.util.DataBackendException;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

public class LocaleBean {

	private ResourceBundle  resourceBundle;
	private Locale locale;
	private String language;
    private TimeZone timeZone;

    private static final Logger LOGGER =  Logger.getLogger(LocaleBean.class.getName());

	private static final String TIME_ZONE = "Collaborative_Learning_TimeZone";
	private static final String DEFAULT_TIMEZONE = "UTC";
	
	/*
	 * LocaleBean
	 * 
	 * Bean class to hold selected Locale-based resources for the current user.
	 */
	public LocaleBean() {

		String messageBundle =  FacesContext.getCurrentInstance().getApplication().getMessageBundle();
		HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
		// The User comes from this request attribute; both init methods call it without a null
		// check, so it must be present.
		User currentUser = (User) request.getAttribute("com.ibm.portal.puma.request-user");

		    initTimeZone(currentUser);
		    initLocale(currentUser);

		// Runs after initLocale because language is taken from the chosen locale.
		language = locale.getLanguage();

		// The base name is the JSF application's message-bundle setting, loaded for the user's
		// locale with the usual ResourceBundle fallback.
		resourceBundle = ResourceBundle.getBundle(messageBundle, locale);

		// Each new instance is kept on the current request, so getInstance returns the bean built
		// for the current user and request only.
		request.setAttribute(LocaleBean.class.getName(), this);
	}

	/**
	 * Returns the bean held on the current request, creating it on first use in that request.
	 */
	public static LocaleBean getInstance() {
	    HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
	    LocaleBean bean = (LocaleBean) request.getAttribute(LocaleBean.class.getName());
	    if (bean == null) {
	        bean = new LocaleBean();
	    }
	    return bean;
	}
	
	private void initTimeZone(User currentUser) {

		// The zone is cached on the User under TIME_ZONE, so the service is called only when that
		// attribute is missing.
		timeZone = (TimeZone) currentUser.getAttribute(TIME_ZONE);

		if (timeZone == null) {
			try {
				UtilityServiceDelegate utilityServiceDelegate =
				    (UtilityServiceDelegate) UtilityServiceDelegateFactory.INSTANCE.create();

				String temp = utilityServiceDelegate.getTimeZoneForCurrentUser();

				// A null or empty ID from the service falls back to UTC.
				if (temp == null || temp.length() <= 0) {
				    temp = DEFAULT_TIMEZONE;
				}
				// java.util.TimeZone returns GMT for an ID it does not recognise.
				timeZone = TimeZone.getTimeZone(temp);
				if (timeZone == null) {
				    timeZone = TimeZone.getTimeZone(DEFAULT_TIMEZONE);
				}
				// Stored on the user so that later requests from the same user reuse it.
				currentUser.setAttribute(TIME_ZONE, timeZone);
			}
			catch (LmsSecurityException e) {
			    // Service failures are logged and not rethrown, so timeZone is left unset and
			    // construction continues.
			    if (LOGGER.isLoggable(Level.SEVERE)) {
			        LOGGER.log(Level.SEVERE, "err_LmsSecurityException", e);
			    }
			}
			catch (LmsServiceException e) {
			    if (LOGGER.isLoggable(Level.SEVERE)) {
			        LOGGER.log(Level.SEVERE, "err_LmsServiceException", e);
			    }
			}
		}
	
	}
	
	private void initLocale(User currentUser) {
	    
	    FacesContext context = FacesContext.getCurrentInstance();

		try {
			if (currentUser.getPreferredLanguage() != null) {
				Locale[] locales = currentUser.getPreferredLanguage();
				if (locales.length > 0) {
					// Only the first preferred language is used; an empty array or a null result
					// falls back to the view root's locale.
					locale = locales[0];
				}
				else {
					locale = context.getViewRoot().getLocale();
				}
				
			} else {
				locale = context.getViewRoot().getLocale();
			}
		}
		catch (MemberNotFoundException e) {
		    // Failures looking up the user are logged and swallowed, and locale keeps whatever it
		    // held before.
		    LOGGER.log(Level.SEVERE, "err_MemberNotFoundException", e);
		}
		catch (InvalidMemberIdException e) {
		    LOGGER.log(Level.SEVERE, "err_InvalidMemberIdException", e);
		}
		catch (SchemaViolationException e) {
		    LOGGER.log(Level.SEVERE, "err_SchemaViolationException", e);
		}
		catch (DataBackendException e) {
		    LOGGER.log(Level.SEVERE, "err_DataBackendException", e);
		}

	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public ResourceBundle getResourceBundle() {
		return resourceBundle;
	}

	public void setResourceBundle(ResourceBundle resourceBundle) {
		this.resourceBundle = resourceBundle;
	}	

	public TimeZone getTimeZone() {
		return timeZone;
	}
	
	public void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
	}

	public String getTimeZoneID() {
		return timeZone.getID();
	}

}
