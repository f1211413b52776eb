package com.ibm.learning.delivery.tracking.applet.scorm.v1p3p2;

import com.ibm.learning.api.tracking.scorm.Scorm13Adapter;
import com.ibm.learning.delivery.tracking.applet.TrackingApplet;
import com.ibm.learning.delivery.tracking.applet.scorm.ScormApplet;
import com.ibm.learning.tracking.scorm.ScormConstants;
import com.ibm.learning.tracking.scorm.v1p3.Scorm13Constants;

import java.text.NumberFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.w3c.dom.Element;

/**
 * This class defines the SCORM 1.3 applet for communicating with a tracking server.
 *
 * The applet exposes the SCORM 1.3 LMS API methods (Initialize, Terminate, GetValue,
 * SetValue, Commit, GetLastError, GetErrorString and GetDiagnostic), keeps the data
 * model in a DOM in memory and posts requests to the tracking server on initialize,
 * commit and terminate.
 */
public class Scorm13Applet extends ScormApplet implements Scorm13Adapter, Scorm13Constants {

  /**
   * The unique serializable class identifier.
   */
  private static final long serialVersionUID = 1353763713006141211L;

  /**
   * The constant definitions for the Scorm13Applet.
   */
  protected static final String METHOD_COMMIT
                                = "Commit",
                                METHOD_GET_DIAGNOSTIC
                                = "GetDiagnostic",
                                METHOD_GET_ERROR_STRING
                                = "GetErrorString",
                                METHOD_GET_LAST_ERROR
                                = "GetLastError",
                                METHOD_GET_VALUE
                                = "GetValue",
                                METHOD_INITIALIZE
                                = "Initialize",
                                METHOD_SET_VALUE
                                = "SetValue",
                                METHOD_TERMINATE
                                = "Terminate";

  /**
   * The resource definitions for the Scorm13Applet.
   */
  private static final String RESOURCE_BUNDLE
                                = "com.ibm.learning.delivery.tracking.applet.scorm."
                                  +"v1p3p2.Scorm13AppletResources",
                                RESOURCE_ERROR_TERMINATED
                                = "err.terminated",
                                RESOURCE_INFO_UNMODIFIED_COMMIT
                                = "info.unmodified.commit",
                                RESOURCE_STRING_APPLET_INFO
                                = "str.applet.info",
                                RESOURCE_STRING_ERROR_EXT_ELEMENT_NOT_SPECIFIED
                                = "str.error.ext.element.notSpecified",
                                RESOURCE_STRING_ERROR_EXT_GET_VALUE_CHILDREN
                                = "str.error.ext.getValue.children",
                                RESOURCE_STRING_ERROR_EXT_GET_VALUE_COUNT
                                = "str.error.ext.getValue.count",
                                RESOURCE_STRING_ERROR_EXT_GET_VALUE_OUT_OF_RANGE
                                = "str.error.ext.getValue.outOfRange",
                                RESOURCE_STRING_ERROR_EXT_GET_VALUE_VERSION
                                = "str.error.ext.getValue.version",
                                RESOURCE_STRING_ERROR_SET_VALUE_ORDER
                                = "str.error.ext.setValue.order",
                                RESOURCE_STRING_ERROR_PREFIX
                                = "str.error.",
                                RESOURCE_WARNING_INITIALIZED
                                = "warn.initialized";

