/*
 * Wraps a list of OfferingBean rows in a JSF ListDataModel for a table, and can sort that list
 * first by the column code held in the inherited key field. getModel and getSortedModel share one
 * lazily created model and wrap the current list again on every call, so a list passed to
 * setofferingList shows on the next read. getSortedModel hands the list to the inherited sortList
 * along with the inner comparator, which reads key and ascending only when compare runs.
 */
package com.ibm.learning.test.model;

import java.util.List;

import javax.faces.model.DataModel;
import javax.faces.model.ListDataModel;

public class OfferingsHandler extends CustomTable{
	private DataModel offeringModel;
	private List offeringList;
	
    public DataModel getModel() {
		if (offeringModel == null) {
			offeringModel = new ListDataModel();
		}
		offeringModel.setWrappedData(getofferingList());
		return offeringModel;
	}

	public DataModel getSortedModel() {
		if (offeringModel == null) {
			offeringModel = new ListDataModel();
		}
		// A key of -1, the NO_SORTING code, skips sorting, so the list keeps the order it was
		// given in.
		if (key != -1){
			sortList(getofferingList(), new OfferingSortStrategy());
		}
		offeringModel.setWrappedData(getofferingList());
		return offeringModel;
	}
    
    public List getofferingList() {
        return offeringList;
    }

    public void setofferingList(List offeringList) {
        this.offeringList = offeringList;
    }

	
	public void setModel(DataModel offeringModel) {
		this.offeringModel = offeringModel;
	}
	
	/**
	 * Each element must be an OfferingBean, or the cast throws ClassCastException. Descending
	 * order comes from swapping the two operands, not from negating the result.
	 */
	private class OfferingSortStrategy implements SortStrategy
	{
	    public int compare(Object o1, Object o2) {
	        int ret = 0;
	        OfferingBean ub1 = (OfferingBean) o1;
	        OfferingBean ub2 = (OfferingBean) o2;
	        switch (key) {
	        // the status column shows the total number enrolled
	        case SortingConstants.SORT_BY_STATUS:
	            // The int counts are boxed into Integer so they go through the same coll.compare
	            // call as the text columns.
	            ret = (ascending) ? coll.compare(new Integer(ub1.getTotalEnrolled()), new Integer(ub2.getTotalEnrolled())) 
	                : coll.compare(new Integer(ub2.getTotalEnrolled()), new Integer(ub1.getTotalEnrolled()));
	            break;
	        case SortingConstants.SORT_BY_OFFERING:
	            ret = (ascending) ? coll.compare(ub1.getOfferingTitle(), ub2.getOfferingTitle()) 
	                : coll.compare(ub2.getOfferingTitle(), ub1.getOfferingTitle());
	            break;
	        case SortingConstants.SORT_BY_OPEN_SLOTS:
	            ret = (ascending) ? coll.compare(new Integer(ub1.getFreeSlots()), new Integer(ub2.getFreeSlots())) 
	                : coll.compare(new Integer(ub2.getFreeSlots()), new Integer(ub1.getFreeSlots()));
	            break;
	        case SortingConstants.SORT_BY_INSTRUCTOR:
	            ret = (ascending) ? coll.compare(ub1.getInstructor(), ub2.getInstructor()) 
	                : coll.compare(ub2.getInstructor(), ub1.getInstructor());
	            break;
	        case SortingConstants.SORT_BY_COURSE_TYPE:
	            ret = (ascending) ? coll.compare(ub1.getCourseType(), ub2.getCourseType()) 
	                : coll.compare(ub2.getCourseType(), ub1.getCourseType());
	            break;
	        // Any other key, for example SORT_BY_LOCATION (14), throws here, so this table can
	        // sort on only these five columns.
	        default:
	            throw new UnsupportedOperationException("Exception from OfferingSortStrategy");
	        }
	        return ret;
	    }
		
		public boolean equals(Object o) {
			return false; 
		}
	}
}
