package com.ibm.learning.test.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/*
 * To create a CrumbTrail, create the object and populate it as follows:
 * <d>
 * <i>CrumbTrail ct = new CrumbTrail();</i>
 * <i>ct.addTrail("Display_label_1", "Display_link_1");</i>
 * <i>ct.addTrail("Display_label_2", "Display_link_2");</i>
 * <i>...</i>
 * 
 * and so on.
 *
 * The collected BreadCrumb objects are returned by getAllTrails().
 */

public class CrumbTrail {

	/**
	 * Trails keep insertion order; getAllTrails returns this live list, not a copy.
	 */
	private List allTrails;
	
	public CrumbTrail ()
	{
		allTrails = new ArrayList();
	}
	
	public void addTrail(String display, String link)
	{
		BreadCrumb bc = new BreadCrumb(display, link);
		allTrails.add(bc);
	}
	
	public Collection getAllTrails()
	{
		return allTrails;
	}
}
