package com.ibm.learning.Utils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A calendar that shows itself (toString, as views print it) as a date, or as a time of day, in
 * its locale and time zone. An empty one (new LearningCalendar(true)) stands for a missing date
 * and shows as "-".
 */
public class LearningCalendar extends GregorianCalendar {

	private boolean empty;

	private boolean timeOnly;

	private Locale locale = Locale.getDefault();

	/**
	 * Still holds the current time, as GregorianCalendar does, but toString ignores it while empty
	 * is true.
	 */
	public LearningCalendar(boolean empty) {
		this.empty = empty;
	}

	/**
	 * month is zero-based, as in Calendar: 0 is January.
	 */
	public LearningCalendar(int year, int month, int day) {
		super(year, month, day);
	}

	/**
	 * Copies the zone and the instant of cal, not its locale; the display locale stays the JVM
	 * default until setLocale.
	 */
	public LearningCalendar(Calendar cal) {
		super(cal.getTimeZone());
		setTimeInMillis(cal.getTimeInMillis());
	}

	/**
	 * A time of day in the given time zone.
	 */
	public LearningCalendar(Date time, String timeZoneId, boolean timeOnly) {
		// An unknown zone id gives GMT, as TimeZone.getTimeZone does.
		super(TimeZone.getTimeZone(timeZoneId));
		setTime(time);
		this.timeOnly = timeOnly;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		if (locale != null)
			this.locale = locale;
	}

	public void setTimeZoneId(String timeZoneId) {
		if (timeZoneId != null)
			setTimeZone(TimeZone.getTimeZone(timeZoneId));
	}

	public boolean isEmpty() {
		return empty;
	}

	public String toString() {
		if (empty)
			return "-";
		return DisplayDate.displayStringDate(getTime(), locale, getTimeZone(), DateFormat.MEDIUM,
				timeOnly ? "time" : "date", null).trim();
	}
}
