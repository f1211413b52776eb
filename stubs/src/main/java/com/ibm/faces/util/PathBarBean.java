/*
 * Stand-in for the vendor JSF path-bar (breadcrumb) item: a label and the view path it leads to.
 */
package com.ibm.faces.util;

import java.io.Serializable;

public class PathBarBean implements Serializable {

	private String label;
	private String path;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
