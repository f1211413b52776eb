package com.ibm.learning.test.model;

import com.ibm.learning.EnrollmentsAndInvitations.utils.LoggingConstants;
import com.ibm.learning.Utils.LearningCalendar;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.portal.util.JspService;
import com.ibm.learning.test.delegate.BusinessDelegate;
import com.ibm.learning.test.delegate.BusinessService;
import com.ibm.workplace.learning.lms.data.common.User;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchRequest;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchRequestCriteria;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchResponse;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchResponseBean;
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
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.logging.Logger;

public class SearchBean extends LearningPageCodeBase {

	public static final String CURRICULUM = "curriculum";
	public static final String LVC = "lvc";
	public static final String SELF_PACED = "selfPaced";
	public static final String BLENDED = "blended";
	public static final String CERTIFICATE = "certificate";
	public static final String PHYSICAL = "physical";
	
	public static final String RESOURCE_BUNDLE = "nls.utilsSearchByCourseResource";
    
	// workspace server time
	private static final String WS_TIMEZONE = "GMT";

	/**
	 * This is a 'normalization' value that is used to adjust the date values
	 * from the input fields to the value expected by the
	 * java.util.GregorianCalendar class
	 */
	private static final int BASE_DATE_YEAR = 1900;

	private String item;
	private String category;
	private ArrayList usersList;
	private ArrayList courseList;
	private ArrayList waitlistForUsers;
	private boolean userSearchLimitReached;
	private boolean maxCategoriesUsed;

	private static final Logger LOGGER = Logger.getLogger(SearchBean.class.getName(),
			LoggingConstants.LOGGING_RESOURCE);
	private int numFound = 0;

	public ArrayList getCourseList() {
		return courseList;
	}

	public void setCourseList(ArrayList courseList) {
		this.courseList = courseList;
	}

	public void setUsersList(ArrayList usersList) {
		this.usersList = usersList;
	}

	public java.lang.String getCategory() {
		return category;
	}

	public void setCategory(java.lang.String category) {
		this.category = category;
	}

	public java.lang.String getItem() {
		return item;
	}

	public void setItem(java.lang.String item) {
		this.item = item;
	}

	public ArrayList getUsersList() {
		return usersList;
	}

	public ArrayList getWaitlistForUsers() {
		return waitlistForUsers;
	}

	public void setWaitlistForUsers(ArrayList waitlistForUsers) {
		this.waitlistForUsers = waitlistForUsers;
		
	}

	public void searchUser() {
		BusinessService bs;
		bs = (new BusinessDelegate()).create("Users");
		// The old list is cleared before being replaced, which also empties it for any other
		// holder of the same list object.
		if (usersList != null) {
			usersList.clear();
			usersList = bs.search(item, category);
		} else {
			usersList = bs.search(item, category);
		}

	}
	
