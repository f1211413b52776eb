/*
 * Lists one user's enrollments and lets the viewer filter, sort, page through and open them for
 * editing or details. getAllEnrollments reads the enrollment service and turns each course, and
 * with results permission each certificate and curriculum, into a CourseBean row. getEnrollments
 * caches that list per instance. getSortedModel hands either the cache or a filtered copy to a
 * shared CourseHandler, which does the sorting and paging. Most actions return an empty outcome
 * and record the panel and view to show in request scope and the portlet session. The edit actions
 * depend on rowData, which rowEvent sets from the table's current row.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.ResultsAndCourses.utils.ResultsAndCoursesUtils;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.portal.util.JspService;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.CourseHandler;
import com.ibm.learning.test.model.FilterCourse;
import com.ibm.learning.test.model.FilterCriteria;
import com.ibm.learning.test.model.ModifyResultsBean;
import com.ibm.learning.test.model.SearchBean;
import com.ibm.learning.test.model.UserBean;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledCertificate;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledCourse;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledCurriculum;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegateFactory;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.component.html.HtmlDataTable;
import javax.faces.component.html.HtmlInputHidden;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.DataModel;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;

/**
 * Page code bean whose state lives only for the instance JSF creates. Anything that must survive a
 * request goes through value bindings or the portlet session.
 */
public class UserResults extends LearningPageCodeBase {
  

  /**
   * Toggled only by searchByCCC and hideSearchByCCC. It starts true, so the search panel is
   * visible until it is hidden.
   */
  private boolean showSearchByCCC = true;
  private CourseBean rowData;
  private SearchBean search;
  private UserBean user;
  private String cat;
  private String input;
  private CourseHandler courseHandler;
  /**
   * Becomes true on the first showCourses call, and no method in this class sets it back to false.
   */
  private boolean showResults = false;
  /**
   * Value written under the PANEL request key by refreshView and courseDetailsAction, so the page
   * renders this panel.
   */
  private static final String PANEL_ID = "1";
  private static final String PANEL = "showPanel";           // request scope
  private static final String RESULTS = "userResults";       // session scope
  private static final String EDIT_RESULTS = "editResults";  // session scope
  private static final String EDIT_ACTIVITIES = "activityResultsUser";
  private static final String COURSE_DETAILS = "courseDetails";
  private static final String CURRICULUM_DETAILS = "currDetails";
  private static final String CERTIFICATE_DETAILS = "certDetails";
  private static final String ONE_USER = "oneUser";   // session attributes
  private static final String ACTIVITY_RESULTS = "activityResults";
  private static final String ALL_USERS = "allUsers";
  /**
   * Key that refreshView and courseDetailsAction use to name the view the page should switch to.
   */
  private static final String VIEW = "changeUserResultsView";
  private static final String TABLE_ID = "tblCourseResults";
  private static final String NUM_ROWS = "numRows";
  private static final String SORT_BY = "sortBy";
  
  private static final String APPROVALS = "userApprovals";  // used to compare to link name
  private static final String WAITLIST = "userWaitlist";
  private static final String MANAGE_INVITES = "userManageInvites";
  
  private static final String EDIT_TYPE = "Single";      // parameter for courses from user
  
  /**
   * Exposed through getInputSize, probably for the width or length of the filter input.
   */
  private int inputSize = 50;  
  private int numFilterFound;
  private ArrayList trail;
  private EditResults editResults;
  private ModifyResults modifyResults;
  private ActivityResultsUser activityResultsUser;
  private ResourceBundle resource;
  private FilterCriteria filterCriteria;
  private HtmlDataTable tblCourseResults;
  /**
   * Lazily filled cache of the unfiltered enrollment rows; see getEnrollments.
   */
  private List enrollments;
  private boolean noFilterResults;
  private HtmlInputHidden hiddenCourseId;
  /**
   * Taken from whichever request type the constructor sees. refreshView and both edit actions
   * write to it.
   */
  private PortletSession psession;
  
  
  /**
   * A portlet request is either a render or an action request. If the request is neither, psession
   * stays null.
   */
  public UserResults() {
    Object request = getFacesContext().getExternalContext().getRequest();
    if (request instanceof RenderRequest)
      psession = ((RenderRequest)request).getPortletSession();
    else if (request instanceof ActionRequest)
      psession = ((ActionRequest)request).getPortletSession();
  }

