/*
 * JSF page code for a learning portlet's Results & Courses view. It tracks which of four search
 * modes is active: user, course, advanced user or advanced course. The live flags sit on the
 * shared SearchByUser and SearchByCourse beans, and LearningBoolean markers bound as rncStart*
 * mirror them. When a row is picked, manageAction publishes it as #{user} or #{course}, loads
 * approval and waitlist details from the catalog service for courses, and extends a breadcrumb
 * trail. onPageLoadBegin and cancelAction reset session and mode state, and collaborator beans are
 * resolved lazily through value bindings and cached per instance.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.ResultsAndCourses.utils.BreadcrumbsHelper;
import com.ibm.learning.ResultsAndCourses.utils.LoggingConstants;
import com.ibm.learning.Utils.LearningBoolean;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.Utils.SearchByCourse;
import com.ibm.learning.Utils.SearchByUser;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.RecentCourseBean;
import com.ibm.learning.test.model.SearchBean;
import com.ibm.learning.test.model.SearchInputBean;
import com.ibm.learning.test.model.UserBean;
import com.ibm.workplace.learning.lms.data.coursecatalog.CertificateDetail;
import com.ibm.workplace.learning.lms.data.coursecatalog.CourseDetail;
import com.ibm.workplace.learning.lms.data.coursecatalog.CurriculumDetail;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUser;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUserSearchCriteria;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUserSearchResult;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUserSortField;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegateFactory;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegateFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.context.FacesContext;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;

/**
 * Page code built on LearningPageCodeBase, from which it takes getFacesContext, getLanguage,
 * getLocale, requestParam and requestScope, none of which are declared here.
 */
public class ResultsAndCourses extends LearningPageCodeBase
{
  // Variables for other beans
  private static boolean byUser = true;
  /**
   * Static, so a single value is shared by every instance in the class loader; this class only
   * reads byUser, byCourse and orPanel, so their getters return true.
   */
  private static boolean byCourse = true;
  private static boolean orPanel = true;
  
  /**
   * Outcome strings manageAction returns once a user or a course mode is active, whether or not a
   * row was actually selected.
   */
  private static final String SUCCESS_USER = "successByUser";
  private static final String SUCCESS_COURSE = "successByCourse";
  
  // Manage bean
  private SearchByUser searchByUser;
  /**
   * Cached on first use by getSearchByCourse; searchByUser is filled the same way by
   * getSearchByUser.
   */
  private SearchByCourse searchByCourse;
  
  // User bean
  private UserBean userRow;
  
  // Course bean
  private CourseBean courseRow;
  
  // Recent bean
  private RecentCourseBean recent;
  
  /**
   * Slot this portlet owns in the SearchByUser start-search list; -1 means not yet claimed, and
   * because the field is static the slot is claimed once and then reused by every later instance.
   */
  private static int userIndex = -1;
  
  /**
   * Session attribute keys that onPageLoadBegin sets back to null so a fresh page load drops any
   * pending view change.
   */
  private static final String ROSTER_VIEW = "changeCourseRosterView";
  private static final String COURSE_RESULTS_VIEW = "changeCourseResultsView";
  private static final String USER_RESULTS_VIEW = "changeUserResultsView";
  private static final String ENROLLS_VIEW = "changeUserEnrollsView";
  
  /**
   * Put into request scope under showPanel each time updateTrail changes the breadcrumb.
   */
  private static final String PANEL_ID = "1";
  private static final String PANEL = "showPanel";
  
  /**
   * Link given to the root breadcrumb node; its clearAll parameter is what makes onPageLoadBegin
   * drop the stored search inputs.
   */
  private static final String HOME_PATH = "/html/view/ResultsAndCourses/resultsAndCourses.jsp?clearAll=clear";
  private static final String SEARCH_PATH = "/html/view/ResultsAndCourses/resultsAndCourses.jsp";
  private static final String USER_PATH = "/html/view/ResultsAndCourses/detailUserSearch.jsp";
  private static final String COURSE_PATH = "/html/view/ResultsAndCourses/detailCourseSearch.jsp";
  /**
   * Resource key for the label of the root breadcrumb node that getNodes creates.
   */
  private static final String HEADER_NAME = "header_name";
  private static final String RESOURCE_NAME = "nls.ResultsAndCoursePortletResource";
  /**
   * Breadcrumb trail of PathBarBean nodes; the last node is the current page and has no path set,
   * the earlier ones are links.
   */
  private ArrayList nodes;
  private ResourceBundle resource;
  private BreadcrumbsHelper bcHelper;
  private SearchInputBean courseSearchInputBean;
  private SearchInputBean userSearchInputBean;
  private SearchBean search;  
  /**
   * The logger carries the LoggingConstants resource bundle, so message strings passed to it, such
   * as err_LmsSecurityException, are looked up as keys in that bundle.
   */
  private static final Logger LOGGER = Logger.getLogger(ResultsAndCourses.class.getName(), LoggingConstants.LOGGING_RESOURCE);
  /**
   * Taken from the current request in the constructor; stays null when the request is neither a
   * RenderRequest nor an ActionRequest.
   */
  private  PortletSession psession;
  
