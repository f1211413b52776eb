package com.ibm.learning.Utils;

/**
 * Class containing constants which are used to populate the backing bean values
 * on faces-config.xml.
 *
 */
public class BackingBeanConstants {
    
	/**
	 * Private constructor for class to simulate private for all intents and purposes
	 */
	private BackingBeanConstants () {}
	
	/**
	 * A statement defining the backing bean for a user for jsf.
	 */
   public static final String USER = "#{user}";

   /**
    * A statement defining the backing bean for a course for jsf.
    */
   public static final String COURSE = "#{course}";

   /**
    * A statement defining the backing bean for search for jsf.
    */
    public static final String SEARCH = "#{search}";

    /**
     * A statement defining the backing bean for a list of users for jsf.
     */
    public static final String USERS = "#{users}";
    
    /**
     * A statement defining the backing bean for a list of courses for jsf.
     */
    public static final String COURSES = "#{courses}";
    
    /**
     * A statement defining the course handler
     */
    public static final String COURSE_HANDLER = "#{courseHandler}";
    
    /**
     * A statement defining the results course handler
     */
    public static final String RESULTS_COURSE_HANDLER = "#{resultsCourseHandler}";
    
    /**
     * A statement defining the enrolled course handler
     */
    public static final String ENR_COURSE_HANDLER = "#{enrCourseHandler}";
    
    /**
     * A statement defining the Course Recommendations user handler
     */
    public static final String CR_USER_HANDLER = "#{crUserHandler}";
    
    /**
     * A statement defining the user handler
     */
    public static final String USER_HANDLER = "#{userHandler}";
    
    /**
     * A statement defining the recently enrolled course hander.
     */
    public static final String RECENT = "#{recent}";
    
    /**
     * A statement defining the search by user class.
     */
    public static final String SEARCH_BY_USER = "#{pc_SearchByUser}";
    
    /**
     * A statement defining the search by course class.
     */
    public static final String SEARCH_BY_COURSE = "#{pc_SearchByCourse}";
    
    /**
     * A statement defining the roster user handler
     */
    public static final String ROSTER_USER_HANDLER = "#{rosterUserHandler}";
    
    /**
     * A statement defining the approvals handler in the most simpleist terms.
     */
    public static final String APPROVALS_HANDLER = "#{approvalsHandler}";
    
    /**
     * A statement defining the waitlist handler.
     */
    public static final String WAITLIST_HANDLER = "#{waitlistHandler}";
    
    /**
     * A statement defining the offerings handler in the most simpleist terms.
     */
    public static final String OFFERINGS_HANDLER = "#{offeringsHandler}";
    
    /**
     * A statement defining the invitations handler in the most simpleist terms.
     */
    public static final String INVITATIONS_HANDLER = "#{invitesHandler}";
    
    /**
     * A statement defining the handler for user whom did not show for enrolled couress.
     */
    public static final String NO_SHOW_USER_HANDLER = "#{noShowUserHandler}";
    
    /**
     * A statement defining the add no show users handler.
     */
    public static final String ADD_NO_SHOW_USER_HANDLER = "#{addNoShowUserHandler}";
    
    /**
     * A statement defining the trail
     */
    public static final String TRAIL = "#{trail}";
    
    /**
     * A statement defining the breadcrumb helper class
     */
    public static final String BC_HELPER = "#{bcHelper}";
    
    /**
     * A statement defining the edit results backing bean
     */
    public static final String EDIT_RESULTS = "#{pc_EditResults}";
    
    /**
     * List box size
     */
    public static final int LISTBOX_SIZE = 23;
    
    /**
     * Name of the hidden namespace field
     */
    public static final String HIDDEN_NAMESPACE = "hiddenNamespace";
    
    /**
     * Input field size
     */
    public static final int INPUT_SIZE = 50;
    
    /**
     * Number of rows displayed on a page
     */
    public static final int NO_OF_ROWS = 10;
    
    /**
     * Row index of the first row on the page
     */
    public static final int FIRST_ROW_INDEX = 0;
    
    
    
    /**
     * String used to delimit string in order to build URL.
     */
    public static final String AMP_DELIMITER = "&";
    
    /**
     * String used to delimit string in order to build URL.
     */
    public static final String COMMA_DELIMITER = ",";
    
    /**
     * A constant to store the name of the hidden field to carry the oids of the selected users
     * and courses
     */
    public static final String HIDDEN_OBJECTS = "hiddenMultiple";
    
    /**
     * A constant to store the name of the hidden field carrying the selected objects
     */
    public static final String HIDDEN_COURSEOBJECTS = "hiddenObjects";
    
    
  
    
    //Constants for property file looks
    /**
     * Property look associated with the success by user panel
     */
    public static final String SUCCESS_USER = "successByUser";
    /**
     * Property look associated with the success by course panel
     */
    public static final String SUCCESS_COURSE = "successByCourse";
	
	
    /**
     * String to get the node bean when putting and retrieving from the hash map
     */
    public static final String GETNODEBEAN = "_nodeBean";
    /**
     * String to get the started user search when putting and retrieving from the hash map
     */
    public static final String STARTED_USER_SEARCH = "_hasStartedUserSearch";
    
    /**
     * String to get the started course search when putting and retrieving from the hash map
     */
    public static final String STARTED_COURSE_SEARCH = "_hasStartedCourseSearch";
    
    /**
     * A statement defining the selected courses
     */
    public static final String SELECTED_COURSES = "_selectedCourses";
    
    /**
     * A statement defining the modify results object.
     */
    public static final String MODIFY_RESULTS = "#{pc_ModifyResults}";
    
    /**
     * A statement defining the selected users for enrollment
     */
    public static final String SELECTED_USERS = "_selectedUsers";
    
