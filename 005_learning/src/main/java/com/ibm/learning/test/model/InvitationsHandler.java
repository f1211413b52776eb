/*
 * Backs a sortable JSF table of invitation rows by wrapping a held list in a single reusable
 * ListDataModel. The sort column and direction live in the CustomTable fields key and ascending.
 * getSortedModel orders the list through sortList with the inner comparator, which casts each row
 * to InvitesBean and compares it with coll.
 */
package com.ibm.learning.test.model;

import java.util.List;

import javax.faces.model.DataModel;
import javax.faces.model.ListDataModel;

public class InvitationsHandler extends CustomTable {
	
	private DataModel invitesModel;
	private List invites;
	

	public InvitationsHandler() 
	{
	}
	
	
	/**
	 * Creates the model once, then wraps the current invites list on every call, so a list passed
	 * to setInvites shows up on the next read without a new model.
	 */
	public DataModel getModel()
	{
		if(invitesModel == null)
		{
			invitesModel = new ListDataModel();
		}
		invitesModel.setWrappedData(getInvites());
		return invitesModel;
	}
	
	/**
	 * Only sorts when key is not -1, and always wraps the list that getInvites returns after
	 * sortList has run.
	 */
	public DataModel getSortedModel(){
		if(invitesModel == null)
		{
			invitesModel = new ListDataModel();
		}
		
		// -1 means no sort column has been chosen
		if(key!=-1)
			 {
				 sortList(getInvites(), new InvitesSortStrategy());	
			 }
		
		invitesModel.setWrappedData(getInvites());
		return invitesModel;
	}
	
	public void setModel(DataModel model)
	{
		this.invitesModel = model;
	}
	
	private List getInvites()
	{
		return invites;
	}

	
	public void setInvites(List invites)
	{
		this.invites = invites;
	}
	
	
	private class InvitesSortStrategy implements SortStrategy {

		 public InvitesSortStrategy() {
			 super();
		 }

		 /**
		  * Swapping the argument order reverses the direction. With ascending false, rows with
		  * names "A" and "B" compare as coll.compare("B", "A").
		  */
		 public int compare(Object arg0, Object arg1) {
			
			 InvitesBean row1 = (InvitesBean)arg0;
			 InvitesBean row2 = (InvitesBean)arg1;
			 // Reads the outer handler's current fields on each comparison, so a change to key or
			 // ascending affects the next sort.
			 boolean ascending = InvitationsHandler.this.ascending;
			 switch (InvitationsHandler.this.key)
			 {
			 	case 0: // course name
			 	{
			 		if(ascending)
			 			return coll.compare(row1.getCourseName(), row2.getCourseName());
			 		else
			 			return coll.compare(row2.getCourseName(), row1.getCourseName());

			 	}
			 	case 8: // student name
			 	{
			 		if(ascending)
			 			return coll.compare(row1.getStudentName(), row2.getStudentName());
			 		else
			 			return coll.compare(row2.getStudentName(), row1.getStudentName());

			 	}
			 	case 9: // date
			 	{
			 		if(ascending)
			 			return coll.compare(row1.getDate(), row2.getDate());
			 		else
			 			return coll.compare(row2.getDate(), row1.getDate());
			 	}
			 	case 10: // status
			 	{
			 		if(ascending)
			 			return coll.compare(row1.getStatus(), row2.getStatus());
			 		else
			 			return coll.compare(row2.getStatus(), row1.getStatus());

			 	}
			 	// Any key other than 0, 8, 9 or 10 throws here, so getSortedModel fails for those
			 	// columns as soon as two rows are compared.
			 	default:
			 	{
			 		throw new java.lang.UnsupportedOperationException("Exception from InvitesSortStrategy");
			 	}
			 } 
		 }
		 
		 public boolean equals(Object arg0) {

		  return false;
		 }
		}
	


}
