/*
 * Runs user and course-catalog searches for the learning portlet pages and keeps the results in
 * fields that the page reads back. User searches map page category codes to user-search
 * attributes, build a SearchUsersCriteria, and turn each returned User into a UserBean with nulls
 * replaced by empty strings. Course searches split the input into terms and build a list of
 * SearchRequestCriteria, which searchCatalog sends to the catalog delegate before wrapping the
 * surviving entries in CourseBean objects. The portlet session captured by the constructor is read
 * during catalog searches. The no-argument search methods take their input from the item and
 * category fields, so those setters must run first.
 */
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;

public class SearchBean extends LearningPageCodeBase {
    public static final String RESOURCE_BUNDLE = "nls.utilsSearchByCourseResource"; 

    /**
     * Category codes posted by the search pages. Course searches map them to catalog field names
     * in advancedCourseSearch, while user searches remap the same codes to user attributes in
     * getUserCategoryConstant, so one code means different things on the two paths.
     */
    private static final String CATEGORY_ALL = "cat11";
    private static final String CATEGORY_CITY = "cat3";
    private static final String CATEGORY_CODE = "cat2";
    private static final String CATEGORY_COUNTRY = "cat5";
    private static final String CATEGORY_DESCRIPTION = "cat6";
    private static final String CATEGORY_END_DATE = "cat9";
    private static final String CATEGORY_KEYWORD = "cat0";
    public static final String CATEGORY_LANGUAGE = "cat10";
    private static final String CATEGORY_START_DATE = "cat8";
    private static final String CATEGORY_STATE = "cat4";
    private static final String CATEGORY_TITLE = "cat1";
    public static final String CATEGORY_TYPE = "cat7";
    /**
     * Date comparison codes, mapped to catalog modifiers 6, 7 and 5 in advancedCourseSearch. The
     * codes crit1 and crit2 select modifiers 2 and 3 for text categories, and any other value
     * leaves the default of 0.
     */
    private static final String CRITERIA_EQUAL = "dateCrit0";
    private static final String CRITERIA_GREATER_THAN_EQUAL = "dateCrit2";
    private static final String CRITERIA_LESS_THAN_EQUAL = "dateCrit1";
    private static final String CRITERIA_MUST_MATCH = "crit2";
    public static final String CRITERIA_MUST_NOT_CONTAIN = "crit1";
    /**
     * A term is either a run of characters with no whitespace or double quote, or a whole
     * double-quoted phrase with its quotes. For example, java "web services" -x gives three terms:
     * java, "web services" and -x. An unmatched opening quote is skipped, so "abc gives just abc.
     */
    private static final Pattern PATTERN_QUERY_TERM = Pattern.compile("[^\\s\"]+|\"[^\"]*\"");
    /**
     * Compared case-insensitively by both simple searches: searchUser expands it to the
     * first-name, last-name and user-id attributes, and searchCourse searches field ALL.
     */
    private static final String TYPE_ANY = "any";
    /**
     * type1..type3 are the item-type values of the advanced type category; cNumber, certId and
     * currId (and the Name variants below) are simple course-search types that pick both the code
     * or title field and the item type.
     */
    private static final String TYPE_CERTIFICATE = "type3";
    private static final String TYPE_COURSE = "type1";
    private static final String TYPE_CURRICULUM = "type2";
    private static final String TYPE_CODE_COURSE = "cNumber";
    private static final String TYPE_CODE_CERTIFICATE = "certId";
    private static final String TYPE_CODE_CURRICULUM = "currId";
    private static final String TYPE_TITLE_COURSE = "cName";
    private static final String TYPE_TITLE_CERTIFICATE = "certName";
    private static final String TYPE_TITLE_CURRICULUM = "currName";
    private static final String WS_TIMEZONE = "GMT";
    private static final int BASE_DATE_YEAR = 1900;

    /**
     * item and category are the inputs read by the no-argument search methods; the parameterised
     * searches ignore them.
     */
    private String item, category;
    /**
     * Result lists read by the page; each search method replaces the list object, and some also
     * clear the previous list first.
     */
    private ArrayList usersList, courseList, waitlistForUsers;
    /**
     * Set from the user-search result when the result holds a user array; when no array comes back
     * it keeps its previous value.
     */
    private boolean userSearchLimitReached;
    /**
     * Set true by advancedUserSearch when more than three active beans share one category, and
     * reset to false at the start of every other user search path.
     */
    private boolean maxCategoriesUsed;
    /**
     * Set in the constructor and used by searchCatalog to read the portletName attribute.
     */
    private PortletSession portletSession;

