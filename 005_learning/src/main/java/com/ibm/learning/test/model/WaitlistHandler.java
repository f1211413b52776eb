/*
 * Serves a waitlist, which may hold either CourseBean or UserBean objects, to a JSF table through
 * one reused ListDataModel. getSortedModel sorts only when key is not -1, choosing a comparator
 * from the type of the first element, and both getters then wrap the current list.
 */
package com.ibm.learning.test.model;

import java.util.List;

import javax.faces.model.DataModel;
import javax.faces.model.ListDataModel;

public class WaitlistHandler extends CustomTable {
	public WaitlistHandler(){
		super();
	}
	
	private DataModel waitlistModel;
	private List waitlist;
	
	//returns DataModel object for defining table
	public DataModel getModel(){
		if(waitlistModel == null) waitlistModel = new ListDataModel();
		waitlistModel.setWrappedData((getWaitlist()));
		return waitlistModel;
	}
	
	//returns DataModel object for defining sorted table
	public DataModel getSortedModel(){
		if (waitlistModel == null) {waitlistModel = new ListDataModel();}
        if(key != -1) sortWaitlist(getWaitlist());
        waitlistModel.setWrappedData(getWaitlist());
        return waitlistModel;
	}
	
	public List getWaitlist(){
		return waitlist;
	}
	
	public void setWaitlist(List waitlist){
		this.waitlist = waitlist;
	}
	
	/**
	 * A model set here is kept and receives the waitlist on the next getter call.
	 */
	public void setModel(DataModel model){
		waitlistModel = model;
	}
	
	
	
	//handles sorting a list of courses/users depending on what type they are
	private void sortWaitlist(List list){
		if(list.isEmpty()) return;
		if(list.get(0) instanceof CourseBean) sortList(list, new CourseComparator());
		else sortList(list, new UserComparator());
	}
	
	//custom user strategy class
    private class UserComparator implements SortStrategy {
    	public UserComparator(){}
    	public int compare(Object o1, Object o2) {
    		UserBean user1 = (UserBean) o1;
    		UserBean user2 = (UserBean) o2;
    		// Only keys 3 to 5 apply to users; a course key such as 0 reaching here throws
    		// UnsupportedOperationException.
    		switch(key) {
    		case 3: if(ascending) return coll.compare(user1.getMFirstName(), user2.getMFirstName());
                else return coll.compare(user2.getMFirstName(), user1.getMFirstName());
    		case 4: if(ascending) return coll.compare(user1.getMLastName(), user2.getMLastName());
            else return coll.compare(user2.getMLastName(), user1.getMLastName());
    		case 5: if(ascending) return coll.compare(user1.getMUserId(), user2.getMUserId());
    		else return coll.compare(user2.getMUserId(), user1.getMUserId());
    		default: throw new UnsupportedOperationException("Exception from UserComparator");
    		}
    	}
    	public boolean equals(Object o){
    		return false;
    	}
    }
    
    //custom course strategy class
    private class CourseComparator implements SortStrategy {
    	public CourseComparator(){}
    	public int compare(Object o1, Object o2) {
    		CourseBean c1 = (CourseBean)o1;
    		CourseBean c2 = (CourseBean)o2;
    		// Keys 0, 1 and 2 order by course name, number and type; for example key 1 with
    		// ascending false calls coll.compare on c2's number then c1's, giving reverse order.
    		switch(key) {
    		case 0: if(ascending) return coll.compare(c1.getMCourseName(), c2.getMCourseName());
    				else return coll.compare(c2.getMCourseName(), c1.getMCourseName());
    		case 1: if(ascending) return coll.compare(c1.getMCourseNumber(), c2.getMCourseNumber());
					else return coll.compare(c2.getMCourseNumber(), c1.getMCourseNumber());
    		case 2: if(ascending) return coll.compare(c1.getMCourseType(), c2.getMCourseType());
    				else return coll.compare(c2.getMCourseType(), c1.getMCourseType());
    		default: throw new UnsupportedOperationException("Exception from CourseComparator");
    		}
    	}
    	public boolean equals(Object o){
    		return false;
    	}
    }
	

}