	/**
	 * Loads the selected users into beans from the following criteria: first
	 * name, last name, or user id.
	 * 
	 * @param query
	 *            the query string from the simple search
	 * 
	 * @param categoryToSearch
	 *            the user category to perform the search on
	 */
	public void searchUser(String query,
			String categoryToSearch) {
		// always clear out the max categories used flag
		setMaxCategoriesUsed(false);
		
		String[] categories = null;
		Object[] values = null;
		// The query is wrapped in a one-element array because each entry of values must be a
		// String[], even for a single term.
		String[] tmpValues = {query};
		
		// construct a value for the criteria object based upon the
		// searchType value
		if (categoryToSearch.equalsIgnoreCase("any")) {
			// for a simple search we only search on the first name, last name,
			// and user id fields
			categories = new String[]
			{
			    getUserCategoryConstant("byFirstName"), 
				getUserCategoryConstant("byLastName"),
				getUserCategoryConstant("byUserId") 
			};
			
			// all fields will use the same value for a simple search
			values = new Object[]
			{ 
					tmpValues, 
					tmpValues, 
					tmpValues
			};
		} else {
			// a single category was chosen, so there is only one category/value pair
			categories = new String[]
			{ 
					getUserCategoryConstant(categoryToSearch) 
			};
			values = new Object[]
			{
			     tmpValues
			};
		}

		// set the search information
		SearchUsersCriteria suc = new SearchUsersCriteria();
		suc.setSimpleSearch(true);
		suc.setCategories(categories);
		suc.setSelectedItems(values);
		
		ArrayList retUsers = new ArrayList();
		
		UserSearchServiceDelegate usd = (UserSearchServiceDelegate)UserSearchServiceDelegateFactory.INSTANCE.create();
		try
		{
			UserSearchResult usr = usd.searchUsersByCriteria(suc);
			
			String oid = "";
			String firstName = "";
			String lastName = "";
			String ldapId = "";
			String dn = "";
			String emailAddress = "";
			
			if (usr != null)
			{
				User[] users = usr.getUsers();
				
				if (users != null)
				{
					// check the results to see if too many records were found.
					// If too many come back, set the flag
					if (usr.isSearchResultLimitExceeded())
					{
						setUserSearchLimitReached(true);
					}
					else
					{
						setUserSearchLimitReached(false);
					}
					
					for (int idx = 0; idx < users.length; idx++)
					{
						if (users[idx] != null)
						{
							ldapId = users[idx].getLdapId();
							firstName = users[idx].getFirstName();
							lastName = users[idx].getLastName();
							oid = users[idx].getOid();
							emailAddress = users[idx].getEmailAddress();
							dn = users[idx].getDistinguishedName();
							
							if (ldapId == null)
							{
								ldapId = "";
							}
							// ldapId has already been defaulted to "" above, so this test always
							// passes, and a missing first name becomes the LDAP id, or "" when
							// that is missing too.
							if ((ldapId != null) && (firstName == null))
							{
								firstName = ldapId;
							}
							if (firstName == null)
							{
								firstName = "";
							}
							if (lastName == null)
							{
								lastName = "";
							}
							if (oid == null)
							{
								oid = "";
							}
							if (emailAddress == null)
							{
								emailAddress = "";
							}
							if (dn == null)
							{
								dn = "";
							}
							
							// oid is passed in two argument positions; the UserBean constructor
							// receives the same value for both.
							UserBean ub = new UserBean(ldapId, firstName, lastName, oid,
									emailAddress, oid, dn);
							retUsers.add(ub);
						}
					}
				}
			}
			
		}
		catch (LmsSecurityException se)
		{
			se.printStackTrace();
		}
		catch (LmsServiceException se)
		{
			se.printStackTrace();
		}
		
		usersList = retUsers;
	}
	
	
	/**
	 * Does the actual advanced search based upon the categories/values
	 * specified by the user.
	 * 
	 * @param asb the configuration values used to perform the advanced search
	 * 
	 */
	public void advancedUserSearch(AdvancedUserSearchBean[] asb)
	{
		ArrayList retUsers = new ArrayList();
		
		// first collect all the categories, build a hashtable based on the
		// values selected by the user
		Hashtable requestData = new Hashtable();
		String[] categories = null;
		Object[] values = null;
		ArrayList data = null;
		
		// now make sure that the user has not searched 
		// on more than 3 fields from the same category
		int count = 1;
		
		// Each active row is compared with every later active row of the same category. At most
		// three active rows may share a category, so a fourth sets the flag and returns before any
		// search runs, leaving usersList as it was.
		for (int outerLoop = 0; outerLoop < asb.length; ++outerLoop)
		{
			// if we have found more that 3 for any given category then
			// we are out of here
			if (count > 3)
			{	
				// flag problem with categories used
				setMaxCategoriesUsed(true);
				return;
			}
			
			// is this searchable?
			String isActive = asb[outerLoop].getActive();
			if (isActive != null && isActive.equals("true"))
			{
				// The count restarts for each active row, so it only holds the matches between
				// this row and the rows after it.
				count = 1;
				
				// yes, so look for more of the same category
				for (int innerLoop = outerLoop + 1; innerLoop < asb.length; ++innerLoop)
				{
					// is the next category the same?
					isActive = asb[innerLoop].getActive();
					if (isActive != null && isActive.equals("true"))
					{
						if (asb[outerLoop].getCategory().equals(asb[innerLoop].getCategory()))
						{
							// yup, so keep track of what we have seen
							count++;
							
							// have we reached an error yet?
							if (count > 3)
							{
								break;
							}
						}
					}
				}
			}
		}
		
		// flag that we are not in error
		setMaxCategoriesUsed(false);
		
		// Grouping looks only at the selected item, not the active flag, so any row with a
		// non-empty value is sent to the search.
		for (int loop = 0; loop < asb.length; ++loop)
		{
			AdvancedUserSearchBean ucb = asb[loop];
			// get the search name of the category
			String category = getUserCategoryConstant(ucb.getCategory());
			String selItem = ucb.getSelectedItem();

			// is there a value for this category? If not, then skip it!
			if ((selItem == null) || "".equals(selItem))
			{
				// go onto the next category
				continue;
			}
			
			// group the values by category
			data = (ArrayList)requestData.get(category);
			if (data == null)
			{
				data = new ArrayList();
				requestData.put(category, data);
			}	
			data.add(selItem);
		}
		
		// now update the categories / values arrays
		categories = (String[])requestData.keySet().toArray(new String[requestData.size()]);
		values = new Object[requestData.size()];
		int idx = 0;
		
		for (Iterator settings = requestData.values().iterator(); settings.hasNext();)
		{
			data = (ArrayList)settings.next();
			// The service is given String[] elements, the same shape the simple search builds from
			// tmpValues.
			values[idx++] = (String[])data.toArray(new String[data.size()]);
		}
		
		// set the search information
		SearchUsersCriteria suc = new SearchUsersCriteria();
		suc.setSimpleSearch(false);
		suc.setCategories(categories);
		suc.setSelectedItems(values);
		
		UserSearchServiceDelegate usd = (UserSearchServiceDelegate)UserSearchServiceDelegateFactory.INSTANCE.create();
		try
		{
			UserSearchResult usr = usd.searchUsersByCriteria(suc);
			
			String oid = "";
			String firstName = "";
			String lastName = "";
			String ldapId = "";
			String dn = "";
			String emailAddress = "";
			
			if (usr != null)
			{
				User[] users = usr.getUsers();
				
				if (users != null)
				{
					// check the results to see if too many records were found.
					// If too many come back, set the flag
					if (usr.isSearchResultLimitExceeded())
					{
						setUserSearchLimitReached(true);
					}
					else
					{
						setUserSearchLimitReached(false);
					}
					
					for (idx = 0; idx < users.length; idx++)
					{
						if (users[idx] != null)
						{
							ldapId = users[idx].getLdapId();
							firstName = users[idx].getFirstName();
							lastName = users[idx].getLastName();
							oid = users[idx].getOid();
							emailAddress = users[idx].getEmailAddress();
							dn = users[idx].getDistinguishedName();
							
							if (ldapId == null)
							{
								ldapId = "";
							}
							// ldapId is never null here, so a missing first name becomes the LDAP
							// id, or "" when that is missing too.
							if ((ldapId != null) && (firstName == null))
							{
								firstName = ldapId;
							}
							if (firstName == null)
							{
								firstName = "";
							}
							if (lastName == null)
							{
								lastName = "";
							}
							if (oid == null)
							{
								oid = "";
							}
							if (emailAddress == null)
							{
								emailAddress = "";
							}
							if (dn == null)
							{
								dn = "";
							}
							
							// oid fills two constructor arguments, as in the simple search.
							UserBean ub = new UserBean(ldapId, firstName, lastName, oid,
									emailAddress, oid, dn);
							
							retUsers.add(ub);
						}
					}
				}
			}
			
		}
		catch (LmsSecurityException se)
		{
			se.printStackTrace();
		}
		catch (LmsServiceException se)
		{
			se.printStackTrace();
		}

		// save off the results
		usersList = retUsers;
	}
	
	
	/**
	 * Maps a category identifier to the name of the user search category.
	 * 
	 * @param categoryToSearch
	 *            the string version of the category
	 * @return the user search category name, or the input if it is not known
	 */
	private String getUserCategoryConstant(String categoryToSearch)
	{
		String category = null;
		
		// The "catN" codes must match exactly, while the "byX" names match in any case. Anything
		// else, including an already mapped name such as "FirstName", is returned unchanged.
		if (categoryToSearch.equals("cat0") ||
		    categoryToSearch.equalsIgnoreCase("byFirstName"))
		{
			category = "FirstName";
		}
		else if (categoryToSearch.equals("cat1") ||
				 categoryToSearch.equalsIgnoreCase("byLastName"))
		{
			category = "LastName";
		}
		else if (categoryToSearch.equals("cat2") ||
				 categoryToSearch.equalsIgnoreCase("byUserId"))
		{
			category = "UserId";
		}
		else if (categoryToSearch.equals("cat3"))
		{
			category = "CommonName";
		}
		else if (categoryToSearch.equals("cat4"))
		{
			category = "City";
		}
		else if (categoryToSearch.equals("cat5"))
		{
			category = "State";
		}
		else if (categoryToSearch.equals("cat6"))
		{
			category = "Country";
		}
		else if (categoryToSearch.equals("cat7"))
		{
			category = "PhoneNumber";
		}
		else if (categoryToSearch.equals("cat8"))
		{
			category = "EmailAddress";
		}
		else if (categoryToSearch.equals("cat9"))
		{
			category = "Organization";
		}
		else if (categoryToSearch.equals("cat10"))
		{
			category = "DepartmentNumber";
		}
		else if (categoryToSearch.equals("cat11"))
		{
			category = "Role";
		}
		else if (categoryToSearch.equals("cat12"))
		{
			category = "SkillDesp";
		}
		else
		{
			category = categoryToSearch;
		}
		
		return category;
	}

