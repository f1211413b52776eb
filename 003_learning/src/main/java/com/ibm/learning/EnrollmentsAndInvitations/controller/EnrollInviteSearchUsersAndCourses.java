/*
 * Drives a portlet page on which a user or a course is picked as the starting point for enrolling
 * or inviting. onPageLoadBegin reads request parameters to switch the start flags held by the
 * shared SearchByUser and SearchByCourse beans, and the isStart... methods mirror those flags into
 * four latched value-bound booleans. manageAction clears earlier selection state from the HTTP
 * session, copies the chosen row and hidden form values into the session, stores a breadcrumb
 * PathBarBean and returns a navigation outcome that depends on which search is active. Many
 * session keys are prefixed with the namespace from getNamespace, and components and beans are
 * looked up lazily and cached in fields.
 */
package com.ibm.learning.EnrollmentsAndInvitations.controller;

import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.EnrollmentsAndInvitations.utils.LoggingConstants;
import com.ibm.learning.Utils.LearningBoolean;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.Utils.SearchByCourse;
import com.ibm.learning.Utils.SearchByUser;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.SearchBean;
import com.ibm.learning.test.model.SearchInputBean;
import com.ibm.learning.test.model.UserBean;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegateFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.component.html.HtmlDataTable;
import javax.faces.component.html.HtmlInputHidden;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

/**
 * httpSession, requestParam, getHttpSession, getFacesContext, findComponentInRoot and
 * removeListBoxValues are not declared here and come from LearningPageCodeBase.
 */
public class EnrollInviteSearchUsersAndCourses extends LearningPageCodeBase {

  /**
   * Holds the same text as the request parameter that onPageLoadBegin reads, although that method
   * uses the literal rather than this constant.
   */
  public static final String USER_SEARCH = "userSearch";

  /**
   * The isHasStarted.../setHasStarted... accessors read and write value bindings, not this field
   * or the one below.
   */
  private boolean hasStartedUserSearch;

  private boolean hasStartedCourseSearch;

  /**
   * SearchBean resolved from #{search} on the first getSearch call and reused afterwards.
   */
  private SearchBean search;

  /**
   * Copied from SearchByUser in manageAction and, when not null, bound to #{user} for the next
   * page.
   */
  private UserBean userRow;

  /**
   * Set either by courseSelection from the results table or by manageAction from SearchByCourse;
   * bound to #{course} when not null.
   */
  private CourseBean courseRow;

  /**
   * Resolved lazily from #{pc_SearchByUser} and #{pc_SearchByCourse}; their start flags decide
   * which branch manageAction and cancelPage take.
   */
  private SearchByUser searchByUser;
  private SearchByCourse searchByCourse;

  /** selected course or user hidden variable */
  private HtmlInputHidden hiddenObjects;

  /** selected course oid hidden variable */
  private HtmlInputHidden hiddenOid;

  /**
   * Hidden form fields whose submitted values manageAction copies into the session; each getter
   * finds its component by id on first use.
   */
  private HtmlInputHidden hiddenUserOid;
  
  private HtmlInputHidden hiddenUserDistName;
  
  private HtmlInputHidden hiddenUserEmail;
  
  /**
   * Backed by the component with id hiddenCourseWaitlist; its value is stored under the session
   * key of the same name.
   */
  private HtmlInputHidden hiddenWaitlist;
   
  /** the datatable of courses */
  protected HtmlDataTable tblcourseSearchResults;

  /** a string identifier for the portlet window */
  protected String namespace;

  /**
   * hidden variable for retaining the view namespace
   */
  protected HtmlInputHidden hiddenNamespace;

  /**
   * Its submitted value is also what checkCurrentUserInstructor receives.
   */
  private HtmlInputHidden hiddenOfferingOid;
  
  private HtmlInputHidden hiddenCatEntryOid;
  
  /**
   * Cached from #{courseSearchInputBean} and #{userSearchInputBean}; a clearAll request sets both
   * bindings to null.
   */
  private SearchInputBean courseSearchInputBean;
  private SearchInputBean userSearchInputBean;

