package com.ibm.learning.test.model;

import java.util.ArrayList;

/*
 * Abstract class for any class that carries out the filtering of the result set.
 * The filter method accepts an ArrayList, and carries out the filtering on it
 * based on the filterField and the fieldType.
 * 
 * It should be thought of as something that is constructed based on provided properties,
 * takes the input and outputs a result set.
 */
public abstract class FilterResultSet {
	
	

	/**
	 * Implementations read the input and return the matching entries in their original order.
	 */
	public abstract ArrayList filter(ArrayList inputArray, String filterField, String fieldType);

}
