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

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

/**
 * Holds one user's locale, language, time zone and message bundle, all resolved from the current
 * JSF request and PUMA user.
 */
public class LocaleBean {

	// UI related resource bundle keys used to obtain proper configuration data from
	// a properties file according to Locale.
	public static  final String LOCATION_VIRTUAL_KEY ="str.location.virtual";
	public static  final String LOCATION_PHYSICAL_1_KEY ="str.location.physical.1";
	public static  final String LOCATION_PHYSICAL_2_KEY ="str.location.physical.2";
	public static  final String LOCATION_PHYSICAL_3_KEY ="str.location.physical.3";

	//Resource bundle to be used to obtain any UI property data.
	private ResourceBundle resourceBundle;

	//Current locale in-use
	private Locale locale;

	//Language code of the current locale, for instance 'en', 'pt', 'ru' etc.
	private String language;

	//Time zone in-use
	private TimeZone timeZone;

	// trace logging
	private static final Logger LOGGER = Logger.getLogger(LocaleBean.class.getName());

	private static final String TIME_ZONE = "Collaborative_Learning_TimeZone";
	private static final String DEFAULT_TIMEZONE = "UTC";

	/**
	 * Constructor
	 */
	public LocaleBean(){
		FacesContext facesContext = FacesContext.getCurrentInstance();

		String resourceBundleDescription = facesContext.getApplication().getMessageBundle();
		String pumaRequestUser = "com.ibm.portal.puma.request-user";

		HttpServletRequest httpRequest = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
		User user = (User)httpRequest.getAttribute(pumaRequestUser);

		// initTimeZone runs before initLocale. Both dereference the user without a null check, so
		// a request without a PUMA user fails here.
		initTimeZone(user);
		initLocale(user);

		// If initLocale caught an exception, locale stays null and this line throws a
		// NullPointerException.
		this.language = locale.getLanguage();
		this.resourceBundle = ResourceBundle.getBundle(resourceBundleDescription,locale);
	}

	/**
	 * Gets the instance of this class for the current request.
	 */
	public static LocaleBean getInstance() {
		Map requestMap = FacesContext.getCurrentInstance().getExternalContext().getRequestMap();
		LocaleBean bean = (LocaleBean) requestMap.get(LocaleBean.class.getName());
		if (bean == null) {
			bean = new LocaleBean();
			requestMap.put(LocaleBean.class.getName(), bean);
		}
		return bean;
	}

	private void initTimeZone(User user) {
		// A time zone already cached on the user skips the service call. A value fetched from the
		// service is stored back on the user, so the lookup happens once per user.
		this.timeZone = (TimeZone)user.getAttribute(TIME_ZONE);
		String timeZString = null;
		try {
			if (this.timeZone == null) {
				UtilityServiceDelegate utilityService = (UtilityServiceDelegate) UtilityServiceDelegateFactory.INSTANCE.create();
				timeZString = utilityService.getTimeZoneForCurrentUser();
				if (timeZString == null || timeZString.length() <= 0) {
					timeZString = DEFAULT_TIMEZONE;
				}
				// TimeZone.getTimeZone returns GMT for an unknown ID rather than null, so an
				// unrecognised ID from the service becomes GMT and the null branch never runs.
				this.timeZone = TimeZone.getTimeZone(timeZString);
				if (this.timeZone == null) {
					// Timezone not found in java lib. Use default timezone
					this.timeZone = TimeZone.getTimeZone(DEFAULT_TIMEZONE);
				}
				user.setAttribute(TIME_ZONE, this.timeZone);
			}
		} catch (LmsSecurityException e) {
			if (LOGGER.isLoggable(Level.SEVERE))
				LOGGER.log(Level.SEVERE, "err_LmsSecurityException", e);

		} catch (LmsServiceException e) {
			if (LOGGER.isLoggable(Level.SEVERE))
				LOGGER.log(Level.SEVERE, "err_LmsServiceException", e);

		}	
	}
	
	private void initLocale(User user) {
		Locale[] perfLangLocales = null;
		FacesContext context = FacesContext.getCurrentInstance();

		// use the current user's first preferred language, falling back to
		// the locale of the view root
		try {
			// Only the first preferred language is used. An empty or null preference list falls
			// back to the view root's locale.
			if (user.getPreferredLanguage()!=null){
				perfLangLocales = user.getPreferredLanguage();
				if (perfLangLocales.length > 0) {
					this.locale = perfLangLocales[0];
				} else {
					this.locale = context.getViewRoot().getLocale();
				}
	
			} else {
				this.locale = context.getViewRoot().getLocale();
			}
		} catch (MemberNotFoundException e) {
			LOGGER.log(Level.SEVERE,
					"err_MemberNotFoundException", e);
		} catch (InvalidMemberIdException e) {
			LOGGER.log(Level.SEVERE,
					"err_InvalidMemberIdException", e);

		} catch (SchemaViolationException e) {
			LOGGER.log(Level.SEVERE,
					"err_SchemaViolationException", e);

		} catch (DataBackendException e) {
			LOGGER.log(Level.SEVERE,
					"err_DataBackendException", e);
		}	
	}
	
	/**
	 * Gets a reference to the current language
	 * 
	 * @return language
	 */
	public String getLanguage() {
		return this.language;
	}

	/**
	 * Sets a reference to the current language
	 * 
	 * @param language
	 *            String
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * Gets a reference to the current Locale.
	 * 
	 * @return locale
	 */
	public Locale getLocale() {
		return this.locale;
	}

	/**
	 * Sets a reference to the current Locale.
	 * 
	 * @param locale
	 *            java.util.Locale
	 */
	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	/**
	 * Gets a reference to the current ResourceBundle.
	 * 
	 * @return resourceBundle
	 */
	public ResourceBundle getResourceBundle() {
		return resourceBundle;
	}

	/**
	 * Sets a reference to the current ResourceBundle.
	 * 
	 * @param resourceBundle
	 *            java.util.ResourceBundle
	 */
	public void setResourceBundle(ResourceBundle resourceBundle) {
		this.resourceBundle = resourceBundle;
	}

	public TimeZone getTimeZone() {
		return this.timeZone;
	}
	
	public void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
	}

	public String getTimeZoneID() {
		return this.timeZone.getID();
	}

	/**
	 * Gets a friendly text string.
	 * 
	 * @param key
	 *            java.lang.String
	 * @return java.lang.String
	 */
	public String getString(String key) {
		return getString(key, null);
	}

	/**
	 * Gets a String result.
	 * 
	 * @param key
	 *            java.lang.String
	 * @param object
	 *            java.lang.Object
	 * @return java.lang.String
	 */
	public String getString(String key, Object object) {
		// A single null object still produces an array of one element, so getString(key) runs the
		// text through MessageFormat; a single quote in the text is then consumed as a quoting
		// mark.
		return getString(key, new Object[] { object });
	}

	/**
	 * Gets a String result.
	 * 
	 * @param key
	 *            java.lang.String
	 * @param args
	 *            java.lang.Object[]
	 * @return java.lang.String
	 */
	public String getString(String key, Object[] args) {
		// On failure this returns something usable instead of throwing. A missing key returns the
		// key itself, and malformed pattern arguments return the unformatted text. A null args
		// array skips formatting.
		String string = key;
		if (resourceBundle != null) {
			try {
				string = resourceBundle.getString(key);
			} catch (MissingResourceException mre) {
				// ignore exception and return key
			}
		}
		if (args != null) {
			try {
				string = MessageFormat.format(string, args);
			} catch (IllegalArgumentException iae) {
				// ignore exception and return raw string
			}
		}
		return string;
	}
}
