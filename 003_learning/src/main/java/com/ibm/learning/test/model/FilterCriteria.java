package com.ibm.learning.test.model;

/**
 * The filter of a roster or results list (#{pc_FilterCriteria}, ...2, ...3, ...4): the field
 * filtered on and the text typed.
 */
public class FilterCriteria {

	/**
	 * Both fields stay null until the page sets them. Nothing checks the category against a fixed
	 * set.
	 */
	private String category;

	private String input;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getInput() {
		return input;
	}

	public void setInput(String input) {
		this.input = input;
	}
}
