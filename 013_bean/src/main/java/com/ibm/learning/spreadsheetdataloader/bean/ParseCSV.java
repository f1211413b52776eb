/*
 * Converts and checks single CSV field strings (dates, times, durations, numbers, booleans,
 * e-mails, locales, folder and file paths) and reads the CSV text line by line. Every check either
 * returns the value, returns null or -1 for an absent value, or throws ExCsvFormat carrying a
 * message looked up through Utils.getString. Date and time strings first pass the hand-written
 * field checks in validate, then a strict SimpleDateFormat parse in stringToDateTime. The text and
 * the read cursor ind are shared state: readln advances ind and readrest returns what is left
 * after it. The two lists and the error string are only exposed through accessors.
 */
package com.ibm.learning.spreadsheetdataloader.bean;

import com.ibm.learning.spreadsheetdataloader.portlet.ExCsvFormat;
import com.ibm.learning.spreadsheetdataloader.portlet.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class ParseCSV
{
    /**
     * Raw CSV text; it stays null after the no-argument constructor until setTxtCSV is called, and
     * readln needs it set.
     */
    protected String txtCSV;

    protected ArrayList m_DataList = new ArrayList();
    
    protected ArrayList theTable = new ArrayList();

    protected String error = "";

    /**
     * Read cursor into txtCSV; it starts at 0 and each readln call moves it just past the line it
     * returned.
     */
    protected int ind;

    public ParseCSV()
    {
        super();
    }

    public ParseCSV(String csvText)
    {
        txtCSV = csvText;
    }

    /**
     * Shared final parsing step for dates and times; an empty or null string yields null rather
     * than an error, and any parse failure is reported with the caller's message key.
     */
    private Calendar stringToDateTime(String stringDate, String datePattern, String errorMessageKey) throws
                                                                                                            ExCsvFormat
    {
        if (stringDate == null || stringDate.length() == 0)
        {
            return null;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(datePattern);
        formatter.setLenient(false);
        GregorianCalendar myDate = new GregorianCalendar();
        // Lenient mode is off on both the formatter and the calendar, so out-of-range fields such
        // as a zero month or day are reported as format errors.
        myDate.setLenient(false);
        try
        {
            myDate.setTime(formatter.parse(stringDate));
        }
        catch (Exception e)
        {
            // The underlying ParseException is replaced, so callers only ever see the localized
            // message.
            throw new ExCsvFormat(Utils.getString(errorMessageKey));
        }

        return myDate;
    }

    /**
     * Expects exactly eight digits, year, month, day. validate catches day numbers past the
     * month's maximum, while the strict parse catches what it lets through, such as day 29 of
     * February in a non-leap year.
     */
    protected Calendar stringToDate(String stringDate) throws ExCsvFormat
    {
        if (stringDate == null || stringDate.length() < 1)
        {
            return null;
        }
        String datePattern = "yyyyMMdd";
        validate(stringDate, datePattern);
        return stringToDateTime(stringDate, datePattern, "parsecsv_err_dateformat");
    }

    /**
     * The value -1 stands for an empty or null field, so callers must test for it before using the
     * result as a time.
     */
    protected long stringToDateInMillis(String stringDate) throws ExCsvFormat
    {
        Calendar myDate = stringToDate(stringDate);
        if (myDate == null)
            return -1;
        long dateInMillis = myDate.getTimeInMillis();
        return dateInMillis;
    }

    // Parses a duration given as HHmm (left-padded with zeros) into milliseconds
    protected long stringToDurationMs(String stringDuration) throws ExCsvFormat
    {
        long durationInMs = -1;
       
        if(stringDuration.length() > 4)
        {
            throw new ExCsvFormat(Utils.getString("parsecsv_err_timeformat"));
        }
        if (stringDuration != null && stringDuration.length() > 0)
        {
            int value = 0;
            int value1 = 0;
            if (stringDuration.length() < 1)
            {
                throw new ExCsvFormat(Utils.getString("parsecsv_err_timeformat"));
            }
            // Short input is left-padded to four digits, so "130" becomes "0130": 30 minutes and 1
            // hour, giving 30*60000 + 1*3600000 = 5400000 ms.
            while (stringDuration.length() < 4)
            {
                stringDuration = "0" + stringDuration;
            }
            try
            {
                value = Integer.parseInt(stringDuration.substring(2, 4));
                if (value >= 60)
                {
                    throw new ExCsvFormat(Utils.getString("parsecsv_err_timeformat"));
                }
                value1 = Integer.parseInt(stringDuration.substring(0, 2));
                if (value1 >= 24)
                {
                    throw new ExCsvFormat(Utils.getString("parsecsv_err_timeformat"));
                }
            }
            catch (NumberFormatException e)
            {
                throw new ExCsvFormat(Utils.getString("parsecsv_err_timeformat"));
            }
            // An empty string skips this block and the method returns -1.
            durationInMs = (value * 60 * 1000) + (value1 * 60 * 60 * 1000);
        }
        return durationInMs;
    }
    
    /**
     * Unlike stringToDurationMs, the result is a Calendar on the epoch day, because the "HHmm"
     * pattern sets no date fields; the short input "905" is padded to "0905" first.
     */
    protected Calendar stringToTime(String stringTime) throws ExCsvFormat
    {
        if (stringTime == null || stringTime.length() < 1)
        {
            return null;
        }
        while(stringTime.length() < 4)
        {
            stringTime = "0" + stringTime;
        }
        String timePattern = "HHmm";
        validate(stringTime, timePattern);
        return stringToDateTime(stringTime, timePattern, "parsecsv_err_timeformat");
    }
    
    /**
     * The millis count is for that clock time on the epoch day in the default time zone, not a
     * plain duration.
     */
    protected long stringToTimeInMillis(String stringTime) throws ExCsvFormat
    {
        Calendar myTime = stringToTime(stringTime);
        if (myTime == null)
            return -1;
        long timeInMillis = myTime.getTimeInMillis();
        return timeInMillis;
    }

    /**
     * The check is strict, so a date equal to beforeDate passes; either argument being null skips
     * the check.
     */
    protected Calendar dateNotBefore(Calendar theDate, Calendar beforeDate) throws ExCsvFormat
    {
        if (theDate == null || beforeDate == null)
            return theDate;
        if (theDate.before(beforeDate))
        {
            Object values[] = { beforeDate.getTime() };
            String errMsg = Utils.getString("parsecsv_err_datebefore", values);
            throw new ExCsvFormat(errMsg);
        }
        return theDate;
    }

    /**
     * Parses a decimal byte, so "200" or an empty string raises NumberFormatException and is
     * reported as a number format error.
     */
    protected Byte stringToByte(String stringByte) throws ExCsvFormat
    {
        if (stringByte == null)
            return null;
        Byte myByte = null;
        try
        {
            myByte = new Byte(stringByte);
        }
        catch (NumberFormatException e)
        {
            throw new ExCsvFormat(Utils.getString("parsecsv_err_numberformat"));
        }
        return myByte;
    }

    protected Boolean stringToBoolean(String stringBoolean) throws ExCsvFormat
    {
        if (stringBoolean == null)
        {
            return null;
        }
        // Matching ignores case but not surrounding spaces, so " true" is rejected.
        if (stringBoolean.equalsIgnoreCase("true"))
        {
            return new Boolean(true);
        }
        else if (stringBoolean.equalsIgnoreCase("false"))
        {
            return new Boolean(false);
        }
        else
        {
            throw new ExCsvFormat(Utils.getString("parsecsv_err_booleanformat"));
        }
    }

    protected Integer stringToInteger(String stringInteger) throws ExCsvFormat
    {
        if (stringInteger == null)
        {
            return null;
        }
        Integer myInteger = null;

        try
        {
            myInteger = new Integer(Integer.parseInt(stringInteger));
        }
        catch (NumberFormatException e)
        {
            throw new ExCsvFormat(Utils.getString("parsecsv_err_numberformat"));
        }
        return myInteger;
    }

    protected Object notNull(Object theObject) throws ExCsvFormat
    {
        if (theObject == null)
        {
            throw new ExCsvFormat(Utils.getString("parsecsv_err_fieldrequired"));
        }
        return theObject;
    }

    /**
     * Whitespace-only text counts as missing, and a valid value comes back trimmed; this overload
     * is chosen whenever the argument's static type is String.
     */
    protected String notNull(String theString) throws ExCsvFormat
    {
        if (theString == null || theString.trim().equals(""))
        {
            throw new ExCsvFormat(Utils.getString("parsecsv_err_fieldrequired"));
        }
        else
        {
            return theString.trim();
        }
    }

    /**
     * Widens the byte to an Integer so the range check and its out-of-interval message are shared
     * with integerInTheRange.
     */
    protected Byte byteTheRange(Byte theByte, byte min, byte max) throws ExCsvFormat
    {
        if (theByte != null)
        {
            byte theByte_ = theByte.byteValue();
            theByte_ = integerInTheRange(new Integer(theByte_), min, max).byteValue();
            theByte = new Byte(theByte_);
        }
        return theByte;
    }

    /**
     * Both bounds are inclusive; the message receives min and max as its parameters.
     */
    protected Integer integerInTheRange(Integer theInteger, int min, int max) throws ExCsvFormat
    {
        if (theInteger == null)
            return (null);

        if (theInteger.intValue() < min || theInteger.intValue() > max)
        {
            Object values[] = { new Integer(min), new Integer(max) };
            String errMsg = Utils.getString("parsecsv_err_outofinterval", values);
            throw new ExCsvFormat(errMsg);
        }

        return theInteger;
    }

    protected String validEmail(String theString) throws ExCsvFormat
    {
        if (theString == null)
            return (null);
        if (!Utils.isValidEmail(theString))
        {
            throw new ExCsvFormat(Utils.getString("shared_err_emailnotvalid"));
        }
        return theString;
    }

    protected String validFolderName(String theString) throws ExCsvFormat
    {
        if (theString == null)
            return (null);
        // Accepts a chain of names each optionally preceded by one slash or backslash, where a
        // name cannot contain \ / * ? < > | " or :. So "a/b" passes, while "a//b" and "a/" fail,
        // and an empty string matches with zero repetitions.
        if (!theString.matches("([\\\\/]?([^\\\\/\\*\\?<>\\|\":])+)*"))
        {
            Object params[] = { theString };
            throw new ExCsvFormat(Utils.getString("parsecsv_err_foldername", params));
        }
        return theString;
    }

    /**
     * Requires the form ll_CC, for example "en_US": the first two characters are compared against
     * Locale.getISOLanguages, the last two against Locale.getISOCountries.
     */
    protected String validLocale(String theString) throws ExCsvFormat
    {
        if (theString == null)
        {
            return null;
        }

        if (theString.length() != 5)
        {
            throw new ExCsvFormat(Utils.getString("parsecsv_err_wronglocale"));
        }
        if (theString.charAt(2) != '_')
        {
            throw new ExCsvFormat(Utils.getString("parsecsv_err_wronglocale"));
        }
        String language = theString.substring(0, 2);

        if (!Utils.isInTheList(language, Locale.getISOLanguages()))
        {
            Object params[] = { language };
            throw new ExCsvFormat(Utils.getString("parsecsv_err_wronglocale_language", params));

        }
        String country = theString.substring(3, 5);
        if (!Utils.isInTheList(country, Locale.getISOCountries()))
        {
            Object params[] = { country };
            throw new ExCsvFormat(Utils.getString("parsecsv_err_wronglocale_country", params));
        }
        return theString;
    }

    protected String validListOfEmails(String theString) throws ExCsvFormat
    {
        if (theString == null || theString.length() == 0)
            return (null);
        // Splitting on commas keeps surrounding spaces, so each element is checked exactly as
        // written; the whole original string is returned when all pass.
        String array[] = theString.split(",");
        for (int i = 0; i < array.length; i++)
        {
            if (!Utils.isValidEmail(array[i]))
            {
                Object values[] = { array[i] };
                String errMsg = Utils.getString("parsecsv_err_datebefore", values);
                throw new ExCsvFormat(errMsg);
            }
        }
        return theString;
    }

    protected String validFilePath(String theString) throws ExCsvFormat
    {
        if (theString == null)
            return (null);
        // Same path rule as validFolderName, but the string must end in ".zip", as in
        // "dir/file.zip"; ".zip" alone also matches.
        if (!theString.matches("([\\\\/]?([^\\\\/\\*\\?<>\\|\":])+)*\\.zip"))
        {
            Object params[] = { theString };
            throw new ExCsvFormat(Utils.getString("parsecsv_err_filepath", params));
        }
        return theString;
    }

    protected String strInTheList(String theString, String list[]) throws ExCsvFormat
    {
        if (theString == null)
            return (null);

        if (!Utils.isInTheList(theString, list))
        {
            // Builds the allowed values as "[a,b,c]" and appends it to the localized message.
            String listAsString = "[";
            for (int i = 0; i < list.length; i++)
            {
                listAsString += list[i];
                if (i < (list.length - 1))
                {
                    listAsString += ",";
                }
            }
            listAsString += "]";
            throw new ExCsvFormat(Utils.getString("parsecsv_err_strnotinthelist") + listAsString);
        }

        return theString;
    }

    protected void checkNumColumns(int correctNumColumns, int actualNumColumns)
            throws ExCsvFormat
    {
        if (correctNumColumns != actualNumColumns)
        {
            // The message receives the expected count first and the actual count second.
            Object params[] = { new Integer(correctNumColumns), new Integer(actualNumColumns) };
            throw new ExCsvFormat(Utils.getString("parsecsv_err_wrongNumColumns", params));
        }
    }

    /**
     * Stops at the first entry containing "=" or ","; the flag is never reset, but the throw
     * follows immediately, so that does not matter.
     */
    protected void checkColumnNames(String mandatory[]) throws ExCsvFormat
    {
        boolean err = false;
        for (int i = 0; i < mandatory.length; i++)
        {
            if (mandatory[i].indexOf("=") != -1)
            {
                err = true;
            }
            else if (mandatory[i].indexOf(",") != -1)
            {
                err = true;
            }
            if (err)
            {
                throw new ExCsvFormat(Utils.getString("parsecsv_err_wrongNumColumns"));
            }
        }
    }

    protected Calendar combinedDateTime(Calendar date, Calendar time)
    {
        if (date == null && time == null)
            return (null);

        // Year, month and day come from date, hour and minute from time; seconds and milliseconds
        // are zero in the default time zone.
        Calendar theDate = new GregorianCalendar(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date
                .get(Calendar.DAY_OF_MONTH), time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
        return theDate;
    }

    /**
     * Copies firstPart then secondPart; for lengths 2 and 3 the result has 5 slots, with
     * secondPart starting at index 2.
     */
    protected String[] joinedArrays(String firstPart[], String secondPart[])
    {
        String table[] = new String[firstPart.length + secondPart.length];

        for (int i = 0; i < firstPart.length; i++)
            table[i] = firstPart[i];

        for (int i = 0; i < secondPart.length; i++)
            table[i + firstPart.length] = secondPart[i];

        return table;
    }

    // Returns the next line including its "\r\n" terminator, or the rest of the text
    public String readln()
    {
        // len begins as the index of the last character, clamped to 0 for text of one character.
        int len = txtCSV.length() - 1;

        if (len > 0)
            len = len;
        else
            len = 0;

        // When a "\r\n" is found before the last character, len moves to its '\n', so the
        // terminator is included. For "ab\r\ncd" the first call returns "ab\r\n" and sets ind to
        // 4, the second returns "cd", and later calls return "".
        int j = txtCSV.indexOf("\r\n", ind);

        if ((j >= ind) && (j < len))
        {
            len = j + 1;
        }

        int i = (ind > 0) ? ind : 0;

        // Moving ind past len means the next search starts at the first character of the following
        // line.
        ind = len + 1;

        return txtCSV.substring(i, len + 1);
    }

    /**
     * Returns everything from the current cursor on, leaving ind unchanged.
     */
    private String readrest()
    {
        return txtCSV.substring(ind);
    }

    public String getTxtCSV()
    {
        return txtCSV;
    }

    public void setTxtCSV(String txtCSV)
    {
        this.txtCSV = txtCSV;
    }

    /**
     * Returns the live list, so callers' changes are visible through this object.
     */
    public ArrayList getTheArray()
    {
        return m_DataList;
    }

    public ArrayList getTheTable()
    {
        return theTable;
    }

    public String getError()
    {
        return error;
    }

    public void setError(String error)
    {
        this.error = error;
    }

    // Rejects paths containing two consecutive slashes
    public String validateFilePath(String theString) throws ExCsvFormat
    {
        // state 1 means the previous character was '/'; any other character resets it to 0, so
        // only adjacent slashes fail.
        int state = 0;
        for (int i = 0; i < theString.length(); i++)
        {
            if (state == 1)
            {
                if (theString.charAt(i) == '/')
                {
                    throw new ExCsvFormat(Utils.getString("parsecsv_err_filepath", new Object[] { theString }));
                }
                state = 0;
            }
            else
            {
                if (theString.charAt(i) == '/')
                {
                    state = 1;
                }
                else
                {
                    state = 0;
                }
            }
        }
        return theString;
    }

    /**
     * Only checks that the text parses as a decimal int within int range; the parsed value is
     * discarded.
     */
    public void validateNumber(String theString) throws ExCsvFormat
    {
        try
        {
            int temp = Integer.parseInt(theString);
        }
        catch (NumberFormatException e)
        {
            throw new ExCsvFormat(Utils.getString("parsecsv_err_numberformat"));
        }
    }

    /**
     * Dispatches on the pattern string itself, so only "yyyyMMdd" and "HHmm" are checked and any
     * other pattern passes silently.
     */
    private void validate(String t, String type) throws ExCsvFormat
    {
        String dateformat = "yyyyMMdd";
        String timeformat = "HHmm";

        if (type.equals(dateformat))
        {
            int mm = 0, dd = 0, yyyy = 0;

            if (t.length() != 8)
                throw new ExCsvFormat(Utils.getString("parsecsv_err_dateformat"));
            try
            {
                dd = Integer.parseInt(t.substring(6, 8));
                mm = Integer.parseInt(t.substring(4, 6));
                yyyy = Integer.parseInt(t.substring(0, 4));
            }
            catch (NumberFormatException e)
            {
                throw new ExCsvFormat(Utils.getString("parsecsv_err_dateformat"));
            }

            if (mm > 12)
            {
                throw new ExCsvFormat(Utils.getString("parsecsv_err_dateformat"));
            }
            else
            {
                // Months 1, 3, 5, 7, 8, 10 and 12 allow 31 days and February allows 29 regardless
                // of year; leap years are left to the strict parse in stringToDateTime.
                if (mm == 1 || mm== 3 || mm == 5 || mm == 7 || mm == 8|| mm == 10 || mm == 12)
                {
                    if (dd > 31)
                    {
                        throw new ExCsvFormat(Utils.getString("parsecsv_err_dateformat"));
                    }
                }
                else if (mm == 2)
                {
                    if (dd > 29)
                    {
                        throw new ExCsvFormat(Utils.getString("parsecsv_err_dateformat"));
                    }
                }
                else
                {
                    if (dd > 30)
                    {
                        throw new ExCsvFormat(Utils.getString("parsecsv_err_dateformat"));
                    }
                }
            }
        }
        else if (type.equals(timeformat))
        {
            int mm = 0, hh = 0;
            // stringToTime pads to four characters before calling here, so this branch sees
            // exactly four characters from that caller.
            if (t.length() > 4)
                throw new ExCsvFormat(Utils.getString("parsecsv_err_timeformat"));
            try
            {
                mm = Integer.parseInt(t.substring(2, 4));
                hh = Integer.parseInt(t.substring(0, 2));
            }
            catch (NumberFormatException e)
            {
                throw new ExCsvFormat(Utils.getString("parsecsv_err_timeformat"));
            }
            if (hh > 23)
            {
                throw new ExCsvFormat(Utils.getString("parsecsv_err_timeformat"));
            }

            if (mm > 59)
            {
                throw new ExCsvFormat(Utils.getString("parsecsv_err_timeformat"));
            }
        }
    }
}
