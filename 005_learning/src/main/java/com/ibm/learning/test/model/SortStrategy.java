/*
 * Raw Comparator that OfferingsHandler passes to sortList to order its rows.
 */
package com.ibm.learning.test.model;

import java.util.Comparator;

public interface SortStrategy extends Comparator
{
	public int compare(Object o1, Object o2);
	public boolean equals(Object o);
	public int hashCode();
	public String toString();
	
}