    /**
     * Default Constructor
     */
    public SearchBean() {
        // getFacesContext is inherited; the external request is expected to be a portlet render or
        // action request.
        Object request = getFacesContext().getExternalContext().getRequest();

        // For any other request type portletSession stays null, yet searchCatalog dereferences it,
        // so course searches need a bean built during a portlet render or action request.
        if (request instanceof RenderRequest) {
            portletSession = ((RenderRequest) request).getPortletSession();
        } else if (request instanceof ActionRequest) {
            portletSession = ((ActionRequest) request).getPortletSession();
        }
    }

    /**
     * @return Returns the courseList.
     */
    public ArrayList getCourseList() {
        return courseList;
    }

    public void setCourseList(ArrayList courseList) {
        this.courseList = courseList;
    }

    public void setUsersList(ArrayList usersList) {
        this.usersList = usersList;
    }

    /**
     * Cached result count; getNumFound overwrites it from whichever result list is set.
     */
    private int numFound = 0;

    /**
     * @return Returns the category.
     */
    public String getCategory() {
        return category;
    }

    /**
     * @param category The category to set.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * @return Returns the item.
     */
    public String getItem() {
        return item;
    }

    /**
     * @param item The item to set.
     */
    public void setItem(String item) {
        this.item = item;
    }

    /**
     * @return Returns the usersList.
     */
    public ArrayList getUsersList() {
        return usersList;
    }

    public ArrayList getWaitlistForUsers() {
        return waitlistForUsers;
    }

    public void setWaitlistForUsers(ArrayList wlu) {
        this.waitlistForUsers = wlu;
    }

    /**
     * Search by user
     */
    public void searchUser() {
        // Delegates to the business service created for "Users", passing the item and category
        // fields as the query.
        BusinessDelegate bd = new BusinessDelegate();
        BusinessService bs = bd.create("Users");

        // Clearing empties the old list object before the new result replaces it, so any caller
        // still holding the old reference sees it empty.
        if (this.usersList != null) {
            this.usersList.clear();
            this.usersList = bs.search(this.item, this.category);
        } else {
            this.usersList = bs.search(this.item, this.category);
        }
    }

    /**
     * Simple search by the selected user category 
     * @param input The selected item
     * @param cat The selected category
     */
    public void searchUser(String input, String cat) {
    	int nbCats = 0;
    	String[] cats = null;
    	Object[] items = null;
    	
    	// A simple search never hits the category limit, so any flag left by an earlier advanced
    	// search is cleared here.
    	setMaxCategoriesUsed(false);
    	
    	String[] itemArray = new String[] {input};
    	
    	// For "any", the same single-element input array is searched under three attributes;
    	// otherwise the page category is mapped to one attribute, with unknown codes passed
    	// through unchanged.
    	if (cat.equalsIgnoreCase(TYPE_ANY)) {
    		nbCats = 3;
    		cats = new String[] {getUserCategoryConstant("byFirstName"),
    				             getUserCategoryConstant("byLastName"),
    				             getUserCategoryConstant("byUserId")};
    		items = new Object[] {itemArray, itemArray, itemArray};
    	} else {
    		nbCats = 1;
    		cats = new String[] {getUserCategoryConstant(cat)};
    		items = new Object[] {itemArray};
    	}
    	
        // Categories and selected items are parallel arrays: items[k] holds the value array for
        // cats[k].
        SearchUsersCriteria suc = new SearchUsersCriteria();
        suc.setSimpleSearch(true);
        suc.setCategories(cats);
        suc.setSelectedItems(items);

        ArrayList _list = new ArrayList();

        UserSearchServiceDelegate del = (UserSearchServiceDelegate) UserSearchServiceDelegateFactory.INSTANCE.create();

        try {
            // The list is built locally and assigned only at the end, so a failed call leaves
            // usersList as an empty list rather than the previous results.
            UserSearchResult userSearchResult = del.searchUsersByCriteria(suc);

            String ldapId = "";
            String userId = "";
            String fname = "";
            String lname = "";
            String oid = "";
            String email = "";
            String distName = "";

            if (userSearchResult != null) {

                User[] users = userSearchResult.getUsers();

                if (users != null) {
                	// The limit flag is updated only when the result contains a user array; a null
                	// result or a null array leaves the previous flag.
                	if (userSearchResult.isSearchResultLimitExceeded()) {
                		this.setUserSearchLimitReached(true);
                	}
                	else {
                		this.setUserSearchLimitReached(false);
                	}

                	for (int i = 0; i < users.length; i++) {

                        if (users[i] != null) {
                            ldapId = users[i].getLdapId();
                            userId = users[i].getUserId();
                            fname = users[i].getFirstName();
                            lname = users[i].getLastName();
                            oid = users[i].getOid();
                            email = users[i].getEmailAddress();
                            distName = users[i].getDistinguishedName();

                            // ldapId is never null after this step, so the check below always
                            // falls back to the ldapId (possibly "") when the first name is
                            // missing.
                            if (ldapId == null) {
                                ldapId = "";
                            }
                            if (userId == null) {
                                userId = "";
                            }
                            if (ldapId != null && fname == null) {
                                fname = ldapId;
                            }
                            if (fname == null) {
                                fname = "";
                            }
                            if (lname == null) {
                                lname = "";
                            }
                            if (oid == null) {
                                oid = "";
                            }
                            if (email == null) {
                                email = "";
                            }
                            if (distName == null) {
                                distName = "";
                            }
                            // Null entries in the users array are skipped, so the list can be
                            // shorter than the array.
                            _list.add(new UserBean(ldapId, userId, fname, lname, oid, email, oid, distName));
                        }

                    }
                }
            }
        } catch (LmsSecurityException lms) {
            // Both service exceptions are only printed; the method still finishes and publishes
            // whatever was collected, usually an empty list.
            lms.printStackTrace();
        } catch (LmsServiceException svc) {
            svc.printStackTrace();
        }
        
        usersList = _list;
    }
    
