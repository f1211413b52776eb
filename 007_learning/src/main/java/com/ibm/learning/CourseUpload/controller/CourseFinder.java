/*
 * Drives the course search on the upload page. courseSearchBtnAction runs the search on the
 * SearchBean with the typed input, category and locale, then hands the result list to the
 * CourseHandler. That handler supplies the model, the page size and the first row shown in the
 * results table. Both collaborators are resolved lazily from JSF bindings and cached. Selecting a
 * row in the table records it as courseRow, and the numRows request parameter resizes the page,
 * with -1 meaning all rows.
 */
package com.ibm.learning.CourseUpload.controller;

import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.CourseHandler;
import com.ibm.learning.test.model.SearchBean;

import javax.faces.component.html.HtmlDataTable;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.DataModel;

public class CourseFinder extends LearningPageCodeBase {

    //Variable used to handle start course search
    private boolean startCourseSearch = false;
    
    //Variables to set the combinational input of Keyword/Type(Course/Program) on Course
    //Search tagged to Course/Program textbox inputs
    private String courseInput;

    private String courseCat;
    
    /**
     * Written by the setter, but getNumCoursesFound ignores it and counts the search list instead.
     */
    private int numCoursesFound;

    //Variable to handle search
    private SearchBean search;

    private CourseBean courseRow;

    private CourseHandler courseHandler;

    private HtmlDataTable tblSearchCourseResults;
    
    private static final String TABLE_ID = "tblSearchResults";
    
    private static final String NUM_ROWS = "numRows";
       
    public CourseFinder()
    {
    }
    
    public boolean isStartCourseSearch() {
        return startCourseSearch;
    }

    public void setStartCourseSearch(boolean startCourseSearch) {
        this.startCourseSearch = startCourseSearch;
    }

	public CourseBean getCourseRow()
	{
		return courseRow;
	}
	
	/**
	 * Resets only a SearchBean that was already resolved; an empty outcome keeps JSF on the same
	 * view.
	 */
	public String byCourseSearch()
	{
		if ( search != null )
		{
			search.clearAll();
			search.setNumFound(0);
		}
		return "";
	}

	public String courseSearchBtnAction() {
		    // The search must run before the handler is given getCourseList, or the table would
		    // show the previous results.
		    getSearch().searchCourse(getCourseInput(), getCourseCat(), getLocale());
		    getCourseHandler().setCourses(getSearch().getCourseList());
        // Only ever turns the flag on; it is turned off elsewhere.
        if (startCourseSearch == false) {
            startCourseSearch = !startCourseSearch;
        }

        // Leaves a "find" marker in the inherited request-scope map for the page rendering this
        // request.
        requestScope.put("find", "true");

		return "";
	}
	
	public void courseSelection( ValueChangeEvent ev )
	{ 
		// Relies on the table being positioned on the row whose input changed when the event is
		// delivered.
		courseRow = (CourseBean)getTblSearchCourseResults().getRowData();
	}
	
	public String showNoOfCourseRows()
	{
		// The parameter must be present and hold integer text, or the Integer constructor throws
		// NumberFormatException.
		int rows = new Integer((String)requestParam.get( NUM_ROWS));
		CourseHandler ch = getCourseHandler();
		
		// For example, with -1 and a model holding 37 rows, the page size becomes 37 so every row
		// shows at once.
		if ( rows == -1 )
		{
			ch.setNoOfRows(ch.getModel().getRowCount() );
		}
		else
		{
			ch.setNoOfRows(rows );
		}

		return "";
	}
    
    protected SearchBean getSearch()
    {
        if (search == null)
        {
            search = (SearchBean) getFacesContext().getApplication().createValueBinding(
                    "#{search}").getValue(getFacesContext());
        }
        return search;
    }
    
    protected CourseHandler getCourseHandler()
    {
        if ( courseHandler == null )
        {
            courseHandler = (CourseHandler) getFacesContext().getApplication().createValueBinding(
                    "#{courseHandler}").getValue(getFacesContext());
        }
        return courseHandler;
    }
    
    public String getCourseCat() {
        return courseCat;
    }

    public void setCourseCat(String courseCat) {
        this.courseCat = courseCat;
    }
    
    public String getCourseInput() {
        return courseInput;
    }

    public void setCourseInput(String courseInput) {
        this.courseInput = courseInput;
    }

    public int getNumCoursesFound() {
    	// Counted fresh from the search list on each call, giving 0 before any search has produced
    	// a list.
    	if ( getSearch().getCourseList() != null )
    	{
    		return getSearch().getCourseList().size();
    	}
    	return 0;
    }

    public void setNumCoursesFound(int numCoursesFound) {
        this.numCoursesFound = numCoursesFound;
    }
    
    private HtmlDataTable getTblSearchCourseResults() {
        if (tblSearchCourseResults == null) {
        	// The component is looked up by id once and then cached for the life of this page-code
        	// instance.
        	tblSearchCourseResults = (HtmlDataTable) findComponentInRoot(TABLE_ID);
        }
        return tblSearchCourseResults;
    }
    
	public int getNoOfRows()
	{
		return getCourseHandler().getNoOfRows();
	}

	public int getFirstRowIndex()
	{
		return getCourseHandler().getFirstRowIndex();
	}
	
	public DataModel getModel()
	{
		return getCourseHandler().getModel();
	}
}
