/*
 * Exposes a list of CustomFieldBean objects to a JSF table through a single ListDataModel.
 */
package com.ibm.learning.test.model;

import java.util.ArrayList;

import javax.faces.model.DataModel;
import javax.faces.model.ListDataModel;

public class CustomFieldHandler {
	
	private DataModel fieldsModel;
	private ArrayList customFieldBeans;

	/**
	 * The model is created on first use and rewrapped with the current list on every call, so a
	 * list set later, or a model passed to setModel, carries the latest beans.
	 */
	public DataModel getModel() {
		if (fieldsModel== null)
    	{
    		fieldsModel= new ListDataModel();  		
    	}
		
		fieldsModel.setWrappedData(getCustomFieldBeans());
		return fieldsModel;
	}

	public void setModel(DataModel fieldsModel) {
		this.fieldsModel = fieldsModel;
	}

	public ArrayList getCustomFieldBeans() {
		return customFieldBeans;
	}

	public void setCustomFieldBeans(ArrayList customFieldBeans) {
		this.customFieldBeans = customFieldBeans;
	}
	

}
