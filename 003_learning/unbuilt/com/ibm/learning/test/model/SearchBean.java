package com.ibm.learning.test.model;

import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.test.delegate.BusinessDelegate;
import com.ibm.learning.test.delegate.BusinessService;
import com.ibm.workplace.learning.lms.data.common.User;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchCatalogEntry;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchRequest;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchRequestCriteria;
import com.ibm.workplace.learning.lms.data.usersearch.SearchUsersCriteria;
import com.ibm.workplace.learning.lms.data.usersearch.UserSearchResult;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegateFactory;
import com.ibm.workplace.learning.lms.workspace.UserSearchServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.UserSearchServiceDelegateFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;

/**
 * Managed bean for holding data items enterd by users
 * 
 */
public class SearchBean extends LearningPageCodeBase {
	private String item;
	private String category;
	private ArrayList usersList;
	private ArrayList courseList;
	private ArrayList waitlistForUsers;
	private boolean userSearchLimitReached;
	private boolean maxCategoriesUsed;
	private PortletSession portletSession;

	/**
	 * The session comes from the current render or action request; for other request types it
	 * stays null, and searchCatalog then fails on it.
	 */
	public SearchBean() {
		Object request = getFacesContext().getExternalContext().getRequest();
		if (request instanceof RenderRequest){
			RenderRequest renderRequest = (RenderRequest)request;
			portletSession = renderRequest.getPortletSession();
		} else if (request instanceof ActionRequest) {
			ActionRequest actionRequest = (ActionRequest)request;
			portletSession = actionRequest.getPortletSession();
		}
	}
	
	public ArrayList getCourseList() {
		return courseList;
	}
	public void setCourseList(ArrayList courseList) {
		this.courseList = courseList;
	}
	public void setUsersList(ArrayList usersList) {
		this.usersList = usersList;
	}
	/** the number of courses/users found*/
	private int numFound = 0;
	
	/* Bundle for internationalization of search by course */
	public static final String RESOURCE_BUNDLE = "nls.utilsSearchByCourseResource";
	
	/* Search category constants */
	private static final String CATEGORY_KEYWORD = "cat0";
	private static final String CATEGORY_TITLE = "cat1";
	private static final String CATEGORY_CODE = "cat2";
	private static final String CATEGORY_CITY = "cat3";
	private static final String CATEGORY_STATE = "cat4";
	private static final String CATEGORY_COUNTRY = "cat5";
	private static final String CATEGORY_DESCRIPTION = "cat6";
	private static final String CATEGORY_START_DATE = "cat8";
	private static final String CATEGORY_END_DATE = "cat9";
	public static final String CATEGORY_TYPE = "cat7";
	public static final String CATEGORY_LANGUAGE = "cat10";
	private static final String CATEGORY_ALL = "cat11";
	
	/* Course crit constants */
	private static final String CRITERIA_EQUAL = "dateCrit0";
	private static final String CRITERIA_LESS_THAN_EQUAL = "dateCrit1";
	private static final String CRITERIA_MUST_MATCH = "crit2";
	public static final String CRITERIA_MUST_NOT_CONTAIN = "crit1";
	private static final String CRITERIA_GREATER_THAN_EQUAL = "dateCrit2";
	
	/* Course type constants */
	private static final String TYPE_ANY = "any";
	private static final String TYPE_COURSE = "type1";
	private static final String TYPE_CERTIFICATE = "type3";
	private static final String TYPE_CURRICULUM = "type2";
	
	private static final String TYPE_CODE_COURSE = "cNumber";
	private static final String TYPE_TITLE_COURSE = "cName";
	private static final String TYPE_CODE_CERTIFICATE = "certId";
	private static final String TYPE_TITLE_CERTIFICATE = "certName";
	private static final String TYPE_CODE_CURRICULUM = "currId";
	private static final String TYPE_TITLE_CURRICULUM = "currName";
	
	private static final String WS_TIMEZONE = "GMT";
	private static final int BASE_DATE_YEAR = 1900;
	
	/**
	 * Get the category
	 * @return category
	 */
	public String getCategory() {
		return category;
	}
	/**
	 * Set the category
	 * @param category
	 */
	public void setCategory(String category) {
		this.category = category;
	}
	/**
	 * Get the item 
	 * @return item
	 */
	public String getItem() {
		return item;
	}
	/**
	 * Set the item
	 * @param item
	 */
	public void setItem(String item) {
		this.item = item;
	}
	/**
	 * Returns the list of beans containing user information.
	 */
	public ArrayList getUsersList() {
		return usersList;
	}
	/**
	 * @return list of course beans for a user
	 */
	public ArrayList getWaitlistForUsers() {
		return waitlistForUsers;
	}
	/**
	 * Set list of course beans for a user
	 * @param list of course beans
	 */
	public void setWaitlistForUsers(ArrayList waitlistForUsers) {
		this.waitlistForUsers = waitlistForUsers;
	}
	
