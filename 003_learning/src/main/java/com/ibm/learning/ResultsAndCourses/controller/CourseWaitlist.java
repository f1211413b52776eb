/*
 * Backs a portlet JSF page that shows and edits the waitlist of one course offering, the course
 * being taken from the #{course} binding. The waitlisted users come from the waitlist service,
 * with null fields set to empty strings, and are cached as UserBeans that are handed to a
 * WaitlistHandler bean for the table model, paging and sorting. Actions read space-separated user
 * ids from hidden form fields and call the enrollment or waitlist service to enroll, remove or
 * reorder users, or set users aside to move to another offering. Results go into value bindings,
 * and each action then records in the portlet session which sub-view to show.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.learning.ResultsAndCourses.utils.LoggingConstants;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.Utils.PopulateResultBean;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.ResultUserBean;
import com.ibm.learning.test.model.UserBean;
import com.ibm.learning.test.model.WaitlistHandler;
import com.ibm.workplace.learning.lms.data.enrollment.EnrollmentResult;
import com.ibm.workplace.learning.lms.data.waitlist.MoveUser;
import com.ibm.workplace.learning.lms.data.waitlist.WaitListedUsers;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegateFactory;
import com.ibm.workplace.learning.lms.workspace.WaitListServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.WaitListServiceDelegateFactory;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.component.html.HtmlInputHidden;
import javax.faces.component.html.HtmlMessages;
import javax.faces.context.ExternalContext;
import javax.faces.model.DataModel;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;

/**
 * This class is a managed bean for viewing the course waitlist
 */
public class CourseWaitlist extends LearningPageCodeBase
{
    /**
     * Count shown as a string, filled lazily by getTotalWaitlist from the handler's list size;
     * once set it is not recomputed unless setTotalWaitlist replaces it.
     */
    private String totalWaitlist;

    /**
     * Cache of the UserBeans built by getAllCourseWaitlist; once loaded, getCourseWaitlist returns
     * this same list for the life of the bean instance, and moveToOffering removes entries from it
     * in place.
     */
    private List courseWaitlist;

    /**
     * Filled lazily by getCourse from #{course}; setCourse writes the binding but leaves this
     * field as it was.
     */
    private CourseBean course;

    /**
     * Resolved from #{waitlistHandler} on first use and given a locale Collator; it holds the
     * list, paging and sort state behind the table.
     */
    private WaitlistHandler waitlistHandler;
    
    /**
     * Value stored under PANEL in request scope by refreshView and courseDetailsAction to pick
     * which panel is shown.
     */
    private static final String PANEL_ID = "2";
    
    private static final String PANEL = "showPanel";

    /**
     * Key under which the name of the sub-view to render is stored, in the portlet session by
     * refreshView and in request scope by courseDetailsAction.
     */
    private static final String VIEW = "changeCourseRosterView";

    private static final String WAITLIST = "courseWaitlist";

    private static final String TO_OFFERING = "moveToOffering";

    private static final String NUM_ROWS = "numRows";

    private static final String SORT_BY = "sortBy";

    private static final String CONFIRM_SAVE = "confirmSave";
    
    private static final String CONFIRM_ENROLL_COURSE = "confirmEnrollCourse";

    private static final String COURSE_DETAILS = "courseDetails";
    
    private static final String CURRICULUM_DETAILS = "currDetails";
    
    private static final String CERTIFICATE_DETAILS = "certDetails";

    private static final String SAVE_WAITLIST_CHANGES = "saveWaitlistChanges";

    private static final String REMOVE_WAITLIST_USER = "removeWaitlistUser";

    private static final String CONFIRM_ENROLL_FOR = "confirmEnrollFor";

    private static final String CONFIRM_REMOVE_FOR = "confirmRemoveFor";

    private static final String RESOURCE_NAME = "nls.ResultsAndCoursePortletResource";
    
    public static final String TYPE_APPROVAL_REQUIRED = "TYPE_APPROVAL_REQUIRED";
    
    private static final String COURSE = "course";
    
    /**
     * Looked up lazily in the component tree by getMsgSaveChanges.
     */
    protected HtmlMessages msgSaveChanges;

    /**
     * Hidden field carrying the user oids in their new order, separated by spaces; read by
     * saveChangesAction.
     */
    private HtmlInputHidden waitlistOrder;

    /**
     * Hidden field carrying the selected user ids, separated by spaces; read by enroll, remove and
     * moveToOffering.
     */
    private HtmlInputHidden waitlistUser;

