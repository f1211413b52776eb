/*
 * Runs a JSF portlet page where a course search is performed and the chosen courses are then
 * enrolled, waitlisted or invited for a single user whose id sits in the HTTP session.
 * getSelectMultipleCourses runs the search through the shared search bean and hands the found
 * courses to the course handler that drives the results table. Each action reads the course
 * selections from a hidden field, matches them against that same search list, calls a service
 * delegate, and splits the returned results into failed and successful lists. Those lists are
 * stored in the session under keys prefixed with the portlet namespace, so the search must have
 * run before any action.
 */
package com.ibm.learning.EnrollmentsAndInvitations.controller;

import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.EnrollmentsAndInvitations.utils.LoggingConstants;
import com.ibm.learning.Utils.AdvancedSearchByCourse;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.Utils.PopulateInvitesBean;
import com.ibm.learning.Utils.PopulateResultBean;
import com.ibm.learning.Utils.PopulateWaitlistBean;
import com.ibm.learning.Utils.SearchByCourse;
import com.ibm.learning.Utils.SearchByUser;
import com.ibm.learning.Utils.SelectMultipleCourses;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.CourseHandler;
import com.ibm.learning.test.model.InvitesCourseBean;
import com.ibm.learning.test.model.ResultCourseBean;
import com.ibm.learning.test.model.SearchBean;
import com.ibm.learning.test.model.UserBean;
import com.ibm.workplace.learning.lms.data.enrollment.EnrollmentResult;
import com.ibm.workplace.learning.lms.data.invites.InvitationResult;
import com.ibm.workplace.learning.lms.data.waitlist.AdminEnrollUserState;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegateFactory;
import com.ibm.workplace.learning.lms.workspace.InvitesServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.InvitesServiceDelegateFactory;
import com.ibm.workplace.learning.lms.workspace.WaitListServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.WaitListServiceDelegateFactory;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.component.html.HtmlInputHidden;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.portlet.RenderResponse;

/**
 * The controller class for the page which allows courses to be selected for
 * enrollment/invitation/waitlist.
 */
public class EnrollInviteBySelectingCourses extends LearningPageCodeBase
{
    /**
     * Users appended one at a time by setMultiRowData; stays null until the first append.
     */
    private ArrayList rowData;

    /**
     * The search bean.
     */
    protected SearchBean search;

    /**
     * The list of selected courses for enrollment/waitlist/invitation.
     */
    private String[] listboxSelectedCourses;

    /**
     * The list of users.
     */
    private ArrayList users;

    /**
     * The hidden field on the page which holds the namespace.
     */
    protected HtmlInputHidden hiddenObjects;

    /**
     * The hidden field on the page which holds the course information
     * selected for enrolling/waitlisting/assigning
     */
    protected HtmlInputHidden hiddenCourses;

    /**
     * The current page bean.
     */
    private PathBarBean pathBean;

    /**
     * The portlet's namespace
     */
    protected String namespace;

    /**
     * The controller for a multiple course search for enrollment.
     */
    private SelectMultipleCourses multiCourses;

    /**
     * Resolved lazily from the #{pc_SearchByUser} value binding and then cached for this instance.
     */
    private SearchByUser searchByUser;

    /**
     * Resolved lazily from #{pc_SearchByCourse} and cached; getSelectMultipleCourses and
     * doCancelAction toggle its start flag.
     */
    private SearchByCourse searchByCourse;

    /**
     * This controls whether the multiple course search results view gets
     * rendered.
     */
    private boolean showCourseResults;

    /**
     * The logger is tied to the LoggingConstants resource bundle, so keys such as
     * UNCAUGHT_EXCEPTION are resolved as localized messages from it.
     */
    private static final Logger LOGGER = Logger
            .getLogger(EnrollInviteBySelectingCourses.class.getName(), LoggingConstants.LOGGING_RESOURCE);

    /**
     * The number of courses found.
     */
    private int numCoursesFound;

    /**
     * The advanced search bean.
     */
    private AdvancedSearchByCourse advCourseSearchBean;

    /**
     * The name of the resource bundle file
     */
    private static final String RESOURCE_NAME = "nls.EnrollmentsAndInvitesPortletResource"; //$NON-NLS-1$

    /**
     * The resource bundle
     */
    private ResourceBundle resource;

