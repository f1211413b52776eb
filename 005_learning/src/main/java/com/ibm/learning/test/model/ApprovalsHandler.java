package com.ibm.learning.test.model;

import java.util.List;

import javax.faces.model.DataModel;
import javax.faces.model.ListDataModel;

/**
 * Wraps a list of approvals in a reusable DataModel and sorts it in place on the column held by
 * the inherited key and ascending fields.
 */
public class ApprovalsHandler extends CustomTable{
	private DataModel approvalsModel;
	private List approvals;
	
	/**
	 * Returns a model of the list of approvals
	 * @return DataModel
	 */
	public DataModel getModel(){
		// The model is created once and then reused, so each call just rewraps the current
		// approvals list.
		if ( approvalsModel == null ){
			approvalsModel = new ListDataModel();
		}
		
		approvalsModel.setWrappedData(getApprovals());
		return approvalsModel;
	}
	
	/**
	 * Returns a model of the list of approvals
	 * Sorts the list first unless it is unsorted (key -1)
	 * @return DataModel
	 */
	public DataModel getSortedModel(){
		if ( approvalsModel == null ){
			approvalsModel = new ListDataModel();
		}
		
		// A key of -1 means no sort column, so the list is wrapped in its current order.
		if(key != -1){
			sortApprovals(getApprovals());
		}
		
		// Sorting happens in place on the same list object, so the wrapped data reflects the new
		// order.
		approvalsModel.setWrappedData(getApprovals());
		return approvalsModel;
	}
	
	/**
	 * Sets the model
	 * @param model
	 */
	public void setModel(DataModel model){
		approvalsModel = model;
	}

	public List getApprovals() {
		return approvals;
	}

	public void setApprovals(List approvals) {
		this.approvals = approvals;
	}

	/**
	 * Sort the list of Approvals depending on whether the list is a list of CourseApprovals (approvals for
	 * people to be able to take a course) or a list of User Approvals (approvals for people to be put onto a
	 * course) and then call the generic sortList method
	 * @param list List to be sorted on
	 */
	private void sortApprovals(List list) {
		if (list.isEmpty()) {
			return;
		}
		// Find the type of list we have to sort and call the relevant sort method
	      if(list.get(0) instanceof CourseApprovalBean) {
	    	  sortList(list,  new CourseApprovalStrategy());
		} else {
			sortList(list,  new UserApprovalStrategy());
	    }  
	}
	
	/**
	 * Class containing strategy to sort a list of Course Approvals. Contains the strategy to compare
	 * 2 course approvals on the field that was chosen to be sorted on
	 *
	 */
	private class CourseApprovalStrategy implements SortStrategy{

		/*
		 * (non-Javadoc)
		 * @see com.ibm.learning.test.model.SortStrategy#compare(java.lang.Object, java.lang.Object)
		 */
		public int compare(Object o1, Object o2) {
			
			CourseApprovalBean user1 = (CourseApprovalBean)o1;
			CourseApprovalBean user2 = (CourseApprovalBean)o2;
		    int result = 0;
		    
		    // Keys 0, 1, 2, 6 and 7 are the course approval columns; any other key throws,
		    // including the user-only keys 3 to 5.
		    switch (key)
		    {
		      case 0 :
		        // Descending order is made by swapping the operands rather than negating the
		        // result.
		        if (ascending)
		        {
		          result = coll.compare(user1.getcourseName(), user2.getcourseName());
		        }
		        else
		        {
		          result = coll.compare(user2.getcourseName(), user1.getcourseName());
		        }
		        break;
		      case 1 :
		    	  if (ascending)
			        {
			          result = coll.compare(user1.getcourseNumber(), user2.getcourseNumber());
			        }
			        else
			        {
			          result = coll.compare(user2.getcourseNumber(), user1.getcourseNumber());
			        }
			        break;
		      case 2 :
		    	  if (ascending)
			        {
			          result = coll.compare(user1.getcourseType(), user2.getcourseType());
			        }
			        else
			        {
			          result = coll.compare(user2.getcourseType(), user1.getcourseType());
			        }
			        break;
		      case 6 :
		    	  if (ascending)
			        {
			          result = coll.compare(user1.getRequest(), user2.getRequest());
			        }
			        else
			        {
			          result = coll.compare(user2.getRequest(), user1.getRequest());
			        }
			        break;
		      case 7 :
		    	  if (ascending)
			        {
			          result = coll.compare(user1.getApprover(), user2.getApprover());
			        }
			        else
			        {
			          result = coll.compare(user2.getApprover(), user1.getApprover());
			        }
			        break;

		      default :
		        throw new UnsupportedOperationException("Exception from CourseApprovalStrategy");
		    }

		    return result;
		  }

		/**
		 * This equals always returns false, even when compared with itself.
		 */
		public boolean equals(Object obj) {
			return false;
		}
	}
	
	/**
	 * Class containing strategy to sort a list of User Approvals. Contains the strategy to compare
	 * 2 user approvals on the field that was chosen to be sorted on
	 *
	 */
	private class UserApprovalStrategy implements SortStrategy{
		/*
		 * (non-Javadoc)
		 * @see com.ibm.learning.test.model.SortStrategy#compare(java.lang.Object, java.lang.Object)
		 */
		public int compare(Object o1, Object o2) {
			ApprovalsBean user1 = (ApprovalsBean)o1;
			ApprovalsBean user2 = (ApprovalsBean)o2;
		    int result = 0;

		    // Keys 3 to 7 are the user approval columns; keys 0 to 2 throw here because they only
		    // apply to course approvals.
		    switch (key)
		    {
		      case 3 :
		        if (ascending)
		        {
		          result = coll.compare(user1.getFirstName(), user2.getFirstName());
		        }
		        else
		        {
		          result = coll.compare(user2.getFirstName(), user1.getFirstName());
		        }
		        break;
		      case 4 :
		    	  if (ascending)
			        {
			          result = coll.compare(user1.getLastName(), user2.getLastName());
			        }
			        else
			        {
			          result = coll.compare(user2.getLastName(), user1.getLastName());
			        }
			        break;
		      case 5 :
		    	  if (ascending)
			        {
			          result = coll.compare(user1.getUserId(), user2.getUserId());
			        }
			        else
			        {
			          result = coll.compare(user2.getUserId(), user1.getUserId());
			        }
			        break;
		      case 6 :
		    	  if (ascending)
			        {
			          result = coll.compare(user1.getRequest(), user2.getRequest());
			        }
			        else
			        {
			          result = coll.compare(user2.getRequest(), user1.getRequest());
			        }
			        break;
		      case 7 :
		    	  if (ascending)
			        {
			          result = coll.compare(user1.getApprover(), user2.getApprover());
			        }
			        else
			        {
			          result = coll.compare(user2.getApprover(), user1.getApprover());
			        }
			        break;

		      default :
		        throw new UnsupportedOperationException("Exception from UserApprovalStrategy");
		    }

		    return result;
		  }

		public boolean equals(Object obj) {
			return false;
		}
	}
	
	
}
