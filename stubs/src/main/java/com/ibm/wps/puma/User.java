/*
 * Stand-in for the portal's user-management user: the signed-in user, handed to the portlets as the request
 * attribute "com.ibm.portal.puma.request-user" by the portal stand-in (com.ibm.wps.portal.PortalServlet).
 * Holds the preferred language and attributes the code caches on the user.
 */
package com.ibm.wps.puma;

import com.ibm.portal.puma.InvalidMemberIdException;
import com.ibm.portal.puma.MemberNotFoundException;
import com.ibm.portal.puma.SchemaViolationException;
import com.ibm.wps.util.DataBackendException;

import java.util.Hashtable;
import java.util.Locale;

public class User {

	private String name;
	private Locale[] preferredLanguage;
	private Hashtable attributes = new Hashtable();

	public User(String name, Locale locale) {
		this.name = name;
		this.preferredLanguage = new Locale[] { locale };
	}

	public String getName() {
		return name;
	}

	public Locale[] getPreferredLanguage() throws MemberNotFoundException, InvalidMemberIdException,
			SchemaViolationException, DataBackendException {
		return preferredLanguage;
	}

	public Object getAttribute(String key) {
		return attributes.get(key);
	}

	public void setAttribute(String key, Object value) {
		if (value == null)
			attributes.remove(key);
		else
			attributes.put(key, value);
	}
}
