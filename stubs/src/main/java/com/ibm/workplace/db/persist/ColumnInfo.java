// Stands in for the learning server's com.ibm.workplace.db.persist.ColumnInfo: one column of a mapped table.
package com.ibm.workplace.db.persist;

public class ColumnInfo {

	private TableInfo table;
	private String name;

	ColumnInfo(TableInfo table, String name) {
		this.table = table;
		this.name = name;
	}

	TableInfo getTable() {
		return table;
	}

	/** The column as SQL: "TABLE"."COLUMN". */
	public String toString() {
		return table + ".\"" + name + "\"";
	}
}
