/*
 * Stand-in for the WebSphere asynchronous-beans WorkException: a Work could not be started.
 */
package com.ibm.websphere.asynchbeans;

public class WorkException extends Exception {

	public WorkException(String message) {
		super(message);
	}
}