  // logging
  private static final Logger LOGGER =
      Logger.getLogger(EnrollInviteSearchUsersAndCourses.class.getName(), LoggingConstants.LOGGING_RESOURCE);

  /**
   * Portlet session of the request that built this object; onPageLoadBegin and cancelPage write
   * attributes to it.
   */
  private PortletSession psession;

  /**
   * The request is read at construction time, so the session comes from the render or action
   * request that creates this page code.
   */
  public EnrollInviteSearchUsersAndCourses() {
    Object connectionObject = getFacesContext().getExternalContext().getRequest();
    // Any other request type leaves psession null.
    if (connectionObject instanceof RenderRequest) {
      psession = ((RenderRequest) connectionObject).getPortletSession();
    } else if (connectionObject instanceof ActionRequest) {
      psession = ((ActionRequest) connectionObject).getPortletSession();
    }
  }

  /**
   * Runs at the start of each page load: marks this portlet in the portlet session, drops the
   * namespaced error list, then handles the clearAll and userSearch request parameters in that
   * order.
   */
  public void onPageLoadBegin(FacesContext facesContext) {
    // Mark the enroll portlet as the current portlet
    psession.removeAttribute("portletName");
    // Written on every load, so the attribute names this portlet whatever an earlier request
    // stored under portletName.
    psession.setAttribute("portletName", "enrollmentsAndInvitations");
    
    // Remove Error Message list
    httpSession.setAttribute(getNamespace()+"_errorTypeList", null);
    
    // Only one basic flag is cleared, the user flag being checked first; the advanced flags are
    // left as they are. The isStart... calls may also update the latched flags.
    if (requestParam.get("clearAll") != null) {
      // React to clear all button
      // Need to clear all search parameters and values and working lists
      // Clear the boolean search indicators first
      if (isStartUserSearch()) {
        getSearchByUser().setStartUserSearch(false);
      } else if (isStartCourseSearch()) {
        getSearchByCourse().setStartCourseSearch(false);
      }
      // Clear course search input bean
      if (getCourseSearchInputBean()!=null)
        setCourseSearchInputBean(null);
      // Clear user search input bean
      if (getUserSearchInputBean()!=null)
        setUserSearchInputBean(null);
      // Remove listbox value
      removeListBoxValues();
    }
    
    // Any value other than "true" selects course search. The two basic flags are always set as an
    // opposite pair; for example userSearch=false gives user false and course true.
    if (requestParam.get("userSearch") != null) {
      // User clicked a search button to start a search
      if (((String) requestParam.get("userSearch")).equals("true")) {
        getSearchByUser().setStartUserSearch(true);
        getSearchByCourse().setStartCourseSearch(false);	
      } else {
        getSearchByUser().setStartUserSearch(false);
        getSearchByCourse().setStartCourseSearch(true);
      }
    }
  }

  /**
   * Value-change listener on the results table; JSF positions the table on the row that raised the
   * event, so getRowData returns that row's CourseBean.
   */
  public void courseSelection(ValueChangeEvent event) {
    // remember the selected course row
    courseRow = (CourseBean) getTbl_courseSearchResults().getRowData();

  }

