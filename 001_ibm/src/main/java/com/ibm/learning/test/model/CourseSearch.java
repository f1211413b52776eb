package com.ibm.learning.test.model;

import com.ibm.learning.catalog.CourseCatalogJSFBean;
import com.ibm.learning.portal.util.JspService;
import com.ibm.workplace.learning.lms.data.coursecatalog.CertificateDetail;
import com.ibm.workplace.learning.lms.data.coursecatalog.CourseDetail;
import com.ibm.workplace.learning.lms.data.coursecatalog.CurriculumDetail;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchCatalogEntry;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchRequest;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchRequestCriteria;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegateFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

/**
 * Course / certificates / curriculum search module.
 * 
 * Performs searches in the course catalog.
 * 
 */
public class CourseSearch extends CourseCatalogJSFBean
{
	/**
	 * Constants to represent a category for the advanced search.
	 */
	private final static String CATEGORY_CODE        = "cat2";
	private final static String CATEGORY_TITLE       = "cat1";
	private final static String CATEGORY_DESCRIPTION = "cat9";
	private final static String CATEGORY_KEYWORD     = "cat0";
	private final static String CATEGORY_CITY        = "cat3";
	private final static String CATEGORY_STATE       = "cat4";
	private final static String CATEGORY_COUNTRY     = "cat5";
	private final static String CATEGORY_END_DATE    = "cat8";
	private final static String CATEGORY_START_DATE  = "cat7";
	public  final static String CATEGORY_TYPE        = "cat6";
	public final static String CATEGORY_LANGUAGE     = "cat10";
	
	/**
	 * A term is either a run of characters with no whitespace or quote, or a double-quoted phrase
	 * kept with its quotes; for example, java "web services" x gives three terms: java, "web
	 * services" and x.
	 */
	private final static Pattern PATTERN_QUERY_TERM  = Pattern.compile("[^\\s\"]+|\"[^\"]*\"");
	
	/**
	 * Used in conjunction with category constants defined above.
	 * These are used to indicate how the text of the corresponding
	 * category must be matched.
	 */
	public final static String CRITERIA_MUST_NOT_CONTAIN  = "crit1";
	/**
	 * Selects condition 3 in advancedCourseSearch, while CRITERIA_MUST_NOT_CONTAIN selects
	 * condition 2; any other criteria value keeps condition 0.
	 */
	private final static String CRITERIA_MUST_MATCH        = "crit2";
	
	/*
	 * Define and initialize trace.
	 */ 
	private static final Logger TRACE = Logger.getLogger(CourseSearch.class.getName());

	/**
	 * Used as the initial capacity of the results list; searchCatalog does not stop adding once
	 * this many results are reached.
	 */
	public static final int MAX_SEARCH_RESULTS = 30;

	
	/**
	 * Define constants for types of events to search for
	 */
	private final static String TYPE_ANY					= "any"; // Course types
	private final static String TYPE_CERTIFICATE			= "type6";
	private final static String TYPE_CURRICULUM				= "type5";
	private final static String TYPE_PHYSICAL_COURSE		= "type1";
	private final static String TYPE_BLENDED_COURSE			= "type2";
	private final static String TYPE_ONLINE_COURSE			= "type3";
    private final static String TYPE_LVC_COURSE             = "type4";

	private final static String TYPE_CODE_COURSE 			= "cNumber";
	private final static String TYPE_CODE_CERTIFICATE		= "certId";
	private final static String TYPE_CODE_CURRICULUM 		= "currId";
	private final static String TYPE_TITLE_COURSE			= "cName";
	private final static String TYPE_TITLE_CERTIFICATE		= "certName";
	private final static String TYPE_TITLE_CURRICULUM		= "currName";

