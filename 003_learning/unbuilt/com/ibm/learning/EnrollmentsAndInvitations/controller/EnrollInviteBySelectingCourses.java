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
import com.ibm.workplace.learning.lms.data.enrollment.UserEnrollmentErrorType;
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

public class EnrollInviteBySelectingCourses extends LearningPageCodeBase {

    private List courseSearchChoices;

    private Integer id;

    private int selectedRowId = -1;

    private ArrayList rowData;

    protected SearchBean search;

    protected List coursesSelected;

    private String[] listboxSelectedCourses;

    private ArrayList users;

    private boolean showCourseResults = false;
    
    protected HtmlInputHidden hiddenCourses;
    
    private PathBarBean pathBean;
    
    protected String namespace;
    
    private SelectMultipleCourses multiCourses;
    
    private SearchByUser searchByUser;
    private SearchByCourse searchByCourse;
    
    private static final Logger LOGGER = Logger.getLogger(
            EnrollInviteBySelectingCourses.class.getName(), LoggingConstants.LOGGING_RESOURCE);

    protected HtmlInputHidden hiddenObjects;

    private int numCoursesFound;

    private AdvancedSearchByCourse advCourseSearchBean;

    private static final String RESOURCE_NAME = "nls.EnrollmentsAndInvitesPortletResource";

    private ResourceBundle resource;
    
    public void onPageLoadBegin(FacesContext context)
    {
        // The clearAll request parameter resets the search flag to false and also empties the
        // course list box.
        if (requestParam.get("clearAll") != null)
        {
            // A clearAll request parameter resets the multi-course search state
            getSessionScope().put("multiCoursesSearchStarted"+getNamespace(),Boolean.FALSE);
            removeListBoxValues();
        }
    }
    

    protected ArrayList getUsers() {
        // The selected users are copied once per bean instance. Later changes to the
        // listboxSelectedUsers value are not picked up.
        if (users == null) {
            Object value = getFacesContext().getApplication()
                    .createValueBinding("#{listboxSelectedUsers}").getValue(
                            getFacesContext());
            // now create the users arraylist with the selected users. Each
            // selected user value will be added to the list
            String[] userList = (String[]) value;
            users = new ArrayList();
            for (int i = 0; i < userList.length; i++) {
                users.add(userList[i]);
            }
        }
        return users;
    }

        /***
         * Performs the search, passing the User-inputted search char, category 
         * and Locale to the SearchBean.
         * 
         * @return an empty string
         */
        public String doCourseSearch() {
            // This field is not consulted by isShowCourseResults. Results are shown through the
            // session flag set in getSelectMultipleCourses.
            showCourseResults = true;
            getSelectMultipleCourses();

            return "";
        }
        /**
         * This method instantiates the SelectMultipleCourses backing bean
         * for use within the Course column of the Multi-select page.
         * It ensures that the CourseHandler within SelectMultipleCourses
         * has the necessary items such as Collator, Locale, and a list
         * of CourseBeans (based on the User criteria entered on the Portal
         * page.
         * 
         * @return the SelectMultipleCourses backing bean
         */
        protected SelectMultipleCourses getSelectMultipleCourses() {
            // The search runs only on the first call for this bean instance. Later calls return
            // the cached bean without searching again.
            if (multiCourses == null) {
                multiCourses = (SelectMultipleCourses) getFacesContext().getApplication()
                        .createValueBinding("#{pc_SelectMultipleCourses}")
                        .getValue(getFacesContext());   
                
                // A course handler is attached when the bean has none, because the steps below
                // dereference it.
                if (multiCourses.getCourseHandler() == null){
                    multiCourses.setCourseHandler((CourseHandler)getFacesContext().getApplication()
                        .createValueBinding("#{courseHandler}").getValue(getFacesContext())); 
                }
                // Set the backing bean Course Handler Collator since its used in the JSP code
                multiCourses.getCourseHandler().setColl(Collator.getInstance(getLocale()));
                // Run the course search with the current search criteria
                getSearch().searchCourse(getSearch().getItem(), 
                        getSearch().getCategory(), getLocale());
                multiCourses.getCourseHandler().setCourses(getSearch().getCourseList()); 
                multiCourses.getCourseHandler().setCourses(search.getCourseList());

                
                // The session flag is set only when the search found at least one course.
                // isShowCourseResults and the clearAll handling rely on this flag.
                if (getSearch().getCourseList().size() > 0){
                    // Mark the SearchBean so it can be cleared when this bean is nuked later on
                    getSessionScope().put("multiCoursesSearchStarted"+getNamespace(),Boolean.TRUE);
                }
                // Set this to true so the data table renders
                getSearchByCourse().setStartCourseSearch(true);
                // Also reset the advanced course search flag
                getAdvCourseSearchBean().setStartAdvCourseSearch(false);
                // Reset the data table to its first row
                multiCourses.getCourseHandler().setFirstRowIndex(0);
            }
            return multiCourses;
        }
    /**
     * @return Returns whether a multi-course search has been started.
     */
    public boolean isShowCourseResults()
    {
        // The result is read from the session flag keyed by namespace, not from the
        // showCourseResults field set in doCourseSearch. A missing flag counts as false.
        Boolean boolStarted = (Boolean) getSessionScope().get("multiCoursesSearchStarted"+getNamespace());
        if(boolStarted != null)
        {
            if(boolStarted.booleanValue() == false)
                return false;
            else
                return true;
        }
        else
            return false;
        
    }
    
