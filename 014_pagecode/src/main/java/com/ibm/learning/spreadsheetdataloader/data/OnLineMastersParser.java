package com.ibm.learning.spreadsheetdataloader.data;

import com.ibm.learning.spreadsheetdataloader.portlet.ExCsvFormat;

/**
 * Masters of online courses: the package path (.zip) and the locale (ll_CC) of the content.
 */
public class OnLineMastersParser extends FileUploaded {

	public OnLineMastersParser(String csv) {
		super(csv);
	}

	public String[] getColumns() {
		return new String[] { "code", "title", "folder", "package", "locale" };
	}

	protected void check(int column, String value) throws ExCsvFormat {
		switch (column) {
		case 0:
		case 1:
			notNull(value);
			break;
		case 2:
			// folder counts only by the exception of its check. package and locale must both give
			// a value.
			validFolderName(value);
			break;
		case 3:
			notNull(validFilePath(value));
			break;
		case 4:
			notNull(validLocale(value));
			break;
		}
	}
}
