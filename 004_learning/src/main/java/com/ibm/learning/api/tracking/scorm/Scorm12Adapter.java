package com.ibm.learning.api.tracking.scorm;

/**
 * The SCORM 1.2 run-time API.
 * 
 * @see com.ibm.learning.tracking.scorm.ScormConstants
 */
public interface Scorm12Adapter {
  /**
   * Commits persisted data to the LMS.
   * 
   * @param parameter must be the empty string
   * @return "true" if a call to LMSCommit is successful; "false" if unsuccessful
   */
  public String LMSCommit(String parameter);

  /**
   * Reports the current session as complete.
   * 
   * @param parameter must be the empty string
   * @return "true" if a call to LMSFinish is successful; "false" if unsuccessful
   */
  public String LMSFinish(String parameter);

  /**
   * Provides additional information about an error.
   * 
   * @param errorCode the error code to get diagnostic data for
   * @return additional detail about the error code
   */
  public String LMSGetDiagnostic(String errorCode);

  /**
   * Returns the description of the given error code.
   * 
   * @param errorCode the error code to get the description of
   * @return the description of the error code
   */
  public String LMSGetErrorString(String errorCode);

  /**
   * Determines the current error status of the API.
   * 
   * @return 0 (no error) or current error code
   */
  public String LMSGetLastError();

  /**
   * Retrieves the value of the requested data model element.
   * 
   * @param name the name of the model element to retrieve
   * @return the value of the model element with the given name
   */
  public String LMSGetValue(String name);

  /**
   * Determines if communications session with LMS exists.
   * 
   * @param parameter must be the empty string
   * @return "true" if initialization succeeded; "false" if initialization failed
   */
  public String LMSInitialize(String parameter);

  /**
   * Persists the requested data value.
   * 
   * @param name the name of the model element to set
   * @param value the value to set the model element to
   * @return "true" if setting the data value is successful; "false" if unsuccessful
   */
  public String LMSSetValue(String name, String value);
}
