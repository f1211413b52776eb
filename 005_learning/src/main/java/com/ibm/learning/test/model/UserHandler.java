/*
 * Presents a list of UserBean objects to a JSF table as a reusable ListDataModel, optionally
 * ordering it first with a comparator driven by the key and ascending state that this class reads
 * but does not declare. setUsers supplies the list, and either getter wraps whatever list is
 * current at call time.
 */
package com.ibm.learning.test.model;

import java.util.List;

import javax.faces.model.DataModel;
import javax.faces.model.ListDataModel;

public class UserHandler extends CustomTable {
	
	public UserHandler(){
		super();
	}
	private DataModel userModel;
	private List users;
	
	//returns DataModel object for defining table
	public DataModel getModel(){
		if(userModel == null) userModel = new ListDataModel();
		userModel.setWrappedData((getUsers()));
		return userModel;
	}
	
	//returns DataModel object for defining sorted table
	public DataModel getSortedModel(){
		if (userModel == null) {userModel = new ListDataModel();}
        // A key of -1 skips sorting and leaves the list in its stored order.
        if(key != -1) sortList(getUsers(), new UserSortStrategy());
        userModel.setWrappedData(getUsers());
        return userModel;
	}
	
	public void setModel(DataModel model){
		this.userModel = model;
	}
	

    private List getUsers() {
    	return users;
    }
    
    public void setUsers(List users){
    	this.users = users;
    }
    
    private class UserSortStrategy implements SortStrategy{
    	public UserSortStrategy(){}
    	/**
    	 * Descending order swaps the arguments to coll.compare instead of negating the result;
    	 * keys 3, 4 and 5 pick first name, last name and user id, and any key outside -1 and 3 to
    	 * 5 throws.
    	 */
    	public int compare(Object o1, Object o2){
    		UserBean user1 = (UserBean) o1;
    		UserBean user2 = (UserBean) o2;
    		switch(key){
    		case -1: 
    			if(ascending) return coll.compare(user1.getMFirstName(), user2.getMFirstName());
                else return coll.compare(user2.getMFirstName(), user1.getMFirstName());
    		case 3: 
    			if(ascending) return coll.compare(user1.getMFirstName(), user2.getMFirstName());
                else return coll.compare(user2.getMFirstName(), user1.getMFirstName());
    		case 4:
    			if(ascending) return coll.compare(user1.getMLastName(), user2.getMLastName());
                else return coll.compare(user2.getMLastName(), user1.getMLastName());
    		case 5:
    			if(ascending) return coll.compare(user1.getMUserId(), user2.getMUserId());
                else return coll.compare(user2.getMUserId(), user1.getMUserId());
    		default: throw new UnsupportedOperationException("Exception from UserSortStrategy");
    		}
    	}
    	public boolean equals(Object o){
    		return false;
    	}
    }

}
