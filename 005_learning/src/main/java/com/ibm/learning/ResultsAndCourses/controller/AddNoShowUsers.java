/*
 * Backs the page where a course's enrolled users are marked as no-shows. The user table is paged
 * and sorted through a shared UserHandler, which is fed the enrolled-user list resolved from the
 * Faces context. Each paging or sorting action re-selects the add-no-show view before it returns
 * its outcome. The submit action reads the chosen users from a hidden field, builds confirmation
 * beans, maps the ids to user titles and sends them to the enrollment service. Only when that call
 * succeeds does it publish the confirmation list and switch to the confirmation view.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.learning.ResultsAndCourses.utils.LoggingConstants;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.test.model.ConfirmUserBean;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.UserBean;
import com.ibm.learning.test.model.UserHandler;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegateFactory;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.component.html.HtmlInputHidden;
import javax.faces.context.ExternalContext;
import javax.faces.model.DataModel;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;

public class AddNoShowUsers extends LearningPageCodeBase {

    
	private final static String SORT_BY = "sortBy";
	private final static String NUM_ROWS = "numRows";
	private static final String PANEL_ID = "2";
	private static final String PANEL = "showPanel";
	private static final String VIEW = "changeCourseRosterView";
	private static final String ADD_NO_SHOW_USERS = "addNoShowUsers";
	private static final String CONFIRM_NO_SHOW_USERS = "confirmNoShowUsers";
	/**
	 * Fixed list box height exposed to the page; nothing in this class changes it.
	 */
	private int listboxSize = 23;
	private UserHandler addNoShowUserHandler;
	private CourseBean course;
    private List enrolledUsers;
	private HtmlInputHidden hiddenUsers2;
	
	private static final Logger LOGGER = Logger.getLogger(AddNoShowUsers.class.getName(), LoggingConstants.LOGGING_RESOURCE);
	
     public int getListboxSize(){
        return listboxSize;
    }
    public int getNoOfRows() {
         return getAddNoShowUserHandler().getNoOfRows();
    }
    
    public int getFirstRowIndex() {
        return getAddNoShowUserHandler().getFirstRowIndex();
    }

    public DataModel getSortedModel() {
        // The handler is handed the cached enrolled list on every call before it builds the sorted
        // model, so sorting always works on the list this bean resolved.
        getAddNoShowUserHandler().setUsers(getEnrolledUsers());
        return getAddNoShowUserHandler().getSortedModel();
    }
    
    public List getEnrolledUsers() {
        // Resolved once per bean instance from #{enrolledUsers}; later calls, including the title
        // lookup in markAsNoShowAction, reuse the same list.
        if (enrolledUsers == null) {

            enrolledUsers =  getAllEnrolls();
        }
        return enrolledUsers;
    }
    
    public List getAllEnrolls() {
        return (ArrayList) getFacesContext().getApplication().createValueBinding("#{enrolledUsers}").getValue(getFacesContext());
    }
    
    protected UserHandler getAddNoShowUserHandler() {
        if (addNoShowUserHandler == null) {
            addNoShowUserHandler = (UserHandler) getFacesContext().getApplication().createValueBinding("#{addNoShowUserHandler}").getValue(getFacesContext());
           // The handler gets a collator for the current locale, set once when the handler is
           // first resolved.
           addNoShowUserHandler.setColl(Collator.getInstance(getLocale()));
        }
        return addNoShowUserHandler;
    }

    private CourseBean getCourse() {
        if(course==null){
            course = (CourseBean) getFacesContext().getApplication().createValueBinding("#{course}").getValue(getFacesContext());
        }
        return course;
    }
    
    public String showNoOfUserRows() {
        // The numRows request parameter is parsed with new Integer, so it must be a decimal
        // string.
        int rows = new Integer((String)requestParam.get(NUM_ROWS)).intValue();
        UserHandler userHandler = getAddNoShowUserHandler();
        // A value of -1 means show every row: the page size becomes the model's row count and
        // paging restarts at row 0, so with 57 users the table shows all 57 from index 0. Any
        // other value keeps the model's current row index as the first row.
        if (rows == -1) {
            userHandler.setNoOfRows(userHandler.getModel().getRowCount());
            userHandler.setFirstRowIndex(0);
        } else {
            userHandler.setNoOfRows(rows);
            userHandler.setFirstRowIndex(userHandler.getModel().getRowIndex());
        }
        refreshView(ADD_NO_SHOW_USERS);
        return "";
    }

    public String sortColumnBy() {
        // The sortBy parameter is parsed the same way and passed to the handler as a column code.
        int sortByInt = new Integer((String)requestParam.get(SORT_BY)).intValue();
        
        getAddNoShowUserHandler().sortColumnBy(sortByInt);
        refreshView(ADD_NO_SHOW_USERS);
        return "";
    }
    
    public boolean isScrollPreviousDisabled() {
        return getAddNoShowUserHandler().isScrollPreviousDisabled();        
    }

    public boolean isScrollNextDisabled() {
        return getAddNoShowUserHandler().isScrollNextDisabled();        
    }

    public boolean isScrollLastDisabled() {
        return getAddNoShowUserHandler().isScrollLastDisabled();        
    }

    public boolean isScrollFirstDisabled() {
        return getAddNoShowUserHandler().isScrollFirstDisabled();
    }

    public String scrollFirst() {
        // The view is re-selected before delegating, and the handler's returned outcome is passed
        // back to Faces.
        refreshView(ADD_NO_SHOW_USERS);
        return getAddNoShowUserHandler().scrollFirst();
    } // scrollFirst

    public String scrollLast() {
        refreshView(ADD_NO_SHOW_USERS);
        return getAddNoShowUserHandler().scrollLast();
    }

    public String scrollNext() {
        refreshView(ADD_NO_SHOW_USERS);
        return getAddNoShowUserHandler().scrollNext();
    }
    public String scrollPrevious() {
        refreshView(ADD_NO_SHOW_USERS);
        return getAddNoShowUserHandler().scrollPrevious();
    }
    
    public String markAsNoShowAction() {
        String usersString;
        String [] userInfoString;
        String [] userIds; // comes from userinfostring
        String [] userEmail; 
        List confirmNoShowList;
         String courseId;
        
        // get values from hidden field via usual methods
        usersString = (String)getHiddenUsers2().getValue();
       // parse array elements and display them on the panel
        userInfoString = usersString.split("&");
       
        // The hidden value is split on "&" and element 0 is skipped, so the arrays hold one entry
        // fewer than the split result. For example, "x&e1,u1&e2,u2" gives two users, with emails
        // e1 and e2 and ids u1 and u2. Each later piece is read as "email,id", using only the
        // first two comma fields.
        userIds = new String[userInfoString.length-1];
        userEmail = new String[userInfoString.length-1];
        
        for(int i=1;i<userInfoString.length ; i++){
           
            String temp = userInfoString[i];
            String [] userInfo = temp.split(",");
           
            userEmail[i-1] = userInfo[0];
            userIds[i-1] = userInfo[1];
                       
            }
        // Confirmation beans are built before the ids are replaced with titles, so they carry the
        // raw ids together with the course location.
        confirmNoShowList = new ArrayList();
        for (int i=0; i<userIds.length;i++)        {
                ConfirmUserBean confirmUserBean = new ConfirmUserBean(userEmail[i],userIds[i],getCourse().getMCourseLocation());
                confirmNoShowList.add(confirmUserBean);
            }
        // replace the user ids with the user titles needed for the API
        for(int i=0;i<userIds.length;i++) {
            // Each selected id is looked up in the enrolled list and replaced by that user's title
            // for the service call; an id with no match is sent unchanged.
            for(UserBean user : (List<UserBean>)getEnrolledUsers()){
                    if(user.getMUserId().equals(userIds[i]))                        
                        userIds[i] = user.getMTitle();
                }
            }
        
        // Service failures are logged and the add view is kept; the confirmation view is shown
        // only when the no-shows were recorded.
        try {
            
            courseId = getCourse().getMCourseOid();
            
            if (LOGGER.isLoggable(Level.FINE))
                LOGGER.log(Level.FINE, LoggingConstants.VERIFY_PARAMS_1, new Object[] {new Integer(userIds.length), getCourse().getMCourseOid()});
            
            EnrollmentServiceDelegate enrollmentServiceDelegate =
                (EnrollmentServiceDelegate) EnrollmentServiceDelegateFactory.INSTANCE.create();
            // The course OID and the whole array of titles go to the service in a single call.
            enrollmentServiceDelegate.addUsersToNoShowList(courseId, userIds);
            
        } catch (LmsSecurityException lSE) {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, lSE);
            refreshView(ADD_NO_SHOW_USERS);
            return "";
           
        } catch (LmsServiceException lSE) {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, lSE);
            refreshView(ADD_NO_SHOW_USERS);
            return "";
           
        } catch (Throwable t) {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, t);
            refreshView(ADD_NO_SHOW_USERS);
            return "";
            
        }
        // Set the confirmNoShowList into Faces
        getFacesContext().getApplication().createValueBinding("#{enrollConfirmUserBeanList}").setValue(getFacesContext(),confirmNoShowList);
        refreshView(CONFIRM_NO_SHOW_USERS);
        
        
     return "";
   }
    
    /**
     * Marks panel "2" as shown for this request and records the view name under the session's
     * changeCourseRosterView attribute. It does so only when the session has no attribute named
     * after the view itself. The current request must be an ActionRequest for the cast to succeed.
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
    /**
     * Found once by id in the component tree and cached for the bean's lifetime.
     */
    protected HtmlInputHidden getHiddenUsers2() {
        if (hiddenUsers2 == null) {
            hiddenUsers2 = (HtmlInputHidden) findComponentInRoot("hiddenUsers2");
        }
        return hiddenUsers2;
    }
}