    private ResourceBundle resource;

    private HtmlInputHidden userDetails;

    /**
     * Set only when the request is a RenderRequest or ActionRequest; enroll, remove and
     * refreshView write to it, so they need it set.
     */
    private PortletSession psession;
    
    private HtmlInputHidden cwNamespace;

    /**
     * The logger has a resource bundle, so LoggingConstants.UNCAUGHT_EXCEPTION is used as a
     * message key.
     */
    private final static Logger LOGGER = Logger.getLogger( CourseWaitlist.class.getName(), LoggingConstants.LOGGING_RESOURCE );

    public CourseWaitlist()
    {
        // The session is captured once when the bean is created, from whatever portlet request is
        // current at that moment.
        ExternalContext extCtx = getFacesContext().getExternalContext();
        Object request = extCtx.getRequest();
        if ( request instanceof RenderRequest )
        {
            psession = ( ( RenderRequest ) request ).getPortletSession();
        }
        else if ( request instanceof ActionRequest )
        {
            psession = ( ( ActionRequest ) request ).getPortletSession();
        }
    }

    /**
     * API to access the DataModel implemented by the Waitlist handler class.
     * 
     * @return the waitlist data model
     * 
     */
    public DataModel getModel()
    {
        // Each call replaces the handler's list with the cached waitlist, so the model reflects
        // courseWaitlist, including removals done by moveToOffering.
        getWaitlistHandler().setWaitlist( getCourseWaitlist() );
        return getWaitlistHandler().getModel();
    }

    public DataModel getSortedModel()
    {
        // Unlike getModel, the waitlist is not pushed into the handler first, so this sorts
        // whatever list the handler last received.
        return getWaitlistHandler().getSortedModel();

    }

    /**
     * Returns the handler implementation.
     * 
     * @return WaitlistHandler
     */
    protected WaitlistHandler getWaitlistHandler()
    {
        if ( waitlistHandler == null )
        {
            waitlistHandler = (WaitlistHandler) getFacesContext().getApplication().createValueBinding(
                    "#{waitlistHandler}" ).getValue( getFacesContext() );
            // A Collator for the page locale lets the handler sort names by that language's rules,
            // not by raw character codes.
            waitlistHandler.setColl( Collator.getInstance( getLocale() ) );
        }
        return waitlistHandler;
    }

    /**
     * This method returns the waitlist for the course offering
     * 
     * @return List wait list
     */
    public List getCourseWaitlist()
    {
        if ( courseWaitlist == null )
        {
            // Loaded at most once per bean instance; later calls reuse the list even after the
            // service data changes.
            courseWaitlist = getAllCourseWaitlist();
        }
        return courseWaitlist;
    }

    /**
     * This method will get the waitlisted users
     * 
     * @return List of waitlist users for selected course
     */
    public List getAllCourseWaitlist()
    {

        // Failures are only logged, so callers get an empty list, or the beans built before the
        // failure, never an exception.
        List userBeans = new ArrayList();
        String nullStr = "";
        // Missing service fields become empty strings so every UserBean receives non-null values.
        String userName = nullStr, userTitle = nullStr, firstName = nullStr, lastName = nullStr, emailAddress = nullStr;

        WaitListServiceDelegate svc;
        try
        {                      
            svc = (WaitListServiceDelegate) WaitListServiceDelegateFactory.INSTANCE.create();
            // A null course or course oid ends in an exception that the Throwable catch below
            // logs, and an empty list is returned.
            WaitListedUsers[] waitListedUsers = svc.getWaitListedUsersForOffering( getCourse().getMCourseOid() );
        
            if ( waitListedUsers != null)
            {               
                for ( int i = 0; i < waitListedUsers.length; i++ )
                {
                    WaitListedUsers waitlistedUser = waitListedUsers[i];

                    userName = waitlistedUser.getUserId();
                    firstName = waitlistedUser.getFirstName();
                    lastName = waitlistedUser.getLastName();
                    String userOid = waitlistedUser.getUserOid();
                    emailAddress = waitlistedUser.getEmailAddress();

                    if ( userName == null )
                    {
                        userName = nullStr;
                    }
                    // The null test on userName always passes here because the line above replaced
                    // null, so a missing first name falls back to the user id: user id "u100" with
                    // no first name gives first name "u100".
                    if ( userName != null && ( firstName == null ) )
                    {
                        firstName = userName;
                    }

                    if ( firstName == null )
                    {
                        firstName = nullStr;
                    }

                    if ( lastName == null )
                    {
                        lastName = nullStr;
                    }

                    if ( userOid == null )
                    {
                        userOid = nullStr;
                    }

                    if ( emailAddress == null )
                    {
                        emailAddress = nullStr;
                    }
                    
                    // Arguments go in the order id, first name, last name, oid, email, matching
                    // the UserBean constructor used here.
                    UserBean bean = new UserBean( userName, firstName, lastName, userOid, emailAddress );
                    
                    userBeans.add( bean );
                }
            }
           
        }
        catch ( LmsSecurityException e )
        {
            LOGGER.log( Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e );
        }
        catch ( LmsServiceException e )
        {
            LOGGER.log( Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e );
        }
        catch ( Throwable e )
        {
            // Also catches runtime errors such as a null course or a failing factory, keeping the
            // page rendering.
            LOGGER.log( Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e );
        }
        return userBeans;
    }