	/**
	 * Get the result of user search from the back-end and set to the model 
	 * layer. 
	 */
	public void searchUser() {
		// Delegates to the business proxy; the old list is cleared before being replaced, so any
		// other holder of that list reference sees it empty.
		BusinessService proxy = new BusinessDelegate().create("Users");
		if (usersList != null) {
			usersList.clear();
			usersList = proxy.search(item,category);
		}
		else 
			usersList = proxy.search(item,category);
	}
	
	
	/**
	 * Runs a simple user search and always replaces usersList, with an empty list when the search
	 * fails or returns nothing. The limit flag is updated only when the result carries a user
	 * array. A null category throws NullPointerException.
	 */
	public void searchUser(String item, String category){
		// clear the "maxCategoriesUsed" flag
		setMaxCategoriesUsed(false);
		
		String searchItems[] = null;
		String[] searchCategories = null;
		Object objItems[] = null;
		String item0[] = null;
		String item1[] = null;
		String item2[] = null;
		Object objItems0[] = null;
		Object objItems1[] = null;
		Object objItems2[] = null;
		int numOfCategories = 1;
		String searchCategory = null;
		
		searchItems = new String[1];
		searchItems[0] = item;
	
		// "any" searches the same single term across first name, last name and user id, giving
		// three categories that each share the one-element item array.
		if(category.equalsIgnoreCase(TYPE_ANY)){
			numOfCategories = 3;
			searchCategories = new String[numOfCategories];
			searchCategory = getUserCategoryConstant("byFirstName");
			searchCategories[0] = searchCategory;
			searchCategory = getUserCategoryConstant("byLastName");
			searchCategories[1] = searchCategory;
			searchCategory = getUserCategoryConstant("byUserId");
			searchCategories[2] = searchCategory;
			
			item0 = searchItems;
			objItems0 = (Object[])item0;
			item1 = searchItems;
			objItems1 = (Object[])item1;
			item2 = searchItems;
			objItems2 = (Object[])item2;
			
			objItems = new Object[3];
			objItems[0] = (Object)objItems0;
			objItems[1] = (Object)objItems1;
			objItems[2] = (Object)objItems2;	
		}
		else{
			numOfCategories = 1;
			searchCategories = new String[numOfCategories];
			searchCategory = getUserCategoryConstant(category);
			searchCategories[0] = searchCategory;
			
			item0 = searchItems;
			objItems0 = (Object[])item0;
			objItems = new Object[1];
			objItems[0] = (Object)objItems0;
		}
		
		SearchUsersCriteria criteria = new SearchUsersCriteria();
		criteria.setSimpleSearch(true);
		criteria.setCategories(searchCategories);
		criteria.setSelectedItems(objItems);
		
		ArrayList userList = new ArrayList();
		UserSearchServiceDelegate uSrchDelegate = 
			(UserSearchServiceDelegate)UserSearchServiceDelegateFactory.INSTANCE.create();
		String ldapId = "";
		String userId = "";
		String fName = "";
		String lName = "";
		String objectId = "";
		String email = "";
		String cn = "";
		
		try {
			UserSearchResult userSearchResult =
				uSrchDelegate.searchUsersByCriteria(criteria);
			
			if(userSearchResult != null)
			{
				User[] users = userSearchResult.getUsers();
				if(users != null)
				{
					boolean searchResultLimitExceeded = 
						userSearchResult.isSearchResultLimitExceeded();
					if(searchResultLimitExceeded){
						setUserSearchLimitReached(true);
					}
					else{
						setUserSearchLimitReached(false);
					}

					int numUsers = users.length;
					for(int i = 0; i < numUsers; i++)
					{
						if(users[i] != null){
							ldapId = users[i].getLdapId();
							userId = users[i].getUserId();
							fName = users[i].getFirstName();
							lName = users[i].getLastName();
							objectId = users[i].getOid();
							email = users[i].getEmailAddress();
							cn = users[i].getDistinguishedName();
							if(ldapId == null)ldapId="";
							if(userId == null)userId="";
							if(ldapId != null && fName == null){
								fName = ldapId;
							}
							if(fName == null)fName="";
							if(lName == null)lName="";
							if(objectId == null )objectId="";
							if(email == null)email="";
							if(cn == null)cn="";
							userList.add(new UserBean(ldapId,
													userId,
													fName,
													lName,
													objectId,
													email,
													objectId,
													cn
													));
						}
					}
				}
			}
		} catch (LmsSecurityException e) {
			e.printStackTrace();
		} catch (LmsServiceException e) {
			e.printStackTrace();
		}
		usersList = userList;
	}
	
	
	
