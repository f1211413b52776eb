package com.ibm.learning.test.model;

/**
 * One line of a confirmation list (#{enrollConfirmUserBeanList}, #{unenrollConfirmUserBeanList},
 * #{unenrollErrorConfirmUserBeanList}): a user or course name, its id or title, the location, and
 * the error when the change failed for it.
 */
public class ConfirmUserBean {

	private String name;

	private String id;

	private String location;

	private boolean hasError;

	private String errorString;

	/**
	 * For a line without error: hasError is false and errorString stays null.
	 */
	public ConfirmUserBean(String name, String id, String location) {
		this.name = name;
		this.id = id;
		this.location = location;
	}

	/**
	 * For a line whose change failed: location stays null, so a view showing it gets nothing.
	 */
	public ConfirmUserBean(String name, String id, boolean hasError, String errorString) {
		this.name = name;
		this.id = id;
		this.hasError = hasError;
		this.errorString = errorString;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public String getLocation() {
		return location;
	}

	public boolean isHasError() {
		return hasError;
	}

	public void setHasError(boolean hasError) {
		this.hasError = hasError;
	}

	public String getErrorString() {
		return errorString;
	}

	public void setErrorString(String errorString) {
		this.errorString = errorString;
	}
}