    /**
     * Returns a course from the course value binding
     * @return A CourseBean
     */
    public CourseBean getCourse()
    {
        if ( course == null )
        {
            // Looked up only once; later changes to the #{course} binding are not seen by this
            // instance.
            course = (CourseBean) getFacesContext().getApplication().createValueBinding( "#{course}" )
                    .getValue( getFacesContext() );
        }
        return course;
    }

    /**
     * Sets a course to the course value binding
     * @param course CourseBean
     */
    public void setCourse( CourseBean course )
    {
        // Only the binding is updated; the cached course field keeps its earlier value.
        getFacesContext().getApplication().createValueBinding( "#{course}" )
                .setValue( getFacesContext(), course );
    }

    /**
     * Sets the total number of waitlisted users
     * @param totalWaitlist
     */
    public void setTotalWaitlist( String totalWaitlist )
    {
        this.totalWaitlist = totalWaitlist;
    }

    /**
     * Returns the total number of waitlisted users
     * @return totalWaitlist String
     */
    public String getTotalWaitlist()
    {
        if ( totalWaitlist == null )
        {
            // Computed from the list the handler currently holds, so it depends on getModel or an
            // action having set it first; three users give "3".
            setTotalWaitlist( new StringBuffer().append( "" ).append( getWaitlistHandler().getWaitlist().size() )
                    .toString() );
        }
        return totalWaitlist;
    }
    