  /**
   * Claims this portlet's slot in the start-search list on first construction, then picks up the
   * portlet session of the current request.
   */
  public ResultsAndCourses()
  {
    // Only the first instance in the class loader gets here, since nothing resets userIndex to -1
    // after it is set.
    if ( userIndex == -1 )
    {
      // Appends one flag for this portlet and makes it the only true entry. If the list already
      // held two entries before the add, size is 3: positions 0 and 1 are set to false, and the
      // new true stays at position 2, where userIndex points.
      List startSearchList = getSearchByUser().getStartSearchList();
      startSearchList.add(new Boolean(true));
      
      int size = startSearchList.size();
      // The list was empty before the add, so the new flag is the only entry, sits at index 0 and
      // nothing else needs clearing.
      if ( size == 1 ) 
        userIndex = size - 1;
      else
      {
        for ( int i=0; i < size - 1; i++ )
          startSearchList.set(i, new Boolean(false));
        
        userIndex = size - 1;
      }
    }
    
        // Which request type is present depends on the portlet phase, so each is checked and cast
        // before asking it for the session.
        Object request = getFacesContext().getExternalContext().getRequest();
        if(request instanceof RenderRequest)
        {
            psession = ((RenderRequest)request).getPortletSession();
        }
        else if(request instanceof ActionRequest)
        {
          psession = ((ActionRequest) request).getPortletSession();
        }     
   
  }
  
  /**
   * Determines whether the user search tab should be initially visible.
   * 
   * @return <code>true</code> to show the user search tab as active
   */
  public boolean isByUser()
  {
    return byUser;
  }
  
  /**
   * Determines whether the course search tab should be initially visible.
   * 
   * @return <code>true</code> to show the course search tab as active
   */
  public boolean isByCourse()
  {
    return byCourse;
  }
  
  /**
   * Determines whether to show the advanced search panel on the initial load
   * of Results & Courses.
   * 
   * @return <code>true</code> to show panel by default
   */
  public boolean isOrPanel()
  {
    return orPanel;
  }
  
  /**
   * If the rncStartUserSearch marker is still false, copies SearchByUser's flag into it; if that
   * turns it true, clears the other three markers so this mode is the only one marked. Once true,
   * the marker is not re-read here until another is* method clears it. The return value is always
   * SearchByUser's live flag, not the marker. Example: marker false and flag true gives marker
   * true, the other three false, and a result of true.
   */
  public boolean isStartUserSearch()
  {
    if (!isHasStartedUserSearch()) {
      setHasStartedUserSearch(getSearchByUser().isStartUserSearch());
      
      if (isHasStartedUserSearch()) {
        setHasStartedCourseSearch(false);
        setHasStartedAdvCourseSearch(false);
        setHasStartedAdvUserSearch(false);}
    }
    return getSearchByUser().isStartUserSearch();
  }
  
  /**
   * Same marker sync as isStartUserSearch, for the plain course mode; it reads from SearchByCourse
   * and clears the user and both advanced markers.
   */
  public boolean isStartCourseSearch()
  {
    if (!isHasStartedCourseSearch()) {
      setHasStartedCourseSearch(getSearchByCourse().isStartCourseSearch());
      
      if (isHasStartedCourseSearch()) {
        setHasStartedUserSearch(false);
        setHasStartedAdvCourseSearch(false);
        setHasStartedAdvUserSearch(false);}
    }
    return getSearchByCourse().isStartCourseSearch();
  }
  
