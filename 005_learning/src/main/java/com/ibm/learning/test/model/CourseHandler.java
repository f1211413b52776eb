/*
 * Backs a sortable, pageable JSF table of CourseBean rows. The course list is held as given and
 * wrapped in one lazily created ListDataModel. getModel rewraps the current list on every call,
 * and getSortedModel first sorts that list in place. Sorting goes through CustomTable.sortList
 * with a CourseSortStrategy, which reads the handler's inherited key, ascending and coll fields at
 * compare time. So sortColumnBy and setColl must run before getSortedModel for the chosen order to
 * apply.
 */
package com.ibm.learning.test.model;

import java.util.List;

import javax.faces.model.DataModel;
import javax.faces.model.ListDataModel;

public class CourseHandler extends CustomTable  {

	private DataModel courseModel;
	private boolean filtered;
	
	private List courses;

	public DataModel getModel() {
		if (courseModel == null)
    	{
    		courseModel = new ListDataModel();
    		
    	}
		
		// Rewrapping on each call lets a list replaced through setCourses show up without building
		// a new model.
		courseModel.setWrappedData(getCourses());
		return courseModel;
	}

	public void setModel(DataModel courseModel) {
		this.courseModel = courseModel;
	}

	/**
	 * Sorts the held list itself, so later getCourses and getModel calls also see the sorted
	 * order.
	 */
	public DataModel getSortedModel()
    {
		if (courseModel == null)
    	{
    		courseModel = new ListDataModel();
    		
    	}
    	
    	/*
    	 * Sorting the list before the model is set.
    	 */
    	
    	
    	sortList(getCourses(), new CourseSortStrategy());
    	courseModel.setWrappedData(getCourses());
       	return courseModel;
       	
    }

	public List getCourses() {
		return courses;
	}

	public void setCourses(List courses) {
		this.courses = courses;
	}
	
	public void setFiltered(boolean filtered) {
		this.filtered = filtered;
	}

	public boolean isFiltered() {
		return filtered;
	}

	/**
	 * An inner, non-static class, so it reads key, ascending and coll from the enclosing handler
	 * each time compare runs.
	 */
	private class CourseSortStrategy implements SortStrategy {

		public CourseSortStrategy()
		{
			
		}
		
		public boolean equals(Object obj) {
			boolean result = false;
			return result;
		}

		/**
		 * Both arguments must be CourseBean. Descending order swaps the arguments rather than
		 * negating the result. Text columns use the collator given to setColl, and a key not
		 * handled below throws UnsupportedOperationException.
		 */
		public int compare(Object obj1, Object obj2) {
			CourseBean usr1 = (CourseBean)obj1;
			CourseBean usr2 = (CourseBean)obj2;
			
        	switch(key)
			{
				
			case 0:// by course name
             	{
             		if (ascending)
             			return coll.compare(usr1.getMCourseName(), usr2.getMCourseName());
             		else
             			return coll.compare(usr2.getMCourseName(), usr1.getMCourseName());
             	}
			// Key 1 orders by course number, key 2 by the course type text.
			case 1: 
             	{
             		
             		if (ascending)
             			return coll.compare(usr1.getMCourseNumber(), usr2.getMCourseNumber());
             		else
             			return coll.compare(usr2.getMCourseNumber(), usr1.getMCourseNumber());
             		
             	}
			case 2: 
           	{
           		
           		if (ascending)
           			return coll.compare(usr1.getMCourseType(), usr2.getMCourseType());
           		else
           			return coll.compare(usr2.getMCourseType(), usr1.getMCourseType());
           		
           	}
				
			case -1:// no sort column chosen: by course name
         	{
         		if (ascending)
         			return coll.compare(usr1.getMCourseName(), usr2.getMCourseName());
         		else
         			return coll.compare(usr2.getMCourseName(), usr1.getMCourseName());
         	}
			case 14:// by course city
        	{
        		if (ascending)
        			return coll.compare(usr1.getMCourseCity(), usr2.getMCourseCity());
        		else
        			return coll.compare(usr2.getMCourseCity(), usr1.getMCourseCity());
        	}
			// Keys 15 and 16 compare start and end dates with before and after. With descending
			// order, an earlier and a later start give -1 for the later one, so the later course
			// sorts first.
			case 15:
        	{
        		if (ascending)
        		{
        			if (usr1.getDateStart().before(usr2.getDateStart()))
        				return -1;
        			else if (usr1.getDateStart().after(usr2.getDateStart()))
        				return 1;
        			else
        				return 0;
        		}
        		else
        		{
        			if (usr2.getDateStart().before(usr1.getDateStart()))
        				return -1;
        			else if (usr2.getDateStart().after(usr1.getDateStart()))
        				return 1;
        			else
        				return 0;
        		}
        	}
			case 16:
        	{
        		if (ascending)
        		{
        			if (usr1.getDateEnd().before(usr2.getDateEnd()))
        				return -1;
        			else if (usr1.getDateEnd().after(usr2.getDateEnd()))
        				return 1;
        			else
        				return 0;
        		}
        		else
        		{
        			if (usr2.getDateEnd().before(usr1.getDateEnd()))
        				return -1;
        			else if (usr2.getDateEnd().after(usr1.getDateEnd()))
        				return 1;
        			else
        				return 0;
        		}
        	}
			// Key 17 compares the start time text with the collator.
			case 17:
        	{
        		if (ascending)
        			return coll.compare(usr1.getStartTime(), usr2.getStartTime());
        		else
        			return coll.compare(usr2.getStartTime(), usr1.getStartTime());
        	}
				
						
			default:  throw new java.lang.UnsupportedOperationException("Exception from CourseSortStrategy");	
			}
			
			
		}

	}
	
	
}
