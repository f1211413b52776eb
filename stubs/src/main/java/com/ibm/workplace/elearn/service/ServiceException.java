// Stands in for the learning server's com.ibm.workplace.elearn.service.ServiceException: no such service.
package com.ibm.workplace.elearn.service;

public class ServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public ServiceException(String message) {
		super(message);
	}
}
