/*
 * Adds an exit URL to the SCORM 1.2 tracking applet: when the applet stops, it requests the URL
 * given by the "exit_url" parameter once, discards the reply and logs any failure, then runs the
 * parent's stop. The applet info and the parameter description come from this class's resource
 * bundle, and the exit URL entry is added after the parent's parameter entries.
 */
package com.ibm.learning.delivery.tracking.applet.icl;

import com.ibm.learning.delivery.tracking.applet.TrackingApplet;
import com.ibm.learning.delivery.tracking.applet.scorm.v1p2p2.Scorm12Applet;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ResourceBundle;

public class IclApplet extends Scorm12Applet {
  private static final long serialVersionUID = -6931914651177008660L;
  
  private static final String PARAMETER_EXIT_URL = "exit_url";
  
  private static final String RESOURCE_BUNDLE = "com.ibm.learning.delivery.tracking.applet.icl.IclAppletResources";
  private static final String RESOURCE_ERROR_EXIT_COMMUNICATION = "err.exit.communication";
  private static final String RESOURCE_ERROR_INVALID_EXIT_URL = "err.invalid.exit.url";
  private static final String RESOURCE_DEBUG_CONNECTION_OPEN = "debug.connection.open";
  private static final String RESOURCE_STRING_APPLET_INFO = "str.applet.info";
  private static final String RESOURCE_STRING_PARAMETER_TYPE_EXIT_URL = "str.parameter.type.exitUrl";
  private static final String RESOURCE_STRING_PARAMETER_DESCRIPTION_EXIT_URL = "str.parameter.description.exitUrl";
  
  private static transient ResourceBundle s_resourceBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE);
  
  /* (non-Javadoc)
   * @see java.applet.Applet#getAppletInfo()
   */
  public String getAppletInfo() {
    String copyright = getCopyright();
    return TrackingApplet.getString(s_resourceBundle, RESOURCE_STRING_APPLET_INFO, copyright);
  }
  
  /* (non-Javadoc)
   * @see java.applet.Applet#getParameterInfo()
   */
  public String[][] getParameterInfo() {
    String typeExitUrl = TrackingApplet.getString(s_resourceBundle, RESOURCE_STRING_PARAMETER_TYPE_EXIT_URL);
    String descriptionExitUrl = TrackingApplet.getString(s_resourceBundle, RESOURCE_STRING_PARAMETER_DESCRIPTION_EXIT_URL);
    // The parent's rows are copied first and the exit_url row last; for example, 4 parent rows
    // give a 5-row result with exit_url at index 4.
    String[][] parameterInfo = super.getParameterInfo();
    String[][] newParameterInfo = {
      {
        PARAMETER_EXIT_URL, typeExitUrl, descriptionExitUrl
      }
    };
    int parameterInfoLength = parameterInfo.length;
    int newParameterInfoLength = newParameterInfo.length;
    String[][] retVal = new String[parameterInfoLength + newParameterInfoLength][];
    System.arraycopy(parameterInfo, 0, retVal, 0, parameterInfoLength);
    System.arraycopy(newParameterInfo, 0, retVal, parameterInfoLength, newParameterInfoLength);
    return retVal;
  }
  
  /*
   * Attempts to load the exit URL on the LMS.
   * @see java.applet.Applet#stop()
   */
  public void stop() {
    // A missing or badly formed value lands in the MalformedURLException branch below, so no
    // request is made.
    String exitUrl = getParameter(PARAMETER_EXIT_URL);
    try {
      URL url = new URL(exitUrl);
      try {
        // open connection and throw away contents
        URLConnection connection = url.openConnection();
        log(5, s_resourceBundle, RESOURCE_DEBUG_CONNECTION_OPEN, exitUrl);
        connection.setUseCaches(false);
        try {
          // Fetching the content is what sends the request to the LMS; the returned object is not
          // used.
          connection.getContent();
        } finally {
          // Closing runs in finally, so the connection is released even when reading fails.
          closeConnection(connection);
        }
      } catch (IOException e) {
        // Communication errors are only logged, so stop always goes on to the parent's shutdown.
        log(1, s_resourceBundle, RESOURCE_ERROR_EXIT_COMMUNICATION, exitUrl, e);
      }
    } catch (MalformedURLException e) {
      String[] parameters = {PARAMETER_EXIT_URL, exitUrl};
      log(1, s_resourceBundle, RESOURCE_ERROR_INVALID_EXIT_URL, parameters, e);
    }
    super.stop();
  }
}
