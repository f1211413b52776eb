package com.ibm.learning.spreadsheetdataloader.data;

import com.ibm.learning.spreadsheetdataloader.portlet.ExCsvFormat;

/**
 * Enrolments of users in courses, or in an offering of the course.
 */
public class EnrollParser extends FileUploaded {

	public EnrollParser(String csv) {
		super(csv);
	}

	public String[] getColumns() {
		return new String[] { "userId", "course", "offering" };
	}

	protected int getCourseColumn() {
		return 1;
	}

	protected int getOfferingColumn() {
		return 2;
	}

	/**
	 * userId and course are required. offering may be empty, and checkOfferings looks it up only
	 * when given.
	 */
	protected void check(int column, String value) throws ExCsvFormat {
		switch (column) {
		case 0:
		case 1:
			notNull(value);
			break;
		}
	}
}
