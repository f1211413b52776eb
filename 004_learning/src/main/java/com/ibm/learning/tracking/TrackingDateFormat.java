package com.ibm.learning.tracking;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.FieldPosition;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * The TrackingDateFormat class extends SimpleDateFormat to format and parse
 * Date/Time values with additional pattern characters.
 * 
 * The pattern characters 'o', 't' and 'c' are internally replaced by the
 * control characters ('±', '»', '¢'). The '±', '»', '¢' characters were
 * chosen because they will not be valid characters in either the standard or
 * a locale's set of date formatting characters.
 * 
 * 1. The '±' character is replaced by the raw offset of the time zone from
 *    Greenwich Mean Time (GMT), formatted as +/- hours:minutes. A zero offset
 *    is formatted as an empty string. Parsing is implemented as a literal
 *    requiring Arabic numerals. The number of symbols declares whether the
 *    hours specification should be a minimum of one digit (e.g. 4, 10) or
 *    exactly two digits (e.g. 04, 10). The minutes are always two digits
 *    (e.g. 00, 45).
 * 2. The '»' character is replaced by the number of hours since epoch,
 *    formatted as a number. The number of symbols declares a minimum width.
 *    Parsing is implemented as a literal requiring Arabic numerals.
 * 3. The '¢' character is replaced by the hundredths of a second (formatted
 *    as two digits always). Parsing is implemented as a literal requiring
 *    Arabic numerals.
 */
public final class TrackingDateFormat extends SimpleDateFormat {

    /**
     * The static version number.
     */
    private static final long serialVersionUID = -5558278286850341058L;

    /**
     * The pattern character for centiseconds.
     */
    public static final char CENTISECOND = 'c';
    
    /**
     * The pattern character for offset.
     */
    public static final char OFFSET = 'o';
    
    /**
     * The pattern character for timespan.
     */
    public static final char TIMESPAN = 't';
    
    /**
     * The internal, unthinkable character corresponding to centiseconds.
     */
    private static final char CENTISECOND_SYMBOL = '¢';
    
    /**
     * The internal, unthinkable character corresponding to offset.
     */
    private static final char OFFSET_SYMBOL = '±';
    
    /**
     * The internal, unthinkable character corresponding to timespan.
     */
    private static final char TIMESPAN_SYMBOL = '»';
    
    /**
     * The single quote character.
     */
    private static final char SINGLE_QUOTE = '\'';
    
    /**
     * The time separator.
     */
    private static final char TIME_SEPARATOR = ':';
    
    /**
     * The character zero.
     */
    private static final char ZERO = '0';
    
    /**
     * The decimal separator.
     */
    private static final String DECIMAL_SEPARATOR = ".";
    
    /**
     * This pattern is used to format the time zone offset.
     */
    private static final String PATTERN_OFFSET_LONG = "kk:mm";
    
    /**
     * This pattern is used to format the time zone offset.
     */
    private static final String PATTERN_OFFSET_SHORT = "k:mm";
    
    /**
     * The plus symbol.
     */
    private static final String PLUS = "+";
    
    /**
     * The minus symbol.
     */
    private static final String MINUS = "-";
    
    /**
     * The resource bundle to use when externally replaceable text is required.
     */
    private static final String RESOURCE_BUNDLE = "com.ibm.learning.tracking.TrackingResources";
    
    /**
     * The resource string key for the invalid centiseconds length message.
     */
    private static final String RESOURCE_STRING_CENTISECONDS_LENGTH = "str.trackingDateFormat.centiseconds.length";
    
    /**
     * The resource string key for the invalid offset length message.
     */
    private static final String RESOURCE_STRING_OFFSET_FORMAT = "str.trackingDateFormat.offset.format";
    
    /**
     * The resource string key for the offset limit message.
     */
    private static final String RESOURCE_STRING_OFFSET_LIMIT = "str.trackingDateFormat.offset.limit";
    