    /**
     * Advanced Search for users given the requested categories.
     * At most 3 active search beans may share the same category;
     * otherwise maxCategoriesUsed is set and no search is done.
     * @param advBeans
     */
    public void advancedUserSearch(AdvancedUserSearchBean[] advBeans) {

        ArrayList _list = new ArrayList();
        Hashtable crit = new Hashtable();
        ArrayList itemList = null;
        AdvancedUserSearchBean bean = null;
        String cat = null;
        String item = null;
        // sameCats holds the count for the last active bean checked; the test at the top of the
        // next iteration acts on a count that went over three.
        int sameCats = 1;

        // Validate that no more than 3 active beans share the same category
        for (int i=0; i<advBeans.length; i++) {
            // Example: four active beans all with cat0. At i=0 the inner loop counts j=1,2,3 to
            // reach 4 and breaks; at i=1 this test fires and the method returns with usersList and
            // the limit flag unchanged. With three such beans the count peaks at 3 and the search
            // goes ahead.
            if (sameCats > 3) {
                setMaxCategoriesUsed(true);
                return;
            }
            String activeI = advBeans[i].getActive();
            // Only beans whose active value is exactly "true" are counted, and each active bean is
            // compared only with the active beans after it.
            if (activeI != null && activeI.equals("true")) {
                sameCats = 1;
                for (int j=i+1; j<advBeans.length; j++) {
                    String activeJ = advBeans[j].getActive();
                    if (activeJ != null && activeJ.equals("true")) {
                        if (advBeans[i].getCategory().equals(advBeans[j].getCategory())) {
                            sameCats++;
                            if (sameCats > 3)
                                break;
                        }
                    }
                }
            }
        }

        // Validation passed, so any earlier limit flag is cleared before searching.
        setMaxCategoriesUsed(false);
        // Proceed with the search
        for (int i=0; i < advBeans.length; i++) {
            bean = advBeans[i];
            // The local item shadows the field of the same name; the item field is not read or
            // changed here.
            cat = getUserCategoryConstant(bean.getCategory());
            item = bean.getSelectedItem();
            // Beans with a non-empty selected item are grouped by mapped attribute. For example,
            // cat0 "Ann", cat0 "Bob" and cat2 "u1" give FirstName with [Ann, Bob] and UserId with
            // [u1].
            if (item != null && !"".equals(item)) {
                if ((itemList = (ArrayList) crit.get(cat)) == null) {
                    itemList = new ArrayList();
                    crit.put(cat, itemList);
                }
                itemList.add(item);
            }
        }

        // cats and items stay aligned because keySet and values walk the same unmodified Hashtable
        // in the same order.
        String[] cats = (String[]) crit.keySet().toArray(new String[crit.size()]);
        Object[] items = new Object[crit.size()];

        int j = 0;
        for (Iterator it = crit.values().iterator(); it.hasNext();) {
            itemList = (ArrayList)it.next();
            items[j] = itemList.toArray(new String[itemList.size()]);
            j++;
        }

        SearchUsersCriteria suc = new SearchUsersCriteria();
        // Marks the request as an advanced search with possibly several values per attribute,
        // unlike the single-value simple search.
        suc.setSimpleSearch(false);
        suc.setCategories(cats);
        suc.setSelectedItems(items);

        UserSearchServiceDelegate del = (UserSearchServiceDelegate) UserSearchServiceDelegateFactory.INSTANCE.create();

        try {
            UserSearchResult userSearchResult = del.searchUsersByCriteria(suc);

            String ldapId = "";
            String userId = "";
            String fname = "";
            String lname = "";
            String oid = "";
            String email = "";
            String distName = "";

            if (userSearchResult != null) {

                User[] users = userSearchResult.getUsers();

                if (users != null) {
                	if (userSearchResult.isSearchResultLimitExceeded()) {
                		this.setUserSearchLimitReached(true);
                	}
                	else {
                		this.setUserSearchLimitReached(false);
                	}

                	for (int i = 0; i < users.length; i++) {

                        if (users[i] != null) {
                            ldapId = users[i].getLdapId();
                            userId = users[i].getUserId();
                            fname = users[i].getFirstName();
                            lname = users[i].getLastName();
                            oid = users[i].getOid();
                            email = users[i].getEmailAddress();
                            distName = users[i].getDistinguishedName();

                            if (ldapId == null) {
                                ldapId = "";
                            }
                            if (userId == null) {
                                userId = "";
                            }
                            // Same null-to-empty normalisation as in searchUser: ldapId is already
                            // non-null here, so a missing first name becomes the ldapId.
                            if (ldapId != null && fname == null) {
                                fname = ldapId;
                            }
                            if (fname == null) {
                                fname = "";
                            }
                            if (lname == null) {
                                lname = "";
                            }
                            if (oid == null) {
                                oid = "";
                            }
                            if (email == null) {
                                email = "";
                            }
                            if (distName == null) {
                                distName = "";
                            }
                            _list.add(new UserBean(ldapId, userId, fname, lname, oid, email, oid, distName));
                        }

                    }
                }
            }
        } catch (LmsSecurityException lms) {
            lms.printStackTrace();
        } catch (LmsServiceException svc) {
            svc.printStackTrace();
        }

        // Replaces the previous list even when the search failed, leaving an empty list in that
        // case.
        usersList = _list;

    }
    
