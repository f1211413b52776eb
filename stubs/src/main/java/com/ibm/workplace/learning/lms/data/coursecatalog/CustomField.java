// Stand-in for the learning server's catalog data class CustomField (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.coursecatalog;

public class CustomField {
	private int type;
	private String name;
	private String[] values;

	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String[] getValues() { return values; }
	public void setValues(String[] values) { this.values = values; }
}