  /**
   * Action for confirming a selection. Resets the SearchBean limit flags and removes the previous
   * selection, success lists and hidden values from the session before storing the new ones, so
   * the next page never sees an earlier pick. Returns "successByUser" or "successByCourse"; user
   * search is tested first and wins when both kinds are flagged; an empty string results when no
   * flag is set.
   */
  public String manageAction() {
    // status of too many categories selected
    getSearch().setMaxCategoriesUsed(false);
    // status of too many users searched
    getSearch().setUserSearchLimitReached(false);

    //Clear the list of selected courses
    getHttpSession().removeAttribute(getNamespace()+"_selectedCourses");
    
    //Success for Enrolling one user in multiple courses
    getHttpSession().removeAttribute(getNamespace()+"_successCourseList");
    getHttpSession().removeAttribute(getNamespace()+"_successCourseWaitlistList");
    getHttpSession().removeAttribute(getNamespace()+"_successCourseDoNothingList");
    
    //Success for Enrolling multiple users in one course (one or more waitlisted)
    getHttpSession().removeAttribute(getNamespace()+"_successUserDoNothingList");
    
    // Remove the multi-search started flags
    getHttpSession().removeAttribute("multiUsersSearchStarted"+getNamespace());
    // These two keys put the namespace after the name, unlike the namespaced keys above, which put
    // it first.
    getHttpSession().removeAttribute("multiCoursesSearchStarted"+getNamespace());
    
    //Remove hidden object variables from session
    getHttpSession().removeAttribute(getNamespace()+"hiddenUserOid");
    getHttpSession().removeAttribute(getNamespace()+"hiddenUserDistName");
    getHttpSession().removeAttribute(getNamespace()+"hiddenUserEmail");
    // Course hidden values use plain keys without a namespace, matching the keys the course branch
    // below writes.
    getHttpSession().removeAttribute("hiddenCourseOid");
    getHttpSession().removeAttribute("hiddenOfferingOid");
    getHttpSession().removeAttribute("hiddenCatEntryOid");
    getHttpSession().removeAttribute("hiddenCourseWaitlist");
    
    //Remove previously selected users and success lists from session
    getHttpSession().removeAttribute("_selectedUsers");
    // These lists use fixed keys with a leading underscore and no namespace, distinct from the
    // namespaced _successUserDoNothingList removed above.
    getHttpSession().removeAttribute("_successUsersList");
    getHttpSession().removeAttribute("_successUserWaitlistList");
    getHttpSession().removeAttribute("_successUserDoNothingList");
    
    // Tested once so the FINE messages below are built only when that level is enabled.
    boolean isFINE = LOGGER.isLoggable(Level.FINE);
    
    // Short-circuit: when basic user search is active, isStartAdvUserSearch is not called, so its
    // latched flag is not synced on this call.
    if (isStartUserSearch() || isStartAdvUserSearch()) {
      // get row
      userRow = getSearchByUser().getUserRow();
      // set value binding to Enrollment selected user
      if (userRow != null) {
        // set the new user
        getFacesContext().getApplication().createValueBinding("#{user}").setValue(getFacesContext(), userRow);
      } else {
        // log error for user not found
        if (isFINE) {
          LOGGER.log(Level.FINE, LoggingConstants.USER_NOT_SELECTED);
        }

      }

      // getSubmittedValue gives the raw request string, so these reads do not rely on conversion
      // or model update having run.
      String hiddenObjectString = (String) getHiddenUserObjects().getSubmittedValue();
      //get userOid
      String userOid = (String)getHiddenUserOid().getSubmittedValue();
      // Key is namespace plus field name, e.g. namespace "_ns1" gives "_ns1hiddenUserOid", which
      // the removals at the top of the method match.
      String userOidHiddenVarName = getNamespace()+"hiddenUserOid";
           
      // get user distName
      String distName = (String)getHiddenUserDistName().getSubmittedValue();
      String distNameHiddenVarName = getNamespace()+"hiddenUserDistName";
      
      // get user Email
      String emailId = (String)getHiddenUserEmail().getSubmittedValue();
      String emailHiddenVarName = getNamespace()+"hiddenUserEmail";
      
      //Store hidden variables in session
      getHttpSession().setAttribute(userOidHiddenVarName, userOid);
      getHttpSession().setAttribute(distNameHiddenVarName, distName);
      getHttpSession().setAttribute(emailHiddenVarName, emailId);

      //set the pathbar for control search user to there
      PathBarBean nodeBean = new PathBarBean();
      // The breadcrumb label is the selected user's text from the hidden field; the path leads to
      // the page where courses are chosen for that user.
      nodeBean.setLabel(hiddenObjectString);
      nodeBean.setPath("/html/view/EnrollmentsAndInvitations/enrollInviteBySelectingCourses.jsp");
      // Stored per portlet under namespace + "_nodeBean"; the course branch writes the same key,
      // so only the latest selection's breadcrumb remains.
      String nodeBeanStr = getNamespace()+"_nodeBean";
      getHttpSession().setAttribute(nodeBeanStr, nodeBean);

      return "successByUser";
    } else if (isStartCourseSearch() || isStartAdvCourseSearch()) {
      //USER SELECTED A COURSE VIA BROWSE 
      
      // get row
      courseRow = getSearchByCourse().getCourseRow();

      // set value binding
      if (courseRow != null) {
        // Binds the chosen course so the user-selection page can read it through #{course}.
        getFacesContext().getApplication().createValueBinding("#{course}").setValue(getFacesContext(), courseRow);
      } else {
        if (isFINE) {
          LOGGER.log(Level.FINE, LoggingConstants.COURSE_NOT_SELECTED);
        }
      }

      // need string label object (full course name) instead of bean
      // set breadcrumb path bar to course control search page
      
      String hiddenObjectString = (String) getHiddenCourseObjects().getSubmittedValue();

      //get courseOid, offeringOid and waitlist
      String courseOid = (String)getHiddenCourseOid().getSubmittedValue();
      // Course keys are plain names, so every portlet namespace shares these session attributes.
      String courseOidHiddenVarName = "hiddenCourseOid";
      
      // get offering oid
      String offeringOid = (String)getHiddenOfferingOid().getSubmittedValue();
      String offeringOidHiddenVarName = "hiddenOfferingOid";

      // get cat entry oid
      String catEntryOid = (String) getHiddenCatEntryOid().getSubmittedValue();
      String catEntryOidHiddenVarName = "hiddenCatEntryOid";

      // get waitlist
      String waitlist = (String)getHiddenCourseWaitlist().getSubmittedValue();
      // The waitlist value is stored as the submitted string, without conversion.
      String waitlistHiddenVarName = "hiddenCourseWaitlist";
            
      //Store in session
      getHttpSession().setAttribute(courseOidHiddenVarName, courseOid);
      getHttpSession().setAttribute(offeringOidHiddenVarName, offeringOid);
      getHttpSession().setAttribute(catEntryOidHiddenVarName, catEntryOid);
      getHttpSession().setAttribute(waitlistHiddenVarName, waitlist);
      
      //set the path bar for control search user to there
      PathBarBean nodeBean = new PathBarBean();
      nodeBean.setLabel(hiddenObjectString);
      // A course was picked, so the breadcrumb points to the page where users are chosen for it.
      nodeBean.setPath("/html/view/EnrollmentsAndInvitations/enrollInviteBySelectingUsers.jsp");
      String nodeBeanStr = getNamespace()+"_nodeBean";
      getHttpSession().setAttribute(nodeBeanStr, nodeBean);
      //check if current user is the course instructor in the selected course
      //attach it to the current session
      boolean isCurrentUserInstructor = checkCurrentUserInstructor(offeringOid);
      // Saved as a Boolean under the plain key isCourseInstructor; false both when the user is not
      // an instructor and when the lookup throws.
      getHttpSession().setAttribute("isCourseInstructor", new Boolean(isCurrentUserInstructor));
            
      return "successByCourse";
    }
    // in general should not get here
    return "";
  }

