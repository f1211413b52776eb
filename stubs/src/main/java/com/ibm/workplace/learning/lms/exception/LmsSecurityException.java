// Stand-in for the learning server's security exception: the signed-in user lacks a permission (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.exception;

public class LmsSecurityException extends LmsServiceException {
	public LmsSecurityException(String message) {
		super(message);
	}
}
