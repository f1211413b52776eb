/*
 * Stand-in for the portal's user-management exception of this name (user directory lookups); the code only catches it.
 */
package com.ibm.portal.puma;

public class SchemaViolationException extends Exception {

	public SchemaViolationException(String message) {
		super(message);
	}
}
