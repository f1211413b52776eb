package com.ibm.learning.spreadsheetdataloader.data;

import com.ibm.learning.spreadsheetdataloader.bean.ParseCSV;
import com.ibm.learning.spreadsheetdataloader.portlet.ExCsvFormat;
import com.ibm.learning.spreadsheetdataloader.portlet.Utils;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchRequest;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchResponseBean;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegateFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An uploaded CSV file of one kind: the header must name the kind's columns in order; each row
 * goes into the table and each of its cells gets its column's check. Parsing stops at the first
 * bad cell, whose message becomes the error and the mark of its row.
 */
public abstract class FileUploaded extends ParseCSV {

	/**
	 * This is a bundle key, unlike error from a failed check, which holds the check's message.
	 */
	public static final String WRONG_HEADER = "errortable_wrong_header";

	/** The cells of the row being checked: trimmed, null where empty. */
	protected String[] cells;

	public FileUploaded(String csvText) {
		// readln splits on "\r\n" only
		super(csvText == null ? "" : csvText.replaceAll("\r?\n", "\r\n"));
		// parse runs before any subclass constructor body, so getColumns and check must not rely
		// on subclass fields.
		parse();
	}

	/** The kind's column names, as the first line of its file names them. */
	public abstract String[] getColumns();

	/** Checks the value of a cell (null when empty) with the check its column gets. */
	protected abstract void check(int column, String value) throws ExCsvFormat;

	/** The column holding the course code, or -1. */
	protected int getCourseColumn() {
		return -1;
	}

	/** The column holding the offering id, or -1. */
	protected int getOfferingColumn() {
		return -1;
	}

	private void parse() {
		String[] columns = getColumns();
		// Empty text gives no header, which matches no kind. split keeps trailing empties, so
		// "code,title," has three names.
		String[] header = txtCSV.trim().length() == 0 ? new String[0] : readln().trim().split(",", -1);
		boolean same = header.length == columns.length;
		for (int i = 0; same && i < columns.length; i++)
			same = header[i].trim().equalsIgnoreCase(columns[i]);
		if (!same) {
			error = WRONG_HEADER;
			return;
		}
		while (ind < txtCSV.length()) {
			String line = readln().trim();
			if (line.length() == 0)
				continue;
			Row row = new Row(splitLine(line));
			// The row is added before its check, so a bad row stays in the table with its mark.
			theTable.add(row);
			int column = -1;
			try {
				// If the count check fails, column is still -1 and the mark is the message alone.
				checkNumColumns(columns.length, row.cells.length);
				cells = new String[row.cells.length];
				for (int i = 0; i < cells.length; i++)
					cells[i] = row.cells[i].trim().length() == 0 ? null : row.cells[i].trim();
				for (column = 0; column < cells.length; column++)
					check(column, cells[column]);
			}
			catch (ExCsvFormat e) {
				error = e.getMessage();
				// Here the mark carries the column name, e.g. "score: " and then the message.
				row.mark = column < 0 ? error : columns[column] + ": " + error;
				// Rows after the first bad one are never read.
				return;
			}
		}
	}

	/** Marks the rows whose course, or offering of that course, the learning server does not hold. */
	public void checkOfferings() {
		// Kinds without a course column have nothing to look up.
		if (getCourseColumn() < 0)
			return;
		Set courses = new HashSet();
		Set offerings = new HashSet();
		try {
			CourseCatalogServiceDelegate catalog = (CourseCatalogServiceDelegate) CourseCatalogServiceDelegateFactory.INSTANCE
					.create();
			SearchResponseBean[] entries = catalog.searchCatalog(new SearchRequest()).getResults();
			for (int i = 0; i < entries.length; i++) {
				courses.add(entries[i].getCode());
				// The pair key joins code and offering id with "|": code "JAVA101" and offering id
				// "X" give "JAVA101|X".
				offerings.add(entries[i].getCode() + "|" + entries[i].getOfferingOid());
			}
		}
		catch (Exception e) {
			// On a failed lookup, no row is marked and error takes the exception's message.
			error = e.getMessage();
			return;
		}
		for (int i = 0; i < theTable.size(); i++) {
			Row row = (Row) theTable.get(i);
			String course = row.cells[getCourseColumn()].trim();
			String offering = getOfferingColumn() < 0 ? "" : row.cells[getOfferingColumn()].trim();
			// A mark set here replaces any mark from parsing. An offering is looked up only for a
			// known course and only when not empty.
			if (!courses.contains(course))
				row.mark = Utils.getString("fileuploaded_unknown_course", new Object[] { course });
			else if (offering.length() > 0 && !offerings.contains(course + "|" + offering))
				row.mark = Utils.getString("fileuploaded_unknown_offering", new Object[] { offering });
		}
	}

	/** The header of the table. */
	public String getHeader() {
		return join(getColumns());
	}

	/**
	 * Quotes are removed, commas inside them are kept, and "" inside quotes gives one quote:
	 * a,"b,""c""",d gives a | b,"c" | d.
	 */
	private static String[] splitLine(String line) {
		List fields = new ArrayList();
		StringBuffer field = new StringBuffer();
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (c == '"') {
				if (quoted && i + 1 < line.length() && line.charAt(i + 1) == '"') {
					field.append('"');
					i++;
				}
				else
					quoted = !quoted;
			}
			else if (c == ',' && !quoted) {
				fields.add(field.toString());
				field.setLength(0);
			}
			else
				field.append(c);
		}
		// The last field is always added, so "a," gives two fields.
		fields.add(field.toString());
		return (String[]) fields.toArray(new String[fields.size()]);
	}

	private static String join(String[] values) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < values.length; i++)
			text.append(i == 0 ? "" : ", ").append(values[i].trim());
		return text.toString();
	}

	/** A row of the table: its cells and what is wrong with it (empty when nothing). */
	public static class Row {

		private String[] cells;

		/**
		 * Empty means nothing is wrong with the row.
		 */
		private String mark = "";

		Row(String[] cells) {
			this.cells = cells;
		}

		public String getText() {
			return join(cells);
		}

		public String getMark() {
			return mark;
		}
	}
}