    /**
     * Constructor
     */
    public EnrollInviteBySelectingCourses()
    {
        super();
        // Starts at -1 and id starts null; both change only through their setters.
        selectedRowId = -1;
        id = null;
        showCourseResults = false;
    }

    /**
     * @see com.ibm.learning.Utils.LearningPageCodeBase#onPageLoadBegin(javax.faces.context.FacesContext)
     * {@inheritDoc}
     */
    @Override
    public void onPageLoadBegin(FacesContext facesContext)
    {
        // Only the presence of the parameter matters, so any value, even an empty one, triggers
        // the reset.
        Object clear = super.requestParam.get("clearAll");

        if (clear != null)
        {
            // With the session flag FALSE, isShowCourseResults returns false and the results view
            // is hidden until a later search finds courses.
            getSessionScope().put("multiCoursesSearchStarted" + getNamespace(), Boolean.FALSE);
            removeListBoxValues();
        }
    }

    /**
     * Gets the users selected by previous actions
     * 
     * @return The users
     */
    protected ArrayList getUsers()
    {
        // Built once per controller instance from the #{listboxSelectedUsers} binding, which must
        // resolve to a non-null String array; each element is copied into the list in order.
        if (users == null)
        {
            users = new ArrayList();
            ValueBinding vb = getFacesContext().getApplication().createValueBinding("#{listboxSelectedUsers}");
            String[] selected = (String[]) vb.getValue(getFacesContext());
            for (int i = 0; i < selected.length; i++)
            {
                users.add(selected[i]);
            }
        }
        return users;
    }

    /**
     * Does the multiple course search
     * 
     * @return Navigation command
     */
    public String doCourseSearch()
    {
        // Rendering does not read this field; isShowCourseResults checks the namespaced session
        // flag instead.
        showCourseResults = true;
        // Called for its side effect: on first use it runs the search and primes the course
        // handler.
        getSelectMultipleCourses();
        // With no navigation rule for the empty outcome, JSF redisplays the current view with the
        // results.
        return "";
    }

    /**
     * Gets the SelectMultipleCourses controller
     * 
     * @return the SelectMultipleCourses
     */
    protected SelectMultipleCourses getSelectMultipleCourses()
    {
        // The search runs only when the controller is first resolved, so repeated calls within one
        // instance reuse the same results.
        if (multiCourses == null)
        {
            ValueBinding vb = getFacesContext().getApplication().createValueBinding("#{pc_SelectMultipleCourses}");
            multiCourses = (SelectMultipleCourses) vb.getValue(getFacesContext());
            // The handler must exist before the collator, courses and row index are set on it
            // below.
            if (multiCourses.getCourseHandler() == null)
            {
                multiCourses.setCourseHandler((CourseHandler) getFacesContext().getApplication().createValueBinding(
                        "#{courseHandler}").getValue(getFacesContext()));
            }

            // A collator for the page locale gives the handler locale-aware string comparison for
            // the courses it holds.
            multiCourses.getCourseHandler().setColl(Collator.getInstance(this.getLocale()));
            // Runs the search with the item and category already stored on the search bean; the
            // results are then read back through getCourseList.
            getSearch().searchCourse(getSearch().getItem(), getSearch().getCategory(), this.getLocale());
            multiCourses.getCourseHandler().setCourses(getSearch().getCourseList());
            multiCourses.getCourseHandler().setCourses(search.getCourseList());
            // The flag is raised only when at least one course was found, so an empty search
            // leaves the previous flag value unchanged.
            if (getSearch().getCourseList().size() > 0)
            {
                getSessionScope().put("multiCoursesSearchStarted" + getNamespace(), Boolean.TRUE);
            }

            // Marks the simple course search as the active mode and switches the advanced one off.
            getSearchByCourse().setStartCourseSearch(true);
            getAdvCourseSearchBean().setStartAdvCourseSearch(false);
            // Resets paging so the new results start at the first row.
            multiCourses.getCourseHandler().setFirstRowIndex(0);
        }
        return multiCourses;
    }

