/*
 * Holds shared string and int constants. These are JSF value-binding expressions of the #{name}
 * form for managed beans and page code, plus plain names for request parameters, session
 * attributes, hidden input families, resource bundles and paging. LearningPageCodeBase, for
 * example, passes USERS and COURSES to createValueBinding to clear those beans. All fields are
 * compile-time constants, so Java copies their values into each class that reads them, and a
 * changed value takes effect there only after that class is recompiled.
 */
package com.ibm.learning.Utils;

public class BackingBeanConstants {

	/**
	 * The private constructor keeps the class from being instantiated; every member is static.
	 */
	private BackingBeanConstants() {
	}

    // Exprs used to populate JSF custom attributes 
    public static final String USER = "#{user}";
    /**
     * A #{...} string resolves only if the name inside the braces matches a managed bean name
     * exactly, including case.
     */
    public static final String COURSE = "#{course}";
    public static final String SEARCH = "#{search}";
    public static final String USERS = "#{users}";
    public static final String COURSES = "#{courses}";
    
    // Handler and page code exprs
    public static final String COURSE_HANDLER = "#{courseHandler}";
    /**
     * Names that begin with pc_ keep that prefix inside the braces; it is part of the bean name
     * the expression looks up.
     */
    public static final String RESULTS_COURSE_HANDLER = "#{resultsCourseHandler}";
    public static final String ENR_COURSE_HANDLER = "#{enrCourseHandler}";
    public static final String CR_USER_HANDLER = "#{crUserHandler}";
    public static final String USER_HANDLER = "#{userHandler}";
    public static final String RECENT = "#{recent}";
    public static final String SEARCH_BY_USER = "#{pc_SearchByUser}";
    public static final String SEARCH_BY_COURSE = "#{pc_SearchByCourse}";
    public static final String ROSTER_USER_HANDLER = "#{rosterUserHandler}";
    public static final String APPROVALS_HANDLER = "#{approvalsHandler}";
    public static final String WAITLIST_HANDLER = "#{waitlistHandler}";
    public static final String OFFERINGS_HANDLER = "#{offeringsHandler}";
    public static final String INVITATIONS_HANDLER = "#{invitesHandler}";
    public static final String NO_SHOW_USER_HANDLER = "#{noShowUserHandler}";
    public static final String ADD_NO_SHOW_USER_HANDLER = "#{addNoShowUserHandler}";
    public static final String TRAIL = "#{trail}";
    public static final String BC_HELPER = "#{bcHelper}";
    public static final String EDIT_RESULTS = "#{pc_EditResults}";
    
    // List box attributes
    public static final int LISTBOX_SIZE = 23;
    public final static String HIDDEN_NAMESPACE = "hiddenNamespace";
    
    // Search page attributes
    public static final int INPUT_SIZE = 50;

    // Pagination settings
    public static final int NO_OF_ROWS = 10;
    /**
     * If rows are counted from this index in steps of NO_OF_ROWS, pages start at 0, 10, 20 and so
     * on.
     */
    public final static int FIRST_ROW_INDEX = 0;
    public static final String ROWS_PER_PAGE_KEY = "rowsPerPage";

	// Delimiters
	public static final String AMP_DELIMITER = "&";  
	/**
	 * Both delimiters are one-character strings that are not regular-expression metacharacters, so
	 * they can be given to String.split without escaping.
	 */
	public static final String COMMA_DELIMITER = ",";
	
	// Request parameters
	public static final String HIDDEN_OBJECTS = "hiddenMultiple";
	/**
	 * HIDDEN_OBJECTS stands for the parameter "hiddenMultiple" and HIDDEN_COURSEOBJECTS for
	 * "hiddenObjects", so look these up by constant rather than by a name derived from it.
	 */
	public static final String HIDDEN_COURSEOBJECTS = "hiddenObjects";

    public static final String SUCCESS_USER = "successByUser";
    public static final String SUCCESS_COURSE = "successByCourse";
    public static final String GETNODEBEAN = "_nodeBean";
	
