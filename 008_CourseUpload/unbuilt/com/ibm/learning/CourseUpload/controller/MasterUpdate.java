/*
 * Backs a page that searches course masters in the course catalog, pages and sorts the results,
 * and applies a package update to a chosen master. A search builds a catalog request from the
 * typed text and selected category, turns each hit into a MasterBean with a localized type label,
 * and hands the list to a MasterHandler resolved from the faces context, which owns the data
 * model, sorting and row window. Search, sort, row-count and scroll actions first call
 * refreshView, which flags the request and copies the selected update type into request scope.
 * continueMasterUpdateAction passes the PackageBean values and the hidden master number to the
 * utility service's applyUpdate and returns the continue outcome only when that call succeeds. The
 * handler, package bean, page components and resource bundle are each looked up once and kept in
 * fields.
 */
package com.ibm.learning.CourseUpload.controller;

import com.ibm.learning.CourseUpload.bean.MasterBean;
import com.ibm.learning.CourseUpload.bean.MasterHandler;
import com.ibm.learning.CourseUpload.bean.PackageBean;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.Utils.LoggingConstants;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchRequest;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchRequestCriteria;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchResponse;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchResponseBean;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegateFactory;
import com.ibm.workplace.learning.lms.workspace.UtilityServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.UtilityServiceDelegateFactory;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.component.html.HtmlInputHidden;
import javax.faces.component.html.HtmlSelectOneMenu;
import javax.faces.model.DataModel;

public class MasterUpdate extends LearningPageCodeBase {
    // For the Search tools
    private String courseInput;

    private String courseCat;

    private int numMastersFound;

    /**
     * This flag is held per instance of the class, not shared between users.
     */
    private boolean startCourseSearch = false;

    /**
     * Request parameter names and outcomes used by the actions below: numRows and sortBy are read
     * from requestParam, update is the request-scope flag set by refreshView, and continue is the
     * navigation outcome after a successful update.
     */
    private static final String TABLE_ID = "tblSearchCourseResults";

    private static final String NUM_ROWS = "numRows";

    private static final String SORT_BY = "sortBy";

    private static final String UPDATE = "update";

    private static final String CONTINUE = "continue";

    private String courseName;

    private CourseBean courseRow;

    private MasterHandler courseHandler;

    private List masterList;

    private HtmlSelectOneMenu menuSelectType;

    private PackageBean packageBean;

    private static final String RESOURCE_BUNDLE = "nls.CourseUploadPortletResourceWiz";

    /**
     * Resource bundle keys for the localized course type labels chosen in convertTypeToStr.
     */
    public static final String CURRICULUM = "curriculum";

    public static final String LVC = "lvc";

    public static final String SELF_PACED = "selfPaced";

    public static final String BLENDED = "blended";

    public static final String CERTIFICATE = "certificate";

    public static final String PHYSICAL = "physical";

    private HtmlInputHidden hiddenMasterNumber;

    private static final Logger LOGGER = Logger
            .getLogger(MasterUpdate.class.getName(), LoggingConstants.LOGGING_RESOURCE);

    private static final String RESOURCE_NAME = "nls.CourseUploadPortletResourceWiz";

    private ResourceBundle resource;

    public MasterUpdate() {
        super();
    }

    /**
     * Refreshes the stored name from the selected row when one is set; otherwise returns the last
     * stored value, which starts as null.
     */
    public String getCourseName() {
        if (getCourseRow() != null) {
            this.courseName = getCourseRow().getMCourseName();
        }
        return courseName;
    }

    public boolean isStartCourseSearch() {
        return startCourseSearch;
    }

    public List getMasterList() {
        return masterList;
    }

    public void setStartCourseSearch(boolean startSearch) {
        startCourseSearch = startSearch;
    }

    public CourseBean getCourseRow() {
        return courseRow;
    }

