/*
 * Backs a JSF course-search page: the search action filters a fixed in-memory list of sample
 * courses, hands the matches to a shared CourseHandler for sorting and paging, and also sends a
 * catalog web-service query whose returned list the action discards. The paging, sorting and
 * row-count actions delegate to the handler, and each writes an update flag into request scope
 * through refreshView. The handler and search bean are resolved lazily from JSF value bindings and
 * cached per instance, and a value-change listener records the selected table row.
 */
package com.ibm.learning.CourseUpload.controller;

import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.CourseHandler;
import com.ibm.learning.test.model.SearchBean;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchRequest;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchRequestCriteria;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchResponse;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegateFactory;

import java.text.Collator;
import java.util.ArrayList;

import javax.faces.component.html.HtmlDataTable;
import javax.faces.event.ValueChangeEvent;

public class UploadSearchByCourse extends LearningPageCodeBase {
	private String courseInput;
	private String courseCat;
	
	private int numCoursesFound;
	/**
	 * Held per instance of this page; once set true by a search it
	 * stays true until setStartCourseSearch(false) is called.
	 */
	private boolean startCourseSearch = false;
	
	private SearchBean search;
	private CourseBean courseRow; 

	private CourseHandler courseHandler;
	
	private static final String TABLE_ID = "tblSearchCourseResults";
	private static final String NUM_ROWS = "numRows";
	private static final String SORT_BY = "sortBy";
	private static final String UPDATE = "update";
	
	//UI components
	private HtmlDataTable tblSearchCourseResults;
	
	private String courseName;
	
	/**
	 * Reloads the cached name from the selected row whenever one exists; with no selection it
	 * returns the last cached value, which is null until a row has been selected.
	 */
	public String getCourseName() {
		if (getCourseRow() != null) {
			courseName = getCourseRow().getMCourseName();
		}
		return courseName;
	}

	public boolean isStartCourseSearch() {
		return startCourseSearch;
	}

	public void setStartCourseSearch(boolean startCourseSearch) {
		this.startCourseSearch = startCourseSearch;
	}

	public CourseBean getCourseRow() {
		return courseRow;
	}
	
	/**
	 * Works on the field directly, so it resets nothing unless getSearch has already resolved the
	 * bean; returning "" keeps JSF on the current page.
	 */
	public String byCourseSearch(){
		if (search != null){
			search.clearAll();
			search.setNumFound(0);
		}
		
		return "";
	}

	public String courseSearchBtnAction() {
		// This local list shadows the SearchBean field of the same name; the handler receives the
		// filtered sample courses.
		ArrayList search = searchCourseMaster(getCourseInput(),getCourseCat());
		getCourseHandler().setCourses(search);
		
		//make call to webservice
		searchCourseMasterWebservice(getCourseInput(),getCourseCat());
		
		// Only ever moves the flag from false to true, so repeated searches leave it set.
		if (startCourseSearch == false){
			startCourseSearch = !startCourseSearch;
		}
		
		refreshView(UPDATE);
		
		return "";
	}
	
	/**
	 * Value change listener for course search results data table
	 * @param event
	 */
	public void courseSelection(ValueChangeEvent event){
		// getRowData gives the row the table is positioned on while the listener runs, so it is
		// the row whose input changed.
		courseRow = (CourseBean) getTblSearchCourseResults().getRowData();
	}

	public String showNoOfCourseRows() {
		// The parameter must be a numeric string; if it is missing or non-numeric, the Integer
		// constructor throws NumberFormatException.
		int nor = new Integer((String)requestParam.get(NUM_ROWS)).intValue();
		CourseHandler courseHandler = getCourseHandler();
		
		// -1 means show every row: with 10 courses in the model, the page size becomes 10 starting
		// at index 0; any other count keeps the model's current row index as the first row.
		if (nor == -1){
			courseHandler.setNoOfRows( courseHandler.getModel().getRowCount());
			courseHandler.setFirstRowIndex(0);
		} else {
			courseHandler.setNoOfRows(nor);
			courseHandler.setFirstRowIndex(courseHandler.getModel().getRowIndex());
		}
		
		refreshView(UPDATE);
		return "";
	}
	
	protected SearchBean getSearch() {
		if (search == null) {
			// Resolved once through the #{search} expression and reused on later calls.
			search = (SearchBean) getFacesContext().getApplication().createValueBinding("#{search}").getValue(getFacesContext());
		}
		return search;
	}

	protected CourseHandler getCourseHandler() {
		if (courseHandler == null) {
			courseHandler = (CourseHandler) getFacesContext().getApplication().createValueBinding(
					"#{courseHandler}").getValue(getFacesContext());
			// The collator comes from the locale at first resolution only, so later locale changes
			// do not reach the cached handler.
			courseHandler.setColl(java.text.Collator.getInstance(getLocale()));
		}
		return courseHandler;
	}

	public String getCourseCat() {
		return courseCat;
	}

	public void setCourseCat(String searchCategory) {
		this.courseCat = searchCategory;
	}

	public String getCourseInput() {
		return courseInput;
	}

	public void setCourseInput(String searchInput) {
		this.courseInput = searchInput;
	}

