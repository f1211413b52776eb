// Stand-in for the learning server's approval data class UserRequestResult (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.approval;

public class UserRequestResult {
	private UserRequestError[] errors;

	public UserRequestError[] getErrors() { return errors; }
	public void setErrors(UserRequestError[] errors) { this.errors = errors; }
}