    // Show Number of rows - really no. of objects currently displayed in the
    // view
    public String showNoOfCourseRows() {
        // Parsed with new Integer, so a missing or non-numeric numRows parameter throws
        // NumberFormatException before any paging changes.
        int newNoOfRows = new Integer((String) this.requestParam.get(NUM_ROWS))
                .intValue();

        MasterHandler courseHandler = getCourseHandler();
        // The Show All choice sends -1: the window is widened to the full row count and restarted
        // at row 0, so with 37 results the page shows rows 0 through 36.
        if (newNoOfRows == -1) // Show All was pressed
        {
            int numRows = courseHandler.getModel().getRowCount();
            courseHandler.setNoOfRows(numRows);
            courseHandler.setFirstRowIndex(0);
        } else // One of the other no of rows is pressed
        {
            courseHandler.setNoOfRows(newNoOfRows);
            // For a fixed page size the window keeps starting at the model's current row index, so
            // the visible page does not jump back to the top.
            int firstRowIndex = courseHandler.getModel().getRowIndex();
            courseHandler.setFirstRowIndex(firstRowIndex); // Set the first row
        }

        // Refresh the table Data Model
        refreshView(UPDATE);

        return ""; // return to the same page
    }

    protected MasterHandler getCourseHandler() {
        if (this.courseHandler == null) {
            // Resolves the handler through the #{masterHandler} expression only on first use;
            // later calls reuse the same instance.
            this.courseHandler = (MasterHandler) getFacesContext()
            .getApplication().createValueBinding(
            "#{masterHandler}").getValue(getFacesContext());
            
            // The collator is bound to the page locale once, when the handler is first resolved,
            // so later locale changes do not affect it.
            this.courseHandler.setColl(Collator.getInstance(this.getLocale()));
        }
        return this.courseHandler;
    }

    public DataModel getSortedModel() {
        return getCourseHandler().getSortedModel();
    }

    public int firstRowIndex() {
        return getCourseHandler().getFirstRowIndex();
    }

    public int getNoOfRows() {
        return getCourseHandler().getNoOfRows();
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
        int sortBy = new Integer((String) this.requestParam.get(SORT_BY))
                .intValue();

        // Sort the model data
        getCourseHandler().sortColumnBy(sortBy);

        refreshView(UPDATE);
        return "";
    }

    /**
     * Get the number of Course found from a search
     * 
     * @return numCoursesFound
     */
    public int getNumCoursesFound() {
        // A handler with no course list yet counts as zero results instead of failing.
        if (this.getCourseHandler().getCourses() != null) {
            return this.getCourseHandler().getCourses().size();
        } else {
            return 0;
        }
    }

    public int getNumMastersFound() {
        if (this.getCourseHandler().getCourses() == null) {
            return 0;
        } else {
            return this.getCourseHandler().getCourses().size();
        }
    }

    // This method is executed when the Search button is pressed
    public String courseSearchBtnAction() {
        // The search result replaces the handler's whole course list, discarding any earlier
        // results.
        ArrayList masters = searchCourseMasterWebservice(getCourseInput(),
                getCourseCat());
        this.getCourseHandler().setCourses(masters);

        // Once turned on the flag stays on for the life of this object; nothing here turns it off.
        if (!startCourseSearch) // if start search is false, set to true
        {
            startCourseSearch = !startCourseSearch;
        }

        refreshView(UPDATE);

        return "";
    }

