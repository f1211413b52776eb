/*
 * Checks TrackingDateFormat with the pattern "tt:mm:ss.c" by parsing timespans and subtracting the
 * parse of "0000:00:00", so only durations in milliseconds are compared. rejects passes only when
 * parse throws ParseException.
 */
package com.ibm.learning.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.text.ParseException;

import org.junit.Test;

/** The timespan pattern the SCORM 1.2 applet checks values with: two to four digit hours, optional hundredths. */
public class TrackingDateFormatTest {

	@Test
	public void parsesTimespansOfTwoToFourDigitHoursWithOptionalHundredths() throws Exception {
		TrackingDateFormat timespan = new TrackingDateFormat("tt:mm:ss.c");
		long zero = timespan.parse("0000:00:00").getTime();
		// 30 min 15.25 s is 1800000 + 15250 = 1815250 ms; the single digit in ".5" on the next
		// line counts as 500 ms.
		assertEquals(50 * 3600000L + 1815250, timespan.parse("0050:30:15.25").getTime() - zero);
		assertEquals(50 * 3600000L + 1815500, timespan.parse("0050:30:15.5").getTime() - zero);
		assertEquals(3600000L, timespan.parse("01:00:00").getTime() - zero);
		// Five-digit hours, one-digit hours and three fraction digits must each fail.
		rejects(timespan, "12345:00:00");
		rejects(timespan, "1:00:00");
		rejects(timespan, "01:00:00.123");
	}

	private static void rejects(TrackingDateFormat format, String text) {
		try {
			format.parse(text);
			fail(text + " was accepted");
		} catch (ParseException expected) {
		}
	}
}