    public String getPersonTagParameter(){
        String parameter = "";
        PathBarBean bean = getPathBean();
        String label = bean.getLabel();

        //get the user information hidden currentUserEmail
        //below assume that the hidden values are loaded with the portlet
        // Get the corresponding hidden variables
        String attName = getNamespace()+"hiddenUserEmail";
        // Email and display name are read from session attributes keyed by the portlet namespace,
        // so each portlet instance keeps its own values.
        String email = (String)getHttpSession().getAttribute(attName);
        attName = getNamespace()+"hiddenUserDistName";
        String displayName = (String)getHttpSession().getAttribute(attName);
                
        // All three values pass through escapeScriptString because they are placed inside
        // single-quoted arguments of an inline script.
        parameter = "<script>generatePersonTag('"+escapeScriptString(label)+"','"+escapeScriptString(email)+"','"+escapeScriptString(displayName)+"');</script>";

        return parameter;
    }

    /**
     * Encodes a value for use inside a single-quoted JavaScript string
     * literal that is embedded in an inline script element.
     */
    private static String escapeScriptString(String value) {
        // A null value is rendered as the text "null" by String.valueOf rather than failing.
        String text = String.valueOf(value);
        StringBuffer buf = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Quotes and backslash could end or alter the literal. Angle brackets, ampersand and
            // slash could form markup such as a closing script tag. Control characters and the
            // U+2028/U+2029 line separators end a JavaScript string literal.
            if (c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>'
                    || c == '&' || c == '/' || c < 0x20
                    || c == (char) 0x2028 || c == (char) 0x2029) {
                String hex = Integer.toHexString(c);
                buf.append("\\u");
                for (int p = hex.length(); p < 4; p++) {
                    buf.append('0');
                }
                buf.append(hex);
            } else {
                buf.append(c);
            }
        }
        return buf.toString();
    }
    
    /**
     * @return Returns the id.
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id
     *            The id to set.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return Returns the value.
     */
    public int getSelectedRowId() {
        return selectedRowId;
    }

    /**
     * @param value
     *            The value to set.
     */
    public void setSelectedRowId(int value) {
        this.selectedRowId = value;
    }

    public ArrayList getMultiRowData() {
        return rowData;
    }

    public void setMultiRowData(UserBean oUser) {
        if (rowData == null) {
            rowData = new ArrayList();
        }
        rowData.add(oUser);
    }

    public String doEnrollAction() {
        callEnrollmentDelegate(getSelectedCourses());
        return "enroll";
    }
    
    private void callEnrollmentDelegate(List courses)
    {
        // First clear out any old values
        clearSession();

        // Now get the current user, stored as a hidden value on the session
        String userId = "";
        String attName = getNamespace() + "hiddenUserOid";
        userId = (String) getHttpSession().getAttribute(attName);

        // Now get the list of courses selected and place them in a String object
        // for
        // input to the method
        String[] courseOids = new String[courses.size()];

        for (int i = 0; i < courses.size(); ++i) {
            courseOids[i] = ((CourseBean) courses.get(i)).getMCourseOid();
        }

        // Now call the enroll method of the Enrollment Delegates
        UserEnrollmentErrorType[] errTypeList = new UserEnrollmentErrorType[0];
        // clearSession does not remove the error type list, so errors from earlier enrollments
        // stay on the session and are merged with the new results below.
        List tmpErrType = (List) getHttpSession().getAttribute(
                getNamespace() + "_errorTypeList");

        try {
            EnrollmentServiceDelegate enrollServiceDelegate = (EnrollmentServiceDelegate)EnrollmentServiceDelegateFactory.INSTANCE.create();
            EnrollmentResult[] result = enrollServiceDelegate
                    .enroll(courseOids, userId, errTypeList);
            
         // Create the result bean
            FacesContext facesCtx = FacesContext.getCurrentInstance();
            Locale locale = facesCtx.getViewRoot().getLocale();
            List resultBeans = new PopulateResultBean().generateCourseResultBeans(courses, result, locale);
            
            ArrayList errorList=new ArrayList();
            ArrayList successList=new ArrayList();
            for (int i=0;i<resultBeans.size();i++)
            {
                ResultCourseBean bean = (ResultCourseBean)resultBeans.get(i);
                if (bean.isErrorResult())
                {
                    errorList.add(bean);
                    errorList.trimToSize();
                }
                else
                {
                    successList.add(bean);
                    successList.trimToSize();
                }
            }

            // errorList is created just above, so only the size check can decide this branch.
            if ((errorList == null) || (errorList.size() == 0)) {
                // success. There is no error
            } else {
                //update back the error list with the user errors
                attName = getNamespace() + "_selectedCourses";
                // Failed courses are stored under the selected-courses key, so the error view
                // shows the courses that did not go through.
                getHttpSession().setAttribute(attName, errorList);
                tmpErrType= mergeEnrollmentResults(tmpErrType, result);
                getHttpSession().setAttribute(
                        getNamespace() + "_errorTypeList", tmpErrType);
            }
            
            if(successList == null || successList.size()==0)
            {
                // nothing succeeded
            }
            else
            {
                attName = getNamespace() + "_successCourseList";
                getHttpSession().setAttribute(attName, successList);

                // at the end, clear out the selected course list
                removeListBoxValues();
            }
            
        } catch (LmsSecurityException e) {
            e.printStackTrace();
        } catch (LmsServiceException e) {
            e.printStackTrace();
        }
    }

    private void callWaitlistDelegate(List courses)
    {
        // First clear out any old values
        clearSession();

        // Now get the current user, stored as a hidden value on the session
        String userId = "";
        String attName = getNamespace() + "hiddenUserOid";
        userId = (String) getHttpSession().getAttribute(attName);

        // Now get the list of courses selected and place them in a String object
        // for
        // input to the method
        String[] courseOids = new String[courses.size()];

        for (int i = 0; i < courses.size(); ++i) {
            courseOids[i] = ((CourseBean) courses.get(i)).getMCourseOid();
        }

        // Now call the waitlist delegate
        try {
            WaitListServiceDelegate waitlistServiceDelegate = (WaitListServiceDelegate)WaitListServiceDelegateFactory.INSTANCE.create();
            AdminEnrollUserState[] result = waitlistServiceDelegate.addUserToWaitLists(userId, courseOids);
            
            // Create the result bean
         
            FacesContext facesCtx = FacesContext.getCurrentInstance();
            Locale locale = getLocale();
            List resultBeans = new PopulateWaitlistBean().generateCourseWaitlistResultBeans(courses, result, locale);
            ArrayList errorList=new ArrayList();
            ArrayList successList=new ArrayList();

            for (int i=0;i<resultBeans.size();i++)
            {
                ResultCourseBean bean = (ResultCourseBean)resultBeans.get(i);
                if (bean.isErrorResult())
                {
                    errorList.add(bean);
                    errorList.trimToSize();
                }
                else
                {
                    successList.add(bean);
                    successList.trimToSize();
                }
            }

            // Waitlist errors replace the selected-courses attribute, but no error type list is
            // kept for waitlisting.
            if ((errorList == null) || (errorList.size() == 0)) {
                // success. There is no error
            } else {
                
                //update back the error list with the user errors
                attName = getNamespace() + "_selectedCourses";
                getHttpSession().setAttribute(attName, errorList);
                
            }
            
            if(successList == null || successList.size()==0)
            {
                // nothing succeeded
            }
            else
            {
                attName = getNamespace() + "_successCourseList";
                getHttpSession().setAttribute(attName, successList);
                // at the end, clear out the selected course list
                removeListBoxValues();
            }
            
            
        } catch (LmsSecurityException e) {
            e.printStackTrace();
        } catch (LmsServiceException e) {
            e.printStackTrace();
        }
    }

    public String doWaitlistAction() {
        callWaitlistDelegate(getSelectedCourses());
        return "waitlist";
    }
    
    private void clearSession(){
        // First clear out any error message lists ...
        getHttpSession().removeAttribute(
                        getNamespace()
                                + "_selectedCourses");
        getHttpSession().removeAttribute(
                getNamespace() + "_selectedUsers");

        // Clear out any success messages if they exist on the session
        getHttpSession().removeAttribute(
                getNamespace() + "_successUsersList");
        getHttpSession().removeAttribute(
                getNamespace() + "_successCourseList");
        // Clearing the waitlist and do-nothing success course lists
        getHttpSession().removeAttribute(
                getNamespace() + "_successCourseWaitlistList");
        getHttpSession().removeAttribute(
                getNamespace() + "_successCourseDoNothingList");
        
    }
    

    public String doCancelAction() {
        // Cancel turns off all three search modes and clears the stored courses and list box, so
        // the next visit starts with an empty page.
        getSearchByUser().setStartUserSearch(false);
        getSearchByCourse().setStartCourseSearch(false);
        getAdvCourseSearchBean().setStartAdvCourseSearch(false);

        // Clear out the courses saved in the search bean
        getSearch().clearAll();
        // Also clear out the list of courses on the Select Multi-
        // select page
        removeListBoxValues();

        return "cancel";
    }
    
    private SearchByUser getSearchByUser(){
        if (searchByUser == null) {
            searchByUser = (SearchByUser) getFacesContext().getApplication()
                    .createValueBinding("#{pc_SearchByUser}").getValue(
                            getFacesContext());
        }
        return searchByUser;
    }
    
    public SearchByCourse getSearchByCourse(){
        if (searchByCourse == null) {
            searchByCourse = (SearchByCourse) getFacesContext().getApplication()
                    .createValueBinding("#{pc_SearchByCourse}").getValue(
                            getFacesContext());
        }
        return searchByCourse;
    }
    
    /**
     * @return Returns the search.
     */
    protected SearchBean getSearch() {
        if (search == null) {
            search = (SearchBean) getFacesContext().getApplication()
                    .createValueBinding("#{search}").getValue(getFacesContext());
        }
        return search;
    }

    /**
     * @return Returns the selected courses.
     */
    protected List getSelectedCourses() {
        // The selected courses are resolved from the "courses" binding once and then reused for
        // the life of the bean.
        if (coursesSelected == null) {
            coursesSelected = (List) getFacesContext().getApplication()
                    .createValueBinding("#{courses}").getValue(
                            getFacesContext());
        }
        return coursesSelected;
    }
    
    /**
     * @param search
     *            The search to set.
     */
    protected void setSearch(SearchBean search) {
        this.search = search;
    }

    public String getNamespace()
    {
        if(getHiddenObjects() != null)
        {
            String clientID = getHiddenObjects().getClientId(getFacesContext());
            namespace = clientID.substring(clientID.indexOf("view") + "view".length(), clientID.indexOf(":"));
        }
        else
        {
            //needed at the time when the page is brought in as a portlet
            RenderResponse res = (RenderResponse)getFacesContext().getExternalContext().getResponse();
            namespace = res.getNamespace();
        }
        return namespace;
    }

    /**
     * @return Returns the listboxSelectedCourses.
     */
    public String[] getListboxSelectedCourses() {
        return listboxSelectedCourses;
    }

    /**
     * @param listboxSelectedCourses The listboxSelectedCourses to set.
     */
    public void setListboxSelectedUsers(String[] listboxSelectedCourses) {
        this.listboxSelectedCourses = listboxSelectedCourses;
    }
    
    /*
     * @return and set a hidden object on the page;
     */
    protected HtmlInputHidden getHiddenCourses()
    {
         if (hiddenCourses == null)
         {
             // This looks up the same component id as getHiddenObjects but caches it in a separate
             // field.
             hiddenCourses = (HtmlInputHidden) findComponentInRoot("hiddenObjects");
        }
        return hiddenCourses;
    }

    public PathBarBean getPathBean(){
        // The PathBean is kept on the session under the namespaced key
        String nodeBean = getNamespace()+"_nodeBean";
        // This returns null when no path bean is stored under this namespace.
        PathBarBean myPathBean = (PathBarBean)getHttpSession().getAttribute(nodeBean);
        return myPathBean;
    }
    
    public String doInvitesAction() {
        
        callInvitesDelegate(getSelectedCourses());
        return "invites";
    }
    
    private void callInvitesDelegate(List courses){
        // Get the current user who is generating the invitations - the 
        // current user will come from the hidden variable
        String userOid = null;

        // First clear out any old values
        clearSession();

        
        String attName = getNamespace()+"hiddenUserOid";
        userOid = (String)getHttpSession().getAttribute(attName);

        //The invitation API only takes catalog and offering parameters
        ArrayList catalogEntryOids =new ArrayList();
        ArrayList offeringOids=new ArrayList();
        
        for (int i=0;i<courses.size();i++)
        {
            CourseBean courseBean=(CourseBean)courses.get(i);
            // The two lists are filled in step, so index i in both arrays always refers to the
            // same course. When an offering id is present, the offering and its catalog entry are
            // sent. Otherwise the course id fills the catalog entry slot, and the offering slot
            // receives the course's offering id unchanged (null or empty).
            if (null != courseBean.getMOfferingOid()
                    && courseBean.getMOfferingOid().length() > 0) {
                offeringOids.add(courseBean.getMOfferingOid());
                catalogEntryOids.add(courseBean.getMCatalogEntryOid());
            }  else {
                catalogEntryOids.add(courseBean.getMCourseOid());
                offeringOids.add(courseBean.getMOfferingOid());
            }
        }
        

        //Now invoke invitations Delegate with users and courses
        InvitationResult[] result;
        try {
            InvitesServiceDelegate invitesServiceDelegate = (InvitesServiceDelegate)InvitesServiceDelegateFactory.INSTANCE.create();
            String[] catalogEntryOid =new String[catalogEntryOids.size()];
            catalogEntryOids.toArray(catalogEntryOid);
            String[] offeringOid =new String[offeringOids.size()];
            offeringOids.toArray(offeringOid);
            // The arrays are passed in the same order as the courses list, which
            // PopulateInvitesBean pairs with the results to build the per-course beans.
            result = invitesServiceDelegate.createInvitationsToCoursesFromCurrentUser(userOid, catalogEntryOid, offeringOid, false);
        
        FacesContext ctx = getFacesContext(); 
        Locale locale = ctx.getViewRoot().getLocale();
            List resultBean = new PopulateInvitesBean().generateInvitesCourseList(courses,result,locale);
            
        ArrayList errorList=new ArrayList();
        ArrayList successList=new ArrayList();
        for (int i=0;i<resultBean.size();i++)
        {
            InvitesCourseBean bean=(InvitesCourseBean)resultBean.get(i);
            if (bean.isHasError())
            {
                errorList.add(bean);
                errorList.trimToSize();
            }
            else
            {
                successList.add(bean);
                successList.trimToSize();
            }
        }
        
        if ((errorList == null) || (errorList.size() == 0)) {
            // success. There is no error
        } else {
            // need to update bean
            attName = getNamespace() + "_selectedCourses";
            getHttpSession().setAttribute(attName, errorList);
            
        }
        
        if(successList == null || successList.size()==0)
        {
            // nothing succeeded
        }
        else
        {
            attName = getNamespace() + "_successCourseList";
            getHttpSession().setAttribute(attName, successList);

            // at the end, clear out the selected course list
            removeListBoxValues();
        }
            
        } catch (LmsSecurityException e) {
            // Service and security failures are logged, and the session keeps only what
            // clearSession left, so no result lists are shown.
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
        } catch (LmsServiceException e) {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
        }
    }
    
   
    

     /**
     * @return Returns the hiddenObjects.
     */
    protected HtmlInputHidden getHiddenObjects() {
        if (hiddenObjects == null) {
            hiddenObjects = (HtmlInputHidden) findComponentInRoot("hiddenObjects");
        }
        return hiddenObjects;
    }

   /**
    * This method counts the number of courses found by the search.
    * @return The number of courses found
    */
    public int getNumCoursesFound() {
        // The count is derived from the current search result list each time. A null list counts
        // as zero, and the value stored by setNumCoursesFound is not read here.
        if(getSearch().getCourseList() != null)
            return getSearch().getCourseList().size();
        return 0;
    }


    /**
     * @param numCourses The numCoursesFound to set.
     */
    public void setNumCoursesFound(int numCourses) {
        numCoursesFound = numCourses;
    }


    public AdvancedSearchByCourse getAdvCourseSearchBean() {
        if (advCourseSearchBean == null) {
            advCourseSearchBean = (AdvancedSearchByCourse) getFacesContext().getApplication()
                    .createValueBinding("#{pc_AdvancedSearchByCourse}").getValue(
                            getFacesContext());
        }
        return advCourseSearchBean;
    }


    /**
     * @return Returns the courseCatTranslated.
     */
    public String getCourseCatTranslated() {
        String courseCatTranslated = "";
        String courseCat = getSearch().getCategory();
        // User is doing a basic or advanced search, so we need to set
        // the search category translated text here
        if (courseCat != null){
            // Any category other than the seven listed, including null, yields an empty string.
            if (courseCat.equals("any")) 
                courseCatTranslated = (String) getResource().getObject("allAttributes");
            else if (courseCat.equals("cName"))
                courseCatTranslated = (String) getResource().getObject("courseName");
            else if (courseCat.equals("cNumber"))
                courseCatTranslated = (String) getResource().getObject("courseId");
            else if (courseCat.equals("currName"))
                courseCatTranslated = (String) getResource().getObject("currName");
            else if (courseCat.equals("currId"))
                courseCatTranslated = (String) getResource().getObject("currId");
            else if (courseCat.equals("certName"))
                courseCatTranslated = (String) getResource().getObject("certName");
            else if (courseCat.equals("certId"))
                courseCatTranslated = (String) getResource().getObject("certId");
                
        }
        return courseCatTranslated;
    }
    /**
     * Get the resource from the properties file
     */
    private ResourceBundle getResource() {
        if (resource == null) {
            // The bundle is loaded once with the locale current at that time and is not reloaded
            // if the locale changes later.
            resource = ResourceBundle.getBundle(RESOURCE_NAME, getLocale());
        }
        return resource;
    }
}