  public boolean isShowSearchByCCC() {
    return showSearchByCCC;
  }

  public void setSearch(SearchBean search) {
    this.search = search;
  }

  public void setUser(UserBean user) {
    this.user = user;
  }
  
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
   * If a filter input is present, filterUserResults has already given the handler the filtered
   * rows. Otherwise the handler gets the full cached list, so the model always reflects the
   * current filter state.
   */
  public DataModel getSortedModel() { 
    if (!filterUserResults())
      getCourseHandler().setCourses(getEnrollments());

    return getCourseHandler().getSortedModel();
  }
  
  public int getNoOfRows() {
		return getCourseHandler().getNoOfRows();
	}
	
	public int getFirstRowIndex() {
	  return getCourseHandler().getFirstRowIndex();
	}
	
	/**
	 * Resolved once per instance from the #{resultsCourseHandler} binding. It is given a Collator
	 * for the current locale so its text comparisons follow that locale.
	 */
	protected CourseHandler getCourseHandler() {
	  if( courseHandler == null ) {
	    courseHandler = (CourseHandler)getFacesContext().getApplication().createValueBinding("#{resultsCourseHandler}").getValue( getFacesContext() );
	    courseHandler.setColl( Collator.getInstance( getLocale() ));
	  }
	  return courseHandler;
	}
  
	public CourseBean getRowData() {
    return rowData;
  }

  public void setRowData(CourseBean rowData) {
    this.rowData = rowData;
  }
 
  /**
   * Counts the cached full list from getEnrollments, not the rows left after filtering.
   */
  public int getNumFilterFound() {
    return getEnrollments().size();
  }
  
  /**
   * Only ever sets the flag to true. The empty outcome leaves JSF on the current view.
   */
  public String searchByCCC() {
    if (!showSearchByCCC)
      showSearchByCCC = !showSearchByCCC;
    
    return "";
  }
  
  public String hideSearchByCCC() {
    if (showSearchByCCC)
      showSearchByCCC = !showSearchByCCC;
    
    return "";
  }
  
  /**
   * Runs the filter for its side effect on the course handler and ignores the returned flag. It
   * then shows the results panel and refreshes the results view.
   */
  public String showCourses() { 
    filterUserResults();
    
    if( !showResults )
      showResults = !showResults;
    refreshView(RESULTS);
    
    return "";
  }
  
  /**
   * Returns true only when the filter input is non-null and non-empty. In that case it filters a
   * fresh service read, not the cache, by input text and category, and marks the handler as
   * filtered. For example, input "java" with 3 of 10 enrollments matching leaves 3 rows in the
   * handler. noFilterResults is set only when the filtered list is empty.
   */
  private boolean filterUserResults() {
    String inputText = getFilterCriteria().getInput();
    String cat = getFilterCriteria().getCategory();
    
    if ((inputText != null) && (inputText.length() != 0)) {
      ArrayList filtered = null; 
      FilterCourse fc = new FilterCourse();
      filtered = fc.filter((ArrayList) getAllEnrollments(), inputText, cat);
      getCourseHandler().setFiltered(true);
      getCourseHandler().setCourses(filtered); // only set filtered courses
      if (filtered.size() == 0) noFilterResults = true;
      return true;
    }
    else {
      return false;
    }
  }
  
  public boolean isNoFilterResults() {
    return noFilterResults;
  }

  /**
   * The first call reads the service, and later calls in this instance reuse that list, so reloads
   * do not query the service again.
   */
  public List getEnrollments() {
    if( enrollments == null ) {
      enrollments = getAllEnrollments();
    }
    
    return enrollments;
  }
  
  