    /*
     * 
     * Search Master webservice - Get the result and store it into an Array list
     */
    public ArrayList searchCourseMasterWebservice(String courseInput,
            String courseCat) {
        SearchRequest searchRequest = new SearchRequest();

        ArrayList courseList = new ArrayList(); // Return results

        String name = "";
        String id = "";
        String date = "";
        String dltype = "";

        // The category chooses which catalog field the text is matched against (cName title, cId
        // code, cDesc description, cKeywords keyword, compared case-insensitively), each paired
        // with the same fixed type criterion; any other category leaves the array null and the
        // request goes out without criteria.
        SearchRequestCriteria arrCriteria[] = null;
        
        // Set searchRequestCriteria filter depending on searchType
        if (courseCat.equalsIgnoreCase("cName")) {
            arrCriteria = new SearchRequestCriteria[] {
                    new SearchRequestCriteria(
                            0, "title",
                            courseInput),
                    new SearchRequestCriteria(
                            7, "type", 2), };
        } else if (courseCat.equalsIgnoreCase("cId")) {
            arrCriteria = new SearchRequestCriteria[] {
                    new SearchRequestCriteria(
                            0, "code",
                            courseInput),
                    new SearchRequestCriteria(
                            7, "type", 2), };
        } else if (courseCat.equalsIgnoreCase("cDesc")) {
            arrCriteria = new SearchRequestCriteria[] {
                    new SearchRequestCriteria(
                            0,
                            "description", courseInput),
                    new SearchRequestCriteria(
                            7, "type", 2), };
        } else if (courseCat.equalsIgnoreCase("cKeywords")) {
            arrCriteria = new SearchRequestCriteria[] {
                    new SearchRequestCriteria(
                            0,
                            "keyword", courseInput),
                    new SearchRequestCriteria(
                            7, "type", 2), };
        }
        
        if (arrCriteria != null) {
            searchRequest.setCriteria(arrCriteria);
        }

        // The catalog delegate comes from the factory singleton on every search; no delegate is
        // cached between calls.
        CourseCatalogServiceDelegateFactory courseCatalogServiceFactory = CourseCatalogServiceDelegateFactory.INSTANCE;

        CourseCatalogServiceDelegate courseCatalogService = (CourseCatalogServiceDelegate) courseCatalogServiceFactory
                .create();

        SearchResponse searchResponse = null;
       
        try {
            // Null responses, null result arrays and null entries are skipped, so they produce
            // fewer rows rather than an error.
            searchResponse = courseCatalogService.searchMasters(searchRequest);
            if (searchResponse != null) {
                SearchResponseBean[] searchResponseBeans = searchResponse
                        .getResults();
                if (searchResponseBeans != null) {
                    for (int i = 0; i < searchResponseBeans.length; i++) {
                        if (searchResponseBeans[i] != null) {
                            id = searchResponseBeans[i].getCatalogEntryOid();
                            name = searchResponseBeans[i].getTitle();
                            dltype = searchResponseBeans[i].getCode();
                            // Missing catalog id, title or code are shown as "-" so table cells
                            // are never null; the date column is always passed as an empty string.
                            if (id == null) {
                                id = "-";
                            }
                            if (name == null) {
                                name = "-";
                            }
                            if (dltype == null) {
                                dltype = "-";
                            }
                            // Arguments are the catalog oid, the localized type label, the title,
                            // the code, the empty date and the raw numeric type, in that order.
                            courseList.add(new MasterBean(id,
                                    convertTypeToStr(searchResponseBeans[i]
                                            .getType()), name, dltype, date,
                                    searchResponseBeans[i].getType()));
                        }
                    }
                }
            }
        } catch (LmsSecurityException e) {
            // Each failure is printed and turned into a page error message, and the method still
            // returns the list built so far, which is empty when the call itself failed.
            e.printStackTrace();
            addErrorMessage(e);
        } catch (LmsServiceException e) {
            e.printStackTrace();
            addErrorMessage(e);
        } catch (Throwable e) {
            e.printStackTrace();
            addErrorMessage(e);
        }

        return courseList;
    }

    public String continueMasterUpdateAction() {
        PackageBean packageBean = this.getPackageBean();

        try {
    		UtilityServiceDelegateFactory factory = UtilityServiceDelegateFactory.INSTANCE;
            UtilityServiceDelegate delegate = (UtilityServiceDelegate) factory.create();

    		// The source master comes from the package bean and the target master number from the
    		// hidden field's submitted value; the two flags choose a content-only update and
    		// whether all offerings are updated.
    		delegate.applyUpdate(packageBean.getMasterOid(),(String) this.getHiddenMasterNumber().getValue(),packageBean.isContentOnlyUpdate(), packageBean.isUpdateAllOfferings());

        } catch (LmsSecurityException e) {
            // Errors are logged but not shown on the page; the empty outcome keeps the user on the
            // same view.
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
            return "";
        } catch (LmsServiceException e) {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
            return "";
        } catch (Throwable t) {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, t);
            return "";
        }
        
