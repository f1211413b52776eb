/*
 * Backs a JSF portlet page that lists the users enrolled in a course and sends the selected users
 * on to result or activity editing views. Enrolled users come from the enrollment service, are
 * turned into UserBean objects, cached in a field and stored on the session. A UserHandler managed
 * bean holds the displayed list and does the paging and sorting, while a FilterCriteria bean
 * narrows that list through FilterUsers. Action methods read the selection from a hidden input,
 * write it to the portlet session or request scope, and call refreshView, which marks the panel
 * and rewrites the breadcrumb trail. Most collaborating beans are resolved lazily through value
 * bindings and cached in fields.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.ResultsAndCourses.utils.LoggingConstants;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.Utils.SelectMultipleUsers;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.FilterCriteria;
import com.ibm.learning.test.model.FilterUsers;
import com.ibm.learning.test.model.ModifyResultsBean;
import com.ibm.learning.test.model.SearchBean;
import com.ibm.learning.test.model.UserBean;
import com.ibm.learning.test.model.UserHandler;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUser;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUserSearchCriteria;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUserSearchResult;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUserSortField;
import com.ibm.workplace.learning.lms.data.progress.CourseResultData;
import com.ibm.workplace.learning.lms.data.progress.Result;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegateFactory;
import com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegateFactory;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.component.html.HtmlInputHidden;
import javax.faces.component.html.HtmlSelectManyListbox;
import javax.faces.model.DataModel;
import javax.faces.model.SelectItem;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;

public class CourseResults extends LearningPageCodeBase {
	private String cat;
	private String input;
	private UserHandler crUserHandler;

	private boolean showResults;

	private SearchBean search;
	private CourseBean course;
	private int numUsersFound;
	/**
	 * refreshView puts PANEL_ID into request scope under the PANEL key on every call.
	 */
	private static final String PANEL_ID = "1";
	private static final String PANEL = "showPanel";
	/**
	 * RESULTS, EDIT_RESULTS and EDIT_ACTIVITIES are view names passed to refreshView. TEST_PAGE is
	 * used only by toResourceName, which maps it to the literal "Test".
	 */
	private static final String RESULTS = "courseResults";
	private static final String EDIT_RESULTS = "editResults";
	private static final String EDIT_ACTIVITIES = "activityResultsCourse";
	private static final String TEST_PAGE = "test";

	/**
	 * Session key that refreshView writes the view name under. The next three are the id of the
	 * hidden selection input and the request parameter names read by showNoOfUserRows and
	 * sortColumnBy.
	 */
	private static final String VIEW = "changeCourseResultsView";
	private static final String HIDDEN_USERS = "hiddenUsers";
	private static final String NUM_ROWS = "numRows";
	private static final String SORT_BY = "sortBy";
	
	/**
	 * These page names are turned into localized labels. If one of those labels is on the last
	 * breadcrumb, refreshView drops that crumb as well.
	 */
	private static final String APPROVALS = "userApprovals";
	private static final String WAITLIST = "userWaitlist";
	private static final String MANAGE_INVITES = "userManageInvites";
	
	private int listboxSize = 23;	
	private int inputSize = 50;	
	private boolean searchByUsers = true;
	private ArrayList trail;
	private EditResults editResults;
	private ModifyResults modifyResults;
	private ActivityResultsCourse activityResultsCourse;
	private SelectMultipleUsers multiUsers;
	
	private ResourceBundle resource;
	private HtmlInputHidden hiddenUsers;
	
	private FilterCriteria filterCriteria;
	/**
	 * Cache filled on the first getEnrolledUsers call and kept for the life of this bean;
	 * filterCourseResults and addEveryoneAction bypass it.
	 */
	private List enrolledUsers;
	/**
	 * Set only by filterCourseResults, and only to true, when a filter matches no users.
	 */
	private boolean noFilterResults;
	
	private HtmlSelectManyListbox lboxSelectedUsers;
	/**
	 * Holds the SelectItem list built by addEveryoneAction.
	 */
	private List selectedList;
	
	private static final Logger LOGGER = Logger.getLogger(CourseResults.class.getName(),LoggingConstants.LOGGING_RESOURCE);
	
	/**
	 * @return the cat
	 */
	public String getCat() {
		return cat;
	}
	/**
	 * @param cat the cat to set
	 */
	public void setCat(String cat) {
		this.cat = cat;
	}
	/**
	 * @return the input
	 */
	public String getInput() {
		return input;
	}
	/**
	 * @param input the input to set
	 */
	public void setInput(String input) {
		this.input = input;
	}
	/**
	 * @return the showResults
	 */
	public boolean isShowResults() {
		return showResults;
	}
	/**
	 * @return the listboxSize
	 */
	public int getListboxSize() {
		return listboxSize;
	}
	/**
	 * @return the inputSize
	 */
	public int getInputSize() {
		return inputSize;
	}
	/**
	 * @return the searchByUsers
	 */
	public boolean isSearchByUsers() {
		return searchByUsers;
	}
	/**
	 * @return the course
	 */
	public CourseBean getCourse() {
		return course;
	}
	/**
	 * @param course the course to set
	 */
	public void setCourse(CourseBean course) {
		this.course = course;
	}
	
	/**
	 * @param search the search bean to set
	 */
	public void setSearch(SearchBean search) {
		this.search = search;
	}	
	/**
	 * @return l'oggetto cr user handler
	 */
	protected UserHandler getCrUserHandler() {
		if (crUserHandler==null) {
			// Resolves #{crUserHandler} once and gives it a Collator for the current locale; later
			// calls reuse the cached handler.
			crUserHandler = (UserHandler)getFacesContext().getApplication().createValueBinding("#{crUserHandler}").getValue(getFacesContext());
			crUserHandler.setColl(Collator.getInstance(getLocale()));
		}
		return crUserHandler;
	}
	
	/**
	 * @return the numUsersFound
	 */
	public int getNumUsersFound() {
		// The count comes from the cached, unfiltered enrolled list, so it ignores any active
		// filter. The first call triggers the service query.
		return getEnrolledUsers().size();
	}
	
	public DataModel getModel() {
		// Reruns the search on every call and replaces the handler's users before the handler
		// builds its model.
		search.searchUsersInCourse(course);
		getCrUserHandler().setUsers(search.getUsersList());
		return getCrUserHandler().getModel();
	}
	
	public DataModel getSortedModel() {
		// When a filter is active, filterCourseResults has already loaded the filtered list into
		// the handler. Otherwise the full cached enrolled list is loaded.
		if(!filterCourseResults())
			getCrUserHandler().setUsers(getEnrolledUsers());		
		
		return getCrUserHandler().getSortedModel();
	}
	
	public int getNoOfRows() {
		return getCrUserHandler().getNoOfRows();
	}
	
	public int getFirstRowIndex() {
		return getCrUserHandler().getFirstRowIndex();
	}
	
    public String showUsers() {		
		// Applies any filter first, then makes sure showResults is true; a value that is already
		// true is left unchanged.
		filterCourseResults();
		if (!showResults)
			showResults = !showResults;

		refreshView(RESULTS);
		return "";
	}
	
	private boolean filterCourseResults(){
		String input = getFilterCriteria().getInput();
		String category = getFilterCriteria().getCategory();		
		
		// A null input means no filter is active: the method returns false and the handler is left
		// as it was. An empty string is not null, so it still runs the filter.
		if(input == null)
			return false;

		FilterUsers filterUsers = new FilterUsers();
		// Filters a fresh list fetched from the service rather than the cache, so each filter call
		// queries the service again and rewrites the session attribute. The cast holds because
		// getEnrolledList always builds an ArrayList.
		ArrayList list = filterUsers.filter((ArrayList)getEnrolledList(),input,category);
		getCrUserHandler().setUsers(list);	
		
		//check if filter returned some users or not
		if(list.size() == 0)
			noFilterResults = true;
		// Returns true whenever a filter ran, even if it matched nobody; callers use this to know
		// the handler already holds the filtered list.
		return true;
	}
	
	public boolean isNoFilterResults(){
		return noFilterResults;
	}
	
	public List getEnrolledUsers(){
		if(enrolledUsers == null)
			enrolledUsers = getEnrolledList();
		return enrolledUsers;
	}
	
	/*
	 * Returns a list of UserBeans enrolled in the course
	 */
	private List getEnrolledList(){
		// The level check is taken once and reused, so the log arguments are only built when FINE
		// logging is on.
		boolean isFine = LOGGER.isLoggable(Level.FINE); 
		if( isFine ) {
			LOGGER.log( Level.FINE,
					LoggingConstants.ENROLLED_USERS,
					new Object[] {
									getCourse().getMCourseOid(),
									getLocale().toString()});
		}
		List userList = new ArrayList();
		
			try{
				EnrollmentServiceDelegate enrolledUsersDelegate = (EnrollmentServiceDelegate)EnrollmentServiceDelegateFactory.INSTANCE.create();
				EnrolledUserSearchCriteria searchCriteria = new EnrolledUserSearchCriteria();		
				String firstName = "";
				String lastName = "";
				String fname = "";
				String lname = "";
				String uSearch = "";
				int incrementRowCount = 0;
				
				// Searches the course's enrollments with user id criterion "*", sorted by user id,
				// in the current locale.
				searchCriteria.setUserId("*");
				EnrolledUserSearchResult enrolledUserResult = enrolledUsersDelegate.searchEnrolledUsers(getCourse().getMCourseOid(), searchCriteria, EnrolledUserSortField.FIELD_USER_ID, getLocale().toString(), false);
				
				if(enrolledUserResult!= null){
					
					EnrolledUser[] enrolledUsers = enrolledUserResult.getEnrolledUsers();
					if (enrolledUsers!= null){
						
						if( isFine ) {
							LOGGER.log( Level.FINE,
									LoggingConstants.TOTAL_ENROLLED_USERS,
									new StringBuffer().append("").append(
											enrolledUsers.length)
											.toString());
						}
						
						for ( int i=0; i<enrolledUsers.length; i++ ) {
							
							EnrolledUser eu = enrolledUsers[i];
							String loginName = eu.getLdapId();
							firstName = eu.getFirstName();
							lastName = eu.getLastName();
							String uId = eu.getOid();
							String email = eu.getEmailAddress();
							int enrolledTo =eu.getEnrollmentStatus();
							String mgr = eu.getDistinguishedName();
							Date completionDate = eu.getCompletionDate();
							Date enrollmentDate = eu.getEnrollmentDate();
							String userUId = eu.getEnrollmentOid();
							
							// Null strings become "" so UserBean gets non-null text and the length
							// checks below cannot throw. The dates and the enrollment oid are
							// passed through unchanged, possibly null.
							if (loginName == null)
								loginName="";
							if (firstName == null)
								firstName="";
							if (lastName == null)
								lastName="";
							if (uId == null)
								uId="";
							if (email == null)
								email="";
							if (mgr == null)
								mgr="";
							
							// A user with a login but no first name shows the login as first name;
							// for example, login "u1" with first name null gives firstName "u1".
							if (loginName.length()>0 && firstName.length()==0)
								firstName = loginName;
							
							// enrollment status 7 is skipped
							if (enrolledTo != 7){
								// The oid is passed as both the fourth and the sixth constructor
								// argument. The status is stored both as an int and as a string,
								// for example 3 and "3".
								UserBean userInfo = new UserBean(loginName, firstName,lastName,uId,email,uId,mgr);
								userInfo.setEnrollmentDate(enrollmentDate);
								userInfo.setCompletionDate(completionDate);
								userInfo.setEnrollmentOid(userUId);
								userInfo.setEnrollmentStatusInt(enrolledTo);
								userInfo.setMEnrollmentStatus(String.valueOf(enrolledTo));
								userList.add(userInfo);
							}
						}	
						
					}
				}
			}catch(LmsSecurityException lse){
				// Service failures are logged but not rethrown, so the caller gets whatever users
				// were added before the failure, possibly none. Catching Throwable also swallows
				// Errors.
				LOGGER.log(Level.SEVERE,LoggingConstants.UNCAUGHT_EXCEPTION,lse);
			}catch(LmsServiceException lsse){
				LOGGER.log(Level.SEVERE,LoggingConstants.UNCAUGHT_EXCEPTION,lsse);
			}catch(Throwable t){
				LOGGER.log(Level.SEVERE,LoggingConstants.UNCAUGHT_EXCEPTION,t);
			}
		// The list is stored on the session under "enrolledUsers" on every call, including after a
		// failure.
		storeOnSession("enrolledUsers", userList);
		return userList;
	}

	
	public String showNoOfUserRows() {
		// new Integer throws NumberFormatException if the parameter is missing or not numeric.
		int noOfRows = new Integer((String)requestParam.get(NUM_ROWS)).intValue();
		UserHandler userHandler = getCrUserHandler();
		int firstRowIndex =0;
		// A value of -1 means show all rows. For example, if the model has 42 rows, the page size
		// becomes 42 and the first row index is reset to 0.
		if(noOfRows == -1){
			noOfRows = userHandler.getModel().getRowCount();
			userHandler.setNoOfRows(noOfRows);
			userHandler.setFirstRowIndex(firstRowIndex);
		}else{
			userHandler.setNoOfRows(noOfRows);
			// For any other size, the model's current row index becomes the first row, so the
			// current position is kept.
			userHandler.setFirstRowIndex(userHandler.getModel().getRowIndex());;
		}
		refreshView(RESULTS);
		return "";
	}
	
	public String sortColumnBy() {
		// The column index is parsed the same way and throws NumberFormatException if it is
		// missing or not numeric.
		int columnSort = new Integer((String)requestParam.get(SORT_BY)).intValue();
		getCrUserHandler().sortColumnBy(columnSort);
		refreshView(RESULTS);
		return "";
	}
	
	public boolean isScrollPreviousDisabled() {
		return getCrUserHandler().isScrollPreviousDisabled();
	}
	
	public boolean isScrollNextDisabled() {
		return getCrUserHandler().isScrollNextDisabled();
	}
	
	public boolean isScrollLastDisabled() {
		return getCrUserHandler().isScrollLastDisabled();
	}
	
	public boolean isScrollFirstDisabled() {
		return getCrUserHandler().isScrollFirstDisabled();
	}
	
	public String scrollFirst() {
		// The scroll actions all refresh the view first and then return the handler's navigation
		// outcome.
		refreshView(RESULTS);
		return getCrUserHandler().scrollFirst();
	}
	
	public String scrollLast() {
		refreshView(RESULTS);
		return getCrUserHandler().scrollLast();
	}
	
	public String scrollNext() {
		refreshView(RESULTS);
		return getCrUserHandler().scrollNext();
	}
	
	public String scrollPrevious() {
		refreshView(RESULTS);
		return getCrUserHandler().scrollPrevious();
	}
	
	public String clearFilterAction(){
		// The input is cleared on the cached instance, then the #{pc_FilterCriteria} binding is
		// set to null. The filterCriteria field still points at the cleared instance, so
		// getFilterCriteria keeps returning it.
		getFilterCriteria().setInput(null);
		setFilterCriteria(null);
		refreshView(RESULTS);
		return "";
	}
	
	public String editResults() {
		String selectedUsers = "";
		
		// Clears the #{pc_ModifyResults} binding. getModifyResults goes through the binding only
		// while its own field is null.
		setModifyResults(null);
		
		// If the hidden input is absent, the selection stays "". isSingleUser treats "" as a
		// single user, and editIndividualResults then looks up uID "".
		if (getHiddenUsers()!=null)
			selectedUsers = (String)getHiddenUsers().getValue();
		
		ActionRequest receivedRequest = (ActionRequest) getFacesContext().getExternalContext().getRequest();
		PortletSession session = (PortletSession)receivedRequest.getPortletSession();
		
		boolean singleUser = isSingleUser(selectedUsers);
		if ( singleUser )
			editIndividualResults(selectedUsers, session);
		else
			editMultipleResults(selectedUsers, session);

		// The filter is cleared so that returning to the list shows every enrolled user.
		getFilterCriteria().setCategory(null);
		getFilterCriteria().setInput(null);

		// The for-credit flag goes both to the modify bean and to the session as a Boolean.
		boolean isCourseForCredit = checkCourseForCredit();
		getModifyResults().setCourseForCredit(isCourseForCredit);
		session.setAttribute("isForCredit",new Boolean(isCourseForCredit));
		
		getModifyResults().setPsession(((ActionRequest) getFacesContext().getExternalContext().getRequest()).getPortletSession());
		
		refreshView(EDIT_RESULTS);
		
		return "";
	}
	
	private boolean isSingleUser( String userNames ) {
		boolean single = true;
		
		// String.split drops trailing empty strings and never returns null, so the null check
		// always passes. "x,1&" gives one part (single), and "&x,1" gives ["", "x,1"] (still
		// single because the first part is empty). "x,1&y,2" gives two parts with a non-empty
		// first part (multiple), and three or more parts are always multiple.
		String[] separateUsers = userNames.split( "&" );
		if ( separateUsers!=null ) {
			if ( separateUsers.length > 2 )
				single = false;
			else if ( separateUsers.length == 2 && separateUsers[0].length() >= 1 )
				single = false;
		}

		return single;
	}
	
	private void editIndividualResults( String selectedUsers, PortletSession session ) {
		// Trims before replacing, so "&x,42" becomes " x,42" with a leading space in the session.
		// The uID below is the text after the first comma, "42". If there is no comma, indexOf
		// returns -1 and the whole string is used.
		selectedUsers = selectedUsers.trim();
		selectedUsers = selectedUsers.replace('&',' ');
		session.setAttribute("oneUser",selectedUsers);
		session.setAttribute("allUsers",null);
		getModifyResults().setSource("fromCourse");
		session.setAttribute("editType","Single");		
		session.setAttribute("source","fromCourse");	
		
		String uID = selectedUsers.substring(selectedUsers.indexOf(',')+1);
		getModifyResults().getResultsBean().findCourseResults(uID);
		getModifyResults().setEditType("Single");
	}
	
	private void editMultipleResults( String selectedUsers, PortletSession session ) {
		// The raw '&'-joined selection is stored unparsed, and a fresh ModifyResultsBean replaces
		// any loaded single-user results.
		session.setAttribute("allUsers",selectedUsers);
		session.setAttribute("oneUser",null);
		getModifyResults().setResultsBean(new ModifyResultsBean());
		getModifyResults().setSource("fromCourse");
		session.setAttribute("editType","Multiple");		
		session.setAttribute("source","fromCourse");
		
		getModifyResults().setEditType("Multiple");
	}
	
	public String editActivitiesAction() {		
		String selectedUsers = "";
		
		if (getHiddenUsers()!=null)
			selectedUsers = (String)getHiddenUsers().getValue();
		
		ActionRequest receivedRequest = (ActionRequest) getFacesContext().getExternalContext().getRequest();
		PortletSession session = (PortletSession)receivedRequest.getPortletSession();
		// Unlike editResults, this does not count the users; the raw selection always goes to
		// "allUsers".
		session.setAttribute("allUsers",selectedUsers);
		session.setAttribute("oneUser",null);	
		
		getFilterCriteria().setCategory(null);
		getFilterCriteria().setInput(null);
		
		refreshView(EDIT_ACTIVITIES);
		return "";
	}
	
	public String editGroup() {
		String selectedUsers = "";
		
		if (getHiddenUsers()!=null)
			selectedUsers = (String)getHiddenUsers().getValue();
		// The selection goes only into request scope, with no session write and no view refresh.
		requestScope.put("allUsers",selectedUsers);
		
		return "";
	}
	
	public String downloadSpreadsheet() {
		
		return "";
	}
	
	private void refreshView(String page) {
		requestScope.put(PANEL, PANEL_ID);
		
		PortletSession session = (PortletSession)((ActionRequest)getFacesContext().getExternalContext().getRequest()).getPortletSession();
		// VIEW is written only when the session has no attribute named after the page itself. For
		// example, refreshView("courseResults") sets VIEW to "courseResults" unless a
		// "courseResults" attribute exists.
		if (session.getAttribute(page)==null)
			session.setAttribute(VIEW,page);
		
		if (page.equals(EDIT_RESULTS) || page.equals(EDIT_ACTIVITIES)) {
			// Needs at least one crumb, or two when the last label matches, or remove throws
			// IndexOutOfBoundsException. A trail [A, B] where B is labelled with the waitlist name
			// becomes [A, editLabel], with A's path unchanged. Otherwise [A, B] becomes [A, B'],
			// where B' is B pointing at the course search page, followed by the edit crumb.
			ArrayList trail = getTrail();
			PathBarBean path = (PathBarBean)trail.remove(trail.size()-1);
			String title = path.getLabel();
			
			if (title.equals(toResourceName(APPROVALS)) || title.equals(toResourceName(WAITLIST)) || title.equals(toResourceName(MANAGE_INVITES)))
				path = (PathBarBean)trail.remove(trail.size()-1);
			else
				path.setPath("/html/view/ResultsAndCourses/detailCourseSearch.jsp?fromLink=courseResults");
			
			PathBarBean trailLink = new PathBarBean();
			trailLink.setLabel(toResourceName(page));
			trail.add(path);
			trail.add(trailLink);
			// The modified list is written back through the #{trail} binding.
			setTrail(trail);
		} 
	}
	
	/**
	 * @return the trail
	 */
	private ArrayList getTrail() {
		// The lazy getters below all follow this pattern: resolve the managed bean through a value
		// binding on first use, then reuse the cached field.
		if (trail==null)
			trail = (ArrayList)getFacesContext().getApplication().createValueBinding("#{trail}").getValue(getFacesContext());
		return trail;
	}
	
	/**
	 * @param trail the trail to set
	 */
	protected void setTrail(ArrayList trail) {
		getFacesContext().getApplication().createValueBinding("#{trail}").setValue(getFacesContext(),trail);
	}
	
	private EditResults getEditResults() {
		if (editResults==null)
			editResults = (EditResults)getFacesContext().getApplication().createValueBinding("#{pc_EditResults}").getValue(getFacesContext());
		
		return editResults;
	}
	
	private ModifyResults getModifyResults() {
		if (modifyResults==null)
			modifyResults = (ModifyResults)getFacesContext().getApplication().createValueBinding("#{pc_ModifyResults}").getValue(getFacesContext());
		
		return modifyResults;
	}
	
	private void setModifyResults(ModifyResults modifyResults) {
		getFacesContext().getApplication().createValueBinding("#{pc_ModifyResults}").setValue(getFacesContext(),modifyResults);
	}
	
	private String toResourceName(String page) {
		String stringName = "";
		
		if(page.equals(EDIT_RESULTS)){
			String name = (String)getResource().getObject("modifyResults");
			// Drops the last character of the "modifyResults" string, so "abc:" gives "abc". An
			// empty resource string would throw StringIndexOutOfBoundsException.
			stringName = name.substring(0,name.length()-1);
		}else if(page.equals(EDIT_ACTIVITIES)){
			stringName = (String)getResource().getObject("activities");
		}else if(page.equals(APPROVALS)){
			stringName = (String)getResource().getObject("pendingApprovals");
		}else if(page.equals(WAITLIST)){
			stringName = (String)getResource().getObject("waitlist_name");
		}else if(page.equals(MANAGE_INVITES)){
			stringName = (String)getResource().getObject("manageInvites_name");
		}else if(page.equals(TEST_PAGE)){
			stringName = "Test";
		}
		
		// Page names not matched above, such as RESULTS, give "".
		return stringName;
	}
	
	private ResourceBundle getResource() {
		if (resource==null)
			resource = ResourceBundle.getBundle("nls.ResultsAndCoursePortletResource", getLocale());
		
		return resource;
	}
	
	protected HtmlInputHidden getHiddenUsers() {
		if (hiddenUsers==null)
			hiddenUsers = (HtmlInputHidden)findComponentInRoot(HIDDEN_USERS);
		
		return hiddenUsers;
	}
	
	private FilterCriteria getFilterCriteria() {
		if (filterCriteria==null)
			filterCriteria = (FilterCriteria)getFacesContext().getApplication().createValueBinding("#{pc_FilterCriteria}").getValue(getFacesContext());
		
		return filterCriteria;
	}
	
	private void setFilterCriteria(FilterCriteria filterCriteria) {
		getFacesContext().getApplication().createValueBinding("#{pc_FilterCriteria}").setValue(getFacesContext(),filterCriteria);
	}
	
	
	public String getLocaleStr(){
		return getLocale().toString();
	}
	
	public String addEveryoneAction(){
		
		// Queries the service again rather than using the cache, and builds one SelectItem per
		// user with the full name as label and the oid as value. The result replaces selectedList.
		List enrolledList = getEnrolledList();
		SelectItem item = null;
				
		ArrayList items = new ArrayList();
		
		for(int count =0; count < enrolledList.size(); count++){
			item = new SelectItem();
			UserBean userInfo = (UserBean)enrolledList.get(count);
			item.setLabel(userInfo.getMFullName());
			item.setValue(userInfo.getMOid());
			items.add(item);
		}
		
		
		setSelectedList(items);
		return "";
	}
	
	
	public HtmlSelectManyListbox getLboxSelectedUsers(){
		
		if(lboxSelectedUsers == null)
			lboxSelectedUsers = (HtmlSelectManyListbox)findComponentInRoot("lboxSelectedUsers");
		
		return lboxSelectedUsers;
	}
	
	public List getSelectedList(){
		return selectedList;
	}
	
	public void setSelectedList(ArrayList list){
		selectedList = list;
	}
	
	private boolean checkCourseForCredit(){
		ProgressServiceDelegate delegate = (ProgressServiceDelegate)ProgressServiceDelegateFactory.INSTANCE.create();
		
		try{
			CourseResultData courseResultsData = delegate.getCourseResults(getCourse().getMCourseOid());
			// Defaults to true when there is no result data, when the results array is null or
			// empty, or when a service exception occurs. Otherwise only the first result decides;
			// for example, [false, true] returns false.
			if(courseResultsData == null)
				return true;
			Result[] results = courseResultsData.getCourseResults();
			if(results != null){
				if(results.length > 0)
				return results[0].isForCredit();
			}else
				return true;
		}catch(LmsSecurityException lse){
			lse.printStackTrace();		
			return true;
		}catch(LmsServiceException lse){
			lse.printStackTrace();
			return true;
		}
		
		return true;
	}
	
	private ActivityResultsCourse getActivityResultsCourse(){
		if(activityResultsCourse == null)
			activityResultsCourse = (ActivityResultsCourse)getFacesContext().getApplication().createValueBinding("#{pc_ActivityResultsCourse}").getValue(getFacesContext());
		return activityResultsCourse;
	}
	
}
