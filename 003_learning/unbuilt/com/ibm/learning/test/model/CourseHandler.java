/*
 * Supplies a JSF table of courses, either in list order or sorted, through one ListDataModel that
 * is created on first use and re-pointed at the current course list on every call. Sorting passes
 * the course list and a new CourseSortStrategy to sortList, and then the same list is wrapped. The
 * strategy casts both elements to CourseBean, takes the field from key and the direction from
 * ascending, and compares text through coll. The filtered flag is only stored and read here.
 */
package com.ibm.learning.test.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.faces.model.DataModel;
import javax.faces.model.ListDataModel;

public class CourseHandler extends CustomTable {

	/**
	 * Shared by getModel and getSortedModel, which reuse this one instance, so a model handed out
	 * earlier sees whatever list the latest call wrapped.
	 */
	private DataModel courseModel;
	private List courses;
	private boolean filtered;
	
	public CourseHandler() {
		super();
	}

	public DataModel getModel() {

		// Created lazily. The wrapped data is reset on every call, so the model follows the
		// current courses reference, which is null until setCourses is called.
		if (courseModel == null) {
			courseModel = new ListDataModel();
		}
		courseModel.setWrappedData(getCourses());
		return courseModel;
	}

	/**
	 * Replaces the shared model, and later getModel and getSortedModel calls rewrap this instance;
	 * passing null makes the next call create a fresh ListDataModel.
	 */
	public void setModel(DataModel courseModel) {
		this.courseModel = courseModel;
	}
	
	public DataModel getSortedModel(){
		if (courseModel == null) {
			courseModel = new ListDataModel();
		}
		// The same list reference goes to sortList and then into the model, so the sorted order
		// reaches the table through that list.
		sortList(getCourses(), new CourseSortStrategy());
		courseModel.setWrappedData(getCourses());
		return courseModel;
	}
	
	public List getCourses(){
		return courses;
	}
	
	public void setCourses(List courses) {
		this.courses = courses;
	}
	
	public void setFiltered(boolean filtered){
		this.filtered = filtered;
	}
	
	public boolean isFiltered(){
		return filtered;
	}
	
	/**
	 * Sort order for the course table, chosen by the current sort key and direction.
	 */
	private class CourseSortStrategy implements SortStrategy {

		public CourseSortStrategy() {
			super();
		}

