package com.ibm.learning.portal.util;

import com.ibm.workplace.learning.lms.data.permission.Permission;
import com.ibm.workplace.learning.lms.workspace.PermissionsServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.PermissionsServiceDelegateFactory;

import javax.servlet.http.HttpServletRequest;

/**
 * Permission checks for the pages: the signed-in user's permissions come from the
 * learning server's permissions service.
 */
public class JspService {

	private static final JspService INSTANCE = new JspService();

	public static JspService getInstance() {
		return INSTANCE;
	}

	/**
	 * @param permissions comma-separated permission names; true if the user holds any of them
	 * @param request the request of the signed-in user
	 * @param defaultValue "true" or "false", the answer when the permissions can't be read
	 */
	public boolean getPermission(String permissions, HttpServletRequest request, String defaultValue) {
		// The request is not used. The permissions are those the service reports for the current
		// user.
		return getPermission(permissions, defaultValue);
	}

	public boolean getPermission(String permissions, String defaultValue) {
		try {
			PermissionsServiceDelegate psd = (PermissionsServiceDelegate) PermissionsServiceDelegateFactory.INSTANCE.create();
			Permission[] held = psd.findUserPermissions();
			String[] wanted = permissions.split(",");
			for (int i = 0; held != null && i < held.length; i++) {
				for (int j = 0; j < wanted.length; j++) {
					// Names from the list are trimmed, so "a, b" matches a and b. Held names are
					// compared exactly, including case.
					if (held[i] != null && wanted[j].trim().equals(held[i].getName()))
						return true;
				}
			}
			return false;
		}
		catch (Exception e) {
			// Any exception, including a null permissions string, yields the default.
			// Boolean.valueOf is true only for "true" in any case, so null or other text gives
			// false.
			return Boolean.valueOf(defaultValue).booleanValue();
		}
	}
}