	/**
	 * Add search criteria to the list passed in - splits up the search string
	 * into a series of terms to take into account that we may have one,
	 * or more search terms. Each of these terms becomes its own
	 * SearchRequestCriteria object, which are then bundled up
	 * as a SearchRequest.
	 * 
	 * @param list the list to which to append the search criteria - assumed to be a list of SearchRequestCriteria objects
	 * @param condition the condition by which each of the search terms must be evaluated 
	 * @param field the field to search against
	 * @param searchString the search string to evaluate - may contain multiple terms, enclosed in quotes
	 */
	private static void addSearchCriteria(final List list, final int condition
			, final String field, final String searchString)
	{
		// A null search string adds no criteria, so the request may hold only the type criterion
		// or be empty.
		if ( searchString != null )
		{
			// Split up the search string into search terms, each of which
			// will be regarded as a separate search criterion
			final Matcher matcher = PATTERN_QUERY_TERM.matcher(searchString);
			// Each term becomes its own criterion with the same condition and field; a string of
			// only whitespace adds nothing.
			while ( matcher.find() )
			{
				// Retrieve the matching search term from the string
				// - checks for searches with double quoted phrases,
				//   and leaves these as a single term
				final String term = matcher.group();
				list.add(new SearchRequestCriteria(condition, field, term));
			}
		}
	}
	
	/**
	 * Searches the catalog for the search string in the field
	 * selected by the type to search by.
	 * 
	 * @param searchString the text to search for
	 * @param typeToSearchBy which field and kind of entry to search
	 * @return a list of DetailsBean objects for the matching entries
	 */
	public List searchCourse(final String searchString
			, final String typeToSearchBy)
	{
		/*
		 * Decipher the type to search by and set up the search criteria
		 * to try and match that.
		 */
		final List list = new ArrayList(4);
		
		// A null or unrecognised search type leaves the list empty, and the request is still sent
		// with no criteria.
		if ( typeToSearchBy != null )
		{
			// Matching ignores case, so "ANY" and "cNumber" in any case are accepted.
			if ( typeToSearchBy.equalsIgnoreCase(TYPE_ANY) )
			{
				addSearchCriteria(list, 0
						, "ALL", searchString);
			}
			else if ( typeToSearchBy.equalsIgnoreCase(TYPE_CODE_COURSE) )
			{
				addSearchCriteria(list, 0
						, "code", searchString);
				// Condition 9 is the same value that advancedCourseSearch uses for its type
				// criterion, restricting results to the named entry type.
				list.add(new SearchRequestCriteria(9
						, "type",
						"course"));
			}
			else if ( typeToSearchBy.equalsIgnoreCase(TYPE_TITLE_COURSE) )
			{
				addSearchCriteria(list, 0
						, "title", searchString);
				list.add(new SearchRequestCriteria(9
						, "type"
                        , "course"));
			}
			else if ( typeToSearchBy.equalsIgnoreCase(TYPE_CODE_CERTIFICATE) )
			{
				addSearchCriteria(list, 0
						, "code", searchString);
				list.add(new SearchRequestCriteria(9
						, "type"
                        , "certificate"));
			}
			else if ( typeToSearchBy.equalsIgnoreCase(TYPE_TITLE_CERTIFICATE) )
			{
				addSearchCriteria(list, 0
						, "title", searchString);
				list.add(new SearchRequestCriteria(9
						, "type"
                        , "certificate"));
			}
			else if ( typeToSearchBy.equalsIgnoreCase(TYPE_CODE_CURRICULUM) )
			{
				addSearchCriteria(list, 0
						, "code", searchString);
				list.add(new SearchRequestCriteria(9
						, "type",
						"curriculum"));
			}
			else if ( typeToSearchBy.equalsIgnoreCase(TYPE_TITLE_CURRICULUM) )
			{
				addSearchCriteria(list, 0
						, "title", searchString);
				list.add(new SearchRequestCriteria(9
						, "type",
						"curriculum"));
			}
		}

		// Copies into a typed array because SearchRequest takes SearchRequestCriteria[], not a
		// List.
		final SearchRequestCriteria[] array = (SearchRequestCriteria[]) list
			.toArray(new SearchRequestCriteria[list.size()]);
		final SearchRequest request = new SearchRequest(array);
		return searchCatalog(request);
	}
	