    /**
     * Helper for user searches.
     * User categories on the jsp that start with "cat" do not line up 
     * with those categories in LMS.jar.  So these conversions must be made.
     * @param cat
     * @return String representing LMS.jar category equivalent
     */
    private String getUserCategoryConstant(String cat) {
    	String catConst = null;

    	// Matching is exact for the cat codes but case-insensitive for the byFirstName, byLastName
    	// and byUserId names used by searchUser; for example cat5 becomes State and BYUSERID
    	// becomes UserId.
    	if (cat.equals(CATEGORY_KEYWORD) || cat.equalsIgnoreCase("byFirstName"))
    		catConst = "FirstName";
    	else if (cat.equals(CATEGORY_TITLE) || cat.equalsIgnoreCase("byLastName"))
    		catConst = "LastName";
    	else if (cat.equals(CATEGORY_CODE) || cat.equalsIgnoreCase("byUserId"))
    		catConst = "UserId";
    	else if (cat.equals(CATEGORY_CITY))
    		catConst = "CommonName";
    	else if (cat.equals(CATEGORY_STATE))
    		catConst = "City";
    	else if (cat.equals(CATEGORY_COUNTRY))
    		catConst = "State";
    	else if (cat.equals(CATEGORY_DESCRIPTION))
    		catConst = "Country";
    	else if (cat.equals(CATEGORY_TYPE))
    		catConst = "PhoneNumber";
    	else if (cat.equals(CATEGORY_START_DATE))
    		catConst = "EmailAddress";
    	else if (cat.equals(CATEGORY_END_DATE))
    		catConst = "Organization";
    	else if (cat.equals(CATEGORY_LANGUAGE))
    		catConst = "DepartmentNumber";
    	else if (cat.equals(CATEGORY_ALL))
    		catConst = "Role";
    	else if (cat.equals("cat12"))
    		catConst = "SkillDesp";
    	else
    		catConst = cat; // Any other category is passed through unchanged
    	
    	// Never null for a non-null input, because unmatched codes fall through unchanged; a null
    	// cat throws on the first equals call.
    	return catConst;
    }
    
    /**
     * Search by course
     */
    public void searchCourse() {
        BusinessDelegate bd = new BusinessDelegate();
        BusinessService bs = bd.create("Courses");

        // Same replace-and-clear pattern as searchUser, using the business service created for
        // "Courses".
        if (this.courseList != null) {
            this.courseList.clear();
            this.courseList = bs.searchCourse(this.item, this.category);
        } else {
            this.courseList = bs.searchCourse(this.item, this.category);
        }
    }

