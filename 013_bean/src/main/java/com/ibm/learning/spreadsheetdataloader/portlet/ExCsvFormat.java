package com.ibm.learning.spreadsheetdataloader.portlet;

/**
 * A cell of an uploaded CSV file that does not hold what its column needs; the message is the
 * localised text of the check that failed.
 */
public class ExCsvFormat extends Exception {

	/**
	 * The message is shown as it is, and FileUploaded puts the column name before it.
	 */
	public ExCsvFormat(String message) {
		super(message);
	}
}
