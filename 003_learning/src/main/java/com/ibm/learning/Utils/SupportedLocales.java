package com.ibm.learning.Utils;

/**
 * The course languages offered by the advanced course search ("en" or "pt_BR" form).
 */
public class SupportedLocales {

	private static final String[] LOCALES = { "en", "de", "es", "fr", "it", "ja", "pt_BR", "zh" };

	public static String[] getSupportedLocales() {
		// Returns a copy, so callers cannot change the shared array.
		return (String[]) LOCALES.clone();
	}
}
