// Stand-in for the learning server's permission data class Permission (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.permission;

public class Permission {
	private String name;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}
