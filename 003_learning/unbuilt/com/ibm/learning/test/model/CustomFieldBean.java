/*
 * Holds a named custom field with an integer type and, for a dropdown, a list of SelectItem
 * options plus the label currently chosen from them. The list constructor preselects the first
 * option's label, and getDefaultValue returns that same first label.
 */
package com.ibm.learning.test.model;

import java.util.ArrayList;

import javax.faces.model.SelectItem;

public class CustomFieldBean {

	private String name;
	
	// if the field is a dropdown, values holds its options as SelectItems
	private ArrayList values;
	private String selectedListValue;
	private int type;
	public CustomFieldBean(String name, ArrayList values, int type) {
		setName(name);
		setValues(values);
		setType(type);
		// Requires values to be non-null, non-empty and made of SelectItem objects; otherwise this
		// line throws.
		setSelectedListValue( ((SelectItem) (values.get(0))).getLabel() );
	}
	
	/**
	 * Leaves values and selectedListValue null, so getDefaultValue returns an empty string.
	 */
	public CustomFieldBean(String name, int type) {
		setName(name);
		setType(type);
		
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public ArrayList getValues() {
		return values;
	}
	public void setValues(ArrayList values) {
		this.values = values;
	}
	public String getSelectedListValue() {
		return selectedListValue;
	}
	
	public String getDefaultValue(){
		
		String value= "";
		ArrayList valueList = getValues();
		// Only a null list is guarded; an empty list throws IndexOutOfBoundsException at get(0).
		if (valueList !=null) {
			SelectItem selectItem = (SelectItem)valueList.get(0);
			value= selectItem.getLabel();
		}
		return value;
		
	}
	
	public void setSelectedListValue(String selectedListValue) {
		this.selectedListValue = selectedListValue;
	}
	
	public String toString() {
		String result="";
		result = result + "\nName = " + getName() + "\n";
		String valuesStr = "List = ";
		
		if (getValues() != null) {
			// Each label is preceded by a comma, e.g. labels Red and Blue give "List = , Red,
			// Blue" followed by a newline.
			for (int i=0;i<getValues().size();i++){
				SelectItem sItem = (SelectItem) getValues().get(i);
				valuesStr = valuesStr + ", " + sItem.getLabel();
			}
			valuesStr = valuesStr + "\n";
		}
		
		result = result + valuesStr;
		
		return result;
		
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public int getType() {
		return type;
	}
	
	
	
}
