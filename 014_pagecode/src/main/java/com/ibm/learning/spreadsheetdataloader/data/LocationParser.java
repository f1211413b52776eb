package com.ibm.learning.spreadsheetdataloader.data;

import com.ibm.learning.spreadsheetdataloader.portlet.ExCsvFormat;

import java.util.Locale;

/**
 * Locations where classes are held: city, state and the ISO country code.
 */
public class LocationParser extends FileUploaded {

	public LocationParser(String csv) {
		super(csv);
	}

	public String[] getColumns() {
		return new String[] { "name", "city", "state", "country" };
	}

	protected void check(int column, String value) throws ExCsvFormat {
		switch (column) {
		case 0:
		case 1:
			notNull(value);
			break;
		case 3:
			// state may be empty. country must be one of the JVM's ISO 3166 codes.
			notNull(strInTheList(value, Locale.getISOCountries()));
			break;
		}
	}
}
