// Stand-in for the learning server's catalog data class BookingDetails (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.coursecatalog;

public class BookingDetails {
}