  /**
   * Marker sync for the advanced course mode; the flag comes from SearchByCourse and the other
   * three markers are cleared when it becomes true.
   */
  public boolean isStartAdvCourseSearch()
  {
    if (!isHasStartedAdvCourseSearch()) {
      setHasStartedAdvCourseSearch(getSearchByCourse().isStartAdvCourseSearch());
    
      if (isHasStartedAdvCourseSearch()) {
        setHasStartedCourseSearch(false);
        setHasStartedUserSearch(false);
        setHasStartedAdvUserSearch(false);}
    }
    return getSearchByCourse().isStartAdvCourseSearch();
  }
  
  /**
   * Marker sync for the advanced user mode; the flag comes from SearchByUser and the other three
   * markers are cleared when it becomes true.
   */
  public boolean isStartAdvUserSearch()
  {
    if (!isHasStartedAdvUserSearch()) {
      setHasStartedAdvUserSearch(getSearchByUser().isStartAdvUserSearch());  
      
      if (isHasStartedAdvUserSearch()) {
        setHasStartedCourseSearch(false);
        setHasStartedUserSearch(false);
        setHasStartedAdvCourseSearch(false);}
    }
    
    return getSearchByUser().isStartAdvUserSearch();
  }
  
  /**
   * Returns the flag at the slot the constructor claimed, so it relies on a constructor having run
   * first and set userIndex to a valid index.
   */
  public boolean isActiveRnC()
  {
    return ((Boolean)getSearchByUser().getStartSearchList().get(userIndex)).booleanValue();
  }
  
  /**
   * Gets the SearchByUser bean.
   * 
   * @return the SearchByUser bean
   */
  private SearchByUser getSearchByUser()
  {
    // Resolved once from the managed bean pc_SearchByUser and then held for the life of this
    // instance.
    if (searchByUser == null) {
      searchByUser = (SearchByUser)getFacesContext().getApplication().createValueBinding(
        "#{pc_SearchByUser}").getValue(getFacesContext());
    }
    return searchByUser;
  }
  
  /**
   * Gets the SearchByCourse bean.
   * 
   * @return the SearchByCourse bean
   */
  private SearchByCourse getSearchByCourse()
  {
    if (searchByCourse == null) {
      searchByCourse = (SearchByCourse)getFacesContext().getApplication()
        .createValueBinding("#{pc_SearchByCourse}").getValue(getFacesContext());
    }	
    return searchByCourse;
  }
  
  /**
   * Turns off only the first active mode, checked in the order user, course, advanced course,
   * advanced user; each check also runs that mode's marker sync. Returns an empty outcome string.
   */
  public String cancelAction()
  {
    
    if (isStartUserSearch())
      getSearchByUser().setStartUserSearch(false);
    else if (isStartCourseSearch())
      getSearchByCourse().setStartCourseSearch(false);
    else if (isStartAdvCourseSearch())
      getSearchByCourse().setStartAdvCourseSearch(false);
    else if (isStartAdvUserSearch())
      getSearchByUser().setStartAdvUserSearch(false);
    //clear the session values of course adv search
    psession.setAttribute("showCourseAdvSession","null");
    
    // Resets the category-limit and user-limit flags on the shared SearchBean; manageAction clears
    // them the same way.
    getSearch().setMaxCategoriesUsed(false);
    getSearch().setUserSearchLimitReached(false);
    return "";
  }
 
