// Stands in for the learning server's com.ibm.workplace.db.persist.ValueList: the rows of a query, read by
// column name after next().
package com.ibm.workplace.db.persist;

import java.util.List;
import java.util.Map;

public class ValueList {

	private List rows;
	private int index = -1;

	ValueList(List rows) {
		this.rows = rows;
	}

	public int size() {
		return rows.size();
	}

	public boolean next() {
		return ++index < rows.size();
	}

	public Object getObject(String column) {
		return ((Map) rows.get(index)).get(column);
	}

	public String getString(String column) {
		Object value = getObject(column);
		return value == null ? null : value.toString();
	}

	public int getInt(String column) {
		Object value = getObject(column);
		return value == null ? 0 : ((Number) value).intValue();
	}

	public boolean getBoolean(String column) {
		Object value = getObject(column);
		return value != null && ((Boolean) value).booleanValue();
	}
}
