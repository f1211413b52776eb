/*
 * Page code for a portlet view where an administrator searches for users, picks several in a list
 * box, and then enrolls, waitlists or invites them to a course whose ids were stored in the HTTP
 * session earlier. Each action clears earlier namespaced results, reads the chosen users from the
 * "#{users}" bean, and passes their titles to a service delegate. The returned results become
 * display beans, split into failures and successes, and stored in the session under
 * namespace-prefixed keys. Collaborating JSF beans are resolved lazily through value bindings and
 * cached in fields for the life of this object.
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

import javax.faces.application.Application;
import javax.faces.component.html.HtmlInputHidden;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.portlet.RenderResponse;
import javax.servlet.http.HttpSession;

/**
 * Backing bean for the multi-user selection page; inherits request, session and namespace helpers
 * from LearningPageCodeBase.
 */
public class EnrollInviteBySelectingUsers extends LearningPageCodeBase{

	
	/**
	 * Written by setShowUserResults and doUserSearchAction, but isShowUserResults answers from the
	 * session flag instead.
	 */
	private boolean showUserResults = false;

	private String incomingCourseName;
	private PathBarBean pathBean;
	private Integer id;
	/**
	 * Starts at -1 and changes only through setSelectedRowId.
	 */
	private int selectedRowId = -1;
	/**
	 * Read through getMultiRowData by getSelectedUsers; setMultiRowData appends to it.
	 */
	private  ArrayList rowData;
	// Search bean
	protected SearchBean search;
	// Selected Users
	protected List usersSelected;

	
	private HtmlInputHidden hiddenUsers;
	private SelectMultipleUsers multiUsers;
//	List used to store users selected for enrollment in list box
	private String [] listboxSelectedUsers;
	private HtmlInputHidden hiddenNamespace;
	private SearchByUser searchByUser;
	private SearchByCourse searchByCourse;
	/**
	 * Only written by the setter; getNumUsersFound computes its answer from the search bean
	 * instead.
	 */
	private int numUsersFound;
	private AdvancedSearchByUser advUserSearchBean;
	
    /**
     * Base name of the message bundle that getResource loads for the current locale.
     */
    private static final String RESOURCE_NAME = "nls.EnrollmentsAndInvitesPortletResource";
    private ResourceBundle resource;
    
    /**
     * Logger bound to a message bundle, so the LoggingConstants values passed to log() are treated
     * as bundle keys.
     */
    private static final Logger LOGGER = Logger.getLogger(EnrollInviteBySelectingUsers.class.getName(), LoggingConstants.LOGGING_RESOURCE);
	
    /* (non-Javadoc)
     * @see com.ibm.learning.Utils.LearningPageCodeBase#onPageLoadBegin(javax.faces.context.FacesContext)
     */
    public void onPageLoadBegin(FacesContext phase)
    {
    	// A clearAll request parameter resets the search-started flag for this namespace and calls
    	// removeListBoxValues, so the page opens with no results shown.
    	if (requestParam.get("clearAll") != null) {
    		getSessionScope().put("multiUsersSearchStarted" + getNamespace(), Boolean.FALSE);
    		removeListBoxValues();
    	}
    }

	public boolean isShowUserResults() {
		
		// The flag is keyed by namespace so that several portlet instances sharing one session
		// each keep their own state.
		Boolean searchStarted = (Boolean)getSessionScope().get("multiUsersSearchStarted" + getNamespace());

	
		
		// A null flag means no search has run yet, and both null and FALSE yield false.
		if (searchStarted != null) {
			if (searchStarted.booleanValue() == false){
				return false;
			}else
			return true;
		}
		
		return false;
		
		
	}
	/**
	 * @param showResults
	 */
	public void setShowUserResults(boolean showResults) {
		
		this.showUserResults = showResults;
	}
	