  /**
   * Handles selection of a row from the active search. The user modes are tested before the course
   * modes, so the user branch wins if both are on. The chosen row is bound for the detail view and
   * named in the breadcrumb. Returns "" when no mode is active.
   */
  public String manageAction()
  {     
    boolean loggable = LOGGER.isLoggable(Level.FINE);
    
    getSearch().setMaxCategoriesUsed(false);
    getSearch().setUserSearchLimitReached(false);

    if (isStartUserSearch() || isStartAdvUserSearch())
    {
      // The row is also kept in this instance's userRow field.
      userRow = getSearchByUser().getUserRow();

      // With no row selected, only a FINE message is logged and SUCCESS_USER is still returned.
      if (userRow != null)
      {
        getFacesContext().getApplication()
                .createValueBinding("#{user}").setValue(
                getFacesContext(), userRow);
        // Two trail steps, mode label then person. Example, with a trail holding only the root:
        // the first call makes the root a link to HOME_PATH and adds the mode label; the second
        // call makes that label a link to SEARCH_PATH and adds "First Last" as the current page.
        updateTrail((String) getResource().getObject("searchByUser"));
        updateTrail(userRow.getMFirstName() + " " + userRow.getMLastName());
      }
      else 
      {       
        if (loggable) LOGGER.log(Level.FINE, LoggingConstants.USER_NOT_SELECTED);
      }
      return SUCCESS_USER;
    }
    else if ( isStartCourseSearch() || isStartAdvCourseSearch() )
    {
      courseRow = getSearchByCourse().getCourseRow();
      if (courseRow != null)
      {
        // A new catalog delegate is created for each selection.
        CourseCatalogServiceDelegate catSrvcDelegate = (CourseCatalogServiceDelegate) CourseCatalogServiceDelegateFactory.INSTANCE.create();

        int courseType = courseRow.getCourseTypeInt();
        String courseId = courseRow.getMCourseOid();

        try
        {
          // 1 = certificate, 0 = curriculum, anything else is a course
          if ( courseType == 1 )
          {
            // Certificates and curricula only supply the two approval flags; only the plain-course
            // branch sets the waitlist flag.
            CertificateDetail certificate = catSrvcDelegate.getCertificateDetails(getLanguage(), courseId);
            courseRow.setApprovals(certificate.isApproverApprovalRequired());
            courseRow.setRequiresManagerApproval(certificate.isManagerApprovalRequired());
          }
          else if ( courseType == 0 ) 
          {
            CurriculumDetail curriculum = catSrvcDelegate.getCurriculumDetails(getLanguage(), courseId);
            courseRow.setApprovals(curriculum.isApproverApprovalRequired());
            courseRow.setRequiresManagerApproval(curriculum.isManagerApprovalRequired());
          }
          else
          {
            CourseDetail course =  catSrvcDelegate.getCourseDetails(getLanguage(), courseId);
            courseRow.setWaitlist(course.getHasWaitList());
            courseRow.setApprovals(course.isApproverApprovalRequired());
            courseRow.setRequiresManagerApproval(course.isManagerApprovalRequired());
          }
        }
        catch (LmsSecurityException lmsse)
        {
          // A failed lookup is logged and the flow goes on, so the row is still published with
          // whatever approval and waitlist values it already had.
          if (loggable) LOGGER.log(Level.SEVERE, "err_LmsSecurityException", lmsse);
        }
        catch (LmsServiceException lmse)
        {
          if (loggable) LOGGER.log(Level.SEVERE, "err_LmsServiceException", lmse);
        }

        // expose the selected course as the course bean for the details view
        getFacesContext().getApplication()
                .createValueBinding("#{course}").setValue(
                getFacesContext(), courseRow);

        
        updateTrail((String) getResource().getObject("searchByCourse"));
        updateTrail(courseRow.getMCourseName());
        
        // Records the course in the recent-courses bean before the instructor check runs.
        getRecent().addViewed(courseRow);        
        
        // The instructor flag is set on the same courseRow object that was just bound as
        // #{course}.
        courseRow.setCurrentUserInstructor(checkCurrentUserInstructor(courseRow));

      }
      else
      {
        if (loggable) LOGGER.log(Level.FINE, LoggingConstants.COURSE_NOT_SELECTED);
      }
      return SUCCESS_COURSE;
    }
    else
    {
      // Neither a user mode nor a course mode is active, so no outcome is produced.
      return "";
    }
    
  }
  
