package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.ResultsAndCourses.utils.BreadcrumbsHelper;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.Utils.LocaleBean;
import com.ibm.learning.portal.util.JspService;
import com.ibm.learning.test.model.CourseBean;

import java.util.ArrayList;
import java.util.Locale;

import javax.faces.context.FacesContext;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;

/**
 * This class implements the PageCodeBase which is an extension of standard com.ibm.faces.bf.component.PageCodeBase
 *   class
 *   This class contains the code for handling creation, initialization and event handling for the page in this same class.
 */
public class DetailCourseSearch extends LearningPageCodeBase
{

    private ArrayList trail;

    private static final String ROSTER_VIEW = "changeCourseRosterView";

    private static final String COURSE_RESULTS_VIEW = "changeCourseResultsView";

    private static final String RESULTS = "courseResults";

    private static final String ACTIVITY_RESULTS_COURSE = "activityResultsCourse";

    private static final String ROSTER = "courseRoster";

    private static final String PANEL = "showPanel";

    private static final String PANEL1 = "1";

    private static final String PANEL2 = "2";

    private CourseBean course;

    private Locale previousLocale = null;

    private Locale currentLocale = null;

    /**
     * Returns an array list of breadcrumbs to navigate trails.
     * @return ArrayList trails 
     */
    protected ArrayList getTrail()
    {
        if ( trail == null )
        {
            trail = (ArrayList) getFacesContext().getApplication().createValueBinding( "#{trail}" ).getValue(
                    getFacesContext() );
        }

        // Trail text is recomputed only when the locale language changes; otherwise the cached
        // list is returned unchanged.
        return getTrailText( trail );
    }

    // //////// SYSTEM EVENT HANDLER-S /////////

    /**
     * API to be invoked before rendering view
     * @param context FacesContext
     */
    public void onPageLoadBegin( FacesContext context )
    {
        ArrayList listTrail = getTrail();

        RenderRequest prequest = (RenderRequest) getFacesContext().getExternalContext().getRequest();
        PortletSession psession = prequest.getPortletSession();

        String valueRendered = (String) requestScope.get( PANEL );
        
        String fromLink = (String) requestParam.get("fromLink");
        if (fromLink != null)
        {
            // RESULTS is checked on its own and the next test starts a fresh if, so ROSTER is only
            // tested when fromLink is not ACTIVITY_RESULTS_COURSE.
            if (fromLink.equals(RESULTS))
            {
                
               
                psession.setAttribute( COURSE_RESULTS_VIEW, RESULTS );
                requestScope.put(PANEL, PANEL1);
            }
            if (fromLink.equals(ACTIVITY_RESULTS_COURSE)) 
            {   
                psession.setAttribute( COURSE_RESULTS_VIEW, ACTIVITY_RESULTS_COURSE );
                requestScope.put( PANEL, PANEL1 );
            }
            else if (fromLink.equals(ROSTER))           
            {
                
                psession.setAttribute( ROSTER_VIEW, ROSTER );                          
                requestScope.put(PANEL, PANEL2);
                // The roster opens afresh: users a waitlist move left in #{users} are not its list box's.
                getFacesContext().getApplication().createValueBinding( "#{users}" ).setValue( getFacesContext(), null );
            }
            
            
            
            // The last crumb is dropped, then an "Activities" crumb is also dropped unless coming
            // from activity results; the new last crumb gets a null path so it shows as the
            // current, unlinked page. The trail needs enough entries for these removals or this
            // throws.
            PathBarBean bean2 = (PathBarBean) listTrail.remove(listTrail.size() - 1);
            PathBarBean bean3;
            if (((PathBarBean) listTrail.get(listTrail.size() - 1)).getLabel().equals("Activities"))
            {
                if (fromLink.equals(ACTIVITY_RESULTS_COURSE))
                {
                    //do nothing as we are already in View Results mode
                }
                else
                {
                    bean3 = (PathBarBean) listTrail.remove(listTrail.size() - 1);
                }
            }
            PathBarBean bean1 = (PathBarBean) listTrail.remove(listTrail.size() - 1);
            bean1.setPath(null);
            listTrail.add(bean1);
            
            setTrail(listTrail);
        }
        requestScope.put("resultsAndCourses", getTrail());
    }
    
    protected void setTrail( ArrayList trail )
    {
        getFacesContext().getApplication().createValueBinding( "#{trail}" ).setValue( getFacesContext(), trail );
    }

    /**
     * API to access the current state of panels in the JSF.
     * @return String panels
     */
    public String getInitialId()
    {
        // Decides which tab is to be selected first.

        String panelId = (String) requestScope.get( PANEL );

        // With no panel chosen in this request, the first panel is selected.
        if ( panelId == null )
            return PANEL1;

        return panelId;
    }

    /**
     * To check whether the current user has permissions to ModifyResults 
     * @return boolean, true for permission on results 
     */
    public boolean isPermissionForResults()
    {
        boolean showView = JspService.getInstance().getPermission( "View_Results,Modify_Results",
                getHttpServletRequest(), "true" );

        if ( !showView )
        {
            showView = getCourse().isCurrentUserInstructor();
        }
        return showView;
    }

    /**
     * To check whether the view Roster can be seen by the current user  
     * @return boolean, true for permission on roster
     */    
    public boolean isPermissionForRoster()
    {

        boolean showView = JspService.getInstance().getPermission( "Enroll_User,Enroll_Approvals",
                getHttpServletRequest(), "false" );

        if ( !showView )
        {
            // The second permission check is tried next, and only if it also fails does the
            // outcome depend on whether the user instructs the course.
            showView = JspService.getInstance().getPermission( "Enroll_User,Enroll_Approvals", getHttpServletRequest(),
                    "true" );
            showView = showView || getCourse().isCurrentUserInstructor();
        }
        return showView;
    }

    /**
     * Returns the course object from course scope which can be of bean type CourseBean
     * @return CourseBean object
     */
    public CourseBean getCourse()
    {
        if ( course == null )
        {
            course = (CourseBean) getFacesContext().getApplication().createValueBinding( "#{course}" )
                    .getValue( getFacesContext() );
        }
        return course;
    }

    // ////// HELPER METHOD ///////

    /**
     * Returns a Arraylist of trails
     * @param listTrail Arraylist of trails
     * @return listTrail ArrayList
     */
    private ArrayList getTrailText( ArrayList listTrail )
    {
        currentLocale = new LocaleBean().getLocale();

        // The first call always loads trail text; later calls reload only when the language
        // differs, ignoring country changes.
        if ( previousLocale == null || !currentLocale.getLanguage().equals( previousLocale.getLanguage() ) )
        {
            listTrail = new BreadcrumbsHelper().getTextForTrail( listTrail, 1, currentLocale );
        }

        previousLocale = currentLocale;
        return listTrail;
    }
}