    // Session attributes
	public static final String STARTED_USER_SEARCH = "_hasStartedUserSearch";
	public static final String STARTED_COURSE_SEARCH = "_hasStartedCourseSearch";
	public static final String SELECTED_COURSES = "_selectedCourses";
	/**
	 * Holds a #{...} expression although it sits among the session attribute names; used as a
	 * session key, it would be the literal text with its braces.
	 */
	public static final String MODIFY_RESULTS = "#{pc_ModifyResults}";
	public static final String SELECTED_USERS = "_selectedUsers";
	public static final String ONE_COURSE_MANY_USERS = "_oneCourseManyUsers";
	public static final String SUCCESS_COURSE_LIST = "_successCourseList";
	public static final String SUCCESS_COURSE_WAITLIST_LIST = "_successCourseWaitlistList";
	public static final String SUCCESS_COURSE_DO_NOTHING_LIST = "_successCourseDoNothingList";
    public static final String SUCCESS_USER_DO_NOTHING_LIST = "_successUserDoNothingList";
    public static final String SUCCESS_USER_WAITLIST_LIST = "_successUserWaitlistList";
    public static final String SUCCESS_USERS_LIST = "_successUsersList";
	/**
	 * Each of the four expressions names a different bean, so state set through one is not seen
	 * through another.
	 */
	public static final String FILTER_CRITERIA = "#{pc_FilterCriteria}";
	public static final String FILTER_CRITERIA2 = "#{pc_FilterCriteria2}";
	public static final String FILTER_CRITERIA3 = "#{pc_FilterCriteria3}";
	public static final String FILTER_CRITERIA4 = "#{pc_FilterCriteria4}";
    
	/**
	 * A ResourceBundle base name, resolved on the classpath like the
	 * nls/EnrollmentsAndInvitesPortletErrors bundle that PopulateInvitesBean loads;
	 * ResourceBundle.getBundle adds the locale suffix.
	 */
	public static final String ENR_INV_RESOURCE = "nls/EnrollmentsAndInvitesPortletResource";
    
    public static final String MULTI_USER_SEARCH_STARTED = "multiUsersSearchStarted";
    public static final String MULTI_COURSE_SEARCH_STARTED = "multiCoursesSearchStarted";
    
    // Activity beans
    public static final String ACTIVITY = "#{activityBean}";
    public static final String ACTIVITIES = "#{activities}";
    public static final String ACTIVITY_HANDLER = "#{activityHandler}";
    public static final String ACTIVITY_HANDLER_USER = "#{activityHandlerUser}";
    public static final String ACTIVITY_HANDLER_COURSE = "#{activityHandlerCourse}";
    public static final String EDIT_ACTIVITIES = "#{pc_EditActivities}";
    public static final String MODIFY_ACTIVITIES_SINGLE = "#{pc_ModifyActivitiesSingle}";
    public static final String MODIFY_ACTIVITIES_GROUP = "#{pc_ModifyActivitiesGroup}";
    public static final String ACTIVITY_RESULTS_USER = "#{pc_ActivityResultsUser}";
    public static final String ACTIVITY_RESULTS_COURSE = "#{pc_ActivityResultsCourse}";
    
    // Hidden input family names
    public final static String HIDDEN_COURSE_OID = "hiddenCourseOid";
    public final static String HIDDEN_USER_OID = "hiddenUserOid";
    public final static String HIDDEN_USER_DIST_NAME = "hiddenUserDistName";
    public final static String HIDDEN_USER_EMAIL = "hiddenUserEmail";
    public final static String HIDDEN_COURSE_WAITLIST = "hiddenCourseWaitlist";
    public final static String HIDDEN_OFFERING_OID = "hiddenOfferingOid";
    public final static String HIDDEN_CAT_ENTRY_OID = "hiddenCatEntryOid";
    
    // Custom managed beans
    public static final String ADV_SEARCH_HANDLER = "#{pc_AdvCourseSearchHandler}";
    // Custom field handler bean
    public static final String CUSTOM_FIELD_HANDLER = "#{pc_CustomFieldHandler}";
    
    // Time zone constant
    public static final String DATE_TIMEZONE = "GMT+00:00";
}
