// Stand-in for the learning server's UserSearch service: answers from the in-memory store LmsStore.
package com.ibm.workplace.learning.lms.memory;

import com.ibm.workplace.learning.lms.data.usersearch.SearchUsersCriteria;
import com.ibm.workplace.learning.lms.data.usersearch.UserSearchResult;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.UserSearchServiceDelegate;

public class UserSearchServiceDelegateImpl implements UserSearchServiceDelegate {
	public UserSearchResult searchUsersByCriteria(SearchUsersCriteria criteria) throws LmsServiceException, LmsSecurityException {
		return null;
	}
}
