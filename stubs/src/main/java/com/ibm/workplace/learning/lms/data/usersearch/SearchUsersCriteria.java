// Stand-in for the learning server's user-search data class SearchUsersCriteria (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.usersearch;

public class SearchUsersCriteria {
	private boolean simpleSearch;
	private String[] categories;
	private Object[] selectedItems;

	public boolean isSimpleSearch() { return simpleSearch; }
	public void setSimpleSearch(boolean simpleSearch) { this.simpleSearch = simpleSearch; }
	public String[] getCategories() { return categories; }
	public void setCategories(String[] categories) { this.categories = categories; }
	public Object[] getSelectedItems() { return selectedItems; }
	public void setSelectedItems(Object[] selectedItems) { this.selectedItems = selectedItems; }
}
