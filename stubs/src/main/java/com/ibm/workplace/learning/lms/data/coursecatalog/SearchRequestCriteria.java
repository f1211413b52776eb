// Stand-in for the learning server's catalog search criterion (modifier, field, value) (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.coursecatalog;

import java.util.Calendar;

public class SearchRequestCriteria {
	private int modifier;
	private String field;
	private Object value;

	public SearchRequestCriteria(int modifier, String field, String value) {
		this.modifier = modifier;
		this.field = field;
		this.value = value;
	}

	public SearchRequestCriteria(int modifier, String field, Calendar value) {
		this.modifier = modifier;
		this.field = field;
		this.value = value;
	}

	public SearchRequestCriteria(int modifier, String field, int value) {
		this.modifier = modifier;
		this.field = field;
		this.value = new Integer(value);
	}

	public int getModifier() { return modifier; }
	public String getField() { return field; }
	public Object getValue() { return value; }
}