  /**
   * Latches #{eniStartUserSearch}: while it is false it copies the live SearchByUser flag, and
   * once it becomes true the other three started flags are cleared and it is no longer re-read.
   * Example: all flags false, live flag true, so this sets user true and the rest false, and later
   * calls skip the sync.
   */
  public boolean isStartUserSearch() {
    if (!isHasStartedUserSearch()) {
      setHasStartedUserSearch(getSearchByUser().isStartUserSearch());
      // now reset the other search flags
      if (isHasStartedUserSearch()) {
        setHasStartedCourseSearch(false);
        setHasStartedAdvCourseSearch(false);
        setHasStartedAdvUserSearch(false);
      }
    }
    // Returns the live bean flag, not the latched value.
    return getSearchByUser().isStartUserSearch();
  }

  /**
   * Same latching as isStartUserSearch, for #{eniStartCourseSearch} and the SearchByCourse flag.
   */
  public boolean isStartCourseSearch() {
    if (!isHasStartedCourseSearch()) {
      setHasStartedCourseSearch(getSearchByCourse().isStartCourseSearch());
      // now reset the other search flags
      if (isHasStartedCourseSearch()) {
        setHasStartedUserSearch(false);
        setHasStartedAdvCourseSearch(false);
        setHasStartedAdvUserSearch(false);
      }
    }
    return getSearchByCourse().isStartCourseSearch();
  }