	/**
	 * Runs the user search: the first call to getSelectMultipleUsers in this object re-runs the
	 * search and may set the session flag. It then stops the advanced user search, marks the
	 * course search as started and returns an empty outcome.
	 */
	public String doUserSearchAction(){
		
		// Called for its side effects; the returned bean is not used here.
		getSelectMultipleUsers();
		showUserResults = true;
		getAdvUserSearchBean().setStartAdvUserSearch(false);
		getSearchByCourse().setStartCourseSearch(true);
		return "";
		
		
	}

	/**
	 * Looks up the component with id "hiddenNamespace" once and caches it. It stays null when the
	 * view has no such component, and getNamespace then falls back to the portlet response.
	 */
	private HtmlInputHidden getHiddenNamespace() {
		
		if 	(hiddenNamespace == null)
			hiddenNamespace = (HtmlInputHidden)this.findComponentInRoot("hiddenNamespace");
		
		return hiddenNamespace;
	}

	
	
	/**
	 * Builds display labels from rowData as first name, a space and last name; first "A" and last
	 * "B" give "A B". Returns null, not an empty array, when rowData is null.
	 */
	public String[] getSelectedUsers(){
		
		List selected = this.getMultiRowData();
		String [] selectedUsers = null;
		UserBean temp;	
		
		if (selected != null) {
			int usersSize = selected.size();
			selectedUsers = new String[usersSize];
			for (int i=0; i < usersSize; i++) 
			{
				temp = (UserBean)selected.get(i);
				selectedUsers[i] = temp.getMFirstName() + " " + temp.getMLastName();
			}
		}
		
		return selectedUsers;
	}	
	
	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * @return the selectedRowId
	 */
	public int getSelectedRowId() {
		return selectedRowId;
	}

	/**
	 * @param selectedRowId the selectedRowId to set
	 */
	public void setSelectedRowId(int selectedRowId) {
		this.selectedRowId = selectedRowId;
	}

	public  ArrayList getMultiRowData() {
		return rowData;
	}

	public void setMultiRowData( UserBean data ) {
		rowData.add(data);
	}	
	
	/**
	 * Always returns the "enroll" outcome, because callEnrollmentDelegate catches the service
	 * exceptions itself.
	 */
	public String enrollUsersAction(){
		
		clearSession();
		List usersSelected = getSelectedUsersFromBox();
		
		callEnrollmentDelegate(usersSelected);
		
		return "enroll";
	}



