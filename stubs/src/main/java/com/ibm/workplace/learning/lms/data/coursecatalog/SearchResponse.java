// Stand-in for the learning server's catalog data class SearchResponse (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.coursecatalog;

public class SearchResponse {
	private SearchResponseBean[] results;

	public SearchResponseBean[] getResults() { return results; }
	public void setResults(SearchResponseBean[] results) { this.results = results; }
}
