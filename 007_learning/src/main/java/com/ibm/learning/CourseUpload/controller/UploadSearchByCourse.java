/*
 * Backs a JSF course-search page: the search action filters a fixed in-memory list of ten courses
 * by the entered text and the chosen category, gives the matches to the courseHandler bean, and
 * flags the view for refresh. The paging, row-count and sort actions read a number from the
 * request parameters and pass it to the same handler, and each puts the update flag into request
 * scope. The handler and search beans are resolved from the faces context on first use and cached
 * in fields. The row picked in the results table is kept in courseRow, which getCourseName reads.
 */
package com.ibm.learning.CourseUpload.controller;

import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.CourseHandler;
import com.ibm.learning.test.model.SearchBean;

import java.text.Collator;
import java.util.ArrayList;

import javax.faces.component.html.HtmlDataTable;
import javax.faces.event.ValueChangeEvent;

public class UploadSearchByCourse extends LearningPageCodeBase {

	private String courseInput;
	private String courseCat;
	private int numCoursesFound;
	/**
	 * Held per instance of this page bean, not shared between users.
	 */
	private boolean startCourseSearch = false;
	/**
	 * Resolved from #{search} by getSearch and stays null until that getter has run.
	 */
	private SearchBean search;
	private CourseBean courseRow; //current selected course
	private CourseHandler courseHandler;
	/**
	 * Component id that findComponentInRoot uses to locate the results table.
	 */
	private static final String TABLE_ID = "tblSearchCourseResults";
    /**
     * Names of request parameters whose string values are parsed as integers by showNoOfCourseRows
     * and sortColumnBy.
     */
    private static final String NUM_ROWS = "numRows";
    private static final String SORT_BY = "sortBy";
    /**
     * Request-scope key that refreshView sets to "true" before a page action returns.
     */
    private static final String UPDATE = "update";
    private HtmlDataTable tblSearchCourseResults;
    private String courseName;

    
    public UploadSearchByCourse() {}  
    
    
    /**
     * Copies the selected row's name into courseName when a row is selected; otherwise it returns
     * the last copied value, which is null until a row has been selected.
     */
    public String getCourseName() {
    	if(getCourseRow() != null)
    		this.courseName = getCourseRow().getMCourseName();
    	   	
    	return courseName;
    }
    
    
    public boolean isStartCourseSearch() {
    	return startCourseSearch;
    }
    
    public void setStartCourseSearch(boolean start) {
    	this.startCourseSearch = start;
    }
    
    
    public CourseBean getCourseRow() {
    	return courseRow;
    }
    
    /**
     * Reads the field directly rather than through getSearch, so it clears results only once
     * getSearch has resolved the bean.
     */
    public String byCourseSearch() {
    	if( search!= null ) {
    		search.clearAll();
    		search.setNumFound(0);
    	}
    	
    	return "";
    }

    

    /**
     * Replaces the handler's course list with the new matches on every search, even when nothing
     * matched.
     */
    public String courseSearchBtnAction() {
        
    	ArrayList cmList = searchCourseMaster(this.getCourseInput(), this.getCourseCat());
     			
		
		this.getCourseHandler().setCourses(cmList);
		
		// After the first search the flag stays true, since it is only ever flipped from false.
		if (!startCourseSearch)
			startCourseSearch = !startCourseSearch;
				
		refreshView(UPDATE);
				
		return "";
	}
    
    
    //
    // Find the current selected course
    //
    public void courseSelection(ValueChangeEvent e) {
		//get the current selected Course
    	courseRow = (CourseBean) getTblSearchCourseResults().getRowData();
	    	
	}
    
    
    /**
     * A value of -1 means show every row: the row count is set to the model's total and paging
     * restarts at row 0. Any other value keeps the model's current row index as the first row
     * shown.
     */
    public String showNoOfCourseRows(){

         // -1 shows all rows
         int newNumRows = (new Integer((String) requestParam.get(NUM_ROWS))).intValue();
         
         CourseHandler courses = getCourseHandler();
        
         if (newNumRows == -1)
         {
                courses.setNoOfRows(courses.getModel().getRowCount());
                courses.setFirstRowIndex(0);
         }
          else
         {
         	    courses.setNoOfRows(newNumRows);
         	    courses.setFirstRowIndex(courses.getModel().getRowIndex());
         }
        
         refreshView(UPDATE);
         
         return "";

   }
    
   /**
    * Looks up the managed bean only when the field is still null, so later calls return the same
    * instance.
    */
   protected SearchBean getSearch() {
    	if (search == null) {
    		search = (SearchBean) getFacesContext().getApplication().createValueBinding("#{search}").getValue(getFacesContext());
    	}
    	
    	return search;
    }
   
   
   protected CourseHandler getCourseHandler() {
    	if (courseHandler == null) {
    		courseHandler = (CourseHandler) getFacesContext().getApplication().createValueBinding("#{courseHandler}").getValue(getFacesContext());
    		// The locale collator is attached only when the handler is first resolved, so it
    		// follows the page's locale at that moment.
    		courseHandler.setColl( Collator.getInstance(this.getLocale()) );
    	}
    	
    	return courseHandler;
    }
   
   public String getCourseCat() {

       
		return courseCat;
    }

    public void setCourseCat( String newCat ) {
    	 	
        this.courseCat = newCat;
        
    }
	
