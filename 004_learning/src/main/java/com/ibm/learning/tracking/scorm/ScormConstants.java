package com.ibm.learning.tracking.scorm;

/**
 * The values shared by the SCORM run-time APIs.
 */
public interface ScormConstants {
  /**
   * The value an API method returns on success, and the boolean value <tt>true</tt>.
   */
  public static final String TRUE = "true";

  /**
   * The value an API method returns on failure, and the boolean value <tt>false</tt>.
   */
  public static final String FALSE = "false";
}
