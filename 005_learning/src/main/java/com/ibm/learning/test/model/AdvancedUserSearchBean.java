package com.ibm.learning.test.model;

/**
 * One line of the advanced user search (#{advUserBean0} .. #{advUserBean12}): a category
 * ("cat0" .. "cat12"), the value searched for and whether the line is in use ("true").
 */
public class AdvancedUserSearchBean {

	/**
	 * Text rather than a boolean, and null until the page sets it.
	 */
	private String active;

	private String category;

	private String selectedItem;

	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(String selectedItem) {
		this.selectedItem = selectedItem;
	}
}