  /**
   * Same latching for the advanced course flag; when it turns true the basic course, basic user
   * and advanced user started flags are cleared.
   */
  public boolean isStartAdvCourseSearch() {
	if(!isHasStartedAdvCourseSearch()){
	  setHasStartedAdvCourseSearch(getSearchByCourse().isStartAdvCourseSearch());
	  //now set the course,user,advUser searches false
	  if(isHasStartedAdvCourseSearch()){
	    setHasStartedCourseSearch(false);
	    setHasStartedUserSearch(false);
	    setHasStartedAdvUserSearch(false);
	  }
	}
    return getSearchByCourse().isStartAdvCourseSearch();
  }

  /**
   * Same latching for the advanced user flag; when it turns true the other three started flags are
   * cleared.
   */
  public boolean isStartAdvUserSearch() {
	if(!isHasStartedAdvUserSearch()){
	  setHasStartedAdvUserSearch(getSearchByUser().isStartAdvUserSearch());
	  //now set the course,user,advCourse searches false
	  if(isHasStartedAdvUserSearch()){
	    setHasStartedCourseSearch(false);
		setHasStartedUserSearch(false);
		setHasStartedAdvCourseSearch(false);
	  }
	}
    return getSearchByUser().isStartAdvUserSearch();
  }

  /**
   * Resolved once per instance; later calls reuse the cached bean.
   */
  private SearchByUser getSearchByUser() {
    if (searchByUser == null) {
      searchByUser =
          (SearchByUser) getFacesContext().getApplication().createValueBinding("#{pc_SearchByUser}").getValue(
              getFacesContext());
    }
    return searchByUser;
  }

  /**
   * Navigation outcome only; no state is changed.
   */
  public String doAdvCourseSearchNav() {
    return "advCourseSearch";
  }

  private SearchByCourse getSearchByCourse() {
    if (searchByCourse == null) {
      searchByCourse =
          (SearchByCourse) getFacesContext().getApplication().createValueBinding("#{pc_SearchByCourse}").getValue(
              getFacesContext());

    }
    return searchByCourse;
  }

  /**
   * Clears only the first active search flag in the order user, course, advanced course, advanced
   * user, then resets list boxes and the SearchBean limit flags and returns "cancelPage".
   */
  public String cancelPage() {
    // reset the booleans
    if (isStartUserSearch()) {
      getSearchByUser().setStartUserSearch(false);
    } else if (isStartCourseSearch()) {
      getSearchByCourse().setStartCourseSearch(false);
    } else if (isStartAdvCourseSearch()) {
      getSearchByCourse().setStartAdvCourseSearch(false);
    } else if (isStartAdvUserSearch()) {
      getSearchByUser().setStartAdvUserSearch(false);
    }
    // reset showCourseAdvSession for combobox
    psession.setAttribute("showCourseAdvSession", "null");
    this.removeListBoxValues();
    // status of too many categories selected
    getSearch().setMaxCategoriesUsed(false);
    // status of too many users searched
    getSearch().setUserSearchLimitReached(false);

    return "cancelPage";
  }

  /**
   * Found by id on first call and cached; courseSelection depends on it for the current row.
   */
  protected HtmlDataTable getTbl_courseSearchResults() {
    if (tblcourseSearchResults == null) {
      tblcourseSearchResults = (HtmlDataTable) findComponentInRoot("tblcourseSearchResults");
    }
    return tblcourseSearchResults;
  }
    
  protected HtmlInputHidden getHiddenUserObjects() {
	if (hiddenObjects == null) {
	  hiddenObjects = (HtmlInputHidden) findComponentInRoot("hiddenUserObj");
	}
	return hiddenObjects;
  }
    
  protected HtmlInputHidden getHiddenCourseObjects() {
	if (hiddenObjects == null) {
	  hiddenObjects = (HtmlInputHidden) findComponentInRoot("hiddenCourseObj");
	}
	return hiddenObjects;
   }
     