	public void searchCourse() {
		// Each call creates a new service from the delegate. The previous list is emptied before
		// being replaced.
		BusinessService bs = (new BusinessDelegate()).create("Courses");
		if (courseList != null) {
			courseList.clear();
			courseList = bs.searchCourse(item, category);
		} else {
			courseList = bs.searchCourse(item, category);
		}
	}
	
	@SuppressWarnings("unused")
	public void searchCourse(
			String query,
			String categoryToSearch,
			Locale locale) {
		SearchRequest sr = new SearchRequest();

		String catalogEntryOid = "";
		String title = "";
		String description = "";
		ArrayList retCourses = new ArrayList();
		
		Calendar oStartDateCal = null;
		Calendar oEndDateCal = null;
		Calendar oStartTimeCal = null;
		long startTimeLong = 0;

		// Only the listed category names set criteria. Any other value sends the SearchRequest
		// with no criteria set.
		if (categoryToSearch.equalsIgnoreCase("any")) {
			SearchRequestCriteria[] eightCriteria = new SearchRequestCriteria[1];
			SearchRequestCriteria oneCriteria = new SearchRequestCriteria(
					0, "ALL", query);
			eightCriteria[0] = oneCriteria;
			sr
					.setCriteria(eightCriteria);
		} else if (categoryToSearch.equalsIgnoreCase("cName")) {
			SearchRequestCriteria[] eightCriteria = new SearchRequestCriteria[2];
			SearchRequestCriteria oneCriteria = new SearchRequestCriteria(
					0, "ALL", query);
			eightCriteria[0] = oneCriteria;
			SearchRequestCriteria oneCriteria1 = new SearchRequestCriteria(
					7,
					"type",
					2);
			eightCriteria[1] = oneCriteria1;
			sr
					.setCriteria(eightCriteria);
		} else if (categoryToSearch.equalsIgnoreCase("cNumber")) {
			SearchRequestCriteria[] eightCriteria = new SearchRequestCriteria[2];
			SearchRequestCriteria oneCriteria = new SearchRequestCriteria(
					0, "ALL", query);
			eightCriteria[0] = oneCriteria;
			SearchRequestCriteria oneCriteria1 = new SearchRequestCriteria(
					7,
					"type",
					2);
			eightCriteria[1] = oneCriteria1;
			sr
					.setCriteria(eightCriteria);
		} else if (categoryToSearch.equalsIgnoreCase("currName")) {
			SearchRequestCriteria[] eightCriteria = new SearchRequestCriteria[2];
			SearchRequestCriteria oneCriteria = new SearchRequestCriteria(
					0, "title", query);
			eightCriteria[0] = oneCriteria;
			SearchRequestCriteria oneCriteria1 = new SearchRequestCriteria(
					6,
					"type",
					0);
			eightCriteria[1] = oneCriteria1;
			sr
					.setCriteria(eightCriteria);
		} else if (categoryToSearch.equalsIgnoreCase("currId")) {
			SearchRequestCriteria[] eightCriteria = new SearchRequestCriteria[2];
			SearchRequestCriteria oneCriteria = new SearchRequestCriteria(
					0, "code", query);
			eightCriteria[0] = oneCriteria;
			SearchRequestCriteria oneCriteria1 = new SearchRequestCriteria(
					6,
					"type",
					0);
			eightCriteria[1] = oneCriteria1;
			sr
					.setCriteria(eightCriteria);
		} else if (categoryToSearch.equalsIgnoreCase("certName")) {
			SearchRequestCriteria[] eightCriteria = new SearchRequestCriteria[2];
			SearchRequestCriteria oneCriteria = new SearchRequestCriteria(
					0, "title", query);
			eightCriteria[0] = oneCriteria;
			SearchRequestCriteria oneCriteria1 = new SearchRequestCriteria(
					6,
					"type",
					1);
			eightCriteria[1] = oneCriteria1;
			sr
					.setCriteria(eightCriteria);
		} else if (categoryToSearch.equalsIgnoreCase("certId")) {
			SearchRequestCriteria[] eightCriteria = new SearchRequestCriteria[2];
			SearchRequestCriteria oneCriteria = new SearchRequestCriteria(
					0, "code", query);
			eightCriteria[0] = oneCriteria;
			SearchRequestCriteria oneCriteria1 = new SearchRequestCriteria(
					6,
					"type",
					1);
			eightCriteria[1] = oneCriteria1;
			sr
					.setCriteria(eightCriteria);
		}
		
		// next do search through CourseCatalog and get the CoureCatalogEntries
		SearchResponse sResponse = null;
		CourseCatalogServiceDelegate courseCatalogService = null;

		courseCatalogService = (CourseCatalogServiceDelegate) CourseCatalogServiceDelegateFactory.INSTANCE
				.create();

		
		try {
			// users holding any of these permissions search the whole
			// catalog, everyone else searches as an instructor
			if (JspService.getInstance().getPermission(
					"Enroll_User,Enroll_Approvals,View_Results,Modify_Results", "true")) {
				sResponse = courseCatalogService.searchCatalog(sr);
			} else {
				sResponse = courseCatalogService.searchCatalogByInstructor(
						sr, locale.toString());
			}
			
			if (sResponse != null) {
				SearchResponseBean[] srb = sResponse.getResults();

				if (srb != null) {
					for (int i = 0; i < srb.length; i++) {
						if (srb[i] != null) {
							// for a given result set the "catalog entry oid"
							catalogEntryOid = srb[i].getCatalogEntryOid();

							// Check the offering oid list to see if
							// an offering exists. If an offering exists, then
							// use that oid for the course entry instead of
							// the catalogEntryOid
							String offOid = srb[i].getOfferingOid();

							// The offering oid is preferred when it is non-empty. A null one
							// throws here, and the Throwable handler below ends the loop, keeping
							// only the courses already added.
							if (offOid.length() != 0) {
								catalogEntryOid = srb[i].getOfferingOid();
							}

							// set the course title
							title = srb[i].getTitle();

							// set the course code
							description = srb[i].getCode();

							/***************************************************
							 * Start Calendar Object Section
							 **************************************************/

							if (srb[i].getStartDate() != null) {
								// Obtaining the tempCal from Java
								Calendar tempCal = Calendar.getInstance();
								
								// Setting the time zone to the configured one
								tempCal.setTimeZone(TimeZone
										.getTimeZone(getTimeZoneID()));
								
								// Copying the calendar based on the Time instead of each date parameters (e.g year, day, month)
								tempCal.setTime(srb[i].getStartDate().getTime());

								// Initializing the new oStartDateCal from LMS to format to the particular locale info
								oStartDateCal = new LearningCalendar(
										tempCal.get(Calendar.YEAR), tempCal
												.get(Calendar.MONTH), tempCal
												.get(Calendar.DAY_OF_MONTH));
								((LearningCalendar) oStartDateCal).setLocale(locale);
								oStartDateCal.setTimeZone(TimeZone
										.getTimeZone(getTimeZoneID()));
							}

							if (srb[i].getEndDate() != null) {
								// Obtaining the tempCal from Java
								Calendar tempCal = Calendar.getInstance();
								
								// Setting the time zone to the configured one
								tempCal.setTimeZone(TimeZone
										.getTimeZone(getTimeZoneID()));
								
								// Copying the calendar based on the Time  instead of each date parameters (e.g year, day, month)
								tempCal.setTime(srb[i].getEndDate().getTime());
								
								// Initializing the new oEndDateCal from LMS to format to the particular locale info
								oEndDateCal = new LearningCalendar(tempCal
										.get(Calendar.YEAR), tempCal
										.get(Calendar.MONTH), tempCal
										.get(Calendar.DAY_OF_MONTH));
								((LearningCalendar) oEndDateCal).setLocale(locale);
								oEndDateCal.setTimeZone(TimeZone
										.getTimeZone(getTimeZoneID()));
							}

							if (srb[i].getStartTime() != null) {
								// set the start time
								oStartTimeCal = new LearningCalendar(srb[i]
										.getStartTime().getTime(),
										getTimeZoneID(),
										true);
								((LearningCalendar) oStartTimeCal).setLocale(locale);
							}

							/***************************************************
							 * End Calendar Object Section
							 **************************************************/
							
							/***************************************************
							 * Start check for null values. If null values exist,
							 * replace them with a "-"
							 **************************************************/

							if (catalogEntryOid == null)
								catalogEntryOid = "-";

							if (title == null)
								title = "-";

							if (description == null)
								description = "-";

							if (oStartDateCal == null)
								oStartDateCal = new LearningCalendar(true);

							if (oEndDateCal == null)
								oEndDateCal = new LearningCalendar(true);

							if (oStartTimeCal == null)
								oStartTimeCal = new LearningCalendar(true);
							
							/***************************************************
							 * End check for null values. If null values exist,
							 * replace them with a "-"
							 **************************************************/

							CourseBean cb = new CourseBean(catalogEntryOid,
									title, description, convertTypeToStr(
											srb[i].getType(), locale),
									convertToLocation(srb[i].getCity(), srb[i]
											.getState(), srb[i].getCountry()),
									oStartDateCal, oEndDateCal);
							cb.setApprovals(srb[i].isHasApprovers());
							cb.setWaitlist(srb[i].isHasWaitList());
							// The raw catalog entry and offering oids are stored as well, because
							// catalogEntryOid may hold either one or "-".
							cb.setMCatalogEntryOid(srb[i].getCatalogEntryOid());
							cb.setMOfferingOid(srb[i].getOfferingOid());
							cb.setStartTime(oStartTimeCal.toString());
							cb.setCourseTypeInt(srb[i].getType());
                            cb.setRequiresManagerApproval(srb[i].isRequiresApproval());
							
                            retCourses.add(cb);
                            
                            // reset the objects to null since a new object will be created
                            // on each pass thru the loop
                            oStartDateCal = null;
                            oEndDateCal = null;
                            oStartTimeCal = null;  
						}
					}
				}
			}
		} catch (LmsSecurityException lmsSecInCS) {
			lmsSecInCS.printStackTrace();
		} catch (LmsServiceException lmsSerExInCS) {
			lmsSerExInCS.printStackTrace();
		} catch (Throwable thrCS) {
			thrCS.printStackTrace();
		}
		courseList = retCourses;
	}
	
