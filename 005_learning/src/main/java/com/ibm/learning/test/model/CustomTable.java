package com.ibm.learning.test.model;

import java.text.Collator;
import java.util.Collections;
import java.util.List;

import javax.faces.model.DataModel;

/*
 * 
 * This is the abstract class for implementing an extension of a UIData component in JSF with 
 * the sorting and paging functionality.
 */

public abstract class CustomTable
{
	protected int noOfRows 			= 10;	// # records displayed by the datatable
	protected int firstRowIndex 	= 0;	// starting point of each page
	protected int noOfPageLinks 	= 5;	// nav links below the datatable
	protected int key				= -1;	// the key by which the sorting is to be done.
	protected boolean ascending     = true; // whether the sorting is ascending or descending
	protected Collator coll; 
	protected SortStrategy strategy;
	

	
	
	public void setColl(Collator coll) {
		this.coll = coll;
	}

	public abstract DataModel getModel();

	public abstract void setModel(DataModel model);
	

	
	public void setStrategy(SortStrategy strategy) {
		this.strategy = strategy;
	}
	
	public SortStrategy getStrategy() {
		return strategy;
	}

	/**
	 * @return noOfRows
	 */
	public int getNoOfRows()
	{
		return noOfRows;
	}
	
	/**
	 * @param noOfRows The noOfRows to set.
	 */
	public void setNoOfRows(int noOfRows)
	{
		this.noOfRows = noOfRows;
	}
	
	/**
	 * @return firstRowIndex
	 */
	public int getFirstRowIndex()
	{
		return firstRowIndex;
	}

	/**
	 * @param firstRowIndex
	 */
	public void setFirstRowIndex(int firstRowIndex)
	{
		this.firstRowIndex = firstRowIndex;
	}
	
	
	/**
	 * @return Returns the scrollFirstDisabled.
	 */
	public boolean isScrollFirstDisabled()
	{
		return firstRowIndex == 0;
	}
	
	/**
	 * @return Returns the scrollLastDisabled.
	 */
	public boolean isScrollLastDisabled()
	{
		// With 25 rows and 10 per page, the last page starts at 15 or later, so index 15 or 20
		// disables forward links.
		return firstRowIndex >= getModel().getRowCount() - noOfRows;
	}
	
	/**
	 * @return Returns the scrollNextDisabled.
	 */
	public boolean isScrollNextDisabled()
	{
		return firstRowIndex >= getModel().getRowCount() - noOfRows;
	}
	
	/**
	 * @return Returns the scrollPreviousDisabled.
	 */
	public boolean isScrollPreviousDisabled()
	{
		return firstRowIndex == 0;
	}
	
	/**
	 * Scroll dataModel to first page.
	 */
	public String scrollFirst()
	{
		firstRowIndex = 0;
		return "";
	}
	
	/**
	 * Scroll dataModel to last page.
	 */
	public String scrollLast()
	{
		// Start of the last partial page: 25 rows give 25 - 5 = 20; 30 rows give 30, equal to the
		// count, so it steps back one page to 20.
		firstRowIndex = getModel().getRowCount() - getModel().getRowCount() % noOfRows;
		if(firstRowIndex == getModel().getRowCount())
		firstRowIndex -= noOfRows;
		if(firstRowIndex < 0)
		firstRowIndex = 0;
		return "";
	}
	
	/**
	 * Scroll dataModel to next page.
	 */
	public String scrollNext()
	{
		// Moving past the end is refused; landing at or past the count is clamped to the last full
		// page or 0.
		if(firstRowIndex+noOfRows > getModel().getRowCount())
		return "";
		firstRowIndex += noOfRows;
		if(firstRowIndex >= getModel().getRowCount())
		{
		firstRowIndex = getModel().getRowCount() - noOfRows;
		if(firstRowIndex < 0)
		firstRowIndex = 0;
		}
		return "";
	}
	
	/**
	 * Scroll dataModel to previous page.
	 */
	public String scrollPrevious()
	{
		firstRowIndex -= noOfRows;
		if(firstRowIndex < 0)
		firstRowIndex = 0;
		return "";
	}
	
	/**
	 * Reset the firstRowIndex to 0. This is important at any thing like a filter
	 * is implemented which effectively reduces the list or if a sorting
	 * is done.
	 *
	 */
	public void resetIndex()
	{
		if(firstRowIndex != 0)
		firstRowIndex = 0;
	}
	
	/**
	 * This method carries out the sorting operation by the criteria
	 * based on the strategy passed to it.
	 *
	 */
	protected void sortList(List list, SortStrategy strategy)
	{
		Collections.sort(list, strategy);
	}
	
	/**
	 * This is used by the action methods of various commandSortHeaders
	 * in the jsp. The key for sorting is set with the return value "" which
	 * takes us to the same page. Then, if the ascending order be true, it
	 * is set to false, and vice versa; with no sort key (-1) it is reset
	 * to ascending.
	 */
	public String sortColumnBy(int key)
	{
		// A real key flips the direction on each call, so clicking a header twice reverts the
		// order; -1 always resets to ascending.
		this.key = key;
		
		if(this.key != -1)
		ascending = !ascending;
		else
		ascending = true;
		return "";
	}

}
