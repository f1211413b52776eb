// Stands in for the learning server's com.ibm.workplace.db.persist.Criteria: the AND-ed conditions of a query;
// values always go in as parameters.
package com.ibm.workplace.db.persist;

import java.util.ArrayList;
import java.util.List;

public class Criteria {

	List conditions = new ArrayList();
	List params = new ArrayList();
	List tables = new ArrayList();

	public void addElement(ColumnInfo column, String operator, String value) {
		add(column, operator + " ?");
		params.add(value);
	}

	public void addElement(ColumnInfo column, String operator, boolean value) {
		add(column, operator + " ?");
		params.add(Boolean.valueOf(value));
	}

	public void addElement(ColumnInfo column, String operator, int value) {
		add(column, operator + " ?");
		params.add(new Integer(value));
	}

	public void addElement(ColumnInfo column, String operator, ColumnInfo other) {
		add(column, operator + " " + other);
		SQLQuery.addTable(tables, other.getTable());
	}

	/** A join: column = other. */
	public void addElement(ColumnInfo column, ColumnInfo other) {
		addElement(column, "=", other);
	}

	/** A test with no value, such as " IS NULL". */
	public void addElement(ColumnInfo column, String test) {
		add(column, test);
	}

	private void add(ColumnInfo column, String rest) {
		conditions.add(column + " " + rest.trim());
		SQLQuery.addTable(tables, column.getTable());
	}
}