        return CONTINUE;
    }

    // Scroll through the data table
    public String scrollFirst() {
        // Each scroll action flags the request before delegating, and returns whatever outcome the
        // handler gives for navigation.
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

    private void refreshView(String key) {
        // Puts the update flag and the current string value of the type menu into request scope
        // for the current request.
        requestScope.put(key, "true");
        // Refresh the update type
        requestScope.put("updateType", getMenuSelectType().getValue().toString());
    }
    
    /* returns the element with the id menuSelectType.
     */
    private HtmlSelectOneMenu getMenuSelectType() {
        // Found by id in the view root on first use and then kept, so later calls return that same
        // component instance.
        if (this.menuSelectType == null) {
            this.menuSelectType = (HtmlSelectOneMenu) findComponentInRoot("menuSelectType");
        }
        return this.menuSelectType;
    }
    
    public PackageBean getPackageBean() {
        if (this.packageBean == null) {
            // Resolved through the #{packageBean} expression once and then reused, so changes the
            // update reads come from that same bean.
            this.packageBean = (PackageBean) facesContext
                    .getApplication().createValueBinding("#{packageBean}")
                    .getValue(facesContext);
        }
        return packageBean;
    }

    /** Return courseCat (translated) status value */
    public String getCourseCatTranslated() {
        String courseCatTr = "";

        // Unlike the search, matching here is case-sensitive; a null or unrecognised category
        // yields an empty label.
        if (this.courseCat != null) {
            if (this.courseCat.equals("cName")) {
                courseCatTr = (String) this.getResource().getObject("courseName");
            }
            else if (this.courseCat.equals("cId")) {
                courseCatTr = (String) this.getResource().getObject("courseId");
            }
            else if (this.courseCat.equals("cDesc")) {
                courseCatTr = (String) this.getResource().getObject("courseDesc");
            }
            else if (this.courseCat.equals("cKeywords")) {
                courseCatTr = (String) this.getResource().getObject("keywords");
            }
        }
        return courseCatTr;
    }
    
    /* Convert coursebean type for display in the GUI */
    private String convertTypeToStr(int typeInt) {
        String type = "";
        String typeTr = "";

        //Get the resource bundle from the properties file.
        ResourceBundle resourceBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE, this.getLocale());
        
        // Maps the catalog's numeric type to a bundle key, for example 4 gives lvc and then its
        // localized label.
        switch (typeInt) {
        case 2: // if Self
            type = SELF_PACED;
            break;
        case 4: // if LVC
            type = LVC;
            break;
        case 0: // if CURRICULUM
            type = CURRICULUM;
            break;
        case 5: // if BLENDED
            type = BLENDED;
            break;
        case 1: // if CERTIFICATE
            type = CERTIFICATE;
            break;
        case 3: // if PHYSICAL
            type = PHYSICAL;
            break;
        // Any unrecognised type number is labelled as physical instead of failing.
        default:
            type = PHYSICAL;
            break;
        }
        
        // A key missing from the bundle throws MissingResourceException, which escapes this
        // method.
        typeTr = (String) resourceBundle.getObject(type);
        
        return (typeTr);
    }
    
    private ResourceBundle getResource() {
		// Loaded with the locale in effect on first use and kept, so later locale changes are not
		// picked up.
		if (this.resource == null) {
			this.resource = ResourceBundle
					.getBundle(RESOURCE_NAME, this.getLocale());
		}

		return this.resource;
	}

    protected HtmlInputHidden getHiddenMasterNumber(){
        // Cached after the first lookup by id in the view root, like the type menu.
        if(this.hiddenMasterNumber == null){
            this.hiddenMasterNumber = (HtmlInputHidden) findComponentInRoot("hiddenMasterNumber");
        }
        return this.hiddenMasterNumber;
    }
}