    /**
     * Enrolls the given users in the course whose OID is held in the session attribute
     * hiddenCourseOid. It splits the results into failures, stored under _selectedUsers, and
     * successes, stored under _successUsersList, and merges failures into _errorTypeList.
     */
    private void callEnrollmentDelegate(List usersSelected)
    {
        clearSession();
        String namespace = getNamespace();
        	
        // Get session info we need for the enrollment delegate
        HttpSession session = getHttpSession();
        // Session attributes without a namespace prefix are shared by every portlet in the
        // session.
        String catEntryOid = (String)session.getAttribute("hiddenCourseOid");

        //Extract list of titles for selected users to fulfill API
        String[] titles = new String[usersSelected.size()];
        // titles[i] matches usersSelected.get(i), so results can be paired back to users by
        // position.
        for (int i = 0; i < usersSelected.size(); i++) {
        	titles[i] = ((UserBean)usersSelected.get(i)).getMTitle();
        }
        	
        // Get list of any previous errors
        List errorList = (List)getHttpSession().getAttribute(getNamespace() + "_errorTypeList");
        	
     // Create enrollment delegate, and enroll users
        UserEnrollmentErrorType [] errorTypes = new UserEnrollmentErrorType[0];
        try{
        	EnrollmentServiceDelegate enrollDel = (EnrollmentServiceDelegate)EnrollmentServiceDelegateFactory.INSTANCE.create();
            
        	// Attempt enrollment and capture result(s)
        	EnrollmentResult [] results = enrollDel.enroll(catEntryOid, titles, errorTypes);

        	String hiddenCourseWaitList = (String) session.getAttribute("hiddenCourseWaitlist");
        	// new Boolean(String) is true only for "true" in any letter case; a missing attribute
        	// gives false.
        	boolean courseWaitlist = new Boolean(hiddenCourseWaitList).booleanValue();
        	

        	Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();	
        	String courseItemId = (String) session.getAttribute("hiddenCatEntryOid");
        	String offeringItemId = (String) session.getAttribute("hiddenOfferingOid");
        	
        	//	Generate list of ResultUserBeans for page viewer
        	List enrollResultBeans = new PopulateResultBean().generateUserResultBeans(usersSelected, courseItemId, offeringItemId, results, locale, courseWaitlist);	
        	
        	// Separate error results from successful results
        	// * For UI reporting & requery of users page *
        	ArrayList successUserList = new ArrayList();
        	ArrayList errorUserList = new ArrayList();
        	
        	// Partitions the beans by isErrorResult; order within each list follows the order of
        	// the generated beans.
        	for (int i=0; i < enrollResultBeans.size(); i++) 
        	{
        		ResultUserBean resultBean = (ResultUserBean)enrollResultBeans.get(i);
        		if (resultBean.isErrorResult()) {
        			errorUserList.add(resultBean);
        			errorUserList.trimToSize();
        		} else {
        			successUserList.add(resultBean);
        			successUserList.trimToSize();
        		}
        	}
        	
        	
        	// Store errors (if any) in a list for the UI
        	if (errorUserList != null && errorUserList.size() != 0) 
        	{
        		session.setAttribute(namespace + "_selectedUsers", errorUserList);
        		errorList = mergeEnrollmentResults(errorList, results);        		

        		session.setAttribute(namespace + "_errorTypeList", errorList);
        		
        	}
        	
        	// Store success results
        	if (successUserList != null && successUserList.size() != 0) 
        	{
        		session.removeAttribute(namespace + "_successUsersList");
        		session.setAttribute(namespace + "_successUsersList", successUserList);
        		
        		// The list box is cleared only when at least one user succeeded; if all failed,
        		// the selection stays for another try.
        		removeListBoxValues();
			}
        } catch (LmsSecurityException e) {
        	e.printStackTrace();
        } catch (LmsServiceException e) {
        	e.printStackTrace();
        }
    }

	/**
	 * Waitlists the selected users and always returns the "waitlist" outcome.
	 */
	public String doWaitlistAction(){
		
		clearSession();
		
		List usersSelected = getSelectedUsersFromBox();
		
		callWaitlistDelegate(usersSelected);
		
		return "waitlist";
		
	}

	/**
	 * Removes the four namespaced result keys so a new action never shows results left from the
	 * previous one; _errorTypeList is kept.
	 */
	private void clearSession() {
		getHttpSession().removeAttribute(getNamespace() + "_selectedCourses");
    	getHttpSession().removeAttribute(getNamespace() + "_selectedUsers");
    	getHttpSession().removeAttribute(getNamespace() + "_successCourseList");
    	getHttpSession().removeAttribute(getNamespace() + "_successUsersList");
	}

	/**
	 * Stops both the user and the course search, clears the search bean and the list box, and
	 * returns the "return" outcome.
	 */
	public String cancelUsersAction() {
				
		getSearchByUser().setStartUserSearch(false);
		getSearchByCourse().setStartCourseSearch(false);
		getSearch().clearAll();
		removeListBoxValues();
		
		return "return";
		
	}

	/**
	 * Resolves the pc_SearchByUser managed bean on first use and caches it in this object.
	 */
	private SearchByUser getSearchByUser() {
		
		if (searchByUser == null) {
			FacesContext context = getFacesContext();
			Application app = context.getApplication();	
			ValueBinding vb = app.createValueBinding("#{pc_SearchByUser}");
			searchByUser = (SearchByUser)vb.getValue(context);
		}
		return searchByUser;
	}
	
	public SearchByCourse getSearchByCourse() {
		
		if (searchByCourse == null) {
			FacesContext context = getFacesContext();
			Application app = context.getApplication();	
			ValueBinding vb = app.createValueBinding("#{pc_SearchByCourse}");
			searchByCourse = (SearchByCourse)vb.getValue(context);
		}
		return searchByCourse;
	}