  /**
   * On page load:
   *   resets the view flags in the portlet session and, when requested,
   *   clears the search state.
   * 
   */
  public void onPageLoadBegin(FacesContext facesContext) 
  {
    
    // Without a portlet session, none of the resets can run, so the method stops after a FINE log.
    if (this.psession == null)
    {
      if(LOGGER.isLoggable(Level.FINE)) LOGGER.log(Level.FINE, LoggingConstants.NO_PORTLET_SESSION);
      return;
    }
    // Marks this portlet as the current one for other code that reads portletName from the
    // session.
    psession.removeAttribute("portletName");
    psession.setAttribute("portletName","resultsAndCourses"); 
    
    // Removes session attributes that tell the portlet which view to show.
    if (psession.getAttribute(ENROLLS_VIEW) != null)
      psession.setAttribute(ENROLLS_VIEW, null);
    
    // Each view key is written back to null only when it currently holds a value.
    if (psession.getAttribute(USER_RESULTS_VIEW) != null)
      psession.setAttribute(USER_RESULTS_VIEW, null);
    
    if (psession.getAttribute(ROSTER_VIEW) != null)
      psession.setAttribute(ROSTER_VIEW, null);
    // and the users a waitlist move left, which the next roster's list box would read
    getFacesContext().getApplication().createValueBinding("#{users}").setValue(getFacesContext(), null);
    
    if (psession.getAttribute(COURSE_RESULTS_VIEW) != null)
      psession.setAttribute(COURSE_RESULTS_VIEW, null);
    
    // Set by the HOME_PATH link of the root breadcrumb node.
    if (requestParam.get("clearAll") != null) 
    {
      // Clears the bound course and user search input beans through their application value
      // bindings.
      if (getCourseSearchInputBean() != null)
        setCourseSearchInputBean(null);
      
      if (getUserSearchInputBean() != null)
        setUserSearchInputBean(null);
      
      // As in cancelAction, only the first active mode in the chain is switched off.
      if (isStartUserSearch())
        getSearchByUser().setStartUserSearch(false);
      else if (isStartCourseSearch())
        getSearchByCourse().setStartCourseSearch(false);
      else if (isStartAdvCourseSearch())
        getSearchByCourse().setStartAdvCourseSearch(false);      
    }  
  }
  
  /**
   * Resolved once from #{recent} and cached.
   */
  private RecentCourseBean getRecent()
  {
    if (recent == null)
      recent = (RecentCourseBean) getFacesContext().getApplication()
        .createValueBinding("#{recent}").getValue(getFacesContext());
    
    return recent;
  }
  
  /**
   * Resolved once from #{bcHelper} and cached; updateTrail builds the trail itself and does not
   * call this.
   */
  private BreadcrumbsHelper getBcHelper()
  {
    if (bcHelper == null)
      bcHelper = (BreadcrumbsHelper) getFacesContext()
        .getApplication().createValueBinding("#{bcHelper}")
        .getValue(getFacesContext());
    
    return bcHelper;
  }
  
  /**
   * Appends label as the new current page and turns the previous last node into a link. The trail
   * is then published three ways: as #{trail}, in request scope under resultsAndCourses, and
   * through the showPanel flag.
   */
  private void updateTrail(String label)
  {
    if (LOGGER.isLoggable(Level.FINE)) LOGGER.log(Level.FINE, LoggingConstants.UPDATE_BREADCRUMB, label);
    
    // Repeating the label already at the end leaves the trail unchanged, for example when the same
    // course is selected twice.
    if (((PathBarBean) getNodes().get(nodes.size()-1)).getLabel().equals(label))
      return;

    // Turn the last node into a link and append the new label
    PathBarBean lastNode = (PathBarBean) getNodes().remove((nodes.size()-1));
    // After the removal, an empty list means the removed node was the root, which links home; any
    // deeper node links back to the search page.
    lastNode.setPath((nodes.size() == 0 ? HOME_PATH : SEARCH_PATH));
    PathBarBean newNode = new PathBarBean();
    newNode.setLabel(label);
    nodes.add(lastNode);
    nodes.add(newNode);

    // Publish the updated trail
    getFacesContext().getApplication().createValueBinding("#{trail}")
      .setValue(getFacesContext(), nodes);
    
    // Request-scope copies go alongside the #{trail} binding, and showPanel is set to PANEL_ID.
    requestScope.put("resultsAndCourses", nodes);
    requestScope.put(PANEL, PANEL_ID);
    
  }

  /**
   * Creates the trail on first use with a single root node labelled from the resource bundle, so
   * the list is never empty when updateTrail reads its last element.
   */
  public ArrayList getNodes()
  {
    if (nodes == null) {
      nodes = new ArrayList();
      PathBarBean bean = new PathBarBean();
      bean.setLabel((String) getResource().getObject(HEADER_NAME));
      nodes.add(bean);
    }
    return nodes;
  }
  
  /**
   * Gets the ResultsAndCourse's resource bundle
   * 
   * @return the resource bundle
   */
  private ResourceBundle getResource()
  {
    // Loaded on first use with the locale in effect at that time, then reused for this instance.
    if (resource == null)
      resource = ResourceBundle.getBundle(RESOURCE_NAME, getLocale());
    return resource;
  }
  
