package com.ibm.learning.delivery.tracking.applet.scorm.v1p2p2;

import com.ibm.learning.api.tracking.scorm.Scorm12Adapter;
import com.ibm.learning.delivery.tracking.applet.TrackingApplet;
import com.ibm.learning.delivery.tracking.applet.scorm.ScormApplet;
import com.ibm.learning.tracking.TrackingDateFormat;
import com.ibm.learning.tracking.scorm.ScormConstants;
import com.ibm.learning.tracking.scorm.v1p2.Scorm12Constants;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.w3c.dom.Element;

/**
 * 
 * The <code>Scorm12Adapter</code> interface implementation.
 * 
 * <p>
 *
 * The SCORM 1.2 Adapter class, which exposes the methods described by
 * the SCORM 1.2 Run-Time Environment, allowing setting and getting
 * values by way of the object model.
 *
 */
public class Scorm12Applet extends ScormApplet implements
	Scorm12Adapter, Scorm12Constants
{
	/**
	 * Class identifier.
	 */
    private static final long serialVersionUID = 1681576108760626981L;

    /**
     * Method identifier for SCORM <code>LMSCommit()</code> method.
     */
    protected static final String METHOD_COMMIT = "LMSCommit";

    /**
     * Method identifier for SCORM <code>LMSFinish()</code> method.
     */
    protected static final String METHOD_FINISH = "LMSFinish";

    /**
     * Method identifier for SCORM <code>LMSGetDiagnostic()</code> method.
     */
    protected static final String METHOD_GET_DIAGNOSTIC =
            "LMSGetDiagnostic";

    /**
     * Method identifier for SCORM <code>LMSGetErrorString()</code> method.
     */
    protected static final String METHOD_GET_ERROR_STRING =
            "LMSGetErrorString";

    /**
     * Method identifier for SCORM <code>LMSGetLastError()</code> method.
     */
    protected static final String METHOD_GET_LAST_ERROR =
            "LMSGetLastError";

    /**
     * Method identifier for SCORM <code>LMSGetValue()</code> method.
     */
    protected static final String METHOD_GET_VALUE = "LMSGetValue";

    /**
     * Method identifier for SCORM <code>LMSInitialize()</code> method.
     */
    protected static final String METHOD_INITIALIZE = "LMSInitialize";

    /**
     * Method identifier for SCORM <code>LMSSetValue()</code> method.
     */
    protected static final String METHOD_SET_VALUE = "LMSSetValue";

    /**
     * The <code>String</code> literal of a colon.
     */
    private static final String COLON = ":"; //$NON-NLS-1$

    /**
     * The <code>String</code> literal decimal character.
     */
    private static final String DECIMAL = "."; //$NON-NLS-1$

    /**
     * The resource bundle class name string.
     */
    private static final String RESOURCE_BUNDLE =
            "com.ibm.learning.delivery.tracking.applet.scorm.v1p2p2." + //$NON-NLS-1$
    		"Scorm12AppletResources"; //$NON-NLS-1$

    /**
     * The resource identifier for the generic information message
     * regarding the unmodified persistence by the &quot;
     * <code>LMSCommit</code>&quot; method.
     */
    private static final String RESOURCE_INFO_UNMODIFIED_COMMIT =
        "info.unmodified.commit"; //$NON-NLS-1$

    /**
     * The applet information text resource key.
     */
    private static final String RESOURCE_STRING_APPLET_INFO =
            "str.applet.info"; //$NON-NLS-1$

    /**
     * The resource prefix for SCORM display <code>String</code>
     * information for the localized error code messages.
     * <p>
     * This <code>String</code> is prefixed to the error code to
     * generate the resource key.
     * </p>
     */
    private static final String RESOURCE_STRING_ERROR_PREFIX =
            "str.error."; //$NON-NLS-1$

    /**
     * The resource identifier for the warning message regarding
     * re-initialization by the &quot;<code>LMSInitiatlize</code>
     * &quot; method.
     */
    private static final String RESOURCE_WARNING_INITIALIZED =
            "warn.initialized"; //$NON-NLS-1$

    /**
     * The extended string concatenate resource identifier.
     */
    private static final String RESOURCE_XSTR_CONCATENATE =
            "xstr.concatenate"; //$NON-NLS-1$

    /**
     * The class resource bundle instance.
     */
    private static transient ResourceBundle s_resourceBundle =
        ResourceBundle.getBundle(RESOURCE_BUNDLE);

    /**
     * Appends the received value to the content of the SCORM
     * data element.
     * <p>
     * The character data types perform a concatenate operation
     * and the integer data types use arithmetic addition.
     * Other data types are not changed.
     * </p>
     *
     * @param element
     *            The data element to be appended.
     * @param value
     *            The value to append.
     * @return <code>true</code> if the append operation succeeded for
     *		       the data element; otherwise, <code>false</code>.
     */
    private static boolean appendValue(Element element, String value)
    {
        boolean retVal = false;

        // Types other than the string and integer ones, and elements without a type, are left
        // unchanged and report false.
        if (element.hasAttribute("type"))
        {
            String type = element.getAttribute("type");
            String text = getText(element);

            if (type.equals("feedback") ||
                type.equals("string") ||
                type.equals("memo"))
            {
                // Concatentate character data types
                if (text == null)
                {
                    text = "";
                }

                // The old and new text are joined through the resource pattern, so the join format
                // is set by the bundle. A missing text counts as empty.
                String[] parameters = new String[] { text, value};
                text = TrackingApplet.getString(
                        s_resourceBundle, RESOURCE_XSTR_CONCATENATE, parameters);
                
                retVal = setText(element, text);
            }
            else if (type.equals("integer") ||
                     type.equals("signed_integer"))
            {
                // Apply arithmetic addition
                int integer = 0;

                // Empty or missing text counts as 0. For example, existing "3" plus appended "4"
                // stores "7". The value was type-checked before this call, so parseInt is given an
                // integer.
                if (text != null && text.length() > 0)
                {
                    integer = Integer.parseInt(text);
                }

                integer += Integer.parseInt(value);
                text = String.valueOf(integer);

                retVal = setText(element, text);
            }
        }

        return retVal;
    }

    /**
     * Get a <code>String</code> element containing information
     * about this applet.
     *
     * @return The <code>String</code> applet information.
     */
    public String getAppletInfo()
    {
        String copyright = getCopyright();

        return TrackingApplet.getString(
                s_resourceBundle, RESOURCE_STRING_APPLET_INFO, copyright);
    } /* getAppletInfo() */

    /**
     * Returns the release date of the component.
     *
     * @return The release <code>Date</code> of the component.
     */
    protected Date getReleaseDate()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2003, 2, 26);

        return calendar.getTime();
    } /* getReleaseDate() */

    /**
     * Gets the value for the specified data element.
     *
     * @param element The element for which to return a value.
     * @return The value of the data element.
     */
    private String getValue(Element element)
    {
        String retVal = null;

        if (element.hasAttribute("access"))
        {
            // Get access of element
            String accessAttribute = element.getAttribute("access");

            // Determine whether the value may be read
            if (accessAttribute.equals("w"))
            {
                setErrorCode(404);
            }
            else // readable access
            {
                retVal = getText(element);

                // Empty text is an error only for an element that is not implemented. An
                // implemented element may return "".
                if ((retVal == null || retVal.length() == 0) &&
                    !isImplemented(element))
                {
                    setErrorCode(401); // not implemented
                }
            }
        }
        else
        {
            // No access attribute found to have valid value
            setErrorCode(204);
        }

        return retVal;
    }

    /**
     * Indicates whether the received SCORM time <code>String</code>
     * is valid.
     *
     * @param value           The <code>String</code> SCORM time value.
     * @param isTimespan      Indicates whether the value is a SCORM timespan.
     * @return <code>true</code>  if the <code>String</code>
     *                            is a valid time or timespan;
     *         <code>false</code> if the <code>String</code>
     *                            is invalid.
     */
    private static boolean isValidTime(String value, boolean isTimespan)
    {
        boolean retVal = true;
        // The value is split on ':' into hours, minutes and seconds. Each part must be exactly two
        // characters, except that the hours of a timespan may have any length.
        StringTokenizer tokenizer = new StringTokenizer(value, COLON);

        if (tokenizer.countTokens() == 3)
        {
            int length;
            String token;

            token = tokenizer.nextToken();

            // A timespan's hour field has no length or range limit, so "123:00:00" passes as a
            // timespan. As a time the hours must be 00 to 23.
            if (!isTimespan)
            {
                length = token.length();

                if (length == 2)
                {
                    int hours = Integer.parseInt(token);
                    retVal = hours < 24;
                }
                else
                {
                    retVal = false;
                }
            }

            if (retVal)
            {
                token = tokenizer.nextToken();
                length = token.length();

                if (length == 2)
                {
                    // Only a time bounds its minutes to under 60. A timespan only requires two
                    // characters.
                    if (!isTimespan)
                    {
                        int minutes = Integer.parseInt(token);
                        retVal = minutes < 60;
                    }
                }
                else
                {
                    retVal = false;
                }
            }

            if (retVal)
            {
                token = tokenizer.nextToken();

                // Handle optional decimal of seconds
                int decimalIndex = token.indexOf(DECIMAL);

                if (decimalIndex != -1) // contains decimal
                {
                    token = token.substring(0, decimalIndex);
                }

                length = token.length();

                if (length == 2)
                {
                    if (!isTimespan)
                    {
                        int seconds = Integer.parseInt(token);
                        retVal = seconds < 60;
                    }
                }
                else
                {
                    retVal = false;
                }
            }
        }

        return retVal;
    }

    /**
     * Indicates whether the received SCORM time <code>String</code>
     * is valid. The format <code>String</code> provides an Extended
     * Date-Time Format to define the pattern.
     *
     * @param value           The <code>String</code> SCORM time value.
     * @param format          The <code>String</code> SCORM time format.
     * @return <code>true</code>  if the <code>String</code>
     *                            is a valid time or timespan;
     *         <code>false</code> if the <code>String</code>
     *                            is invalid.
     */
    private static boolean isValidTime(String value, String format)
    {
        DateFormat dateFormat = new TrackingDateFormat(format);
        boolean retVal;

        try
        {
            // The value must first parse against the Extended Date-Time pattern. The
            // field-by-field checks below then apply the stricter length and range rules.
            dateFormat.parse(value);

            // Determine if the data element is a timespan
            boolean isTimespan = format.startsWith(String.valueOf('t'));

            retVal = isValidTime(value, isTimespan);
        }
        catch (ParseException ex)
        {
            retVal = false;
        }

        return retVal;
    }

    /**
     * Indicates whether the data element value is valid
     * data for the type.
     * <p>
     * This method performs a run-time type checking.
     * </p>
     *
     * @param type  The data element type shorthand.
     * @param value The <code>String</code> value to be
     *              checked.
     * @return <code>true</code>  if the value is valid
     *                            for the type;
     *         <code>false</code> if the value is invalid
     *                            for the type.
     *
     * @see    ScormApplet#isDecimal
     */
    private static boolean isValidType(String type, String value)
    {
        boolean retVal = false;

        if (type.equals("boolean"))
        {
            // 'true' or 'false'
            retVal = value.equals(TRUE) || value.equals(FALSE);
        }
        else if (type.equals("empty"))
        {
            // Verify no data
            retVal = (value.length() == 0);
        }
        else if (type.equals("decimal"))
        {
            retVal = isDecimal(value);
        }
        else if (type.equals("decimal_or_empty"))
        {
            retVal = (value.length() == 0) || isDecimal(value);
        }
        else if (type.equals("integer"))
        {
            // Check if value may be an integer first
            if (isInteger(value))
            {
                // Check if value is not negative
                int integer = Integer.parseInt(value);
                // The integer type rejects negatives. For example, "-1" fails here but passes as
                // signed_integer.
                retVal = integer >= 0;
            }
        }
        else if (type.equals("signed_integer"))
        {
            retVal = isInteger(value);
        }
        else if (type.equals("identifier"))
        {
            // At most 255 characters and no space
            int valueLength = value.length();

            // An identifier must be 1 to 255 characters long and contain no space. The empty
            // string is rejected, unlike string and feedback values.
            retVal = valueLength > 0 && valueLength < 256 &&
                     value.indexOf(' ') == -1;
        }
        else if (type.equals("feedback") ||
                 type.equals("string"))
        {
            // At most 255 characters
            retVal = value.length() < 256;
        }
        else if (type.equals("memo"))
        {
            // Maximum range is less than 4,097 characters
            retVal = value.length() <= 4096;
        }
        else if (type.equals("time"))
        {
            retVal = isValidTime(value, "HH:mm:ss.c");
        }
        else if (type.equals("timespan"))
        {
            retVal = isValidTime(value, "tt:mm:ss.c");
        }

        return retVal;
    }

    /**
     * Indicates whether the received value is a valid SCORM
     * data type.
     * <p>
     * This method performs a run-time type checking.
     * </p>
     *
     * @param   element The element with the data type.
     * @param   value   The <code>String</code> value to be checked.
     * @return <code>true</code>  if the value is valid for the type;
     *         <code>false</code> if the value is invalid for the
     *                            type.
     *
     * @see    ScormApplet#isValidDecimal
     */
    private boolean isValidType(Element element, String value)
    {
        boolean retVal = false;

        if (value != null && element.hasAttribute("type"))
        {
            String type = element.getAttribute("type");

            // This is the element-aware variant. Decimals and integers are checked against the
            // element through isValidDecimal and isValidInteger. A null value or a missing type
            // attribute always fails, and "state" values are checked against the element's
            // vocabulary.
            if (type.equals("boolean"))
            {
                // 'true' or 'false'
                retVal = value.equals(TRUE) || value.equals(FALSE);
            }
            else if (type.equals("empty"))
            {
                // Verify no data
                retVal = (value.length() == 0);
            }
            else if (type.equals("decimal"))
            {
                retVal = isValidDecimal(element, value);
            }
            else if (type.equals("decimal_or_empty"))
            {
                retVal = (value.length() == 0) ||
                         isValidDecimal(element, value);
            }
            else if (type.equals("integer"))
            {
                // Check if value may be an integer first
                if (isValidInteger(element, value))
                {
                    // Check if value is not negative
                    int integer = Integer.parseInt(value);
                    // A negative number that passes isValidInteger is still rejected for the
                    // unsigned integer type.
                    retVal = integer >= 0;
                }
            }
            else if (type.equals("signed_integer"))
            {
                retVal = isValidInteger(element, value);
            }
            else if (type.equals("identifier"))
            {
                // At most 255 characters and no space
                int valueLength = value.length();

                retVal = valueLength > 0 && valueLength < 256 &&
                         value.indexOf(' ') == -1;
            }
            else if (type.equals("feedback") ||
                     type.equals("string"))
            {
                // At most 255 characters
                retVal = value.length() < 256;
            }
            else if (type.equals("memo"))
            {
                // Maximum range is less than 4,097 characters
                retVal = value.length() <= 4096;
            }
            else if (type.equals("time"))
            {
                retVal = isValidTime(value, "HH:mm:ss.c");
            }
            else if (type.equals("timespan"))
            {
                retVal = isValidTime(value, "tt:mm:ss.c");
            }
            else if (type.equals("state"))
            {
                retVal = isValidVocabularyValue(element, value);
            }
        }

        return retVal;
    }

    /**
     * Indicates whether the received value is a valid SCORM
     * vocabulary value specified by the element vocabulary type.
     * <p>
     * This method performs a run-time vocabulary checking.
     * </p>
     *
     * @param   element The element with the data type.
     * @param   value   The <code>String</code> value to be checked.
     * @return <code>true</code>  if the value is valid for the type;
     *         <code>false</code> if the value is invalid for the
     *                            type.
     */
    private boolean isValidVocabularyValue(Element element, String value)
    {
        boolean retVal = false;

        if (element.hasAttribute("vocabulary"))
        {
            String vocabulary = element.getAttribute("vocabulary");
            // The vocabulary is a ';'-separated list of literal values and "type:" shorthands. For
            // example, "passed;failed;type:decimal" accepts "failed" or "87.5". The loop stops at
            // the first match.
            StringTokenizer tokenizer = new StringTokenizer(vocabulary, ";");

            while (!retVal && tokenizer.hasMoreTokens())
            {
                String token = tokenizer.nextToken();

                if (token.startsWith("type:")) //$NON-NLS-1$
                {
                    // Fixed internal representation shorthand
                    int beginIndex = "type:".length(); //$NON-NLS-1$
                    String type = token.substring(beginIndex);

                    // The remainder after "type:" is checked with the element-free type rules, so
                    // the value need only fit the named type.
                    retVal = isValidType(type, value);
                }
                else
                {
                    // Literal entries are compared case-sensitively and must match exactly. An
                    // element without a vocabulary attribute accepts nothing.
                    retVal = value.equals(token);
                }
            }
        }

        return retVal;
    }

    /* (non-Javadoc)
     * @see com.ibm.learning.api.tracking.scorm.Scorm12Adapter#LMSCommit(java.lang.String)
     */
    public String LMSCommit(String parameter)
    {
        String retVal = FALSE;

        setEntryDiagnosticData(logEntry(METHOD_COMMIT, parameter));

        // Check for valid parameter
        if (parameter == null || parameter.length() == 0)
        {
            // Check initialization
            if (isInitialized())
            {
                // The error code is reset first, so the getErrorCode check below reflects only
                // this call.
                setErrorCode(0);

                Element rootElement = getRootElement();

                // Verify that content to persist exists
                String dirtyAttribute = rootElement.getAttribute("dirty");
                
                // Only a root marked dirty by a successful LMSSetValue is posted. Unmodified data
                // is logged and still returns true without a request.
                if (dirtyAttribute != null && dirtyAttribute.equals(TRUE))
                {
                    if (postRequest("scorm_v1p2", "commit"))
                    {
                        // The dirty marks are cleared only after a successful post. After a failed
                        // commit the data stays dirty and is sent again on the next commit.
                        clearDirty(rootElement);
                    }
                    else
                    {
                        setErrorCode(101);
                    }
                }
                else
                {
                    String[] parameters = new String[] { METHOD_COMMIT, 
                            "cmi" };

                    log(3, s_resourceBundle,
                        RESOURCE_INFO_UNMODIFIED_COMMIT, parameters);
                }

                // Determine if data persisted
                int errorCode = getErrorCode();

                if (errorCode == 0)
                {
                    retVal = TRUE;
                }
            }
            else
            {
                setErrorCode(301); // not initialized
            }
        }
        else
        {
            setErrorCode(201); // invalid parameter
        }

        setExitDiagnosticData(logExit(METHOD_COMMIT, retVal));

        return retVal;
    }

    /* (non-Javadoc)
     * @see com.ibm.learning.api.tracking.scorm.Scorm12Adapter#LMSFinish(java.lang.String)
     */
    public String LMSFinish(String parameter)
    {
        String retVal = FALSE;

        setEntryDiagnosticData(logEntry(METHOD_FINISH, parameter));

        // Check for valid parameter
        if (parameter == null || parameter.length() == 0)
        {
            // Check initialization
            if (isInitialized())
            {
                // Terminate learning unit tracking
                if (postRequest("scorm_v1p2", "terminate"))
                {
                    setErrorCode(0);
                    // The session leaves the initialized state only when the terminate request
                    // succeeds. After a failure, later calls still see it as initialized.
                    setInitialized(false);

                    retVal = TRUE;
                }
                else
                {
                    setErrorCode(101);
                }
            }
            else
            {
                setErrorCode(301); // not initialized
            }
        }
        else
        {
            setErrorCode(201); // invalid parameter
        }

        setExitDiagnosticData(logExit(METHOD_FINISH, retVal));

        return retVal;
    }

    /* (non-Javadoc)
     * @see com.ibm.learning.api.tracking.scorm.Scorm12Adapter#LMSGetDiagnostic(java.lang.String)
     */
    public String LMSGetDiagnostic(String errorCode)
    {
        String retVal = "";
        logEntry(METHOD_GET_DIAGNOSTIC, errorCode);

        int errorNumber = getErrorCode();
        String lastErrorCode = String.valueOf (errorNumber);

        // Diagnostic data is returned for an empty argument or for the code of the last error. Any
        // other code yields "".
        if (errorCode == null || errorCode.length() == 0 ||
            errorCode.equals(lastErrorCode))
        {
            retVal = getDiagnosticData();
        }

        logExit(METHOD_GET_DIAGNOSTIC, retVal, false);

        return retVal;
    }

    /* (non-Javadoc)
     * @see com.ibm.learning.api.tracking.scorm.Scorm12Adapter#LMSGetErrorString(java.lang.String)
     */
    public String LMSGetErrorString(String errorCode)
    {
        logEntry(METHOD_GET_ERROR_STRING, errorCode);

        // The key is the prefix plus the code as given, for example "str.error.301". A code with
        // no resource, including a null code, yields "".
        String key = new StringBuffer(RESOURCE_STRING_ERROR_PREFIX)
                .append(errorCode).toString();
        String retVal;

        try
        {
            retVal = s_resourceBundle.getString(key);
        }
        catch (MissingResourceException ex)
        {
            retVal = "";
        }

        logExit(METHOD_GET_ERROR_STRING, retVal, false);

        return retVal;
    }

    /* (non-Javadoc)
     * @see com.ibm.learning.api.tracking.scorm.Scorm12Adapter#LMSGetLastError()
     */
    public String LMSGetLastError()
    {
        logEntry(METHOD_GET_LAST_ERROR);

        int errorCode = getErrorCode();
        String retVal = String.valueOf(errorCode);

        logExit(METHOD_GET_LAST_ERROR, retVal, false);

        return retVal;
    }

    /* (non-Javadoc)
     * @see com.ibm.learning.api.tracking.scorm.Scorm12Adapter#LMSGetValue(java.lang.String)
     */
    public String LMSGetValue(String elementName)
    {
        String retVal = "";

        setEntryDiagnosticData(logEntry(METHOD_GET_VALUE, elementName));

        // Check initialization
        if (isInitialized())
        {
            setErrorCode(0);

            boolean getArrayCount = false;
            boolean getChildren = false;
            Element element = getRootElement();
            // The element name is split on '.'. For example, "cmi.interactions.0.id" walks named
            // children and the array entry with index 0.
            StringTokenizer tokenizer = new StringTokenizer(elementName, DECIMAL);

            // 1.  Traverse object model tree to target data element or
            //     return the error code for invalid element

            while (tokenizer.hasMoreTokens() && element != null)
            {
                String elementToken = tokenizer.nextToken();

                // The literal token "n" is rejected as an element, and the walk stops once an
                // element is null.
                if (elementToken == null || elementToken.equals("n"))
                {
                    element = null; // invalid element
                }
                else if (elementToken.equals("_count"))
                {
                    // Count the array depth
                    getArrayCount = true; // assume last element
                }
                else if (elementToken.equals("_children"))
                {
                    // List the children
                    getChildren = true; // assume last element
                }
                else if (isInteger(elementToken))
                {
                    // 2.  Obtain an array of child frames

                    int index = Integer.parseInt(elementToken);
                    element = getArrayChild(element, index);
                }
                else
                {
                    // Obtain the named child frame
                    element = getChild(element, elementToken);
                }
            }

            // A path that ends at the root, or one that fails to resolve, reports error 201.
            if (element == null || isRoot(element))
            {
                // Cannot validate the parameter
                setErrorCode(201); // invalid parameter
            }
            else if (getArrayCount)
            {
                // 3.  Return the size of the array

                int count = getArrayCount(element);

                // A negative count means the element is not an array and is reported as error 203.
                if (count >= 0)
                {
                    retVal = String.valueOf(count); // array count
                }
                else
                {
                    // Defaults to element not an array
                    setErrorCode(203);
                }
            }
            else if (getChildren)
            {
                // 3.  Return the children of the element, using the
                //     first array entry for an array
                
                String typeAttribute = element.getAttribute("type");

                // The children of an array are taken from its first entry, so an array with no
                // entries reports error 202.
                if (typeAttribute != null && 
                    typeAttribute.equals("array"))
                {
                  element = getArrayChild(element, 0);
                }
                
                String children = getChildren(element);

                if (children != null)
                {
                    retVal = children; // array children
                }
                else
                {
                    // Defaults to element without children
                    setErrorCode(202);
                }
            }
            else
            {
                // 4.  Get the value for the specified data element

                String value = getValue(element);

                // A null value leaves the result as "". The error code is set inside getValue.
                if (value != null)
                {
                    retVal = value;
                }
            }
        }
        else
        {
            setErrorCode(301); // not initialized
        }

        setExitDiagnosticData(logExit(METHOD_GET_VALUE, retVal));

        return retVal;
    }

    /* (non-Javadoc)
     * @see com.ibm.learning.api.tracking.scorm.Scorm12Adapter#LMSInitialize(java.lang.String)
     */
    public String LMSInitialize(String parameter)
    {
        String retVal = FALSE;

        setEntryDiagnosticData(logEntry(METHOD_INITIALIZE, parameter));

        // Check for valid parameter
        if (parameter == null || parameter.length() == 0)
        {
            // Initialize learning unit tracking
            if (postRequest("scorm_v1p2", "initialize"))
            {
                setErrorCode(0);
            }
            else
            {
                setErrorCode(101);
            }

            if (isInitialized())
            {
                log(2, s_resourceBundle,
                    RESOURCE_WARNING_INITIALIZED);

                setErrorCode(101); // common exception
            }
            else
            {
                int errorCode = getErrorCode();

                // Proceed to process SCORM root element
                if (errorCode == 0)
                {
                    // Tracking is marked initialized only when the post succeeded and a root
                    // element is available. Otherwise the call returns false.
                    Element rootElement = getRootElement();

                    if (rootElement != null)
                    {
                        setInitialized(true);
                        retVal = TRUE;
                    }
                }
            }
        }
        else
        {
            setErrorCode(201); // invalid parameter
        }

        setExitDiagnosticData(logExit(METHOD_INITIALIZE, retVal));

        return retVal;
    }

    /* (non-Javadoc)
     * @see com.ibm.learning.api.tracking.scorm.Scorm12Adapter#LMSSetValue(java.lang.String, java.lang.String)
     */
    public String LMSSetValue(String elementName, String elementValue)
    {
        String retVal = FALSE;

        // Display log entry in pairs
        String[] parameterValues = new String[] { elementName, elementValue };
        // The name and value are logged together as one pair.
        setEntryDiagnosticData(logEntry(METHOD_SET_VALUE, parameterValues));

        // Check if in a runtime state
        if (isInitialized())
        {
            // Set the default error code
            setErrorCode(0);

            Element element = getRootElement();
            StringTokenizer tokenizer = new StringTokenizer(elementName, DECIMAL);
            String elementToken = null;

            // 1.  Traverse object model tree to target data element or
            //     return the error code for invalid element

            while (tokenizer.hasMoreTokens() && element != null)
            {
                elementToken = tokenizer.nextToken();

                if (elementToken == null || elementToken.equals("n"))
                {
                    element = null; // invalid element
                }
                else if (isInteger(elementToken))
                {
                    // 2.  Obtain a specific frame of the array of child frames

                    int index = Integer.parseInt(elementToken);
                    // Array indexes go through setArrayChild here, whereas LMSGetValue uses
                    // getArrayChild.
                    element = setArrayChild(element, index);
                }
                else
                {
                    // Obtain the named child frame
                    element = getChild(element, elementToken);
                }
            }

            if (element == null || isRoot(element))
            {
                // elementToken holds the last token processed, so this distinguishes a keyword
                // such as "_count" at the failure point from an unknown name.
                if (isKeyword(elementToken))
                {
                    // Cannot set data element
                    setErrorCode(402); // invalid set value with keyword
                }
                else
                {
                    // Cannot validate the parameter
                    setErrorCode(201); // invalid parameter
                }
            }
            else
            {
                String value;

                // Correct improper use of indeterminate value
                if (elementValue == null)
                {
                    value = "";
                }
                else
                {
                    value = elementValue;
                }

                // 3.  Apply the received value to the specified SCORM data element

                if (setValue(element, value))
                {
                    retVal = TRUE;
                }
            }
        }
        else
        {
            setErrorCode(301); // not initialized
        }

        setExitDiagnosticData(logExit(METHOD_SET_VALUE, retVal));

        return retVal;
    }

    /**
     * Sets the value to the specified data element.
     *
     * @param element The element for which to set a value.
     * @param value   The value to set.
     * @return <code>true</code>  if the element value was set;
     *         <code>false</code> if the value associated
     *                            with the element was not set.
     */
    private boolean setValue(Element element, String value)
    {
        boolean retVal = false;

        // Determine element type and whether it may be set
        if (element.hasAttribute("access"))
        {
            // Get access of element
            String accessAttribute = element.getAttribute("access");

            // Determine if the data element may be set
            if (accessAttribute.equals("r"))
            {
                setErrorCode(403); // set read-only data
            }
            else // read-write or write-only access
            {
                // Check the value against the element type
                if (isValidType(element, value))
                {
                    // An element that is not implemented reports 401 and is left unchanged.
                    if (isImplemented(element))
                    {
                        // Check for append operation
                        String operationAttribute = element.getAttribute(
                                "operation");

                        if (operationAttribute == null ||
                            operationAttribute.length() == 0 ||
                            operationAttribute.equals("replace"))
                        {
                            // Replace the existing value
                            retVal = setText(element, value);
                        }
                        else if (operationAttribute.
                                 equals("append"))
                        {
                            // The "append" operation concatenates for string types and adds for
                            // integer types. An operation value other than empty, "replace" or
                            // "append" leaves retVal false, so the element is not marked dirty.
                            retVal = appendValue(element, value);
                        }

                        // The element is marked dirty only after its text changed, so LMSCommit
                        // posts only when some value was actually set.
                        if (retVal)
                        {
                            // Set dirty for persistence
                            setDirty(element);
                        }
                    }
                    else
                    {
                        setErrorCode(401); // not implemented
                    }
                }
                else
                {
                    // Type validation runs before the implemented check, so an invalid value
                    // reports 405 even for an element that is not implemented.
                    setErrorCode(405);  // set type mismatch
                }
            }
        }
        else
        {
            // No access attribute found to set valid value
            setErrorCode(204);
        }

        return retVal;
    }

} /* Scorm12Applet */