		/**
		 * Both arguments are cast to CourseBean, so any other element type throws
		 * ClassCastException. For text keys ascending swaps the operands instead of negating the
		 * result.
		 */
		public int compare(Object obj1, Object obj2) {
			
			CourseBean cbean = (CourseBean) obj1;
			CourseBean dbean = (CourseBean) obj2;

			switch (key) {
			// course number
			case 1:
				return (ascending) ? coll.compare(cbean.getMCourseNumber(), dbean
						.getMCourseNumber()) : coll.compare(dbean
						.getMCourseNumber(), cbean.getMCourseNumber());

			// course name, also used when no sort key is set
			case -1:
			// Keys -1 and 0 both sort by course name.
			case 0:
				return (ascending) ? coll.compare(cbean.getMCourseName(), dbean
						.getMCourseName()) : coll.compare(dbean
						.getMCourseName(), cbean.getMCourseName());

			// course type
			case 2:
				return (ascending) ? coll.compare(cbean.getMCourseType(),
						dbean.getMCourseType()) : coll.compare(dbean
						.getMCourseType(), cbean.getMCourseType());

			// enrollment count
			case 27:
				// Equal counts give 0 in either direction; otherwise the sign follows ascending,
				// e.g. counts 3 and 5 give -1 ascending and 1 descending.
				if (cbean.getEnrollmentCount() < dbean.getEnrollmentCount())
					return (ascending) ? -1 : 1;
				if (cbean.getEnrollmentCount() == dbean.getEnrollmentCount())
					return 0;
				return (ascending) ? 1 : -1;

			// enrollment maximum
			case 28:
				// Same rule as the enrollment count, applied to the maximum.
				if (cbean.getEnrollmentMaximum() < dbean.getEnrollmentMaximum())
					return (ascending) ? -1 : 1;
				if (cbean.getEnrollmentMaximum() == dbean.getEnrollmentMaximum())
					return 0;
				return (ascending) ? 1 : -1;

			// enrollment date
			case 29:
				// With ascending set, two non-null dates are compared second to first, so the
				// later date comes first; the descending branch compares first to second. In both
				// branches a null date sorts after any non-null date.
				if (ascending) {
					if (cbean.getEnrollmentDate() == null  && dbean.getEnrollmentDate() == null)
						return 0;
					else if (cbean.getEnrollmentDate() == null && dbean.getEnrollmentDate() != null)
						return 1;
					else if (dbean.getEnrollmentDate() == null && cbean.getEnrollmentDate() != null)
						return -1;
					else
						return dbean.getEnrollmentDate().compareTo(cbean.getEnrollmentDate());
				}
				// else descending
				if (cbean.getEnrollmentDate() == null  && dbean.getEnrollmentDate() == null)
					return 0;
				else if (cbean.getEnrollmentDate() == null && dbean.getEnrollmentDate() != null)
					return 1;
				else if (dbean.getEnrollmentDate() == null && cbean.getEnrollmentDate() != null)
					return -1;
				else
					return cbean.getEnrollmentDate().compareTo(dbean.getEnrollmentDate());

			// completion date
			case 30:
				// Same null placement and operand order as the enrollment date case.
				if (ascending) {
					if (cbean.getCompletionDate() == null  && dbean.getCompletionDate() == null)
						return 0;
					else if (cbean.getCompletionDate() == null && dbean.getCompletionDate() != null)
						return 1;
					else if (dbean.getCompletionDate() == null && cbean.getCompletionDate() != null)
						return -1;
					else
						return dbean.getCompletionDate().compareTo(cbean.getCompletionDate());
				}
				// else descending
				if (cbean.getCompletionDate() == null  && dbean.getCompletionDate() == null)
					return 0;
				else if (cbean.getCompletionDate() == null && dbean.getCompletionDate() != null)
					return 1;
				else if (dbean.getCompletionDate() == null && cbean.getCompletionDate() != null)
					return -1;
				else
					return cbean.getCompletionDate().compareTo(dbean.getCompletionDate());

			// start date
			case 15:
				// Start date, with the same null and operand handling as the other date cases.
				if (ascending) {
					if (cbean.getDateStart() == null  && dbean.getDateStart() == null)
						return 0;
					else if (cbean.getDateStart() == null && dbean.getDateStart() != null)
						return 1;
					else if (dbean.getDateStart() == null && cbean.getDateStart() != null)
						return -1;
					else
						return dbean.getDateStart().compareTo(cbean.getDateStart());
				}
				// else descending
				if (cbean.getDateStart() == null  && dbean.getDateStart() == null)
					return 0;
				else if (cbean.getDateStart() == null && dbean.getDateStart() != null)
					return 1;
				else if (dbean.getDateStart() == null && cbean.getDateStart() != null)
					return -1;
				else
					return cbean.getDateStart().compareTo(dbean.getDateStart());

			// end date
			case 16:
				// End date, with the same null and operand handling as the other date cases.
				if (ascending) {
					if (cbean.getDateEnd() == null  && dbean.getDateEnd() == null)
						return 0;
					else if (cbean.getDateEnd() == null && dbean.getDateEnd() != null)
						return 1;
					else if (dbean.getDateEnd() == null && cbean.getDateEnd() != null)
						return -1;
					else
						return dbean.getDateEnd().compareTo(cbean.getDateEnd());
				}
				// else descending
				if (cbean.getDateEnd() == null  && dbean.getDateEnd() == null)
					return 0;
				else if (cbean.getDateEnd() == null && dbean.getDateEnd() != null)
					return 1;
				else if (dbean.getDateEnd() == null && cbean.getDateEnd() != null)
					return -1;
				else
					return cbean.getDateEnd().compareTo(dbean.getDateEnd());

			// city
			case 14:
				// A missing city is compared as an empty string, which places it before any
				// non-empty city when ascending and after it when descending.
				String cbeanCity = cbean.getMCourseCity();
				String dbeanCity = dbean.getMCourseCity();
				if (cbeanCity == null)
					cbeanCity = "";
				if (dbeanCity == null)
					dbeanCity = "";
				return (ascending) ? coll.compare(cbeanCity, dbeanCity) : coll.compare(dbeanCity, cbeanCity);

			// start time
			case 26:
				// Only the time of day is compared, through compareTime; operand order and null
				// placement match the date cases.
				if (ascending) {
					if (cbean.getStartTime() == null  && dbean.getStartTime() == null)
						return 0;
					else if (cbean.getStartTime() == null && dbean.getStartTime() != null)
						return 1;
					else if (dbean.getStartTime() == null && cbean.getStartTime() != null)
						return -1;
					else
						return compareTime(dbean.getStartTime(), cbean.getStartTime());
				}
				// else descending
				if (cbean.getStartTime() == null  && dbean.getStartTime() == null)
					return 0;
				else if (cbean.getStartTime() == null && dbean.getStartTime() != null)
					return 1;
				else if (dbean.getStartTime() == null && cbean.getStartTime() != null)
					return -1;
				else
					return compareTime(cbean.getStartTime(), dbean.getStartTime());
			
		        // Any key not listed above throws instead of falling back to a default order.
		        default:
				throw new UnsupportedOperationException(
						"Exception from CourseSortStrategy");
			}
		}

		/**
	     * Compares the time of day of both dates by formatting them as HHmm
	     * and comparing the resulting numbers.
	     * @param startTime first time
	     * @param endTime second time
	     * @return the result of comparing the two HHmm values
	     */
	    private int compareTime(Date startTime, Date endTime){
		   	// Formats in the default time zone, so 09:05 becomes "0905" and parses to 905, and
		   	// 14:30 becomes 1430; comparing them gives a negative result, and the calendar date
		   	// plays no part.
		   	SimpleDateFormat timeFormat = new SimpleDateFormat("HHmm");
		   	String startHour = timeFormat.format(startTime);
		   	String endHour = timeFormat.format(endTime);

			Integer startInt = new Integer(startHour);
			Integer endInt = new Integer(endHour);

			return startInt.compareTo(endInt);
	    }
		
		public boolean equals(Object obj) {
			return false;
		}
	}
}
