// Stand-in for the learning server's UserSearch service interface (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.workspace;

import com.ibm.learning.common.delegate.Delegate;
import com.ibm.workplace.learning.lms.data.usersearch.SearchUsersCriteria;
import com.ibm.workplace.learning.lms.data.usersearch.UserSearchResult;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;

public interface UserSearchServiceDelegate extends Delegate {
	UserSearchResult searchUsersByCriteria(SearchUsersCriteria criteria) throws LmsServiceException, LmsSecurityException;
}
