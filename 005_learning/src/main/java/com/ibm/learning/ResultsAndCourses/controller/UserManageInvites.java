package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.learning.ResultsAndCourses.utils.LoggingConstants;
import com.ibm.learning.Utils.LearningCalendar;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.InvitationsHandler;
import com.ibm.learning.test.model.InvitesBean;
import com.ibm.learning.test.model.UserBean;
import com.ibm.workplace.learning.lms.data.invites.InviteData;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.InvitesServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.InvitesServiceDelegateFactory;

import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.component.html.HtmlInputHidden;
import javax.faces.component.html.HtmlMessages;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.faces.model.DataModel;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;

/**
 * Page code for the invitations a user has sent. The invite list, total, user, handler and
 * looked-up components are cached in fields on first use, so each stays fixed for the life of this
 * instance.
 */
public class UserManageInvites extends LearningPageCodeBase {
   private List userInvites;
   private String totalInvites;
   private String userName;
   private UserBean user;
   private InvitationsHandler invitesHandler;
   private static final String PANEL_ID = "2";
   private static final String PANEL = "showPanel";
   private static final String VIEW = "changeUserEnrollsView";
   private static final String USER_MANAGE_INVITES = "userManageInvites";
   private static final String REMOVE_FROM_VIEW = "confirmRemoveUserView";
   private static final String COURSE_DETAILS = "courseDetails";
   private static final String CURRICULUM_DETAILS = "currDetails";
   private static final String CERTIFICATE_DETAILS = "certDetails";
   private static final String NUM_ROWS = "numRows";
   private static final String SORT_BY = "sortBy";
   private static final String STATUS_ENROLLED = "statusEnrolled";
   private static final String STATUS_NOT_YET_ENROLLED = "statusNotYetEnrolled";
   private static final String CONFIRM_REMOVE_FOR = "confirmRemoveFor";
   private static final String USER = "user";
   private HtmlMessages msgInfo;
   private ResourceBundle resource;
   private HtmlInputHidden invitesCourseId;
   private HtmlInputHidden invitedCourses;
   // Setup Logger
   static final private Logger LOGGER = Logger.getLogger(UserManageInvites.class
                .getName(), LoggingConstants.LOGGING_RESOURCE);

   /**
    * The handler is given the cached invite list before the model is read, so the table always
    * shows the same rows as getTotalInvites counts.
    */
   public DataModel getModel() {
      InvitationsHandler invitesHdlr = getInvitesHandler();
      invitesHdlr.setInvites(getUserInvites());

      return invitesHdlr.getModel();
   }

   public DataModel getSortedModel() {
      InvitationsHandler invitesHdlr = getInvitesHandler();
      invitesHdlr.setInvites(getUserInvites());

      return invitesHdlr.getSortedModel();
   }

   /**
    * The handler is resolved through the #{invitesHandler} binding once, and its collator is set
    * for the page locale so sorting follows that locale's rules.
    */
   protected InvitationsHandler getInvitesHandler() {
      if (invitesHandler == null) {
         invitesHandler = (InvitationsHandler) getFacesContext().getApplication()
            .createValueBinding("#{invitesHandler}")
            .getValue(getFacesContext());
         invitesHandler.setColl(Collator.getInstance(getLocale()));
      }

      return invitesHandler;
   }

