// Stands in for the learning server's com.ibm.workplace.db.persist.TableInfo: the table a model bean maps to.
package com.ibm.workplace.db.persist;

import java.util.List;

public class TableInfo {

	private String name;
	private List columns;

	TableInfo(String name, List columns) {
		this.name = name;
		this.columns = columns;
	}

	String getName() {
		return name;
	}

	List getColumnNames() {
		return columns;
	}

	/** The named column; an unknown name fails at once rather than in the SQL. */
	public ColumnInfo getColumn(String column) {
		if (!columns.contains(column)) {
			throw new IllegalArgumentException("no column " + column + " in " + name);
		}
		return new ColumnInfo(this, column);
	}

	public String toString() {
		return "\"" + name + "\"";
	}
}