	public void advancedCourseSearch(AdvancedCourseSearchBean[] criteria, Locale locale) {
		AdvancedCourseSearchBean[] cs = criteria;
		ArrayList searchCriteria = new ArrayList();
		SearchRequest sr = new SearchRequest();
		ArrayList retCourses = new ArrayList();

		SearchRequestCriteria oneCriteria;
		Calendar tempCal;
		Calendar oStartDateCal = null;
		Calendar oEndDateCal = null;
		Calendar oStartTimeCal = null;

		String category;
		String criterion;
		String searchItem;
		String selectedType;
		String selectedDateCriteria;
		Date date;
		String catalogEntryOid = "";
		String title = "";
		String description = "";

		// build one search criterion for every active row of the form
		for (int i = 0; i < cs.length; i++) {
			AdvancedCourseSearchBean tempBean = cs[i];
			// Inactive rows add nothing. getActive() must not be null for any row, since equals is
			// called on it directly.
			if (tempBean.getActive().equals("true")) {
				category = tempBean.getCategory();
				criterion = tempBean.getCriteria();
				searchItem = tempBean.getSearchItem();
				selectedType = tempBean.getSelectedType();
				selectedDateCriteria = tempBean.getSelectedDateCriteria();
				date = tempBean.getDate();

				// search a regular category
				if (category.equals("cat0") && (searchItem.length() != 0)) {
					if (criterion.equals("crit0")) {
						oneCriteria = new SearchRequestCriteria(
								0,
								"keyword", searchItem);
						searchCriteria.add(oneCriteria);
					} else if (criterion.equals("crit1")) {
						oneCriteria = new SearchRequestCriteria(
								2,
								"keyword", searchItem);
						searchCriteria.add(oneCriteria);
					} else if (criterion.equals("crit2")) {
						oneCriteria = new SearchRequestCriteria(
								3,
								"keyword", searchItem);
						searchCriteria.add(oneCriteria);	
					}
				} else if (category.equals("cat1") && (searchItem.length() != 0)) { // searching through Title
					if (criterion.equals("crit0")) {
						oneCriteria = new SearchRequestCriteria(
								0,
								"title", searchItem);
						searchCriteria.add(oneCriteria);
					} else if (criterion.equals("crit1")) {
						oneCriteria = new SearchRequestCriteria(
								2,
								"title", searchItem);
						searchCriteria.add(oneCriteria);
					} else if (criterion.equals("crit2")) {
						oneCriteria = new SearchRequestCriteria(
								3,
								"title", searchItem);
						searchCriteria.add(oneCriteria);
					}
				} else if (category.equals("cat2") && (searchItem.length() != 0)) { // searching through Code
					if (criterion.equals("crit0")) {
						oneCriteria = new SearchRequestCriteria(
								0,
								"code", searchItem);
						searchCriteria.add(oneCriteria);
					} else if (criterion.equals("crit1")) {
						oneCriteria = new SearchRequestCriteria(
								2,
								"code", searchItem);
						searchCriteria.add(oneCriteria);
					} else if (criterion.equals("crit2")) {
						oneCriteria = new SearchRequestCriteria(
								3,
								"code", searchItem);
						searchCriteria.add(oneCriteria);
					}
				} else if (category.equals("cat3") && (searchItem.length() != 0)) { // searching through City
					if (criterion.equals("crit0")) {
						oneCriteria = new SearchRequestCriteria(
								0,
								"city", searchItem);
						searchCriteria.add(oneCriteria);
					} else if (criterion.equals("crit1")) {
						oneCriteria = new SearchRequestCriteria(
								2,
								"city", searchItem);
						searchCriteria.add(oneCriteria);
					} else if (criterion.equals("crit2")) {
						oneCriteria = new SearchRequestCriteria(
								3,
								"city", searchItem);
						searchCriteria.add(oneCriteria);
					}
				} else if (category.equals("cat4") && (searchItem.length() != 0)) { // searching through State
					if (criterion.equals("crit0")) {
						oneCriteria = new SearchRequestCriteria(
								0,
								"state", searchItem);
						searchCriteria.add(oneCriteria);
					} else if (criterion.equals("crit1")) {
						oneCriteria = new SearchRequestCriteria(
								2,
								"state", searchItem);
						searchCriteria.add(oneCriteria);
					} else if (criterion.equals("crit2")) {
						oneCriteria = new SearchRequestCriteria(
								3,
								"state", searchItem);
						searchCriteria.add(oneCriteria);
					}
				} else if (category.equals("cat5") && (searchItem.length() != 0)) { // searching through Country
					if (criterion.equals("crit0")) {
						oneCriteria = new SearchRequestCriteria(
								0,
								"country", searchItem);
						searchCriteria.add(oneCriteria);
					} else if (criterion.equals("crit1")) {
						oneCriteria = new SearchRequestCriteria(
								2,
								"country", searchItem);
						searchCriteria.add(oneCriteria);
					} else if (criterion.equals("crit2")) {
						oneCriteria = new SearchRequestCriteria(
								3,
								"country", searchItem);
						searchCriteria.add(oneCriteria);	
					}
				} else if (category.equals("cat6") && (searchItem.length() != 0)) { // searching through Description
					if (criterion.equals("crit0")) {
						oneCriteria = new SearchRequestCriteria(
								0,
								"description", searchItem);
						searchCriteria.add(oneCriteria);
					} else if (criterion.equals("crit1")) {
						oneCriteria = new SearchRequestCriteria(
								2,
								"description", searchItem);
						searchCriteria.add(oneCriteria);
					} else if (criterion.equals("crit2")) {
						oneCriteria = new SearchRequestCriteria(
								3,
								"description", searchItem);
						searchCriteria.add(oneCriteria);
					}
				} else if (category.equals("cat7")) {
					if (selectedType.equals("type0")) {
						; // do nothing, any type is already allowed
					} else if (selectedType.equals("type1")) { 
						// construct criteria
						oneCriteria = new SearchRequestCriteria(
								7,
								"type",
								2);
						searchCriteria.add(oneCriteria);
					} else if (selectedType.equals(
							"type2")) {
													
						// construct criteria
						oneCriteria = new SearchRequestCriteria(
								6, 
								"type", 
								0);
						searchCriteria.add(oneCriteria);
						
					} else if (selectedType.equals("type3")){
												
						// construct criteria
						oneCriteria = new SearchRequestCriteria(
								6, 
								"type", 
								1);
						searchCriteria.add(oneCriteria);
					}
				} else if (category.equals("cat8") && (date != null)) { // searching through Start Date
					
					tempCal = Calendar.getInstance();
								
					// Exact-date matching builds the day in GMT, the workspace server zone.
					// Date.getYear() counts from 1900, so a date in 2024 gives 124 and 124 + 1900
					// = 2024. Only year, month and day are set; the hour, minute and second keep
					// the current time's values.
					if (selectedDateCriteria.equals("dateCrit0")) {
						Calendar tmpCal = Calendar.getInstance(TimeZone.getTimeZone(WS_TIMEZONE));
						tmpCal.set(date.getYear() + BASE_DATE_YEAR,
								date.getMonth(), date.getDate());
						
						oneCriteria = new SearchRequestCriteria(
								6, 
								"start_date", 
								tmpCal);
						searchCriteria.add(oneCriteria);
					} else if (selectedDateCriteria.equals("dateCrit1")) {
						// The other date comparisons send the full Date in the default zone, time
						// included.
						tempCal.setTime(date);
						 
						// construct criteria
						oneCriteria = new SearchRequestCriteria(
								5, 
								"start_date", 
								tempCal);
						searchCriteria.add(oneCriteria);
						
					} else if (selectedDateCriteria.equals("dateCrit2")) {
						tempCal.setTime(date);
						
						// construct criteria
						oneCriteria = new SearchRequestCriteria(
								7,
								"start_date",
								tempCal);
						searchCriteria.add(oneCriteria);
						
					}
				} else if (category.equals("cat9") && (date != null)) { // searching through End Date
					tempCal = Calendar.getInstance();
					

					if (selectedDateCriteria.equals("dateCrit0")) {
						Calendar tmpCal = Calendar.getInstance(TimeZone.getTimeZone(WS_TIMEZONE));
						tmpCal.set(date.getYear() + BASE_DATE_YEAR,
								date.getMonth(), date.getDate());
						oneCriteria = new SearchRequestCriteria(
								6,
								"end_date",
								tmpCal);
						searchCriteria.add(oneCriteria);
					} else if (selectedDateCriteria.equals("dateCrit1")) {
						tempCal.setTime(date);
						
						// construct criteria
						oneCriteria = new SearchRequestCriteria(
								5,
								"end_date",
								tempCal);
						searchCriteria.add(oneCriteria);
						
					} else if (selectedDateCriteria.equals("dateCrit2")) {
						tempCal.setTime(date);
						
						// construct criteria
						oneCriteria = new SearchRequestCriteria(
								7,
								"end_date",
								tempCal);
						searchCriteria.add(oneCriteria);
						
					}
				} else if (category.equals("cat10") && (tempBean.getSelectedLanguage().length() != 0)) { // searching through Language
					oneCriteria = new SearchRequestCriteria(
							0,
							"language", tempBean.getSelectedLanguage());
					searchCriteria.add(oneCriteria);
				} else if (category.equals("cat11") && (searchItem.length() != 0)) { // searching through all fields
					// A null criteria value is set first; only a recognized criterion code adds
					// anything to the list.
					oneCriteria = null;
					if (criterion.equals("crit0")) {
						oneCriteria = new SearchRequestCriteria(
								0,
								// Global search
								"ALL", searchItem);	
						searchCriteria.add(oneCriteria);
					} else if (criterion.equals("crit1")) {
						oneCriteria = new SearchRequestCriteria(
								2,
								// Global search
								"ALL", searchItem);
						searchCriteria.add(oneCriteria);
					} else if (criterion.equals("crit2")) {
						oneCriteria = new SearchRequestCriteria(
								3,
								// Global search
								"ALL", searchItem);
						searchCriteria.add(oneCriteria);
					}
				} else { //searching through user editable fields

					String fieldname = tempBean.getCustomFieldName(category);
					String fieldvalue = tempBean.getSelectedCustomText();
						
					// search drop down or check box
					if(tempBean.selectedCFUsesList(category) && fieldvalue.length() != 0) {
							
						oneCriteria = new SearchRequestCriteria(
								0,
								fieldname,
								fieldvalue);
						searchCriteria.add(oneCriteria);	
					} else if( searchItem.length() != 0 ) {
						// search text or text area	
						if (criterion.equals("crit0")) {
							oneCriteria = new SearchRequestCriteria(
									0,
									fieldname,
									searchItem);
							searchCriteria.add(oneCriteria);
						}
						else if (criterion.equals("crit1")) {
							oneCriteria = new SearchRequestCriteria(
									2,
									fieldname,
									searchItem);
							searchCriteria.add(oneCriteria);
						}
						else if (criterion.equals("crit2")) {
							oneCriteria = new SearchRequestCriteria(
									3,
									fieldname,
									searchItem);
							searchCriteria.add(oneCriteria);
						}
					}
				}
			}
		}
		
		//Convert the ArrayList of SearchRequestCriteria to a SearchRequestCriteria[]
		Object[] oRequest = searchCriteria.toArray();
		// The copy gives the service a typed array; toArray with no argument returns an Object[].
		SearchRequestCriteria array[] = new SearchRequestCriteria[oRequest.length];
		for( int i=0; i < oRequest.length; i++){
			array[i] = (SearchRequestCriteria) oRequest[i];
		}
				
		// assign searchCriteria instance to sr (a SearchRequest instance) 
		sr.setCriteria(array);

		CourseCatalogServiceDelegate courseCatalogService = (CourseCatalogServiceDelegate) CourseCatalogServiceDelegateFactory.INSTANCE
				.create();
		
		SearchResponse sResponse = null;
		try {
			// users holding any of these permissions search the whole
			// catalog, everyone else searches as an instructor
			if (JspService.getInstance().getPermission(
					"Enroll_User,Enroll_Approvals,View_Results,Modify_Results", "true")) {
				sResponse = courseCatalogService.searchCatalog(sr);
			} else {
				sResponse = courseCatalogService.searchCatalogByInstructor(sr, locale.toString());
			}

			SearchResponseBean[] srb;
			if (sResponse != null) {
				srb = sResponse.getResults();

				if (srb != null) {
					for (int i = 0; i < srb.length; i++) {
						if (srb[i] != null) {
							// for a given result set the "catalog entry oid"
							catalogEntryOid = srb[i].getCatalogEntryOid();

							// Check to see if the offering oid list is not empty. If it isnot,
							// then put the offering oid for the catalog entry oid
							// into the course list
							String offOid = srb[i].getOfferingOid();
							
							// A non-empty offering oid replaces the catalog entry oid. A null one
							// throws and is handled by the Throwable catch.
							if (offOid.length() != 0) {
								catalogEntryOid = srb[i].getOfferingOid();
							}

							title = srb[i].getTitle();
							description = srb[i].getCode();

							/*******************************************************
							 * Start Calendar Object Section
							 ******************************************************/

							if (srb[i].getStartDate() != null) {
								// Obtaining the tempCal from Java
								tempCal = Calendar.getInstance();
								
								// Setting the time zone to the configured one
								tempCal.setTimeZone(TimeZone
										.getTimeZone(getTimeZoneID()));
								
								// Copying the calendar based on the Time  instead of each date parameters (e.g year, day, month)
								tempCal.setTime(srb[i].getStartDate().getTime());
								
								// Initializing the new oStartDateCal from LMS to format to the particular locale info
								oStartDateCal = new LearningCalendar(tempCal
										.get(Calendar.YEAR), tempCal
										.get(Calendar.MONTH), tempCal
										.get(Calendar.DAY_OF_MONTH));
								((LearningCalendar) oStartDateCal).setLocale(locale);
								oStartDateCal.setTimeZone(TimeZone
										.getTimeZone(getTimeZoneID()));
							}

							if (srb[i].getEndDate() != null) {
								// Obtaining the tempCal from Java
								tempCal = Calendar.getInstance();
								
								// Setting the time zone to the configured one
								tempCal.setTimeZone(TimeZone
										.getTimeZone(getTimeZoneID()));
								
								// Copying the calendar based on the Time  instead of each date parameters (e.g year, day, month)
								tempCal.setTime(srb[i].getEndDate().getTime());
								
								// Initializing the new oEndDateCal from LMS to format to the particular locale info
								oEndDateCal = new LearningCalendar(tempCal
										.get(Calendar.YEAR), tempCal
										.get(Calendar.MONTH), tempCal
										.get(Calendar.DAY_OF_MONTH));
								((LearningCalendar) oEndDateCal).setLocale(locale);
								oEndDateCal.setTimeZone(TimeZone
										.getTimeZone(getTimeZoneID()));
							}

							if (srb[i].getStartTime() != null) {
								// set the start time
								oStartTimeCal = new LearningCalendar(srb[i]
										.getStartTime().getTime(),
										getTimeZoneID(),
										true);
								((LearningCalendar) oStartTimeCal).setLocale(locale);
							}

							/*******************************************************
							 * End Calendar Section
							 ******************************************************/

							/*******************************************************
							 * Start check for null values. If null values exist,
							 * replace them with a "-"
							 ******************************************************/

							if (catalogEntryOid == null)
								catalogEntryOid = "-";

							if (title == null)
								title = "-";

							if (description == null)
								description = "-";

							if (oStartDateCal == null)
								oStartDateCal = new LearningCalendar(true);

							if (oEndDateCal == null)
								oEndDateCal = new LearningCalendar(true);

							if (oStartTimeCal == null)
								oStartTimeCal = new LearningCalendar(true);

							/*******************************************************
							 * End check for null values. If null values exist,
							 * replace them with a "-"
							 ******************************************************/

							CourseBean cb = new CourseBean(catalogEntryOid, title,
									description, convertTypeToStr(srb[i].getType(), locale),convertToLocation(srb[i].getCity(), srb[i].getState(), srb[i]
											.getCountry()), oStartDateCal,
									oEndDateCal);
							cb.setApprovals(srb[i].isHasApprovers());
							cb.setWaitlist(srb[i].isHasWaitList());
							cb.setMCatalogEntryOid(srb[i].getCatalogEntryOid());
							cb.setMOfferingOid(srb[i].getOfferingOid());
							cb.setStartTime(oStartTimeCal.toString());
							cb.setCourseTypeInt(srb[i].getType());
	                        cb.setRequiresManagerApproval(srb[i]
	                                .isRequiresApproval());
						
							retCourses.add(cb);
	                        
	            // The calendars are cleared so the next row's null checks see only that row's
	            // values.
	            oStartDateCal = null;
	            oEndDateCal = null;
	            oStartTimeCal = null;
	            
						}
					}
				}
			}

		} catch (LmsSecurityException ex) {
			ex.printStackTrace();
		} catch (LmsServiceException ex) {
			ex.printStackTrace();
		} catch (Throwable th) {
			th.printStackTrace();
		}

		courseList = retCourses;
	}

