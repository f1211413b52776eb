/*
 * Course CSV kind: supplies the seven header columns and the checks FileUploaded runs on each cell
 * while its constructor parses.
 */
package com.ibm.learning.spreadsheetdataloader.data;

import com.ibm.learning.spreadsheetdataloader.portlet.ExCsvFormat;

import java.util.Locale;

/**
 * Courses of the catalog: type (0 curriculum ... 5 blended), ISO language, wait list.
 */
public class CourseParser extends FileUploaded {

	public CourseParser(String csv) {
		super(csv);
	}

	public String[] getColumns() {
		return new String[] { "code", "title", "description", "type", "language", "keywords", "waitList" };
	}

	protected void check(int column, String value) throws ExCsvFormat {
		switch (column) {
		case 0:
		case 1:
			notNull(value);
			break;
		case 3:
			// Type goes through stringToByte, then byteTheRange with bounds 0 and 5, then notNull;
			// description and keywords have no case, so they go unchecked.
			notNull(byteTheRange(stringToByte(value), (byte) 0, (byte) 5));
			break;
		case 4:
			notNull(strInTheList(value, Locale.getISOLanguages()));
			break;
		case 6:
			stringToBoolean(value);
			break;
		}
	}
}
