/*
 * Defines the integer column identifiers that table sorting code switches on, with NO_SORTING at
 * -1 meaning no sort, plus two static paging values for the number of rows shown and the index of
 * the first row. The class holds only constants and cannot be instantiated.
 */
package com.ibm.learning.test.model;

public class SortingConstants
{
    /* Sorting is not required.*/
    public static final int NO_SORTING = -1;
    
    /* List of sorted column identifiers.*/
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
    /**
     * These six ids take 26 to 31 while the activity ids below take 17 to 25, so declaration order
     * is not numeric order. Every id from -1 to 31 is used once. A new id must pick an unused
     * value, because a switch with two case labels of the same value does not compile.
     */
    public static final int SORT_BY_START_TIME = 26;
    public static final int SORT_BY_ENROLLMENT_COUNT = 27;
    public static final int SORT_BY_MAX_ENROLLMENTS = 28;
    public static final int SORT_BY_ENROLLMENT_DATE = 29;
    public static final int SORT_BY_COMPLETION_DATE = 30;
    public static final int SORT_BY_ENROLLMENT_STATUS = 31;
    public static final int SORT_BY_ACTIVITY_NAME = 17;
    public static final int SORT_BY_ACTIVITY_STATUS = 18;
    public static final int SORT_BY_ACTIVITY_ATTEMPT = 19;
    public static final int SORT_BY_ACTIVITY_COMPLETION = 20;
    public static final int SORT_BY_ACTIVITY_SCORE = 21;
    public static final int SORT_BY_ACTIVITY_PASS_FAIL = 22;
    public static final int SORT_BY_ACTIVITY_START_DATE = 23;
    public static final int SORT_BY_ACTIVITY_TIME_SPENT = 24;
    public static final int SORT_BY_ACTIVITY_ONLINE_OFFLINE = 25;
    
    /* Number of rows displayed in the table.*/
    public static int NO_OF_ROWS = 10;
    
    /* Index value of the first row in the table.*/
    public static int FIRST_ROW_INDEX = 0;
    
    /* Private constructor to stop instantiation.*/
    private SortingConstants(){}
    
}
