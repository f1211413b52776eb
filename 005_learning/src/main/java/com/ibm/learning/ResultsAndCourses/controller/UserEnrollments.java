package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.learning.ResultsAndCourses.utils.LoggingConstants;
import com.ibm.learning.ResultsAndCourses.utils.ResultsAndCoursesUtils;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.portal.util.JspService;
import com.ibm.learning.test.model.ConfirmUserBean;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.CourseHandler;
import com.ibm.learning.test.model.FilterCourse;
import com.ibm.learning.test.model.FilterCriteria;
import com.ibm.learning.test.model.SearchBean;
import com.ibm.learning.test.model.UserBean;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledCertificate;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledCourse;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledCurriculum;
import com.ibm.workplace.learning.lms.data.enrollment.UnEnrollmentError;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegateFactory;
import com.ibm.workplace.learning.lms.workspace.WaitListServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.WaitListServiceDelegateFactory;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.application.FacesMessage;
import javax.faces.component.html.HtmlInputHidden;
import javax.faces.component.html.HtmlMessages;
import javax.faces.model.DataModel;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;

/* 
 * Class           : UserEnrollments.java
 * Description     : This is a view backing bean for unenrollments view.
 */
public class UserEnrollments extends LearningPageCodeBase {

	private boolean showSearchByCCC = true;
    
    private CourseBean rowData; 
    
    private SearchBean search;
    private UserBean user;
    private String input, cat;
    
    private CourseHandler enrCourseHandler;
    
    private boolean showResults = true;
    
    private HtmlInputHidden enrollsCourse;
	private final static String PANEL_ID = "2"; 
    //Panels
    private final static String PANEL = "showPanel";
        
    
    private final static String ENROLLS = "userEnrolls";
    private final static String COURSE_DETAILS = "courseDetails";
    private final static String CURRICULUM_DETAILS = "currDetails";
    private final static String CERTIFICATE_DETAILS = "certDetails";
    private final static String UNENROLL_CONF = "unenrollConf";
    private final static String TOWAITLIST_CONF = "toWaitlistConf";
    private final static String VIEW = "changeUserEnrollsView"; 
    private final static String HIDDEN_COURSES = "enrollsCourse";
    private final static String UNENROLL_LIST = "unenrollList";
    
    private final static String CONFIRM_UNENROLL_FOR = "confirmUnEnrollFor";	
	private final static String TAB_VIEW = "tabView";
	
	private final static String TABLE_ID = "table_courseEnrolls";
    private final static String NUM_ROWS = "numRows";
    private final static String SORT_BY = "sortBy";
    private final static String CONFIRM_APPROVE_FOR = "confirmApproveFor";
	public static final String TYPE_APPROVAL_REQUIRED = "TYPE_APPROVAL_REQUIRED";
    public static final String RESOURCE_BUNDLE = "nls.ResultsAndCoursePortletResource";
    
    private final static String USER = "user";
    
    private int inputSize = 50;
    
    private FilterCriteria filterCriteria;

    private List enrollments;

    private boolean noFilterResults;  
    
    private HtmlInputHidden enrollsCourseId;
    /**
     * Error messages.
     */                
	protected HtmlMessages  msgInfo;

    private static final Logger LOGGER = Logger.getLogger(UserEnrollments.class.getName(),
            LoggingConstants.LOGGING_RESOURCE);

    /**
     * Creates a new instance of UserEnrollments
     */
    public UserEnrollments() { 
    }
    
    /**
     * Gets the flag showSearchByCCC.
     * @return true if the search panel is to be shown else false
     */
    public boolean isShowSearchByCCC() {
        return showSearchByCCC;
    }

    /**
     * Sets the bean SearchBean
     * @param search
     */
    public void setSearch(SearchBean search) {
        this.search = search;
    }

    /**
     * Sets the bean UserBean
     * @param user
     */
    public void setUser(UserBean user) {
        this.user = user;
    }
    
    /**
     * Gets the search category.
     * @return
     */
    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public boolean isShowResults() {
        return showResults;
    }

