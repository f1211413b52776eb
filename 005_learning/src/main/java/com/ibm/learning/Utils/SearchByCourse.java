package com.ibm.learning.Utils;

import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.CourseHandler;
import com.ibm.learning.test.model.SearchBean;
import com.ibm.learning.test.model.SearchInputBean;

import java.text.Collator;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.faces.component.html.HtmlDataTable;
import javax.faces.component.html.HtmlInputHidden;
import javax.faces.component.html.HtmlMessages;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.faces.event.ValueChangeEvent;

/**
 * Backs the Search by Course view. It runs the search, handles row selection, sorting and paging,
 * and opens the details view that matches the course type.
 */
public class SearchByCourse extends LearningPageCodeBase {
	private String courseInput;  // value entered by user
    private String courseCat; // Dropdown category selected 
    private int numCoursesFound;
    private SearchBean search;
    private CourseBean courseRow;
    private CourseHandler courseHandler;
    
    private static final String TABLE_ID = "tblSearchCourseResults"; // match the table 
                                                               // id tag
    private static final String NUM_ROWS = "numRows"; // used to change text of
                                                //  # of rows displayed
    private static final String SORT_BY = "sortBy";
    private int inputSize = 50;
    private static final String COURSE_DETAILS = "courseDetails";
    private static final String CURRICULUM_DETAILS = "currDetails"; // view used for curriculum details
    private static final String CERTIFICATE_DETAILS = "certDetails";
    private static final String VIEW = "changeCourseDetailsView"; // key used to determine view
                                                           // to go to
	protected HtmlMessages msgInfo;
	private HtmlInputHidden hiddenCourseObj;
	
	private AdvancedSearchByCourse advCourseSearchBean;
	private HtmlDataTable tblSearchCourseResults;
	
	private static final String RESOURCE_NAME = "nls.utilsSearchByCourseResource";
	private ResourceBundle resource;
	
	private SearchInputBean courseSearchInputBean;  //holds category and input

    public SearchByCourse() {
    }

    /*
	 * Method used to check the isStartCourseSearch value from the session.
	 */
	public boolean isStartCourseSearch() {
		
		// The flag is kept in the HTTP session so it survives between requests. If it is missing,
		// no search has been started.
		if (getHttpSession().getAttribute("isStartCourseSearch") != null) {
			return (((Boolean) (getHttpSession().getAttribute("isStartCourseSearch"))).booleanValue());
		} else {
			return false;
		}
	}
	
	/*
	 * Method used to check the isStartAdvCourseSearch value from the advanced search bean.
	 */
	public boolean isStartAdvCourseSearch() {
		return getAdvCourseSearchBean().isStartAdvCourseSearch();
	}
	
	/*
	 * Method used to set the isStartCourseSearch value in the session.
	 */
	public void setStartCourseSearch(boolean isStartCourseSearch) {
		Boolean createObj = new Boolean(isStartCourseSearch);
		getHttpSession().setAttribute("isStartCourseSearch", createObj);
	}
	
	/*
	 * Method used to set the isStartAdvCourseSearch value in the advanced search bean.
	 */
	public void setStartAdvCourseSearch(boolean isStartAdvCourseSearch) {
		getAdvCourseSearchBean().setStartAdvCourseSearch(isStartAdvCourseSearch);
	}
    
	public CourseBean getCourseRow() {
		return courseRow;
	}
	
    public String byCourseSearch(){
    	//when coming to this jsp, want to clear all data within the search bean.
    	if(search!=null)
    	{
    		search.clearAll();
    		search.setNumFound(0);
    	}
    	return ""; 
    }
    
    /*
     *  Call when search button in Search by Course view is pressed
     */
    public String courseSearchBtnAction(){
		getSearch().searchCourse(getCourseSearchInputBean().getTextInput(), getCourseSearchInputBean().getCategory(), getLocale());
	    courseHandler = getCourseHandler();  // get courseHandler
	    		
		courseHandler.setCourses(getSearch().getCourseList());
		
	    // Only ever sets the flag to true. Nothing in this class sets it back to false.
	    if(!isStartCourseSearch())
	    	setStartCourseSearch(!isStartCourseSearch());
	    
	    //Set the other boolean to false
	    getAdvCourseSearchBean().setStartAdvCourseSearch(false);
	    
	    // reset to first row
	    courseHandler.setFirstRowIndex(0);
	    
		return "";
	}
    
