/*
 * Stand-in for the application server's work-manager exception: a piece of work could not be started.
 */
package com.ibm.websphere.asynchbeans;

public class WorkException extends Exception {

	public WorkException(String message) {
		super(message);
	}
}