  protected HtmlInputHidden getHiddenCourseOid() {
	if (hiddenOid == null) {
	  hiddenOid = (HtmlInputHidden) findComponentInRoot("hiddenCourseOid");
	}
    return hiddenOid;
  }  
  
  protected HtmlInputHidden getHiddenUserOid() {
    if (hiddenUserOid == null) {
	  hiddenUserOid = (HtmlInputHidden) findComponentInRoot("hiddenUserOid");
	}
    return hiddenUserOid;
  }

  /**
   * The started flags live in value bindings as LearningBoolean, not in fields, so their lifetime
   * follows the scope of #{eniStartUserSearch}; the getter unwraps with booleanValue.
   */
  public boolean isHasStartedUserSearch() {
    LearningBoolean tmpBoolean =
        (LearningBoolean) getFacesContext().getApplication().createValueBinding("#{eniStartUserSearch}").getValue(
            getFacesContext());
    return tmpBoolean.booleanValue();
  }

  /**
   * Each write stores a new LearningBoolean wrapper in the binding.
   */
  public void setHasStartedUserSearch(boolean hasStartedUserSearch) {
    getFacesContext().getApplication().createValueBinding("#{eniStartUserSearch}").setValue(getFacesContext(),
        new LearningBoolean(hasStartedUserSearch));
  }

  /**
   * Same storage pattern as the user flag, under #{eniStartCourseSearch}.
   */
  public boolean isHasStartedCourseSearch() {
    LearningBoolean tmpBoolean =
        (LearningBoolean) getFacesContext().getApplication().createValueBinding("#{eniStartCourseSearch}").getValue(
            getFacesContext());
    return tmpBoolean.booleanValue();
  }

  public void setHasStartedCourseSearch(boolean hasStartedCourseSearch) {
    getFacesContext().getApplication().createValueBinding("#{eniStartCourseSearch}").setValue(getFacesContext(),
                new LearningBoolean(hasStartedCourseSearch));
  }

  /**
   * Same storage pattern, under #{eniStartAdvCourseSearch}.
   */
  public boolean isHasStartedAdvCourseSearch() {
    LearningBoolean tmpBoolean =
        (LearningBoolean) getFacesContext().getApplication().createValueBinding("#{eniStartAdvCourseSearch}").getValue(
            getFacesContext());
    return tmpBoolean.booleanValue();
  }

  public void setHasStartedAdvCourseSearch(boolean hasStartedAdvCourseSearch) {
    getFacesContext().getApplication().createValueBinding("#{eniStartAdvCourseSearch}").setValue(getFacesContext(),
        new LearningBoolean(hasStartedAdvCourseSearch));
  }

  /**
   * Same storage pattern, under #{eniStartAdvUserSearch}.
   */
  public boolean isHasStartedAdvUserSearch() {
    LearningBoolean tmpBoolean =
        (LearningBoolean) getFacesContext().getApplication().createValueBinding("#{eniStartAdvUserSearch}").getValue(
            getFacesContext());
    return tmpBoolean.booleanValue();
  }

  public void setHasStartedAdvUserSearch(boolean hasStartedAdvUserSearch) {
    getFacesContext().getApplication().createValueBinding("#{eniStartAdvUserSearch}").setValue(getFacesContext(),
        new LearningBoolean(hasStartedAdvUserSearch));
  }

  /**
   * Also refreshes the namespace field on every call.
   */
  public String getNamespace() {
  	if (getHiddenNamespace() != null) {
  	  FacesContext context = getFacesContext();
      // Takes the text between "view" and the first colon of the hidden field's client id; e.g.
      // "view_ns1:form1:hiddenNamespace" gives start 0+4=4, end 8, so "_ns1".
      String AID = getHiddenNamespace().getClientId(context);
      namespace = AID.substring(AID.indexOf("view")+4,AID.indexOf(":"));
      return namespace;
  	} else {
      // With no hidden namespace component, the response is cast to RenderResponse, so this branch
      // works only when the response is a RenderResponse.
      FacesContext context = getFacesContext();
      namespace = ((RenderResponse) context.getExternalContext().getResponse()).getNamespace();
      return namespace;
  	}
  }