	// converts a Calendar month index to its English name
	@SuppressWarnings("unused")
	private String convertMonthStr(int mon) {

		String curMon = "";

		// A value outside the twelve Calendar month constants returns "".
		switch (mon) {
			case Calendar.JANUARY: {
				curMon = "January";
				break;
			}
			case Calendar.FEBRUARY: {
				curMon = "February";
				break;
			}
			case Calendar.MARCH: {
				curMon = "March";
				break;
			}
			case Calendar.APRIL: {
				curMon = "April";
				break;
			}
			case Calendar.MAY: {
				curMon = "May";
				break;
			}
			case Calendar.JUNE: {
				curMon = "June";
				break;
			}
			case Calendar.JULY: {
				curMon = "July";
				break;
			}
			case Calendar.AUGUST: {
				curMon = "August";
				break;
			}
			case Calendar.SEPTEMBER: {
				curMon = "September";
				break;
			}
			case Calendar.OCTOBER: {
				curMon = "October";
				break;
			}
			case Calendar.NOVEMBER: {
				curMon = "November";
				break;
			}
			case Calendar.DECEMBER: {
				curMon = "December";
				break;
			}
		}

		return curMon;
	}

	public int getNumFound() {

		// The users list takes priority over the course list. When both are null, the last stored
		// count is returned, which may be stale or set by setNumFound.
		if(usersList!=null)
		{
			numFound = usersList.size();
		}else if(courseList!=null)
		{
			numFound = courseList.size();
		}

		return numFound;
	}

