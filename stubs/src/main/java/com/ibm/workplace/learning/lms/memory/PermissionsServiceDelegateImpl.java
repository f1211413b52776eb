// Stand-in for the learning server's Permissions service: the signed-in user's permissions from the in-memory store LmsStore.
package com.ibm.workplace.learning.lms.memory;

import com.ibm.workplace.learning.lms.data.permission.Permission;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.PermissionsServiceDelegate;

public class PermissionsServiceDelegateImpl implements PermissionsServiceDelegate {
	public Permission[] findUserPermissions() throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			LmsStore.UserRec u = store.currentUser();
			if (u == null) return new Permission[0];
			Permission[] result = new Permission[u.permissions.size()];
			for (int i = 0; i < result.length; i++) {
				result[i] = new Permission();
				result[i].setName((String) u.permissions.get(i));
			}
			return result;
		}
	}
}