	public String sortColumnBy() {
		// Same parsing rule as the row count: the sort parameter must be a numeric column index.
		int index = new Integer((String)requestParam.get(SORT_BY)).intValue();
		getCourseHandler().sortColumnBy(index);
		refreshView(UPDATE);
		return "";
	}

	/**
	 * Counts the handler's current list rather than reading the field, giving 0 before any search
	 * has set the courses.
	 */
	public int getNumCoursesFound() {
		if (getCourseHandler().getCourses() != null)
			return getCourseHandler().getCourses().size();
		else return 0;
	}

	public void setNumCoursesFound(int numCoursesFound) {
		this.numCoursesFound = numCoursesFound;
	}

	// Searches a hard-coded sample list of courses
	public ArrayList searchCourseMaster(String searchText, String searchType ){
		ArrayList coll = new ArrayList();
		CourseBean[] course = 
			  { new CourseBean("Course 1","1111001","Physical","Description for Course 1"),
				new CourseBean("Course 2","2222002","Physical","Description for Course 2"),
				new CourseBean("Course 3","3333003","Online","Description for Course 3"),
				new CourseBean("Course 4","4444004","Physical","Description for Course 4"),
				new CourseBean("Course 5","5555005","Physical","Description for Course 5"),
				new CourseBean("Course 6","6666006","Online","Description for Course 6"),
				new CourseBean("Course 7","7777001","Online","Description for Course 7"),
				new CourseBean("Course 8","8888002","Online","Description for Course 8"),
				new CourseBean("Course 9","9999003","Physical","Description for Course 9"),
				new CourseBean("Course 10","0001004","Online","Description for Course 10")};
		
		// Each type matches the whole field ignoring case, not a substring; "any", "cType" and
		// "cDesc" are compared case-sensitively, and "cName" and "cNumber" are not. For example,
		// "online" with "cType" returns courses 3, 6, 7, 8 and 10. An unknown type yields an empty
		// list, and a null type throws NullPointerException.
		for (int i=0;i<course.length;i++){
			if (searchType.equals("any")){
				if (course[i].getMCourseName().equalsIgnoreCase(searchText) || 
					course[i].getMCourseNumber().equalsIgnoreCase(searchText) ||
					course[i].getMCourseType().equalsIgnoreCase(searchText)){
					coll.add(course[i]);
				}
			} else if (searchType.equalsIgnoreCase("cName")){
				if (course[i].getMCourseName().equalsIgnoreCase(searchText)){
					coll.add(course[i]);
				}
			} else if (searchType.equalsIgnoreCase("cNumber")){
				if (course[i].getMCourseNumber().equalsIgnoreCase(searchText)){
					coll.add(course[i]);
				}
			} else if (searchType.equals("cType")){
				if (course[i].getMCourseType().equalsIgnoreCase(searchText)){
					coll.add(course[i]);
				}
			} else if (searchType.equals("cDesc")){
				if (course[i].getMCourseDescription().equalsIgnoreCase(searchText)){
					coll.add(course[i]);
				}
			}
		}
		
		return coll;
	}
	
	public ArrayList searchCourseMasterWebservice(String searchText, String searchType){
		
		SearchRequest searchRequest = new SearchRequest();
		SearchRequestCriteria[] requestCriteria = new SearchRequestCriteria[1];
		ArrayList coll = new ArrayList();
		
		// The single criterion is built from fixed values, so neither argument affects the query.
		requestCriteria[0] = new SearchRequestCriteria(1,"TITLE", "*");
		
		searchRequest.setCriteria(requestCriteria);
		
		CourseCatalogServiceDelegate catalogService = (CourseCatalogServiceDelegate) CourseCatalogServiceDelegateFactory.INSTANCE.create();
		
		try {
			
			SearchResponse response = catalogService.searchCatalog(searchRequest);
			
			 if (response != null) {
				  // The results are read but not stored, so coll returns empty in every case,
				  // including after either LMS exception has been printed.
				  response.getResults();
			 }
			 
		} catch (LmsSecurityException e) {
			e.printStackTrace();
		} catch (LmsServiceException e) {
			e.printStackTrace();
		}
		
		return coll;
	}
	
	/**
	 * Each scroll action marks the view for update before it delegates and returns the handler's
	 * outcome string.
	 */
	public String scrollFirst() {
		refreshView(UPDATE);
		return this.getCourseHandler().scrollFirst();
	}

	public String scrollLast() {
		refreshView(UPDATE);
		return this.getCourseHandler().scrollLast();
	}

	public String scrollNext() {
		refreshView(UPDATE);
		return this.getCourseHandler().scrollNext();
	}

	public String scrollPrevious() {
		refreshView(UPDATE);
		return this.getCourseHandler().scrollPrevious();
	}
	
	/**
	 * Stores "true" in request scope under the given key; every caller passes UPDATE.
	 */
	private void refreshView(String forceUpdate){
        this.requestScope.put(forceUpdate, "true");
	}
	
	private HtmlDataTable getTblSearchCourseResults(){
		if(tblSearchCourseResults == null){
			// Looked up by id once and cached, so later calls do not search the component tree
			// again.
			tblSearchCourseResults = (HtmlDataTable) findComponentInRoot(TABLE_ID);
		}
		return tblSearchCourseResults;
	}
	
}
