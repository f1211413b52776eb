/*
 * Course master CSV kind; it keeps the default course column of -1, so checkOfferings returns
 * without querying the catalog.
 */
package com.ibm.learning.spreadsheetdataloader.data;

import com.ibm.learning.spreadsheetdataloader.portlet.ExCsvFormat;

/**
 * Course masters: code, title, the master folder and the package path (.zip).
 */
public class MastersParser extends FileUploaded {

	public MastersParser(String csv) {
		super(csv);
	}

	public String[] getColumns() {
		return new String[] { "code", "title", "description", "folder", "package", "keywords" };
	}

	protected void check(int column, String value) throws ExCsvFormat {
		switch (column) {
		case 0:
		case 1:
			notNull(value);
			break;
		case 3:
			// Unlike the package path, the folder result is not passed to notNull.
			validFolderName(value);
			break;
		case 4:
			notNull(validFilePath(value));
			break;
		}
	}
}
