// Stand-in for the learning server's Permissions service interface (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.workspace;

import com.ibm.learning.common.delegate.Delegate;
import com.ibm.workplace.learning.lms.data.permission.Permission;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;

public interface PermissionsServiceDelegate extends Delegate {
	Permission[] findUserPermissions() throws LmsServiceException, LmsSecurityException;
}
