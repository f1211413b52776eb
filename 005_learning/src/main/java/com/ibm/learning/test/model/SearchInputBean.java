package com.ibm.learning.test.model;

/**
 * What the user typed into a simple search (#{courseSearchInputBean}, #{userSearchInputBean}) and
 * the category it is searched in.
 */
public class SearchInputBean {

	/**
	 * Both fields start null and stay so until the page sets them.
	 */
	private String category;

	private String textInput;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getTextInput() {
		return textInput;
	}

	public void setTextInput(String textInput) {
		this.textInput = textInput;
	}
}