    /**
     * Indicates whether the course search results view should be shown
     * 
     * @return True if it should, false otherwise
     */
    public boolean isShowCourseResults()
    {
        // Keyed by namespace so several portlet instances in one session keep separate flags; an
        // absent flag counts as false.
        Boolean rendered = (Boolean) getSessionScope().get("multiCoursesSearchStarted" + getNamespace());
        if (rendered != null)
        {
            if (!rendered.booleanValue())
            {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Gets the person tag parameter for the message box on the page
     * 
     * @return Person tag HTML code and parameter
     */
    public String getPersonTagParameter()
    {
        String message = ""; //$NON-NLS-1$
        // The label comes from the path bar bean stored in the session under this namespace.
        String portlet = getPathBean().getLabel();
        String emailKey = getNamespace() + "hiddenUserEmail"; //$NON-NLS-1$
        String hiddenObjectsUserEmail = (String) getHttpSession().getAttribute(emailKey);
        String hiddenName = getNamespace() + "hiddenUserDistName"; //$NON-NLS-1$
        String hiddenUserDistName = (String) getHttpSession().getAttribute(hiddenName);
        // Builds a script call with three single-quoted arguments, each passed through escapeJs; a
        // name such as O'Neil becomes O\'Neil inside the quotes.
        message = "<script>generatePersonTag('" + escapeJs(portlet) + "','" + escapeJs(hiddenObjectsUserEmail) + "','" + escapeJs(hiddenUserDistName) + "');</script>"; //$NON-NLS-1$
        return message;
    }

    /**
     * Escapes a value for use inside a single-quoted JavaScript string
     * within a script block.
     * 
     * @param value the value to escape, may be null
     * @return the escaped value, or "null" for a null value
     */
    private static String escapeJs(String value)
    {
        // String.valueOf turns null into the text "null", which then appears as the string 'null'
        // inside the script call.
        if (value == null)
        {
            return String.valueOf(value);
        }
        // Backslashes are doubled first so the escapes added afterwards are not doubled again;
        // angle brackets become \x3c and \x3e so a value cannot close the script block. Example:
        // a'b<c becomes a\'b\x3cc.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3c").replace(">", "\\x3e");
    }

    private Integer id;

    private int selectedRowId;

    /**
     * @return the id
     */
    public Integer getId()
    {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(Integer id)
    {
        this.id = id;
    }

    /**
     * @return Returns the selectedRowId.
     */
    public int getSelectedRowId()
    {
        return selectedRowId;
    }

    /**
     * @param selectedRowId
     *            The selectedRowId to set.
     */
    public void setSelectedRowId(int selectedRowId)
    {
        this.selectedRowId = selectedRowId;
    }

    /**
     * Returns null until setMultiRowData has been called at least once.
     */
    public ArrayList getMultiRowData()
    {
        return rowData;
    }

    /**
     * Despite the setter name, this appends one user to the list rather than replacing it.
     */
    public void setMultiRowData(UserBean user)
    {
        if (rowData == null)
        {
            rowData = new ArrayList();
        }
        rowData.add(user);
    }

    /**
     * Gathers the selected course beans from the hidden field and enrolls the session user in
     * them; the "enroll" outcome is returned even when the service call fails.
     */
    public String doEnrollAction()
    {
        ArrayList selectedBeans = getBeans();
        callEnrollmentDelegate(selectedBeans);
        return "enroll";
    }

    /** 
     * Enrolls the user stored in the session into the selected courses and
     * stores the failed and successful results in the session.
     * @param coursesList the selected courses
     */
    private void callEnrollmentDelegate(ArrayList coursesList)
    {
        // Clearing first removes the result lists of any earlier action, so only this call's
        // outcome is left in the session.
        clearSession();
        String namespace = getNamespace();
        String hiddenObjectsKey = namespace + "hiddenUserOid"; //$NON-NLS-1$
        // The user id was stored in the session by an earlier step under the namespace plus
        // "hiddenUserOid".
        String hiddenObjectsUserOid = (String) getHttpSession().getAttribute(hiddenObjectsKey);

        // courseArr[i] is the course id of coursesList.get(i), so the service results can be
        // matched back against the same list order when the result beans are built.
        String[] courseArr = new String[coursesList.size()];
        for (int i = 0; i < coursesList.size(); i++)
        {
            CourseBean course = (CourseBean) coursesList.get(i);
            courseArr[i] = course.getMCourseOid();
        }
        try
        {
            EnrollmentServiceDelegate svc = (EnrollmentServiceDelegate) EnrollmentServiceDelegateFactory.INSTANCE
                    .create();
            EnrollmentResult[] results = svc.enrollUsers(courseArr, hiddenObjectsUserOid, false);

            // The view locale is passed on so the result beans are built for the caller's
            // language.
            Locale callerLocale = FacesContext.getCurrentInstance().getViewRoot().getLocale();

            ArrayList listofBeans = new PopulateResultBean().generateCourseResultBeans(coursesList, results,
                    callerLocale);
            ArrayList selectedList = new ArrayList();
            ArrayList failedSelectedList = new ArrayList();

            // Each result bean is sorted into the failed or the successful list by its error flag.
            for (int i = 0; i < listofBeans.size(); i++)
            {
                ResultCourseBean result = (ResultCourseBean) listofBeans.get(i);
                if (result.isErrorResult())
                {
                    failedSelectedList.add(result);
                    failedSelectedList.trimToSize();
                }
                else
                {
                    selectedList.add(result);
                    selectedList.trimToSize();
                }
            }

            // A list is stored only when it is non-empty, so an absent attribute means no courses
            // of that kind.
            if (failedSelectedList != null && failedSelectedList.size() != 0)
            {
                String key = namespace + "_selectedCourses"; //$NON-NLS-1$
                getHttpSession().setAttribute(key, failedSelectedList);
            }
            if (selectedList != null && selectedList.size() != 0)
            {
                String key = namespace + "_successCourseList"; //$NON-NLS-1$
                getHttpSession().setAttribute(key, selectedList);
                // Selections in the listbox are cleared once more after a success, besides the
                // clearing done by clearSession.
                removeListBoxValues();
            }

        }
        catch (LmsSecurityException e)
        {
            // A service failure is only logged; because clearSession already ran, the session then
            // holds neither result list.
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
        }
        catch (LmsServiceException e)
        {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
        }
    }

    /**
     * Same flow as callEnrollmentDelegate but through the waitlist service, which takes the user
     * id first and the course ids second.
     */
    private void callWaitlistDelegate(ArrayList coursesList)
    {
        clearSession();
        String namespace = getNamespace();
        String hiddenObjectsKey = namespace + "hiddenUserOid"; //$NON-NLS-1$
        String hiddenObjectsUserOid = (String) getHttpSession().getAttribute(hiddenObjectsKey);

        String[] courseArr = new String[coursesList.size()];
        for (int i = 0; i < coursesList.size(); i++)
        {
            CourseBean course = (CourseBean) coursesList.get(i);
            courseArr[i] = course.getMCourseOid();
        }
        try
        {

            WaitListServiceDelegate svc = (WaitListServiceDelegate) WaitListServiceDelegateFactory.INSTANCE.create();
            AdminEnrollUserState[] results = svc.addUserToWaitLists(hiddenObjectsUserOid, courseArr);

            Locale callerLocale = FacesContext.getCurrentInstance().getViewRoot().getLocale();

            // Waitlist states are turned into ResultCourseBean objects so the same error-flag
            // split can be applied.
            ArrayList listofBeans = new PopulateWaitlistBean().generateCourseWaitlistResultBeans(coursesList, results,
                    callerLocale);
            ArrayList selectedList = new ArrayList();
            ArrayList failedSelectedList = new ArrayList();

            for (int i = 0; i < listofBeans.size(); i++)
            {
                ResultCourseBean result = (ResultCourseBean) listofBeans.get(i);
                if (result.isErrorResult())
                {
                    failedSelectedList.add(result);
                    failedSelectedList.trimToSize();
                }
                else
                {
                    selectedList.add(result);
                    selectedList.trimToSize();
                }
            }

            if (failedSelectedList != null && failedSelectedList.size() != 0)
            {
                String key = namespace + "_selectedCourses"; //$NON-NLS-1$
                getHttpSession().setAttribute(key, failedSelectedList);
            }
            if (selectedList != null && selectedList.size() != 0)
            {
                String key = namespace + "_successCourseList"; //$NON-NLS-1$
                getHttpSession().setAttribute(key, selectedList);
                removeListBoxValues();
            }

        }
        catch (LmsSecurityException e)
        {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
        }
        catch (LmsServiceException e)
        {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
        }

    }

    /**
     * Collects the selected course beans and adds the session user to their waitlists, returning
     * the "waitlist" outcome.
     */
    public String doWaitlistAction()
    {
        ArrayList selectedBeans = getBeans();
        callWaitlistDelegate(selectedBeans);
        return "waitlist";
    }

    /**
     * The hidden field value must be a non-null string of "&"-separated entries; for example
     * "a,C1&b,C2" yields ["a,C1", "b,C2"], which are stored as the course selections and then
     * matched against the search list.
     */
    private ArrayList getBeans()
    {
        String hiddenObjectsData = (String) this.getHiddenCourses().getValue();
        String[] listboxSelectedArr = hiddenObjectsData.split("&");
        this.setListboxSelectedUsers(listboxSelectedArr);
        return getBeansFromSearch(getListboxSelectedCourses());
    }

    /**
     * Removes the six namespaced result attributes and the listbox values before a new action
     * writes its own results.
     */
    private void clearSession()
    {
        getHttpSession().removeAttribute(getNamespace() + "_selectedCourses");
        getHttpSession().removeAttribute(getNamespace() + "_selectedUsers");
        getHttpSession().removeAttribute(getNamespace() + "_successUsersList");
        getHttpSession().removeAttribute(getNamespace() + "_successCourseList");
        getHttpSession().removeAttribute(getNamespace() + "_successCourseWaitlistList");
        getHttpSession().removeAttribute(getNamespace() + "_successCourseDoNothingList");
        removeListBoxValues();

    }

    /**
     * Course ids are taken from the second comma field of each selection and compared
     * case-insensitively. The output follows search-list order: with search [C1, C2, C3] and
     * selections ["x,c3", "y,C1"] the result is [C1, C3]. Every non-empty selection must contain a
     * comma.
     */
    private ArrayList getBeansFromSearch(String[] listbox)
    {
        ArrayList beans = getSearch().getCourseList();
        ArrayList selectedBeans = new ArrayList();
        CourseBean bean;
        for (int beanIndex = 0; beanIndex < beans.size(); beanIndex++)
        {
            for (int selectionIndex = 0; selectionIndex < listbox.length; selectionIndex++)
            {
                // Empty entries, as produced by a leading "&" or an empty hidden value, are
                // skipped, so an empty value yields an empty list.
                if (!listbox[selectionIndex].equals("") && listbox[selectionIndex] != null)
                {
                    String splitStr[] = listbox[selectionIndex].split(",");
                    bean = (CourseBean) beans.get(beanIndex);
                    if (splitStr[1].equalsIgnoreCase(bean.getMCourseOid()))
                    {
                        selectedBeans.add(bean);
                    }
                }
            }
        }
        return selectedBeans;
    }

    /**
     * Resets all three search modes and the shared search bean, so returning to the page starts
     * without results or selections.
     */
    public String doCancelAction()
    {
        getSearchByUser().setStartUserSearch(false);
        getSearchByCourse().setStartCourseSearch(false);
        getAdvCourseSearchBean().setStartAdvCourseSearch(false);
        getSearch().clearAll();
        removeListBoxValues();
        // clear out the listbox
        return "cancel";
    }

    private SearchByUser getSearchByUser()
    {
        if (searchByUser == null)
        {
            ValueBinding vb1 = getFacesContext().getApplication().createValueBinding("#{pc_SearchByUser}");
            searchByUser = (SearchByUser) vb1.getValue(getFacesContext());

        }
        return searchByUser;
    }

    public SearchByCourse getSearchByCourse()
    {
        if (searchByCourse == null)
        {
            ValueBinding vb1 = getFacesContext().getApplication().createValueBinding("#{pc_SearchByCourse}");
            searchByCourse = (SearchByCourse) vb1.getValue(getFacesContext());
        }
        return searchByCourse;
    }

    /**
     * Gets the search bean
     * 
     * @return Search bean
     */
    protected SearchBean getSearch()
    {
        // Resolved lazily from #{search} unless setSearch injected a bean first; every action and
        // count reads its course list.
        if (this.search == null)
        {
            ValueBinding vb = getFacesContext().getApplication().createValueBinding("#{search}");
            this.search = (SearchBean) vb.getValue(getFacesContext());
        }
        return this.search;
    }

    /**
     * Sets the search bean
     * 
     * @param search
     *            the search to set
     */
    protected void setSearch(SearchBean search)
    {
        this.search = search;
    }

    /**
     * Gets the portlet's namespace, taken from the hidden field's client id
     * when present, otherwise from the render response.
     * 
     * @return The namespace
     */
    public String getNamespace()
    {
        // The namespace is recomputed on each call. With a client id such as
        // "viewXYZ:form:hiddenObjects" it takes the text between the first "view" and the first
        // colon, giving "XYZ"; the id must contain "view" before a colon.
        if (this.getHiddenObjects() != null)
        {

            String id = getHiddenObjects().getClientId(getFacesContext());

            namespace = id.substring(id.indexOf("view") + 4, id.indexOf(":"));
        }
        else
        {
            // The fallback casts the external response to RenderResponse, so it only works while a
            // render request is being handled.
            RenderResponse response = (RenderResponse) getFacesContext().getExternalContext().getResponse();
            namespace = response.getNamespace();
        }
        return namespace;
    }

    public String[] getListboxSelectedCourses()
    {
        return listboxSelectedCourses;
    }

    /**
     * @param listboxSelectedUsers
     *            the listboxSelectedUsers to set
     */
    public void setListboxSelectedUsers(String[] listboxSelectedUsers)
    {
        // Although named for users, this setter fills listboxSelectedCourses, which getBeans reads
        // back through getListboxSelectedCourses.
        this.listboxSelectedCourses = listboxSelectedUsers;
    }

    /**
     * Gets the hidden field holding the selected courses
     * 
     * @return The hidden courses field
     */
    protected HtmlInputHidden getHiddenCourses()
    {
        if (hiddenCourses == null)
        {

            // Looks up the same component id as getHiddenObjects, so the course selections are
            // read from the field whose client id also yields the namespace.
            hiddenCourses = (HtmlInputHidden) findComponentInRoot("hiddenObjects");
        }
        return hiddenCourses;
    }

    /**
     * Gets the bean for the current page
     * 
     * @return The page bean
     */
    public PathBarBean getPathBean()
    {
        // The page bean is read from the session under the namespace plus "_nodeBean" on every
        // call.
        String sessionKey = getNamespace() + "_nodeBean";
        return (PathBarBean) (getHttpSession().getAttribute(sessionKey));
    }

    /**
     * Perform an invitation on all selected items
     * 
     * @return Navigation command
     */
    public String doInvitesAction()
    {
        // Collects the selected course beans and invites the session user to them, returning the
        // "invites" outcome.
        ArrayList selectedBeans = getBeans();
        callInvitesDelegate(selectedBeans);
        return "invites";
    }

    /**
     * Invites the user stored in the session to the selected courses and
     * stores the failed and successful results in the session.
     * 
     * @param coursesList the selected courses
     */
    private void callInvitesDelegate(ArrayList coursesList)
    {

        clearSession();
        String namespace = getNamespace();
        String hiddenObjectsKey = namespace + "hiddenUserOid"; //$NON-NLS-1$
        String hiddenObjectsUserOid = (String) getHttpSession().getAttribute(hiddenObjectsKey);
        // The two lists are filled in step, so index i of each array describes the same selected
        // course.
        ArrayList catalogEntryOids = new ArrayList();
        ArrayList offeringOids = new ArrayList();
        for (int i = 0; i < coursesList.size(); i++)
        {
            CourseBean course = (CourseBean) coursesList.get(i);

            // A course with an offering sends its catalog entry id together with the offering id;
            // otherwise its course id is sent with the empty offering id. Example: offering "O1",
            // catalog "K1" gives the pair (K1, O1), while offering "" and course "C1" gives (C1,
            // ""). The offering id must be non-null.
            if (course.getMOfferingOid().length() > 0)
            {
                offeringOids.add(course.getMOfferingOid());
                catalogEntryOids.add(course.getMCatalogEntryOid());
            }
            else
            {
                catalogEntryOids.add(course.getMCourseOid());
                offeringOids.add(course.getMOfferingOid());
            }
        }
        String[] offeringArr = (String[]) offeringOids.toArray(new String[] {});
        String[] courseArr = (String[]) catalogEntryOids.toArray(new String[] {});

        try
        {
            InvitesServiceDelegate svc = (InvitesServiceDelegate) InvitesServiceDelegateFactory.INSTANCE.create();

            InvitationResult[] results = svc.createInvitationsToCoursesFromCurrentUser(hiddenObjectsUserOid,
                    courseArr, offeringArr, false);

            // The view locale is passed on so the invitation beans are built for the caller's
            // language.
            Locale callerLocale = getFacesContext().getViewRoot().getLocale();
            ArrayList listofBeans = new PopulateInvitesBean().generateInvitesCourseList(coursesList, results,
                    callerLocale);
            ArrayList selectedList = new ArrayList();
            ArrayList failedSelectedList = new ArrayList();
            for (int i = 0; i < listofBeans.size(); i++)
            {
                InvitesCourseBean result = (InvitesCourseBean) listofBeans.get(i);
                // Invitation beans report failure through isHasError rather than the isErrorResult
                // flag used for enrollment results.
                if (result.isHasError())
                {
                    failedSelectedList.add(result);
                    failedSelectedList.trimToSize();
                }
                else
                {
                    selectedList.add(result);
                    selectedList.trimToSize();
                }
            }

            if (failedSelectedList != null && failedSelectedList.size() != 0)
            {
                String key = getNamespace() + "_selectedCourses"; //$NON-NLS-1$
                getHttpSession().setAttribute(key, failedSelectedList);
            }
            if (selectedList != null && selectedList.size() != 0)
            {
                String key = getNamespace() + "_successCourseList"; //$NON-NLS-1$
                getHttpSession().setAttribute(key, selectedList);
                removeListBoxValues();
            }

        }
        catch (LmsSecurityException e)
        {
            // As in the other actions, the failure is only logged and the "invites" outcome is
            // still returned.
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
        }
        catch (LmsServiceException e)
        {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
        }
    }

    /**
     * Gets the hidden field holding the namespace
     * 
     * @return The hidden objects field
     */
    protected HtmlInputHidden getHiddenObjects()
    {
        if (hiddenObjects == null)
        {
            hiddenObjects = (HtmlInputHidden) findComponentInRoot("hiddenObjects");
        }
        return hiddenObjects;
    }

    /**
     * Counts the live search list, so the value tracks the latest search; a null list counts as 0.
     */
    public int getNumCoursesFound()
    {
        if (getSearch().getCourseList() != null)
        {
            return getSearch().getCourseList().size();
        }
        return 0;
    }

    public void setNumCoursesFound(int numCoursesFound)
    {
        this.numCoursesFound = numCoursesFound;
    }

    /**
     * Gets the advanced search bean
     * 
     * @return The advanced search bean
     */
    public AdvancedSearchByCourse getAdvCourseSearchBean()
    {
        if (advCourseSearchBean == null)
        {
            ValueBinding vb = getFacesContext().getApplication().createValueBinding("#{pc_AdvancedSearchByCourse}");
            advCourseSearchBean = (AdvancedSearchByCourse) vb.getValue(getFacesContext());
        }
        return advCourseSearchBean;
    }
    
    /**
     * Get the result of the course category translated
     * 
     * @return string value of course category for result
     */
    public String getCourseCatTranslated()
    {
        // Maps the stored category code to a localized label; for example "cNumber" yields the
        // "courseId" text, while null or an unrecognized code yields an empty string.
        String courseCategoryT = "";

        String courseCategory = getSearch().getCategory();
        if (courseCategory != null)
        {

            if (courseCategory.equals("any"))
            {
                courseCategoryT = (String) getResource().getObject("allAttributes"); //$NON-NLS-1$
            }
            else if (courseCategory.equals("cName"))
            {
                courseCategoryT = (String) getResource().getObject("courseName"); //$NON-NLS-1$
            }
            else if (courseCategory.equals("cNumber"))
            {
                courseCategoryT = (String) getResource().getObject("courseId"); //$NON-NLS-1$
            }
            else if (courseCategory.equals("currName"))
            {
                courseCategoryT = (String) getResource().getObject("currName"); //$NON-NLS-1$
            }
            else if (courseCategory.equals("currId"))
            {
                courseCategoryT = (String) getResource().getObject("currId"); //$NON-NLS-1$
            }
            else if (courseCategory.equals("certName"))
            {
                courseCategoryT = (String) getResource().getObject("certName"); //$NON-NLS-1$
            }
            else if (courseCategory.equals("certId"))
            {
                courseCategoryT = (String) getResource().getObject("certId"); //$NON-NLS-1$
            }

        }
        return courseCategoryT;
    }

  
    /**
     * Gets the resource bundle
     * 
     * @return The resource bundle for the current locale
     */
    private ResourceBundle getResource()
    {
        if (this.resource == null)
        {

            // The bundle is loaded once per controller for the locale in effect at the first call
            // and reused afterwards.
            this.resource = ResourceBundle.getBundle(RESOURCE_NAME, getLocale());
        }

        return this.resource;
    }

}
