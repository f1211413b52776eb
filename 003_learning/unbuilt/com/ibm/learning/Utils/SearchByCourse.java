package com.ibm.learning.Utils;

import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.CourseHandler;
import com.ibm.learning.test.model.SearchBean;
import com.ibm.learning.test.model.SearchInputBean;

import java.text.Collator;
import java.util.Date;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.faces.application.Application;
import javax.faces.component.html.HtmlDataTable;
import javax.faces.component.html.HtmlInputHidden;
import javax.faces.component.html.HtmlMessages;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.faces.event.ValueChangeEvent;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;

/**
 * Page code for the search-by-course view; results live in the shared "search" and "courseHandler"
 * beans, so paging and sorting state outlives this instance.
 */
public class SearchByCourse extends LearningPageCodeBase {

    private String courseInput;
    private String courseCat;
    private int numCoursesFound;

    private SearchBean search;
    private CourseBean courseRow;
    private CourseHandler courseHandler;

    private static final String TABLE_ID = "tblSearchCourseResults";
    private static final String NUM_ROWS = "numRows";
    private static final String SORT_BY = "sortBy";
    private int inputSize = 50;

    // Used for determining if a course search has been started
    // Attribute exposed at session level
    private static final String IS_START_COURSE_SEARCH = "isStartCourseSearch";

    // Variables used for course details view
    private static final String COURSE_DETAILS = "courseDetails";
    private static final String CURRICULUM_DETAILS = "currDetails";
    private static final String CERTIFICATE_DETAILS = "certDetails";
    private static final String VIEW = "changeCourseDetailsView";

    protected HtmlMessages msgInfo;
    private HtmlInputHidden hiddenCourseObj;
    private AdvancedSearchByCourse advCourseSearchBean;
    private HtmlDataTable tblSearchCourseResults;

    // Variables used for retreiving labels on the JSP from the resource bundle
    private final static String RESOURCE_NAME = "nls.utilsSearchByCourseResource";
    private ResourceBundle resource;
    private SearchInputBean courseSearchInputBean;
    
    private PortletSession psession;
    
    public SearchByCourse(){
		// The request is a RenderRequest or an ActionRequest depending on the portlet phase; in
		// any other case psession stays null and courseSearchBtnAction would throw.
		Object request = this.getFacesContext().getExternalContext().getRequest();
   		if (request instanceof RenderRequest) {
			psession = ((RenderRequest) request).getPortletSession();
        } else if (request instanceof ActionRequest) {
            psession = ((ActionRequest) request).getPortletSession();
        }
    }

    // /////////////////////////////////////////
    // Public Methods Used For Variable States
    // ////////////////////////////////////////

    // Returns true once a course search has been started
    public boolean isStartCourseSearch() {
        // The flag is absent until the first search, so a missing attribute reads as false rather
        // than failing the unboxing cast.
        if (getHttpSession().getAttribute(IS_START_COURSE_SEARCH) != null)
            return (Boolean) getHttpSession().getAttribute(IS_START_COURSE_SEARCH);
        else
            return false;
    }

    // Returns true for advanced search of courses
    public boolean isStartAdvCourseSearch() {
        return getAdvCourseSearchBean().isStartAdvCourseSearch();
    }

    // Sets whether or not a course search has been started
    public void setStartCourseSearch(boolean isStartCourseSearch) {
        Boolean bStartCourseSearch = new Boolean(isStartCourseSearch);
        getHttpSession().setAttribute(IS_START_COURSE_SEARCH, bStartCourseSearch);
    }

    // Sets whether or not an advanced course search has been started
    public void setStartAdvCourseSearch(boolean isStartAdvCourseSearch) {
        getAdvCourseSearchBean().setStartAdvCourseSearch(isStartAdvCourseSearch);
    }

    // ///////////////////////////////////////////////////
    // Public Methods Used For Retreiving Selected Data
    // ///////////////////////////////////////////////////

    public CourseBean getCourseRow() {
        return courseRow;
    }

    /**
     * Clears previous results and resets the found count, resolving the search bean first if
     * needed.
     */
    public String byCourseSearch() {

        if (getSearch() != null) {
            search.clearAll();
            search.setNumFound(0);
        }

        return "";
    }

