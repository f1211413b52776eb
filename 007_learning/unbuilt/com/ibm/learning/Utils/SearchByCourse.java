/*
 * Backs a JSF course search page. The search action filters a fixed array of ten courses by the
 * typed input and chosen category, stores the matches in the courseHandler bean, and marks the
 * view for refresh by putting an "update" flag into request scope. Row selection, row count,
 * sorting and scrolling all go through that same handler.
 */
package com.ibm.learning.Utils;

import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.CourseHandler;
import com.ibm.learning.test.model.SearchBean;

import java.text.Collator;
import java.util.ArrayList;

import javax.faces.component.html.HtmlDataTable;
import javax.faces.event.ValueChangeEvent;

public class SearchByCourse extends LearningPageCodeBase {

	private String courseName; //used to tie to jsp with getCourseName()
	private String courseInput;
	private String courseCat;
	private CourseHandler courseHandler;	
	private CourseBean courseRow;
		
	/**
	 * Static, so the flag is shared by every instance rather than kept per page bean, and the
	 * setter writes that same static field.
	 */
	private static boolean startCourseSearch = false;

	private SearchBean search;

	private int numCoursesFound;

	private static final String TABLE_ID = "tblSearchCourseResults";//$NON-NLS-1$
	private static final String NUM_ROWS = "numRows";//$NON-NLS-1$
	private static final String SORT_BY = "sortBy";//$NON-NLS-1$
	private static final String UPDATE = "update";//$NON-NLS-1$

	private HtmlDataTable tblSearchCourseResults;

	/**
	 * Returns the selected row's course name when a row is selected, overwriting the field;
	 * otherwise it returns the last stored value.
	 */
	public String getCourseName() {
		//extract value from selected table row
		if(getCourseRow()!=null){			
			courseName = getCourseRow().getMCourseName();
			
		}
		return courseName;
	}

	public boolean isStartCourseSearch() {
		return startCourseSearch;
	}

	public void setStartCourseSearch(boolean startCourseSearch) {
		SearchByCourse.startCourseSearch = startCourseSearch;
	}

	public CourseBean getCourseRow() {
		return courseRow;
	}

	public String byCourseSearch() {

		// clear any data
		if (search != null) {
			// Uses the field directly rather than getSearch(), so nothing is cleared until the
			// search bean has been looked up once.
			search.clearAll();
			search.setNumFound(0);
		}

		return "";
	}

	public String courseSearchBtnAction() {

		// courseCat must be non-null, since the search calls equals on it.
		ArrayList courses = searchCourseMaster(getCourseInput(), getCourseCat());
		getCourseHandler().setCourses(courses);
		// Only ever switches the flag on; a repeat search leaves it true.
		if (!startCourseSearch) {
			startCourseSearch = !startCourseSearch;
		}
		refreshView(UPDATE);

		return "";
	}

	public void courseSelection(ValueChangeEvent e) {

		// Stores the bean at the table's current row index as the selection that getCourseName
		// reads.
		this.courseRow = (CourseBean) getTblSearchCourseResults().getRowData();
		

	}

	/** capture the number of rows to display for page layout*/
	public String showNoOfCourseRows() {

		// A missing or non-numeric numRows parameter throws NumberFormatException.
		int numRows = new Integer((String) requestParam.get(NUM_ROWS)).intValue();
		
		CourseHandler handler = getCourseHandler();

		// -1 means show all: with 25 rows in the model, the page size becomes 25 starting from row
		// 0. Any other value keeps the model's current row index as the first row.
		if (numRows == -1) {
			// show all
			handler.setNoOfRows(handler.getModel().getRowCount());
			handler.setFirstRowIndex(0);
		} else {
			handler.setNoOfRows(numRows);
			handler.setFirstRowIndex(handler.getModel().getRowIndex());
		}

		
		refreshView(UPDATE);
		
		return "";
	}

	protected SearchBean getSearch() {
		if (search == null) {
			// Looked up once from the #{search} binding and cached.
			search = (SearchBean) getFacesContext().getApplication().createValueBinding("#{search}").getValue(getFacesContext()); //$NON-NLS-1$
		}
		return search;
	}
	