    /**
     * Gets the model of courses for a user
     * @return DataModel
     */
    public DataModel getModel() {
        // Runs a new search on every call before handing the results to the handler.
        search.searchCoursesForUser(user);  
        getEnrCourseHandler().setCourses(search.getCourseList());
        return getEnrCourseHandler().getModel();
    }
    
    
    /**
     * Gets the sorted model of courses for a user
     * @return DataModel
     */
    public DataModel getSortedModel() {
	    // The filter is applied first. When it is active it has already loaded the filtered list
	    // into the handler, and only otherwise is the full cached list used.
	    if(!filterUserEnrollments()){
	    	getEnrCourseHandler().setCourses(getEnrollments());
	    } 
	    return getEnrCourseHandler().getSortedModel();
	}
    
    public int getNoOfRows() {
        return getEnrCourseHandler().getNoOfRows();
	}
	
	public int getFirstRowIndex() {
		return getEnrCourseHandler().getFirstRowIndex();
	}
     
	 /**
     * @return CourseHandler
     */
    protected CourseHandler getEnrCourseHandler() {
        if(enrCourseHandler == null) {
            // Created lazily from the managed bean, with a collator for the current locale so that
            // sorting follows locale rules.
            enrCourseHandler = (CourseHandler) getFacesContext().getApplication().createValueBinding("#{enrCourseHandler}")
            .getValue(getFacesContext());
            enrCourseHandler.setColl(Collator.getInstance(getLocale()));
        }
        return enrCourseHandler;
    }
    
    /**
     * @return CourseBean the current row
     */
    public CourseBean getRowData() {
        return rowData;
    }

    /**
     * Sets the data to the current row
     * @param rowData A Course Bean
     */
    public void setRowData(CourseBean rowData) {
        this.rowData = rowData;
    }
       
    /**
     * Invoked when the link to display the search panel is clicked
     */
    public String searchByCCC() {
        // The flag is toggled only when the panel is hidden, so this call never hides it.
        if(!showSearchByCCC){
        	showSearchByCCC = !showSearchByCCC;
        }
        return "";
    }
    
    /**
     * Invoked when the link to hide the search panel is clicked.
     * Refresh view is called because of the scroller at the bottom of the 
     * table.
     */
    public String hideSearchByCCC() {
    	// The flag is toggled only when the panel is shown, so repeated clicks leave it hidden.
    	// The view is still refreshed so the scroller stays in place.
    	if(showSearchByCCC){
    		showSearchByCCC = !showSearchByCCC;
    	}
    	refreshView(ENROLLS);
        return "";
    }
    
    
    /**
     * Invoked from the filter category drop down having a valid selection
     * @return
     */
    public String showCourses() {
        filterUserEnrollments();
        refreshView(ENROLLS);

        return "";
    }
    /**
     * Filter the user enrollments  
     * @return <code> true </code> if filter input is not blank else <code>false</code>
     * 
     */
    private boolean filterUserEnrollments() {

        String input = getFilterCriteria().getInput();
        String category = getFilterCriteria().getCategory();

        if ((input == null) || (input.length() == 0)) {
            // A null or empty filter input means no filter, so the caller falls back to the cached
            // full list of enrollments.
            return false;
        } else {
            FilterCourse fc = new FilterCourse();
            // Filters a fresh list from the service rather than the cached one, so each filter
            // sees current enrollments.
            ArrayList filteredList = fc.filter((ArrayList) getAllEnrollments(), input, category);
            getEnrCourseHandler().setCourses(filteredList);
            // The flag is only ever set here, when a non-blank filter matches nothing; this method
            // never clears it.
            if (filteredList.size() == 0) {
                noFilterResults = true;
            }
            return true;
        }
    }
    /**
     * @return the flag noFilterResults. 
     */
    public boolean isNoFilterResults() {
        return this.noFilterResults;
    }
    /**
     * @return All enrollments for the user.
     */
    public List getEnrollments() {
        // Loaded once per bean and cached, so later calls do not reach the service again. The
        // filter path reloads on its own.
        if (enrollments == null) {
            enrollments = getAllEnrollments();
        }
        return enrollments;
    }

