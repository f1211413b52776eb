/*
 * Roster CSV kind: course and offering come first, so checkOfferings reads columns 0 and 1; userId
 * and attended are required too.
 */
package com.ibm.learning.spreadsheetdataloader.data;

import com.ibm.learning.spreadsheetdataloader.portlet.ExCsvFormat;

/**
 * Rosters of offerings: the users who took part and how long (HHmm).
 */
public class RosterParser extends FileUploaded {

	public RosterParser(String csv) {
		super(csv);
	}

	public String[] getColumns() {
		return new String[] { "course", "offering", "userId", "attended", "duration" };
	}

	protected int getCourseColumn() {
		return 0;
	}

	protected int getOfferingColumn() {
		return 1;
	}

	protected void check(int column, String value) throws ExCsvFormat {
		switch (column) {
		case 0:
		case 1:
		case 2:
			notNull(value);
			break;
		case 3:
			notNull(stringToBoolean(value));
			break;
		case 4:
			// A blank duration reaches here as null and is skipped; only a given duration is
			// parsed, and its result is not kept.
			if (value != null)
				stringToDurationMs(value);
			break;
		}
	}
}