   /**
    * Gets a List of all Invites for a particular user.
    * 
    * @return
    */
   public List getUserInvites() {
      // The list is built only once. If the service call fails, the error is logged and the list
      // stays empty or partly filled, and it is not fetched again for this instance.
      if (userInvites == null) {
         userInvites = new ArrayList();

         LearningCalendar cal = null;
         // cal and statusVal are declared outside the loop, so an invite with no sent date reuses
         // the date of the previous invite, or null if it is the first one.
         String statusVal = "";
         InvitesServiceDelegate service = (InvitesServiceDelegate) InvitesServiceDelegateFactory.INSTANCE
            .create();
         try {
            InviteData[] invite = service.getInvitationsActiveFromCurrentUser(getUser()
               .getMTitle());
            if (invite != null) {
               for (int i = 0; i < invite.length; i++) {
                  InviteData inv = invite[i];
                  // Only the year, month and day of the sent date are kept. The time of day is
                  // dropped before the locale and time zone are applied.
                  if (inv.getDateSent() != null) {
                     Calendar date = inv.getDateSent();
                     cal = new LearningCalendar(date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                                                date.get(Calendar.DAY_OF_MONTH));
                     cal.setLocale(getLocale());
                     cal.setTimeZoneId(getTimeZoneID());
                  }
                  // An invite counts as enrolled whenever it has an enrollment oid. The label text
                  // comes from the resource bundle for the page locale.
                  if (inv.getEnrollmentOid() != null) {
                     statusVal = toResourceName(STATUS_ENROLLED);
                  } else {
                     statusVal = toResourceName(STATUS_NOT_YET_ENROLLED);
                  }

                  InvitesBean iBean = new InvitesBean(inv
                     .getInvitationOid(), inv.getCourseOid(), inv.getInviteeFirstName() + " "
                     + inv.getInviteeLastName(), inv.getCourseTitle(), inv.getCourseId(), cal,
                     statusVal, inv.getCourseType());
                  userInvites.add(iBean);
               }
            }
         } catch (LmsSecurityException e) {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
         } catch (LmsServiceException e) {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
         } catch (Throwable t) {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, t);
         }
      }
      return userInvites;
   }

   protected UserBean getUser() {
      if (user == null) {
         user = (UserBean) getFacesContext().getApplication().createValueBinding("#{user}")
            .getValue(getFacesContext());
      }
      return user;
   }

   /**
    * @param totalInvites the totalInvites to set
    */
   public void setTotalInvites(String totalInvites) {
      this.totalInvites = totalInvites;
   }

   /**
    * @return the totalInvites
    */
   public String getTotalInvites() {
      // The total is derived from the invite list on first read, for example 3 invites gives "3".
      // A value set earlier through the setter is never recomputed.
      if (totalInvites == null) {
         setTotalInvites("" + getUserInvites().size());
      }
      return totalInvites;
   }

   /**
    * @return the name
    */
   public String getUserName() {
      if (userName == null) {
         // Built from the bound user bean. A missing first or last name appears as "null" in the
         // string.
         userName = getUser().getMFirstName() + " " + getUser().getMLastName();
      }
      return userName;
   }

   /**
    * Remove the following invites from View
    * 
    * @return
    */
   public String removeFromView() {
      // get all selected user's courseIDs
      // invitedCourses - hidden text field which gets all selected
      // courseIds of a particular user in a String like : "101 101 102 103"
      String invCId = ((String) getInvitedCourses().getValue()).trim();
      // Splitting on a single space keeps repeated ids, so "101 101 102" gives three entries. Two
      // adjacent spaces give an empty entry, and an empty field gives one empty entry.
      String invitees[] = invCId.split(" ");

      InvitesServiceDelegate service = (InvitesServiceDelegate) InvitesServiceDelegateFactory.INSTANCE
         .create();

      // Failures are logged and the invites view is shown again. The confirmation view is shown
      // only when the invitations were deactivated.
      boolean removed = false;
      try {
         service.deactivateInvitationsForInviter(invitees);
         removed = true;
      } catch (LmsSecurityException e) {
         LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
      } catch (LmsServiceException e) {
         LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
      } catch (Throwable t) {
         LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, t);
      }

      if (!removed) {
         refreshView(USER_MANAGE_INVITES);
         return "";
      }

      // Forward to the confirmation page
      PortletSession psession = (PortletSession) ((ActionRequest) getFacesContext()
         .getExternalContext().getRequest()).getPortletSession();
      // Tells the confirmation view that the removal was made for a user's invitations.
      psession.setAttribute(CONFIRM_REMOVE_FOR, USER);
      refreshView(REMOVE_FROM_VIEW);
      return "";
   }
   
   /**Action Method for Course Details link
    * 
    * @return ""
    */
   public String courseDetailsAction() {
      //getting course id from hidden text field
      String cId = (String)getInvitesCourseId().getValue();
      // This relies on the posted course id matching an invite. If none matches, iBean ends up as
      // the last invite in the list. If the list is empty, iBean stays null and the next use of it
      // throws.
      InvitesBean iBean = null; 
        
      for (Iterator iterator = getUserInvites().iterator(); iterator.hasNext();) {
         iBean = (InvitesBean) iterator.next();
         if(iBean.getCourseNumber().equals(cId))
            break;
      }
     //get the current course/curriculum/certification
      
     CourseBean cBean = new CourseBean(iBean.getInvitesForOid(),cId,iBean.getCourseType(),"","","","");
     // Publishes the course through #{course} so the details panel can read it.
     setCourse(cBean);
        
      //show the ViewPanel2
      requestScope.put(PANEL, PANEL_ID); 
      
      //set the view according to course type
      if(iBean.getCourseType().equals("0"))
         requestScope.put(VIEW, CURRICULUM_DETAILS);
      else if(iBean.getCourseType().equals("1"))
         requestScope.put(VIEW, CERTIFICATE_DETAILS);
      else
         requestScope.put(VIEW, COURSE_DETAILS);

      return "";
   }
   
   /**
    * Are we at the First page (row) of the user selected number of
    * rows.
    */
   public boolean isScrollPreviousDisabled() {
      return getInvitesHandler().isScrollPreviousDisabled();
   }

   /**
    * Are we at the Last page (row) of the user selected number of
    * rows.
    */
   public boolean isScrollNextDisabled() {
      return getInvitesHandler().isScrollNextDisabled();
   }

   /**
    * Are we at the Last page (row) of the user selected number of
    * rows.
    */
   public boolean isScrollLastDisabled() {
      return getInvitesHandler().isScrollLastDisabled();
   }

   /**
    * Are we at the First page (row) of the user selected number of
    * rows.
    */
   public boolean isScrollFirstDisabled() {
      return getInvitesHandler().isScrollFirstDisabled();
   }

   /**
    * Scroll to the first page of the total invites the user selected number of
    * rows
    * 
    * @return
    */
   public String scrollFirst() {
      // The view is refreshed before scrolling so the panel stays on this page after the action.
      refreshView(USER_MANAGE_INVITES);
      return getInvitesHandler().scrollFirst();
   }

   /**
    * Scroll to the last page of the total invites the user selected number of
    * rows
    * 
    * @return
    */
   public String scrollLast() {
      refreshView(USER_MANAGE_INVITES);
      return getInvitesHandler().scrollLast();
   }

   /**
    * Scroll to the next page of the total invites the user selected number of
    * rows
    * 
    * @return
    */
   public String scrollNext() {
      refreshView(USER_MANAGE_INVITES);
      return getInvitesHandler().scrollNext();
   }

   /**
    * Scroll to the previous page of the total invites the user selected number of
    * rows
    * 
    * @return
    */
   public String scrollPrevious() {
      refreshView(USER_MANAGE_INVITES);
      return getInvitesHandler().scrollPrevious();
   }

   /**
    * Show the user selected numbers of invites
    * 
    * @return
    */
   public String showNoOfCourseRows() {
      String selected = (String) requestParam.get(NUM_ROWS);

      // numRows must be an integer string. A null or non-numeric value throws
      // NumberFormatException.
      int numRows = new Integer(selected).intValue();
      InvitationsHandler invitesHandler = getInvitesHandler();
      // -1 stands for showing all rows. The page size becomes the full row count and the view
      // starts from the first row.
      if (numRows == -1) {
         // select 'ALL' invitations
         invitesHandler.setNoOfRows(invitesHandler.getModel().getRowCount());
         invitesHandler.setFirstRowIndex(0);
      } else {
         invitesHandler.setNoOfRows(numRows);
         // For a fixed page size, the view keeps the model's current row index as the first row
         // rather than resetting to the top.
         invitesHandler.setFirstRowIndex(invitesHandler.getModel().getRowIndex());
      }
      refreshView(USER_MANAGE_INVITES);
      return "";
   }

   /**
    * Sort table by a particular column
    * 
    * @return
    */
   public String sortColumnBy() {
      String selectedColumn = (String) requestParam.get(SORT_BY);
      // The sort key must be an integer string, or NumberFormatException is thrown.
      int sortId = new Integer(selectedColumn).intValue();
      getInvitesHandler().sortColumnBy(sortId);

      refreshView(USER_MANAGE_INVITES);
      return "";
   }

   // reload the view with the passed in view name
   private void refreshView(String viewName) {
      // Panel "2" is always requested. The session view is changed only when the session has no
      // attribute named after the target view.
      requestScope.put(PANEL, PANEL_ID);
      PortletSession psession = (PortletSession) ((ActionRequest) getFacesContext()
         .getExternalContext().getRequest()).getPortletSession();

      if (psession.getAttribute(viewName) == null) {
         psession.setAttribute(VIEW, viewName);
      }
   }

   // Format the java date object into a string, using the MM/dd/yyyy format.
   private String formatDate(java.util.Date dateObj) {
      // A new formatter is created on each call because SimpleDateFormat is not thread-safe.
      return (new SimpleDateFormat("MM/dd/yyyy")).format(dateObj);
   }

   /**
    * @return the msgInfo
    */
   private HtmlMessages getMsgInfo() {
      if (msgInfo == null) {
         msgInfo = (HtmlMessages) findComponentInRoot("msgInfo");
      }
      return msgInfo;
   }

   // look up a resource bundle entry as a String
   private String toResourceName(String key) {
      // The bundle is loaded once for the locale in effect at first use. A missing key throws
      // MissingResourceException.
      return (String) getResource().getObject(key);
   }

   /**
    * @return the invitesCourseId
    */
   private HtmlInputHidden getInvitesCourseId() {
      if (invitesCourseId == null) {
         invitesCourseId = (HtmlInputHidden) findComponentInRoot("invitesCourseId");
      }
      return invitesCourseId;
   }

   /**
    * @param course the course to set
    */
   protected void setCourse(CourseBean course) {
       FacesContext fCtx =getFacesContext();
       ValueBinding vBind = fCtx.getApplication().createValueBinding("#{course}");
       vBind.setValue(getFacesContext(), course);
   }
   
   /**
    * @return the resource
    */
   private ResourceBundle getResource() {
      if (resource == null) {
         resource = ResourceBundle.getBundle("nls.ResultsAndCoursePortletResource", getLocale());
      }
      return resource;
   }
   
   /**
    * @return the invitedCourses
    */
   private HtmlInputHidden getInvitedCourses() {
      if (invitedCourses == null)
         invitedCourses = (HtmlInputHidden) findComponentInRoot("invitedCourses");
      
      return invitedCourses;
   }
   
   
}