	protected CourseHandler getCourseHandler() {
	        if (courseHandler == null) {
	        courseHandler = (CourseHandler) getFacesContext()
					.getApplication().createValueBinding(
							"#{courseHandler}") //$NON-NLS-1$
					.getValue(getFacesContext());
	        // The collator is built once, from the locale in effect at the first lookup.
	        courseHandler.setColl(Collator.getInstance(getLocale()));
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
      
    public String sortColumnBy() {
        // The column index comes from the sortBy request parameter and is passed through
        // unchanged.
        int sortCol = new Integer((String)requestParam.get(SORT_BY)).intValue();        
        getCourseHandler().sortColumnBy(sortCol);
        refreshView(UPDATE);
        return "";
    }
    
	public int getNumCoursesFound() {
		if(getCourseHandler().getCourses()!=null){
			return getCourseHandler().getCourses().size();
		} else {
			return 0;
		}
	}

	/**
	 * The stored value is never read; getNumCoursesFound counts the handler's list instead and
	 * gives 0 when that list is null.
	 */
	public void setNumCoursesFound(int numCoursesFound) {
		this.numCoursesFound = numCoursesFound;
	}
	
	/**
	 * Matches whole values case-insensitively, never substrings: input "course 1" finds Course 1
	 * but not Course 10. "any" checks name, number and type but not description, and an
	 * unrecognized category returns an empty list.
	 */
	public ArrayList searchCourseMaster(String userInput, String category){
		
		//Mock Course Data
		ArrayList matches = new ArrayList();
		CourseBean[] MockData = {
				 new CourseBean( "Course 1", "1111001", "Physical", "Description for Course 1" )
				 ,new CourseBean( "Course 2", "2222002", "Physical", "Description for Course 2" )
				 ,new CourseBean( "Course 3", "3333003", "Online", "Description for Course 3" )
				 ,new CourseBean( "Course 4", "4444004", "Physical", "Description for Course 4" )
				 ,new CourseBean( "Course 5", "5555005", "Physical", "Description for Course 5" )
				 ,new CourseBean( "Course 6", "6666006", "Online", "Description for Course 6" )
				 ,new CourseBean( "Course 7", "7777001", "Online", "Description for Course 7" )
				 ,new CourseBean( "Course 8", "8888002", "Online", "Description for Course 8" )
				 ,new CourseBean( "Course 9", "9999003", "Physical", "Description for Course 9" )
				 ,new CourseBean( "Course 10", "0001004", "Online", "Description for Course 10" )
		};
		
		for(int i=0; i<MockData.length;i++){
			// The category names "any", "cType" and "cDesc" must match exactly, while "cName" and
			// "cNumber" ignore case.
			if (category.equals("any")){
				if(MockData[i].getMCourseName().equalsIgnoreCase(userInput)||
				MockData[i].getMCourseNumber().equalsIgnoreCase(userInput)||
				MockData[i].getMCourseType().equalsIgnoreCase(userInput)
				){
					matches.add(MockData[i]);
				}
			} else if (category.equalsIgnoreCase("cName")){
				if(MockData[i].getMCourseName().equalsIgnoreCase(userInput)){
					matches.add(MockData[i]);
				}
			} else if (category.equalsIgnoreCase("cNumber")){
				if(MockData[i].getMCourseNumber().equalsIgnoreCase(userInput)){
					matches.add(MockData[i]);
				}
			} else if (category.equals("cType")){
				// Input "online" with cType returns the five Online courses: 3, 6, 7, 8 and 10.
				if(MockData[i].getMCourseType().equalsIgnoreCase(userInput)){
					matches.add(MockData[i]);
				}
			} else if (category.equals("cDesc")){
				if(MockData[i].getMCourseDescription().equalsIgnoreCase(userInput)){
					matches.add(MockData[i]);
				}
			} 
		}		
		return matches;
	}

    
    /* ******** SCROLL ACTIONS *********** */

    public String scrollFirst() {
        // Each scroll action sets the refresh flag before returning the handler's navigation
        // outcome.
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
    private void refreshView(String key){
        // The flag is the string "true" under the given key, which every caller passes as
        // "update".
        requestScope.put(key,"true");//$NON-NLS-1$
    }

	private HtmlDataTable getTblSearchCourseResults() {
		if (tblSearchCourseResults == null) {
			// Found in the view root by id once, then cached.
			tblSearchCourseResults = (HtmlDataTable)findComponentInRoot(TABLE_ID);
		}
		return tblSearchCourseResults;
	}

}
