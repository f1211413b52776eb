package com.ibm.learning.spreadsheetdataloader.portlet;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

/**
 * Text of the spreadsheet loader's bundle and the small checks of its parsers.
 */
public class Utils {

	public static final String BUNDLE = "nls.SpreadsheetLoaderResource";

	/** The text of key in the locale of the current view; a text that is no key comes back as it is. */
	public static String getString(String key) {
		FacesContext context = FacesContext.getCurrentInstance();
		// Outside a faces request, or without a view, the JVM's default locale is used.
		Locale locale = context != null && context.getViewRoot() != null ? context.getViewRoot().getLocale()
				: Locale.getDefault();
		try {
			return ResourceBundle.getBundle(BUNDLE, locale).getString(key);
		}
		catch (MissingResourceException e) {
			// A missing bundle or key gives back the key, so plain text passed in is shown
			// unchanged.
			return key;
		}
	}

	public static String getString(String key, Object[] params) {
		// MessageFormat fills {0}, {1}... from params. A single quote in the bundle text must be
		// doubled to show.
		return MessageFormat.format(getString(key), params);
	}

	public static boolean isValidEmail(String email) {
		return email != null && email.trim().matches("[^@\\s,]+@[^@\\s,]+\\.[^@\\s,]+");
	}

	public static boolean isInTheList(String value, String[] list) {
		for (int i = 0; i < list.length; i++) {
			// Entries must not be null. A null value is never found.
			if (list[i].equals(value))
				return true;
		}
		return false;
	}
}
