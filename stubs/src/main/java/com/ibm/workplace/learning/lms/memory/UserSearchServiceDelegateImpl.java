// Stand-in for the learning server's directory user search over the users of the in-memory store LmsStore.
package com.ibm.workplace.learning.lms.memory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.ibm.workplace.learning.lms.data.common.User;
import com.ibm.workplace.learning.lms.data.usersearch.SearchUsersCriteria;
import com.ibm.workplace.learning.lms.data.usersearch.UserSearchResult;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.UserSearchServiceDelegate;

public class UserSearchServiceDelegateImpl implements UserSearchServiceDelegate {
	static final int LIMIT = 100;

	/** Simple search: a user matches if any category matches; advanced: every category must match. Within a category any term may match. */
	public UserSearchResult searchUsersByCriteria(SearchUsersCriteria criteria) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		List found = new ArrayList();
		synchronized (store) {
			String[] categories = criteria.getCategories() == null ? new String[0] : criteria.getCategories();
			Object[] items = criteria.getSelectedItems();
			for (Iterator it = store.users.values().iterator(); it.hasNext();) {
				LmsStore.UserRec u = (LmsStore.UserRec) it.next();
				boolean any = false, all = categories.length > 0;
				for (int i = 0; i < categories.length; i++) {
					boolean m = matchesAny(field(u, categories[i]), items == null || i >= items.length ? null : items[i]);
					any |= m;
					all &= m;
				}
				if (criteria.isSimpleSearch() ? any : all) found.add(user(u));
			}
		}
		UserSearchResult result = new UserSearchResult();
		result.setSearchResultLimitExceeded(found.size() > LIMIT);
		if (found.size() > LIMIT) found = found.subList(0, LIMIT);
		result.setUsers((User[]) found.toArray(new User[found.size()]));
		return result;
	}

	static User user(LmsStore.UserRec u) {
		User user = new User();
		user.setOid(u.oid);
		user.setLdapId(u.userId);
		user.setUserId(u.userId);
		user.setFirstName(u.firstName);
		user.setLastName(u.lastName);
		user.setEmailAddress(u.email);
		user.setDistinguishedName(u.dn());
		return user;
	}

	private static String field(LmsStore.UserRec u, String category) {
		if ("FirstName".equalsIgnoreCase(category)) return u.firstName;
		if ("LastName".equalsIgnoreCase(category)) return u.lastName;
		if ("UserId".equalsIgnoreCase(category)) return u.userId;
		if ("CommonName".equalsIgnoreCase(category)) return u.displayName();
		if ("City".equalsIgnoreCase(category)) return u.city;
		if ("State".equalsIgnoreCase(category)) return u.state;
		if ("Country".equalsIgnoreCase(category)) return u.country;
		if ("EmailAddress".equalsIgnoreCase(category)) return u.email;
		return null;
	}

	private static boolean matchesAny(String value, Object terms) {
		String[] list = terms instanceof String[] ? (String[]) terms : terms == null ? new String[0] : new String[] { terms.toString() };
		for (int i = 0; i < list.length; i++) {
			if (matches(value, list[i])) return true;
		}
		return false;
	}

	/** Case-insensitive; '*' is a wildcard, a term without one matches anywhere in the value. */
	static boolean matches(String value, String term) {
		if (value == null || term == null) return false;
		String t = term.trim().toLowerCase();
		if (t.length() == 0) return false;
		if (t.indexOf('*') < 0) return value.toLowerCase().indexOf(t) >= 0;
		StringBuffer re = new StringBuffer();
		String[] parts = t.split("\\*", -1);
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) re.append(".*");
			re.append(java.util.regex.Pattern.quote(parts[i]));
		}
		return value.toLowerCase().matches(re.toString());
	}
}
