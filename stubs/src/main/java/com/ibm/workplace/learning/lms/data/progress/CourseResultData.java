// Stand-in for the learning server's progress data class CourseResultData (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.progress;

public class CourseResultData {
	private Result[] courseResults;

	public Result[] getCourseResults() { return courseResults; }
	public void setCourseResults(Result[] courseResults) { this.courseResults = courseResults; }
}
