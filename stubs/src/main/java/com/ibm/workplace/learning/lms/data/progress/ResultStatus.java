// Stand-in for the learning server's result status constants (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.progress;

public class ResultStatus {
	public static final ResultStatus STATUS_COMPLETED = new ResultStatus("completed");
	public static final ResultStatus STATUS_FAILED = new ResultStatus("failed");
	public static final ResultStatus STATUS_INCOMPLETE = new ResultStatus("incomplete");
	public static final ResultStatus STATUS_NOT_STARTED = new ResultStatus("not attempted");
	public static final ResultStatus STATUS_PASSED = new ResultStatus("passed");
	public static final ResultStatus STATUS_UNKNOWN = new ResultStatus("unknown");
	private static final ResultStatus[] ALL = { STATUS_COMPLETED, STATUS_FAILED, STATUS_INCOMPLETE, STATUS_NOT_STARTED, STATUS_PASSED, STATUS_UNKNOWN };

	private String value;

	private ResultStatus(String value) {
		this.value = value;
	}

	public static ResultStatus fromValue(String value) {
		for (int i = 0; i < ALL.length; i++) {
			if (ALL[i].value.equals(value)) return ALL[i];
		}
		return STATUS_UNKNOWN;
	}

	public String getValue() { return value; }

	public String toString() { return value; }
}
