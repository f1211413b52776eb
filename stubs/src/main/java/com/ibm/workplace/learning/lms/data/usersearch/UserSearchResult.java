// Stand-in for the learning server's user-search data class UserSearchResult (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.usersearch;

import com.ibm.workplace.learning.lms.data.common.User;

public class UserSearchResult {
	private User[] users;
	private boolean searchResultLimitExceeded;

	public User[] getUsers() { return users; }
	public void setUsers(User[] users) { this.users = users; }
	public boolean isSearchResultLimitExceeded() { return searchResultLimitExceeded; }
	public void setSearchResultLimitExceeded(boolean searchResultLimitExceeded) { this.searchResultLimitExceeded = searchResultLimitExceeded; }
}
