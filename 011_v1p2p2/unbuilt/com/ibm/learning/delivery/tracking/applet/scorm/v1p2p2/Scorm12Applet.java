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
 * The Scorm12Applet is an API adapter applet that extends the ScormApplet
 * and loads a copy of the default CMI data model using the Scorm12
 * vocabulary.
 *
 */
public class Scorm12Applet extends ScormApplet
    implements Scorm12Adapter, Scorm12Constants
{
    private final static long serialVersionUID = 1681576108760626981L;

    protected final static String METHOD_COMMIT = "LMSCommit"; //$NON-NLS-1$
    protected final static String METHOD_FINISH = "LMSFinish"; //$NON-NLS-1$
    protected final static String METHOD_GET_DIAGNOSTIC = "LMSGetDiagnostic"; //$NON-NLS-1$
    protected final static String METHOD_GET_ERROR_STRING = "LMSGetErrorString"; //$NON-NLS-1$
    protected final static String METHOD_GET_LAST_ERROR = "LMSGetLastError"; //$NON-NLS-1$
    protected final static String METHOD_GET_VALUE = "LMSGetValue"; //$NON-NLS-1$
    protected final static String METHOD_INITIALIZE = "LMSInitialize"; //$NON-NLS-1$
    protected final static String METHOD_SET_VALUE = "LMSSetValue"; //$NON-NLS-1$

    private final static String COLON = ":"; //$NON-NLS-1$
    private final static String DECIMAL = "."; //$NON-NLS-1$

    // Resource bundle properties
    private final static String RESOURCE_BUNDLE =
        "com.ibm.learning.delivery.tracking.applet.scorm.v1p2p2.Scorm12AppletResources"; //$NON-NLS-1$

    // Resource bundle key values
    private final static String RESOURCE_INFO_UNMODIFIED_COMMIT = "info.unmodified.commit"; //$NON-NLS-1$
    private final static String RESOURCE_STRING_APPLET_INFO = "str.applet.info"; //$NON-NLS-1$
    private final static String RESOURCE_STRING_ERROR_PREFIX = "str.error."; //$NON-NLS-1$
    private final static String RESOURCE_WARNING_INITIALIZED = "warn.initialized"; //$NON-NLS-1$
    private final static String RESOURCE_XSTR_CONCATENATE = "xstr.concatenate"; //$NON-NLS-1$

    private transient static ResourceBundle s_resourceBundle =
        ResourceBundle.getBundle(RESOURCE_BUNDLE);

    /**
     * Appends the specified value to the specified element. This
     * method requires that the element type is 'feedback', 'string',
     * 'memo', 'integer' or 'signed_integer'. If the type is 'feedback',
     * 'string' or 'memo' element the new value will be appended to the
     * existing value; integer types are added to the existing value.
     *
     * @param element The element to append
     * @param value The value to append.
     * @return A boolean indicating whether the value was appended.
     */
    private static boolean appendValue(Element element, String value)
    {
        boolean retVal = false;

        if (element.hasAttribute("type")) { //$NON-NLS-1$
            String type = element.getAttribute("type"); //$NON-NLS-1$
            String text = getText(element);

            if (type.equals("feedback") || //$NON-NLS-1$
                type.equals("string") || //$NON-NLS-1$
                type.equals("memo")) { //$NON-NLS-1$

                // A missing text node is treated as empty so the first append yields just the new
                // value.
                if (text == null) {
                    text = ""; //$NON-NLS-1$
                }

                String[] parameters = { text, value };

                // Text types are joined through the bundle's concatenate pattern rather than plain
                // string addition, so the bundle decides how old and new text combine.
                text = TrackingApplet.getString(s_resourceBundle, RESOURCE_XSTR_CONCATENATE, parameters);
                retVal = setText(element, text);
            }
            else if (type.equals("integer") || type.equals("signed_integer")) { //$NON-NLS-1$ //$NON-NLS-2$
                int integer = 0;

                if (text != null && text.length() > 0) {
                    // The stored text is parsed without a check, so non-numeric stored text throws
                    // NumberFormatException out of this method.
                    integer = Integer.parseInt(text);
                }

                // Integer types add the new value to the stored one instead of replacing it, e.g.
                // stored "5" plus "-2" gives "3"; an empty stored value counts as 0.
                integer += Integer.parseInt(value);
                text = String.valueOf(integer);
                retVal = setText(element, text);
            }
        }

        // Any type outside feedback, string, memo, integer and signed_integer, or an element with
        // no type attribute, returns false and the element is left unchanged.
        return retVal;
    }

    /**
     * Returns a string describing this applet, including its copyright
     * information.
     */
    public String getAppletInfo()
    {
        String copyright = getCopyright();

        return TrackingApplet.getString(s_resourceBundle, RESOURCE_STRING_APPLET_INFO, copyright);
    }

    /**
     * Returns the date of the latest release.
     *
     * @return The date of the latest release of this file.
     */
    protected Date getReleaseDate()
    {
        Calendar calendar = Calendar.getInstance();

        // The calendar keeps the current time of day, so only the date part is fixed.
        calendar.set(2003, Calendar.MARCH, 26);

        return calendar.getTime();
    }

    /**
     * Retrieves the value of the specified element. If the element is
     * write-only the error code 404 is set and null is returned. If the
     * element has no defined value and is not implemented the error
     * code 401 is set. If the element has no access attribute the error
     * code 204 is set and null is returned.
     *
     * @param element The element for which to retrieve the value.
     * @return The element's value or null, if the value cannot be read.
     * @see #setErrorCode
     */
    private String getValue(Element element)
    {
        String retVal = null;

        if (element.hasAttribute("access")) { //$NON-NLS-1$
            String accessAttribute = element.getAttribute("access"); //$NON-NLS-1$

            // Only access "w" blocks reading; every other access value, including "r" and "rw",
            // can be read.
            if (accessAttribute.equals("w")) { //$NON-NLS-1$
                setErrorCode(404);
            }
            else {
                retVal = getText(element);

                // An empty value is still returned as "" to the caller; error 401 is set only when
                // the element is also not implemented.
                if ((retVal == null || retVal.length() == 0) &&
                    !isImplemented(element)) {
                    setErrorCode(401);
                }
            }
        }
        else {
            setErrorCode(204);
        }

        return retVal;
    }

    /**
     * This function is used to determine if a specified value is one of the
     * acceptable values as defined in the specified vocabulary.
     *
     * @param value The value to validate.
     * @param vocabulary The vocabulary in which to determine if the value is defined.
     * @return true if the specified value was defined in the vocabulary, false otherwise.
     */
    private boolean isValidState(String value, String vocabulary)
    {
        boolean retVal = false;

        if (vocabulary != null) {
            StringTokenizer tokenizer = new StringTokenizer(vocabulary, ";"); //$NON-NLS-1$

            // Tokens are tried in order and the loop stops at the first match; a "type:" token
            // checks the value against that type with no range or vocabulary.
            while (retVal == false && tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();

                if (token.startsWith("type:")) { //$NON-NLS-1$
                    final int beginIndex = "type:".length(); //$NON-NLS-1$
                    String type = token.substring(beginIndex);

                    retVal = isValidType(type, value, null);
                }
                else {
                    // Plain tokens must match the value exactly, case included.
                    retVal = value.equals(token);
                }
            }
        }

        return retVal;
    }

    /**
     * This function is used to determine if a specified value is valid
     * according to the scorm specification for timespans or time in the
     * format of hh:mm:ss(.c+). The validation checks
     * <UL>
     *   <LI>for a time, the hours portion has 2 digits and is less than 24.
     *   <LI>the minutes portion has 2 digits.
     *   <LI>the seconds portion before the decimal has 2 digits.
     * </UL>
     * After confirming that the structure of the value is correct,
     * time will also check that
     * <UL>
     *   <LI>the minutes portion is less than 60.
     *   <LI>the seconds portion is less than 60.
     * </UL>
     *
     * Timespans will allow:
     * <UL>
     *   <LI>0000:00:00.00
     *   <LI>1000:00:00.00
     *   <LI>0001:01:01.00
     * </UL>
     *
     * Additionally this method will accept varying fractional digits:
     * <UL>
     *   <LI>0000:00:00
     *   <LI>0000:00:00.0
     *   <LI>0000:00:00.00
     *   <LI>0000:00:00.000
     * </UL>
     * but does not check for the maximum number of digits, any value
     * can be used as the fractional digits and the value will be valid.
     *
     * @param value The value to validate.
     * @param isTimespan Determines whether this function should check
     * for a timespan.
     * @return true if the specified value is a valid time.
     */
    private static boolean isValidTime(String value, boolean isTimespan)
    {
        boolean retVal = true;
        StringTokenizer tokenizer = new StringTokenizer(value, COLON);
        int tokenCount = tokenizer.countTokens();

        // Only a value with exactly three colon-separated parts is checked; any other count leaves
        // retVal true, so the DateFormat parse in the caller is the only shape check there.
        if (tokenCount == 3) {
            String token = tokenizer.nextToken();

            // Timespans skip the hours check, so "1000:00:00" passes, while a time needs two-digit
            // hours below 24.
            if (isTimespan == false) {
                int length = token.length();

                if (length == 2) {
                    // Two characters that are not digits make parseInt throw NumberFormatException
                    // instead of returning false.
                    int hours = Integer.parseInt(token);

                    retVal = hours < 24;
                }
                else {
                    retVal = false;
                }
            }

            if (retVal) {
                token = tokenizer.nextToken();
                int length = token.length();

                if (length == 2) {
                    // Timespan minutes and seconds need two digits but have no upper bound, so
                    // "0001:99:99" passes this check.
                    if (isTimespan == false) {
                        int minutes = Integer.parseInt(token);

                        retVal = minutes < 60;
                    }
                }
                else {
                    retVal = false;
                }
            }

            if (retVal) {
                token = tokenizer.nextToken();

                int decimalIndex = token.indexOf(DECIMAL);

                if (decimalIndex != -1) {
                    // The fraction after the decimal point is dropped unchecked, so any number of
                    // fractional digits is accepted.
                    token = token.substring(0, decimalIndex);
                }

                int length = token.length();

                if (length == 2) {
                    if (isTimespan == false) {
                        int seconds = Integer.parseInt(token);

                        retVal = seconds < 60;
                    }
                }
                else {
                    retVal = false;
                }
            }
        }

        return retVal;
    }

    /**
     * This method uses the specified pattern to parse the specified value,
     * if the value conforms to the pattern, isValidTime may be called to
     * determine if the value satisfies the norms of the scorm specification.
     * If the value does not parse with the specified pattern this method
     * will return false.
     *
     * @param value The value to validate.
     * @param pattern The pattern used for parsing.
     * @return true if the specified value is a valid time.
     */
    private static boolean isValidTime(String value, String pattern)
    {
        boolean retVal = false;
        DateFormat dateFormat = new TrackingDateFormat(pattern);

        try {
            dateFormat.parse(value);
            // A pattern starting with 't' selects timespan checks; "HH:mm:ss.c" is a time and
            // "tt:mm:ss.c" a timespan.
            boolean isTimespan = pattern.startsWith(String.valueOf('t'));

            retVal = isValidTime(value, isTimespan);
        }
        catch (ParseException parseException) {
        } // No-op

        return retVal;
    }

    /**
     * Determines if the specified value can be assigned to a SCORM
     * element type.
     *
     * @param type The element's type.
     * @param value The value to be validated.
     * @param attribute The value of the range or vocabulary attribute of
     * the associated element, if any.
     * @return A boolean indicating if the value satisfies the SCORM specification.
     */
    private boolean isValidType(String type, String value, String attribute)
    {
        boolean retVal = false;

        // A null type or value, or a type not listed below, is always invalid.
        if (type != null && value != null) {
            if (type.equals("boolean")) { //$NON-NLS-1$
                retVal = (value.equals(TRUE) || value.equals(FALSE));
            }
            else if (type.equals("empty")) { //$NON-NLS-1$
                retVal = (value.length() == 0);
            }
            else if (type.equals("decimal")) { //$NON-NLS-1$
                retVal = isValidDecimal(value, attribute);
            }
            else if (type.equals("decimal_or_empty")) { //$NON-NLS-1$
                retVal = (value.length() == 0 || isValidDecimal(value, attribute));
            }
            else if (type.equals("integer")) { //$NON-NLS-1$
                if (isValidInteger(value, attribute)) {
                    // isValidInteger runs first, so parseInt here only sees accepted integer text;
                    // "integer" also rejects negatives, unlike "signed_integer".
                    int integer = Integer.parseInt(value);

                    retVal = (integer >= 0);
                }
            }
            else if (type.equals("signed_integer")) { //$NON-NLS-1$
                retVal = isValidInteger(value, attribute);
            }
            else if (type.equals("identifier")) { //$NON-NLS-1$
                int valueLength = value.length();

                // Identifiers must hold 1 to 255 characters with no space character.
                retVal = (valueLength > 0 && valueLength < 256 &&
                    (value.indexOf(' ') == -1));
            }
            else if (type.equals("feedback") || type.equals("string")) { //$NON-NLS-1$ //$NON-NLS-2$
                // Feedback and string take at most 255 characters, while memo allows up to 4096.
                retVal = (value.length() < 256);
            }
            else if (type.equals("memo")) { //$NON-NLS-1$
                retVal = (value.length() <= 4096);
            }
            else if (type.equals("time")) { //$NON-NLS-1$
                retVal = isValidTime(value, "HH:mm:ss.c"); //$NON-NLS-1$
            }
            else if (type.equals("timespan")) { //$NON-NLS-1$
                retVal = isValidTime(value, "tt:mm:ss.c"); //$NON-NLS-1$
            }
            else if (type.equals("state")) { //$NON-NLS-1$
                retVal = isValidState(value, attribute);
            }
        }

        return retVal;
    }

    /**
     * Commits the data posted to the content server to the data store.
     *
     * @param parameter Must be an empty string.
     * @return boolean Whether or not the data was committed sucessfully; "true" or "false".
     */
    public String LMSCommit(String parameter)
    {
        String retVal = FALSE;
        setEntryDiagnosticData(logEntry(METHOD_COMMIT, parameter));

        if (parameter == null || parameter.length() == 0) {
            if (isInitialized()) {
                setErrorCode(0);

                Element rootElement = getRootElement();
                String dirtyAttribute = rootElement.getAttribute("dirty"); //$NON-NLS-1$

                // A commit posts only when the root is marked dirty; otherwise it logs and still
                // returns true because the error code stays 0.
                if (dirtyAttribute != null && dirtyAttribute.equals(TRUE)) {
                    if (postRequest("scorm_v1p2", "commit")) { //$NON-NLS-1$ //$NON-NLS-2$
                        // Dirty flags are cleared only after a successful post, so a failed commit
                        // keeps the changes pending for the next try.
                        clearDirty(rootElement);
                    }
                    else {
                        setErrorCode(101);
                    }
                }
                else {
                    String[] parameters = { METHOD_COMMIT, "cmi" }; //$NON-NLS-1$
                    log(3, s_resourceBundle, RESOURCE_INFO_UNMODIFIED_COMMIT, parameters);
                }
    
                int errorCode = getErrorCode();
    
                if (errorCode == 0) {
                    retVal = TRUE;
                }
            }
            else {
                setErrorCode(301);
            }
        }
        else {
            setErrorCode(201);
        }

        setExitDiagnosticData(logExit(METHOD_COMMIT, retVal));

        return retVal;
    }

    /**
     * Closes the communication session with the content server.
     *
     * @param parameter Must be an empty string.
     * @return boolean Whether or not the communication session was closed; "true" or "false".
     */
    public String LMSFinish(String parameter)
    {
        String retVal = FALSE;
        setEntryDiagnosticData(logEntry(METHOD_FINISH, parameter));

        if (parameter == null || parameter.length() == 0) {
            if (isInitialized()) {
                // The session closes only if the terminate request succeeds; on failure it stays
                // initialized and LMSFinish can be called again.
                if (postRequest("scorm_v1p2", "terminate")) { //$NON-NLS-1$ //$NON-NLS-2$
                    setErrorCode(0);
                    setInitialized(false);
                    retVal = TRUE;
                }
                else {
                    setErrorCode(101);
                }
            }
            else {
                setErrorCode(301);
            }
        }
        else {
            setErrorCode(201);
        }

        setExitDiagnosticData(logExit(METHOD_FINISH, retVal));

        return retVal;
    }

    /**
     * Returns additional diagnostic data related to the error code
     * defined in errorCode.
     *
     * @param errorCode The error code for which diagnostic data was requested.
     * @return String The diagnostic data for the specified error code.
     */
    public String LMSGetDiagnostic(String errorCode)
    {
        String retVal = ""; //$NON-NLS-1$
        // The entry and exit here are logged but not stored as diagnostic data, so asking for
        // diagnostics does not replace them.
        logEntry(METHOD_GET_DIAGNOSTIC, errorCode);

        int errorNumber = getErrorCode();
        String lastErrorCode = String.valueOf(errorNumber);

        // Diagnostic data is returned only for the most recent error; an empty or null code means
        // that error, and any other code returns "".
        if (errorCode == null || errorCode.length() == 0 ||
            errorCode.equals(lastErrorCode)) {
            retVal = getDiagnosticData();
        }

        logExit(METHOD_GET_DIAGNOSTIC, retVal, false);

        return retVal;
    }

    /**
     * Returns a text description of the error specified by errorCode.
     *
     * @param errorCode The error code, for which a text description representing
     * this error, is returned.
     * @return String A text description of the error given by errorCode.
     */
    public String LMSGetErrorString(String errorCode)
    {
        logEntry(METHOD_GET_ERROR_STRING, errorCode);
        // Error text comes from the bundle key "str.error." plus the code, e.g. "str.error.401";
        // an unknown code returns "" instead of throwing.
        String key = new StringBuffer(RESOURCE_STRING_ERROR_PREFIX).append(errorCode).toString();
        String retVal;

        try {
            retVal = s_resourceBundle.getString(key);
        }
        catch (MissingResourceException missingResourceException) {
            retVal = ""; //$NON-NLS-1$
        }

        logExit(METHOD_GET_ERROR_STRING, retVal, false);

        return retVal;
    }

    /**
     * Returns the error code of the last error that occurred.
     *
     * @return String The error code of the last error.
     */
    public String LMSGetLastError()
    {
        logEntry(METHOD_GET_LAST_ERROR);

        int errorCode = getErrorCode();
        String retVal = String.valueOf(errorCode);

        logExit(METHOD_GET_LAST_ERROR, retVal, false);

        return retVal;
    }

    /**
     * Returns the value related to the datamodel element defined in element
     * name.
     *
     * @param elementName The name of the element for which a value should be returned.
     * @return String The value of the specified element.
     */
    public String LMSGetValue(String elementName)
    {
        String retVal = ""; //$NON-NLS-1$

        setEntryDiagnosticData(logEntry(METHOD_GET_VALUE, elementName));

        if (isInitialized()) {
            setErrorCode(0);  // reset error code
            boolean getArrayCount = false;
            boolean getChildren = false;

            StringTokenizer tokenizer = getElementTokenizer(elementName);

            Element element = null;

            if (tokenizer != null) {
                element = getRootElement();

                while (tokenizer.hasMoreTokens() && element != null) {
                    String elementToken = tokenizer.nextToken();

                    // As in the write path, a literal "n" token clears the element so the path is
                    // reported as error 201.
                    if (elementToken != null && !elementToken.equals("n")) { //$NON-NLS-1$
                        if (elementToken.equals("_count")) { //$NON-NLS-1$
                            // The _count and _children tokens only set flags and leave the element
                            // in place, so their parent is what gets counted or listed.
                            getArrayCount = true;
                        }
                        else if (elementToken.equals("_children")) { //$NON-NLS-1$
                            getChildren = true;
                        }
                        else if (isInteger(elementToken)) {
                            int index = Integer.parseInt(elementToken);

                            element = getArrayChild(element, index);
                        }
                        else {
                            element = getChild(element, elementToken);
                        }
                    }
                    else {
                        element = null;
                    }
                }
            }

            // The root itself is never readable; an empty path or a failed walk both end as error
            // 201.
            if (element != null && !isRoot(element)) {
                if (getArrayCount) {
                    int count = getArrayCount(element);

                    // A negative count means the element cannot be counted, which is reported as
                    // error 203.
                    if (count >= 0) {
                        retVal = String.valueOf(count);
                    }
                    else {
                        setErrorCode(203);
                    }
                }
                else if (getChildren) {
                    String typeAttribute = element.getAttribute("type"); //$NON-NLS-1$

                    // For an array, _children lists the children of entry 0, so the entries are
                    // treated as having one shared layout.
                    if (typeAttribute != null && typeAttribute.equals("array")) { //$NON-NLS-1$
                        element = getArrayChild(element, 0);
                    }

                    String children = getChildren(element);

                    if (children != null) {
                        retVal = children;
                    }
                    else {
                        setErrorCode(202);
                    }
                }
                else {
                    // A failed read keeps the return value as "" and leaves getValue's error code
                    // for LMSGetLastError.
                    String value = getValue(element);
    
                    if (value != null) {
                        retVal = value;
                    }
                }
            }
            else {
                setErrorCode(201);
            }
        }
        else {
            setErrorCode(301);
        }

        setExitDiagnosticData(logExit(METHOD_GET_VALUE, retVal));

        return retVal;
    }

    /**
     * Initiates a communication session with the LMS.
     *
     * @param parameter Must be an empty string.
     * @return String Whether or not the communication session was initialized;
     * "true" or "false".
     */
    public String LMSInitialize(String parameter)
    {
        String retVal = FALSE;
        setEntryDiagnosticData(logEntry(METHOD_INITIALIZE, parameter));

        if (parameter == null || parameter.length() == 0) {
            // The initialize request is posted before the already-initialized test, so a second
            // LMSInitialize still posts and then fails with 101.
            if (postRequest("scorm_v1p2", "initialize")) { //$NON-NLS-1$ //$NON-NLS-2$
                setErrorCode(0);
            }
            else {
                setErrorCode(101);
            }

            // Initialization succeeds only if the post worked, the session was not already open
            // and a root element exists; without a root, false is returned with error code 0.
            if (isInitialized()) {
                log(2, s_resourceBundle, RESOURCE_WARNING_INITIALIZED);
                setErrorCode(101);
            }
            else {
                int errorCode = getErrorCode();

                if (errorCode == 0) {
                    Element rootElement = getRootElement();

                    if (rootElement != null) {
                        setInitialized(true);
                        retVal = TRUE;
                    }
                }
            }
        }
        else {
            setErrorCode(201);
        }

        setExitDiagnosticData(logExit(METHOD_INITIALIZE, retVal));

        return retVal;
    }

    /**
     * Sets the data model element as specified by elementName with the
     * value defined in elementValue.
     *
     * LMSSetValue cannot be trusted to fail on invalid types by returning
     * false, it is necessary to examine the error string, by
     * making a call to LMSGetLastError and then using the result to call
     * LMSGetErrorString.
     *
     * @param elementName The name of the element to be assigned a new value.
     * @param elementValue The value of the elementName element.
     * @return String Whether or not the value was assigned to the specified element;
     * "true" or "false".
     */
    public String LMSSetValue(String elementName, String elementValue)
    {
        String retVal = FALSE;

        String[] parameterValues =  { elementName, elementValue };
        setEntryDiagnosticData(logEntry(METHOD_SET_VALUE, parameterValues));

        if (isInitialized()) {
            setErrorCode(0); // reset error code

            StringTokenizer tokenizer = getElementTokenizer(elementName);
            Element element = null;
            String elementToken = null;

            if (tokenizer != null) {
                element = getRootElement();

                while (tokenizer.hasMoreTokens() && element != null) {
                    elementToken = tokenizer.nextToken();

                    // A literal "n" or null token ends the walk with no element, which then gives
                    // error 201.
                    if (elementToken != null && !elementToken.equals("n")) { //$NON-NLS-1$
                        if (isInteger(elementToken)) {
                            int index = Integer.parseInt(elementToken);

                            // Unlike the read path, writing creates or fetches the indexed entry
                            // through setArrayChild, so a new array index can be filled by a
                            // write.
                            element = setArrayChild(element, index);
                        }
                        else {
                            element = getChild(element, elementToken);
                        }
                    }
                    else {
                        element = null;
                    }
                }
            }

            // This test uses the last token walked, so it applies even if the walk stopped early
            // at a null element; it runs before the 201 check and sends keyword paths to 402
            // instead.
            if (isKeyword(elementToken)) {
                setErrorCode(402);
            }
            else if (element != null && !isRoot(element)) {
                String value;

                if (elementValue == null) {
                    value = ""; //$NON-NLS-1$
                }
                else {
                    value = elementValue;
                }

                if (setValue(element, value)) {
                    retVal = TRUE;
                }
            }
            else {
                setErrorCode(201);
            }
        }
        else {
            setErrorCode(301);
        }

        setExitDiagnosticData(logExit(METHOD_SET_VALUE, retVal));

        return retVal;
    }


    /**
     * This method is the workhorse function that manipulates data model elements
     * according to the SCORM specification. The functionality provided by this
     * function includes validation and data storage. It validates the data
     * according to the type, range and the vocabulary of the data model and
     * then stores it according to the operation attribute of the element.
     * <p>
     * The value of the specified element will be set to the new value if the following
     * criteria are fulfilled:
     * <UL>
     * <LI>The element is not read-only - the access attribute is not 'r'.
     * <LI>The element is implemented.
     * <LI>The element has a valid type based on the type's validation requirements.
     * <LI>The element's type defines a valid range - it's within the range specified.
     * <LI>The element's type defines a vocabulary - one of the options provided is the
     * specified value.
     * </UL>
     *
     * @param element The element to which the value will be set.
     * @param value The value to set the element to.
     * @return A boolean indicating whether the value was set.
     */
    private boolean setValue(Element element, String value)
    {
        boolean retVal = false;

        if (element.hasAttribute("access")) { //$NON-NLS-1$
            String accessAttribute = element.getAttribute("access"); //$NON-NLS-1$

            if (accessAttribute.equals("r")) { //$NON-NLS-1$
                setErrorCode(403);
            }
            else {
                String range;
                String type = element.getAttribute("type"); //$NON-NLS-1$

                // A range attribute wins over a vocabulary attribute; both go to isValidType as
                // the same argument.
                if (element.hasAttribute("range")) { //$NON-NLS-1$
                    range = element.getAttribute("range"); //$NON-NLS-1$
                }
                else if (element.hasAttribute("vocabulary")) { //$NON-NLS-1$
                    range = element.getAttribute("vocabulary"); //$NON-NLS-1$
                }
                else {
                    range = null;
                }

                // The checks run in order: access 403, type, range or vocabulary 405, then
                // implementation 401; the first failure decides the error code.
                if (isValidType(type, value, range)) {
                    if (isImplemented(element)) {
                        String operationAttribute = element.getAttribute("operation"); //$NON-NLS-1$

                        // A missing or empty operation means replace; any unknown operation value
                        // leaves retVal false with no error code set.
                        if (operationAttribute == null ||
                            operationAttribute.length() == 0 ||
                            operationAttribute.equals("replace")) { //$NON-NLS-1$
                            retVal = setText(element, value);
                        }
                        else if (operationAttribute.equals("append")) { //$NON-NLS-1$
                            retVal = appendValue(element, value);
                        }

                        // Only a stored value marks the element dirty, which LMSCommit then uses
                        // to decide whether to post.
                        if (retVal) {
                            setDirty(element);
                        }
                    }
                    else {
                        setErrorCode(401);
                    }
                }
                else {
                    setErrorCode(405);
                }
            }
        }
        else {
            setErrorCode(204);
        }

        return retVal;
    }
}