	public String getCourseInput() {
    	return courseInput;
    }

    public void setCourseInput( String newCourse ) {
    	 	
        this.courseInput = newCourse;
    }
    
    /**
     * Passes the parsed sortBy request parameter to the handler, which decides the column order.
     */
    public String sortColumnBy() {
    	
    	int newSortBy = (new Integer((String) requestParam.get(SORT_BY))).intValue();
    	
		getCourseHandler().sortColumnBy(newSortBy);
		
		refreshView(UPDATE);
    	return "";
    }
    
    
    /**
     * Counts the handler's current list, not the numCoursesFound field, and gives 0 when the list
     * is null.
     */
    public int getNumCoursesFound() {
    	if(getCourseHandler().getCourses() != null)
    		return getCourseHandler().getCourses().size();
    	
    	return 0;
    }
    
    public void setNumCoursesFound(int newCount) {
    	this.numCoursesFound = newCount;
    }
    
    
    
    /**
     * Matches whole values, not substrings. For example, input "online" with category "any"
     * matches the type "Online" of Courses 3, 6, 7, 8 and 10, which gives five results, while
     * input "course 1" matches only Course 1 and not Course 10.
     */
    public ArrayList searchCourseMaster(String searchInput, String searchCat) {
    	
    	
    	ArrayList newCourses = new ArrayList();  
    	
    	CourseBean[] coursesList = {new CourseBean("Course 1", "1111001", "Physical", "Description for Course 1"),
				   
	new CourseBean("Course 2", "2222002", "Physical", "Description for Course 2"), 
				   
    new CourseBean("Course 3", "3333003", "Online", "Description for Course 3"), 
					
	new CourseBean("Course 4", "4444004", "Physical", "Description for Course 4"), 
					
	new CourseBean("Course 5", "5555005", "Physical", "Description for Course 5"), 
					
	new CourseBean("Course 6", "6666006", "Online", "Description for Course 6"),
				   
	new CourseBean("Course 7", "7777001", "Online", "Description for Course 7"),
					
	new CourseBean("Course 8", "8888002", "Online", "Description for Course 8"),
				   
	new CourseBean("Course 9", "9999003", "Physical", "Description for Course 9"),
					
	new CourseBean("Course 10", "0001004", "Online", "Description for Course 10")};
           
        for ( int i = 0; i < coursesList.length; i++ ) {
        	    
        	//if user choose any, match on name, number or type
    		if(searchCat.equals("any")) {
    			// The category test in each branch calls a method on searchCat, so a null category
    			// throws. "any", "cType" and "cDesc" must match in exact case, while "cName" and
    			// "cNumber" ignore case.
    			if( coursesList[i].getMCourseName().equalsIgnoreCase(searchInput) ||
    				coursesList[i].getMCourseNumber().equalsIgnoreCase(searchInput) ||
    				coursesList[i].getMCourseType().equalsIgnoreCase(searchInput) ) {
    				
    				newCourses.add(coursesList[i]);    			
    			}
    		}
    		
    		//user can search courses by Name, number, type or description
    		else if (searchCat.equalsIgnoreCase("cName")) {		
    			if( coursesList[i].getMCourseName().equalsIgnoreCase(searchInput) ) {				
    				newCourses.add(coursesList[i]);
    			}
    		}
    		
    		else if (searchCat.equalsIgnoreCase("cNumber")) {		
    			if( coursesList[i].getMCourseNumber().equalsIgnoreCase(searchInput) ) {				
    				newCourses.add(coursesList[i]);
    			}
    		}
    		
    		else if (searchCat.equals("cType")) {		
    			if( coursesList[i].getMCourseType().equalsIgnoreCase(searchInput) ) {				
    				newCourses.add(coursesList[i]);
    			}
    		}
    		
    		else if (searchCat.equals("cDesc")) {		
    			if( coursesList[i].getMCourseDescription().equalsIgnoreCase(searchInput) ) {				
    				newCourses.add(coursesList[i]);
    			}
    		}
    		
        		
    	}//end of for loop
    			
		// A category other than the five handled leaves the list empty.
		return newCourses;
    }//end of searchCourseMaster
    
    
    /**
     * Each scroll action sets the refresh flag and then returns the handler's navigation outcome.
     */
    public String scrollFirst() {
    	refreshView(UPDATE);
		return getCourseHandler().scrollFirst();
	}
	
	public String scrollLast() {
    	refreshView(UPDATE);        
		return getCourseHandler().scrollLast();
	}
	   

    

	public String scrollNext() {
		refreshView(UPDATE);
		return getCourseHandler().scrollNext();
	}


	public String scrollPrevious() {
		refreshView(UPDATE);
		return getCourseHandler().scrollPrevious();
	}
    
    
    /**
     * Any key passed in is set to the string "true" in request scope.
     */
    private void refreshView(String viewBinding1) {
        requestScope.put(viewBinding1, "true");
    }
     
    
    /**
     * The component is looked up once and then reused from the field.
     */
    private HtmlDataTable getTblSearchCourseResults() {
        if( tblSearchCourseResults  == null) {
        	tblSearchCourseResults  = (HtmlDataTable) findComponentInRoot(TABLE_ID);
        }
        return tblSearchCourseResults ;
    }
}
