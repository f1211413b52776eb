/*
 * Backs a JSF portlet page where users found by a search are picked and then enrolled in,
 * waitlisted for, or invited to a course whose identifiers are read from the HTTP session. A user
 * search goes through getSelectMultipleUsers, which runs the shared search bean once and sets a
 * per-namespace session flag that isShowUserResults reads. Each of the three actions clears
 * earlier results, matches the values posted in a hidden field against the search results, and
 * calls a service delegate with each user's title as the identifier. The returned results are
 * split into error and success lists and stored in namespaced session attributes.
 */
package com.ibm.learning.EnrollmentsAndInvitations.controller;

import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.EnrollmentsAndInvitations.utils.LoggingConstants;
import com.ibm.learning.Utils.AdvancedSearchByUser;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.Utils.PopulateInvitesBean;
import com.ibm.learning.Utils.PopulateResultBean;
import com.ibm.learning.Utils.PopulateWaitlistBean;
import com.ibm.learning.Utils.SearchByCourse;
import com.ibm.learning.Utils.SearchByUser;
import com.ibm.learning.Utils.SelectMultipleUsers;
import com.ibm.learning.test.model.InvitesUserBean;
import com.ibm.learning.test.model.ResultUserBean;
import com.ibm.learning.test.model.SearchBean;
import com.ibm.learning.test.model.UserBean;
import com.ibm.learning.test.model.UserHandler;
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
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.component.html.HtmlInputHidden;
import javax.faces.context.FacesContext;
import javax.portlet.RenderResponse;

/**
 * <p>
 * The page code for the '/EnrollInviteBySelectingUsers.jsp' page. This
 * happens for the selection of users by Id, LastName, FirstName.
 * </p>
 * 
 * @jsp.page name="/EnrollInviteBySelectingUsers" 
 * 
 * title="Select users from list page bean"
 * 
 * <pre>
 * &lt;portlet-mode-binding portlet-mode="View"&gt;
 *     &lt;page-path&gt;\/EnrollInviteBySelectingUsers.jsp&lt;\/page-path&gt;
 * &lt;\/portlet-mode-binding&gt;
 * </pre>
 * 
 * @jsp.page binding-name="pc_EnrollInviteBySelectingUsers"
 * 
 */
public class EnrollInviteBySelectingUsers extends LearningPageCodeBase {
    /**
     * Written by setShowUserResults and doUserSearchAction, but isShowUserResults answers from the
     * session flag, so this field does not decide what the page shows.
     */
    private boolean showUserResults = false;

    public EnrollInviteBySelectingUsers() {
    }

    /**
     * <p>
     * This does the main Reset method.
     * </p>
     * 
     * @param context
     *            the faces context
     */
    public void onPageLoadBegin(FacesContext context) {
        // A clearAll request parameter stores FALSE in the search flag so isShowUserResults
        // reports false, and then calls the inherited removeListBoxValues.
        if (requestParam.get("clearAll") != null) {
            // The key carries the portlet namespace, so two portlet instances in one session keep
            // separate flags.
            getSessionScope().put(
                    "multiUsersSearchStarted" + getNamespace(),
                    Boolean.FALSE);
            removeListBoxValues();
        }

    }