    /**
     * Call the delegate class to the get the enrollments for a user
     * @return a list of enrollments for the Courses Bean
     */
    public List getAllEnrollments() {
        List enrollments = new ArrayList();
        String courseOid = "";
        String packageName = "";
        String catalogId = "";

        ResultsAndCoursesUtils myUtils = new ResultsAndCoursesUtils(getLocale());
        EnrollmentServiceDelegate esd = (EnrollmentServiceDelegate) EnrollmentServiceDelegateFactory.INSTANCE.create();
        
        try {
        	EnrolledCourse[] enrolledCourses = null;
        	//Users with enroll permissions see all enrolled courses, others only those of the instructor
            boolean hasEditCoursePemission = JspService.getInstance().getPermission("Enroll_User,Enroll_Approvals", "true");
            if(hasEditCoursePemission) {
            	// The two service calls take the locale and the user title in opposite argument
            	// orders.
            	enrolledCourses = esd.getEnrolledCoursesForUser(getLocale().toString(), user.getMTitle());
			} else {
				enrolledCourses = esd.getEnrolledCoursesForUserByInstructor(user.getMTitle(), getLocale().toString());
			}
            
            if (enrolledCourses != null) {
                for (int i = 0; i < enrolledCourses.length; i++) {
                    if (enrolledCourses[i] != null) {

                        courseOid = enrolledCourses[i].getOfferingOid();
                        // An offering oid takes precedence, and the catalog entry oid is used when
                        // there is no offering. A "-" is stored only when both are null.
                        if(courseOid == null){
                            courseOid = enrolledCourses[i].getCatalogEntryOid();
                        }
                        packageName = enrolledCourses[i].getTitle();
                        catalogId = enrolledCourses[i].getCode();
                        if (courseOid == null)
                            courseOid = "-";
                        if (packageName == null)
                            packageName = "-";
                        if (catalogId == null)
                            catalogId = "-";
                        
                        // The course type must be a numeric string, or parseInt throws a
                        // NumberFormatException, which is not caught here.
                        int type = Integer.parseInt(enrolledCourses[i].getCourseType());
                        
                        CourseBean temp = new CourseBean(courseOid,
                                packageName, catalogId, myUtils.convertCourseTypeIntoResourceName(type), "", "", "");
                        temp.setCourseTypeInt(type);

                        enrollments.add(temp);
                    }//end if
                }//end for
            }//end if
            
            if(hasEditCoursePemission){
            	
                EnrolledCertificate[] enrolledCertificates = esd.getEnrolledCertificatesForUser(getLocale()
                .toString(), user.getMTitle());
	            if (enrolledCertificates != null) {
	                for (int i = 0; i < enrolledCertificates.length; i++) {
	                    if (enrolledCertificates[i] != null) {
	                        courseOid = enrolledCertificates[i].getCatalogEntryOid();
	                        packageName = enrolledCertificates[i].getTitle();
	                        catalogId = enrolledCertificates[i].getCode();
	                        if (courseOid == null)
	                            courseOid = "-";
	                        if (packageName == null)
	                            packageName = "-";
	                        if (catalogId == null)
	                            catalogId = "-";
	                        // Certificates always get type 1, which courseDetailsAction maps to
	                        // the certificate details view.
	                        CourseBean temp = new CourseBean(courseOid,
	                                packageName, catalogId, myUtils.convertCourseTypeIntoResourceName(1), "", "", "");
	                        temp.setCourseTypeInt(1);
	                        enrollments.add(temp);
	                    }//end if
	                }//end for
	            }//end if
	            
	            EnrolledCurriculum[] enrolledCurriculums = esd.getEnrolledCurriculumsForUser(getLocale()
                .toString(), user.getMTitle());
	            if (enrolledCurriculums != null) {
	                for (int i = 0; i < enrolledCurriculums.length; i++) {
	                    if (enrolledCurriculums[i] != null) {
	                        courseOid = enrolledCurriculums[i].getCatalogEntryOid();
	                        packageName = enrolledCurriculums[i].getTitle();
	                        catalogId = enrolledCurriculums[i].getCode();
	                        if (courseOid == null)
	                            courseOid = "-";
	                        if (packageName == null)
	                            packageName = "-";
	                        if (catalogId == null)
	                            catalogId = "-";
	                        // Curriculums always get type 0, which courseDetailsAction maps to the
	                        // curriculum details view.
	                        CourseBean temp = new CourseBean(courseOid,
	                                packageName, catalogId, myUtils.convertCourseTypeIntoResourceName(0), "", "", "");
	                        temp.setCourseTypeInt(0);
	                        enrollments.add(temp);
	                    }//end if
	                }//end for
	            }//end if
            }
        } catch (LmsSecurityException e) {
            e.printStackTrace();
        } catch (LmsServiceException e) {
            e.printStackTrace();
        } 
        
        return enrollments;
    }
    
    
    
