/*
 * Stand-in for the portal's data-backend exception (user directory failures); the code only catches it.
 */
package com.ibm.wps.util;

public class DataBackendException extends Exception {

	public DataBackendException(String message) {
		super(message);
	}
}
