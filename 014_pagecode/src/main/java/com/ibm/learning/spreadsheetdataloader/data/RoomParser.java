/*
 * Room CSV kind: name and location are required, and rows get no catalog lookup.
 */
package com.ibm.learning.spreadsheetdataloader.data;

import com.ibm.learning.spreadsheetdataloader.portlet.ExCsvFormat;

/**
 * Rooms of locations and their capacity.
 */
public class RoomParser extends FileUploaded {

	public RoomParser(String csv) {
		super(csv);
	}

	public String[] getColumns() {
		return new String[] { "name", "location", "capacity" };
	}

	protected void check(int column, String value) throws ExCsvFormat {
		switch (column) {
		case 0:
		case 1:
			notNull(value);
			break;
		case 2:
			// Capacity goes through stringToInteger, then integerInTheRange with bounds 1 and
			// 10000, then notNull.
			notNull(integerInTheRange(stringToInteger(value), 1, 10000));
			break;
		}
	}
}