	/**
	 * Resolves the "search" managed bean on first use; all search criteria and results come from
	 * this bean.
	 */
	protected SearchBean getSearch() {
		
		if(search == null)
		{
			FacesContext context = getFacesContext();
			Application app = context.getApplication();	
			ValueBinding vb = app.createValueBinding("#{search}");
			search = (SearchBean) vb.getValue(context);	
		}
		return search;
	} 
	
	/**
	 * Resolves the "#{users}" list on first use; if the binding yields null, the lookup is
	 * repeated on the next call.
	 */
	protected List getSelectedUsersFromBox() {
		
		
		if (usersSelected == null)
		{
			FacesContext context = getFacesContext();
			Application app = context.getApplication();	
			ValueBinding vb = app.createValueBinding("#{users}");
			usersSelected = (List) vb.getValue(context);
		}
		return usersSelected;
	} 
	
	/**
	 * @param search
	 */
	protected void setSearch (SearchBean search){
		this.search = search;
	}

	public String[] getListboxSelectedUsers() {
		return listboxSelectedUsers;
	}

	/**
	 * @param listboxSelectedUsers
	 */
	public void setListboxSelectedUsers(String[] listboxSelectedUsers) {
		this.listboxSelectedUsers = listboxSelectedUsers;
	}
	public String getIncomingCourseName() {
		return incomingCourseName;
	}
	/**
	 * @param courseName
	 */
	public void setIncomingCourseName(String courseName) {
		incomingCourseName = courseName;
	}
	
	/**
	 * Retrieves the path bean from the session
	 * @return the PathBarBean for the Breadcrumb trail
	 */
	public PathBarBean getPathBean()
	{
		// Not cached: the breadcrumb bean is read from the session on each call and is null when
		// absent.
		String name = getNamespace() + "_nodeBean";
		return (PathBarBean)getHttpSession().getAttribute(name);
	}
	
	/**
	 * On first use this resolves the pc_SelectMultipleUsers bean and gives it a user handler if it
	 * lacks one. It sets a locale-aware Collator on the handler and re-runs the stored search. It
	 * loads the found users and moves paging back to the first row. Later calls return the cached
	 * bean without searching again.
	 */
	protected SelectMultipleUsers getSelectMultipleUsers() {
		
		if (multiUsers == null) {
			FacesContext context = getFacesContext();
			Application app = context.getApplication();	
			ValueBinding vb = app.createValueBinding("#{pc_SelectMultipleUsers}");
			multiUsers = (SelectMultipleUsers) vb.getValue(context);	
			if (multiUsers.getUserHandler() == null)
				multiUsers.setUserHandler((UserHandler)getFacesContext().getApplication().
						createValueBinding("#{userResultsHandler}").getValue(getFacesContext()));	
			multiUsers.getUserHandler().setColl(Collator.getInstance(getLocale()));
			
			//	Re-run the current search
			getSearch().searchUser(getSearch().getItem(), getSearch().getCategory());
			multiUsers.getUserHandler().setUsers(getSearch().getUsersList());
			multiUsers.getUserHandler().setUsers(search.getUsersList());
			
			// The flag is set only when users were found; an empty result leaves any earlier flag
			// value unchanged.
			if (getSearch().getUsersList().size() > 0)
				getSessionScope().put("multiUsersSearchStarted" + getNamespace(), Boolean.TRUE);	
				
			multiUsers.getUserHandler().setFirstRowIndex(0);

		}

		return multiUsers;
	}

	/**
	 * Takes the namespace from the hidden component's client id: the text after the first "view"
	 * and before the first colon. For "viewNS1:form:hiddenNamespace" this gives "NS1". The result
	 * is also written to the inherited namespace field.
	 */
	public String getNamespace() {
		
		// Without the hidden component, the namespace comes from the portlet response, which must
		// then be a RenderResponse or the cast throws.
		if (getHiddenNamespace() != null) {
			String componentId = getHiddenNamespace().getClientId(getFacesContext());
			namespace = componentId.substring(componentId.indexOf("view") + 4 , componentId.indexOf(":"));
		} else 
			namespace = ((RenderResponse) getFacesContext().getExternalContext()
	                .getResponse()).getNamespace();
	
		
		return namespace;
	}
	
