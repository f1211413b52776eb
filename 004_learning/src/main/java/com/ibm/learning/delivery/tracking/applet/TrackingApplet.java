package com.ibm.learning.delivery.tracking.applet;

import java.applet.Applet;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The base class of the applets that track a learning unit on the LMS.
 *
 * <h3>Parameters</h3>
 * <ul>
 * <li><tt>aicc_url</tt>: the tracking URL on the LMS that the requests are posted to
 * (absolute, or relative to the document base).</li>
 * <li><tt>log_level</tt>: the highest level written to the Java console: 1 error, 2 warning
 * (the default), 3 information, 5 debug, 6 trace.</li>
 * </ul>
 *
 * <p>A request is posted as a form (<tt>application/x-www-form-urlencoded</tt>, in the
 * {@link #getEncoding() encoding} of the applet); the content type given when the connection is
 * opened is the type of reply the applet accepts.</p>
 */
public abstract class TrackingApplet extends Applet {
  private static final long serialVersionUID = 2318437601255613011L;

  private static final String PARAMETER_TRACKING_URL = "aicc_url";
  private static final String PARAMETER_LOG_LEVEL = "log_level";
  private static final String ENCODING = "UTF-8";

  private static final String RESOURCE_BUNDLE = "com.ibm.learning.delivery.tracking.applet.TrackingAppletResources";
  /**
   * Index 0 is never read, because log clamps the level to the range 1 to 6.
   */
  private static final String[] RESOURCE_LEVELS = {"", "str.level.1", "str.level.2", "str.level.3", "str.level.4", "str.level.5", "str.level.6"};

  /**
   * The bundle is loaded once, when the class initializes. A missing bundle throws during class
   * initialization, and then no applet of this class can start.
   */
  private static transient ResourceBundle s_resourceBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE);

  /**
   * Returns the text of the key, or the key itself if the bundle lacks it.
   */
  public static String getString(ResourceBundle resourceBundle, String key) {
    try {
      return resourceBundle.getString(key);
    } catch (MissingResourceException e) {
      // A missing key prints as the key itself, for example "debug.init", instead of failing.
      return key;
    }
  }

  /**
   * Returns the text of the key with its placeholder {0} filled in.
   */
  public static String getString(ResourceBundle resourceBundle, String key, Object argument) {
    return getString(resourceBundle, key, new Object[] {argument});
  }

  /**
   * Returns the text of the key with its placeholders {0}, {1}, ... filled in.
   */
  public static String getString(ResourceBundle resourceBundle, String key, Object[] arguments) {
    // MessageFormat treats a single quote as an escape, so a literal apostrophe in a bundle text
    // must be written as two.
    return MessageFormat.format(getString(resourceBundle, key), arguments);
  }

  private int _errorCode;
  private String _errorMessage;
  private boolean _initialized;
  /**
   * The default of 2 writes errors and warnings only.
   */
  private int _logLevel = 2;

  public void init() {
    String logLevel = getParameter(PARAMETER_LOG_LEVEL);
    if (logLevel != null) {
      try {
        // Surrounding spaces are allowed, so " 5 " works. A value of 0 or less silences every
        // message, since the lowest level is 1.
        _logLevel = Integer.parseInt(logLevel.trim());
      } catch (NumberFormatException e) {
        // _logLevel is still unchanged here, so this warning is filtered by the default level of
        // 2.
        log(2, s_resourceBundle, "warn.log.level", logLevel);
      }
    }
    // Runs on every init, so a restarted applet begins with error code 0, no message, and not
    // initialized.
    setErrorCode(0);
    setInitialized(false);
    log(5, s_resourceBundle, "debug.init", getParameter(PARAMETER_TRACKING_URL));
  }

  public void stop() {
    log(5, s_resourceBundle, "debug.stop");
  }

  public String getAppletInfo() {
    return getString(s_resourceBundle, "str.applet.info", getCopyright());
  }

  public String[][] getParameterInfo() {
    String[][] retVal = {
      {PARAMETER_TRACKING_URL, getString(s_resourceBundle, "str.parameter.type.trackingUrl"),
        getString(s_resourceBundle, "str.parameter.description.trackingUrl")},
      {PARAMETER_LOG_LEVEL, getString(s_resourceBundle, "str.parameter.type.logLevel"),
        getString(s_resourceBundle, "str.parameter.description.logLevel")}
    };
    return retVal;
  }

  /**
   * Returns the copyright line, with the year of the release date.
   */
  public String getCopyright() {
    Date releaseDate = getReleaseDate();
    if (releaseDate == null) {
      return getString(s_resourceBundle, "str.copyright.undated");
    }
    return getString(s_resourceBundle, "str.copyright", releaseDate);
  }

  /**
   * Returns the release date of the applet, or <i>null</i> if it has none.
   */
  protected abstract Date getReleaseDate();

  /**
   * Returns the character encoding of the requests and the data posted.
   */
  public String getEncoding() {
    return ENCODING;
  }

  public int getErrorCode() {
    return _errorCode;
  }

  /**
   * Returns the message set with the last error code, or <i>null</i>.
   */
  public String getErrorMessage() {
    return _errorMessage;
  }

  protected void setErrorCode(int errorCode) {
    // Setting a code without a message clears any earlier message.
    setErrorCode(errorCode, null);
  }

  protected void setErrorCode(int errorCode, String errorMessage) {
    _errorCode = errorCode;
    _errorMessage = errorMessage;
  }

  public boolean isInitialized() {
    return _initialized;
  }

  protected void setInitialized(boolean initialized) {
    _initialized = initialized;
  }

  protected void log(int level, ResourceBundle resourceBundle, String key) {
    log(level, resourceBundle, key, (Object[]) null, null);
  }

  protected void log(int level, ResourceBundle resourceBundle, String key, Object argument) {
    log(level, resourceBundle, key, new Object[] {argument}, null);
  }

  protected void log(int level, ResourceBundle resourceBundle, String key, Object[] arguments) {
    log(level, resourceBundle, key, arguments, null);
  }

  protected void log(int level, ResourceBundle resourceBundle, String key, Throwable throwable) {
    log(level, resourceBundle, key, (Object[]) null, throwable);
  }

  protected void log(int level, ResourceBundle resourceBundle, String key, Object argument, Throwable throwable) {
    log(level, resourceBundle, key, new Object[] {argument}, throwable);
  }

  /**
   * Writes the message of the key to the Java console if the level is within the
   * <tt>log_level</tt> parameter.
   */
  protected void log(int level, ResourceBundle resourceBundle, String key, Object[] arguments, Throwable throwable) {
    if (level <= _logLevel) {
      String message = arguments == null ? getString(resourceBundle, key) : getString(resourceBundle, key, arguments);
      // Out-of-range levels are clamped: 0 uses the level-1 name, and 9 uses the level-6 name.
      String levelName = getString(s_resourceBundle, RESOURCE_LEVELS[Math.max(1, Math.min(level, 6))]);
      PrintStream out = System.err;
      out.println(getClass().getName() + " " + levelName + ": " + message);
      if (throwable != null) {
        // Only the throwable's toString is printed, not its stack trace.
        out.println("  " + throwable);
      }
    }
  }

  /**
   * Logs the entry into an API method and returns the message for the diagnostic data.
   */
  protected String logEntry(String method) {
    return logEntry(method, new String[0]);
  }

  protected String logEntry(String method, String parameter) {
    return logEntry(method, new String[] {parameter});
  }

  protected String logEntry(String method, String[] parameters) {
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < parameters.length; i++) {
      if (i > 0) {
        buffer.append(", ");
      }
      // Each parameter is quoted, and a null one prints as "null". For example, ("a", "b") gives
      // "a", "b" with both values in quotes.
      buffer.append('"').append(parameters[i]).append('"');
    }
    String[] arguments = {method, buffer.toString()};
    // The message is built even when the level filters it out, because the caller needs it for
    // diagnostic data.
    String retVal = getString(s_resourceBundle, "str.entry", arguments);
    log(5, s_resourceBundle, "str.entry", arguments);
    return retVal;
  }

  /**
   * Logs the exit from an API method and returns the message for the diagnostic data.
   */
  protected String logExit(String method, String returnValue) {
    return logExit(method, returnValue, true);
  }

  /**
   * Logs the exit from an API method; a method that only reports the error state passes
   * <i>false</i> and is logged at the trace level only.
   */
  protected String logExit(String method, String returnValue, boolean debug) {
    // The error code recorded is the one at exit time, so set it before calling this.
    Object[] arguments = {method, returnValue, new Integer(_errorCode)};
    String retVal = getString(s_resourceBundle, "str.exit", arguments);
    log(debug ? 5 : 6, s_resourceBundle, "str.exit", arguments);
    return retVal;
  }

  /**
   * Opens a connection to the tracking URL (<tt>aicc_url</tt>) ready for posting.
   * @param contentType the content type of the reply expected
   */
  protected URLConnection openConnection(String contentType) throws IOException {
    String trackingUrl = getParameter(PARAMETER_TRACKING_URL);
    // A relative aicc_url is resolved against the document base, and an absolute one replaces the
    // base.
    URL url = new URL(getDocumentBase(), trackingUrl);
    // openConnection does not connect yet. The settings below must come before getOutputStream,
    // because setting a request property on a connected URLConnection throws
    // IllegalStateException.
    URLConnection retVal = url.openConnection();
    log(6, s_resourceBundle, "debug.connection.open", url);
    retVal.setDoInput(true);
    retVal.setDoOutput(true);
    // Caching is off so that every post reaches the LMS.
    retVal.setUseCaches(false);
    retVal.setRequestProperty("Accept", contentType);
    retVal.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + getEncoding());
    return retVal;
  }

  /**
   * Posts the parameters on the connection and returns the reply stream.
   * @exception IOException if the post fails or the LMS answers with an error status
   */
  protected InputStream postRequest(URLConnection connection, Hashtable parameters) throws IOException {
    StringBuffer body = new StringBuffer();
    // Hashtable gives keys in no defined order, so the receiver must not depend on field order.
    // Every key must be a String, or the cast throws ClassCastException.
    for (Enumeration names = parameters.keys(); names.hasMoreElements();) {
      String name = (String) names.nextElement();
      if (body.length() > 0) {
        body.append('&');
      }
      // Spaces become "+" and reserved characters are escaped, so "a b&c" encodes as "a+b%26c". An
      // encoding Java does not support throws UnsupportedEncodingException, which is an
      // IOException.
      body.append(URLEncoder.encode(name, getEncoding())).append('=');
      body.append(URLEncoder.encode(String.valueOf(parameters.get(name)), getEncoding()));
    }
    OutputStream outputStream = connection.getOutputStream();
    try {
      outputStream.write(body.toString().getBytes(getEncoding()));
    } finally {
      // The stream is closed even when the write fails, so the request is not left half open.
      outputStream.close();
    }
    if (connection instanceof HttpURLConnection) {
      HttpURLConnection httpConnection = (HttpURLConnection) connection;
      // getResponseCode sends the request and reads the status. Any status other than 200 throws
      // here, including 204.
      int status = httpConnection.getResponseCode();
      if (status != HttpURLConnection.HTTP_OK) {
        throw new IOException(getString(s_resourceBundle, "err.status", new Object[] {new Integer(status), connection.getURL()}));
      }
    }
    // Connections that are not HTTP get no status check.
    return connection.getInputStream();
  }

  /**
   * Releases the connection.
   */
  protected void closeConnection(URLConnection connection) {
    if (connection instanceof HttpURLConnection) {
      ((HttpURLConnection) connection).disconnect();
    }
    log(6, s_resourceBundle, "debug.connection.close", connection.getURL());
  }
}
