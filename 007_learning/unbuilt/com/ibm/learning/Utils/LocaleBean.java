/*
 * Works out a display locale and message bundle for the current JSF request. The constructor
 * prefers the first preferred language of the portal user stored in a request attribute and falls
 * back to the view root locale. It then derives the language code and loads the application's
 * message bundle for that locale.
 */
package com.ibm.learning.Utils;

import com.ibm.wps.puma.User;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

public class LocaleBean {

	private String language;

	private Locale locale;

	private ResourceBundle resourceBundle;

	/**
	 * Needs a current FacesContext. A missing user attribute throws inside the try and is printed,
	 * and the null check below then applies the view locale.
	 */
	public LocaleBean() {
		FacesContext context = FacesContext.getCurrentInstance();
		String messageBundleName = context.getApplication().getMessageBundle();

		HttpServletRequest request = (HttpServletRequest) FacesContext
				.getCurrentInstance().getExternalContext().getRequest();

		try {
			User user = (User) request
					.getAttribute("com.ibm.portal.puma.request-user");
			if (user.getPreferredLanguage() != null) {
				Locale[] preferredLanguages = user.getPreferredLanguage();
				if (preferredLanguages.length > 0) {
					locale = preferredLanguages[0];
				} else {
					locale = context.getViewRoot().getLocale();
				}
			} else {
				locale = context.getViewRoot().getLocale();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// fall back to the view locale when no user locale could be determined
		if (locale == null) {
			locale = context.getViewRoot().getLocale();
		}
		this.language = locale.getLanguage();
		this.resourceBundle = ResourceBundle
				.getBundle(messageBundleName, locale);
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

	/**
	 * Each setter changes one field only; a new locale does not update the language or the bundle.
	 */
	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public ResourceBundle getResourceBundle() {
		return resourceBundle;
	}

	public void setResourceBundle(ResourceBundle resourceBundle) {
		this.resourceBundle = resourceBundle;
	}
}