  /**
   * Builds a new list on every call, with courses first, then certificates, then curricula. A null
   * id, title or code becomes "-". Null array entries are skipped.
   */
  public List getAllEnrollments() {
    List courses = new ArrayList();
    
    String courseId = "";
    String courseName = "";
    String courseNumber = "";
    String courseType = "";
    String enrollmentId = "";
    
    ResultsAndCoursesUtils utils = new ResultsAndCoursesUtils(getLocale());
    EnrollmentServiceDelegate esd = (EnrollmentServiceDelegate) EnrollmentServiceDelegateFactory.INSTANCE.create();

    try {
      EnrolledCourse [] myCourses = null;
      EnrolledCertificate [] myCerts = null;  // also get certificates and
      EnrolledCurriculum [] myCurrs = null;   // curriculums for each user
      Date completionDate;
      Date enrollmentDate;
      
      // With View_Results or Modify_Results permission the viewer sees all of the user's
      // enrollments. Without it, only courses the viewer instructs are listed, and certificates
      // and curricula are left out.
      boolean hasViewResultsPerm = JspService.getInstance().getPermission("View_Results,Modify_Results", getHttpServletRequest(), "true");
      if (hasViewResultsPerm){
    	  myCourses = esd.getEnrolledCoursesForUser(getLocale().toString(), user.getMTitle(), false); // pass in false for admin
      }else{
    	  // This service call takes the user title before the locale, the reverse of the call
    	  // above.
    	  myCourses = esd.getEnrolledCoursesForUserByInstructor(user.getMTitle(), getLocale().toString(), false); // only the instructor's courses
      }
      

      if( myCourses != null ) {
        int courseType_int;
        for( int i = 0; i < myCourses.length; i++ ) {
          if( myCourses[i] != null ) {
            courseId = myCourses[i].getCatalogEntryOid();
            courseName = myCourses[i].getTitle();
            courseNumber = myCourses[i].getCode();
            completionDate = myCourses[i].getCompletionDate();
            enrollmentDate = myCourses[i].getEnrollmentDate();
            enrollmentId = myCourses[i].getEnrollmentOid(); 

            if (courseId == null) courseId = "-";
            if (courseName == null) courseName = "-";
            if (courseNumber == null) courseNumber = "-";

            // The service reports the course type as text. It is parsed to the int that the later
            // type checks and the resource name lookup use.
            courseType_int = Integer.parseInt(myCourses[i].getCourseType());
            courseType = utils.convertCourseTypeIntoResourceName(courseType_int);
            
            CourseBean course = new CourseBean(courseId, 
                courseName,
                courseNumber,
                courseType);
            
            course.setCourseTypeInt(courseType_int);
            course.setEnrollmentDate(enrollmentDate);
            course.setCompletionDate(completionDate);
            course.setEnrollmentOid(enrollmentId);

            courses.add(course);
          }
        }
      }
      
      
      
      // also get listing of certificates and curriculum enrolled
      
      if(hasViewResultsPerm){
          // Certificates have no type field, so they get the fixed type 1, and curricula below get
          // 0. courseDetailsAction relies on these two values to pick their detail views.
          myCerts = esd.getEnrolledCertificatesForUser(getLocale().toString(), user.getMTitle());

          if (myCerts != null) {
            for( int i = 0; i < myCerts.length; i++ ) {
                if( myCerts[i] != null ) {
                    courseId = myCerts[i].getCatalogEntryOid();
                    courseName = myCerts[i].getTitle();
                    courseNumber = myCerts[i].getCode();
                    completionDate = myCerts[i].getCompletionDate();
                    enrollmentDate = myCerts[i].getEnrollmentDate();
                    enrollmentId = myCerts[i].getEnrollmentOid(); 

                    if (courseId == null) courseId = "-";
                    if (courseName == null) courseName = "-";
                    if (courseNumber == null) courseNumber = "-";

                    courseType = utils.convertCourseTypeIntoResourceName(1);
                    
                    CourseBean cBean = new CourseBean(courseId, 
                        courseName,
                        courseNumber,
                        courseType);
                    
                    cBean.setCourseTypeInt(1); // since int for certs = 1
                    cBean.setEnrollmentDate(enrollmentDate);
                    cBean.setCompletionDate(completionDate);
                    cBean.setEnrollmentOid(enrollmentId);
                    cBean.setMCatalogEntryOid(courseId); // the details views look it up by catalog entry

                    courses.add(cBean);
                }
              }
          }

          myCurrs = esd.getEnrolledCurriculumsForUser(getLocale().toString(), user.getMTitle());
          if (myCurrs != null) {
            for( int i = 0; i < myCurrs.length; i++ ) {
                if( myCurrs[i] != null ) {
                    courseId = myCurrs[i].getCatalogEntryOid();
                    courseName = myCurrs[i].getTitle();
                    courseNumber = myCurrs[i].getCode();
                    completionDate = myCurrs[i].getCompletionDate();
                    enrollmentDate = myCurrs[i].getEnrollmentDate();
                    enrollmentId = myCurrs[i].getEnrollmentOid(); 

                    if (courseId == null) courseId = "-";
                    if (courseName == null) courseName = "-";
                    if (courseNumber == null) courseNumber = "-";
                          
                    courseType = utils.convertCourseTypeIntoResourceName(0);
                    
                    CourseBean currBean = new CourseBean(courseId, 
                        courseName,
                        courseNumber,
                        courseType);
                    
                    currBean.setCourseTypeInt(0); // since int for curr = 0
                    currBean.setEnrollmentDate(enrollmentDate);
                    currBean.setCompletionDate(completionDate);
                    currBean.setEnrollmentOid(enrollmentId);
                    currBean.setMCatalogEntryOid(courseId); // the details views look it up by catalog entry
                    
                    courses.add(currBean);
                }
            }
          }
     }
      
    } catch (LmsSecurityException e) {
      e.printStackTrace();
    } catch (LmsServiceException e) {
      e.printStackTrace();
    }
    
    return courses;
  }
  
