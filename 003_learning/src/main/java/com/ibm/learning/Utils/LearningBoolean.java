package com.ibm.learning.Utils;

/**
 * A boolean flag kept as a managed bean (#{rncStart...}, #{eniStart...}); false until set.
 */
public class LearningBoolean {

	private boolean value;

	public LearningBoolean() {
	}

	public LearningBoolean(boolean value) {
		this.value = value;
	}

	public boolean booleanValue() {
		return value;
	}

	/**
	 * Gives "true" or "false", as String.valueOf does for a boolean.
	 */
	public String toString() {
		return String.valueOf(value);
	}
}
