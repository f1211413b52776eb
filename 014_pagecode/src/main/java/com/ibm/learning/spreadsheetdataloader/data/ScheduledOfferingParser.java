/*
 * Scheduled offering CSV kind: only the course column is looked up by checkOfferings, and state
 * (column 6) has no check.
 */
package com.ibm.learning.spreadsheetdataloader.data;

import com.ibm.learning.spreadsheetdataloader.portlet.ExCsvFormat;

import java.util.Locale;

/**
 * Scheduled offerings of courses: dates (yyyyMMdd), times (HHmm), place and seats.
 */
public class ScheduledOfferingParser extends FileUploaded {

	public ScheduledOfferingParser(String csv) {
		super(csv);
	}

	public String[] getColumns() {
		return new String[] { "course", "startDate", "startTime", "endDate", "endTime", "city", "state", "country", "min", "max" };
	}

	protected int getCourseColumn() {
		return 0;
	}

	protected void check(int column, String value) throws ExCsvFormat {
		switch (column) {
		case 0:
		case 5:
			notNull(value);
			break;
		case 1:
			notNull(stringToDate(value));
			break;
		case 2:
		case 4:
			// Start and end times pass only through stringToTime; unlike the dates, no notNull
			// follows.
			stringToTime(value);
			break;
		case 3:
			// cells[1] is this row's start date, already trimmed, because parse fills all cells
			// before the first check.
			notNull(dateNotBefore(stringToDate(value), stringToDate(cells[1])));
			break;
		case 7:
			strInTheList(value, Locale.getISOCountries());
			break;
		case 8:
		case 9:
			integerInTheRange(stringToInteger(value), 0, 10000);
			break;
		}
	}
}