  /**
   * Builds a UserBean for each user enrolled in courseOid under the given approval filter. The
   * returned list is never null: it is empty when there are no results, and when a call fails it
   * holds the beans built before the failure.
   */
  private List getEnrolledUsers(String courseOid, String isApproved)
  {   
    boolean loggable = LOGGER.isLoggable(Level.FINE);
    
    if (loggable)
      LOGGER.log(Level.FINE, LoggingConstants.ENROLLED_USERS, 
                         new Object[]{courseOid, isApproved});
    
    List users = new ArrayList();

    EnrollmentServiceDelegate lmsEnrollSrv = null;
    EnrolledUserSearchCriteria criteria = null;
    EnrolledUserSearchResult result = null;

    try {
      lmsEnrollSrv = (EnrollmentServiceDelegate) EnrollmentServiceDelegateFactory.INSTANCE.create();  
      criteria = new EnrolledUserSearchCriteria();
      
      // Unused strings
      String startOrder = "";
      String pageSize = "";
      String startLastname = "";
      String ldapPath = "";
      String pageToken = "";
      String userToken = "";
      
      // The user id criterion is the pattern "*".
      criteria.setUserId("*");
      
      // Results are sorted by user id.
      result = lmsEnrollSrv.searchEnrolledUsers(courseOid, criteria, 
        EnrolledUserSortField.FIELD_USER_ID, isApproved, false);
      
      // Grab a list of users and add them to the list
      if (result != null) {
       
        EnrolledUser[] list = result.getEnrolledUsers();//get list of enrolled users
        
        if (list != null) {
          if (loggable) LOGGER.log(Level.FINE, LoggingConstants.TOTAL_ENROLLED_USERS, "" + list.length);
          
          for (int i=0; i < list.length; i++) {
            EnrolledUser user = list[i];     
            
            String id = user.getLdapId(); 
            String fname = user.getFirstName();          
            String lname = user.getLastName();         
            String uid = user.getOid();
            String email = user.getEmailAddress();
            String status = String.valueOf(user.getEnrollmentStatus());
            
            // Null fields become empty strings, so every UserBean is built from non-null values.
            id = (id == null)? "":id; 
            fname = (fname == null)? "":fname;          
            lname = (lname == null)? "":lname;         
            uid = (uid == null)? "":uid;
            email = (email == null)? "":email;
            status = (status == null)? "":status;

            // Checks if first name should be equaled to ldap id
            if ((id.length() > 0) && (fname.length() == 0))
              fname = id;

            // Example: an LDAP id "jdoe" with no first name produces a bean whose first name is
            // "jdoe".
            UserBean bean = new UserBean(id, fname, lname, uid, email);
            bean.setMEnrollmentStatus(status);

            // Adds to bean to list to return
            users.add(bean);
          }
        }       
      }
    }    
    
    // Exception Handling    
    catch (LmsSecurityException lmsse)
    {
      // Each failure, including unchecked ones caught by the Throwable clause, is logged at SEVERE
      // and does not propagate.
      LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, lmsse);     
    }
    catch (LmsServiceException lmse)
    {
      LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, lmse);     
    } 
    catch (Throwable t)
    {
      LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, t);
    }
    
    return users;
  }

  /**
   * Reads the LearningBoolean bound under rncStartUserSearch; each call builds a fresh value
   * binding, and the three other is/set pairs below follow the same pattern with their own keys.
   */
  public boolean isHasStartedUserSearch()
  {
    return ((LearningBoolean)getFacesContext().getApplication()
        .createValueBinding("#{rncStartUserSearch}")
        .getValue(getFacesContext()))
        .booleanValue();
  }

  /**
   * Stores a new LearningBoolean wrapping flag under rncStartUserSearch.
   */
  public void setHasStartedUserSearch(boolean flag)
  {
    getFacesContext()
     .getApplication()
     .createValueBinding("#{rncStartUserSearch}")
     .setValue(getFacesContext(), new LearningBoolean(flag));
  }

  public boolean isHasStartedCourseSearch()
  {
    return ((LearningBoolean)getFacesContext().getApplication()
         .createValueBinding("#{rncStartCourseSearch}")
        .getValue(getFacesContext()))
        .booleanValue();
  }

  public void setHasStartedCourseSearch(boolean flag)
  {
    getFacesContext()
     .getApplication()
     .createValueBinding("#{rncStartCourseSearch}")
     .setValue(getFacesContext(), new LearningBoolean(flag));
  }
  
  public boolean isHasStartedAdvCourseSearch()
  {
    return ((LearningBoolean)getFacesContext().getApplication()
       .createValueBinding("#{rncStartAdvCourseSearch}")
       .getValue(getFacesContext()))
      .booleanValue();
  }

  public void setHasStartedAdvCourseSearch(boolean flag)
  {
    getFacesContext()
     .getApplication()
     .createValueBinding("#{rncStartAdvCourseSearch}")
     .setValue(getFacesContext(), new LearningBoolean(flag));
  }
  
  public boolean isHasStartedAdvUserSearch()
  {
    return ((LearningBoolean)getFacesContext().getApplication()
       .createValueBinding("#{rncStartAdvUserSearch}")
       .getValue(getFacesContext()))
      .booleanValue();
  }

  public void setHasStartedAdvUserSearch(boolean flag)
  {
    getFacesContext()
     .getApplication()
     .createValueBinding("#{rncStartAdvUserSearch}")
     .setValue(getFacesContext(), new LearningBoolean(flag));
  }
  
  /**
   * Returns the Course Search Input bean.
   * 
   * @return the Course Search Input bean
   */
  protected SearchInputBean getCourseSearchInputBean()
  {
    // Resolved from #{courseSearchInputBean} on first use and cached in the field.
    if (courseSearchInputBean == null) {
      courseSearchInputBean = (SearchInputBean) getFacesContext().getApplication().createValueBinding(
        "#{courseSearchInputBean}").getValue(getFacesContext());
    }

    return courseSearchInputBean;
  }
  
  /**
   * Returns the User Search Input bean.
   * 
   * @return the User Search Input bean
   */
  protected SearchInputBean getUserSearchInputBean()
  {
    if (userSearchInputBean == null) {
      userSearchInputBean = (SearchInputBean) getFacesContext().getApplication().createValueBinding(
        "#{userSearchInputBean}").getValue(getFacesContext());
    }

    return userSearchInputBean;
  }
  
  /**
   * Sets the courseSearchInputBean bean to the applications
   * valuebinding
   */
  protected void setCourseSearchInputBean(SearchInputBean cSearchInputBean)
  {
    // Writes only to the application binding; the field cached by the getter is left as it is.
    getFacesContext().getApplication().createValueBinding("#{courseSearchInputBean}")
      .setValue(getFacesContext(), cSearchInputBean);
  }
  
  /**
   * Sets the userSearchInputBean bean to the applications
   * valuebinding
   */
  protected void setUserSearchInputBean(SearchInputBean uSearchInputBean)
  {
    getFacesContext().getApplication().createValueBinding("#{userSearchInputBean}")
      .setValue(getFacesContext(), uSearchInputBean);
  }
  
  /**
   * Resolved from #{search} on first use and cached.
   */
  protected SearchBean getSearch() 
  {
    if (search == null) {
      search = (SearchBean) getFacesContext().getApplication()
        .createValueBinding("#{search}").getValue(getFacesContext());
    }
    return search;
  }
  
  /**
   * Determines whether the current user is an instructor for the given course.
   * 
   * @return <code>true</code> if the current user instructs the course
   */
  private boolean checkCurrentUserInstructor(CourseBean bean)
  {    
    // Uses the offering oid, falling back to the catalog entry oid when that is null or empty. Any
    // failure prints a stack trace and leaves the result false, so an error reads as "not the
    // instructor".
    CourseCatalogServiceDelegate service = (CourseCatalogServiceDelegate) CourseCatalogServiceDelegateFactory.INSTANCE.create();
    boolean result = false;
    
    try
    {
      String courseOid = bean.getMOfferingOid();
      
      if (courseOid == null || "".equals(courseOid))
      {
        courseOid = bean.getMCatalogEntryOid();
      }
      result = service.isCourseInstructor(courseOid);
    }
    catch (LmsSecurityException lmsse)
    {
      lmsse.printStackTrace();  
    }
    catch (LmsServiceException lmse)
    {
      lmse.printStackTrace();
    } 
    catch (Throwable t)
    {
      t.printStackTrace();
    }     
    
    return result;
  }
}
