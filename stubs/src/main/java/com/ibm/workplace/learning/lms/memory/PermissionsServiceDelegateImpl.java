// Stand-in for the learning server's Permissions service: answers from the in-memory store LmsStore.
package com.ibm.workplace.learning.lms.memory;

import com.ibm.workplace.learning.lms.data.permission.Permission;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.PermissionsServiceDelegate;

public class PermissionsServiceDelegateImpl implements PermissionsServiceDelegate {
	public Permission[] findUserPermissions() throws LmsServiceException, LmsSecurityException {
		return null;
	}
}