	/**
	 * Retrieves a collection of User Management Beans from the Advanced User 
	 * Search page and performs a user search and sets the usersList on this 
	 * Search bean 
	 * 
	 * @param advancedUserSearches collection of AdvancedUserSearchBean
	 * 
	 * @see com.ibm.learning.test.model.SearchBean#getUsersList()
	 */
	public void advancedUserSearch(AdvancedUserSearchBean[] advancedUserSearches)
	{
		ArrayList userList = new ArrayList();
		
		Hashtable userCatAndSearchTextMap = new Hashtable();
		
		String ldapId = "";
		String userId = "";
		String fName = "";
		String lName = "";
		String objectId = "";
		String email = "";
		String cn = "";
		
		String[]  searchCategories = null;
		Object[]  objItems = null;
		
		// Log a temp var tracking the total number of categories selected. 
		// If the number of categories selected has hit the max. set the
		// "maxCategoriesUsed" flag and immediately return.
		int numOfCategories = 1;
		// The limit check runs at the top of each outer pass, so a count above 3 reached while
		// scanning item i is acted on only when a next item exists; if the last active item pushes
		// the count past 3, the loop ends and the search proceeds. The count resets to 1 for every
		// active item, so it measures repeats of one category, not the total across categories.
		for(int i=0; i < advancedUserSearches.length; i++){
			if(numOfCategories>3){
				setMaxCategoriesUsed(true);
				return;
			}
			
			// if this item is active, count the active items after it
			// that use the same category
			String isActive = advancedUserSearches[i].getActive();
			if(isActive!=null && isActive.equals("true")){
				numOfCategories = 1;
				
				// loop through the remaining items in the array and add for
				// every category that matches this one
				SEARCH_CATEGORY_LOOP:
				for(int j=i+1; j < advancedUserSearches.length; j++){
					String isActiveInner = advancedUserSearches[j].getActive();
					if( isActiveInner!=null && isActiveInner.equals("true") &&
						advancedUserSearches[i].getCategory().equals(
							advancedUserSearches[j].getCategory())){
						numOfCategories++;
						// Scanning stops as soon as a fourth active item with the same category is
						// seen; the exact total beyond that does not matter.
						if(numOfCategories>3){
							break SEARCH_CATEGORY_LOOP;
						}
					}
				}
			}
		}
		// reset the maxCat flag
		setMaxCategoriesUsed(false);
		
		// Loop through the "advancedUserSearches" array. Group all the selected 
		// items to its corresponding search category in a hash table to avoid 
		// having duplicate CATEGORY constants in the categories array.
		for(int i=0; i < advancedUserSearches.length; i++){
		    AdvancedUserSearchBean userSearch = advancedUserSearches[i];
			String searchCategory = userSearch.getCategory();
			// Convert a category to one of the constants to use in the search
			searchCategory = getUserCategoryConstant(searchCategory);
			
			String searchItem = userSearch.getSelectedItem();
			if(searchItem == null || "".equals(searchItem))
				continue;
			
			// Log an entry in a hashtable for the category. If the table already
			// has an entry for the category, add this entry to it. Otherwise, 
			// create a new one.
			ArrayList userEntries = null;
			// Items are grouped by the converted category, so two UI categories mapping to the
			// same constant share one entry. Blank or null items are dropped before this point, so
			// a category whose items are all blank never appears in the request.
			if((userEntries = (ArrayList)userCatAndSearchTextMap.get(searchCategory))==null){
				userEntries = new ArrayList();
				userCatAndSearchTextMap.put(searchCategory, userEntries);
			}
			userEntries.add(searchItem);
		}
		
		// now read through the resulting hashtable and make the "categories"
		// and "objItems" arrays. each key in the hashtable
		// represents a distinct category, each item a search term for it.
		searchCategories = new String[userCatAndSearchTextMap.size()];
		objItems = new Object[userCatAndSearchTextMap.size()];
		
		int i=0;
		// Values and keys are read from the same Hashtable with no change in between, so both
		// iterations follow the same order and objItems[i] lines up with searchCategories[i].
		for(Iterator iter = userCatAndSearchTextMap.values().iterator();iter.hasNext();i++){
			ArrayList searchItems = (ArrayList)iter.next();
			objItems[i] = (Object)((String[])searchItems.toArray(new String[searchItems.size()]));
		}
		
		// the keys in the hashtable represent the search categories 
		// to be used in the search
		searchCategories = (String[])userCatAndSearchTextMap.keySet().
			toArray(new String[userCatAndSearchTextMap.size()]);
		userCatAndSearchTextMap = null; // help gc
		
		SearchUsersCriteria criteria = new SearchUsersCriteria();
		criteria.setSimpleSearch(false);
		criteria.setCategories(searchCategories);
		criteria.setSelectedItems(objItems);
		UserSearchServiceDelegate uSrchDelegate = 
			(UserSearchServiceDelegate)UserSearchServiceDelegateFactory.INSTANCE.create();
		try {
			UserSearchResult userSearchResult =
				uSrchDelegate.searchUsersByCriteria(criteria);
			
			if(userSearchResult != null)
			{
				User[] users = userSearchResult.getUsers();
				if(users != null)
				{
					boolean searchResultLimitExceeded = 
						userSearchResult.isSearchResultLimitExceeded();
					if(searchResultLimitExceeded){
						setUserSearchLimitReached(true);
					}
					else{
						setUserSearchLimitReached(false);
					}

					int numUsers = users.length;
					// Reuses the counter i from the array-building loop above; it is reset to 0
					// here, so its earlier value does not matter.
					for(i = 0; i < numUsers; i++)
					{
						if(users[i] != null){
							ldapId = users[i].getLdapId();
							userId = users[i].getUserId();
							fName = users[i].getFirstName();
							lName = users[i].getLastName();
							objectId = users[i].getOid();
							email = users[i].getEmailAddress();
							cn = users[i].getDistinguishedName();
							if(ldapId == null)ldapId="";
							if(userId == null)userId="";
							// A missing first name falls back to the LDAP id; since ldapId was
							// already replaced by "" when null, the null check on it is always
							// true here.
							if(ldapId != null && fName == null){
								fName = ldapId;
							}
							if(fName == null)fName="";
							if(lName == null)lName="";
							if(objectId == null )objectId="";
							if(email == null)email="";
							if(cn == null)cn="";
							// objectId is passed twice, once in the sixth and once in the seventh
							// argument position of UserBean.
							userList.add(new UserBean(ldapId,
													userId,
													fName,
													lName,
													objectId,
													email,
													objectId,
													cn
													));
						}
					}
				}
			}
		} catch (LmsSecurityException e) {
			e.printStackTrace();
		} catch (LmsServiceException e) {
			e.printStackTrace();
		}
		usersList = userList;
	}
	
	
	
	
	/**
	 * Maps both "catN" codes from the advanced page and "byFirstName"/"byLastName"/"byUserId"
	 * (case-insensitive) from the simple page to the user search category names. Any other value
	 * passes through unchanged. The course-category constants are reused here with user meanings,
	 * e.g. CATEGORY_CITY maps to "CommonName" and CATEGORY_STATE to "City". A null category throws
	 * NullPointerException.
	 */
	private String getUserCategoryConstant(String category){	
		String searchCategory = null;
		if(category.equals(CATEGORY_KEYWORD)
			|| category.equalsIgnoreCase("byFirstName")){
			searchCategory = "FirstName";
		}
		else if(category.equals(CATEGORY_TITLE)
			|| category.equalsIgnoreCase("byLastName")){
			searchCategory = "LastName";
		}
		else if(category.equals(CATEGORY_CODE)
			|| category.equalsIgnoreCase("byUserId")){
			searchCategory = "UserId";
		}
		else if(category.equals(CATEGORY_CITY))
		{
			searchCategory = "CommonName";
		}
		else if(category.equals(CATEGORY_STATE))
		{
			searchCategory = "City";
		}
		else if(category.equals(CATEGORY_COUNTRY))
		{
			searchCategory = "State";
		}
		else if(category.equals(CATEGORY_DESCRIPTION))
		{
			searchCategory = "Country";
		}
		else if(category.equals(CATEGORY_TYPE))
		{
			searchCategory = "PhoneNumber";
		}
		else if(category.equals(CATEGORY_START_DATE))
		{
			searchCategory = "EmailAddress";
		}
		else if(category.equals(CATEGORY_END_DATE))
		{
			searchCategory = "Organization";
		}
		else if(category.equals(CATEGORY_LANGUAGE))
		{
			searchCategory = "DepartmentNumber";
		}
		else if(category.equals(CATEGORY_ALL))
		{
			searchCategory = "Role";
		}
		else if(category.equals("cat12"))
		{
			searchCategory = "SkillDesp";
		}
		else{
			searchCategory = category;
		}
		return searchCategory;
	}
	/**
	 * Searches the back-end for courses corresponding to the category and 
	 * item passed in. The list of courses are set to the courseList member of
	 *  the model
	 */
	public void searchCourse() {
		BusinessService proxy = new BusinessDelegate().create("Courses");
		if (courseList != null) {
			courseList.clear();
			courseList = proxy.searchCourse(item,category);
		}
		else
			courseList = proxy.searchCourse(item,category);
	}
	