    /**
     * @jsp:variable id="showUserResults" scope="request" class="java.lang.Boolean"
     */
    public boolean isShowUserResults() {
        // null indicates that no search has been started, FALSE indicates
        // that the search was cleared
        Boolean flag = (Boolean) getSessionScope().get(
                "multiUsersSearchStarted" + getNamespace());
        // Only a stored TRUE, which getSelectMultipleUsers writes when a search returns at least
        // one user, shows the result table; both an absent flag and FALSE give false.
        if (flag != null) {
            if (flag.booleanValue())    {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    public void setShowUserResults(boolean showUserResults) {
        this.showUserResults = showUserResults;
    }

    /**
     * @jsp.action name="doUserSearchAction"
     */
    public String doUserSearchAction() {
        // Called for its side effect: on its first use in this instance the getter runs the search
        // and fills the user handler, and later calls reuse the cached bean without searching
        // again.
        getSelectMultipleUsers();
        showUserResults = true;
        // Switches the page from the advanced user search to the course-search state once users
        // have been listed.
        getAdvUserSearchBean().setStartAdvUserSearch(false);
        getSearchByCourse().setStartCourseSearch(true);
        return "";
    }

    /**
     * Component reference for custom hidden field that holds information about
     * selected userList members for advanced search.
     */
    private HtmlInputHidden hiddenUsers;
    
    /**
     * Component reference for custom hidden field that holds the namespace
     * value for this portlet
     */
    private HtmlInputHidden hiddenNamespace;

    /**
     * Looks up the component with id hiddenMultiple in the view root once and caches it for the
     * life of this page-code instance.
     */
    private HtmlInputHidden getHiddenUsers() {
        if (hiddenUsers == null) {
            hiddenUsers = (HtmlInputHidden) findComponentInRoot("hiddenMultiple");
        }
        return hiddenUsers;
    }
    
    /**
     * Looks up the component with id hiddenNamespace once; getNamespace relies on a null result
     * here to fall back to the portlet response.
     */
    private HtmlInputHidden getHiddenNamespace() {
        if (hiddenNamespace == null) {
            hiddenNamespace = (HtmlInputHidden) findComponentInRoot("hiddenNamespace");
        }
        return hiddenNamespace;
    }
    
    /**
     * @jsp.property name="selectedUsers"
     */
    public String[] getSelectedUsers() {
        // Builds one "first last" display string per row bean, for example first "A" and last "B"
        // give "A B"; it returns null when no row list is set and an empty array for an empty
        // list.
        List result = getMultiRowData();
        String[] array = null;
        if(result != null)
        {
        int size = result.size();
        array = new String[size];
        
        for(int i = 0; i < size; i++)
        {
        String firname;
        firname = "";
        String surname;
        surname = "";
        // Every element must be a UserBean, or the cast throws ClassCastException.
        UserBean bean = (UserBean)result.get(i);
        firname = bean.getMFirstName();
        surname = bean.getMLastName();
        array[i] = firname + " " + surname;
        }
        
        }
        return array;
    }

    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    private int selectedRowId = -1;

    public int getSelectedRowId() {
        return selectedRowId;
    }

    public void setSelectedRowId(int selectedRowId) {
        this.selectedRowId = selectedRowId;
    }

    /**
     * @jsp.property name="multiRowData" 
     */

    private ArrayList rowData;
    
    public ArrayList getMultiRowData() {
        return rowData;
    }

    /**
     * Despite the setter name, this appends one bean to the existing list instead of replacing it.
     */
    public void setMultiRowData(UserBean row) {
        rowData.add(row);
    }

    /**
     * <p>
     * This is the method to invoke an enrollment call for the selected users.
     * </p>
     * 
     * @jsp.action name="enrollUserAction"
     */
    public String enrollUsersAction() {
        // Clears earlier results first, so lists left by a previous enroll, waitlist or invite
        // action are not shown with the new ones.
        clearSession();
        // getUserBeans runs before callEnrollmentDelegate, so the selection is read from the
        // hidden field before the second clearSession inside the delegate call.
        callEnrollmentDelegate(getUserBeans());
        return "enroll";
    }

    /**
     * <p>
     * This method implements the logic to view the users enrolled-succeeded list and 
     * the users in error state list, while it saves these values in the session, after the delegate returns 
     * </p>
     * 
     * @param courseData
     * the selected user beans
     */
    private void callEnrollmentDelegate(ArrayList courseData) {
        clearSession();
        ArrayList errorList;
        ArrayList successList;
        String namespace = this.getNamespace();

        // The course oid key has no namespace prefix, so every portlet in the session shares it;
        // if it is absent, null is passed to the service.
        String courseOidString = (String) getHttpSession().getAttribute("hiddenCourseOid");
        String[] testArgs = new String[courseData.size()];
        // Each user's title is the identifier sent to the service, and it is the same value that
        // getBeansFromSearch matched against the posted entries.
        for (int i = 0; i < courseData.size(); i++) {
            UserBean bean = (UserBean) courseData.get(i);
            testArgs[i] = bean.getMTitle();
        }
        try {

            EnrollmentServiceDelegate delegate = (EnrollmentServiceDelegate) EnrollmentServiceDelegateFactory.INSTANCE
                    .create();
            EnrollmentResult[] results = delegate.enrollUsers(courseOidString,
                    testArgs, false);
            String wlBean = (String) getHttpSession().getAttribute(
                    "hiddenCourseWaitlist");
            // new Boolean(String) is true only for "true" in any letter case, so a missing or
            // other value of hiddenCourseWaitlist means the course is treated as not
            // waitlist-managed.
            boolean wManaged = new Boolean(wlBean).booleanValue();
            FacesContext fc = FacesContext.getCurrentInstance();
            Locale locale = fc.getViewRoot().getLocale();
            PopulateResultBean prb = new PopulateResultBean();
            courseData.trimToSize();
            

            // This local list shadows the rowData field; it holds one result bean per selected
            // user, built from the input beans and the service results.
            ArrayList rowData = prb.generateUserResultBeans(courseData, results,
                    locale, wManaged);
            errorList = new ArrayList();
            successList = new ArrayList();
            // Splits results on isErrorResult while keeping their order; trimToSize only shrinks
            // capacity and does not change the contents.
            for (int k = 0; k < rowData.size(); k++) {
                ResultUserBean bean1 = (ResultUserBean) rowData.get(k);
                if (bean1.isErrorResult()) {
                    errorList.add(bean1);
                    errorList.trimToSize();
                } else {
                    successList.add(bean1);
                    successList.trimToSize();
                }
            }

            // clearSession has already removed these keys, so when there are no errors the
            // attribute stays absent instead of holding an empty list.
            if (errorList != null && errorList.size() != 0) {
                // Remove existing error queue
                getHttpSession().removeAttribute(
                        namespace + "_" + "selectedUsers");
                // repopulate error queue with failed users list
                getHttpSession().setAttribute(
                        namespace + "_" + "selectedUsers", errorList);

            }
            if (successList != null && successList.size() != 0) {
                getHttpSession().removeAttribute(
                        namespace + "_" + "successUsersList");
                getHttpSession().setAttribute(
                        namespace + "_" + "successUsersList", successList);
                // Runs only when at least one user succeeded.
                removeListBoxValues();
            }
        } catch (LmsSecurityException e) {
            // On a service or security failure nothing is stored in the session and the error is
            // logged; the action still returns "enroll".
            if (LOGGER.isLoggable(Level.SEVERE)) {
                LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
            }
        } catch (LmsServiceException e) {
            if (LOGGER.isLoggable(Level.SEVERE)) {
                LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
            }
        }

    }

    
    private ArrayList getUserBeans() {

        // The hidden namespace component's value must be a non-null String; it is split on '&'
        // into entries, so "x,u1&y,u2" gives ["x,u1", "y,u2"].
        setListboxSelectedUsers(((String) getHiddenNamespace().getValue()).split("&"));
        return getBeansFromSearch(getListboxSelectedUsers());
    }

    // Each listbox value is a comma-separated pair whose second part is
    // matched against the user's title.
    private ArrayList getBeansFromSearch(String[] listboxValues) {
        // Every search result is checked against every posted entry, so the output follows the
        // search order and a user is added once per matching entry. For example, entries ["a,u2",
        // "b,u1"] with results [u1, u2] give [u1, u2].
        ArrayList temp = getSearch().getUsersList();
        ArrayList intermediate = new ArrayList();
        for (int i = 0; i < temp.size(); i++) {
            for (int i1=0; i1<listboxValues.length; i1++) {
            // Skips empty entries, which String.split produces for a leading or doubled '&' or for
            // an empty value; trailing empty parts are already dropped by split.
            if(!(listboxValues[i1].equals("")) && !(listboxValues[i1] == null)) {
            // An entry must contain a comma, or ids[1] throws ArrayIndexOutOfBoundsException; the
            // title comparison ignores case.
            String[] ids = listboxValues[i1].split(",");
            UserBean localBean = (UserBean) temp.get(i);
            String newElement = localBean.getMTitle();
            if (ids[1].equalsIgnoreCase(newElement)) {
                intermediate.add(localBean);
                }

            }
        }
        }
        return intermediate;

    }

    /**
     * @jsp.action name="doWaitlistAction"
     */
    public String doWaitlistAction() {
        // Same sequence as enrollment with the outcome "waitlist"; here clearSession runs only
        // once because callWaitlistDelegate does not clear the session itself.
        clearSession();
        callWaitlistDelegate(getUserBeans());
        return "waitlist";
    }

    /**
     * Removes both the user and the course result keys for this namespace, so results from a
     * course-selection page are cleared as well, and then resets the list box values.
     */
    private void clearSession() {
        getHttpSession().removeAttribute(getNamespace() + "_" + "selectedCourses");
        getHttpSession().removeAttribute(getNamespace() + "_" + "selectedUsers");
        getHttpSession().removeAttribute(getNamespace() + "_" + "successCourseList");
        getHttpSession().removeAttribute(getNamespace() + "_" + "successUsersList");
        removeListBoxValues();
    }

    /**
     * <p>
     * This method implements the logic to view the users waitlisted-succeeded list and 
     * the users in error state list, while it saves these values in the session, after the delegate returns 
     * </p>
     * 
     * @param courseData
     * the selected user beans
     */
    private void callWaitlistDelegate(ArrayList courseData) {

        ArrayList errorList;
        ArrayList successList;
        String namespace = this.getNamespace();
        String courseOidString = "hiddenCourseOid";
        // Reads the same un-namespaced course oid attribute that the enrollment call uses.
        String courseOid = (String) getHttpSession().getAttribute(courseOidString);
        String[] testArgs = new String[courseData.size()];

        for (int i = 0; i < courseData.size(); i++) {
            UserBean bean = (UserBean) courseData.get(i);
            testArgs[i] = bean.getMTitle();
        }
        
        // The guard keeps the parameter array from being built unless FINE logging is on; it logs
        // the number of users and the course oid.
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.log(Level.FINE, LoggingConstants.VERIFY_PARAMS_1, new Object[] {
                new Integer(
                        testArgs.length),
                courseOid });
        }

        try {
            WaitListServiceDelegate delegate = (WaitListServiceDelegate) WaitListServiceDelegateFactory.INSTANCE.create();
            // The argument order here is users first and then the course, the reverse of
            // enrollUsers.
            AdminEnrollUserState[] results = delegate.addUsersToWaitList(testArgs, courseOid);
            FacesContext.getCurrentInstance();
            // The locale comes from the inherited getLocale, while enrollment and invites take it
            // from the view root.
            Locale locale = getLocale();
            PopulateWaitlistBean prb = new PopulateWaitlistBean();
            ArrayList rowData = prb.generateUserWaitlistResultBeans(courseData, results, locale, courseOidString);
            errorList = new ArrayList();
            successList = new ArrayList();
            for (int k = 0; k < rowData.size(); k++) {
                ResultUserBean bean = (ResultUserBean) rowData.get(k);
                if (bean.isErrorResult()) {
                    errorList.add(bean);
                    errorList.trimToSize();
                } else {
                    successList.add(bean);
                    successList.trimToSize();
                }
            }

            // setAttribute replaces any earlier value under the key, so no removeAttribute is
            // needed before it.
            if (errorList != null && errorList.size() != 0) {
                String key = namespace + "_" + "selectedUsers";
                // repopulate error queue with failed users List
                getHttpSession().setAttribute(key, errorList);

            }
            if (successList != null && successList.size() != 0) {
                // repopulate success queue with succeeded users list
                String key = namespace + "_" + "successUsersList";

                getHttpSession().setAttribute(key, successList);
                removeListBoxValues();
            }
        
    }  catch (LmsSecurityException e) {
        if (LOGGER.isLoggable(Level.SEVERE)) {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
        }
    } catch (LmsServiceException e) {
        if (LOGGER.isLoggable(Level.SEVERE)) {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
        }
    } catch (Throwable e) {
        if (LOGGER.isLoggable(Level.SEVERE)) {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
        }
    }

    }
    
    /**
     * @jsp.action name="doInvitesAction"
     */
    public String doInvitesAction() {
        
        clearSession();
        callInvitesDelegate(getUserBeans());
        return "invites";
    }
    
    /**
     * <p>
     * This method implements the logic to view the users invited-succeeded list and 
     * the users in error state list, while it saves these values in the session, after the delegate returns 
     * </p>
     * 
     * @param courseData
     * the selected user beans
     */
    public void callInvitesDelegate(ArrayList courseData) {
        // Clears the session again after doInvitesAction has already done so; this method is
        // public, unlike the enrollment and waitlist callers.
        clearSession();
        ArrayList errorList;
        ArrayList successList;
        String namespace = this.getNamespace();
        // The catalog entry and offering oids are read from un-namespaced session attributes
        // shared by every portlet in the session.
        String hiddenCatEntryOid = (String) getHttpSession().getAttribute("hiddenCatEntryOid");
        String hiddenOfferingOid = (String) getHttpSession().getAttribute("hiddenOfferingOid");
        String[] testArgs = new String[courseData.size()];
        for (int i = 0; i < courseData.size(); i++) {
            UserBean bean = (UserBean) courseData.get(i);
            testArgs[i] = bean.getMTitle();
             
        }
        
        try {
            InvitesServiceDelegate delegate = (InvitesServiceDelegate) InvitesServiceDelegateFactory.INSTANCE
                    .create();
            // The offering oid is passed only when one is stored in the session.
            InvitationResult[] results = null;
            // An empty offering oid counts as absent, so the service receives null for both a null
            // and an empty value.
            if(hiddenOfferingOid != null && hiddenOfferingOid.length() > 0){
                results = delegate.createInvitationsToCourseFromCurrentUser(testArgs, hiddenCatEntryOid, hiddenOfferingOid, false);
            }
            else
            {
                results = delegate.createInvitationsToCourseFromCurrentUser(testArgs, hiddenCatEntryOid, null, false);
            }
            FacesContext facesContext = this.getFacesContext();
            Locale locale = facesContext.getViewRoot().getLocale();
            PopulateInvitesBean prb = new PopulateInvitesBean();
            ArrayList rowData = prb.generateInvitesUserList(courseData,
                    results, locale);
            errorList = new ArrayList();
            successList = new ArrayList();
            for (int k = 0; k < rowData.size(); k++) {
                InvitesUserBean bean1 = (InvitesUserBean) rowData.get(k);
                // Invite results report failure through isHasError rather than isErrorResult, and
                // are split the same way as in the other two flows.
                if (bean1.isHasError()) {
                    errorList.add(bean1);
                    errorList.trimToSize();
                } else {
                    successList.add(bean1);
                    successList.trimToSize();
                }
            }

            if (errorList != null && errorList.size() != 0) {
                String key = namespace + "_" + "selectedUsers";
                // repopulate error queue with failed users List
                getHttpSession().setAttribute(key, errorList);

            }
            if (successList != null && successList.size() != 0) {
                // repopulate success queue with succeeded users list
                String key = namespace + "_" + "successUsersList";

                getHttpSession().setAttribute(key, successList);
                removeListBoxValues();
            }
        } catch (LmsSecurityException e) {
            if (LOGGER.isLoggable(Level.SEVERE)) {
                LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
            }
        } catch (LmsServiceException e) {
            if (LOGGER.isLoggable(Level.SEVERE)) {
                LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
            }
        }
    
    }
    
    protected SearchBean                 search;

    private SelectMultipleUsers          multiUsers;

    private String[]                     listboxSelectedUsers;

    private SearchByUser                 searchByUser;
    
    private SearchByCourse searchByCourse;
   
    private int numUsersFound;
    
    private AdvancedSearchByUser advUserSearchBean;
    
    private static final String RESOURCE_NAME =  "nls.EnrollmentsAndInvitesPortletResource";
    private ResourceBundle resource;
    private PathBarBean pathBean;

    /**
     * Reads the path bar bean from the session on each call, keyed by namespace plus "_nodeBean",
     * and returns null when it is absent; the pathBean field is not used here.
     */
    public PathBarBean getPathBean() {
        String nsp = getNamespace();
        String attrName = nsp + "_nodeBean";
        PathBarBean pBean = (PathBarBean) getHttpSession().getAttribute(attrName);
        return pBean;
    }

    /**
     * When LOGGER is initialized, controllerClass is still null, so loadClass resolves this class
     * once and caches it. The logger is named after the class and uses the LoggingConstants
     * message bundle.
     */
    private static final Logger LOGGER =
        Logger.getLogger((EnrollInviteBySelectingUsers.controllerClass == null
                ? EnrollInviteBySelectingUsers.controllerClass =
                    loadClass("com.ibm.learning.EnrollmentsAndInvitations.controller.EnrollInviteBySelectingUsers")
                : EnrollInviteBySelectingUsers.controllerClass).getName(), LoggingConstants.LOGGING_RESOURCE);

    // Cached class reference used for the logger name.
    static Class controllerClass;
    /**
     * Kept per instance, so each user's page has its own course name.
     */
    private String incomingCourseName;

    /**
     * @jsp:variable id="multiUsers" class="com.ibm.learning.Utils.SelectMultipleUsers"
     */
    protected SelectMultipleUsers getSelectMultipleUsers() {
        // The lookup and the search run only on the first call in this instance; later calls
        // return the cached bean without searching again.
        if (multiUsers == null) {
            multiUsers = (SelectMultipleUsers) getFacesContext().getApplication()
                    .createValueBinding("#{pc_SelectMultipleUsers}").getValue(getFacesContext());
            // Binds the userResultsHandler bean only when the shared bean has no handler yet, so
            // an existing handler is kept.
            if (multiUsers.getUserHandler() == null) {
                multiUsers.setUserHandler((UserHandler) getFacesContext().getApplication()
                        .createValueBinding("#{userResultsHandler}").getValue(getFacesContext()));
            }
            // Gives the handler a Collator for the current page locale on each first call.
            multiUsers.getUserHandler().setColl(Collator.getInstance(getLocale()));
            // Runs the search with the item and category already stored in the search bean before
            // handing the result list to the handler; getUsersList must not be null for the size
            // check below.
            getSearch().searchUser(getSearch().getItem(), getSearch().getCategory());
            multiUsers.getUserHandler().setUsers(getSearch().getUsersList());
            multiUsers.getUserHandler().setUsers(search.getUsersList());
            // The flag is set to TRUE only when the search found at least one user, so an empty
            // search leaves any earlier value unchanged.
            if (getSearch().getUsersList().size()>0) {
                getSessionScope().put("multiUsersSearchStarted"+getNamespace(), Boolean.TRUE);
            }
           // Resets the handler's paging to the first row for the new results.
           multiUsers.getUserHandler().setFirstRowIndex(0);         
        }
        
        return multiUsers;
    }

    public String getNamespace() {
        // With the hidden component present, the namespace is cut from its client id, so
        // "viewXYZ:form1:hiddenNamespace" gives index 0+4 to index 7, which is "XYZ"; the id must
        // contain ':' after that point or substring throws.
        if (getHiddenNamespace()!= null) {
            // the namespace is the part of the client id between "view" and the first ':'
            String nsp = getHiddenNamespace().getClientId(getFacesContext());
            String name = nsp.substring(nsp.indexOf("view")+4, nsp.indexOf(":"));            
            namespace = name;
            return namespace;
        } else {
            // The cast works only while a render response is current; the result is also stored in
            // the inherited namespace field.
            RenderResponse rres = (RenderResponse) this.getFacesContext()
            .getExternalContext().getResponse();
            String id = rres.getNamespace();
            namespace = id;
            return namespace;

        }

    }

    public String getIncomingCourseName() {
        return incomingCourseName;
    }

    public void setIncomingCourseName(String incomingCourseName) {
        this.incomingCourseName = incomingCourseName;
    }

    /**
     * @jsp:variable id="listboxSelectedUsers" class="java.lang.String[]"
     */
    public String[] getListboxSelectedUsers() {
        return listboxSelectedUsers;
    }

    /**
     * @jsp:variable id="listboxSelectedUsers" class="java.lang.String[]"
     */
    public void setListboxSelectedUsers(String[] listboxSelectedUsers) {
        this.listboxSelectedUsers = listboxSelectedUsers;
    }

    /**
     * @jsp:variable id="searchByCourse" class="com.ibm.learning.Utils.SearchByCourse"
     */
    public SearchByCourse getSearchByCourse() {
        // Resolves the pc_SearchByCourse managed bean once and caches it for this instance.
        if (searchByCourse == null) {
            searchByCourse = 
                (SearchByCourse) getFacesContext().getApplication().
                createValueBinding("#{pc_SearchByCourse}").
                getValue(getFacesContext());
        }
        return searchByCourse;
    }

    /**
     * @jsp:variable id="searchByUser" class="com.ibm.learning.Utils.SearchByUser"
     */
    private SearchByUser getSearchByUser() {
        // Resolves the pc_SearchByUser managed bean once and caches it; only cancelUsersAction
        // uses it.
        if (searchByUser == null) {
            searchByUser = 
                (SearchByUser) getFacesContext().getApplication().
                createValueBinding("#{pc_SearchByUser}").
                getValue(getFacesContext());
        }
        return searchByUser;
    }

    /**
     * @jsp.action name="cancelUsersAction"
     */
    public String cancelUsersAction() {
        // Cancel turns off both search flags, clears the shared search bean, and removes the list
        // box values; it does not reset the multiUsersSearchStarted session flag.
        getSearchByUser().setStartUserSearch(false);
        getSearchByCourse().setStartCourseSearch(false);
        getSearch().clearAll();
        this.removeListBoxValues();
        return "return";
    }

    /**
     * 
     * @jsp:variable id="search" class="com.ibm.learning.test.model.SearchBean"
     */
    protected SearchBean getSearch() { 
        // Resolves the #{search} bean once per instance; setSearch can replace it, which bypasses
        // the lookup.
        if (search == null) {
            search = (SearchBean) getFacesContext().getApplication().createValueBinding("#{search}").getValue(getFacesContext());
        }  
        return search;
    }

    protected void setSearch(SearchBean search) {
        this.search = search;
    }

    public int getNumUsersFound() {
        // The count is read from the live search list each time, so the numUsersFound field, which
        // only the setter writes, never affects the result.
        if (getSearch().getUsersList()!=null) {            
        return getSearch().getUsersList().size();
        } else {
            return 0;
        }
    }

    public void setNumUsersFound(int numUsersFound) {
        this.numUsersFound = numUsersFound;
    }
    
    /**
     * @jsp:variable id="advUserSearchBean" class="com.ibm.learning.Utils.AdvancedSearchByUser" 
     */       
    public AdvancedSearchByUser getAdvUserSearchBean() {
        if (advUserSearchBean == null) {
            advUserSearchBean = 
                (AdvancedSearchByUser) getFacesContext().getApplication().
                createValueBinding("#{pc_AdvancedSearchByUser}").
                getValue(getFacesContext());
        }
        return advUserSearchBean;
    }
    
    /**
     * @jsp.property name="userCatTranslated"
     */
  
    public String getUserCatTranslated() {
        // Maps the stored category code to a label from the resource bundle; a null or
        // unrecognized category gives "", and a missing bundle key makes getObject throw
        // MissingResourceException.
        String userCatTranslated = "";
        String userCat = getSearch().getCategory();
        if (userCat!=null) {
            if (userCat.equals("any")) {
                userCatTranslated = (String) getResource().getObject("allAttributes");
            } else if (userCat.equals("byFirstName")) {
                userCatTranslated = (String) getResource().getObject("firstName");
            } else if (userCat.equals("byLastName")) {
                userCatTranslated = (String) getResource().getObject("lastName");
            } else if (userCat.equals("byUserId")) {
                userCatTranslated = (String) getResource().getObject("userId");
            }
        }
        return userCatTranslated;
    }
    
    private ResourceBundle getResource() {
        // The bundle is loaded once with the locale current at the first call, so a later locale
        // change in the same instance is not reflected.
        if (resource == null) {
            resource =
                ResourceBundle.getBundle(RESOURCE_NAME,
                                         this.getLocale());
        }
        return resource;
    }
    
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // Wraps ClassNotFoundException in NoClassDefFoundError with the cause attached, so a
            // failure during the static logger setup surfaces as an error.
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
    }        
}