    /**
     * Adds the SearchRequestCriteria elements for the specified input string and modifer.
     *
     * @param collection  the collection of SearchRequestCriteria s
     * @param modifier    the modifier constant (@ref SearchRequestCriteria)
     * @param field       the field name
     * @param input       the user input string
     */
    private static void addSearchCriteria(List collection, int modifier, String field, String input) {
        // A null input adds nothing; an input made only of whitespace adds nothing either, because
        // the pattern finds no term.
        if (input != null) {
            // Every term gets the same modifier and field, so a multi-word input becomes several
            // criteria in input order.
            Matcher matcher = PATTERN_QUERY_TERM.matcher(input);
            // Each term (or quoted phrase) becomes a separate criterion.
            while (matcher.find()) {
                String term = matcher.group();
                SearchRequestCriteria criterion = new SearchRequestCriteria(modifier, field, term);
                collection.add(criterion);
            }
        }
    }

    /**
     * Simple search by the selected course category 
     * @param input The selected item
     * @param type The selected category
     * @param locale
     */
    public void searchCourse(String input, String type, Locale locale) {
        // Creating the search criteria.
        List criteria = new ArrayList(4);
        if (type != null) {
            // An unknown or null type leaves the criteria list empty, and an empty SearchRequest
            // is still sent to the catalog.
            if (type.equalsIgnoreCase(TYPE_ANY)) {
                addSearchCriteria(criteria, 0, "ALL", input);
            } else if (type.equalsIgnoreCase(TYPE_CODE_COURSE)) {
                addSearchCriteria(criteria, 0, "code", input);
                // Apart from "any", each type adds a type criterion with modifier 9 after the
                // input terms, so a search on the cNumber type matches course codes only.
                SearchRequestCriteria criterion = new SearchRequestCriteria(9,
                                                                            "type",
                                                                            "course");
                criteria.add(criterion);
            } else if (type.equalsIgnoreCase(TYPE_TITLE_COURSE)) {
                addSearchCriteria(criteria, 0, "title", input);
                SearchRequestCriteria criterion = new SearchRequestCriteria(9,
                                                                            "type",
                                                                            "course");
                criteria.add(criterion);
            } else if (type.equalsIgnoreCase(TYPE_CODE_CERTIFICATE)) {
                addSearchCriteria(criteria, 0, "code", input);
                SearchRequestCriteria criterion = new SearchRequestCriteria(9,
                                                                            "type",
                                                                            "certificate");
                criteria.add(criterion);
            } else if (type.equalsIgnoreCase(TYPE_TITLE_CERTIFICATE)) {
                addSearchCriteria(criteria, 0, "title", input);
                SearchRequestCriteria criterion = new SearchRequestCriteria(9,
                                                                            "type",
                                                                            "certificate");
                criteria.add(criterion);
            } else if (type.equalsIgnoreCase(TYPE_CODE_CURRICULUM)) {
                addSearchCriteria(criteria, 0, "code", input);
                SearchRequestCriteria criterion = new SearchRequestCriteria(9,
                                                                            "type",
                                                                            "curriculum");
                criteria.add(criterion);
            } else if (type.equalsIgnoreCase(TYPE_TITLE_CURRICULUM)) {
                addSearchCriteria(criteria, 0, "title", input);
                SearchRequestCriteria criterion = new SearchRequestCriteria(9,
                                                                            "type",
                                                                            "curriculum");
                criteria.add(criterion);
            }
        }

        // Build search request.
        SearchRequestCriteria[] array = new SearchRequestCriteria[criteria.size()];
        // toArray fills the presized array in list order, so criteria reach the request in the
        // order they were added.
        SearchRequestCriteria[] searchRequestCriteria = (SearchRequestCriteria[]) criteria.toArray(array);
        SearchRequest searchRequest = new SearchRequest(searchRequestCriteria);

        // Replaces courseList outright; unlike searchCourse() the old list is not cleared.
        courseList = searchCatalog(searchRequest, locale);
    }

