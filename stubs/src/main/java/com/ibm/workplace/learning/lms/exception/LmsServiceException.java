// Stand-in for the learning server's service exception (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.exception;

public class LmsServiceException extends Exception {
	public LmsServiceException(String message) {
		super(message);
	}
}