    /**
     * The resource string key for the malformed offset message.
     */
    private static final String RESOURCE_STRING_OFFSET_MALFORMED = "str.trackingDateFormat.offset.malformed";
    
    /**
     * The resource string key for the parse error message.
     */
    private static final String RESOURCE_STRING_PARSE_ERROR = "str.trackingDateFormat.parse.error";
    
    /**
     * The resource string key for the invalid timespan length message.
     */
    private static final String RESOURCE_STRING_TIMESPAN_LENGTH = "str.trackingDateFormat.timespan.length";
    
    /**
     * The time zone designator.
     */
    private static final String TIME_ZONE_DESIGNATOR = "TZD";
    
    /**
     * The UTC time zone.
     */
    private static final TimeZone UTC_TIME_ZONE = TimeZone.getTimeZone("UTC");

    /**
     * Construct a TrackingDateFormat for a specified format.
     * The format uses the specification from <code>SimpleDateFormat</code>
     * plus the characters defined above.
     * ie. <tt>pattern</tt> The specified date and time format specification
     */
    public TrackingDateFormat(String pattern) {
        // The custom letters are swapped for symbols before SimpleDateFormat sees the pattern,
        // because 'o', 't' and 'c' are not valid pattern letters there; the symbols are then
        // copied through formatting as literal text.
        super(getInternalPattern(pattern), Locale.ENGLISH);
        // The pattern as given is kept so toPattern can return it, while super.toPattern still
        // returns the internal form used by getQuoteText.
        _pattern = pattern;

        // The bundle is looked up once and shared by all instances; if it is missing it stays null
        // and getMessage falls back to returning the key itself.
        if (s_resourceBundle == null) {
            try {
                s_resourceBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE);
            }
            catch (MissingResourceException mre) {
                s_resourceBundle = null;
            }
        }
    }
    
    /**
     * The resource bundle to use when externally replaceable text is required.
     */
    private transient static ResourceBundle s_resourceBundle = null;
    
    /**
     * The native pattern to use when formatting and parsing.
     */
    private String _pattern;

    /**
     * Formats the given Date into a date-time string and appends the result
     * to the given StringBuffer. 
	 *
     * @param date	The Date value.
     * @param buffer	The built string.
     * @param position	A FieldPosition object that identifies a field in the
     *				formatted text.
     */
    public StringBuffer format(Date date, StringBuffer buffer, FieldPosition position) {
        // The superclass writes the symbols through unchanged, so each one is replaced here
        // afterwards. Each replacement searches the whole buffer, including any text it already
        // held, and only the first run of each symbol is replaced.
        StringBuffer retVal = super.format(date, buffer, position);
        // Timespan is handled first because it reads the calendar the superclass has just set from
        // the date.
        formatTimespan(buffer);
        formatCentiseconds(date, buffer);
        formatOffset(buffer);
        return retVal;
    }
    
    /**
     * Format the number of hundredths of a second.
     */
    private void formatCentiseconds(Date date, StringBuffer buffer) {
        // For example, 987 milliseconds gives 98 centiseconds. The value is truncated, not
        // rounded, and always has at least two digits.
        int centisecondIndex = buffer.toString().indexOf(CENTISECOND_SYMBOL);
        if (centisecondIndex != -1) {
            Calendar calendarInstance = Calendar.getInstance(Locale.ENGLISH);
            calendarInstance.setTime(date);
            // This is the shared number format of this instance, so the minimum digit count set
            // here also holds for later calls that use it.
            NumberFormat numberFormatMember = getNumberFormat();
            int milliseconds = calendarInstance.get(Calendar.MILLISECOND);
            int centiseconds = (int)(milliseconds / 10.0f);
            numberFormatMember.setMinimumIntegerDigits(2);
            // The run length only fixes how many symbol characters are replaced; the value is
            // always two digits.
            int symbolLength = getSymbolLength(buffer, centisecondIndex);
            String centisecondValue = numberFormatMember.format(centiseconds);
            replace(buffer, centisecondIndex, centisecondIndex + symbolLength, centisecondValue);
        }
    }
    
    /**
     * Format the raw GMT offset of the time zone.
     */
    private void formatOffset(StringBuffer buffer) {
        int offsetIndex = buffer.toString().indexOf(OFFSET_SYMBOL);
        if (offsetIndex != -1) {
            int symbolLength = getSymbolLength(buffer, offsetIndex);
            TimeZone timeZone = getTimeZone();
            // Only the raw offset is used, so daylight saving time never changes this text.
            int rawOffset = timeZone.getRawOffset();
            int milliseconds = Math.abs(rawOffset);
            String offsetValue = "";
            // A zero offset leaves the symbol run replaced by an empty string.
            if (milliseconds > 0) {
                String pattern = rawOffset > 0 ? PLUS : MINUS;
                if (symbolLength > 1) {
                    pattern += PATTERN_OFFSET_LONG;
                }
                else {
                    pattern += PATTERN_OFFSET_SHORT;
                }
                // The offset is formatted as a time of day; for example, -19800000 milliseconds
                // gives "-5:30" with one symbol and "-05:30" with more than one.
                DateFormat dateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
                Calendar calendarInstance = Calendar.getInstance(Locale.ENGLISH);
                // Clearing the calendar puts it at the epoch, so the only value it holds is the
                // offset milliseconds.
                calendarInstance.clear();
                calendarInstance.set(Calendar.MILLISECOND, milliseconds);
                Date date = calendarInstance.getTime();
                offsetValue = dateFormat.format(date);
            }
            replace(buffer, offsetIndex, offsetIndex + symbolLength, offsetValue);
        }
    }
    
    /**
     * Format the number of hours since epoch.
     */
    private void formatTimespan(StringBuffer buffer) {
        int timespanIndex = buffer.toString().indexOf(TIMESPAN_SYMBOL);
        if (timespanIndex != -1) {
            Calendar calendarMember = getCalendar();
            // The days before the year are counted from 1 January of that year in UTC, so leap
            // years are included exactly. For example, 10:00 on 1 January 2000 gives 10957 days, so
            // 10957 * 24 + 10 = 262978 hours.
            Calendar yearStart = Calendar.getInstance(UTC_TIME_ZONE, Locale.ENGLISH);
            yearStart.clear();
            yearStart.set(calendarMember.get(Calendar.YEAR), Calendar.JANUARY, 1);
            int days = (int)(yearStart.getTime().getTime() / (24L * 60L * 60L * 1000L));
            days += calendarMember.get(Calendar.DAY_OF_YEAR) - 1;
            int symbolLength = getSymbolLength(buffer, timespanIndex);
            NumberFormat numberFormatMember = getNumberFormat();
            int hours = calendarMember.get(Calendar.HOUR_OF_DAY);
            // The symbol run length is the minimum width, so "»»»»" pads 5 to "0005".
            numberFormatMember.setMinimumIntegerDigits(symbolLength);
            hours += days * 24;
            String timespanValue = numberFormatMember.format(hours);
            replace(buffer, timespanIndex, timespanIndex + symbolLength, timespanValue);
        }
    }
    
    /**
     * Returns a string that is suitable for input to the superclass constructor.
     */
    private static String getInternalPattern(String pattern) {
        // Each run of the custom letter becomes a run of the same length, so the symbol count
        // written by the user is kept.
        StringBuffer buffer = new StringBuffer(pattern);
        substitute(buffer, TIMESPAN, TIMESPAN_SYMBOL);
        substitute(buffer, CENTISECOND, CENTISECOND_SYMBOL);
        substitute(buffer, OFFSET, OFFSET_SYMBOL);
        return buffer.toString();
    }
    
    /**
     * Returns a message based on a key and substitution parameter.
     */
    private static String getMessage(String key, Object parameter) {
        // The key is the fallback text when there is no bundle or no entry for it; a message
        // pattern that MessageFormat rejects is returned without substitution.
        String retVal = key;
        if (s_resourceBundle != null) {
            try {
                retVal = s_resourceBundle.getString(key);
            }
            catch (MissingResourceException mre) {
            }
        }
        if (parameter != null) {
            Object[] arguments = { parameter };
            try {
                retVal = MessageFormat.format(retVal, arguments);
            }
            catch (IllegalArgumentException iae) {
            }
        }
        return retVal;
    }
    
    /**
     * Splits the internal pattern around the specified symbol. The first
     * element holds the literal text before the symbol, the second the run of
     * symbol characters and the third the literal text after the symbol.
     * Returns null if the symbol does not occur in the pattern.
     */
    private String[] getQuoteText(char symbol) throws IOException {
        String[] retVal = new String[3];
        String internalPattern = super.toPattern();
        StringReader stringReader = new StringReader(internalPattern);
        // All characters are word characters except the pattern letters and the three symbols,
        // which act as separators. This leaves only literal text as words. The requested symbol is
        // made ordinary so that each of its characters comes back as its own token, and single
        // quotes delimit quoted literals.
        StreamTokenizer tokenizer = new StreamTokenizer(stringReader);
        DateFormatSymbols dateFormatSymbols = getDateFormatSymbols();
        String patternCharacters = dateFormatSymbols.getLocalPatternChars();
        int length = patternCharacters.length();
        tokenizer.resetSyntax();
        tokenizer.wordChars(0, 255);
        tokenizer.whitespaceChars(CENTISECOND_SYMBOL, CENTISECOND_SYMBOL);
        tokenizer.whitespaceChars(OFFSET_SYMBOL, OFFSET_SYMBOL);
        tokenizer.whitespaceChars(TIMESPAN_SYMBOL, TIMESPAN_SYMBOL);
        for (int i = 0; i < length; i++) {
            char patternCharacter = patternCharacters.charAt(i);
            tokenizer.whitespaceChars(patternCharacter, patternCharacter);
        }
        tokenizer.quoteChar(SINGLE_QUOTE);
        tokenizer.ordinaryChar(symbol);
        for (int token = tokenizer.nextToken(); token != StreamTokenizer.TT_EOF; token = tokenizer.nextToken()) {
            if ((token == StreamTokenizer.TT_WORD) || (token == SINGLE_QUOTE)) {
                // Before the symbol, each literal overwrites the last, so slot 0 keeps the literal
                // nearest to the symbol. After the symbol, slot 2 keeps only the first literal.
                if (retVal[1] == null) {
                    retVal[0] = tokenizer.sval;
                }
                else if (retVal[2] == null) {
                    retVal[2] = tokenizer.sval;
                }
            }
            else if (token == symbol) {
                if (retVal[1] == null) {
                    retVal[1] = String.valueOf(symbol);
                }
                else {
                    retVal[1] = retVal[1] + String.valueOf(symbol);
                }
            }
        }
        if (retVal[1] == null) {
            retVal = null;
        }
        return retVal;
    }

    /**
     * Returns the length of the symbol.
     */
    private static int getSymbolLength(StringBuffer buffer, int symbolIndex) {
        int length = buffer.length();
        char symbolCharacter = buffer.charAt(symbolIndex);
        int index;
        // This counts the run of identical characters starting at the index; for example, "»»x" at
        // 0 gives 2.
        for (index = symbolIndex + 1; index < length; index++) {
            char character = buffer.charAt(index);
            if (character != symbolCharacter) {
                break;
            }
        }
        return index - symbolIndex;
    }

    /**
     * Parse the date from the given text and produce a Date.
     */
    public Date parse(String text) throws ParseException {
        StringBuffer buffer = new StringBuffer(text);
        // Each custom value is cut out of the text and replaced by its symbol run, so that the
        // remaining text matches the internal pattern for super.parse. Timespan goes first, then
        // centiseconds, then offset.
        Integer timespan = parseTimespan(buffer);
        Integer centiseconds = parseCentiseconds(buffer);
        Long offset = parseOffset(buffer);
        if (offset != null) {
            int rawOffset = offset.intValue();
            SimpleTimeZone timeZone = new SimpleTimeZone(rawOffset, TIME_ZONE_DESIGNATOR);
            Calendar calendarMember = getCalendar();
            // The parsed offset is put on this instance's calendar before super.parse, so the
            // remaining fields are read in that zone. The zone stays set for later calls on this
            // instance.
            calendarMember.setTimeZone(timeZone);
        }
        Date date = super.parse(buffer.toString());
        Calendar calendarInstance = Calendar.getInstance(Locale.ENGLISH);
        calendarInstance.setTime(date);
        if (timespan != null) {
            int timespanValue = timespan.intValue();
            // A timespan of 50 hours, for example, adds 2 days and 2 hours to the date the
            // superclass parsed.
            int days = (int)Math.floor(timespanValue / 24);
            int hours = timespanValue % 24;
            calendarInstance.add(Calendar.DAY_OF_YEAR, days);
            calendarInstance.add(Calendar.HOUR_OF_DAY, hours);
        }
        if (centiseconds != null) {
            int centisecondsValue = centiseconds.intValue();
            // For example, 42 centiseconds adds 420 milliseconds.
            int milliseconds = centisecondsValue * 10;
            calendarInstance.add(Calendar.MILLISECOND, milliseconds);
        }
        return calendarInstance.getTime();
    }
    
    /**
     * Parse the GMT offset.
     */
    private Long parseOffset(StringBuffer buffer) throws ParseException {
        Long retVal = null;
        String offset = parseSymbol(buffer, OFFSET_SYMBOL);
        if (offset != null) {
            boolean isNegative = false;
            // A sign is required; an offset with no leading '+' or '-' is rejected as malformed.
            if (offset.startsWith(MINUS)) {
                isNegative = true;
                offset = offset.substring(1);
            }
            else if (offset.startsWith(PLUS)) {
                offset = offset.substring(1);
            }
            else {
                String message = getMessage(RESOURCE_STRING_OFFSET_MALFORMED, offset);
                throw new ParseException(message, 0);
            }
            int timeSeparatorIndex = offset.indexOf(TIME_SEPARATOR);
            // An offset given only in hours, such as "+5", becomes "+5:00".
            if (timeSeparatorIndex == -1) {
                NumberFormat numberFormatMember = getNumberFormat();
                numberFormatMember.setMinimumIntegerDigits(2);
                offset += TIME_SEPARATOR + numberFormatMember.format(0L);
                timeSeparatorIndex = offset.indexOf(TIME_SEPARATOR);
            }
            int symbolIndex = buffer.toString().indexOf(OFFSET_SYMBOL);
            int symbolLength = getSymbolLength(buffer, symbolIndex);
            // With more than one offset symbol, the hours must be exactly two digits, so "+5:30"
            // is rejected and "+05:30" is accepted.
            if ((symbolLength > 1) && (timeSeparatorIndex != 2)) {
                String parameter = (isNegative ? MINUS + offset : PLUS + offset);
                String message = getMessage(RESOURCE_STRING_OFFSET_FORMAT, parameter);
                throw new ParseException(message, 0);
            }
            // The text is parsed as a UTC time of day in non-lenient mode, so the resulting date's
            // milliseconds equal the offset; for example, "5:30" gives 19800000.
            DateFormat dateFormat = new SimpleDateFormat(PATTERN_OFFSET_SHORT, Locale.ENGLISH);
            dateFormat.setTimeZone(UTC_TIME_ZONE);
            dateFormat.setLenient(false);
            Date date = dateFormat.parse(offset);
            Calendar calendarInstance = Calendar.getInstance(UTC_TIME_ZONE, Locale.ENGLISH);
            calendarInstance.setTime(date);
            int hour = calendarInstance.get(Calendar.HOUR_OF_DAY);
            int minute = calendarInstance.get(Calendar.MINUTE);
            // An offset of zero hours with some minutes, such as "+0:30", is rejected.
            if ((hour == 0) && (minute > 0)) {
                String parameter = (isNegative ? MINUS + offset : PLUS + offset);
                String message = getMessage(RESOURCE_STRING_OFFSET_LIMIT, parameter);
                throw new ParseException(message, 0);
            }
            long milliseconds = date.getTime();
            if (isNegative) {
                milliseconds = -milliseconds;
            }
            retVal = new Long(milliseconds);
        }
        return retVal;
    }
    
    /**
     * Parse the hundredths of a second.
     */
    private Integer parseCentiseconds(StringBuffer buffer) throws ParseException {
        Integer retVal = null;
        ParseException pe = null;
        String centiseconds = null;
        try {
            centiseconds = parseSymbol(buffer, CENTISECOND_SYMBOL);
        }
        catch (ParseException e) {
            pe = e;
            try {
                // When the centisecond text is absent, ".0" is inserted before the literal that
                // follows the symbol, or at the end if nothing follows, and the parse is tried
                // again. If that insertion point cannot be found, the first error is thrown.
                String[] quoteText = getQuoteText(CENTISECOND_SYMBOL);
                if (quoteText != null) {
                    int centisecondsIndex;
                    if (quoteText[2] == null) {
                        centisecondsIndex = buffer.length();
                    }
                    else {
                        centisecondsIndex = buffer.toString().lastIndexOf(quoteText[2]);
                    }
                    if (centisecondsIndex != -1) {
                        // Insert a default centiseconds value before the trailing literal text and retry
                        buffer.insert(centisecondsIndex, DECIMAL_SEPARATOR + 0);
                        centiseconds = parseSymbol(buffer, CENTISECOND_SYMBOL);
                        pe = null;
                    }
                }
            }
            catch (IOException ioe) {
                // Do nothing
            }
        }
        if (pe == null) {
            if (centiseconds != null) {
                int centisecondsLength = centiseconds.length();
                if ((centisecondsLength < 1) || (centisecondsLength > 2)) {
                    String message = getMessage(RESOURCE_STRING_CENTISECONDS_LENGTH, centiseconds);
                    throw new ParseException(message, 0);
                }
                // A single digit is read as tenths, so "5" becomes 50 centiseconds.
                if (centisecondsLength == 1) {
                    centiseconds += ZERO;
                }
                try {
                    retVal = new Integer(centiseconds);
                }
                catch (NumberFormatException nfe) {
                    String message = nfe.getMessage();
                    throw new ParseException(message, 0);
                }
            }
        }
        else {
            throw pe;
        }
        return retVal;
    }
    
    /**
     * Returns the text found at the position of the symbol, between the
     * surrounding literal text, and replaces it in the buffer with the symbol
     * characters. Returns null if the symbol is not in the pattern or the
     * text is empty.
     */
    private String parseSymbol(StringBuffer buffer, char symbol) throws ParseException {
        String retVal = null;
        String[] quoteText = null;
        try {
            quoteText = getQuoteText(symbol);
        }
        catch (IOException ioe) {
            quoteText = null;
        }
        if (quoteText != null) {
            int beginIndex = -1;
            String beginQuote = quoteText[0];
            if (beginQuote != null) {
                int length = beginQuote.length();
                // The value is taken from the first match of the leading literal up to the first
                // match of the trailing literal. A literal that also appears earlier in the text
                // would therefore move these bounds.
                int index = buffer.toString().indexOf(beginQuote);
                if (index != -1) {
                    beginIndex = index + length;
                }
            }
            else {
                beginIndex = 0;
            }
            int endIndex = -1;
            String endQuote = quoteText[2];
            if (endQuote != null) {
                endIndex = buffer.toString().indexOf(endQuote);
            }
            else {
                endIndex = buffer.length();
            }
            if ((beginIndex != -1) && (endIndex != -1)) {
                StringBuffer valueBuffer = new StringBuffer();
                for (int index = beginIndex; index < endIndex; index++) {
                    char character = buffer.charAt(index);
                    valueBuffer.append(character);
                }
                if (valueBuffer.length() > 0) {
                    retVal = valueBuffer.toString();
                }
                // The value text is replaced by the symbol run even when the value is empty, so
                // that super.parse can match the internal pattern literally.
                replace(buffer, beginIndex, endIndex, quoteText[1]);
            }
            else {
                String parameter = String.valueOf(symbol);
                String message = getMessage(RESOURCE_STRING_PARSE_ERROR, parameter);
                throw new ParseException(message, 0);
            }
        }
        return retVal;
    }
    
    /**
     * Parse the number of hours since epoch.
     */
    private Integer parseTimespan(StringBuffer buffer) throws ParseException {
        Integer retVal = null;
        String timespan = parseSymbol(buffer, TIMESPAN_SYMBOL);
        if (timespan != null) {
            int symbolIndex = buffer.toString().indexOf(TIMESPAN_SYMBOL);
            int symbolLength = getSymbolLength(buffer, symbolIndex);
            // Only a run of exactly two timespan symbols limits the value to between 2 and 4
            // digits.
            if (symbolLength == 2) {
                int timespanLength = timespan.length();
                if ((timespanLength < 2) || (timespanLength > 4)) {
                    String message = getMessage(RESOURCE_STRING_TIMESPAN_LENGTH, timespan);
                    throw new ParseException(message, 0);
                }
            }
            try {
                retVal = new Integer(timespan);
            }
            catch (NumberFormatException nfe) {
                String message = nfe.getMessage();
                throw new ParseException(message, 0);
            }
        }
        return retVal;
    }
    
    /**
     * Attempts to replace the range of characters with the specified characters.
     */
    private static void replace(StringBuffer buffer, int beginIndex, int endIndex, String value) {
        int index = 0;
        int length = value.length();
        for (; index < length; index++) {
            char character = value.charAt(index);
            int offsetIndex = beginIndex + index;
            // Characters are overwritten inside the range and inserted past its end; if the value
            // is shorter than the range, the remaining characters of the range are removed below.
            // For example, replacing a 2-character range with "12345" overwrites 2 characters and
            // inserts 3.
            if (offsetIndex < endIndex) {
                buffer.setCharAt(offsetIndex, character);
            }
            else {
                buffer.insert(offsetIndex, character);
            }
        }
        length = endIndex - beginIndex;
        if (index < length) {
            int offsetIndex = beginIndex + index;
            // The buffer is rebuilt without the unused part of the range and then truncated to the
            // new length.
            String beginValue = buffer.toString().substring(0, offsetIndex);
            String endValue = buffer.toString().substring(endIndex);
            String newValue = beginValue + endValue;
            int newLength = newValue.length();
            for (int i = 0; i < newLength; i++) {
                char character = newValue.charAt(i);
                buffer.setCharAt(i, character);
            }
            buffer.setLength(newLength);
        }
    }
    
    /**
     * Substitute symbols with alternate characters.
     */
    private static void substitute(StringBuffer buffer, char symbol, char value) {
        int symbolIndex = buffer.toString().indexOf(symbol);
        while (symbolIndex != -1) {
            int symbolLength = getSymbolLength(buffer, symbolIndex);
            StringBuffer valueBuffer = new StringBuffer(String.valueOf(value));
            for (int i = 1; i < symbolLength; i++) {
                valueBuffer.append(value);
            }
            replace(buffer, symbolIndex, symbolIndex + symbolLength, valueBuffer.toString());
            // The search starts again from the beginning because the buffer changes after each
            // replacement. The loop ends because every occurrence of the letter is replaced.
            symbolIndex = buffer.toString().indexOf(symbol);
        }
    }
    
    /**
     * Gets the date-time format pattern.
     */
    public String toPattern() {
        return _pattern;
    }
}
