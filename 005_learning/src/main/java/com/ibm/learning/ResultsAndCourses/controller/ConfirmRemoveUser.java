/*
 * Backs the confirmation page shown after a user is removed, seen either from a course or from a
 * user. The constructor reads the removeWaitlistUser session attribute to set the forUser or
 * forCourse flag. The user and course beans are resolved lazily from the Faces context to build
 * display names. Each back action picks a target view, selects panel "2", stores the view in the
 * matching session attribute and trims the #{trail} path bar.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.UserBean;

import java.util.ArrayList;

import javax.faces.context.ExternalContext;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;

public class ConfirmRemoveUser extends LearningPageCodeBase {
    private static final String REMOVE_WAITLIST_USER = "removeWaitlistUser";
    private static final String USER = "user";
    private static final String COURSE = "course";
    private static final String PANEL_ID = "2";
    private static final String PANEL = "showPanel";
    private static final String COURSE_VIEW = "changeCourseRosterView";
    private static final String USER_VIEW = "changeUserEnrollsView";
    private boolean forUser;
    private boolean forCourse;
    private String userName;
    private UserBean user;
    private CourseBean course;
    private String courseName;
    private final String panelId = "2";
    private PortletSession psession;
    private ArrayList trail;
    

    public ConfirmRemoveUser() {
        String view;
        // The session is taken from either a render or an action request, so the bean can be
        // created in both phases; only these two request types are handled.
        ExternalContext context1 = getFacesContext().getExternalContext();
        Object request = context1.getRequest();
        if (request instanceof RenderRequest) {
            psession = ((RenderRequest)request).getPortletSession();
        } else if (request instanceof ActionRequest) {
            psession = ((ActionRequest)request).getPortletSession();
        }
        
        view = (String)psession.getAttribute(REMOVE_WAITLIST_USER);
        // "user" sets forUser and "course" sets forCourse; any other value, or no attribute at
        // all, leaves both false.
        if (null != view) {
         if (view.equals(USER))
             forUser = true;
         else if (view.equals(COURSE))
             forCourse = true;
        }
    }

    public boolean isForCourse() {
        return forCourse;
    }

    public void setForCourse(boolean forCourse) {
        this.forCourse = forCourse;
    }

    public boolean isForUser() {
        return forUser;
    }

    public void setForUser(boolean forUser) {
        this.forUser = forUser;
    }

    public String getUserName() {
        if(userName == null) {
            // Built once as "first last" from the #{user} bean.
            userName = getUser().getMFirstName() + " " + getUser().getMLastName();
        }
        return userName;
    }
    
    public UserBean getUser() {
        if(user==null){
            user = (UserBean) getFacesContext().getApplication().createValueBinding("#{user}").getValue(getFacesContext());
        }
        return user;
    }
    
    public String getCourseName() {
        if(courseName == null) {
            // Cached as "name (number)" from the #{course} bean.
            courseName = getCourse().getMCourseName() + " ("+ getCourse().getMCourseNumber() + ")";
        }
        return courseName;
    }
    
    public CourseBean getCourse() {
        if(course==null){
            course = (CourseBean) getFacesContext().getApplication().createValueBinding("#{course}").getValue(getFacesContext());
        }
        return course;
    }
    
    public String backAction() {

        // This target has no session attribute mapping in refreshView, so only the panel and the
        // path bar change.
        refreshView("userManageInvites");

        return "";
    }

    public String backRosterAction() {

        refreshView("courseRoster");

        return "";
    }
    
    public String backEnrollsAction() {
        refreshView("userEnrolls");
        return "";
    }
    
   private void refreshView(String view) {

        requestScope.put(PANEL, PANEL_ID);
        
        // Getting the attribute from the Portlet Session
        ExternalContext extContext = getFacesContext().getExternalContext();
        ActionRequest request = (ActionRequest) extContext.getRequest();

        PortletSession psession = request.getPortletSession();

         // Only "courseRoster" and "userEnrolls" are stored, under the course or user view
         // attribute respectively. Each is stored only when the session holds no attribute named
         // after the view.
         if (psession.getAttribute(view) == null)
             if (view.equals("courseRoster"))
                 psession.setAttribute(COURSE_VIEW, view);
             else if (view.equals("userEnrolls"))
                 psession.setAttribute(USER_VIEW, view);

        // update pathbar 
        ArrayList trail = getTrail();
        // Removes the last two steps and re-adds the earlier one with a null path, so the step
        // before this page ends the trail; at least two steps must be present.
        PathBarBean trailStep = (PathBarBean) trail.remove(trail.size()-1);
        trailStep = (PathBarBean) trail.remove(trail.size() -1);
        trailStep.setPath(null);
        trail.add(trailStep);
        setTrail(trail);

    }
    
    private ArrayList getTrail() {
        if (trail == null) {
            trail = (ArrayList)getFacesContext().getApplication().createValueBinding("#{trail}").getValue(getFacesContext());
        }

        return trail;
        
    }

    protected void setTrail(ArrayList trail) {
        getFacesContext().getApplication().createValueBinding("#{trail}").setValue(getFacesContext(), trail);
    }
}
