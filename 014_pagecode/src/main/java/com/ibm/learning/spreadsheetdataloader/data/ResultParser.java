/*
 * Result CSV kind: course and offering columns 1 and 2 let checkOfferings mark rows that name an
 * unknown course or an offering not of that course.
 */
package com.ibm.learning.spreadsheetdataloader.data;

import com.ibm.learning.spreadsheetdataloader.portlet.ExCsvFormat;

/**
 * Results of users in courses: dates in yyyyMMdd, the score 0 to 100, the status.
 */
public class ResultParser extends FileUploaded {

	public ResultParser(String csv) {
		super(csv);
	}

	public String[] getColumns() {
		return new String[] { "userId", "course", "offering", "startDate", "endDate", "score", "status" };
	}

	protected int getCourseColumn() {
		return 1;
	}

	protected int getOfferingColumn() {
		return 2;
	}

	protected void check(int column, String value) throws ExCsvFormat {
		switch (column) {
		case 0:
		case 1:
			notNull(value);
			break;
		case 3:
			notNull(stringToDate(value));
			break;
		case 4:
			// cells[3] holds this row's trimmed start date, since parse fills every cell before
			// checking any; its own check ran just before this one.
			dateNotBefore(stringToDate(value), stringToDate(cells[3]));
			break;
		case 5:
			integerInTheRange(stringToInteger(value), 0, 100);
			break;
		case 6:
			strInTheList(value, new String[] { "passed", "failed", "completed", "incomplete" });
			break;
		}
	}
}