  /**
   * The localised resource bundle for the Scorm13Applet.
   */
  private static transient ResourceBundle s_resourceBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE);

  /**
   * The instance attribute(s) that characterise a Scorm13Applet.
   */
  private boolean _terminated = false;

  /**
   * The Commit method is called to persistently flush any updated data to its relevant
   * datastore devices. This method is typically called via the Commit JavaScript method of
   * the SCORM 1.3 LMS API. The Commit method allows a learning resource to persistently
   * flush any entries posted to the data model over to the LMS for processing immediately
   * without having to await the SCORM 1.3 LMS API Terminate method.
   *
   * @param parameter The mandatory implicit method parameter.
   * @return <code>TRUE</code> or <code>FALSE</code> indicating the success or otherwise
   *         of the attempt to commit any unsaved data to persistent storage.
   */
  public String Commit(String parameter) {
    // The parameter must be null or empty; any other value fails with 201 before the terminated or
    // initialized state is checked.
    String retVal = ScormConstants.FALSE;
    setEntryDiagnosticData(logEntry(METHOD_COMMIT, parameter));
    if (parameter == null || (parameter.length() == 0)) {
      if (!_terminated) {
        if (isInitialized()) {
          setErrorCode(0);
          Element root = getRootElement();
          // Only a root flagged dirty by a successful SetValue triggers a post, so repeated Commit
          // calls with no new data cost no request and still return TRUE.
          String dirty = root.getAttribute("dirty");
          if ((dirty != null) && (dirty.equals(ScormConstants.TRUE))) {
            if (postRequest("scorm_v1p3", "commit")) {
              // The dirty flag is cleared only after a successful post, so a failed commit keeps
              // the data pending for the next Commit or Terminate.
              clearDirty(root);
            } else {
              setErrorCode(391);
            }
          } else {
            String[] parameters = { METHOD_COMMIT, "cmi" };
            log(3, s_resourceBundle, RESOURCE_INFO_UNMODIFIED_COMMIT, parameters);
          }
          // The error code is read back rather than assumed zero, since a failed post has replaced
          // the 0 set above.
          int errorCode = getErrorCode();
          if (errorCode == 0) {
            retVal = ScormConstants.TRUE;
          }
        } else {
          setErrorCode(142);
        }
      } else {
        log(1, s_resourceBundle, RESOURCE_ERROR_TERMINATED);
        setErrorCode(143);
      }
    } else {
      setErrorCode(201);
    }
    setExitDiagnosticData(logExit(METHOD_COMMIT, retVal));
    return retVal;
  }

  /**
   * Returns information about this adaptor.
   *
   * @return information about this adaptor.
   */
  public String getAppletInfo() {
    String copyright = getCopyright();
    return TrackingApplet.getString(s_resourceBundle, RESOURCE_STRING_APPLET_INFO, copyright);
  }

  /**
   * The GetDiagnostic method is used to call implementation-specific diagnostic
   * information. This method is typically called via the GetDiagnostic JavaScript
   * method of the SCORM 1.3 LMS API. If the specified error code is the last error
   * code, its error message (or else the diagnostic data) is returned; if no error
   * code is specified, the diagnostic data is returned.
   *
   * @param errorCode The error code.
   * @return The implementation-specific diagnostic information.
   */
  public String GetDiagnostic(String errorCode) {
    String retVal = "";
    logEntry(METHOD_GET_DIAGNOSTIC, errorCode);
    NumberFormat df = NumberFormat.getInstance();
    int nErrorCode = getErrorCode();
    String error = df.format(nErrorCode);
    // The comparison is against the locale-formatted last error code, so a caller must pass the
    // code exactly as GetLastError returns it; any other non-empty code yields the empty string.
    if (error.equals(errorCode)) {
      String errorMessage = getErrorMessage();
      if (errorMessage != null) {
        retVal = errorMessage;
      } else {
        retVal = getDiagnosticData();
      }
    } else if ((errorCode == null) || (errorCode.length() == 0)) {
      retVal = getDiagnosticData();
    }
    logExit(METHOD_GET_DIAGNOSTIC, retVal, false);
    return retVal;
  }

  /**
   * The GetErrorString method is used to retrieve a textual description about the
   * error specified by the input parameter. This method is typically called via the
   * GetErrorString JavaScript method of the SCORM 1.3 LMS API. An empty string is
   * returned for an error code without a description.
   *
   * @param errorCode The 'errorCode' identifier.
   * @return A textual description of the specified error.
   */
  public String GetErrorString(String errorCode) {
    logEntry(METHOD_GET_ERROR_STRING, errorCode);
    StringBuffer key = new StringBuffer(RESOURCE_STRING_ERROR_PREFIX);
    // A null errorCode becomes the key "str.error.null"; an unknown key falls back to an empty
    // string rather than throwing.
    key.append(errorCode);
    String retVal;
    try {
      retVal = s_resourceBundle.getString(key.toString());
    } catch (MissingResourceException mre) {
      retVal = "";
    }
    logExit(METHOD_GET_ERROR_STRING, retVal, false);
    return retVal;
  }

  /**
   * The GetLastError method is called to determine the current error state of the LMS
   * system. This method is typically called via the GetLastError JavaScript method of
   * the SCORM 1.3 LMS API. If the error code is '0' then no error has occurred.
   *
   * @return The current error state of the LMS system.
   */
  public String GetLastError() {
    logEntry(METHOD_GET_LAST_ERROR);
    // The code is formatted with the default locale's NumberFormat, so large codes may carry
    // grouping separators; the codes used here are all below 1000 and format as plain digits.
    NumberFormat df = NumberFormat.getInstance();
    int nErrorCode = getErrorCode();
    String retVal = df.format(nErrorCode);
    logExit(METHOD_GET_LAST_ERROR, retVal, false);
    return retVal;
  }

  /* (non-Javadoc)
   * @see com.ibm.learning.delivery.tracking.applet.TrackingApplet#getReleaseDate()
   */
  protected Date getReleaseDate() {
    return null;
  }

  /**
   * Get the value of the specified element in the data model of the LMS API.
   *
   * @param element The specified element.
   * @return The value of the specified element in the data model of the LMS API.
   */
  private String getValue(Element element) {
    String retVal = null;
    if (element.hasAttribute("access")) {
      String access = element.getAttribute("access");
      if (access.equals("w")) {
        setErrorCode(405);
      } else {
        retVal = getText(element);
        // An empty value is an error only for elements marked as not implemented; an implemented
        // element may legitimately be empty.
        if ((retVal == null || retVal.length() == 0)
         && !isImplemented(element)) {
          setErrorCode(402);
        }
      }
    } else {
      setErrorCode(301);
    }
    return retVal;
  }

  /**
   * The GetValue method allows an SCO to obtain from the LMS the value for a data
   * element specified by the parameter. This method is typically called via the
   * GetValue JavaScript method of the SCORM 1.3 LMS API. SCOs may use the GetValue
   * method to read the current values of the data elements that characterise each
   * learner. The element name may end in '_count' or '_children' to obtain the size
   * of an array or the names of the children of an element.
   *
   * @param elementName The element name.
   * @return The value of the specified element in the data model of the LMS API.
   */
  public String GetValue(String elementName) {
    String retVal = "";
    setEntryDiagnosticData(logEntry(METHOD_GET_VALUE, elementName));
    if (!_terminated) {
      if (isInitialized()) {
        setErrorCode(0);
        boolean getArrayCount = false;
        boolean getChildren = false;
        Element element = getRootElement();
        // A null elementName throws NullPointerException from StringTokenizer; an empty name
        // yields no tokens, so the loop leaves element at the root and the root check below
        // reports 301.
        StringTokenizer tokenizer = new StringTokenizer(elementName, ".");
        while (tokenizer.hasMoreTokens() && element != null) {
          String token = tokenizer.nextToken();
          // A literal "n" token is rejected by nulling the element: array entries are reached only
          // by numeric index, never by naming the "n" child directly.
          if (token != null && !token.equals("n")) {
            // "_count" and "_children" only set flags and leave element unchanged, so they act on
            // the element named before them; tokens after them keep walking the tree.
            if (token.equals("_count")) {
              getArrayCount = true;
            } else if (token.equals("_children")) {
              getChildren = true;
            } else if (isInteger(token)) {
              int nIndex = Integer.parseInt(token);
              // A numeric token selects the nIndex-th "n" child, e.g. "cmi.interactions.2.id"
              // walks root, interactions, the third-or-indexed "n" child, then its "id".
              element = getChild(element, "n", nIndex);
              if (element == null) {
                setErrorExtension(301, RESOURCE_STRING_ERROR_EXT_GET_VALUE_OUT_OF_RANGE);
              }
            } else {
              // An unknown name yields null and ends the loop; only "_version" gets a specific
              // extension here, every other miss becomes 401 after the loop.
              element = getChild(element, token);
              if (element == null && token.equals("_version")) {
                setErrorExtension(301, RESOURCE_STRING_ERROR_EXT_GET_VALUE_VERSION);
              }
            }
          } else {
            element = null;
          }
        }
        // An extension set inside the loop suppresses the generic 401 below, so a path that ends
        // on null reports only the first specific error.
        int errorCode = getErrorCode();
        if (errorCode == 0) {
          if (element != null) {
            // Naming the root alone (for example "cmi") is not a readable element and is reported
            // as 301.
            if (isRoot(element)) {
              setErrorExtension(301, RESOURCE_STRING_ERROR_EXT_ELEMENT_NOT_SPECIFIED);
            } else if (getArrayCount) {
              int count = getArrayCount(element);
              // A negative count marks an element that is not an array, so "_count" on a scalar
              // becomes 301 rather than a number.
              if (count >= 0) {
                retVal = String.valueOf(count);
              } else {
                setErrorExtension(301, RESOURCE_STRING_ERROR_EXT_GET_VALUE_COUNT);
              }
            } else if (getChildren) {
              String type = element.getAttribute("type");
              // For an array, the children are listed from its first entry, since the array node
              // itself only holds "n" entries.
              if (type != null && type.equals("array")) {
                element = getArrayChild(element, 0);
              }
              String children = getChildren(element);
              if (children != null) {
                retVal = children;
              } else {
                setErrorExtension(301, RESOURCE_STRING_ERROR_EXT_GET_VALUE_CHILDREN);
              }
            } else {
              String value = getValue(element);
              if (value != null) {
                retVal = value;
              }
            }
          } else {
            setErrorCode(401);
          }
        }
      } else {
        setErrorCode(122);
      }
    } else {
      log(1, s_resourceBundle, RESOURCE_ERROR_TERMINATED);
      setErrorCode(123);
    }
    setExitDiagnosticData(logExit(METHOD_GET_VALUE, retVal));
    return retVal;
  }

  /**
   * The Initialize method is used to inform the LMS that the SCO is initialised and
   * ready for communication. This method is typically called via the Initialize
   * JavaScript method of the SCORM 1.3 LMS API. The parameter must be an empty string.
   *
   * @param parameter The mandatory implicit method parameter.
   * @return <code>TRUE</code> or <code>FALSE</code> indicating the success or otherwise
   *         of the attempt to initialize the DS.
   */
  public String Initialize(String parameter) {
    String retVal = ScormConstants.FALSE;
    setEntryDiagnosticData(logEntry(METHOD_INITIALIZE, parameter));
    if (parameter == null || (parameter.length() == 0)) {
      if (!_terminated) {
        // The initialize request is posted before the already-initialized check, so a second
        // Initialize still reaches the server before being refused with 103.
        if (postRequest("scorm_v1p3", "initialize")) {
          setErrorCode(0);
        } else {
          setErrorCode(102);
        }
        // A successful post alone does not initialize: a root element must also exist, otherwise
        // FALSE is returned with error code 0.
        if (isInitialized()) {
          log(2, s_resourceBundle, RESOURCE_WARNING_INITIALIZED);
          setErrorCode(103);
        } else {
          int errorCode = getErrorCode();
          if (errorCode == 0) {
            Element root = getRootElement();
            if (root != null) {
              setInitialized(true);
              retVal = ScormConstants.TRUE;
            }
          }
        }
      } else {
        log(1, s_resourceBundle, RESOURCE_ERROR_TERMINATED);
        setErrorCode(104);
      }
    } else {
      setErrorCode(201);
    }
    setExitDiagnosticData(logExit(METHOD_INITIALIZE, retVal));
    return retVal;
  }

  /**
   * Set the errorCode and error message extension for the specified error code.
   *
   * @param errorCode   The error code.
   * @param resourceKey The (optional) resource key.
   */
  private void setErrorExtension(int errorCode, String resourceKey) {
    // With a resource key the localised message is attached to the error code and later returned
    // by GetDiagnostic; without one only the code is set.
    if (resourceKey != null) {
      String message = TrackingApplet.getString(s_resourceBundle, resourceKey);
      setErrorCode(errorCode, message);
    } else {
      setErrorCode(errorCode);
    }
  }

  /**
   * Set the specified element of the data model of the LMS API to the specified value.
   *
   * @param element The element.
   * @param value   The value.
   * @return <code>true</code> or <code>false</code> indicating whether the value was set.
   */
  private boolean setValue(Element element, String value) {
    boolean retVal = false;
    if (element.hasAttribute("access")) {
      String access = element.getAttribute("access");
      if (access.equals("r")) {
        setErrorCode(404);
      } else if (isImplemented(element)) {
        retVal = setText(element, value);
        if (retVal) {
          // Marking the element dirty is what makes a later Commit actually post data; a rejected
          // setText leaves the dirty state unchanged.
          setDirty(element);
        }
      } else {
        setErrorCode(402);
      }
    } else {
      setErrorCode(351);
    }
    return retVal;
  }

  /**
   * The SetValue method allows a SCO to set the value of a data element presented
   * by the LMS. This method is typically called via the SetValue JavaScript method
   * of the SCORM 1.3 LMS API. The SetValue method should only be invoked after the
   * LMS has been initialised with the Initialize method. If the value is correctly
   * set the LMS returns "true", otherwise the LMS returns "false" and sets the
   * error code.
   *
   * @param elementName The element name.
   * @param value       The new value of the specified element.
   * @return <code>TRUE</code> or <code>FALSE</code> indicating whether the value was correctly set.
   */
  public String SetValue(String elementName, String value) {
    String retVal = ScormConstants.FALSE;
    String[] parameterValues = new String[] { elementName, value };
    setEntryDiagnosticData(logEntry(METHOD_SET_VALUE, parameterValues));
    if (!_terminated) {
      if (isInitialized()) {
        setErrorCode(0);
        Element element = getRootElement();
        StringTokenizer tokenizer = new StringTokenizer(elementName, ".");
        String token = null;
        while (tokenizer.hasMoreTokens() && element != null) {
          token = tokenizer.nextToken();
          // Same walk as in GetValue, but numeric indices go through setArrayChild, which may
          // create the entry; "_count" and "_children" are treated as ordinary names and so fail
          // to resolve.
          if (token != null && !token.equals("n")) {
            if (isInteger(token)) {
              int index = Integer.parseInt(token);
              element = setArrayChild(element, index);
              // setArrayChild may already have set its own error code; the ordering extension is
              // added only when it returned null without one, so an index skipping past the next
              // free slot reports 351.
              if ((element == null) && (getErrorCode() == 0)) {
                setErrorExtension(351, RESOURCE_STRING_ERROR_SET_VALUE_ORDER);
              }
            } else {
              element = getChild(element, token);
            }
          } else {
            element = null;
          }
        }
        int errorCode = getErrorCode();
        if (errorCode == 0) {
          if ((element != null)) {
            if (isRoot(element)) {
              setErrorExtension(351, RESOURCE_STRING_ERROR_EXT_ELEMENT_NOT_SPECIFIED);
            } else {
              String newValue;
              // A null value is stored as the empty string so setText always receives a non-null
              // value.
              if (value == null) {
                newValue = "";
              } else {
                newValue = value;
              }
              boolean set = setValue(element, newValue);
              if (set) {
                retVal = ScormConstants.TRUE;
              }
            }
          } else if (isKeyword(token)) {
            setErrorCode(404);
          } else {
            setErrorCode(401);
          }
        }
      } else {
        setErrorCode(132);
      }
    } else {
      log(1, s_resourceBundle, RESOURCE_ERROR_TERMINATED);
      setErrorCode(133);
    }
    setExitDiagnosticData(logExit(METHOD_SET_VALUE, retVal));
    return retVal;
  }

  /**
   * The Terminate method is used to inform the LMS that the SCO is terminated normally.
   * This method is typically called via the Terminate JavaScript method of the SCORM 1.3
   * LMS API. After a successful Terminate no other LMS API method succeeds.
   *
   * @param parameter The mandatory implicit method parameter.
   * @return <code>TRUE</code> or <code>FALSE</code> indicating the success or otherwise
   *         of the attempt to terminate.
   */
  public String Terminate(String parameter) {
    String retVal = ScormConstants.FALSE;
    setEntryDiagnosticData(logEntry(METHOD_TERMINATE, parameter));
    if (parameter == null || (parameter.length() == 0)) {
      if (!_terminated) {
        if (isInitialized()) {
          if (postRequest("scorm_v1p3", "terminate")) {
            setErrorCode(0);
            // Only a successful terminate post sets the terminated state, which is permanent; a
            // failed post leaves the session initialized so Terminate can be retried.
            _terminated = true;
            setInitialized(false);
            retVal = ScormConstants.TRUE;
          } else {
            setErrorCode(111);
          }
        } else {
          setErrorCode(112);
        }
      } else {
        log(1, s_resourceBundle, RESOURCE_ERROR_TERMINATED);
        setErrorCode(113);
      }
    } else {
      setErrorCode(201);
    }
    setExitDiagnosticData(logExit(METHOD_TERMINATE, retVal));
    return retVal;
  }

}