	/**
	 * Searches the course catalog, filtering those results
	 * against the passed in search request criteria. The filtered
	 * results are returned as a list of DetailsBean objects. If no
	 * entries match the search criteria, then this method returns
	 * an empty list.
	 * 
	 * @param searchRequest the search criteria against which to match the course
	 * @return a list of DetailsBean objects representing the entries that
	 *                match the search
	 */
	private List searchCatalog(final SearchRequest searchRequest)
	{
		/*
		 * Perform the search and collect the matching entries.
		 */
		final List results = new ArrayList(MAX_SEARCH_RESULTS);

		// A new delegate is created for each search.
		final CourseCatalogServiceDelegate ccsd = (CourseCatalogServiceDelegate) CourseCatalogServiceDelegateFactory.INSTANCE.create();
		
		/*
		 * Convert search request to a string
		 * and call the API with this string.
		 */
		final String searchRequestString = searchRequest.toString();

        // Call the search facility on the course catalog service, to find
        // offerings that match the criteria.

        final String language = getLanguage();

		// Only the two LMS exceptions are caught and logged; then the results gathered so far are
		// returned, so a failed search looks like an empty one to the caller.
		try
		{
            final SearchCatalogEntry[] searchResults =
				ccsd.searchOfferingCatalog(searchRequestString, language, false, true);

			// A null or empty result array gives an empty list without touching the Faces context.
			if ( searchResults != null && searchResults.length > 0 )
			{
				final JspService jspService = JspService.getInstance();
				// Needs a current FacesContext; called outside a JSF request this would throw a
				// NullPointerException.
				final ExternalContext externalContext = FacesContext.getCurrentInstance().getExternalContext();
				final HttpServletRequest request = (HttpServletRequest) externalContext.getRequest();

				// Certificates and curricula are only listed when the user has
				// the matching permission
				final boolean certificatesPermission = jspService.getPermission("Home_Certificates", request, "true");
				final boolean curriculumsPermission = jspService.getPermission("Home_Curriculums", request, "true");

                // Keep track of the index of the course offering
                // within our list of results to be displayed
				int index = 0;
				
				for (int i = 0; i < searchResults.length; i++)
				{
				    final SearchCatalogEntry searchEntry = searchResults[i];

					// Entries that are null or not available are skipped and take no index.
					if ( searchEntry != null && searchEntry.isAvailable() )
					{
						final DetailsBean courseResultsBean = new DetailsBean();
						courseResultsBean.setOid(searchEntry.getCatalogEntryOid());
						
						/*
						 * Check for duplicates in our results.
						 */
						if ( !results.contains(courseResultsBean) )
						{
                            //  flag to determine whether to add the component to the possible search results
                            //  this is set when appropriate permissions are found to read the certs and currs
                            boolean search = false;
                            final int searchEntryType = searchEntry.getType();
                            // type 1 is a certificate, type 0 a curriculum
                            if (searchEntryType == 1 && certificatesPermission == true)
                            {
                                // search result is a certificate so add the certificate details
                                final CertificateDetail cd = createCertificateDetailsFromSearch(searchEntry);
                                courseResultsBean.setCertificateDetails(cd);
                                search = true;
                            }
                            else if (searchEntryType == 0 && curriculumsPermission == true)
                            {
                                // search result is a curriculum so add the curriculum details
                                final CurriculumDetail cd = createCurriculumDetailsFromSearch(searchEntry);
                                courseResultsBean.setCurriculumDetails(cd);
                                search = true;
                            }
                            else if (searchEntryType != 1
                                    && searchEntryType != 0)
                            {
                                final CourseDetail cd = createCourseDetailsFromSearch(searchEntry);
                                courseResultsBean.setDetails(cd);
                                search = true;
                            }

                            //  if permission has been found then add the details to the list
                            if (search)
                            {
                                // Indexes count only the entries actually added, so they stay
                                // consecutive from 0 even when entries are skipped.
                                courseResultsBean.setIndex(index++);
                                // Set the type identifier
                                courseResultsBean.setCourseType(searchEntryType + "");
                                // Set the flag to indicate that this course was retrieved from a search.
                                courseResultsBean.setCourseComesFromSearch(true);
                                // Add the course details to the course results bean.
                                results.add(courseResultsBean);
                            }
                        }
                    }
                }
            }
        }
        catch(LmsSecurityException ex)
        {
            if (TRACE.isLoggable(Level.SEVERE))
            {
                TRACE.log(Level.SEVERE, "err_LmsSecurityException", ex);
            }
        }
        catch(LmsServiceException ex2)
        {
            if (TRACE.isLoggable(Level.SEVERE))
            {
                TRACE.log(Level.SEVERE, "err_LmsServiceException", ex2);
            }
        }

		return results;
	}