    /**
     * 
     * API to process for enrolling waitlist user
     * @return String
     */
    public String enroll()
    {
        
        List waitistUsers = getCourseWaitlist();
        // The hidden value must be non-null, since this runs outside the try block; " a b " trims
        // and splits to ids "a" and "b", and an empty value yields one empty id.
        String[] ids = ( (String) getWaitlistUser().getValue() ) .trim().split( " " );
        String[] userName = ( (String) getUserDetails().getValue() ).split( "," );
        // This marker is stored in the session as CONFIRM_ENROLL_FOR whether or not enrolling
        // succeeded.
        String exceptionArg = COURSE;
        EnrollmentResult[] enrollResults;
        // Collects the beans whose title matches a selected id; a duplicated id adds the same bean
        // twice.
        ArrayList tempList = new ArrayList( ids.length );
        ArrayList enrollConfirmUserBeanList;
        ArrayList unEnrollConfirmUserBeanList;
        PopulateResultBean populateResultBean = new PopulateResultBean();
        UserBean userBean;
        
        for (Iterator iter = waitistUsers.iterator(); iter.hasNext();)
        {
            userBean = (UserBean)iter.next();
            for(int i=0; i <ids.length; i++)
            {
                // Matching is exact and case-sensitive here, unlike moveToOffering, which ignores
                // case.
                if(userBean.getMTitle().equals(ids[i]))
                {
                    tempList.add(userBean);
                }
            }
        }
        
        try
        {
            EnrollmentServiceDelegate svc = (EnrollmentServiceDelegate) EnrollmentServiceDelegateFactory.INSTANCE
            .create();            
            // Reads the course field directly; it is normally filled by the getCourse call inside
            // the waitlist load at the top of this method.
            enrollResults = svc.enrollUsers(course.getMCourseOid(), ids, false);
            
            if(enrollResults != null){
                // The result beans are built by pairing the matched users with the service's
                // enrollment results.
                List userList = populateResultBean.generateUserResultBeans(tempList, enrollResults, getLocale(), getCourse().hasWaitlist());               
                enrollConfirmUserBeanList = new ArrayList();
                unEnrollConfirmUserBeanList = new ArrayList();
                
                for( int i= 0 ; i< userList.size() ; i++)
                {
                    ResultUserBean resultBean = (ResultUserBean)userList.get(i); 
                    // Results are split into failures and successes so the confirmation view can
                    // list each group separately.
                    if( resultBean.isErrorResult() )
                    {
                        unEnrollConfirmUserBeanList.add(resultBean);
                        unEnrollConfirmUserBeanList.trimToSize();
                    }
                    else
                    {
                        enrollConfirmUserBeanList.add(resultBean);
                        enrollConfirmUserBeanList.trimToSize();
                    }
                }
                // Each binding is written only when its group is non-empty, so an empty group
                // leaves any earlier value of that binding in place.
                if(unEnrollConfirmUserBeanList != null  && unEnrollConfirmUserBeanList.size() != 0)
                {
                    getFacesContext().getApplication().createValueBinding("#{unenrollConfirmUserBeanList}").setValue(getFacesContext(), unEnrollConfirmUserBeanList);
                }
                if(enrollConfirmUserBeanList != null && enrollConfirmUserBeanList.size() != 0  )
                {
                    getFacesContext().getApplication().createValueBinding("#{enrollConfirmUserBeanList}").setValue(getFacesContext(), enrollConfirmUserBeanList);
                }                    
            }
        }
        catch ( LmsSecurityException e )
        {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION , e );
        }
        catch ( LmsServiceException e )
        {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION , e );
        }
        catch (Throwable e)
        {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION , e);
        }
        
        // Runs after the try block, so the confirmation view is chosen even when the service call
        // failed.
        psession.setAttribute( CONFIRM_ENROLL_FOR, exceptionArg );
        refreshView( CONFIRM_ENROLL_COURSE );

        // The empty outcome keeps the same JSF view; the session attribute written by refreshView
        // selects the sub-view.
        return "";

    }

    /**
     * API to remove the selected users from the waitlist.
     * @return String
     */
    public String remove()
    {
        List courseWaiList = getCourseWaitlist();
        List waitlistusers = new ArrayList();
        // The selected ids are trimmed and split on single spaces, as in enroll.
        String usertodel = ( (String) getWaitlistUser().getValue() ).trim();
        String[] useridtodel = usertodel.split( " " );
        WaitListServiceDelegate wls;
        try
        {
            wls = (WaitListServiceDelegate) WaitListServiceDelegateFactory.INSTANCE
                    .create();
            // Failures here are printed, not logged, and the method still goes on to the
            // confirmation view.
            wls.removeUsersFromWaitList( useridtodel, getCourse().getMCourseOid() );
        }
        catch ( LmsSecurityException e )
        {
            e.printStackTrace();
        }
        catch ( LmsServiceException e )
        {
            e.printStackTrace();
        }
        catch ( Throwable e )
        {
            e.printStackTrace();
        }
        
        // Reset the handler's waitlist.
        getWaitlistHandler().setWaitlist(getCourseWaitlist());
        // Clears #{users} with an empty list so no earlier move selection is shown.
        getFacesContext().getApplication().createValueBinding( "#{users}" ).setValue( getFacesContext(),
                waitlistusers );
        
        // Always records COURSE as the context of the removal confirmation.
        psession.setAttribute( CONFIRM_REMOVE_FOR, COURSE );
        refreshView( REMOVE_WAITLIST_USER );

        return "";

    }

    /**
     * API to verify if scroll previous is disabled
     * @return boolean
     */
    public boolean isScrollPreviousDisabled()
    {
        // Paging state lives in the handler; these four flags and the scroll actions below only
        // forward to it.
        return getWaitlistHandler().isScrollPreviousDisabled();
    }

    /**
     * API to verify if scroll next is disabled
     * @return boolean
     */
    public boolean isScrollNextDisabled()
    {
        return getWaitlistHandler().isScrollNextDisabled();
    }

    /**
     * API to verify if scrolling to end of table model is disabled
     * @return boolean
     */
    public boolean isScrollLastDisabled()
    {
        return getWaitlistHandler().isScrollLastDisabled();
    }

    /**
     * API to verify if scrolling to beginning of table model is disabled
     * @return boolean
     */
    public boolean isScrollFirstDisabled()
    {
        return getWaitlistHandler().isScrollFirstDisabled();
    }

    /**
     * API to scroll to beginning of table model
     * @return String
     */
    public String scrollFirst()
    {
        // The waitlist sub-view is chosen before paging so the page stays on the table after the
        // scroll.
        refreshView( WAITLIST );
        return getWaitlistHandler().scrollFirst();
    }

    /**
     * API to scroll to end of table model
     * @return String
     */
    public String scrollLast()
    {
        refreshView( WAITLIST );
        return getWaitlistHandler().scrollLast();
    }

    /**
     * API to scrolling to next row in the model
     * @return String
     */
    public String scrollNext()
    {
        refreshView( WAITLIST );
        return getWaitlistHandler().scrollNext();
    }

    /**
     * API to scroll to previous row in the model
     * @return String
     */
    public String scrollPrevious()
    {
        refreshView( WAITLIST );
        return getWaitlistHandler().scrollPrevious();
    }

    /**
     * API to set the number of rows shown; -1 shows all rows
     * @return String
     * 
     */
    public String showNoOfUserRows()
    {
        // The numRows parameter must be present and numeric; otherwise parsing throws before any
        // change is made.
        int rows = new Integer( (String) requestParam.get( NUM_ROWS ) ).intValue();
        WaitlistHandler handler = getWaitlistHandler();
        // -1 means show every row: with 25 users, the page size becomes 25 and paging restarts at
        // row 0.
        if ( rows == -1 )
        {
            handler.setNoOfRows( handler.getModel().getRowCount() );
            handler.setFirstRowIndex( 0 );
        }
        else
        {
            handler.setNoOfRows( rows );
            // For a fixed page size, paging resumes at the model's current row index.
            handler.setFirstRowIndex( handler.getModel().getRowIndex() );
        }
        refreshView( WAITLIST );
        return "";

    }

    /**
     * API to sort column by given column condition
     * @return String
     */
    public String sortColumnBy()
    {
        // The sortBy parameter is parsed as a column number and handed to the handler.
        int column = new Integer( (String) requestParam.get( SORT_BY ) ).intValue();
        getWaitlistHandler().sortColumnBy( column );
        refreshView( WAITLIST );
        return "";
    }

    /**
     * API to save the changed order of the waitlisted users
     * @return String
     */
    public String saveChangesAction()
    {

        // Save user Order
        String str = ( (String) getWaitlistOrder().getValue() ).trim();
        // An order such as "oidA oidB oidC" becomes three moves with relative moves 0, 1 and 2,
        // one per position.
        String[] strArray = str.split( " " );

        // The delegate is created outside the try block, so a failure there reaches the caller
        // instead of being logged.
        WaitListServiceDelegate svc = (WaitListServiceDelegate) WaitListServiceDelegateFactory.INSTANCE
                .create();
        MoveUser[] moves = new MoveUser[strArray.length];
        for ( int i = 0; i < strArray.length; i++ )
        {
            MoveUser moveUser = new MoveUser();
            moveUser.setUserOid( strArray[i] );
            // The relative move is the user's index in the submitted order.
            moveUser.setRelativeMove( i );
            moves[i] = moveUser;
        }
        try
        {
            svc.changeWaitListOrder( getCourse().getMCourseOid(), moves );
        }
        catch ( LmsSecurityException e )
        {
            LOGGER.log( Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e );
        }
        catch ( LmsServiceException e )
        {
            LOGGER.log( Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e );
        }
        catch ( Throwable e )
        {
            LOGGER.log( Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e );
        }

        // Reset the handler's waitlist.

        getWaitlistHandler().setWaitlist( getCourseWaitlist() );
        // The handler is reset with the cached list, not a fresh service load, before the save
        // view is chosen.
        refreshView( SAVE_WAITLIST_CHANGES );
        return "";
    }

    /**
     * API to move the selected users from the waitlist to another offering
     * @return String
     */
    public String moveToOffering()
    {
        List waitlistusers = getCourseWaitlist();
        List tempusers = new ArrayList();
        String usertodel = ( (String) getWaitlistUser().getValue() ).trim();
        // Ids are split on single spaces; every bean matching an id ignoring case is taken.
        String[] useridtodel = usertodel.split( " " );
        for ( int i = 0; i < useridtodel.length; i++ )
        {
            for ( Iterator iter = waitlistusers.iterator(); iter.hasNext(); )
            {
                UserBean user = (UserBean) iter.next();
                if ( user.getMTitle().equalsIgnoreCase( useridtodel[i] ) )
                {
                    // Removing through the iterator takes the user out of the cached
                    // courseWaitlist itself, so the table drops them on the next getModel even
                    // though no service call is made here.
                    iter.remove();
                    tempusers.add( user );
                }
            }
        }
        // The chosen users are passed through #{users} to the move-to-offering view.
        getFacesContext().getApplication().createValueBinding( "#{users}" ).setValue( getFacesContext(),
                tempusers );
        refreshView( TO_OFFERING );
        return "";
    }

    /**
     * API to retrieve course details
     * @return String
     */
    public String courseDetailsAction()
    {
        // Same panel as refreshView, but the view name goes into request scope rather than the
        // session.
        requestScope.put( PANEL, PANEL_ID );
        // Type 0 opens curriculum details, type 1 certificate details, and any other type course
        // details.
        if (getCourse().getCourseTypeInt() == 0 )
        	requestScope.put( VIEW, CURRICULUM_DETAILS );
        else{
            // Any course type other than 0 or 1 opens plain course details.
            if (getCourse().getCourseTypeInt() == 1 )
                requestScope.put( VIEW, CERTIFICATE_DETAILS );
            else
                requestScope.put( VIEW, COURSE_DETAILS );
        }               
        return "";

    }

    // //////// HELPER METHOD-S ////////

    private void refreshView( String page )
    {
        // VIEW is written only when the session has no attribute named by the page value itself;
        // refreshView("courseWaitlist") sets VIEW to "courseWaitlist" unless an attribute
        // "courseWaitlist" already exists.
        requestScope.put( PANEL, PANEL_ID );
        if ( psession.getAttribute( page ) == null )
        {
            psession.setAttribute( VIEW, page );
        }
    }

    protected HtmlMessages getMsgSaveChanges()
    {
        if ( msgSaveChanges == null )
        {
            // This and the other hidden-field getters look the component up in the view root once
            // and then cache it in the bean.
            msgSaveChanges = (HtmlMessages) findComponentInRoot( "msgSaveChanges" );
        }
        return msgSaveChanges;
    }

    private HtmlInputHidden getWaitlistOrder()
    {
        if ( waitlistOrder == null )
        {
            waitlistOrder = (HtmlInputHidden) findComponentInRoot( "waitlistOrder" );
        }
        return waitlistOrder;
    }

    private HtmlInputHidden getWaitlistUser()
    {
        if ( waitlistUser == null )
        {
            waitlistUser = (HtmlInputHidden) findComponentInRoot( "waitlistUser" );
        }
        return waitlistUser;
    }

    private ResourceBundle getResource()
    {
        if ( resource == null )
        {
            // Loaded once per bean instance for the page locale, so a later locale change is not
            // picked up.
            resource = ResourceBundle.getBundle( RESOURCE_NAME, getLocale() );
        }
        return resource;
    }

    private HtmlInputHidden getUserDetails()
    {
        if ( userDetails == null )
        {
            userDetails = (HtmlInputHidden) findComponentInRoot( "userDetails" );
        }
        return userDetails;
    }
    
    /**
     * 
     * @return HtmlInputHidden
     */
    public HtmlInputHidden getCwNamespace()
    {
        if ( cwNamespace == null )
        {
            cwNamespace = (HtmlInputHidden) findComponentInRoot( "cwNamespace" );
        }
        return cwNamespace;
    }
    
    /**
     * 
     * @return true,if course type is Curriculum
     */
    public boolean isCourseTypeCurriculum() {
        // Type 0 is treated as a curriculum, as in courseDetailsAction.
        if (getCourse().getCourseTypeInt() == 0 ) {
            return true;
        }
        return false;
    }
    	
    /**
     * 
     * @return true,if course type is Certificate
     */
    public boolean isCourseTypeCertificate() {
        // Type 1 is treated as a certificate.
        if (getCourse().getCourseTypeInt() == 1 ) {
            return true;
        }
        return false;
    }
    
    /**
     * 
     * @return true, if course type is Course
     */
    public boolean isCourseTypeCourse() {
        // True for any type other than 0 or 1, mirroring the course-details branch of
        // courseDetailsAction.
        return (!(isCourseTypeCertificate())) && (!(isCourseTypeCurriculum()));
    }
    
}
