// Stands in for the learning server's persistence module com.ibm.workplace.db.persist.PersistenceModule:
// maps the com.ibm.workplace.elearn.model beans to the tables of an H2 database (bean field
// fooBarOid <-> column FOO_BAR_OID, class FooBarBean <-> table FOO_BAR), created from a schema and a
// seed file on the class path. Every value goes to the database as a parameter.
package com.ibm.workplace.db.persist;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PersistenceModule {

	private Connection connection;
	private Map tables = new HashMap();

	/** Opens the database at url, runs the schema script and loads the seed rows (both class path resources). */
	public PersistenceModule(String url, String schema, String seed) throws SQLException, IOException {
		connection = DriverManager.getConnection(url);
		Statement statement = connection.createStatement();
		String[] ddl = read(schema).split(";");
		for (int i = 0; i < ddl.length; i++) {
			if (ddl[i].trim().length() > 0) {
				statement.execute(ddl[i]);
			}
		}
		statement.close();
		loadSeed(read(seed));
	}

	/**
	 * Seed format: "@TABLE COL1|COL2|..." starts a table, each following line is one row with the
	 * values in that order; an empty value is NULL; lines starting with # are comments.
	 */
	private void loadSeed(String text) throws SQLException {
		String[] lines = text.split("\n");
		PreparedStatement insert = null;
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i].trim();
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			String[] cells = line.split("\\|", -1);
			if (line.startsWith("@")) {
				String[] head = line.substring(1).split(" ", 2);
				cells = head[1].split("\\|");
				List marks = new ArrayList();
				for (int j = 0; j < cells.length; j++) {
					marks.add("?");
				}
				insert = connection.prepareStatement("INSERT INTO \"" + head[0] + "\" (\"" + SQLQuery.join(java.util.Arrays.asList(cells), "\", \"")
						+ "\") VALUES (" + SQLQuery.join(marks, ", ") + ")");
			} else {
				for (int j = 0; j < cells.length; j++) {
					insert.setString(j + 1, cells[j].length() == 0 ? null : cells[j]);
				}
				insert.executeUpdate();
			}
		}
	}

	private static String read(String resource) throws IOException {
		InputStream in = PersistenceModule.class.getClassLoader().getResourceAsStream(resource);
		if (in == null) {
			throw new IOException("missing resource " + resource);
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		StringBuffer text = new StringBuffer();
		for (String line; (line = reader.readLine()) != null;) {
			text.append(line).append('\n');
		}
		reader.close();
		return text.toString();
	}

	public synchronized TableInfo getTableInfo(Class beanClass) throws MappingException {
		String name = toSqlName(beanClass.getName().substring(beanClass.getName().lastIndexOf('.') + 1).replaceAll("Bean$", ""));
		TableInfo table = (TableInfo) tables.get(name);
		if (table == null) {
			try {
				Statement statement = connection.createStatement();
				ResultSetMetaData meta = statement.executeQuery("SELECT * FROM \"" + name + "\" WHERE 1 = 0").getMetaData();
				List columns = new ArrayList();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					columns.add(meta.getColumnName(i));
				}
				statement.close();
				table = new TableInfo(name, columns);
				tables.put(name, table);
			} catch (SQLException e) {
				throw new MappingException("no table for " + beanClass.getName() + ": " + e.getMessage());
			}
		}
		return table;
	}

	public synchronized Object findByKey(Class beanClass, String oid) throws MappingException, SQLException {
		TableInfo table = getTableInfo(beanClass);
		Criteria criteria = new Criteria();
		criteria.addElement(table.getColumn("OID"), "=", oid);
		List beans = getListOfObjects(beanClass, new SQLQuery(criteria));
		return beans.isEmpty() ? null : beans.get(0);
	}

	public synchronized List getListOfObjects(Class beanClass, SQLQuery query) throws MappingException, SQLException {
		List rows = select(query);
		List beans = new ArrayList();
		for (Iterator i = rows.iterator(); i.hasNext();) {
			Map row = (Map) i.next();
			try {
				Object bean = beanClass.newInstance();
				List fields = fields(beanClass);
				for (Iterator j = fields.iterator(); j.hasNext();) {
					Field field = (Field) j.next();
					Object value = row.get(toSqlName(field.getName()));
					if (value instanceof Number && (field.getType() == int.class || field.getType() == Integer.class)) {
						value = new Integer(((Number) value).intValue());
					} else if (value instanceof Number && (field.getType() == double.class || field.getType() == Double.class)) {
						value = new Double(((Number) value).doubleValue());
					}
					if (value != null || !field.getType().isPrimitive()) {
						field.set(bean, value);
					}
				}
				beans.add(bean);
			} catch (InstantiationException e) {
				throw new MappingException(e.toString());
			} catch (IllegalAccessException e) {
				throw new MappingException(e.toString());
			}
		}
		return beans;
	}

	public synchronized ValueList getListOfValues(SQLQuery query) throws MappingException, SQLException {
		return new ValueList(select(query));
	}

	/** Inserts the bean, giving it a new OID, or updates the row with its OID. */
	public synchronized void saveObject(Object bean) throws MappingException, SQLException {
		TableInfo table = getTableInfo(bean.getClass());
		try {
			List columns = new ArrayList();
			List marks = new ArrayList();
			List values = new ArrayList();
			for (Iterator i = fields(bean.getClass()).iterator(); i.hasNext();) {
				Field field = (Field) i.next();
				String column = toSqlName(field.getName());
				if (table.getColumnNames().contains(column)) {
					if (column.equals("OID") && field.get(bean) == null) {
						ResultSet rs = connection.createStatement().executeQuery("SELECT NEXT VALUE FOR OID_SEQ");
						rs.next();
						field.set(bean, "N" + rs.getLong(1));
						rs.getStatement().close();
					}
					Object value = field.get(bean);
					columns.add("\"" + column + "\"");
					marks.add("?");
					values.add(value instanceof Date ? new Timestamp(((Date) value).getTime()) : value);
				}
			}
			PreparedStatement merge = connection.prepareStatement("MERGE INTO " + table + " (" + SQLQuery.join(columns, ", ")
					+ ") KEY (\"OID\") VALUES (" + SQLQuery.join(marks, ", ") + ")");
			execute(merge, values);
		} catch (IllegalAccessException e) {
			throw new MappingException(e.toString());
		}
	}

	public synchronized void deleteByOID(Class beanClass, String oid) throws MappingException, SQLException {
		TableInfo table = getTableInfo(beanClass);
		Criteria criteria = new Criteria();
		criteria.addElement(table.getColumn("OID"), "=", oid);
		deleteObjects(table, criteria);
	}

	public synchronized void deleteObjects(TableInfo table, Criteria criteria) throws MappingException, SQLException {
		PreparedStatement delete = connection.prepareStatement("DELETE FROM " + table + " WHERE " + SQLQuery.join(criteria.conditions, " AND "));
		execute(delete, criteria.params);
	}

	private void execute(PreparedStatement statement, List params) throws SQLException {
		for (int i = 0; i < params.size(); i++) {
			statement.setObject(i + 1, params.get(i));
		}
		statement.executeUpdate();
		statement.close();
	}

	private List select(SQLQuery query) throws SQLException {
		PreparedStatement statement = connection.prepareStatement(query.toSql());
		List params = query.getParams();
		for (int i = 0; i < params.size(); i++) {
			statement.setObject(i + 1, params.get(i));
		}
		ResultSet rs = statement.executeQuery();
		ResultSetMetaData meta = rs.getMetaData();
		List rows = new ArrayList();
		while (rs.next()) {
			Map row = new HashMap();
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				row.put(meta.getColumnLabel(i), rs.getObject(i));
			}
			rows.add(row);
		}
		statement.close();
		return rows;
	}

	private static List fields(Class beanClass) {
		List fields = new ArrayList();
		for (Class c = beanClass; c != Object.class; c = c.getSuperclass()) {
			Field[] declared = c.getDeclaredFields();
			for (int i = 0; i < declared.length; i++) {
				if (!Modifier.isStatic(declared[i].getModifiers())) {
					declared[i].setAccessible(true);
					fields.add(declared[i]);
				}
			}
		}
		return fields;
	}

	/** fooBarOid -> FOO_BAR_OID, MetaDataTreeNode -> META_DATA_TREE_NODE */
	static String toSqlName(String name) {
		return name.replaceAll("(?<=.)([A-Z])", "_$1").toUpperCase();
	}
}