	public void setNumFound(int numFound) {
		this.numFound = numFound;
	}

	public void searchUsersInCourse(CourseBean cb) {
		BusinessService bs = (new BusinessDelegate()).create("Courses");
		if (usersList != null) {
			usersList.clear();
			usersList = bs.searchUsersInCourse(item, category, cb);
		} else {
			usersList = bs.searchUsersInCourse(item, category, cb);
		}
	}

	public void searchCoursesForUser(UserBean ub) {
		BusinessService bs = (new BusinessDelegate()).create("users");
		if (courseList != null) {
			courseList.clear();
			courseList = bs.searchCoursesForUser(item, category, ub);
		} else {
			courseList = bs.searchCoursesForUser(item, category, ub);
		}
	}
	
	public void searchWaitlistForUsers(UserBean ub) {
		BusinessService bs = (new BusinessDelegate()).create("users");
		
		// The waitlist is loaded on every call for the given user, and clearAll does not reset it.
		waitlistForUsers = bs.searchWaitlistForUsers(ub);
	}
	/**
	 * Lists are cleared as well as dropped, so any reference handed out earlier also becomes
	 * empty. waitlistForUsers and the flags are left untouched.
	 */
	public void clearAll() {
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
	
	/**
	 * Converts the integer form of the course type into the appropriate String
	 * @param type the course type returned by the catalog search
	 * @param locale the locale used to load the resource bundle
	 * @return the localized name of the course type
	 */
	private String convertTypeToStr(int type, Locale locale) {

		String courseType = "";

		// The bundle is looked up on every call. A missing key throws MissingResourceException,
		// which reaches the Throwable handler in the course searches.
		ResourceBundle rb = ResourceBundle.getBundle(RESOURCE_BUNDLE, locale);

		switch (type) {
		case 0:
			courseType = (String) rb.getObject(CURRICULUM);
			break;
		case 1:
			courseType = (String) rb.getObject(CERTIFICATE);
			break;
		case 2:
			courseType = (String) rb.getObject(SELF_PACED);
			break;
		case 3:
			courseType = (String) rb.getObject(PHYSICAL);
			break;
		case 4:
			courseType = (String) rb.getObject(LVC);
			break;
		case 5:
			courseType = (String) rb.getObject(BLENDED);
			break;
		// Unknown type codes are shown as physical.
		default:
			courseType = (String) rb.getObject(PHYSICAL);
			break;
		}

		return courseType;
	}

	/**
	 * Converts the city, state, and country of the course into a single string
	 * which can be displayed
	 * @param city
	 * @param state
	 * @param country
	 * @return the comma separated location
	 */
	private String convertToLocation(String city, String state, String country) {
		// Separators are added in front of state and country, so an empty city with state "TX" and
		// country "US" gives ", TX, US".
		String loc = "";

		if (city != null && city.length() > 0) {
			loc = loc + city;
		}

		if (state != null && state.length() > 0) {
			loc = loc + ", " + state;
		}

		if (country != null && country.length() > 0) {
			loc = loc + ", " + country;
		}

		return loc;
	}

	public boolean isUserSearchLimitReached()
	{
		return userSearchLimitReached;
	}

	public void setUserSearchLimitReached(boolean userSearchLimitReached)
	{
		this.userSearchLimitReached = userSearchLimitReached;
	}

	public boolean isMaxCategoriesUsed()
	{
		return maxCategoriesUsed;
	}

	public void setMaxCategoriesUsed(boolean maxCategoriesUsed)
	{
		this.maxCategoriesUsed = maxCategoriesUsed;
	}
}
