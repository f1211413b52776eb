/*
 * Backs a JSF table of ActivityBean rows by wrapping the current activity list in one lazily
 * created ListDataModel, and on request orders the rows by a column key inherited from
 * CustomTable. getSortedModel skips sorting when key is -1. Otherwise it passes the list to
 * sortList with an ActivitySortStrategy, which reads the inherited key, ascending flag and coll
 * comparator on each comparison. The list given to setActivityList is held by reference and
 * rewrapped on each get call.
 */
package com.ibm.learning.test.model;

import java.util.List;

import javax.faces.model.DataModel;
import javax.faces.model.ListDataModel;

public class ActivityHandler extends CustomTable {
	
	private DataModel activityModel;    
	private List activities;    

	/**
	 * The model is created once and reused, while the list is rewrapped on each call, so a list
	 * replaced through setActivityList is picked up. A null list leaves the model wrapping null.
	 */
	public DataModel getModel() {    
		
		if (activityModel == null) {
			activityModel = new ListDataModel();
		}
	
		activityModel.setWrappedData(getActivityList());
	
		return activityModel;
	}

	public void setModel(DataModel activityModel) {    
		this.activityModel = activityModel;    
	}
	
	public DataModel getSortedModel() {
		
		if (activityModel == null) {
			activityModel = new ListDataModel();
		}
		
		// A key of -1 means no column is chosen. Any other key outside 17 to 25 makes the
		// comparator throw UnsupportedOperationException.
		if(this.key!=-1)
			sortList(getActivityList(), new ActivitySortStrategy());			
		
		activityModel.setWrappedData(getActivityList());

		return activityModel;
	}

	public List getActivityList() {    
		return activities;    
	}

	public void setActivityList(List courseList) {    
		this.activities = courseList;    
	}  
	
	private class ActivitySortStrategy implements SortStrategy{
		public ActivitySortStrategy(){
			
		}

		public int compare(Object lComp, Object rComp) {
			
			 ActivityBean lActivity = (ActivityBean)lComp;
			 ActivityBean rActivity = (ActivityBean)rComp;
			
			// Keys 17 to 25 select the column. Descending order comes from swapping the operands,
			// not from negating the result.
			int keyConst=key;
			 
			switch(keyConst){
			
				case 17://name
					
					if (ascending)
						return coll.compare(lActivity.getMActivityName(), rActivity.getMActivityName());
					else
						return coll.compare(rActivity.getMActivityName(), lActivity.getMActivityName());
					
				case 18://status
					
					if (ascending)						
						return coll.compare(lActivity.getMActivityStatus(), rActivity.getMActivityStatus());					
					else
						return coll.compare(rActivity.getMActivityStatus(), lActivity.getMActivityStatus());
						
				case 19://attempt

					if (ascending)						
						return coll.compare(lActivity.getMActivityAttempt(), rActivity.getMActivityAttempt());					
					else
						return coll.compare(rActivity.getMActivityAttempt(), lActivity.getMActivityAttempt());
						
				case 20://completion	
					
					if (ascending)
						return coll.compare(lActivity.getMActivityCompletion(), rActivity.getMActivityCompletion());
					else
						return coll.compare(rActivity.getMActivityCompletion(), lActivity.getMActivityCompletion());
					
				case 21://score
					
					if (ascending)
						return coll.compare(lActivity.getMActivityRawScore(), rActivity.getMActivityRawScore());
					else
						return coll.compare(rActivity.getMActivityRawScore(), lActivity.getMActivityRawScore());
					
				case 22://satisfied
					
					if (ascending)
						return coll.compare(lActivity.getMActivitySatisfied(), rActivity.getMActivitySatisfied());
					else
						return coll.compare(rActivity.getMActivitySatisfied(), lActivity.getMActivitySatisfied());
						
				// If both start dates are null, there is no return here and control falls
				// into the time-spent comparison.
				case 23://start date; with neither, falls through to time spent
					// When exactly one start date is missing and ascending is true, the activity
					// without a date sorts first, because a null left side gives -1. When
					// ascending is false it sorts last, because a null left side gives 1.
					if ((lActivity.getStartDate()==null) != (rActivity.getStartDate()==null))
						return ((lActivity.getStartDate()==null) == ascending) ? -1 : 1;
					// Past the check above, a non-null date on one side means both dates are
					// non-null, so before and after never receive null here.
					if (ascending){
						if(lActivity.getStartDate()!=null){
							if (lActivity.getStartDate().before(rActivity.getStartDate())){
								return -1;
							}else if (lActivity.getStartDate().after(rActivity.getStartDate())){
								return 1;
							}else{
								return 0;
							}
						}
					}else{
						if(rActivity.getStartDate()!=null){
							if (rActivity.getStartDate().before(lActivity.getStartDate())){
								return -1;
							}else if (rActivity.getStartDate().after(lActivity.getStartDate())){
								return 1;
							}else{
								return 0;
							}
						}
					}
				case 24://TimeSpent
					if (ascending)
						return coll.compare(lActivity.getMActivityTimeSpent(), rActivity.getMActivityTimeSpent());
					else
						return coll.compare(rActivity.getMActivityTimeSpent(), lActivity.getMActivityTimeSpent());
						
				case 25://Online/Offline
					
					if (ascending)
						return coll.compare(lActivity.getMActivityOnlineOffline(), rActivity.getMActivityOnlineOffline());
					else
						return coll.compare(rActivity.getMActivityOnlineOffline(), lActivity.getMActivityOnlineOffline());
					
					
				default:
					throw new UnsupportedOperationException("Exception from ActivitySortStrategy");				
			}
		}		
		
		public boolean equals(Object obj) {
			return false;
		}		
		
	}
	
}
