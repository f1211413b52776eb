package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.UserBean;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

/**
 * This class handles the editResults.jsp
 */
public class EditResults extends LearningPageCodeBase {

  private final static String CHOICE = "choice";
  private final static String ALL_USERS = "allUsers";
  private final static String PANEL_ID = "1";
  private final static String PANEL = "showPanel";

  private String courseName;
  private String editType;
  private CourseBean course;
  private UserBean user;
  private String usersList[];
  private ArrayList usersBoxList;

  /**
   * These flags belong to each EditResults instance; setEditType changes what isSingle,
   * isMultiple and isBulk return for this instance only.
   */
  private boolean single;
  private boolean multiple;
  private boolean bulk;

  // Methods

  /*
   * Constructor
   */
  public EditResults(){
    // Every new instance starts in Single mode.
    setEditType("Single");
  }


  /**
   * This method returns the name of the course.
   * Calls getCourse().
   *
   */
  public String getCourseName(){
    if(courseName == null){
      // The name is built once and cached, for example "Algebra (MA101) " with a trailing space.
      courseName = new StringBuffer().append(getCourse().getMCourseName()).append(" (").
                   append(getCourse().getMCourseNumber()).append(") ").toString();
    }
    return courseName;
  }

  /**
   * This method returns the course bean related to this JSP.
   * @return CourseBean
   */
  protected CourseBean getCourse() {
    if(course == null){
        course = (CourseBean) getFacesContext().getApplication().
                 createValueBinding("#{course}").getValue(getFacesContext());
    }
    return course;
  }

  /**
   * This method returns the user bean related to this JSP.
   * @return UserBean.
   */
  private UserBean getUser() {
    if(user == null){
        user = (UserBean) getFacesContext().getApplication().
               createValueBinding("#{user}").getValue(getFacesContext());
    }
    return user;
  }

  /**
   * This method returns the Users list.
   * @return StringArray with user full names.
   */
  private String [] getUsersList(){
    if(usersList == null){
      String temp = (String) requestScope.get(ALL_USERS);
      if (temp != null){
        // The allUsers request value holds the names joined by "&", for example "Ann&Bob" gives
        // two entries. When it is absent the list stays null and is looked up again on the next
        // call.
        usersList = temp.split("&");
      }
    }
    return usersList;
  }

  /**
   * This method return the kind of Edit Results: Single, Multiple or Bulk.
   * @return String type.
   */
  public String getEditType(){
    return this.editType;
  }

  /**
   * This method sets the edit type of the JSP: Single, Multiple or Bulk.
   * Depending of the type it sets to true the proper instance var,
   * this will change visibility at UI.
   * See: isSingle() ; isMultiple(); isBulk()
   * @param String type.
   */
  public void setEditType(String editType){
    this.editType = editType;

    // An unknown value still sets editType but leaves the flags as they were, and a null value
    // throws here.
    if(editType.equals("Single")){
      single = true;
      multiple = false;
      bulk = false;
      }
    else if(editType.equals("Multiple")){
      multiple = true;
      single = false;
      bulk = false;
    }
    else if(editType.equals("Bulk")){
      bulk = true;
      multiple = false;
      single = false;
    }
  }

  /**
   * This method returns the user full name. Calls getUser().
   * @return String.
   */
  public String getUsername(){
    return new StringBuffer().append(getUser().getMFirstName()).append(" ").
                              append(getUser().getMLastName()).toString();
  }

  /**
   * This method returns the Users list to be used inside the ListBox
   * @return List.
   */
  public List getUsersBoxList(){
    // The list is built once per instance, so a later mode change through editChoiceAction does
    // not rebuild it on the same instance.
    if(usersBoxList == null){
      usersBoxList = new ArrayList();

      if(isSingle()){
        usersBoxList.add(
          new SelectItem(getUser().getMUserId(), getUsername()));
      }
      else if(isMultiple()){
        if(getUsersList() != null){
          for (int i = 0; i < usersList.length; i++){
            // Multiple mode item values are positional, "cb0", "cb1" and so on, in the order of
            // the allUsers string.
            usersBoxList.add(
              new SelectItem("cb"+i, usersList[i]));
          }
        }
        else{
          //FIXME: Call Error Message: "There are not Users selected."
          usersBoxList.add(
            new SelectItem("ERROR", "ERROR"));
        }
      }
      else{//Bulk Edit
        //FIXME: Call Error Message: "You are probably enrolled in Bulk Edit mode,
        // please go back to Results Page."
        usersBoxList.add(
            new SelectItem("ERROR", "ERROR"));
      }
    }
    return usersBoxList;
  }

  /**
   * This method returns the names of the Users that have been selected,
   * this names goes at the top, next to the Users List Box.
   * @return String
   */
  public String getAllUsersNames(){
    String names = "";
    // This reads the field directly, so names are empty unless getUsersList has already filled it.
    if(usersList != null){
      for (int i = 0; i < usersList.length; i++){
        // Each name is followed by ", ", so "Ann&Bob" gives "Ann, Bob, " with a trailing
        // separator.
        names = new StringBuffer().append(names)
                           .append(usersList[i]).append(", ").toString();
      }
    }
    return names;
  }

  /**
   * Returns the boolean to show at UI (editResults.jsp) if
   * a Single Edit is being made; then the list box and the
   * names of the students are not shown.
   * @return boolean.
   */
  public boolean isSingle(){
    return this.single;
  }

  /**
   * Returns the boolean to show at UI (editResults.jsp) if
   * a Multiple Edit is being made; then the list box and the
   * names of the students are show.
   * @return boolean.
   */
  public boolean isMultiple(){
    return this.multiple;
  }

  /**
   * Returns the boolean to show at UI (editResults.jsp) if
   * a Bulk Edit is being made; then the list box shows
   * a message explaning the student list can be conducted at Results Page only.
   * @return boolean.
   */
  public boolean isBulk(){
    return this.bulk;
  }

  /**
   * This method handles the change of the Edit Results kind of mode:
   * Single, Multiple or Bulk Edit.
   * This method is called at the onClick event of the radios buttons
   * in the editResults.jsp
   */
  public String editChoiceAction(){
    // A missing choice parameter passes null, which makes setEditType throw.
    setEditType((String) requestParam.get(CHOICE));
    refreshView(null);
    return "";
  }

  /**
  * Saves the changes of the page, it does not do anything so far.
  * return String
  */
  public String saveAction(){
      refreshView(null);
      return "";
  }

  /**
   * Force the view to stay at editResults.jsp.
   * @param view the view id.
   */
  private void refreshView (String view){
    // The view argument is not used; only the panel id is put in request scope.
    requestScope.put(PANEL, PANEL_ID);
  }

} // end of class