  protected HtmlInputHidden getHiddenNamespace() {
    if (hiddenNamespace == null) {
      hiddenNamespace = (HtmlInputHidden) findComponentInRoot("hiddenNamespace");
    }
    return hiddenNamespace;
  }
  
  public HtmlInputHidden getHiddenUserDistName() {
    if (hiddenUserDistName == null) {
      hiddenUserDistName = (HtmlInputHidden) findComponentInRoot("hiddenUserDistName");
    }
    return hiddenUserDistName;
  }
  
  public HtmlInputHidden getHiddenUserEmail() {
    if (hiddenUserEmail == null) {
      hiddenUserEmail = (HtmlInputHidden) findComponentInRoot("hiddenUserEmail");
    }
    return hiddenUserEmail;
  }
  
  public HtmlInputHidden getHiddenCourseWaitlist() {
    if (hiddenWaitlist == null) {
      hiddenWaitlist = (HtmlInputHidden) findComponentInRoot("hiddenCourseWaitlist");
    }
    return hiddenWaitlist;
  }
  
  public HtmlInputHidden getHiddenOfferingOid() {
    if (hiddenOfferingOid == null) {
      hiddenOfferingOid = (HtmlInputHidden) findComponentInRoot("hiddenOfferingOid");
    }
    return hiddenOfferingOid;
  }
  
  public HtmlInputHidden getHiddenCatEntryOid() {
    if (hiddenCatEntryOid == null) {
      hiddenCatEntryOid = (HtmlInputHidden) findComponentInRoot("hiddenCatEntryOid");
    }
    return hiddenCatEntryOid;
  }
  
  /**
   * Cached on first read; the setter below writes only the binding.
   */
  protected SearchInputBean getCourseSearchInputBean() {
	if (courseSearchInputBean==null) {
  	  courseSearchInputBean = (SearchInputBean) getFacesContext().getApplication().createValueBinding("#{courseSearchInputBean}").getValue(getFacesContext());
 	}
	return courseSearchInputBean;
  }

  protected SearchInputBean getUserSearchInputBean() {
	if (userSearchInputBean==null) {
  	  userSearchInputBean = (SearchInputBean) getFacesContext().getApplication().createValueBinding("#{userSearchInputBean}").getValue(getFacesContext());
 	}
	return userSearchInputBean;
  }

  /**
   * Passing null, as onPageLoadBegin does for clearAll, empties the binding.
   */
  protected void setCourseSearchInputBean(SearchInputBean cResults) {
	getFacesContext().getApplication().createValueBinding("#{courseSearchInputBean}").setValue(getFacesContext(), cResults);
  }

  protected void setUserSearchInputBean(SearchInputBean cResults) {
	getFacesContext().getApplication().createValueBinding("#{userSearchInputBean}").setValue(getFacesContext(), cResults);
  }

  /**
   * Used to reset the too-many-categories and user-search-limit flags before navigation.
   */
  protected SearchBean getSearch() {
    if (search == null) {
      search = (SearchBean) getFacesContext().getApplication().createValueBinding("#{search}").getValue(
          getFacesContext());

    }
    return search;
  }
  
  /**
   * This method is used to find out whether the current user is the instructor of the
   * selected course offering. Returns false if the check fails.
   */
  private boolean checkCurrentUserInstructor(String offeringOid){
    // A new delegate is created from the factory on every call.
    CourseCatalogServiceDelegate serviceDelegate;
    serviceDelegate =
            (CourseCatalogServiceDelegate) CourseCatalogServiceDelegateFactory.INSTANCE.create();
    
    boolean isInstructor = false;   
    // Any exception or error, including the two service exceptions, is printed and leaves
    // isInstructor false, so a failed lookup reads as "not an instructor".
    try {
  	  //get the instructor for this course
  	  isInstructor = serviceDelegate.isCourseInstructor(offeringOid); 
    } catch (LmsSecurityException e1) {
	  e1.printStackTrace();
	} catch (LmsServiceException e1) {
	  e1.printStackTrace();
	} catch (Throwable e1){
	  e1.printStackTrace();
	}
    return isInstructor;
  }
    
  
}
