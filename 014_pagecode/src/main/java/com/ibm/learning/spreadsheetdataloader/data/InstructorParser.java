/*
 * Instructor CSV kind: requires userId and course, and checks the email through validEmail and
 * then notNull.
 */
package com.ibm.learning.spreadsheetdataloader.data;

import com.ibm.learning.spreadsheetdataloader.portlet.ExCsvFormat;

/**
 * Instructors of courses: the user, the name and the e-mail address.
 */
public class InstructorParser extends FileUploaded {

	public InstructorParser(String csv) {
		super(csv);
	}

	public String[] getColumns() {
		return new String[] { "userId", "firstName", "lastName", "email", "course" };
	}

	/**
	 * checkOfferings looks this column up in the catalog; with no offering column, only an unknown
	 * course marks a row.
	 */
	protected int getCourseColumn() {
		return 4;
	}

	protected void check(int column, String value) throws ExCsvFormat {
		switch (column) {
		case 0:
		case 4:
			notNull(value);
			break;
		case 3:
			notNull(validEmail(value));
			break;
		}
	}
}
