/*
 * Backs the enrollment confirmation page by fetching the course, search and users beans from JSF
 * value bindings and the tabView and msgInfo components from the view root, keeping each in a
 * field after its first lookup. backAction reads the hidden tabView value to pick which waitlist
 * panel to return to, and refreshView writes that choice into request scope before the empty
 * outcome is returned.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.SearchBean;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.html.HtmlInputHidden;
import javax.faces.component.html.HtmlMessages;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

/**
 * This class handles the enrollConfirmation.jsp
 */
public class EnrollConfirmation extends LearningPageCodeBase {

  private final String panelId = "2";
  private List enrollsList;
  private SearchBean search;
  private CourseBean course;
  private String courseName;
  private HtmlInputHidden tabView;
  protected HtmlMessages msgInfo;

  
  public String getCourseName(){
    if(courseName == null){
      courseName = getCourse().getMCourseName();
    }
    return courseName;
  }

  
  public List getEnrollsList(){
    if(enrollsList == null){
      // The #{users} value is cast to ArrayList; a null result is not cached, so the next call
      // looks it up again.
      enrollsList = (ArrayList) getFacesContext().getApplication().createValueBinding("#{users}").getValue(getFacesContext());
    }
    return enrollsList;
  }

  /**
   * @return the JavaBean for the search.
   */
  protected SearchBean getSearch() {
    if (search == null) {
        FacesContext context = getFacesContext();
        ValueBinding binding = context.getApplication().createValueBinding("#{search}");
        search = (SearchBean) binding.getValue(context);
        // TODO: Error checking if search is null ?
    }
    return search;
  }
  
  
  protected CourseBean getCourse() {
    if (course == null) {
        FacesContext context = getFacesContext();
        ValueBinding binding = context.getApplication().createValueBinding("#{course}");
        course = (CourseBean)binding.getValue(context);
    }
    return course;
  } 

  
  public String backAction() {

      String dispatcher = (String) getTabView().getValue();

      // The comparison ignores case; any value other than changeUserEnrollsView sends the user to
      // the course waitlist under the changeCourseRosterView key.
      if (dispatcher.equalsIgnoreCase("changeUserEnrollsView"))
        refreshView("userWaitlist", dispatcher);
      else
        refreshView("courseWaitlist", "changeCourseRosterView");
      return "";
  }

  
  /**
   * Always sets showPanel to "2", then stores view under id; for example, ("userWaitlist",
   * "changeUserEnrollsView") maps changeUserEnrollsView to userWaitlist.
   */
  private void refreshView (String view, String id) {
      requestScope.put("showPanel", panelId);
      requestScope.put(id, view);
  }

  
  protected HtmlInputHidden getTabView() {
	  if (tabView == null) {
      tabView = (HtmlInputHidden) findComponentInRoot("tabView");
	  }
	  return tabView;
  }
  
  protected HtmlMessages getMsgInfo() {
	  if (msgInfo == null) {
      msgInfo = (HtmlMessages) findComponentInRoot("msgInfo");
	  }
	  return msgInfo;
  }
}// end of class
