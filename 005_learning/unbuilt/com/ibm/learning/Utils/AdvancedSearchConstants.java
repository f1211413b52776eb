package com.ibm.learning.Utils;

/**This is a class containing constants used by the advanced search.
 * 
 */
public class AdvancedSearchConstants {
	
	/**
	 * Makes class private for all practical purposes as it is simply
	 *  a holding class for all the constant values
	 */
	private AdvancedSearchConstants() {}
	
	/**
	 * Nls resource for courses
	 */
	public static final String ADV_COURSE_BUNDLE = "nls.utilsAdvCourseSearchResource";
	
	/**
	 * Nls resource for users
	 */
	public static final String ADV_USER_BUNDLE = "nls.utilsAdvUserSearchResource";
	
	//Categories of search
	//Advanced search visual formatting
	public static final String SELECTION_CRITERIA = "selectionCriteria";
	//Advanced search category labels
	public static final String CATEGORIES = "categories";
	//Course Type search labels
	public static final String TYPES = "types";

	//Advanced course search values
    public static final String TITLE = "title";
	/**
	 * Each of these values doubles as a resource-bundle key, so it must match an entry in the
	 * bundle exactly.
	 */
	public static final String DATE_SEARCH_TYPE = "dateSearchType";
	//Advanced user search values
	public static final String ID = "id";
	/**
	 * CITY and COUNTRY are used both as category keys for the user search and by the course
	 * search. Renaming one affects both.
	 */
	public static final String CITY = "city";
	public static final String STATE_PROVINCE ="stateProvince";
	public static final String COUNTRY = "country";
	public static final String DESCRIPTION = "description";
	public static final String ALL_ATTRIBUTES = "allAttributes";
	
	//Advanced course offering search values
	public static final String TYPE = "type";
	public static final String START_DATE = "startDate";
	public static final String END_DATE = "endDate";
	
	//Advanced search visual formatting
	public static final String CONTAINS = "contains";
	public static final String DOES_NOT_CONTAIN = "doesNotContain";
	public static final String CONTAINS_THIS_PHRASE = "containsThisPhrase";
	public static final String CONTAINS_EXACT_PHRASE = "containsExactPhrase";
	/**
	 * EXACT_MATCH is the third entry of the user selection criteria, after CONTAINS and
	 * DOES_NOT_CONTAIN.
	 */
	public static final String EXACT_MATCH = "exactMatch";
	//Advanced search date labels
	public static final String IS = "is";
	public static final String IS_BEFORE = "isBefore";
	public static final String IS_AFTER = "isAfter";
	
	//Course Type search values
	public static final String SEARCH_ANY = "any";
	public static final String SEARCH_COURSE = "course";
	public static final String SEARCH_CURRICULUM = "curriculum";
	public static final String SEARCH_CERTIFICATE = "certificate";
	/**
	 * SEARCH_KEYWORD is not among the four types that getOptionsFromResourceBundle returns for
	 * TYPES.
	 */
	public static final String SEARCH_KEYWORD = "keyword";
	
	/** User search values (CITY and COUNTRY are shared with the course search) */
	public static final String FIRST_NAME = "firstName";
	public static final String LAST_NAME = "lastName";
	public static final String USER_ID = "userID";
	public static final String COMMON_NAME = "commonName";
	/**
	 * STATE is the bundle key used by the user categories. STATE_PROVINCE is a separate key, and
	 * the two are not interchangeable.
	 */
	public static final String STATE = "state";
	public static final String OFFICE_PHONE = "officePhone";
	public static final String EMAIL = "email";
	public static final String ORGANISATION = "organisation";
	public static final String DEPT_NO = "deptNo";
	public static final String ROLE = "role";
	public static final String SKILL = "skill";
	
	
	
	/**Used to determine whether a bean contains advanced search field
	 */
	public static final int NUM_STATIC_FIELDS = 11;
	
	/**
	 * Used to build HTML in custom fields for Advanced search beans
	 */
	public static final int TYPE_TEXTBOX = 1;
	/**
	 * TYPE_TEXTBOX and TYPE_DROPDOWN must stay distinct, because they select which HTML is built
	 * for a custom field.
	 */
	public static final int TYPE_DROPDOWN = 2;
	
    /**
     * Advanced course search request object
     */
    public static final String REQUEST_SHOW_ADV = "showCourseAdv";
    /**
     * Advanced course search session object
     */
    public static final String SHOW_ADV_SESSION = "showCourseAdvSession";


}
