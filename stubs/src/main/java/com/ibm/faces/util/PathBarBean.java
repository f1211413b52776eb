/*
 * Stand-in for the vendor JSF path-bar (breadcrumb) item: a label and the view path it leads to;
 * the path's query parameters (e.g. foid) are given to the view, which passes them on with its links.
 */
package com.ibm.faces.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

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

	/** The path as the query of a portal page link: the view id, then the path's own parameters. */
	public String getRenderQuery() {
		return path == null ? null : path.replaceFirst("\\?", "&");
	}

	public Map getParameters() {
		Map params = new HashMap();
		String[] pairs = path == null || path.indexOf('?') < 0 ? new String[0] : path.substring(path.indexOf('?') + 1).split("&");
		for (int i = 0; i < pairs.length; i++)
			if (pairs[i].indexOf('=') > 0)
				params.put(pairs[i].substring(0, pairs[i].indexOf('=')), pairs[i].substring(pairs[i].indexOf('=') + 1));
		return params;
	}
}
