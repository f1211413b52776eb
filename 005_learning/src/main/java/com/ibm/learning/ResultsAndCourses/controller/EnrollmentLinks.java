package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.Utils.LearningPageCodeBase;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;

/**
 * This class handles the enrollmentLinks.jsp
 */
public class EnrollmentLinks extends LearningPageCodeBase {

  private final static String VIEW = "changeUserEnrollsView";
  private final static String PANEL_ID = "2";
  private final static String PANEL = "showPanel";
  private final static String APPROVALS = "userApprovals";
  private final static String WAITLIST = "userWaitlist";
  private final static String MANAGE_INVITES = "userManageInvites";
  private final static String EDIT_RESULTS = "editResults";
  private ArrayList trail;
  private ResourceBundle resource;

  // Methods

  /**
   * This functions is called to show the User Approvals.
   */
  public String showApprovals(){
    refreshView(APPROVALS);
    return "";
  }

  /**
   * This functions is called to show the User Waitlist.
   */
  public String showWaitlist(){
    refreshView(WAITLIST);
    return "";
  }

  /**
   * This functions is called to show the User Invites.
   */
  public String showManageInvites(){
    refreshView(MANAGE_INVITES);
    return "";
  }

  /**
   * This functions is the one that makes the change between
   * the enrollments panels.
   * Changes the panel id in showPanel request var.
   * @param view is a String that shows which panel is set.
   */
  private void refreshView (String view){
    // Panel "2" keeps the enrollments panel open after the action.
    requestScope.put(PANEL, PANEL_ID);

    ActionRequest request = (ActionRequest) getFacesContext().
                    getExternalContext().getRequest();
    PortletSession portletSession = request.getPortletSession();
    //overwrites user views
    if (portletSession.getAttribute(view) == null) {
        portletSession.setAttribute(VIEW, view);
    }
    
    // Actualize trail: delete donde in view and delete the current view,
    // if it comes from a link fix it.
    ArrayList trail = getTrail();

    // The last trail entry is the current view and is dropped before the new one is added.
    PathBarBean pathBean = (PathBarBean) trail.remove(trail.size() - 1);
    // Coming from edit results, the entry before it is dropped too. Otherwise the remaining entry
    // gets a fromLink path, so the breadcrumb reopens the enrollments panel through
    // detailUserSearch.
    if (pathBean.getLabel().equals(toResourceName(EDIT_RESULTS)))
      pathBean = (PathBarBean) trail.remove(trail.size() - 1);
    else
      pathBean.setPath("/html/view/ResultsAndCourses/detailUserSearch.jsp?fromLink=userEnrolls");

    // The new entry has no path, so it is shown as the current, non-link position.
    PathBarBean pathBeanCurrent = new PathBarBean();
    
    pathBeanCurrent.setLabel(toResourceName(view));
    
      
    trail.add(pathBean);
    trail.add(pathBeanCurrent);
    setTrail(trail);
  }

  /**
   * This method returns the current trail from the trail value binding,
   * caching it after the first lookup.
   * @return ArrayList, with the current trail.
   */
  private ArrayList getTrail() {
    if (trail == null) {
      trail = (ArrayList) getFacesContext().getApplication().
              createValueBinding("#{trail}").getValue(getFacesContext());
    }
    return trail;
  }

  /**
   * This method sets the trail value binding.
   * @param trail the trail to be set.
   */
  protected void setTrail(ArrayList trail) {
    getFacesContext().getApplication().createValueBinding("#{trail}").
                 setValue(getFacesContext(), trail);
  }

  /**
   * This method returns the String that is used to show the panel
   * in the path bar, depending on the value of the view params.
   * @param view to be convert into a readable string to be shown at path bar.
   */
  private String toResourceName(String view){
    String temp = "";

    if(view.equals(EDIT_RESULTS)){
      temp = (String) getResource().getObject("modifyResults");
      // The last character of the modifyResults text is cut off so the label matches the trail
      // entry; an empty text throws here.
      return temp.substring(0, temp.length() - 1);

    }
    else if(view.equals(APPROVALS)){
      temp = (String) getResource().getObject("pendingApprovals");
    }
    else if(view.equals(WAITLIST)){
      temp = (String) getResource().getObject("waitlist_name");
    }
    else if(view.equals(MANAGE_INVITES)){
      temp = (String) getResource().getObject("manageInvites_name");
    }

    // An unknown view gives an empty label.
    return temp;
  }

  /**
   * This method returns the resource bundle.
   * It uses the session locale from the JSP.
   */
  private ResourceBundle getResource() {
    if (resource == null) {
      // The bundle is loaded once with the locale at first use and kept for this instance.
      resource = ResourceBundle.getBundle("nls.ResultsAndCoursePortletResource",
                                            getLocale());
    }
    return resource;
  }

} // end of class