	/**
	 * Given a list of search details, search the catalog
	 * for courses that match these details.
	 *  
	 * @param searchDetails details taken from the client to use during the
	 *			search to filter the results against
	 * @return a list of entries in the course catalog that match the
	 * searchDetails passed in, otherwise an empty list if no matches have
	 * been found.
	 */
	public List advancedCourseSearch(final AdvancedCourseSearchBean[] searchDetails)
	{
		/*
		 * Create the search request to make a search over the course
		 * catalog - we have to iterate the array of search details and
		 * create individual search criteria from the criteria provided
		 * by the advanced search facility.
		 */
		final List list = new ArrayList(4);
		// A null array sends a request with no criteria.
		if ( searchDetails != null )
		{
			for (int i = 0; i < searchDetails.length; i++)
			{
				// A null element in the array throws a NullPointerException at the category
				// lookup.
				final AdvancedCourseSearchBean searchDetail = searchDetails[i];

				// Initialize the broad condition by which to evaluate the sub
				// conditions within our compound condition, and the field it
				// should match against.

                final String category = searchDetail.getCategory();
				if ( category != null && category.length() > 0 )
				{
                    // Start from invalid values - a search criterion is only
                    // added below once all of them have been set.
                    int condition = -1;
                    String field = null;
                    Object value = null;

                    // Have to handle dates separately - detect on the initial
                    // category to get the field name and the condition.
                    if ( category.equals(CATEGORY_START_DATE) ||
                            category.equals(CATEGORY_END_DATE) )
                    {
                        // A date category with no date adds nothing.
                        final Date date = searchDetail.getDate();
                        if ( date != null )
                        {
                            if ( category.equals(CATEGORY_START_DATE) )
                            {
                                // Start dates use condition 7 and end dates condition 5.
                                condition = 7;
                                field     = "start_date";
                            }
                            else if ( category.equals(CATEGORY_END_DATE) )
                            {
                                condition = 5;
                                field     = "end_date";
                            }

                            // The Calendar holds the default time zone and locale; its type is
                            // what later routes it to the date form of SearchRequestCriteria.
                            final Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            value = calendar;
                        }
                    }
                    // Handle event type matches separately
                    else if (category.equals(CATEGORY_TYPE))
                    {
                        final String selectedEventType = searchDetail.getSelectedType();
                        // An unknown type code sets condition and field but leaves value null, so
                        // nothing is added for it.
                        if (selectedEventType != null && selectedEventType.length() > 0)
                        {
                            condition = 9;
                            field     = "type";
                            if (selectedEventType.equals(TYPE_PHYSICAL_COURSE))
                                value = "course_classroom";
                            else if (selectedEventType.equals(TYPE_BLENDED_COURSE))
                                value = "course_blended";
                            else if (selectedEventType.equals(TYPE_ONLINE_COURSE))
                                value = "course_online";
                            else if (selectedEventType.equals(TYPE_LVC_COURSE))
                                value = "course_lvc";
                            else if (selectedEventType.equals(TYPE_CERTIFICATE))
                                value = "certificate";
                            else if (selectedEventType.equals(TYPE_CURRICULUM))
                                value = "curriculum";
						}
					}
					else if ( category.equals(CATEGORY_LANGUAGE))
					{
						/*
						 * Have to handle languages separately, as don't need
						 * to tokenize the single language string provided
						 * to us.
						 */
						final String lang = searchDetail.getSelectedLanguage();
						// The language is passed as one value, but the string path below still
						// splits it on whitespace and quotes.
						if (lang != null && lang.length() > 0)
						{
							condition = 0;
							field     = "language";
							value = lang;
						}
					}
					else
					{
						/*
						 * For code, title, description, keyword, city, state
						 * and country, the conditions and search text are
						 * the same, so convert these into SearchRequestCriteria().
						 * Could be multiple criteria objects created for each
						 * field, depending on the number of search terms.
						 */
						condition = 0;

						/*
						 * Determine what condition should be placed against the field.
						 */
						final String criteria = searchDetail.getCriteria();
						if (criteria != null && criteria.length() > 0)
						{
							if (criteria.equals(CRITERIA_MUST_MATCH))
							{
								condition = 3;
							}
							else if (criteria.equals(CRITERIA_MUST_NOT_CONTAIN))
							{
								condition = 2;
							}
						}

						// May be null; a null value makes the final check skip this entry.
						value = searchDetail.getSearchItem();

						/*
						 * Determine what database field this criteria can be
						 * compared against.
						 */
						if (category.equals(CATEGORY_KEYWORD))
						{
							field = "keyword";
						}
						else if (category.equals(CATEGORY_TITLE))
						{
							field = "title";
						}
						else if (category.equals(CATEGORY_CODE))
						{
							field = "code";
						}
						else if (category.equals(CATEGORY_CITY))
						{
							field = "city";
						}
						else if (category.equals(CATEGORY_STATE))
						{
							field = "state";
						}
						else if (category.equals(CATEGORY_COUNTRY))
						{
							field = "country";
						}
						else if (category.equals(CATEGORY_DESCRIPTION))
						{
							field = "description";
						}
                        else
                        {
                            // Assume it is a custom field
                            field = searchDetail.getCustomFieldName(category).
                                    toLowerCase(getLocale());

                            // default search just search for what is in the text field
                            String searchItem = searchDetail.getSearchItem();

                            /**
                             * Build up the search item value
                             */
                            // if the field uses the drop down list, get the value selected
                            if (searchDetail.selectedCFUsesList(category))
                            {
                                // List-based custom fields always use condition 0, overriding the
                                // criteria chosen above.
                                condition = 0;
                                searchItem = searchDetail.getSelectedCustomText();

                                // check that there is something in the text field if not
                                // use the default, otherwise use the entry selected in the text
                                if ((searchItem == null) || (searchItem.length() < 1))
                                {
                                    searchItem = searchDetail.getDefaultCustomFieldValue(field);
                                }
                            }

                            // A null searchItem stays null, so the entry is skipped. Values of one character, or
                            // empty, are quoted unless the condition is 3, so "a" becomes "\"a\""
                            // and is kept as one term; an empty value becomes "\"\"", one term
                            // with only the quotes.
                            if ((searchItem == null) || (searchItem.length() > 1) || (condition == 3))
                            {
                                value = searchItem;
                            }
                            else
                            {
                                // quote short values so that they are kept as a single term
                                value = "\"" + searchItem + "\"";
                            }
                        }
					}

					/*
					 * If we have valid condition and field data, add this to our list -
					 * if we have a string represention of a search term, then have to
					 * split it up with respect to whether it has qoutes around it or not.
					 * Otherwise, it's a date to search on.
					 */
					if ( condition != -1 && field != null && field.length() > 0 && value != null )
					{
					    // The Calendar check must come first; the string path casts the value to
					    // String.
					    if ( value instanceof Calendar )
                        {
                            list.add(new SearchRequestCriteria(condition, field, (Calendar) value));
                        }
                        else
                        {
                            final String searchTerm = (String) value;
                            // An empty string adds no criterion, so a blank text field does not
                            // narrow the search.
                            if ( searchTerm.length() > 0 )
                            {
                                addSearchCriteria(list, condition, field, searchTerm);
                            }
                        }
                    }
                }
            }
        }

		// All entries are combined into one request, run once through searchCatalog.
		final SearchRequestCriteria[] array = (SearchRequestCriteria[]) list
			.toArray(new SearchRequestCriteria[list.size()]);
		final SearchRequest request = new SearchRequest(array);
		return searchCatalog(request);
    }

