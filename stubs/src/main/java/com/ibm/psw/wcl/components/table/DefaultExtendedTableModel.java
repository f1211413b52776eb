// Stand-in for the WCL (portal widget library) table model com.ibm.psw.wcl.components.table.DefaultExtendedTableModel: called members only.
package com.ibm.psw.wcl.components.table;

public class DefaultExtendedTableModel {
	private int rowCount;
	private final int columnCount;

	public DefaultExtendedTableModel(int rowCount, int columnCount) {
		this.rowCount = rowCount;
		this.columnCount = columnCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}
}
