// Stands in for the learning server's com.ibm.workplace.db.persist.SQLQuery: a select over the tables its
// columns and criteria name (all columns when nothing is selected).
package com.ibm.workplace.db.persist;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SQLQuery {

	private List selects = new ArrayList();
	private List orderBys = new ArrayList();
	private List tables = new ArrayList();
	private Criteria criteria;

	public SQLQuery() {
	}

	public SQLQuery(Criteria criteria) {
		this.criteria = criteria;
	}

	public void setCriteria(Criteria criteria) {
		this.criteria = criteria;
	}

	public void addSelect(TableInfo table) {
		selects.add(table + ".*");
		addTable(tables, table);
	}

	public void addSelect(ColumnInfo column) {
		selects.add(column.toString());
		addTable(tables, column.getTable());
	}

	public void addOrderBy(ColumnInfo column) {
		orderBys.add(column.toString());
		addTable(tables, column.getTable());
	}

	public void addOrderByDescending(ColumnInfo column) {
		orderBys.add(column + " DESC");
		addTable(tables, column.getTable());
	}

	static void addTable(List tables, TableInfo table) {
		for (Iterator i = tables.iterator(); i.hasNext();) {
			if (((TableInfo) i.next()).getName().equals(table.getName())) {
				return;
			}
		}
		tables.add(table);
	}

	List getParams() {
		return criteria == null ? new ArrayList() : criteria.params;
	}

	String toSql() {
		List from = new ArrayList(tables);
		if (criteria != null) {
			for (Iterator i = criteria.tables.iterator(); i.hasNext();) {
				addTable(from, (TableInfo) i.next());
			}
		}
		StringBuffer sql = new StringBuffer("SELECT ");
		sql.append(selects.isEmpty() ? "*" : join(selects, ", "));
		sql.append(" FROM ").append(join(from, ", "));
		if (criteria != null && !criteria.conditions.isEmpty()) {
			sql.append(" WHERE ").append(join(criteria.conditions, " AND "));
		}
		if (!orderBys.isEmpty()) {
			sql.append(" ORDER BY ").append(join(orderBys, ", "));
		}
		return sql.toString();
	}

	static String join(List parts, String separator) {
		StringBuffer buf = new StringBuffer();
		for (Iterator i = parts.iterator(); i.hasNext();) {
			buf.append(i.next());
			if (i.hasNext()) {
				buf.append(separator);
			}
		}
		return buf.toString();
	}
}
