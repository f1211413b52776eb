package com.ibm.learning.api.tracking.scorm;

/**
 * The SCORM 1.3 run-time API.
 * 
 * @see com.ibm.learning.tracking.scorm.ScormConstants
 */
public interface Scorm13Adapter {
  /**
   * Commits persisted data to the LMS.
   * 
   * @param parameter must be the empty string
   * @return "true" if a call to Commit is successful; "false" if unsuccessful
   */
  public String Commit(String parameter);

  /**
   * Provides additional information about an error.
   * 
   * @param errorCode the error code to get diagnostic data for
   * @return additional detail about the error code
   */
  public String GetDiagnostic(String errorCode);

  /**
   * Returns the description of the given error code.
   * 
   * @param errorCode the error code to get the description of
   * @return the description of the error code
   */
  public String GetErrorString(String errorCode);

  /**
   * Determines the current error status of the API.
   * 
   * @return 0 (no error) or current error code
   */
  public String GetLastError();

  /**
   * Retrieves the value of the specified element.
   * 
   * @param name the name of the element to retrieve
   * @return the current value of the specified element
   */
  public String GetValue(String name);

  /**
   * Determines if communications session with LMS exists.
   * 
   * @param parameter must be the empty string
   * @return "true" if initialization succeeded; "false" if initialization failed
   */
  public String Initialize(String parameter);

  /**
   * Persists the requested data value.
   * 
   * @param name the name of the element to set
   * @param value the value to assign to the specified element
   * @return "true" if setting the data value is successful; "false" if unsuccessful
   */
  public String SetValue(String name, String value);

  /**
   * Reports the current session as complete.
   * 
   * @param parameter must be the empty string
   * @return "true" if a call to Terminate is successful; "false" if unsuccessful
   */
  public String Terminate(String parameter);
}
