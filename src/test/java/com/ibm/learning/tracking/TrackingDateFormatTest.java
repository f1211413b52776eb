package com.ibm.learning.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.text.ParseException;

import org.junit.Test;

/** The time and timespan patterns the SCORM 1.2 applet checks values with. */
public class TrackingDateFormatTest {

	@Test
	public void parsesTimesWithOptionalHundredths() throws Exception {
		TrackingDateFormat time = new TrackingDateFormat("HH:mm:ss.c");
		long midnight = time.parse("00:00:00").getTime();
		assertEquals(45015500, time.parse("12:30:15.5").getTime() - midnight);
		assertEquals(45015070, time.parse("12:30:15.07").getTime() - midnight);
		assertEquals(45015000, time.parse("12:30:15").getTime() - midnight);
		rejects(time, "12:30:15.123");
		rejects(time, "1x:30:15");
	}

	@Test
	public void parsesTimespansOfTwoToFourDigitHours() throws Exception {
		TrackingDateFormat timespan = new TrackingDateFormat("tt:mm:ss.c");
		long zero = timespan.parse("0000:00:00").getTime();
		assertEquals(50 * 3600000L + 1815250, timespan.parse("0050:30:15.25").getTime() - zero);
		assertEquals(3600000L, timespan.parse("01:00:00").getTime() - zero);
		rejects(timespan, "12345:00:00");
		rejects(timespan, "1:00:00");
	}

	private static void rejects(TrackingDateFormat format, String text) {
		try {
			format.parse(text);
			fail(text + " was accepted");
		} catch (ParseException expected) {
		}
	}
}
