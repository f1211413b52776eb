/*
 * Exposes a list of advanced-search beans to JSF as a DataModel. The ListDataModel is created on
 * first use, and the current list is rewrapped on each getModel call.
 */
package com.ibm.learning.test.model;

import java.util.List;

import javax.faces.model.DataModel;
import javax.faces.model.ListDataModel;

public class AdvCourseSearchHandler {
	
	private DataModel fieldsModel;    
	private List advSearchBeans;
    
	
	public DataModel getModel() {    
		
		if (fieldsModel == null) {
			fieldsModel = new ListDataModel();
		}
	
		fieldsModel.setWrappedData(getAdvSearchBeans());
	
		return fieldsModel;
	}

	public void setModel(DataModel searchFieldModel) {    
		this.fieldsModel = searchFieldModel;    
	}

	public List getAdvSearchBeans() {    
		return advSearchBeans;    
	}

	public void setAdvSearchBeans(List advancedSearch) {    
		this.advSearchBeans = advancedSearch;    
	}
}