	/**
	 * Builds at most two criteria: a text match on code or title and a type filter. "any" searches
	 * all fields. A null or unrecognised category sends an empty criteria array to the catalog.
	 */
	public void searchCourse(String theItem, String theCategory, Locale locale) {
		List searchCriteria = new ArrayList(4);
		final String OFFERING_TYPE_COURSE = "course";
		final String OFFERING_TYPE_CURRICULUM = "curriculum";
		final String OFFERING_TYPE_CERTIFICATE = "certificate";
		final String SEARCH_CATEGORY_ALL = "ALL";
		final String SEARCH_CATEGORY_TYPE = "type";
		final String SEARCH_CATEGORY_CODE = "code";
		final String SEARCH_CATEGORY_TITLE = "title";
		
		// operator 0 matches on contained text, operator 9 on the offering type
		if(theCategory != null){
			if(theCategory.equalsIgnoreCase(TYPE_ANY)){
				searchCriteria.add(new SearchRequestCriteria(
						0, 
						SEARCH_CATEGORY_ALL, 
						theItem));
			}
			else if(theCategory.equalsIgnoreCase(TYPE_CODE_COURSE)){
				searchCriteria.add(new SearchRequestCriteria(
						0, 
						SEARCH_CATEGORY_CODE, 
						theItem));
				searchCriteria.add(new SearchRequestCriteria(
						9, 
						SEARCH_CATEGORY_TYPE, 
						OFFERING_TYPE_COURSE));
			}
			else if(theCategory.equalsIgnoreCase(TYPE_TITLE_COURSE)){
				searchCriteria.add(new SearchRequestCriteria(
						0, 
						SEARCH_CATEGORY_TITLE, 
						theItem));
				searchCriteria.add(new SearchRequestCriteria(
						9, 
						SEARCH_CATEGORY_TYPE, 
						OFFERING_TYPE_COURSE));
			}
			else if(theCategory.equalsIgnoreCase(TYPE_CODE_CERTIFICATE)){
				searchCriteria.add(new SearchRequestCriteria(
						0, 
						SEARCH_CATEGORY_CODE, 
						theItem));
				searchCriteria.add(new SearchRequestCriteria(
						9, 
						SEARCH_CATEGORY_TYPE, 
						OFFERING_TYPE_CERTIFICATE));
			}
			else if(theCategory.equalsIgnoreCase(TYPE_TITLE_CERTIFICATE)){
				searchCriteria.add(new SearchRequestCriteria(
						0, 
						SEARCH_CATEGORY_TITLE, 
						theItem));
				searchCriteria.add(new SearchRequestCriteria(
						9, 
						SEARCH_CATEGORY_TYPE, 
						OFFERING_TYPE_CERTIFICATE));
			}
			else if(theCategory.equalsIgnoreCase(TYPE_CODE_CURRICULUM)){
				searchCriteria.add(new SearchRequestCriteria(
						0, 
						SEARCH_CATEGORY_CODE, 
						theItem));
				searchCriteria.add(new SearchRequestCriteria(
						9, 
						SEARCH_CATEGORY_TYPE, 
						OFFERING_TYPE_CURRICULUM));
			}
			else if(theCategory.equalsIgnoreCase(TYPE_TITLE_CURRICULUM)){
				searchCriteria.add(new SearchRequestCriteria(
						0, 
						SEARCH_CATEGORY_TITLE, 
						theItem));
				searchCriteria.add(new SearchRequestCriteria(
						9, 
						SEARCH_CATEGORY_TYPE, 
						OFFERING_TYPE_CURRICULUM));
			}
		}
		
		SearchRequestCriteria [] finalCriteria = 
			(SearchRequestCriteria [])searchCriteria.toArray(
				new SearchRequestCriteria[searchCriteria.size()]);
		// Create the search request.
		SearchRequest searchReq = new SearchRequest(finalCriteria);
		courseList = searchCatalog(searchReq, locale);
	}
	/**
	 * Errors of any kind are printed and yield the entries collected so far, never an exception.
	 * Requires the "portletName" session attribute; if it is missing, the equals call throws
	 * NullPointerException before the try block.
	 */
	private ArrayList searchCatalog(SearchRequest theRequest, Locale locale) {
		SearchCatalogEntry theEntry = null;
		ArrayList re = new ArrayList();
		
		// Obtain a reference to the Course Catalog service delegate object.
		CourseCatalogServiceDelegate courseCatalogSrvDelegate = (CourseCatalogServiceDelegate)CourseCatalogServiceDelegateFactory.INSTANCE.create();
		// Convert the search request object to a string.
		String searchRequest = theRequest.toString();
		// Obtain the language setting.
		String language = getLanguage();
		// Passed as the third searchOfferingCatalog argument; the last two arguments are fixed at
		// false and true.
		boolean showAllWaitlistedEnrolledOfferings = canManageTaughtCoursesOnly();
		
		String portletName = (String)portletSession.getAttribute("portletName");
		boolean showHiddenResults  = false;
		
		// the results portlet also lists entries that are not available
		if (portletName.equals("resultsAndCourses")){
			showHiddenResults = true;
		}
		
		try {
			SearchCatalogEntry[] theCatalog = courseCatalogSrvDelegate.searchOfferingCatalog(searchRequest,language, showAllWaitlistedEnrolledOfferings, false, true);
			
			if (theCatalog != null)	{
				int catEntSize = theCatalog.length;
				for (int i = 0; i < catEntSize; i++) {
					theEntry = theCatalog[i];
					
					//Check if the offering is available or hidden results are shown
					boolean availableOrHiddenCheck = false;
					if(theEntry != null && (theEntry.isAvailable() || showHiddenResults == true)){
						availableOrHiddenCheck = true;
					}
					
					if (availableOrHiddenCheck) {
                            int courseType = theEntry.getType();
							String offeringOid = theEntry.getOfferingOid();
							
							/**
							 * Entries without an offering oid fall back to the catalog
							 * entry oid, except for types 3, 4 and 5.
							 */
							if (offeringOid == null && 
									(courseType != 5 &&
									courseType != 3 && 
									courseType != 4)) {
								offeringOid = theEntry.getCatalogEntryOid();
							}
							
							/**
							 * Entries still without an oid are not displayed
							 */
							if (offeringOid != null) {
							    	String courseName = theEntry.getTitle();
									String courseNumber = theEntry.getCode();
									Date d = theEntry.getStartDate();
									String catEntryOid = theEntry.getCatalogEntryOid();
									// off_oid is the raw offering oid and may be null, while
									// offeringOid may hold the catalog entry fallback.
									String off_oid = theEntry.getOfferingOid();
									boolean waitlistIsAvailable = theEntry.isWaitlistAvailable();
									String theOfferingLocation = theEntry.getCity();
									int enrollmentCount = theEntry.getEnrollmentCount();
									int maximumEnrollment = theEntry.getEnrollmentMaximum();
									
									CourseBean theCourseBean = new 
			                  						CourseBean(offeringOid, 
			                  								courseName, 
			                  								courseNumber,
		                             					    d,
		                             					    theOfferingLocation,
		                             					    enrollmentCount,
		                             					    maximumEnrollment,
		                             					    catEntryOid,
		                             					    off_oid,
		                             					    waitlistIsAvailable);
									
									theCourseBean.setCourseTypeInt(courseType);
									
									// The numeric type is turned into its string form, e.g. 2
									// becomes "2", before conversion to a localised label.
									String courseTypeStr = "" +courseType;
									String mCourseTypeStr = convertTypeToStr(courseTypeStr, locale);
									theCourseBean.setMCourseType(mCourseTypeStr);
									re.add(theCourseBean);
						}
					}
				}
			}
		}catch(LmsSecurityException se){
			se.printStackTrace();
		} catch (LmsServiceException le) {
			le.printStackTrace();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		
		return re;
	}
	
	
	/**
	 * Take the AdvancedCourseSearchBean array parameter and use it to get search
	 * criteria.  This then passes the SearchRequestCriteria
	 * array into the @see #searchCatalog(SearchRequest, Locale) 
	 * **/
	public void advancedCourseSearch( AdvancedCourseSearchBean[] advSearchBeans, Locale locale ) {
		List criteriaList = new ArrayList(4);
		
		if( advSearchBeans != null ) {
			for( int i=0; i<advSearchBeans.length; i++ ) {
				AdvancedCourseSearchBean advBean = advSearchBeans[i];
				String categorySelected = null;
				// compare operator of the SearchRequestCriteria, -1 if none
				int compareBy = -1;
				
				String searchField = null;
				Object searchVal = null;
				category_select:
				if( (categorySelected = advBean.getActive()) != null && categorySelected.equals(Boolean.TRUE.toString()) ){
					String category = advBean.getCategory();
					if( category != null && category.length() > 0 ) {
						// ***** DATE FIELD ***************************************************************
						// if a date is selected, search with a Calendar set to it
						// using the operator of the selected date criteria
						if( category.equals( CATEGORY_START_DATE ) || category.equals( CATEGORY_END_DATE ) ) {
							Date selectedDate = advBean.getDate();
							if( selectedDate != null ) {
								String searchCriteria = advBean.getSelectedDateCriteria();
								// An unrecognised date criterion leaves compareBy at -1, so the
								// date row is dropped by the final check.
								if( searchCriteria.equals( CRITERIA_EQUAL ) ) {
									compareBy = 6;
								} else if( searchCriteria.equals( CRITERIA_GREATER_THAN_EQUAL ) ) {
									compareBy = 7;
								} else if ( searchCriteria.equals( CRITERIA_LESS_THAN_EQUAL ) ) {
									compareBy = 5;
								}
								
								if( category.equals( CATEGORY_START_DATE) ) {
									searchField = "start_date";
								} else if( category.equals( CATEGORY_END_DATE ) ) {
									searchField = "end_date";
								}
								
								Calendar searchCal = Calendar.getInstance();
								searchCal.setTime(selectedDate);
								searchVal = searchCal;
							}
							// Leaves the labeled if block, skipping the other category branches
							// for date rows.
							break category_select;
						// ********************************************************************************
							
						// **************** TYPE OF COURSE FIELD *****************************************
						} else if ( category.equals( CATEGORY_TYPE ) ) {
							String selectedType = advBean.getSelectedType();
							if( selectedType != null && selectedType.length() > 0 ) {
								compareBy = 9;
								searchField = "type";
								// An unrecognised selected type leaves searchVal null, so no
								// criterion is added.
								if( selectedType.equals( TYPE_COURSE ) ) { 
									searchVal = "course";
								}
								else if ( selectedType.equals( TYPE_CERTIFICATE ) ) {
									searchVal = "certificate";
								}
								else if ( selectedType.equals( TYPE_CURRICULUM ) ) {
									searchVal = "curriculum";
								}
							}
							break category_select;
							// ********************************************************************************
						
						} else if ( category.equals( CATEGORY_LANGUAGE ) ) {
							String selectedLanguage = advBean.getSelectedLanguage();
							if( selectedLanguage != null && selectedLanguage.length() > 0 ){
								compareBy = 0;
								searchField = "language";
								searchVal = selectedLanguage;
							}
							break category_select;
						// ********************************************************************************
						
						} else {
							// NON-DATE FIELDS.
							
							// check criteria then
							compareBy = 0;
							String selectedCriteria = advBean.getCriteria();
							if( selectedCriteria != null && selectedCriteria.length() > 0 ) {
								if( selectedCriteria.equals( CRITERIA_MUST_MATCH ) ) {
									compareBy = 3;
								} 
								else if( selectedCriteria.equals( CRITERIA_MUST_NOT_CONTAIN ) ){
									compareBy = 2;
								}
							}
							
							// pre set searchVal for non-list fields
							searchVal = advBean.getSearchItem();
							
							// get category/field then...
							if( category.equals( CATEGORY_KEYWORD ) ) {
								searchField = "keyword";
							} else if( category.equals( CATEGORY_TITLE) ) {
								searchField = "title";
							} else if( category.equals( CATEGORY_CODE ) ){
								searchField = "code";
							} else if (category.equals( CATEGORY_CITY ) ) {
								searchField = "city";
							} else if ( category.equals( CATEGORY_STATE ) ) {
								searchField = "state";
							} else if ( category.equals( CATEGORY_COUNTRY ) ) {
								searchField = "country";
							} else if ( category.equals( CATEGORY_DESCRIPTION ) ) {
								searchField = "description";
							} else if( category.equals( CATEGORY_ALL ) ) {
								searchField = "ALL";
								
							} else {
								searchField = advBean.getCustomFieldName(category);

								// check if it is a customfield whos list has been selected
								if( advBean.selectedCFUsesList(category) ){

									// use the selected value, or the field's default value
									// if none is selected, and wrap it in quotes
									compareBy = 0;
									String customFieldValue = advBean.getSelectedCustomText();
									
									// An empty selection falls back to the field default, e.g. a
									// default of Gold gives the search value "Gold" in quotes.
									if( customFieldValue == null || customFieldValue.length() < 1 ) {
										customFieldValue = advBean.getDefaultCustomFieldValue(searchField);
									}

									searchVal = new StringBuffer().append('\"').append(customFieldValue).append('\"').toString();
								}
							}
						}
					}
				}
				
				// if everything is proper, create a search criteria and add it to the final criteria.
				if( compareBy != -1 && searchField != null && searchField.length() > 0 && searchVal != null ) {
					if( searchVal instanceof Calendar ) {
						Calendar thisDate = (Calendar)searchVal;
						
						// an equal date is searched as the range from that day up to the next day
						if( compareBy == 6 ){
							criteriaList.add( new SearchRequestCriteria(7, searchField, (Calendar)thisDate.clone()) );
							thisDate.add(Calendar.DATE, 1);
							criteriaList.add( new SearchRequestCriteria(4, searchField, thisDate) );
						} else {
							criteriaList.add( new SearchRequestCriteria(compareBy, searchField, thisDate) );
						}
					} else {
						// Every non-Calendar value set above is a String, so this cast holds for
						// all branches.
						String processedSearchVal = (String)searchVal;
						// empty search values are skipped
						if( processedSearchVal.length() > 0 ) {
							criteriaList.add( new SearchRequestCriteria(compareBy, searchField, processedSearchVal) );
						} 
					}
				}
			} // for loop
		} // if
		
		// pass search criteria to searchCatalog method
		SearchRequestCriteria [] finalCriteria = (SearchRequestCriteria [])criteriaList.toArray( new SearchRequestCriteria[criteriaList.size()] );
		// Create the search request.
		SearchRequest searchReq = new SearchRequest(finalCriteria);
		courseList = searchCatalog(searchReq, locale);
	}
	/**
	 * Gets the total number of results found in a search
	 * @return int number of items found
	 */
	public int getNumFound() {
		// usersList takes priority; when both lists are null, the last stored numFound is
		// returned.
		if (usersList != null) 
			numFound = usersList.size();
		else if (courseList != null)
			numFound = courseList.size();
		return numFound;
	}
	/**
	 * Sets the total number of items found
	 * @param numFound
	 */
	public void setNumFound(int numFound) {
		this.numFound = numFound;
	}
	/**
	 * Searches users in the course that is passed in.
	 * @param course
	 */
	public void searchUsersInCourse(CourseBean course) {
		BusinessService proxy = new BusinessDelegate().create("Courses");
		if (usersList != null) {
			usersList.clear();
			usersList = proxy.searchUsersInCourse(item, category, course);
		}
		else
			usersList = proxy.searchUsersInCourse(item, category, course);
	}
	/**
	 * Search for courses of a user 
	 * @param user
	 */
	public void searchCoursesForUser(UserBean user) {
		BusinessService proxy = new BusinessDelegate().create("users");
		if (courseList != null) {
			courseList.clear();
			courseList = proxy.searchCoursesForUser(item, category,user);
		}
		else
			courseList = proxy.searchCoursesForUser(item, category,user);
	}

	/**
	 * Retrieve the list of courses for which a user is on the waitlist
	 * @param user
	 */
	public void searchWaitlistForUsers(UserBean user) {
		BusinessService proxy = new BusinessDelegate().create("users");
		// Loads only once per bean; a later call with a different user returns without reloading.
		if (waitlistForUsers == null) {
			waitlistForUsers = proxy.searchWaitlistForUsers(user);
		}
	}
	/**
	 * Clears the usersList and courseList
	 */
	public void clearAll() {
		// Clearing the lists empties them in place, so any other holder of those list references
		// sees them empty too. waitlistForUsers and the two flags are not reset.
		item = null;
		category = null;
		if (usersList != null) {
			usersList.clear();
			usersList = null;
		}
		if (courseList != null) {
			courseList.clear();
			courseList = null;
		}
	}


	
	public boolean isUserSearchLimitReached() {
		return userSearchLimitReached;
	}


	
	public void setUserSearchLimitReached(boolean userSearchLimitReached) {
		this.userSearchLimitReached = userSearchLimitReached;
	}


	
	public boolean isMaxCategoriesUsed() {
		return maxCategoriesUsed;
	}


	
	public void setMaxCategoriesUsed(boolean maxCategoriesUsed) {
		this.maxCategoriesUsed = maxCategoriesUsed;
	}
}
