// Stand-in for the learning server's catalog search request; toString() is the query string searchOfferingCatalog reads (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.coursecatalog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;

public class SearchRequest {
	private SearchRequestCriteria[] criteria;

	public SearchRequest() {
	}

	public SearchRequest(SearchRequestCriteria[] criteria) {
		this.criteria = criteria;
	}

	public SearchRequestCriteria[] getCriteria() { return criteria; }
	public void setCriteria(SearchRequestCriteria[] criteria) { this.criteria = criteria; }

	/** One "modifier:field:kind:value" per criterion (kind s = text, c = date in millis, i = number), joined by '&', URL-encoded. */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; criteria != null && i < criteria.length; i++) {
			SearchRequestCriteria c = criteria[i];
			if (c == null) continue;
			Object v = c.getValue();
			String kind = v instanceof Calendar ? "c" : v instanceof Integer ? "i" : "s";
			String text = v instanceof Calendar ? String.valueOf(((Calendar) v).getTimeInMillis()) : v == null ? "" : v.toString();
			if (sb.length() > 0) sb.append('&');
			sb.append(c.getModifier()).append(':').append(encode(c.getField())).append(':').append(kind).append(':').append(encode(text));
		}
		return sb.toString();
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e.toString());
		}
	}
}
