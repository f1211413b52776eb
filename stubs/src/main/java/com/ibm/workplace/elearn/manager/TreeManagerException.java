// Stands in for the learning server's com.ibm.workplace.elearn.manager.TreeManagerException: a tree lookup failed.
package com.ibm.workplace.elearn.manager;

public class TreeManagerException extends Exception {

	private static final long serialVersionUID = 1L;

	public TreeManagerException(String message) {
		super(message);
	}
}
