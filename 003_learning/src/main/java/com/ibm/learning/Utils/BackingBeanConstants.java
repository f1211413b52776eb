/*
 * Holds the shared constants of the JSF pages: value expressions in "#{...}" form that name
 * managed beans, keys for request and session attributes, delimiters and a few sizes. Nothing is
 * computed, and the private constructor keeps the class a pure holder. LearningPageCodeBase passes
 * USERS and COURSES to createValueBinding and appends ERROR_TYPE_LIST to the portlet namespace to
 * build a per-portlet session key.
 */
package com.ibm.learning.Utils;

/**
 * This class stores the various variable used for managed JSF bean
 * 
 */
public class BackingBeanConstants {

	/**
	 * Strings of the form "#{name}" are JSF value expressions: passing one to
	 * Application.createValueBinding gives a binding that reads or writes the bean or variable
	 * called name.
	 */
	public static final String USER = "#{user}"; // consts variables (final)
	// for binding id  #{VariableName}

	public static final String COURSE = "#{course}";
	
	public static final String SEARCH = "#{search}";
	/**
	 * LearningPageCodeBase.removeListBoxValues writes null through USERS and COURSES, so each
	 * string must match the name of the variable that holds the list box data.
	 */
	public static final String USERS = "#{users}";
	public static final String COURSES = "#{courses}";

	public static final String COURSE_HANDLER = "#{courseHandler}";
	public static final String RESULTS_COURSE_HANDLER = "#{resultsCourseHandler}";

	public static final String ENR_COURSE_HANDLER = "#{enrCourseHandler}";

	public static final String CR_USER_HANDLER = "#{crUserHandler}";

	public static final String USER_HANDLER = "#{userHandler}";

	public static final String RECENT = "#{recent}";

	/**
	 * Names that start with "pc_" must be spelled exactly as the bean names they refer to, since
	 * EL lookup is case-sensitive and the capital after the underscore counts.
	 */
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

	public static final int LISTBOX_SIZE = 23;

	public static final String HIDDEN_NAMESPACE = "hiddenNamespace";

	public static final int INPUT_SIZE = 50;

	public static final int NO_OF_ROWS = 10;

	public static final int FIRST_ROW_INDEX = 0;

	public static final String ROWS_PER_PAGE_KEY = "rowsPerPage";

	public static final String AMP_DELIMITER = "&";

	public static final String COMMA_DELIMITER = ",";

	public static final String HIDDEN_OBJECTS = "hiddenMultiple";

	public static final String HIDDEN_COURSEOBJECTS = "hiddenObjects";

	public static final String SUCCESS_USER = "successByUser";

	public static final String SUCCESS_COURSE = "successByCourse";

	public static final String GETNODEBEAN = "_nodeBean";

	public static final String STARTED_USER_SEARCH = "_hasStartedUserSearch";

	public static final String STARTED_COURSE_SEARCH = "_hasStartedCourseSearch";

	public static final String SELECTED_COURSES = "_selectedCourses";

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
	 * Each of the four filter expressions names a distinct bean, so each set of filter criteria
	 * keeps its own state.
	 */
	public static final String FILTER_CRITERIA = "#{pc_FilterCriteria}";

	public static final String FILTER_CRITERIA2 = "#{pc_FilterCriteria2}";

	public static final String FILTER_CRITERIA3 = "#{pc_FilterCriteria3}";

	public static final String FILTER_CRITERIA4 = "#{pc_FilterCriteria4}";

	/**
	 * Base name of a localized bundle, written as a path with slashes rather than as a dotted
	 * name.
	 */
	public static final String ENR_INV_RESOURCE = "nls/EnrollmentsAndInvitesPortletResource";

	public static final String MULTI_USER_SEARCH_STARTED = "multiUsersSearchStarted";

	public static final String MULTI_COURSE_SEARCH_STARTED = "multiCoursesSearchStarted";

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

	public static final String HIDDEN_COURSE_OID = "hiddenCourseOid";

	public static final String HIDDEN_USER_OID = "hiddenUserOid";

	public static final String HIDDEN_USER_DIST_NAME = "hiddenUserDistName";

	public static final String HIDDEN_USER_EMAIL = "hiddenUserEmail";

	public static final String HIDDEN_COURSE_WAITLIST = "hiddenCourseWaitlist";

	public static final String HIDDEN_OFFERING_OID = "hiddenOfferingOid";

	public static final String HIDDEN_CAT_ENTRY_OID = "hiddenCatEntryOid";

	public static final String ADV_SEARCH_HANDLER = "#{pc_AdvCourseSearchHandler}";

	public static final String CUSTOM_FIELD_HANDLER = "#{pc_CustomFieldHandler}";

    /**
     * A custom ID in the "GMT+hh:mm" form that TimeZone.getTimeZone accepts; it names a fixed zero
     * offset with no daylight-saving rules.
     */
    public static final  String DATE_TIMEZONE = "GMT+00:00";
    
    /**
     * Keys that start with an underscore are suffixes. removeListBoxValues puts getNamespace() in
     * front of this one, giving the namespace followed by "_errorTypeList", so each portlet on a
     * page clears only its own session entry.
     */
    public static final String ERROR_TYPE_LIST = "_errorTypeList";
    
	// Constructor is private, so the class cannot be instantiated
	private BackingBeanConstants() {
	}
}