    public String clearFilterAction() {
        // The input is cleared on the cached criteria bean, and then the managed bean binding
        // itself is set to null.
        getFilterCriteria().setInput(null);
        setFilterCriteria(null);
        refreshView(ENROLLS);
        return "";
    }
    
    /**
     * Invoked when the selection of the number of rows to be displayed varies.
     * @return
     */
    public String showNoOfCourseRows(){
    	// The request parameter must be an integer string. A value of -1 means show all rows. For
    	// example, with 37 rows the page size becomes 37 and the display restarts at row 0.
    	int noOfRows = new Integer((String)requestParam.get(NUM_ROWS)).intValue();

        CourseHandler chandler = getEnrCourseHandler();
        
            if(noOfRows == -1){
                chandler.setNoOfRows(chandler.getModel().getRowCount());
                //show all rows start on the first row
                chandler.setFirstRowIndex(0);
            }
            else{
                chandler.setNoOfRows(noOfRows);                                
                // For a fixed page size the first row shown stays at the model's current row
                // index.
                chandler.setFirstRowIndex(chandler.getModel().getRowIndex());
            }
            refreshView(ENROLLS);
        return "";
    }
    
    /**
     * Sort the column by certain attributes
     * @return
     */
     
    public String sortColumnBy(){
        // The sort type code is parsed from the request and handed to the handler as is. A
        // non-numeric value throws a NumberFormatException.
        int sortType = new Integer((String)requestParam.get(SORT_BY)).intValue();
        getEnrCourseHandler().sortColumnBy(sortType);
        refreshView(ENROLLS);
    
        return "";
    }
    
    /**
     * Invoked from a command button to display the search panel.
     * @return
     */
    public String enableSearchByCCC(){ 
    	// Same guard as searchByCCC, with a view refresh for the command button.
    	if(!showSearchByCCC){
    		showSearchByCCC = !showSearchByCCC;
    	}
    	refreshView(ENROLLS);
		return "";
    }
    /**
     * @return
     */
    public boolean isScrollPreviousDisabled() {
        return getEnrCourseHandler().isScrollPreviousDisabled();
    }
    /**
     * @return
     */
    public boolean isScrollNextDisabled() {
        return getEnrCourseHandler().isScrollNextDisabled();
    }
    /**
     * @return
     */
    public boolean isScrollLastDisabled() {
        return getEnrCourseHandler().isScrollLastDisabled();
    }
    /**
     * @return
     */
    public boolean isScrollFirstDisabled() {
        return getEnrCourseHandler().isScrollFirstDisabled();
    }
    /**
     * Invoked when the scroll bar link first is pressed
     * @return
     */
    public String scrollFirst(){
        // The view is refreshed before scrolling so the table panel stays selected. The handler's
        // return value becomes the navigation outcome.
        refreshView(ENROLLS);
        return getEnrCourseHandler().scrollFirst();
    }

    /**
     * Invoked when the scroll bar link last is pressed
     * @return
     */
    public String scrollLast(){
        refreshView(ENROLLS);
        return getEnrCourseHandler().scrollLast();
    }
    
    /**
     * Invoked when the scroll bar link next is pressed
     * @return
     */
    public String scrollNext() {
        refreshView(ENROLLS);
        return getEnrCourseHandler().scrollNext();
    }
    /**
     * Invoked when the scroll bar link previous is pressed
     * @return
     */
    public String scrollPrevious() {
        refreshView(ENROLLS);
        return getEnrCourseHandler().scrollPrevious();
    }
    