    /**
     * Runs a basic search and hands the results to the shared course handler, so the table shows
     * the new list from its first row.
     */
    public String courseSearchBtnAction() {

        // Do the course search
        // Indicate whether to display the number of courses found message
        // association with the search by course action

        getSearch().searchCourse(getCourseSearchInputBean().getTextInput(), getCourseSearchInputBean().getCategory(), getLocale());
        // The handler is given the same list the search bean holds, so getNumCoursesFound and the
        // table agree on the row count.
        getCourseHandler().setCourses(getSearch().getCourseList());

        // Sets the session flag to true only if it was not already set; once started it stays true
        // for the session.
        if (!isStartCourseSearch()) {
            setStartCourseSearch(!isStartCourseSearch());
        }

        // Reset is start advanced course search value
        getAdvCourseSearchBean().setStartAdvCourseSearch(false);
        // Clearing this portlet session attribute, together with the advanced flag, keeps the
        // advanced search panel from showing over basic results.
        psession.setAttribute("showCourseAdvSession", null);
        // Paging restarts at row 0; a stale index from an earlier, longer list could point past
        // the end of the new one.
        getCourseHandler().setFirstRowIndex(0);

        return "";

    }

    public void courseSelection(ValueChangeEvent event) {
        // Reads the row the data table is positioned on while the event is processed; outside
        // table iteration getRowData may fail.
        courseRow = (CourseBean) this.getTblSearchCourseResults().getRowData();
    }

    // Number of rows to show per page - set based on the select by the user
    public String showNoOfCourseRows() {

        // The numRows request parameter must be a base-10 integer string; null or other text
        // throws NumberFormatException. -1 means show all rows.
        int numRows = new Integer((String) requestParam.get(NUM_ROWS)).intValue();

        // Get the course handler
        CourseHandler courseHandler = getCourseHandler();

        // Show all rows
        if (numRows == -1) {
            // Page size is set to the whole row count, e.g. 37 results give one page of 37, and
            // the view returns to the first row.
            courseHandler.setNoOfRows(courseHandler.getModel().getRowCount());
            courseHandler.setFirstRowIndex(0);
        }

        // Keep track of the table row index via the model index
        else {
            // Set the number of rows per page
            courseHandler.setNoOfRows(numRows);

            // Keep track of the first row index on the page
            courseHandler.setFirstRowIndex(courseHandler.getModel().getRowIndex());
        }

        return "";
    }

    // Image link for course details page view
    public String courseDetailsAction() {

        // The hidden field carries the OID of the course whose details image was clicked.
        String courseId = (String) getHiddenCourseObj().getValue();

        CourseBean singleCourse = null;

        CourseHandler ch = getCourseHandler();
        Iterator itr = ch.getCourses().iterator();
        // Linear scan by OID; if nothing matches, singleCourse ends as the last course, and an
        // empty list leaves it null, which throws below.
        while (itr.hasNext()) {
            singleCourse = (CourseBean) itr.next();
            if (singleCourse.getMCourseOid().equals(courseId)) {
                break;
            }
        }

        // Publishes the chosen course as the "#{course}" bean for the details view.
        this.setCourse(singleCourse);

        // Course type 0 is a curriculum, 1 is a certification
        if (singleCourse.getCourseTypeInt() == 0) {
            // The VIEW request attribute picks which details panel renders: type 0 gives
            // curriculum, 1 certification, any other value course details.
            requestScope.put(VIEW, CURRICULUM_DETAILS);
        } else if (singleCourse.getCourseTypeInt() == 1) {
            requestScope.put(VIEW, CERTIFICATE_DETAILS);
        } else {
            requestScope.put(VIEW, COURSE_DETAILS);
        }

        return "";
    }

    // ///////////////////////////////////////
    // Protected Methods Used For Retreiving Bean Elements
    // ///////////////////////////////////////

    protected void setCourse(CourseBean singleCourse) {
        FacesContext context = this.getFacesContext();
        Application application = context.getApplication();
        ValueBinding vb = application.createValueBinding("#{course}");
        vb.setValue(context, singleCourse);
    }