    /**
     * Adds the users to the course waitlist. It relies on the caller having run clearSession,
     * since it does not clear the session itself.
     */
    private void callWaitlistDelegate(List usersSelected)
    {
        String namespace = getNamespace();
    	
        // Get session info we need for the waitlist delegate
        String catEntryOid = "hiddenCourseOid";
        String catEntryOidSession = (String)getHttpSession().getAttribute(catEntryOid);
        
        //Extract list of titles for selected users to fulfill API
        String[] titles = new String[usersSelected.size()];
        for (int i = 0; i < usersSelected.size(); i++) {
        	titles[i] = ((UserBean)usersSelected.get(i)).getMTitle();
        }
        
		// The check avoids building the argument array when FINE logging is off.
		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.log(Level.FINE, LoggingConstants.VERIFY_PARAMS_1,
						new Object []{new Integer(titles.length), catEntryOidSession});
		        }
		try 
		{
			WaitListServiceDelegate waitlistDel = (WaitListServiceDelegate)WaitListServiceDelegateFactory.INSTANCE.create();
			
			// Attempt waitlist call and capture result(s)
			AdminEnrollUserState [] results = waitlistDel.addUsersToWaitList(titles, catEntryOidSession );
			Locale locale = getLocale();
			
//			Generate list of waitlist ResultUserBeans for page viewer
			List waitlistResultBeans = new PopulateWaitlistBean().generateUserWaitlistResultBeans(usersSelected, results, locale, catEntryOidSession);

//	 		Separate error results from successful results
//	 		* For UI reporting & requery of users page *
			ArrayList successUserList = new ArrayList();
			ArrayList errorUserList = new ArrayList();

			for (int i=0; i < waitlistResultBeans.size(); i++) {
				ResultUserBean resultBean = (ResultUserBean)waitlistResultBeans.get(i);
				if (resultBean.isErrorResult()) {
					errorUserList.add(resultBean);
					errorUserList.trimToSize();
				} else {
					successUserList.add(resultBean);
					successUserList.trimToSize();
				}
		}
		
//	 	 Store errors (if any) in a list for the UI
		if (errorUserList != null && errorUserList.size() != 0) 
		{
			getHttpSession().setAttribute(namespace + "_selectedUsers", errorUserList);
		}

//	 	 Store success results
		if (successUserList != null && successUserList.size() != 0)
		{
			String successUsersList = namespace + "_successUsersList";
			getHttpSession().setAttribute( successUsersList, successUserList);
			// As with enrollment, the list box is cleared only after at least one success.
			removeListBoxValues();
		}
	    } catch (LmsSecurityException e) {
	         	LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
	    } catch (LmsServiceException e) {
				LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
	    } catch (Throwable e) {
				LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
		}
	}

	/**
	 * Invites the selected users and always returns the "invites" outcome.
	 */
	public String doInvitesAction() {
		
		clearSession();
		
			
		List usersSelected = getSelectedUsersFromBox();
		callInvitesDelegate(usersSelected);

		
		return "invites";	
	}

	/**
	 * @param usersSelected
	 */
	public void callInvitesDelegate(List usersSelected) {
		
		clearSession();
		
		// Get session info we need for the invites delegate
		
		String namespace = getNamespace();
		
		String courseItemId = (String)getHttpSession().getAttribute("hiddenCatEntryOid");
		String offeringItemId = (String)getHttpSession().getAttribute("hiddenOfferingOid");
		    	
		//Extract list of titles for selected users to fulfill API
		String[] titles = new String[usersSelected.size()];
		for (int i = 0; i < usersSelected.size(); i++) {
			titles[i] = ((UserBean)usersSelected.get(i)).getMTitle();
		}
		

		try{
		InvitesServiceDelegate invitesDel = (InvitesServiceDelegate) InvitesServiceDelegateFactory.INSTANCE.create();
		InvitationResult [] inviteResults = null;
		
		// Attempt invitation and capture result(s)
		if ( offeringItemId==null || offeringItemId.length() <= 0) {
			inviteResults = invitesDel.createInvitationsToCourseFromCurrentUser(titles, courseItemId, null, false);
		} else {
			inviteResults = invitesDel.createInvitationsToCourseFromCurrentUser(titles, courseItemId, offeringItemId, false);
		}
		
		Locale locale = getFacesContext().getViewRoot().getLocale();

//		Generate list of ResultUserBeans for page viewer
		List inviteResultBeans = new PopulateInvitesBean().generateInvitesUserList(usersSelected, inviteResults, locale);
		
//		Separate error results from successful results
//		* For UI reporting & requery of users page *
		ArrayList successUserList = new ArrayList();
		ArrayList errorUserList = new ArrayList();

		for (int i=0; i < inviteResultBeans.size(); i++) {
			InvitesUserBean resultBean = (InvitesUserBean)inviteResultBeans.get(i);
			if (resultBean.isHasError()) {
				errorUserList.add(resultBean);
				errorUserList.trimToSize();
			} else {
				successUserList.add(resultBean);
				successUserList.trimToSize();
			}
		}
		
//		 Store errors (if any) in a list for the UI
		if (errorUserList != null && errorUserList.size() != 0) 
		{
			getHttpSession().setAttribute(namespace + "_selectedUsers", errorUserList);
		}

//		Store success results
		if (successUserList != null && successUserList.size() != 0)
		{
			String successUsersList = namespace + "_successUsersList";
			getHttpSession().setAttribute( successUsersList, successUserList);
			removeListBoxValues();
		}

		} catch (LmsSecurityException e) {
        	LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
        } catch (LmsServiceException e) {
	    	LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
        }
	}

	/**
	 * Counts the users in the search bean's current list, and gives 0 when that list is null.
	 */
	public int getNumUsersFound(){
			
		if (getSearch().getUsersList() != null) {
			return getSearch().getUsersList().size();
		}
		else {
			return 0;
		}
	}
	/**
	 * @param usersFound
	 */
	public void setNumUsersFound(int usersFound) {
		this.numUsersFound = usersFound;
	}

	/**
	 * Resolves the pc_AdvancedSearchByUser bean on first use and caches it.
	 */
	public AdvancedSearchByUser getAdvUserSearchBean() {
		
		if (advUserSearchBean == null) {
			
			advUserSearchBean = (AdvancedSearchByUser) getFacesContext().getApplication().createValueBinding("#{pc_AdvancedSearchByUser}").getValue(getFacesContext());	

		}
		
		return advUserSearchBean;

	}

	/**
	 * Maps the search category code to its label from the bundle; "byLastName", for example, gives
	 * the "lastName" text. A null or unknown code gives an empty string.
	 */
	public String getUserCatTranslated() {
		
		String strTemp = "";
		String ucat = getSearch().getCategory();
		
		
		if (ucat != null) {

			if (ucat.equals("any")) {
				strTemp = (String) getResource().getObject("allAttributes");
			}
			else if (ucat.equals("byFirstName")) {
				strTemp = (String) getResource().getObject("firstName");
			}
			else if (ucat.equals("byLastName")) {
				strTemp = (String) getResource().getObject("lastName");
			}
			else if (ucat.equals("byUserId")) {
				strTemp = (String) getResource().getObject("userId");
			}
		}
		
		return strTemp;

	}

	/**
	 * The bundle is cached after the first load, so it keeps the locale from that first call.
	 */
	private ResourceBundle getResource() {
		
		if (resource == null)
			resource = ResourceBundle.getBundle(RESOURCE_NAME,getLocale());
		return resource;
	}

	
}
