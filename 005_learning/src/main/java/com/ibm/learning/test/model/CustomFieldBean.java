/*
 * Holds one custom form field: its name, an int type, a list of SelectItem choices and the label
 * currently chosen.
 */
package com.ibm.learning.test.model;

import java.util.ArrayList;

import javax.faces.model.SelectItem;

public class CustomFieldBean {
	private String name;
	private ArrayList values;
	private String selectedListValue;
	private int type;
	
	/**
	 * values must hold SelectItem objects, at least one, since the first label becomes the initial
	 * selection; an empty list throws IndexOutOfBoundsException.
	 */
	public CustomFieldBean (String name, ArrayList values, int type)
	{
		setName(name);
		setValues(values);
		setType(type);
		
		// set the selecteditem as the first item
		setSelectedListValue(((SelectItem)values.get(0)).getLabel());
		
	}
	
	/**
	 * Leaves values and the selected value null.
	 */
	public CustomFieldBean (String name, int type)
	{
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
	
	public void setSelectedListValue(String selectedListValue) {
		this.selectedListValue = selectedListValue;
	}
	
	/**
	 * For name "n" with labels a and b this gives "\nName = n\nList = , a, b\n"; with null values
	 * the list part is just "List = ".
	 */
	public String toString()
	{
		String str ="List = ";
		String temp = "\nName = "+getName()+"\n";
		
		if (getValues()!=null)
		{
			for (int i=0; i<getValues().size(); i++) {
				SelectItem si = (SelectItem)getValues().get(i);
				str +=", "+si.getLabel();
			}
			str +="\n";
		}
		
		return temp+str;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
