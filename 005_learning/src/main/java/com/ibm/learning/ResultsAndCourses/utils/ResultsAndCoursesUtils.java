package com.ibm.learning.ResultsAndCourses.utils;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * ResultsAndCoursesUtils
 * 
 * Utilities for the results and courses portlet
 */
public class ResultsAndCoursesUtils {
	/**
	 * Resource bundle
	 */
	public static final String RESOURCE_BUNDLE = "nls.ResultsAndCoursePortletResource";


	// Resource names for course type names
	private static final String RESOURCE_NAME_COURSE_TYPE_PHYSICAL_COURSE = "COURSE_TYPE_PHYSICAL_COURSE";
	private static final String RESOURCE_NAME_COURSE_TYPE_SELF_PACED_COURSE = "COURSE_TYPE_SELF_PACED_COURSE";
	private static final String RESOURCE_NAME_COURSE_TYPE_LVC_COURSE = "COURSE_TYPE_LVC_COURSE";
	private static final String RESOURCE_NAME_COURSE_TYPE_BLENDED_COURSE = "COURSE_TYPE_BLENDED_COURSE";
	private static final String RESOURCE_NAME_COURSE_TYPE_CERTIFICATE = "COURSE_TYPE_CERTIFICATE";
	private static final String RESOURCE_NAME_COURSE_TYPE_CURRICULUM = "COURSE_TYPE_CURRICULUM";
	
	/**
	 * Resource file
	 */
	private ResourceBundle resource;
	
	/**
	 * Constructor
	 * 
	 * @param locale
	 */
	public ResultsAndCoursesUtils(Locale locale) {
		// Throws MissingResourceException if no bundle of this name can be found.
		resource = ResourceBundle.getBundle(RESOURCE_BUNDLE, locale);
	}

    /**
     * <p>Convert the course type into its localized name 
     * from the resource bundle</p>
     * 
     * @param courseType an int representation of course type
     * @return String locale string
     * 
     */
    public String convertCourseTypeIntoResourceName(int courseType){
    	// Any value not listed, including 4, falls through to the live virtual class name.
    	switch(courseType){
    	case 0: //Curriculum
    		return (String) resource.getObject(ResultsAndCoursesUtils.RESOURCE_NAME_COURSE_TYPE_CURRICULUM);
    	case 1: //Certificate
    		return (String) resource.getObject(ResultsAndCoursesUtils.RESOURCE_NAME_COURSE_TYPE_CERTIFICATE);
    	case 2: //Self-Paced Course Offering 
    		return (String) resource.getObject(ResultsAndCoursesUtils.RESOURCE_NAME_COURSE_TYPE_SELF_PACED_COURSE);
    	case 3: //Physical Course Offering
    		return (String) resource.getObject(ResultsAndCoursesUtils.RESOURCE_NAME_COURSE_TYPE_PHYSICAL_COURSE);
    	case 5: //Blended Course 
    		return (String) resource.getObject(ResultsAndCoursesUtils.RESOURCE_NAME_COURSE_TYPE_BLENDED_COURSE);
    	default:
    		return (String) resource.getObject(ResultsAndCoursesUtils.RESOURCE_NAME_COURSE_TYPE_LVC_COURSE);
    	}
    }

	/**
	 * Convert a double time value into a string with the format of ("hh:mm:ss").
	 * 
	 * @param time The double value to convert
	 * @return The string in the format of ("hh:mm:ss").
	 */
	public static String convertDoubleTimeToString(double time) {

		//Get the derived hours from the time.
		long hours = Math.round(Math.floor(time/3600));

		//Get the left over minutes from the hours deduction.
		long minutes = Math.round(Math.floor((time-(hours*3600))/60));

		//Get the left over seconds from both the hour and minutes deduction.
		long seconds = (long) time - (hours*3600) - (minutes*60);

		// Hours are only padded, never truncated, so 360000 seconds gives "100:00:00". Example:
		// 3725.9 gives 1 h, 2 min, 5 s, so "01:02:05"; the fraction is dropped.
		String hoursString;
		String minutesString;
		String secondsString;

		//Pad with a leading zero if less than 10.
		if ( hours < 10 ) { 
			hoursString = "0" + String.valueOf(hours);
		} else {
			hoursString = String.valueOf(hours); 
		}

		//Pad with a leading zero if less than 10.
		if ( minutes < 10 ) {
			minutesString = hoursString + ":0" + String.valueOf(minutes);
		} else {
			minutesString = hoursString + ":" + String.valueOf(minutes); 
		}

		//Pad with a leading zero if less than 10.
		if ( seconds < 10 ) {
			secondsString = minutesString + ":0" + String.valueOf(seconds);
		} else {
			secondsString = minutesString + ":" + String.valueOf(seconds); 
		}

		return secondsString;
	}

	/**
	 * Convert a double time value into a text representation with the format of ("## hr ## min").
	 * 
	 * @param time The double time value in seconds to convert
	 * @return The string in the format of ("## hr ## min").
	 */
	public static String convertDoubleTimeToStringText(Double time) {

		// Seconds are computed but never shown. Example: 3725 gives "1 hr 2 min " with a trailing
		// space.
		String timetext;

		//Test for null.
		if ( time != null ) {
			double timeDouble = time.doubleValue();

			//Get the derived hours from the time.
			long hours = Math.round(Math.floor(timeDouble/3600));

			//Get the left over minutes from the hours deduction.
			long minutes = Math.round(Math.floor((timeDouble-(hours*3600))/60));

			//Get the left over seconds from both the hour and minutes deduction.
			long seconds = (long) timeDouble - (hours*3600) - (minutes*60);

			String hoursString;
			String minutesString;

			hoursString = String.valueOf(hours); 
			minutesString = hoursString + " hr " + String.valueOf(minutes) + " min ";

			timetext = minutesString;

			// A value under one minute has zero hours and zero minutes and so gives "-".
			if (minutes == 0 && hours == 0){
				timetext = "-";			
			}
		} else {
			timetext = "-";
		}

		return timetext;
	}

	/**
	 * Convert a time value in string format with the format of ("hh:mm:ss") into a double time value.
	 * 
	 * @param time The string value to convert
	 * @return The double time value.
	 */
	public static double convertStringTimeToDouble(String time) {

		// Needs at least three colon-separated parts, or indexing throws
		// ArrayIndexOutOfBoundsException; a null string throws NullPointerException. Example:
		// "01:02:05" gives 3600 + 120 + 5 = 3725.
		String[] timeStringSegments = time.split(":");

		// Double.valueOf throws NumberFormatException on non-numeric parts.
		double hours = ( Double.valueOf( timeStringSegments[0] ).doubleValue() ) * 3600;
		double minutes = ( Double.valueOf( timeStringSegments[1] ).doubleValue() ) * 60;
		double seconds = ( Double.valueOf( timeStringSegments[2] ).doubleValue() );

		double time2 = hours + minutes + seconds;

		return time2;
	}

}