    /**
     * UnEnrolls the user from the Course selected
     * Invoked from the linked command button 'UnEnroll' in one of the rows 
     * listing the enrollments
     * @return
     */
    public String unenrollAction() {
    	
    	//Inital value of the two managed beans should be null.
    	getFacesContext().getApplication().createValueBinding("#{unenrollConfirmUserBeanList}").
		setValue(getFacesContext(), null); 
    	// Both result lists are reset before unenrolling, so a list left from an earlier action is
    	// not shown with this result.
    	getFacesContext().getApplication().createValueBinding("#{unenrollErrorConfirmUserBeanList}").
		setValue(getFacesContext(), null);

    	//unenroll user here and show the appropriate message 
    	String courseId = (String) getHiddenEnrolls().getValue();
        
        Iterator iter = getEnrCourseHandler().getCourses().iterator();
        CourseBean temp = null;
        while(iter.hasNext()) {
            temp = (CourseBean) iter.next();
            // Matches on the course number from the hidden field, ignoring case. When nothing
            // matches, no course is unenrolled.
            if(temp.getMCourseNumber().equalsIgnoreCase(courseId)) {
            getFacesContext().getApplication().createValueBinding("#{course}").
            setValue(getFacesContext(), temp);
            break;
            }
        }

        if (temp == null || !temp.getMCourseNumber().equalsIgnoreCase(courseId)) {
            refreshView(ENROLLS);
            return "";
        }

        boolean approvalReq = false;
        ConfirmUserBean confirmUser = null;
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.log(Level.FINE, LoggingConstants.VERIFY_PARAMS_2,
            		new Object[] {temp.getMCourseOid(), user.getMTitle(),
                            new Boolean(approvalReq)});
        }