  /**
   * The numRows request parameter is the page size, and -1 means show everything. For example,
   * with 37 rows, -1 sets the page size to 37 and starts at row 0. A value of 10 keeps the model's
   * current row index as the first row. A missing or non-numeric parameter throws
   * NumberFormatException.
   */
  public String showNoOfCourseRows() {
		int outcome = new Integer((String) requestParam.get(NUM_ROWS)).intValue();
		CourseHandler ch = getCourseHandler();
		if(outcome==-1) {
			ch.setNoOfRows(ch.getModel().getRowCount());
			ch.setFirstRowIndex(0);
		} else {
			ch.setNoOfRows(outcome);
			ch.setFirstRowIndex(ch.getModel().getRowIndex());
		}
	  
		refreshView(RESULTS);
    return "";
  }
  
  /**
   * The sortBy request parameter is the column number passed to the handler, and the handler does
   * the sorting.
   */
  public String sortColumnBy() {
    int sortingColumn = new Integer((String)requestParam.get(SORT_BY)).intValue();
    getCourseHandler().sortColumnBy(sortingColumn);
    refreshView(RESULTS);
    return "";
  }
  
  /**
   * Value-change listener that records the table row being processed, so a later edit action knows
   * which course was clicked.
   */
  public void rowEvent(ValueChangeEvent ev) {
		setRowData((CourseBean)getTblCourseResults().getRowData());
	}

