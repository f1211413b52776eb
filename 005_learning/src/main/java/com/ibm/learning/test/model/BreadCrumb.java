package com.ibm.learning.test.model;

/**
 * One crumb of a CrumbTrail: the text shown and the link it leads to.
 */
public class BreadCrumb {

	private String display;

	private String link;

	/**
	 * Both values are stored as given; neither is checked for null.
	 */
	public BreadCrumb(String display, String link) {
		this.display = display;
		this.link = link;
	}

	public String getDisplay() {
		return display;
	}

	public String getLink() {
		return link;
	}
}
