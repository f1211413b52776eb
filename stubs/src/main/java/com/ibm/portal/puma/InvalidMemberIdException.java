/*
 * Stand-in for the portal's user-management exception of this name (user directory lookups); the code only catches it.
 */
package com.ibm.portal.puma;

public class InvalidMemberIdException extends Exception {

	public InvalidMemberIdException(String message) {
		super(message);
	}
}
