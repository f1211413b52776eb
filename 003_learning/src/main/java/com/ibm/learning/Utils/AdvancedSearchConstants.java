/*
 * Holds the shared keys for advanced search: resource bundle names, selectors for the option lists
 * built in AdvancedSearchByCourse, bundle keys for the labels, and numeric codes for row counts
 * and custom field types. Most string values are looked up in resource bundles, so changing one
 * needs a matching bundle entry.
 */
package com.ibm.learning.Utils;

public class AdvancedSearchConstants {
	

	// reference to resource bundle files
	public static final String ADV_COURSE_BUNDLE = "nls.utilsAdvCourseSearchResource";
	public static final String ADV_USER_BUNDLE = "nls.utilsAdvUserSearchResource";
	public static final String COURSE_DETAIL_BUNDLE = "nls.utilsCourseDetailsResource";
	
	// short-hand constants that reference option lists and resource bundles
	public static final String SELECTION_CRITERIA = "selectionCriteria";
	/**
	 * These selectors choose a branch in getOptionsFromResourceBundle; any other value gives an
	 * empty option list.
	 */
	public static final String CATEGORIES = "categories";
	public static final String TYPES ="types";
	/**
	 * Also used as the bundle key for the title category label.
	 */
	public static final String TITLE = "title";
	public static final String DATE_SEARCH_TYPE = "dateSearchType";
	
	
	
	// categories
	public static final String ID ="id";
	public static final String CITY = "city";
	public static final String STATE_PROVINCE = "stateProvince";
	public static final String COUNTRY = "country";
	public static final String DESCRIPTION = "description";
	public static final String ALL_ATTRIBUTES = "allAttributes";
	public static final String TYPE = "type";

	public static final String START_DATE ="startDate";
	public static final String END_DATE ="endDate";
	

	
	//selection criteria
	public static final String CONTAINS = "contains";
	public static final String DOES_NOT_CONTAIN = "doesNotContain";
	public static final String CONTAINS_THIS_PHRASE = "containsThisPhrase";
	public static final String CONTAINS_EXACT_PHRASE = "containsExactPhrase";
	public static final String EXACT_MATCH = "exactMatch";

	//Date criteria
	public static final String IS ="is";
	public static final String IS_BEFORE = "isBefore";
	public static final String IS_AFTER = "isAfter";
	
	
	
	//search types 
	public static final String SEARCH_ANY ="any";
	public static final String SEARCH_COURSE = "course";
	public static final String SEARCH_CURRICULUM ="curriculum";
	public static final String SEARCH_CERTIFICATE = "certificate";
	public static final String SEARCH_KEYWORD = "keyword";
	
	//users
	public static final String FIRST_NAME = "firstName";
	public static final String LAST_NAME = "lastName";
	public static final String USER_ID = "userID";
	public static final String COMMON_NAME ="commonName";
	public static final String STATE = "state";
	public static final String OFFICE_PHONE = "officePhone";
	public static final String EMAIL = "email";
	public static final String ORGANISATION = "organisation";
	public static final String DEPT_NO ="deptNo";
	public static final String ROLE ="role";
	public static final String SKILL = "skill";
	
	/**
	 * Matches the twelve category labels, keyword through allAttributes with language included,
	 * which occupy rows 0 to 11 before the custom field rows.
	 */
	public static final int NUM_STATIC_FIELDS = 12;
	/**
	 * Compared with CustomField.getType(); any code other than 1 gets a dropdown bean, which has
	 * choices only for 2.
	 */
	public static final int TYPE_TEXTBOX = 1;
	public static final int TYPE_DROPDOWN = 2;
	public static final String REQUEST_SHOW_ADV = "showCourseAdv";

	/**
	 * Portlet-session attribute key that the search action sets to "true".
	 */
	public static final String SHOW_ADV_SESSION = "showCourseAdvSession";
	/**
	 * Selects the locale list and is also the key for the language label in the course-detail
	 * bundle.
	 */
	public static final String LANGUAGE="language";

	/**
	 * The private constructor prevents instances; only the static members are used.
	 */
	private AdvancedSearchConstants(){
		
	}

	
	


}
