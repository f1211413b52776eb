/*
 * Filters a list of CourseBean by course name or number, as chosen by the field type.
 */
package com.ibm.learning.test.model;

import java.util.ArrayList;
import java.util.Iterator;

public class FilterCourse extends FilterResultSet {

	public ArrayList filter(ArrayList list, String searchField, String fieldType) {
		
		// A "*" filter returns the input list itself, not a copy.
		if (searchField.equalsIgnoreCase("*"))
			return list;
		else {
			ArrayList fList = new ArrayList();
			Iterator iter = list.iterator();
			CourseBean course= null;
			
		
			while (iter.hasNext())
			{
				course= (CourseBean)iter.next();
				
				String cName = course.getMCourseName();
				String cNumber = course.getMCourseNumber();
				
				// The "any" mode needs an exact match on name or number, ignoring case. The other
				// modes are case-sensitive prefix matches, and the curr and cert modes also
				// require course type 0 or 1.
				if (fieldType.equals("any") )
				{										
					if (cName.equalsIgnoreCase(searchField) || cNumber.equalsIgnoreCase(searchField))
							fList.add(course);
					
				}	
				// course type 0 is a curriculum, 1 a certification
				else if (fieldType.equals("currName")) {
					if (course.getCourseTypeInt()==0 &&
							cName.startsWith(searchField)) 
						fList.add(course);
					
					}
				else if (fieldType.equals("currId")) {
					if (course.getCourseTypeInt()==0 &&
							cNumber.startsWith(searchField)) 
						fList.add(course);
				}
				else if (fieldType.equals("certName")) {
					if (course.getCourseTypeInt()==1 &&
							cName.startsWith(searchField)) 
						fList.add(course);
				}
				else if (fieldType.equals("certId")) {
					if (course.getCourseTypeInt()==1 &&
							cNumber.startsWith(searchField)) 
						fList.add(course);
				}
				else if (fieldType.equals("cName")) {
					if (cName.startsWith(searchField)) 
						fList.add(course);
				}
				else if (fieldType.equals("cNumber")) {
					if (cNumber.startsWith(searchField)) 
						fList.add(course);
				}
				
				
				
			}
			
			// The result keeps the input order; an unknown fieldType matches nothing and gives an
			// empty list.
			return fList;
		
		}
	}

}
