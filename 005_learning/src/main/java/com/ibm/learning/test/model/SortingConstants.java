/*
 * Holds the integer column codes that table handlers match against their key in switch cases, with
 * -1 meaning no sorting. The private constructor stops anyone from creating an instance, so these
 * are used only as static values.
 */
package com.ibm.learning.test.model;

/**
 * This class supplies the static values for the sortable columns. Works like an 
 * enumerated type
 */

public class SortingConstants
{
    
    /**
     * Unlike the codes below, these two are not final, so any class can reassign them at runtime,
     * and the change is seen by every reader.
     */
    public static int NO_OF_ROWS = 10;
    public static int FIRST_ROW_INDEX = 0;

	public static final int NO_SORTING =-1;
	public static final int SORT_BY_COURSE_NAME = 0;
        public static final int SORT_BY_COURSE_NUMBER = 1;
        public static final int SORT_BY_COURSE_TYPE = 2;
	public static final int SORT_BY_FIRST_NAME = 3;
        public static final int SORT_BY_LAST_NAME = 4;
        public static final int SORT_BY_USER_ID = 5;
	public static final int SORT_BY_REQUEST = 6;
	public static final int SORT_BY_APPROVER = 7;
	public static final int SORT_BY_STUDENT_NAME = 8;
	public static final int SORT_BY_DATE_SENT = 9;
	public static final int SORT_BY_STATUS = 10;
	
	public static final int SORT_BY_OFFERING = 11;
	public static final int SORT_BY_OPEN_SLOTS = 12;
	public static final int SORT_BY_INSTRUCTOR = 13;
	public static final int SORT_BY_LOCATION = 14;
	public static final int SORT_BY_START_DATE = 15;
	public static final int SORT_BY_END_DATE = 16;
	public static final int SORT_BY_START_TIME = 17;
        /**
         * This shares the value 17 with SORT_BY_START_TIME, so a single switch can have a case for
         * only one of the two, and a key of 17 matches either.
         */
        public static final int SORT_BY_ACTIVITY_NAME = 17;
        public static final int SORT_BY_ACTIVITY_STATUS = 18;
        public static final int SORT_BY_ACTIVITY_ATTEMPT = 19;
        public static final int SORT_BY_ACTIVITY_COMPLETION = 20;
        public static final int SORT_BY_ACTIVITY_SCORE = 21;
        public static final int SORT_BY_ACTIVITY_PASS_FAIL = 22;
        public static final int SORT_BY_ACTIVITY_START_DATE = 23;
        public static final int SORT_BY_ACTIVITY_TIME_SPENT = 24;
        public static final int SORT_BY_ACTIVITY_ONLINE_OFFLINE = 25;
	
   private SortingConstants()
   {
   
   }	
	
}