    /**
     * Search the catalog using an LMS search request.
     *
     * @param request  the search request
     * @param locale
     *
     * @return the list of CourseBean objects found; empty if none
     */
    private ArrayList searchCatalog(SearchRequest request, Locale locale) {
        ArrayList retVal = new ArrayList();
        CourseCatalogServiceDelegate delegate = (CourseCatalogServiceDelegate) CourseCatalogServiceDelegateFactory.INSTANCE.create();

        // Search the catalog.
        String siapiQuery = request.toString();

        // getLanguage and canManageTaughtCoursesOnly are inherited and set the query language and
        // the instructor filter flag sent to the delegate.
        String language = getLanguage();
        boolean enableInstructorFilter = canManageTaughtCoursesOnly();

        // The session attribute decides whether unavailable entries are kept; it must be present,
        // because equals is called on it directly.
        String portletName = (String) portletSession.getAttribute("portletName");
        boolean searchUnAvailable = false;

        if (portletName.equals("resultsAndCourses")) {
            searchUnAvailable = true;
        }

        try {
            // The query string is the SearchRequest's toString form.
            SearchCatalogEntry[] response = delegate.searchOfferingCatalog(siapiQuery, language, enableInstructorFilter,false, true);

            if (response != null) {
                for (int i = 0; i < response.length; i++) {
                    SearchCatalogEntry catalogEntry = response[i];

                    // Null entries are skipped, and unavailable entries are kept only on the
                    // resultsAndCourses portlet.
                    if ((catalogEntry != null) && (catalogEntry.isAvailable() || searchUnAvailable)) {
                        int type = catalogEntry.getType();

                        String oid = catalogEntry.getOfferingOid();
                        // The offering oid is used when present. Otherwise entries of type 3, 4 or
                        // 5 are dropped, and every other type falls back to its catalog entry oid.
                        if (oid == null) {
                            boolean isSchedulable = ((type == 5) ||
                                    (type == 3) ||
                                    (type == 4));
                            if (!isSchedulable) {
                                oid = catalogEntry.getCatalogEntryOid();
                            }
                        }

                        if (oid != null) {
                            String title = catalogEntry.getTitle();
                            String code = catalogEntry.getCode();
                            Date startDate = catalogEntry.getStartDate();
                            String catalogEntryOid = catalogEntry.getCatalogEntryOid();
                            String offeringOid = catalogEntry.getOfferingOid();
                            boolean waitlistAvailable = catalogEntry.isWaitlistAvailable();
                            String city = catalogEntry.getCity();
                            int enrollmentCount = catalogEntry.getEnrollmentCount();
                            int enrollmentMaximum = catalogEntry.getEnrollmentMaximum();

                            int courseType = catalogEntry.getType();

                            CourseBean courseBean = new CourseBean(oid, title, code, startDate, city, enrollmentCount, enrollmentMaximum, catalogEntryOid, offeringOid, waitlistAvailable);

                            courseBean.setCourseTypeInt(courseType);

                            // The integer type is turned into a string and passed with the locale
                            // to the inherited convertTypeToStr to get the display text.
                            courseBean.setMCourseType(convertTypeToStr(courseType + "", locale));

                            retVal.add(courseBean);
                        }
                    }
                }
            }
        } catch (LmsSecurityException e) {
            e.printStackTrace();
        } catch (LmsServiceException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            // Every failure, including runtime errors inside the loop, is only printed; the
            // entries gathered before it are still returned.
            t.printStackTrace();
        }

        return retVal;
    }