    /* 
     * Method that handles when a user clicks on the radio button on a row.  The current row is set 
     * to be the row that was selected.
     * 
     */
    public void courseSelection(ValueChangeEvent vce){
    	HtmlDataTable d = getTblSearchCourseResults();
		courseRow = (CourseBean)d.getRowData();
    }
    
 /*
  * Method that handles the pagination display. 
  * 
  * 
  */
	public String showNoOfCourseRows() {

		// NUM_ROWS must be an integer string. A missing or non-numeric value throws
		// NumberFormatException, and -1 means show all rows.
		int rowsDisplayed = (new Integer((String) requestParam.get(NUM_ROWS)))
				.intValue();
		CourseHandler ch = getCourseHandler();

		if (rowsDisplayed == -1) {
			// Showing every row means the page size equals the row count and paging starts again
			// from the first row.
			ch.setNoOfRows(ch.getModel().getRowCount());
			ch.setFirstRowIndex(0);
		} else {
			ch.setNoOfRows(rowsDisplayed);
			ch.setFirstRowIndex(ch.getModel().getRowIndex());
		}

		return "";
	}
    
    public String courseDetailsAction()
	{
		// Finds the course whose number matches the hidden field. If nothing matches, tempCourse
		// ends up as the last course in the list, or null when the list is empty, and the type
		// check below then throws.
		String num = (String) getHiddenCourseObj().getValue();
		Iterator itr = getCourseHandler().getCourses().iterator();
		CourseBean tempCourse = null;
		while(itr.hasNext())
		{
			tempCourse = (CourseBean)itr.next();
			if(tempCourse.getMCourseNumber().equals(num))
			{
				break;
			}
		}
		setCourse(tempCourse);
		
		// courseType 0 -> curriculum details, 1 -> certificate details, else course details
		if(tempCourse.getCourseTypeInt() == 0)
		{
			 requestScope.put(VIEW,CURRICULUM_DETAILS);
		}
		else if(tempCourse.getCourseTypeInt() == 1)
		{
			 requestScope.put(VIEW,CERTIFICATE_DETAILS);
		}
		
		else
		{
			requestScope.put(VIEW,COURSE_DETAILS); // sets the VIEW to course detail view
		}
		return "";  // nothing to be done when forwarding to course details
	}
	
	// resets current course viewed to passed in course
		protected void setCourse(CourseBean cb){
			FacesContext context = getFacesContext();
			// Puts the course into whatever bean #{course} resolves to, which is what the details
			// views read from.
			ValueBinding bind = context.getApplication().createValueBinding("#{course}");
			bind.setValue(getFacesContext(), cb);
		}
	
    protected SearchBean getSearch() {
		if (search == null) {
			search = (SearchBean) getFacesContext()
					.getApplication().createValueBinding("#{search}").getValue(
							getFacesContext());
		}
		return search;
	}
	protected CourseHandler getCourseHandler() {
		if (courseHandler == null) { 
			courseHandler = (CourseHandler) getFacesContext().getApplication().createValueBinding(
							"#{courseHandler}").getValue(getFacesContext());
			// The collator uses the locale at the time of first access. A later change of locale
			// does not reach this handler.
			courseHandler.setColl(Collator.getInstance(this.getLocale()));
		} 
		return courseHandler;
	}

	/**
	 * @return Returns the courseCat.
	 */
	public String getCourseCat() {
		return getCourseSearchInputBean().getCategory();
	}
	/**
	 * @param courseCat The courseCat to set.
	 */
	public void setCourseCat(String courseCat) {
		getCourseSearchInputBean().setCategory(courseCat);
	}
	/**
	 * @return Returns the courseInput.
	 */
	public String getCourseInput() {
		return getCourseSearchInputBean().getTextInput();
	}
	/**
	 * @param courseInput The courseInput to set.
	 */
	public void setCourseInput(String courseInput) {
		getCourseSearchInputBean().setTextInput(courseInput);
	}
	
