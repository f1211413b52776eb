/*
 * Builds a display string for a Date from a date part and a time part chosen by type, each
 * formatted with ICU for the given locale and time zone.
 */
package com.ibm.learning.Utils;

import com.ibm.icu.text.DateFormat;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DisplayDate {

    public DisplayDate() {
    }

    public static String displayStringDate(Date date, Locale locale,
            TimeZone timeZone, int style, String type, String pattern) {
        DateFormat fmDate = null;
        DateFormat fmTime = null;
        String iDate = "";
        String iTime = "";

        // ICU formatters take an ICU TimeZone, so the JDK zone is mapped across by its ID.
        com.ibm.icu.util.TimeZone tz = com.ibm.icu.util.TimeZone
                .getTimeZone(timeZone.getID());
        
        // type is matched ignoring case, so "Both" and "BOTH" also match; it must not be null,
        // since equalsIgnoreCase is called on it.
        if (type.equalsIgnoreCase("date") || type.equalsIgnoreCase("both")) {
            fmDate = DateFormat.getDateInstance(style, locale);
            // "both" replaces the caller's style with MEDIUM for the date part only; the time part
            // still uses style.
            if (type.equalsIgnoreCase("both")) {
                fmDate = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
            }
            fmDate.setTimeZone(tz);
            iDate = fmDate.format(date);
        }
        // display the Time
        if (type.equalsIgnoreCase("time") || type.equalsIgnoreCase("both")) {
            fmTime = DateFormat.getTimeInstance(style, locale);
            fmTime.setTimeZone(tz);
            iTime = fmTime.format(date);
        }

        // Parts that were not chosen stay empty. For example, "time" yields something like "
        // 10:15:30 AM" with a leading blank, and an unrecognised type yields a single space.
        return new StringBuffer().append(iDate).append(" ").append(iTime)
                .toString();
    }

}