  /**
   * Publishes the clicked row as #{course}, sets the #{pc_ModifyResults} binding to null, and
   * loads the results bean for this user. It also stores in the session who is being edited and
   * whether the course is for credit.
   */
  public String editResultsAction(){ // use course bean and user bean to get resultsbean per user who clicked edit results
    facesContext.getApplication().createValueBinding("#{course}")
    .setValue(facesContext, getRowData());
    
    setModifyResults(null);
    boolean forCredit = loadResultsBean(user.getMTitle()); 
    getModifyResults().setPsession(psession);
    getModifyResults().setEditType(EDIT_TYPE);
    getModifyResults().setSource("fromUser");
    psession.setAttribute("editType", EDIT_TYPE);
    psession.setAttribute("source", "fromUser");
    // Stored as "First Last,title", for example "Jane Doe,jdoe", built from the user bean's first
    // name, last name and title.
    psession.setAttribute(ONE_USER, new StringBuffer().append(user.getMFirstName())
                                        .append(" ")
                                        .append(user.getMLastName())
                                        .append(",")
                                        .append(user.getMTitle()).toString());
    // A null value removes the attribute from the portlet session, so the edit page treats this as
    // a single-user edit rather than one for all users.
    psession.setAttribute(ALL_USERS, null);
    getModifyResults().setCourseForCredit(forCredit);
    psession.setAttribute("isForCredit", new Boolean(forCredit));
       
    getModifyResults().getResultsBean().setUserOid(user.getMOid());
    // Clears the filter so that on return to the results list the full enrollment list shows
    // again.
    getFilterCriteria().setCategory(null);
    getFilterCriteria().setInput(null);
    
    refreshView(EDIT_RESULTS);
    return "";
  }
  
  /**
   * Same session setup as editResultsAction, but it hands the session to the activity results page
   * code and loads no results bean.
   */
  public String editActivitiesAction(){
    facesContext.getApplication().createValueBinding("#{course}")
    .setValue(facesContext, getRowData());
    
    getActivityResultsUser().setPsession(psession);
    psession.setAttribute("editType", EDIT_TYPE);
    psession.setAttribute("source", "fromUser");
    psession.setAttribute(ONE_USER, new StringBuffer().append(user.getMFirstName())
                                        .append(" ")
                                        .append(user.getMLastName())
                                        .append(",")
                                        .append(user.getMTitle()).toString());
    psession.setAttribute(ALL_USERS, null);
    getFilterCriteria().setCategory(null);
    getFilterCriteria().setInput(null);
    refreshView(EDIT_ACTIVITIES);
    return "";
    
  }

  /**
   * Looks for the enrollment whose course number equals the hidden field value and stops at the
   * first match. Type 0 opens the curriculum details view, type 1 the certificate details view,
   * and any other type the course details view.
   */
  public String courseDetailsAction() {
    CourseBean course = null;
    String courseId = (String)getHiddenCourseId().getValue(); 
    Iterator iterator = getEnrollments().iterator();
    while( iterator.hasNext() ) {
      course = (CourseBean)iterator.next();
      if( course.getMCourseNumber().equals( courseId ))
        break;
    }
    setCourse(course);
    requestScope.put(PANEL, PANEL_ID);
    // separate views for curriculums and certificates
    if (course.getCourseTypeInt() == 0) 
      requestScope.put(VIEW, CURRICULUM_DETAILS);
    else if (course.getCourseTypeInt() == 1) 
      requestScope.put(VIEW, CERTIFICATE_DETAILS);
    else
      requestScope.put(VIEW, COURSE_DETAILS);
    return "";
  }
  
  public boolean isScrollPreviousDisabled() {
    return getCourseHandler().isScrollPreviousDisabled();
  }
  
  public boolean isScrollNextDisabled() {
    return getCourseHandler().isScrollNextDisabled();
  }
  
  public boolean isScrollLastDisabled() {
    return getCourseHandler().isScrollLastDisabled();
  }
  
  public boolean isScrollFirstDisabled() {
    return getCourseHandler().isScrollFirstDisabled();
  }
  
  /**
   * Each scroll action refreshes the results view before delegating, then returns the handler's
   * own outcome.
   */
  public String scrollFirst() {
    refreshView(RESULTS);
    return getCourseHandler().scrollFirst();
  }
  
  public String scrollLast() {
    refreshView(RESULTS);
    return getCourseHandler().scrollLast();
  }
  