    /**
     * A statement defining the flag to check for single course many users enrollment
     */
    public static final String ONE_COURSE_MANY_USERS = "_oneCourseManyUsers";
    
    /**
     * A statement defining the success course list
     */
    public static final String SUCCESS_COURSE_LIST = "_successCourseList";
    
    /**
     * A statement defining the waitlist list of success results by course
     */
    public static final String SUCCESS_COURSE_WAITLIST_LIST = "_successCourseWaitlistList";
    
    /**
     * A statement defining the success course list that requires no messages
     */
	public static final String SUCCESS_COURSE_DO_NOTHING_LIST = "_successCourseDoNothingList";
	
	/**
	 * A statement defining the do nothing success user list
	 */
	public static final String SUCCESS_USER_DO_NOTHING_LIST = "_successUserDoNothingList";
	
	/**
	 * A statement defining the waitlisted success user list
	 */
	public static final String SUCCESS_USER_WAITLIST_LIST = "_successUserWaitlistList";
	
	/**
	 * A statement defining the success users list.
	 */
	public static final String SUCCESS_USERS_LIST = "_successUsersList";
    
    //Collection Filter
    //============================================
    /**
	 * Filter Criteria value binding
	 */
	public static final String FILTER_CRITERIA = "#{pc_FilterCriteria}";
	
	/**
	 * Filter Criteria value binding
	 */
	public static final String FILTER_CRITERIA2 = "#{pc_FilterCriteria2}";
	/**
	 * Filter Criteria value binding
	 */
	public static final String FILTER_CRITERIA3 = "#{pc_FilterCriteria3}";
	/**
	 * Filter Criteria value binding
	 */
	public static final String FILTER_CRITERIA4 = "#{pc_FilterCriteria4}";
	
	/**
	 * The resource file for enrollments and invites
	 */
	public static final String ENR_INV_RESOURCE = "nls/EnrollmentsAndInvitesPortletResource";
	
	/**
	 * String used to put sessionScope object for checking to see if a search has been completed
	 */
	public static final String MULTI_USER_SEARCH_STARTED = "multiUsersSearchStarted";
	
	/**
	 * This is the course counterpart of MULTI_USER_SEARCH_STARTED. Callers append a namespace to
	 * it before storing it in session scope, so the plain value is never a key by itself.
	 */
	public static final String MULTI_COURSE_SEARCH_STARTED = "multiCoursesSearchStarted";
    
	
	/**
	 * Constants for activity package.
	 */
	
	/**
	 * Static constants for activity objects
	 */
	public static final String ACTIVITY = "#{activityBean}";
	/**
	 * Each expression is resolved through createValueBinding, so the text must match a managed
	 * bean name declared in faces-config.xml. A mismatch yields null or a different bean rather
	 * than a compile error.
	 */
	public static final String ACTIVITIES = "#{activities}";
	/**
	 * The handler, user handler and course handler are separate beans, so results set on one are
	 * not visible through the others.
	 */
	public static final String ACTIVITY_HANDLER = "#{activityHandler}";
	public static final String ACTIVITY_HANDLER_USER = "#{activityHandlerUser}";
	public static final String ACTIVITY_HANDLER_COURSE = "#{activityHandlerCourse}";
	
	/**
	 * Static constants for modifying activities
	 */
	public static final String EDIT_ACTIVITIES = "#{pc_EditActivities}";
	/**
	 * The single and group modify beans are distinct bindings, and state stored in one is not
	 * shared with the other.
	 */
	public static final String MODIFY_ACTIVITIES_SINGLE = "#{pc_ModifyActivitiesSingle}";
	/**
	 * Like every "#{...}" constant here, this must stay in step with faces-config.xml, because
	 * nothing in Java checks the name.
	 */
	public static final String MODIFY_ACTIVITIES_GROUP = "#{pc_ModifyActivitiesGroup}";
	
	/**
	 * Static constants for managing results from activities
	 */
	public static final String ACTIVITY_RESULTS_USER = "#{pc_ActivityResultsUser}";
	/**
	 * The user and course result beans resolve independently. Using the wrong constant binds the
	 * page to the other view's data.
	 */
	public static final String ACTIVITY_RESULTS_COURSE = "#{pc_ActivityResultsCourse}";
	
	/**
	 * Static constant to store course id
	 */
	public static final String HIDDEN_COURSE_OID = "hiddenCourseOid";
	
	/**
	 * Static constant to store user id
	 */
	public static final String HIDDEN_USER_OID = "hiddenUserOid";
	
	/**
	 * Static constant to store user distinguished name
	 */
	public static final String HIDDEN_USER_DIST_NAME = "hiddenUserDistName";
	
	/**
	 * Static constant to store user email
	 */
	public static final String HIDDEN_USER_EMAIL = "hiddenUserEmail";
	
	/**
	 * Static constant to store course waitlist property
	 */
	public static final String HIDDEN_COURSE_WAITLIST = "hiddenCourseWaitlist";
	
	/**
	 * Static constant to store course offering id
	 */
	public static final String HIDDEN_OFFERING_OID = "hiddenOfferingOid";
	
	/**
	 * Static constant to store offering category entry id
	 */
	public static final String HIDDEN_CAT_ENTRY_OID = "hiddenCatEntryOid";
	
	/**
	 * Advanced course search handler
	 */
	public static final String ADV_SEARCH_HANDLER = "#{pc_AdvCourseSearchHandler}";
	
	/**
	 * Custom Field Handler class
	 */
	public static final String CUSTOM_FIELD_HANDLER = "#{pc_CustomFieldHandler}";
	
	/**
	 * Time zone used for dates
	 */
	public static final String DATE_TIMEZONE = "GMT+00:00";
	
}