        try {
        	EnrollmentServiceDelegate esd = (EnrollmentServiceDelegate) EnrollmentServiceDelegateFactory.INSTANCE.create();
            UnEnrollmentError[] error_array = esd.unEnrollUsers(temp.getMCourseOid(),
                    new String[] {user.getMTitle()}, approvalReq).getErrors();
            
            // Build the confirmation bean with the error message, if any
            if (error_array != null) {
            	ResourceBundle rb_res =
                    ResourceBundle.getBundle(RESOURCE_BUNDLE);
                // Only the first error returned is read, even if the service reports several.
                String errorMessage = error_array[0].getErrorType().getValue();
                // Only these two error types produce a confirmation bean here. For any other type
                // an unknown-error bean is built after the try.
                if ( errorMessage.equals("TYPE_APPROVAL_REQUIRED") ) {
                	errorMessage = (String)rb_res.getObject("TYPE_APPROVAL_REQUIRED");
                    confirmUser = new ConfirmUserBean(user.getMFullName(),
                            user.getMTitle(), true,
                            errorMessage);
                }
                else if ( errorMessage.equals("TYPE_UNKNOWN") )
                {
                	errorMessage = (String)rb_res.getObject("TYPE_UNKNOWN");
                    confirmUser = new ConfirmUserBean(user.getMFullName(),
                            user.getMTitle(), true, errorMessage);
                }

            } else {
            	
                // No errors means the unenrollment succeeded, so a bean with an empty message and
                // no error flag is built.
                confirmUser = new ConfirmUserBean(user.getMFullName(),
                        user.getMTitle(), "");
            }

        } catch (LmsSecurityException e) {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
        } catch (LmsServiceException e) {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
        } catch (Throwable t) {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, t);
        }
        
        if (confirmUser == null) {
            confirmUser = new ConfirmUserBean(user.getMFullName(), user.getMTitle(), true,
                    (String) ResourceBundle.getBundle(RESOURCE_BUNDLE).getObject("TYPE_UNKNOWN"));
        }
        ArrayList list = new ArrayList();
        list.add(confirmUser);
        // The bean is placed in the error list or the success list according to its error flag,
        // and the other list stays null from the reset above.
        if(confirmUser.isHasError()){
        	
        	getFacesContext().getApplication().createValueBinding("#{unenrollErrorConfirmUserBeanList}").
    		setValue(getFacesContext(), list); 
        }else{
            getFacesContext().getApplication().createValueBinding("#{unenrollConfirmUserBeanList}").
    		setValue(getFacesContext(), list); 
        }
        getFacesContext().getApplication().createValueBinding("#{course}").
        setValue(getFacesContext(), temp);
        requestScope.put(UNENROLL_LIST, user.getMUserId());        
        requestScope.put(TAB_VIEW, VIEW);
        
        // The filter is cleared so that the enrollments view shows the full list again after the
        // confirmation.
        this.getFilterCriteria().setCategory(null);
        this.getFilterCriteria().setInput(null);
        requestScope.put(CONFIRM_APPROVE_FOR, USER);
        refreshView(UNENROLL_CONF);
        return "";
        
	}

    /**
     * Attempts to unenroll a Course Bean in the database.
     * If an error is returned displays it in the request panel.
     * @param cb
     * @return false if the unenroll call returned an error, else true
     */
    public boolean removeFromDb(CourseBean cb, boolean approvalReq) {
        if (LOGGER.isLoggable(Level.FINE))
        {
            LOGGER.log(Level.FINE,
            			LoggingConstants.VERIFY_PARAMS_2,
            			new Object[] { user.getMTitle(),
            					cb.getMCourseOid(),
            					new Boolean(approvalReq) });
        }
        
	    //This code calls out to unenroll using the course and user information that is passed in      
	    try { 
	    	EnrollmentServiceDelegate esd = (EnrollmentServiceDelegate) EnrollmentServiceDelegateFactory.INSTANCE.create(); 
	    	// Called with a single user and the given approval flag.
	    	UnEnrollmentError[] error_array = esd.unEnrollUsers (cb.getMCourseOid(), new String[] 
                {user.getMTitle()}, approvalReq).getErrors();
	    	
	    	//display the error message returned from unenroll call.
	    	if (error_array != null) {
                // Only the first error is shown. A TYPE_APPROVAL_REQUIRED code is translated
                // through the resource bundle, and any other code is shown as its raw value.
                String errorMessage = error_array[0].getErrorType().getValue();
                
                if ( errorMessage.equals("TYPE_APPROVAL_REQUIRED") ) {
                    ResourceBundle resBud = ResourceBundle.getBundle(RESOURCE_BUNDLE);
                	errorMessage = (String)resBud.getObject("TYPE_APPROVAL_REQUIRED");
                }
        		
        	    FacesMessage fMessage = new FacesMessage(errorMessage); 
        	    facesContext.addMessage(getMsgInfo().getClientId(facesContext), fMessage);  
        	    refreshView(ENROLLS);
	    		// False is returned only when the service reports an error. Exceptions are logged
	    		// and return true, so the caller goes ahead as if the removal had succeeded.
	    		return false;
	    	}else {
	    		return true;
	    	}
        } catch (LmsSecurityException e) {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
            return true;
        } catch (LmsServiceException e) {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
            return true;
        } catch (Throwable t) {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, t);
            return true;
        }        
    }
    
     
     /**
     * Invoked from the anchor link to view the details of the Course Clicked
     */
	public String courseDetailsAction() {
        String courseOid = (String) getEnrollsCourseId().getValue();
        
        Iterator iter = getEnrCourseHandler().getCourses().iterator();
        CourseBean temp = null;
        while(iter.hasNext()) {
            temp = (CourseBean)iter.next();
            // The match here is case-sensitive, unlike the unenroll and wait-list lookups. If
            // nothing matches, the last row is used.
            if(temp.getMCourseNumber().equals(courseOid)) {
                break;
            }
        }

        setCourse(temp);
        requestScope.put(PANEL, PANEL_ID);
        // Type 0 is a curriculum, type 1 a certificate, and any other type is a course. These
        // match the types set in getAllEnrollments.
        if(temp.getCourseTypeInt() == 0 ) {
            requestScope.put(VIEW, CURRICULUM_DETAILS);            
        } else {
            if(temp.getCourseTypeInt() == 1 ) {
                requestScope.put(VIEW, CERTIFICATE_DETAILS);
            } else {
                requestScope.put(VIEW, COURSE_DETAILS);
            }
        }
        
        return "";
    }
    
    /**
     * Invoked from the linked command button 'Move to Wait List'.
     * @return
     */
    public String moveToWaitlistAction() {
        String courseOid = (String) getHiddenEnrolls().getValue();
        Iterator iter = getEnrCourseHandler().getCourses().iterator();
        CourseBean temp = null;
        while(iter.hasNext()){
            temp = (CourseBean) iter.next();
            if(temp.getMCourseNumber().equalsIgnoreCase(courseOid)){
            	getFacesContext().getApplication().createValueBinding("#{course}").
                setValue(getFacesContext(), temp); 
            	break;
            } 
        }
        
        // The user is unenrolled with approval required before being added to the wait list.
        boolean approvalReq = true;
        // If the service reports an error, the message is already queued and the enrollments view
        // refreshed by removeFromDb, so the wait-list step is skipped.
        if(!removeFromDb(temp, approvalReq)) {
            return "";
        }
        
        try {
            //Add the user to the wait list of the course
    	 	WaitListServiceDelegate wsd = (WaitListServiceDelegate) WaitListServiceDelegateFactory.INSTANCE.create();
    	 	// Failures when adding to the wait list are only printed. The confirmation below is
    	 	// built either way.
    	 	wsd.addUserToWaitLists(user.getMTitle(), new String[]{temp.getMCourseOid()});	
        } catch (LmsSecurityException e) {
            e.printStackTrace();
        } catch (LmsServiceException e) {
            e.printStackTrace();
        } catch (Throwable t) {
        	t.printStackTrace(); 
        }
        
        ArrayList list = new ArrayList();
        list.add(new ConfirmUserBean(user.getMFullName(), user.getMTitle(), temp.getMCourseLocation()));
        getFacesContext().getApplication().createValueBinding("#{addedUsersToWaitlist}").
        		setValue(getFacesContext(), list); 
        getFacesContext().getApplication().createValueBinding("#{course}").
        setValue(getFacesContext(), temp);
        
        this.getFilterCriteria().setCategory(null);
        this.getFilterCriteria().setInput(null);
        requestScope.put(CONFIRM_APPROVE_FOR, USER);
        refreshView(TOWAITLIST_CONF);
        
        return "";
    }
    
    /**
     * Shows the enrollments panel and stores the given view in the portlet session.
     * @param panelId
     */
	private void refreshView(String panelId) {
		// Every refresh forces the enrollments panel to be the one shown, whatever view is chosen
		// below.
		requestScope.put(PANEL, PANEL_ID);
    	PortletSession ps = (PortletSession)((ActionRequest)(getFacesContext().getExternalContext().getRequest())).getPortletSession();
    	// The view is written only when the session holds no attribute named after the panel id. A
    	// panel id already stored as a session attribute therefore leaves the current view
    	// unchanged.
    	if (ps.getAttribute(panelId) == null) { 
    		ps.setAttribute(VIEW, panelId);
    	}         
    }
    /**
     * Removes the bean from the list model.
     */
	private void physicalRemove(CourseBean bean){
    	 List list = getEnrCourseHandler().getCourses();
    	 // Only a bean that is present is removed, and the list is handed back to the handler
    	 // afterwards.
    	 if (list.contains(bean)) {
			list.remove(bean);
		}
    	 getEnrCourseHandler().setCourses(list);  	
    }
    
    
    /**
     * @return the hidden field holding the selected course number
     */
    private HtmlInputHidden getHiddenEnrolls(){
        if(enrollsCourse == null) {
            // The hidden field is looked up once in the view root and then cached for the life of
            // this bean.
            enrollsCourse = (HtmlInputHidden)findComponentInRoot(HIDDEN_COURSES);
        }
        return enrollsCourse;
    }
    
    
    public int getInputSize() {
        return inputSize;
    }
        
    private FilterCriteria getFilterCriteria() {
        if (filterCriteria == null) {
            // Looked up lazily and cached in this bean. Later changes to the binding, such as the
            // reset in clearFilterAction, do not replace the cached instance.
            filterCriteria = (FilterCriteria) getFacesContext().getApplication().createValueBinding("#{pc_FilterCriteria4}").
            getValue(getFacesContext());
            }
        return filterCriteria;
    }
    
    private void setFilterCriteria(FilterCriteria filterCriteria) {
        getFacesContext().getApplication().createValueBinding("#{pc_FilterCriteria4}").
        setValue(getFacesContext(), filterCriteria);
    }
    
    /**
     * @return the hidden field holding the course number whose details are shown
     */
    private HtmlInputHidden getEnrollsCourseId() {
        if (enrollsCourseId == null) {
            // The hidden field is looked up by its id in the view root the first time and then
            // cached.
            enrollsCourseId = (HtmlInputHidden) findComponentInRoot("enrollsCourseId");
            }
        return enrollsCourseId;
    }
    
    /**
     * Invoked to update the Course Bean to be displayed in the details page.
     */
    protected void setCourse(CourseBean course) {
        getFacesContext().getApplication().createValueBinding("#{course}").
        setValue(getFacesContext(), course); 
    }
    
    /**
     * @return The msgInfo.
     */
    protected HtmlMessages getMsgInfo() {     
    	if (msgInfo == null) {
    		// Looked up by its id in the view root the first time and then cached. removeFromDb
    		// posts its error messages under this component's client id.
    		msgInfo = (HtmlMessages)findComponentInRoot("msgInfo");
    	}
        return msgInfo;
    } 
}