  /**
   * Clears the input on the current criteria object, then sets the #{pc_FilterCriteria3} binding
   * to null so the criteria are removed from session.
   */
  public String clearFilterAction() {
    // Unset search input criteria 
    getFilterCriteria().setInput(null);

    // Remove from session 
    setFilterCriteria(null);
    refreshView(RESULTS);
    return "";
  }
  
  public String scrollNext() {
    refreshView(RESULTS);
    return getCourseHandler().scrollNext();
  }
  
  public String scrollPrevious() {
    refreshView(RESULTS);
    return getCourseHandler().scrollPrevious();
  }

  
  /**
	 * When an action happens, the dynamic area where you view the current results 
	 *	or edit have to be refreshed and the pathbar needs to be consistent.  
	 * @param view - user's view
	 */
  private void refreshView(String view) {
		// Always flags the panel for this request. The view name is written to the session only
		// when the session has no attribute named after that view.
		requestScope.put(PANEL, PANEL_ID);
    if (psession.getAttribute(view) == null) {
      psession.setAttribute(VIEW, view);
    }

    // Only the two edit views rewrite the path bar. The trail must hold at least one entry, or two
    // when the last label is one of the three list labels, or remove throws
    // IndexOutOfBoundsException.
    if (view.equals(EDIT_RESULTS) || view.equals(EDIT_ACTIVITIES)) {
      ArrayList trailBeans = getTrail(); 
      //get current page, remove it ( ie "No label", "Course", "Results") or
      // remove it twice (  "Approvals", "No label"), add result (ie "Edit Results" )
      PathBarBean bean = (PathBarBean) trailBeans.remove(trailBeans.size()-1);
      String curr = bean.getLabel();
      
      if (curr.equals(toResourceName(APPROVALS)) || 
          curr.equals(toResourceName(WAITLIST))  ||
          curr.equals(toResourceName(MANAGE_INVITES))) {
        
        bean = (PathBarBean)trailBeans.remove(trailBeans.size()-1);
      }
      else {
        bean.setPath("/html/view/ResultsAndCourses/detailUserSearch.jsp?fromLink=userResults");
      }
      
      if (getCourseHandler().isFiltered()) {
        // Tells the page that a filter is active, so it can offer to clear it.
        requestScope.put("clearFilter", "true");
      }
      
      PathBarBean newpage = new PathBarBean();
      newpage.setLabel(toResourceName(view));  // "Edit Results"
      trailBeans.add(bean);   // will add "Approval", "Employee Name"
      trailBeans.add(newpage);  // will add "Edit Results"
      // The list is written back through #{trail} so the path bar bean sees the new entries.
      setTrail(trailBeans);
    }
  }
	
  
  /**
   * Resolved once from #{trail}. The list is then changed in place and written back by setTrail.
   */
  private ArrayList getTrail(){
    if (trail == null)
      trail = (ArrayList)getFacesContext().getApplication().createValueBinding("#{trail}").getValue( getFacesContext() );
    return trail;
  }
  
  protected void  setTrail(ArrayList trailBeans) {
    getFacesContext().getApplication().createValueBinding("#{trail}").setValue( getFacesContext(), trailBeans );
  }
  
  
	/**
	 * Maps a view or link key to its localized label from the portlet bundle. The edit-results
	 * label drops the bundle string's last character, so a 13-character value yields 12. The
	 * activities label is used whole, and any unknown key returns "".
	 */
	private String toResourceName(String attrName) {
		String resourceName = "";
		if (attrName.equals(EDIT_RESULTS)) {
			String resName = (String)getResource().getObject("modifyResults");
			return resName.substring(0, resName.length()-1);
		}
		else if (attrName.equals(EDIT_ACTIVITIES)) {
			String resName = (String)getResource().getObject("activities");
			return resName.substring(0,resName.length());
		}
		else if (attrName.equals(APPROVALS)) {
		  resourceName = (String)getResource().getObject("pendingApprovals");
		}
		else if (attrName.equals(WAITLIST)) {
			resourceName = (String)getResource().getObject("waitlist_name");
		}
		else if (attrName.equals(MANAGE_INVITES)) {
		  resourceName = (String)getResource().getObject("manageInvites_name");
		}
		return resourceName;
	}
	