	/*
	 * pass in sorting option to instruct CourseHandler on how to sort
	 */
	public java.lang.String sortColumnBy()
	{
		// SORT_BY must be an integer string. A missing or non-numeric value throws
		// NumberFormatException.
		int sortOption = (new Integer((String)requestParam.get(SORT_BY))).intValue();
		return getCourseHandler().sortColumnBy(sortOption);
	}

	/**
	 * @return Returns the inputSize.
	 */
	public int getInputSize() {
		return inputSize;
	}
	/**
	 * @return Returns the numCoursesFound.
	 */
	public int getNumCoursesFound() {
		// The count is worked out from the current search results. The value stored by
		// setNumCoursesFound is never read here.
		if (getSearch().getCourseList()!= null)
			return getSearch().getCourseList().size();
		else
			return 0;
	}
	/**
	 * @param numCoursesFound The numCoursesFound to set.
	 */
	public void setNumCoursesFound(int numCoursesFound) {
		this.numCoursesFound = numCoursesFound;
	}
	
	protected HtmlMessages getMsgInfo() {
		if (msgInfo == null) {
			msgInfo = (HtmlMessages) findComponentInRoot("msgInfo");
		}
		return msgInfo;		
	}


	
	private HtmlInputHidden getHiddenCourseObj() {
		if (hiddenCourseObj == null) {
			hiddenCourseObj = (HtmlInputHidden) findComponentInRoot("hiddenCourseObj");
		}
		return hiddenCourseObj;
	}
	
	public AdvancedSearchByCourse getAdvCourseSearchBean() {
		if (advCourseSearchBean == null) {
			advCourseSearchBean = (AdvancedSearchByCourse) getFacesContext().getApplication()
					.createValueBinding("#{pc_AdvancedSearchByCourse}").getValue(getFacesContext());
		}
		return advCourseSearchBean;
	}

	public HtmlDataTable getTblSearchCourseResults() {
		if (tblSearchCourseResults == null) {
			tblSearchCourseResults = (HtmlDataTable) findComponentInRoot("tblSearchCourseResults");
		}
		return tblSearchCourseResults;
	}
	
	/*
	 * This method is used to send the translated String to the Category drop down menu.
	 */
	public String getCourseCatTranslated(){
		// A null or unrecognized category gives an empty string, which appears as an empty label.
		String s = "";
		String category = getCourseSearchInputBean().getCategory();
		
		if(category != null){
		
			if(category.equals("any")){
				s = (String)(getResource().getObject("allAttributes"));
			} else if(category.equals("cName")){
				s = (String)(getResource().getObject("courseName"));
			} else if(category.equals("cNumber")){
				s = (String)(getResource().getObject("courseId"));
			} else if(category.equals("currName")){
				s = (String)(getResource().getObject("currName"));
			} else if (category.equals("currId")) {
				s = (String)(getResource().getObject("currId"));
			} else if(category.equals("certName")){
				s = (String)(getResource().getObject("certName"));
			} else if (category.equals("certId")) {
				s = (String)(getResource().getObject("certId"));
			}
		}
		
		return s;
	}
	
	protected SearchInputBean getCourseSearchInputBean() {
		if (courseSearchInputBean == null) {
			FacesContext context = getFacesContext();
			courseSearchInputBean = (SearchInputBean) (context.getApplication().createValueBinding(
					"#{courseSearchInputBean}").getValue(
					context));
		}
		return courseSearchInputBean;
	}
	
	private java.lang.String getNameSpace() {
		return "";
	}
	
	private ResourceBundle getResource(){
		if(resource == null){
			// The bundle is cached on first use, so it keeps the locale from that first load.
			resource = ResourceBundle.getBundle(RESOURCE_NAME, this.getLocale());
		}
		
		return resource;
	}
}
