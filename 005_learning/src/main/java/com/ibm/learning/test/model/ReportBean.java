/*
 * Holds one report link's name, URL and description; the constructor sets all three and only
 * getters follow, so nothing shown changes them afterwards.
 */
package com.ibm.learning.test.model;

/**
 * A report link: name, address and description.
 */
public class ReportBean {

	private String name;

	private String url;

	private String description;

	public ReportBean(String name, String url, String description) {
		this.name = name;
		this.url = url;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public String getDescription() {
		return description;
	}
}
