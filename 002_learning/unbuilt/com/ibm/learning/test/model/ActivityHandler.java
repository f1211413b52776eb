package com.ibm.learning.test.model;

import java.util.List;

import javax.faces.model.DataModel;
import javax.faces.model.ListDataModel;

/**
 * <p>
 *  Table handler for a list of <code>ActivityBean</code> rows with sortable columns.
 * </p>
 * 
 */
public class ActivityHandler extends CustomTable {      	
      
        /**
         * Comparator handed to sortList. key, ascending and coll come from CustomTable and choose
         * the column and direction.
         */
        private class ActivitySortStrategy implements SortStrategy {
        public ActivitySortStrategy() {
            super();
        }
          /**
         * Compares two activity beans by the current sort column.
         *
         * @param arg0 object one
         * @param arg1 object two
         * @return value based on this table
         */
        public int compare(Object arg0, Object arg1) {
        
            ActivityBean lB1 = (ActivityBean)arg0;
            ActivityBean lB2 = (ActivityBean)arg1;
            // sort column keys: 17 name, 18 status, 19 attempts, 20 completion, 21 raw score,
            // 22 satisfied, 23 start date, 24 time spent, 25 online/offline
            switch (key) {
            case 17:
                if (ascending) {
                    return coll.compare( lB1.getMActivityName(), lB2.getMActivityName());
                } else {
                    return coll.compare( lB2.getMActivityName(), lB1.getMActivityName());
                }
            case 18:
                if (ascending) {
                    return coll.compare( lB1.getMActivityStatus(), lB2.getMActivityStatus());
                } else {
                    return coll.compare( lB2.getMActivityStatus(), lB1.getMActivityStatus());
                }
            case 19:
                if (ascending) {
                    return coll.compare( lB1.getMActivityAttempt(), lB2.getMActivityAttempt());
                } else {
                    return coll.compare( lB2.getMActivityAttempt(), lB1.getMActivityAttempt());
                }  
            case 20:
                if (ascending) {
                    // Completion and raw score are compared as their display strings, not as
                    // numbers.
                    return coll.compare( lB1.getMActivityCompletion(), lB2.getMActivityCompletion());
                } else {
                    return coll.compare( lB2.getMActivityCompletion(), lB1.getMActivityCompletion());
                } 
            case 21:
                if (ascending) {
                    return coll.compare( lB1.getMActivityRawScore(), lB2.getMActivityRawScore());
                } else {
                    return coll.compare( lB2.getMActivityRawScore(), lB1.getMActivityRawScore());
                } 
            case 22:
                if (ascending) {
                    return coll.compare( lB1.getMActivitySatisfied(), lB2.getMActivitySatisfied());
                } else {
                    return coll.compare( lB2.getMActivitySatisfied(), lB1.getMActivitySatisfied());
                } 
            case 23:
                if (ascending) {
                // a missing start date goes first when ascending and last
                // otherwise.
                if (lB1.getStartDate() == null) return -1;
                if (lB2.getStartDate() == null) return 1;

                    return lB2.getStartDate().compareTo(lB1.getStartDate());
                } else {
                    if (lB1.getStartDate() == null) return 1;
                    if (lB2.getStartDate() == null) return -1;

                    return lB1.getStartDate().compareTo(lB2.getStartDate());
                } 
            case 24:
                if (ascending) {
                    return coll.compare( lB1.getMActivityTimeSpent(), lB2.getMActivityTimeSpent());
                } else {
                    return coll.compare( lB2.getMActivityTimeSpent(), lB1.getMActivityTimeSpent());
                } 
            case 25:
                if (ascending) {
                    return coll.compare( lB1.getMActivityOnlineOffline(), lB2.getMActivityOnlineOffline());
                } else {
                    return coll.compare( lB2.getMActivityOnlineOffline(), lB1.getMActivityOnlineOffline());
                } 
            default:
                    // Any key outside 17-25 throws, so a sort must only be requested with one of
                    // these keys or with -1.
                    throw new UnsupportedOperationException("Exception from ActivitySortStrategy");
            }
            
            
            
        }
        /**
         * Always returns false.
         * @param arg0
         * @return boolean
         */
        public boolean equals(Object arg0) {
            return false;
        }
    }
     
     //----------------------------------------------------------------------------
     //     Member Variables
     //----------------------------------------------------------------------------
 	private DataModel activityModel;
	private List activities;
	    
	//----------------------------------------------------------------------------
	//      Public Methods
	//----------------------------------------------------------------------------
	/**
	 * returns the model from the table
	 * @return Datamodel to be used by JSF etc.
	 */
	public DataModel getModel() {
		// Reuses one model and rewraps the current list on every call, with no sorting.
		if (activityModel == null) {
			activityModel = new ListDataModel();
		}
		activityModel.setWrappedData(getActivityList());
		return activityModel;
	}
	/**
	 * Don't use, instead use getSortedModel.
	 * @param model
	 */
	public void setModel(DataModel model) {
		// A model set here is reused by both getters, which replace its wrapped data.
		this.activityModel = model;
	}

	/**
	 * Returns a DataModel with a java.util.List as a wrapped 
	 * collection of elements in this table. This list is orderd by a Sorting 
	 * Strategy carried out in the compare method of this class.
	 * 
	 * @return		DataModel
	 */
	public DataModel getSortedModel() {
		if( activityModel == null ) {
			activityModel = new ListDataModel();
		}
		// Key -1 means unsorted. sortList receives the list itself, so getActivityList reflects
		// the new order afterwards.
		if (super.key != -1) {
			sortList( getActivityList(), new ActivitySortStrategy() );
		}
		activityModel.setWrappedData( getActivityList() );
		return activityModel;
	}

	
    
	//----------------------------------------------------------------------------
	//      Internal Implementation methods and member variables.
	//----------------------------------------------------------------------------

	/**
	 * Returns the list of activities kept outside the data model.
	 * @return simple java.util.List
	 */
	public List getActivityList(){
		// Null until setActivityList is called, in which case the model wraps null.
		return activities;
	}
	public void setActivityList( List activities){
		this.activities = activities;
	}
    
}