    /**
     * Advanced Search for courses given the requested categories
     * @param searchBeans
     * @param locale
     */
    public void advancedCourseSearch(AdvancedCourseSearchBean[] searchBeans, Locale locale) {

        // Maintain the order of the search criteria from the jsp.
        List criteria = new ArrayList(4);

        // A null array sends an empty request to the catalog, just as an empty array does.
        if (searchBeans != null) {

            for (int loopIndex = 0; loopIndex < searchBeans.length; ++loopIndex) {

                AdvancedCourseSearchBean searchBean = searchBeans[loopIndex];

                String active = searchBean.getActive();

                // Boolean.TRUE.toString() is "true", so only beans marked exactly "true"
                // contribute.
                if (active != null && active.equals(Boolean.TRUE.toString())) {

                    String category = searchBean.getCategory();

                    if (category != null && category.length() > 0) {

                        // -1 means no usable criterion; the final check skips any bean that still
                        // has it, such as a date bean with an unknown comparison code.
                        int modifier = -1;
                        String field = null;
                        // booleans and strings use a string, dates use a Calendar.  Leave unassigned.
                        Object value = null;

                        // Determine the needed info about the category that was specified in the search

                        if (category.equals(CATEGORY_START_DATE) || category.equals(CATEGORY_END_DATE)) {

                            // Beans with no date are skipped because value stays null.
                            Date date = searchBean.getDate();

                            if (date != null) {

                                String dateCriteria = searchBean.getSelectedDateCriteria();

                                // A dateCriteria value that matches none of the three codes leaves
                                // modifier at -1, and the bean is dropped.
                                if (dateCriteria.equals(CRITERIA_EQUAL)) {
                                    modifier = 6;
                                } else if (dateCriteria.equals(CRITERIA_GREATER_THAN_EQUAL)) {
                                    modifier = 7;
                                } else if (dateCriteria.equals(CRITERIA_LESS_THAN_EQUAL)) {
                                    modifier = 5;
                                }

                                if (category.equals(CATEGORY_START_DATE)) {
                                    field = "start_date";
                                } else if (category.equals(CATEGORY_END_DATE)) {
                                    field = "end_date";
                                }

                                // The date is wrapped in a Calendar in the default time zone, and
                                // the later Calendar check routes it away from term splitting.
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(date);
                                value = calendar;
                            }
                        } else if (category.equals(CATEGORY_TYPE)) {

                            // An empty type skips the bean; a type other than type1..type3 sets
                            // the modifier and field but leaves value null, so it is skipped too.
                            String type = searchBean.getSelectedType();

                            if (type != null && type.length() > 0) {

                                modifier = 9;

                                field = "type";

                                if (type.equals(TYPE_COURSE)) {
                                    value = "course";
                                } else if (type.equals(TYPE_CERTIFICATE)) {
                                    value = "certificate";
                                } else if (type.equals(TYPE_CURRICULUM)) {
                                    value = "curriculum";
                                }
                            }
                        } else if (category.equals(CATEGORY_LANGUAGE)) {

                            // The language string is sent as given and then split into terms like
                            // any other text value.
                            String language = searchBean.getSelectedLanguage();

                            if (language != null && language.length() > 0) {

                                modifier = 0;

                                field = "language";
                                value = language;
                            }
                        } else {

                            // All of these types of categories use a keyword or defined modifier with a string.

                            modifier = 0;

                            // Grab the selected criteria.
                            String selectedCriteria = searchBean.getCriteria();

                            // An empty or unknown criteria code keeps the default modifier 0.
                            if (selectedCriteria != null && selectedCriteria.length() > 0) {

                                if (selectedCriteria.equals(CRITERIA_MUST_MATCH)) {
                                    modifier = 3;
                                } else if (selectedCriteria.equals(CRITERIA_MUST_NOT_CONTAIN)) {
                                    modifier = 2;
                                }
                            }

                            // Every branch below (except the custom-attribute one) uses this raw
                            // search item, which the final check requires to be non-null.
                            value = searchBean.getSearchItem();

                            if (category.equals(CATEGORY_KEYWORD)) {

                                field = "keyword";

                            } else if (category.equals(CATEGORY_TITLE)) {

                                field = "title";

                            } else if (category.equals(CATEGORY_CODE)) {

                                field = "code";

                            } else if (category.equals(CATEGORY_CITY)) {

                                field = "city";

                            } else if (category.equals(CATEGORY_STATE)) {

                                field = "state";

                            } else if (category.equals(CATEGORY_COUNTRY)) {

                                field = "country";

                            } else if (category.equals(CATEGORY_DESCRIPTION)) {

                                field = "description";

                            } else if (category.equals(CATEGORY_ALL)) {

                                field = "ALL";

                            } else { // Custom attribute.  These don't have defined constants.

                                // Any category code not listed above is treated as a custom
                                // attribute whose field name comes from the bean.
                                field = searchBean.getCustomFieldName(category);

                                // Lowercased with the inherited getLocale(), not the locale
                                // parameter.
                                field = field.toLowerCase(getLocale());

                                String customField = searchBean.getSearchItem();

                                // List-based custom attributes always use modifier 0, overriding
                                // the criteria selection, and take the chosen list text.
                                if (searchBean.selectedCFUsesList(category)) {

                                    modifier = 0;

                                    customField = searchBean.getSelectedCustomText();

                                    // With nothing chosen from the list, the attribute's default
                                    // value is used instead.
                                    if (customField == null || customField.length() < 1) {
                                        customField = searchBean.getDefaultCustomFieldValue(field);
                                    }
                                }

                                // Values longer than one character, and any value under modifier
                                // 3, pass through as typed. Example: "A" becomes "A" in quotes, so
                                // the term pattern keeps it as one quoted term, and an empty value
                                // becomes a pair of quotes.
                                if (customField.length() > 1 || modifier == 3) {

                                    value = customField;
                                } else {
                                    // Single-character custom attribute values are wrapped in double quotes.
                                    value = new StringBuffer().append('"').append(customField).append('"').toString();
                                }

                            }
                        }

                        // The category had a defined field name, a modifier, and a non null valued object
                        if (modifier != -1 && field != null && field.length() > 0 && value != null) {
                            // Calendar values become a single criterion; strings are split into
                            // terms so each word or quoted phrase is its own criterion.
                            if (value instanceof Calendar) {

                                Calendar calendar = (Calendar) value;

                                // An equals match (6) becomes two bounds: modifier 7 (the value
                                // used for greater-or-equal) at the chosen day D, and modifier 4
                                // at day D+1.
                                if (modifier == 6) {

                                    // The clone gives the first bound its own object, so the
                                    // next-day change below does not move it.
                                    SearchRequestCriteria criterion = new SearchRequestCriteria(7,
                                                                                                field, ((Calendar) calendar.clone()));

                                    criteria.add(criterion);
                                    calendar.add(Calendar.DATE, 1); // Set calendar for the next day.

                                    criterion = new SearchRequestCriteria(4, field, calendar);

                                    criteria.add(criterion);
                                } else {

                                    SearchRequestCriteria criterion = new SearchRequestCriteria(modifier, field, calendar);

                                    criteria.add(criterion);
                                }
                            } else {

                                // Non-Calendar values are always Strings here, because every
                                // branch assigns either a String or a Calendar.
                                String string = (String) value;

                                // Empty strings add no criterion; the bean is ignored.
                                if (string.length() > 0) {
                                    addSearchCriteria(criteria, modifier, field, string);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Build search request.
        SearchRequestCriteria[] array = new SearchRequestCriteria[criteria.size()];
        // Criteria keep the order of the active beans on the page, with date equals adding two
        // entries in a row.
        SearchRequestCriteria[] searchRequestCriteria = (SearchRequestCriteria[]) criteria.toArray(array);
        SearchRequest searchRequest = new SearchRequest(searchRequestCriteria);

        // The catalog call and its filtering are shared with searchCourse.
        courseList = searchCatalog(searchRequest, locale);
    }

    /**
     * @return Returns the numFound.
     */
    public int getNumFound() {
        // usersList takes priority when both lists are set; when both are null the last stored or
        // set value is returned, initially 0.
        if(usersList != null) numFound = usersList.size();
        else if(courseList != null) numFound = courseList.size();
     
        return numFound;
    }

    /**
     * @param numFound The numFound to set.
     */
    public void setNumFound(int numFound) {
        this.numFound = numFound;
    }

    /**
     * Search for users within a particular course
     */
    public void searchUsersInCourse(CourseBean course) {
        BusinessDelegate bd = new BusinessDelegate();
        BusinessService bs = bd.create("Courses");

        // Same replace-and-clear pattern, passing the course so the service can limit the search
        // to its users.
        if (this.usersList != null) {
            this.usersList.clear();
            this.usersList = bs.searchUsersInCourse(this.item, this.category, course);
        } else {
            this.usersList = bs.searchUsersInCourse(this.item, this.category, course);
        }
    }

    /**
     * Search for the courses of a user
     * 
     * @param user
     */
    public void searchCoursesForUser(UserBean user) {
        BusinessDelegate bd = new BusinessDelegate();
        BusinessService bs = bd.create("users");

        // The service is created for lowercase "users", unlike the "Users" used by searchUser.
        if (this.courseList != null) {
            this.courseList.clear();
            this.courseList = bs.searchCoursesForUser(this.item, this.category, user);
        } else {
            this.courseList = bs.searchCoursesForUser(this.item, this.category, user);
        }
    }

    /**
     * Get all waitlist of a user
     * @param user
     */
    public void searchWaitlistForUsers(UserBean user) {
        BusinessDelegate bd = new BusinessDelegate();
        BusinessService bs = bd.create("users");

        // Fetched only once: later calls, even with a different user, keep the first list until
        // setWaitlistForUsers(null); clearAll does not reset it.
        if (this.waitlistForUsers == null) {
            this.waitlistForUsers = bs.searchWaitlistForUsers(user);
        }
    }

    /**
     * Clear all data structures
     *
     */
    public void clearAll() {
        // Resets search input and both result lists so getNumFound falls back to its stored value;
        // waitlistForUsers and the flags are left as they are.
        this.item = null;
        this.category = null;
        // Clearing before dropping the reference also empties the list for any caller still
        // holding it.
        if (this.usersList != null) {
            this.usersList.clear();
            this.usersList = null;
        }
        if (this.courseList != null) {
            this.courseList.clear();
            this.courseList = null;
        }
    }
    
    
    /**
     * True when the last user search that returned a user array reported that its result limit was
     * exceeded.
     */
    public boolean isUserSearchLimitReached() {
		return userSearchLimitReached;
	}

	/**
	 * Set by both user search paths from the search result.
	 */
	public void setUserSearchLimitReached(boolean userSearchLimitReached) {
		this.userSearchLimitReached = userSearchLimitReached;
	}

	/**
	 * True only after advancedUserSearch refused a search; the page reads it to explain why no
	 * results were returned.
	 */
	public boolean isMaxCategoriesUsed() {
		return maxCategoriesUsed;
	}

	public void setMaxCategoriesUsed(boolean maxCategoriesUsed) {
		this.maxCategoriesUsed = maxCategoriesUsed;
	}
}