    /**
     * Utility method which sets up the course details with only the
     * details returned by the search.
     *
     * @param searchEntry the search entry which has all the course/offering
     *                info passed to us from the course catalog service.
     * @return a CourseDetail object filled with information from the search entry.
     */
    private CourseDetail createCourseDetailsFromSearch(final SearchCatalogEntry searchEntry)
    {
        // Retrieve basic information about the course
        final CourseDetail details = new CourseDetail();
        details.setLanguage(searchEntry.getDisplayLanguage());
        details.setDescription(searchEntry.getDescription());
        details.setCatalogEntryOid(searchEntry.getCatalogEntryOid());

		/*
		 * Set up the results bean with information we've required
		 * from the course catalog service.
		 */
		details.setTitle(searchEntry.getTitle());
		details.setCode(searchEntry.getCode());
		// The numeric entry type is stored as text, for example 3 becomes "3".
		details.setCourseType(String.valueOf(searchEntry.getType()));

		return details;
	}

    /**
     * Utility method which sets up the certificate details with only the
     * details returned by the search.
     *
     * @param searchEntry the search entry which has all the course/offering
     *                info passed to us from the course catalog service.
     * @return a CertificateDetail object filled with information from the search entry.
     */
    private CertificateDetail createCertificateDetailsFromSearch(final SearchCatalogEntry searchEntry)
    {
        // Retrieve basic information about the certificate
        final CertificateDetail details = new CertificateDetail();
        details.setLanguage(searchEntry.getDisplayLanguage());
        details.setDescription(searchEntry.getDescription());
        details.setCatalogEntryOid(searchEntry.getCatalogEntryOid());

		/*
		 * Set up the results bean with information we've required
		 * from the course catalog service.
		 */
		details.setTitle(searchEntry.getTitle());
		details.setCode(searchEntry.getCode());

		return details;
	}

    /**
     * Utility method which sets up the curriculum details with only the
     * details returned by the search.
     *
     * @param searchEntry the search entry which has all the course/offering
     *                info passed to us from the course catalog service.
     * @return a CurriculumDetail object filled with information from the search entry.
     */
    private CurriculumDetail createCurriculumDetailsFromSearch(final SearchCatalogEntry searchEntry)
    {
        // Retrieve basic information about the curriculum
        final CurriculumDetail details = new CurriculumDetail();
        details.setLanguage(searchEntry.getDisplayLanguage());
        details.setDescription(searchEntry.getDescription());
        details.setCatalogEntryOid(searchEntry.getCatalogEntryOid());

		/*
		 * Set up the results bean with information we've required
		 * from the course catalog service.
		 */
		details.setTitle(searchEntry.getTitle());
		details.setCode(searchEntry.getCode());

		return details;
	}

    /**
     * @return maximum number of courses to display
     */
    public static int getMaxSearchResults()
    {
        return MAX_SEARCH_RESULTS;
    }

}
