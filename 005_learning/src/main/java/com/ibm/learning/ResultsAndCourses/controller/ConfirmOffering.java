/*
 * Backs the page that confirms moving selected users to another offering, plus the action that
 * returns to the course waitlist. The confirmation rows are built once from #{users}, which is
 * cleared as soon as it is read. The course, the source and target offering names and the new
 * location come from the Faces context and request scope. Going back reloads the course's waitlist
 * from the waitlist service into the shared WaitlistHandler and selects the waitlist view through
 * the session.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.learning.ResultsAndCourses.utils.LoggingConstants;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.test.model.ConfirmUserBean;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.UserBean;
import com.ibm.learning.test.model.WaitlistHandler;
import com.ibm.workplace.learning.lms.data.waitlist.WaitListedUsers;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.WaitListServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.WaitListServiceDelegateFactory;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.component.html.HtmlMessages;
import javax.faces.context.ExternalContext;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;

public class ConfirmOffering extends LearningPageCodeBase {
    private static final String PANEL_ID = "2";
	private static final String PANEL = "showPanel";
	private static final String VIEW = "changeCourseRosterView";
	private static final String WAITLIST = "courseWaitlist";
    private CourseBean course;
    private String courseName;
    /**
     * These start values are overwritten by the getters, which read request scope on each call and
     * never return them.
     */
    private String sourceOffering = "Offering 0";
    private String targetOffering = "Offering 4";
    private String location;
    private List confirmationList;
    protected HtmlMessages msgInfo;
    private WaitlistHandler waitlistHandler;
    
    private static final Logger LOGGER = Logger.getLogger(ConfirmOffering.class.getName(), LoggingConstants.LOGGING_RESOURCE);

    
   public ConfirmOffering() {
       // Do nothing
   }

    /**
     * Returns the list of <code>ConfirmUserBean</code> objects built from
     * the selected users and the new location.
     * 
     * @return The list of users to confirm.
     */
    public List getConfirmationList() {
        // Built on first access only; the list is cached here because the source binding is
        // emptied right after its single read.
        if (confirmationList == null) {
            // Creating the list of users
            List users = (ArrayList) getFacesContext().getApplication().createValueBinding("#{users}").getValue(getFacesContext());
            // The moved users are shown once: #{users} is cleared as removeListBoxValues does, for the roster's list box reads it too.
            getFacesContext().getApplication().createValueBinding("#{users}").setValue(getFacesContext(), null);
            
            
            confirmationList = new ArrayList();
            
            for (Iterator it = users.iterator(); it.hasNext(); )
            {   
                UserBean user =(UserBean)it.next();
                // Each row pairs the user's "first last" name and user id with the new location
                // from request scope, so every row gets the same location.
                ConfirmUserBean confirmUser= new ConfirmUserBean(user.getMFirstName()+ " " +user.getMLastName(),user.getMUserId(),getLocation());
                confirmationList.add(confirmUser);
                    
            }
            
        }
        return confirmationList;
    }
    public String getCourseName() {
        if(courseName == null) {
            // Built once as "name (number)"; a course named Java with number J101 becomes "Java
            // (J101)".
            courseName = getCourse().getMCourseName() + " ("+ getCourse().getMCourseNumber() + ")";
        }
        return courseName;
    }
    
    private CourseBean getCourse() {
        if(course==null){
            course = (CourseBean) getFacesContext().getApplication().createValueBinding("#{course}").getValue(getFacesContext());
        }
        return course;
    }
    
    public String backToWaitlistAction() {
        WaitlistHandler waitlistHandler=getWaitlistHandler();
        // The waitlist is fetched again from the service rather than reused, so the handler holds
        // the service's current list when the view is shown.
        waitlistHandler.setWaitlist(getCourseWaitlist());
        refreshView(WAITLIST);
        return "";
    }
    
    public String getSourceOffering() {
        // Reads the request-scoped name on every call and returns an empty string when it is
        // absent; the two getters below follow the same rule.
        sourceOffering = (String)requestScope.get("sourceOfferingName");
        if (sourceOffering == null)
            sourceOffering = "";
        return sourceOffering;
    }
    public String getTargetOffering() {
        targetOffering = (String)requestScope.get("targetOfferingName");
        if (targetOffering == null)
            targetOffering = "";
        return targetOffering;
    }
    public String getLocation() {
        location = (String)requestScope.get("newLocation");
        if (location == null)
            location = "";
        return location;
    }
    
    /**
     * Marks panel "2" as shown and sets changeCourseRosterView to the view only when no session
     * attribute is named after the target view.
     */
    private void refreshView(String view) {

        requestScope.put(PANEL, PANEL_ID);
        
       // Getting the attribute from the Portlet Session
        ExternalContext extContext = getFacesContext().getExternalContext();
        ActionRequest request = (ActionRequest) extContext.getRequest();

        PortletSession psession = request.getPortletSession();

        if (psession.getAttribute(view) == null)
               psession.setAttribute(VIEW, view);

    }
    
    protected HtmlMessages getMsgInfo() {
        if (msgInfo == null) {
            msgInfo = (HtmlMessages) findComponentInRoot("msgInfo");
        }
        return msgInfo;
    }
    private WaitlistHandler getWaitlistHandler() {
        if(waitlistHandler==null){
            waitlistHandler=(WaitlistHandler)getFacesContext().getApplication().createValueBinding("#{waitlistHandler}").getValue(getFacesContext());
            // Resolved once, and a collator for the current locale is attached at that point.
            waitlistHandler.setColl(Collator.getInstance(getLocale()));
        }
        return waitlistHandler;
    }
    
    /**
     * Returns an empty list when the service returns null. Any exception is logged and swallowed,
     * so users added before a failure are kept and the rest are dropped.
     */
    private List getCourseWaitlist() {
        List courseWaitlist = new ArrayList();

        String userId = "";
        String firstName = "";
        String lastName = "";
        String userOid = "";
        String eMail = "";

        try {
              
            WaitListServiceDelegate waitListServiceDelegate = (WaitListServiceDelegate) WaitListServiceDelegateFactory.INSTANCE.create();
            // The course OID is passed as the offering id.
            WaitListedUsers[] users = waitListServiceDelegate.getWaitListedUsersForOffering(getCourse().getMCourseOid());

            if (users != null) {
                for (int i = 0; i < users.length; i++) {
                    WaitListedUsers waituser = users[i];

                    userId = waituser.getUserId();
                    firstName = waituser.getFirstName();
                    lastName = waituser.getLastName();
                    userOid = waituser.getUserOid();
                    eMail = waituser.getEmailAddress();

                    // Null fields become empty strings, and a missing first name falls back to the
                    // user id. Id u7 with no first name gives first name u7; with no id either,
                    // the first name becomes "".
                    if (userId == null) userId = "";
                    if ((userId != null) && (firstName == null)) firstName = userId;
                    if (firstName == null) firstName = "";
                    if (lastName == null) lastName = "";
                    if (userOid == null) userOid = "";
                    if (eMail == null) eMail = "";

                    // The constructor argument order is id, first name, last name, OID, email.
                    UserBean courseSingleWaitlist = new UserBean(userId, firstName, lastName, userOid, eMail);
                    courseWaitlist.add(courseSingleWaitlist);
                }
            }      

        } catch (LmsSecurityException lSE) {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, lSE);
           
        } catch (LmsServiceException lSE) {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, lSE);
           
        } catch (Throwable t) {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, t);
            
        }

        return courseWaitlist;
    }

}
