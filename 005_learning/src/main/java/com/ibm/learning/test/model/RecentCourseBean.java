package com.ibm.learning.test.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The View Recent Course Bean
 */
public class RecentCourseBean {
    //the datastructure to hold the stack of previously viewed courses
    private Stack recent = new Stack();
    //the list of recently viewed courses
    private List recentList;
    //the maximum number of recently viewed courses to display
    private static int MAX_CAPACITY = 5;

    /**
     * Adds to the stack of recently viewed courses
     * @param currentCourse
     */
    public void addViewed(CourseBean currentCourse){
        // A course already on the stack is not pushed again and keeps its old position. Only new
        // courses become most recent.
        if (!recent.contains(currentCourse))
            recent.push(currentCourse);
    }

    /**
     * Returns the recently viewed courses to display, most recent first
     * @return
     */
    public List getRecentCourses(){
        // The stack is never trimmed. Only this returned view is capped at MAX_CAPACITY.
        recentList = new ArrayList( MAX_CAPACITY );
        int j = 0;
        Object[] a = recent.toArray();
        // Walks from the top of the stack. With 7 courses pushed, it returns the last 5 in reverse
        // push order.
        for (int i=a.length-1; i>-1 && j<MAX_CAPACITY; i--,j++){
                recentList.add(a[i]);
        }
        return recentList;
    }
}
