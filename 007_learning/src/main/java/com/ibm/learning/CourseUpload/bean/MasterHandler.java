/*
 * Presents a list of MasterBean rows to a JSF table as a ListDataModel, optionally sorting the
 * list first. getModel and getSortedModel share one model object, which is created lazily. On
 * every call it is re-wrapped around the current courses list, so a setCourses call is picked up
 * by the next get. Sorting uses the inherited key and ascending fields through the inner
 * CourseSortStrategy, which orders rows by title, code or type.
 */
package com.ibm.learning.CourseUpload.bean;

import com.ibm.learning.test.model.CustomTable;
import com.ibm.learning.test.model.SortStrategy;

import java.util.List;

import javax.faces.model.DataModel;
import javax.faces.model.ListDataModel;

public class MasterHandler extends CustomTable {
    /**
     * Shared by both model getters; a model passed to setModel is kept, but its data is replaced
     * on the next get.
     */
    private DataModel courseModel;

    /**
     * Nothing in this class reads the flag; it is only stored for callers.
     */
    private boolean filtered;
    
    private List courses;
    
    public DataModel getModel() {
        if (courseModel == null) {
            courseModel = new ListDataModel();
        }
        // Re-wrapping on each call keeps the table in step if the courses list was replaced since
        // the last render.
        courseModel.setWrappedData(getCourses());
        return courseModel;
    }
    
    public void setModel(DataModel model) {
        this.courseModel = model;
    }
    
    public DataModel getSortedModel() {
        if (courseModel == null) {
            courseModel = new ListDataModel();
        }
        
        // When key is -1 no column is chosen, so the list is left in its current order; otherwise
        // the list itself is sorted in place and then wrapped.
        if (key != -1)
        {
            sortList(getCourses(),new CourseSortStrategy());
        }
        
        courseModel.setWrappedData(getCourses());
        return courseModel;
    } 
    
    public List getCourses() {
        return courses;
    }

    public void setCourses( List courses ) {
        this.courses = courses;
    }
    
    public void setFiltered(boolean filtered) {
        this.filtered = filtered;
    }

    public boolean isFiltered() {
        return filtered;
    }
    
    /*
     * Inner class for controlling the sorting process
     */
    private class CourseSortStrategy implements SortStrategy {

        public CourseSortStrategy () {            
        }
        
        /**
         * Both elements must be MasterBean, or the casts throw ClassCastException. The descending
         * order swaps the arguments instead of negating the result: titles "A" and "B" give a
         * negative result ascending, and a positive one descending because "B" is compared with
         * "A".
         */
        public int compare(Object o1, Object o2) {

            MasterBean c1 = (MasterBean) o1;
            MasterBean c2 = (MasterBean) o2;           
            
            switch (key) {
                case 0:
                    // ascending on title
                    if (ascending) {
                        return coll.compare(c1.getTitle(),c2.getTitle());
                    // descending on title
                    } else {
                        return coll.compare(c2.getTitle(),c1.getTitle());
                    }
                case 1:
                    // ascending on code
                    if (ascending) {
                        return coll.compare(c1.getCode(),c2.getCode());
                    // descending on code
                    } else {
                        return coll.compare(c2.getCode(),c1.getCode());
                    }
                case 2:
                    // ascending on type
                    if (ascending) {
                        return coll.compare(c1.getType(),c2.getType());
                    // descending on type
                    } else {
                        return coll.compare(c2.getType(),c1.getType());
                    }
                // Any key outside 0 to 2 aborts the sort; getSortedModel only skips the call for
                // -1.
                default:   
                    throw new UnsupportedOperationException("Exception from CourseSortStrategy");     
            }      
            
        }
        
        public boolean equals(Object obj) {
            return false;
        }
        
    }

}