    protected SearchBean getSearch() {
        if (search == null) {
            // Resolved once per instance through EL and cached; later calls reuse the same
            // SearchBean.
            search = (SearchBean) getFacesContext().getApplication().createValueBinding("#{search}").getValue(getFacesContext());
        }
        return search;
    }

    protected CourseHandler getCourseHandler() {
        if (courseHandler == null) {
            courseHandler = (CourseHandler) getFacesContext().getApplication().createValueBinding("#{courseHandler}").getValue(
                    getFacesContext());
            // Sorting uses a collator for the current locale so names compare by language rules
            // rather than raw character codes.
            courseHandler.setColl(Collator.getInstance(getLocale()));
        }

        return courseHandler;
    }

    // ///////////////////////////////////////
    // Public Methods Used For Getting Bean Elements
    // //////////////////////////////////////

    public String getCourseCat() {
        return getCourseSearchInputBean().getCategory();
    }

    public void setCourseCat(String value) {
        getCourseSearchInputBean().setCategory(value);
    }

    public String getCourseInput() {
        return getCourseSearchInputBean().getTextInput();
    }

    public void setCourseInput(String value) {
        getCourseSearchInputBean().setTextInput(value);
    }

    // Sort the course list by the requested column
    public String sortColumnBy() {
        // The sortBy parameter must parse as an integer column index, or NumberFormatException is
        // thrown.
        int colIndex = new Integer((String) requestParam.get(SORT_BY)).intValue();
        return getCourseHandler().sortColumnBy(colIndex);
    }

    public int getInputSize() {
        return inputSize;
    }

    public int getNumCoursesFound() {
        // Counts the search bean's current list; numCoursesFound set through the setter is never
        // read here.
        if (this.getSearch().getCourseList() != null)
            return this.getSearch().getCourseList().size();
        else
            return 0;
    }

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

    private String getNameSpace() {
        return "";
    }

    public AdvancedSearchByCourse getAdvCourseSearchBean() {
        if (advCourseSearchBean == null) {
            advCourseSearchBean = (AdvancedSearchByCourse) getFacesContext().getApplication().createValueBinding(
                    "#{pc_AdvancedSearchByCourse}").getValue(getFacesContext());
        }
        return advCourseSearchBean;
    }

    public HtmlDataTable getTblSearchCourseResults() {
        if (tblSearchCourseResults == null) {
            tblSearchCourseResults = (HtmlDataTable) findComponentInRoot(TABLE_ID);
        }
        return tblSearchCourseResults;
    }

    // //////////////////////////////////////////
    //
    // Private Helper Methods Used By Public Methods
    //
    // //////////////////////////////////////////

    private ResourceBundle getResource() {
        if (resource == null) {
            // Loaded once per instance for the locale at first use; a locale change later in the
            // same instance is not picked up.
            resource = ResourceBundle.getBundle(RESOURCE_NAME, getLocale());
        }
        return resource;
    }

    public String getCourseCatTranslated() {

        String translatedString = "";
        String text = getCourseSearchInputBean().getCategory();

        if (text != null) {
            // Maps each category code to its localized label; null or an unknown code gives an
            // empty string.
            if (text.equals("any")) {
                translatedString = (String) getResource().getObject("allAttributes");
            } else if (text.equals("cName")) {
                translatedString = (String) getResource().getObject("courseName");
            } else if (text.equals("cNumber")) {
                translatedString = (String) getResource().getObject("courseId");
            } else if (text.equals("currName")) {
                translatedString = (String) getResource().getObject("currName");
            } else if (text.equals("currId")) {
                translatedString = (String) getResource().getObject("currId");
            } else if (text.equals("certName")) {
                translatedString = (String) getResource().getObject("certName");
            } else if (text.equals("certId")) {
                translatedString = (String) getResource().getObject("certId");
            }
        }

        return translatedString;
    }

    protected SearchInputBean getCourseSearchInputBean() {
        if (this.courseSearchInputBean == null) {
            courseSearchInputBean = (SearchInputBean) getFacesContext().getApplication().createValueBinding("#{courseSearchInputBean}").getValue(getFacesContext());
        }
        return courseSearchInputBean;
    }

    public Date getLocalDate() {
        return new Date();
    }

}