	/**
	 * Loaded once per instance for the current locale and reused by every later label lookup.
	 */
	private ResourceBundle getResource(){
		if( resource == null ) {
			resource = ResourceBundle.getBundle( "nls.ResultsAndCoursePortletResource", getLocale() );
		}
		return resource;
	}
	
	private EditResults getEditResults() {
		if (editResults == null) {
			editResults = (EditResults) getFacesContext().getApplication().createValueBinding("#{pc_EditResults}")
					.getValue(getFacesContext());
		}
		return editResults;
	}
  
	/**
	 * Looked up lazily from #{pc_ModifyResults}. editResultsAction calls this after clearing that
	 * binding.
	 */
	private ModifyResults getModifyResults() {
		if (modifyResults == null) {
			modifyResults = (ModifyResults) getFacesContext().getApplication().createValueBinding("#{pc_ModifyResults}")
					.getValue(getFacesContext());
		}
		return modifyResults;
	}
  
  private void setModifyResults(ModifyResults mr) {
  	getFacesContext().getApplication().createValueBinding("#{pc_ModifyResults}").setValue(getFacesContext(), mr);
  }
  
  public int getInputSize() {
  	return inputSize;
  }
  
	/**
	 * Resolved once per instance from #{pc_FilterCriteria3}, the same criteria object the filter
	 * reads its input and category from.
	 */
	private FilterCriteria getFilterCriteria() {
		if (filterCriteria == null) {
			filterCriteria = (FilterCriteria) getFacesContext().getApplication().createValueBinding("#{pc_FilterCriteria3}").getValue(getFacesContext());          
		}
		return filterCriteria;
	}
 
	
	private void setFilterCriteria(FilterCriteria fc) {
		getFacesContext().getApplication().createValueBinding("#{pc_FilterCriteria3}").setValue(getFacesContext(), fc);
	}
	
  
  /**
   * Found by id in the view root on first use and cached, so rowEvent reads the current row from
   * the same table instance.
   */
  private HtmlDataTable getTblCourseResults() {
		if (tblCourseResults == null) 
			tblCourseResults = (HtmlDataTable) findComponentInRoot(TABLE_ID);
    return tblCourseResults;
  }
	

  /**
   * Exposes the chosen enrollment as #{course} for the detail views.
   */
  protected void setCourse(CourseBean trick) { 
    getFacesContext().getApplication().createValueBinding("#{course}").setValue( getFacesContext(), trick );
  }
  
  
  /**
   * Hidden form field that carries the course number of the detail link that was clicked.
   */
  private HtmlInputHidden getHiddenCourseId() {
    if (hiddenCourseId == null)
      hiddenCourseId = (HtmlInputHidden)findComponentInRoot("hiddenCourseId");
    return hiddenCourseId;
  }
  
  
  /**
   * Looks up this employee's results for the clicked row and publishes them as #{resultsBean}. It
   * returns the for-credit flag that editResultsAction stores on the page code and in the session.
   * rowData must already be set by rowEvent.
   */
  public boolean loadResultsBean(String empTitle) {
    ModifyResultsBean mrb = new ModifyResultsBean();
    boolean forCredit = mrb.findUserResults(getRowData(), empTitle);
    getFacesContext().getApplication().createValueBinding("#{resultsBean}").setValue( getFacesContext(), mrb);
    return forCredit;
  }
  
  /**
   * Resolved lazily from #{pc_ActivityResultsUser} and cached for the rest of this instance.
   */
  private ActivityResultsUser getActivityResultsUser() {
    if (activityResultsUser == null) {
      activityResultsUser = (ActivityResultsUser)getFacesContext().getApplication().createValueBinding("#{pc_ActivityResultsUser}").getValue(getFacesContext());
    }
    return activityResultsUser;
  }
}
