/*
 * Base class for the JSF page beans of the learning portlets, adding per-instance context and
 * shared helpers on top of PageCodeBase. Creating an instance opens the HTTP session and builds a
 * LocaleBean from the current request, so it must be constructed during a JSF request.
 * getNamespace caches the portlet namespace that makes session keys unique per portlet. Locale
 * getters delegate to the LocaleBean and derive text direction from its language, while static
 * helpers use the current FacesContext for value bindings, variable resolution and session
 * storage. Other helpers collect enrollment error types, turn course-type codes into localized
 * labels, and put errors or attributes on the current request.
 */
package com.ibm.learning.Utils;

import com.ibm.learning.portal.util.JspService;
import com.ibm.workplace.learning.lms.data.enrollment.EnrollmentError;
import com.ibm.workplace.learning.lms.data.enrollment.EnrollmentResult;
import com.ibm.workplace.learning.lms.data.enrollment.UserEnrollmentErrorType;
import com.ibm.wps.puma.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.logging.Logger;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.portlet.RenderResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 
 * This class serves as a learning point for all the common functions used
 * across the portlet representation of all managed bean classes
 * 
 */
public abstract class LearningPageCodeBase extends PageCodeBase {

	public static final String RESOURCE_BUNDLE = "nls.utilsSearchByCourseResource";

	public static final String CURRICULUM = "curriculum";

	public static final String LVC = "lvc";

	public static final String SELF_PACED = "selfPaced";

	public static final String BLENDED = "blended";

	public static final String CERTIFICATE = "certificate";

	public static final String PHYSICAL = "physical";

	protected String namespace;

	/**
	 * This initializer runs after PageCodeBase's constructor, so it sees whatever facesContext
	 * that constructor set. getSession(true) asks for a session to be created when none exists
	 * yet.
	 */
	protected HttpSession httpSession = (HttpSession) facesContext
			.getExternalContext().getSession(true);

	// contains the preferred Language and timezone of current user
	protected LocaleBean localeBean = new LocaleBean();

	// Trace logging
	private final static Logger LOGGER = Logger
			.getLogger(LearningPageCodeBase.class.getName());

	protected static final String HIDDEN_LIST = "hiddenList";

	/**
	 * The same request attribute name LocaleBean reads the User from; canManageTaughtCoursesOnly
	 * reads it here.
	 */
	private static final String PUMA_REQUEST_USER = "com.ibm.portal.puma.request-user";

	/**
	 * User attribute under which the computed permission is cached, so the two permission lookups
	 * run only when it is not yet set.
	 */
	private static final String CAN_MANAGE_TAUGHT_COURSES_ONLY = "Collaborative_Learning_Can_Manage_Taught_Courses_Only";

	protected static final String ALL_USERS = "allUsers";

	protected static final String ONE_USER = "oneUser";

	protected static final String EDIT_TYPE_MULTIPLE = "Multiple";

	protected static final String EDIT_TYPE_SINGLE = "Single";

	protected static final String EDIT_TYPE_BULK = "Bulk";

	protected static final String EDIT_TYPE = "editType";

	protected static final String SOURCE = "source";

	protected static final String FROM_USER = "fromUser";

	protected static final String FROM_COURSE = "fromCourse";

	public static final String PORTLET_NAME = "portletName";

	public static final String RESULTS_AND_COURSES = "resultsAndCourses";

	public static final String ENROLLMENTS_AND_INVITATIONS = "enrollmentsAndInvitations";

	public static final String CURRENT_ENROLLED_USERS = "currentlyEnrolledUsers";

	public static final String ENROLLED_USERS = "enrolledUsers";

	protected static final String ERROR_BUNDLE = "nls.StandardErrorMessageResource";

	/**
	 * Breadcrumb related constants
	 */
	protected static final String ROOT = "root";

	protected static final String BREADCRUMB_FOLDER_OID = "foid";

	protected static final String CREATED_FOLDER_OID = "createdFolderOid";

	protected static final String MASTERS_FOLDERS = "masterFolders";

	protected static final String SINGLE_USER = "singleUser";

	protected static final String TRUE = "true";

	protected static final String FALSE = "false";

	/**
	 * @return the httpSession
	 */
	public HttpSession getHttpSession() {
		return httpSession;
	}

	/**
	 * Return a reference to the servlet request
	 * 
	 * @return javax.servlet.http.HttpServletRequest
	 */
	public HttpServletRequest getHttpServletRequest() {
		ExternalContext externalContext = (FacesContext.getCurrentInstance())
				.getExternalContext();
		return (HttpServletRequest) externalContext.getRequest();
	}

	/**
	 * this clears the values from the Main listBox
	 */
	public void removeListBoxValues() {
		// Each call resolves the expression anew and writes null through it, replacing whatever
		// the users and courses variables held.
		getFacesContext().getApplication().createValueBinding(BackingBeanConstants.USERS).setValue(getFacesContext(), null);
		getFacesContext().getApplication().createValueBinding(BackingBeanConstants.COURSES).setValue(getFacesContext(), null);

		((HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest()).getSession().setAttribute(HIDDEN_LIST, null);
		// Unlike HIDDEN_LIST just above, this key starts with the portlet namespace, so only this
		// portlet's error-type list is cleared; it relies on getNamespace, which needs a
		// RenderResponse on its first call.
		httpSession.setAttribute(getNamespace() + BackingBeanConstants.ERROR_TYPE_LIST, null);

	}

	public String getNamespace() {
		// Resolved lazily and cached. The first call casts the current response to RenderResponse,
		// so it must come during the render phase; later calls reuse the stored value whatever the
		// phase.
		if (namespace == null) {
			FacesContext context = getFacesContext();
			RenderResponse response = (RenderResponse) context
					.getExternalContext().getResponse();
			this.namespace = response.getNamespace();
		}
		return this.namespace;
	}
		
    public String getBasePath() {
        FacesContext context = getFacesContext();
        ExternalContext externalContext = context.getExternalContext();
        HttpServletRequest request = (HttpServletRequest)externalContext.getRequest();
        StringBuffer sb = new StringBuffer();
        sb.append(request.getScheme())
          .append("://")
          .append(request.getServerName())
          .append(":")
          .append(request.getServerPort())
          .append(request.getContextPath());

        return sb.toString();
    }	

	public String getLanguage() {
		return localeBean.getLanguage();
	}

	public Locale getLocale() {
		return localeBean.getLocale();
	}

	/**
	 * For Arabic and Hebrew ("ar", "iw") the two alignments swap sides. Only the language of the
	 * locale is compared, so a locale such as "ar_EG" is right-to-left as well.
	 */
	public String getBidiAlignRight() {
		String lang = getLocale().getLanguage();
		if ((lang.equals("ar")) || (lang.equals("iw"))){
			return "left"; 
		} else {
			return "right";
		}
	}
	
	public String getBidiAlignLeft() {
		// Mirror of getBidiAlignRight: for "ar" and "iw" the left side becomes "right".
		String lang = getLocale().getLanguage();
		if ((lang.equals("ar")) || (lang.equals("iw"))){
			return "right"; 
		} else {
			return "left";
		}
	}	
	
	public String getDirection() {
		// Uses the same two language codes as the alignment getters, giving "rtl" for them and
		// "ltr" for every other language.
		String lang = getLocale().getLanguage();
		if ((lang.equals("ar")) || (lang.equals("iw"))){
			return "rtl"; 
		} else {
			return "ltr";
		}
	}
	
	public TimeZone getTimeZone() {
		return localeBean.getTimeZone();
	}

	public String getTimeZoneID() {
		return localeBean.getTimeZoneID();
	}

	/**
	 * Returns whether a current user have "Collaborative_Learning_Can_Manage_Taught_Courses_Only" permission.
	 * If not yet cached on the user, it is true when the user has neither "View_Results" nor "Modify_Results"
	 * but has "Instructor_Results"; the computed value is then stored on the user.
	 */
	protected boolean canManageTaughtCoursesOnly() {
		// Starts as false, so a missing request or user yields false. When a User exists its
		// cached attribute replaces this value, and a null there triggers the computation.
		Boolean canManageTaughtCoursesOnly = false;
		HttpServletRequest request = getHttpServletRequest();
		if (request != null) {
			User user = (User)request.getAttribute(PUMA_REQUEST_USER);
			if (user != null) {
				canManageTaughtCoursesOnly = 
					(Boolean) user.getAttribute(CAN_MANAGE_TAUGHT_COURSES_ONLY);
				if (canManageTaughtCoursesOnly == null) {
					canManageTaughtCoursesOnly = 
					    !JspService.getInstance().getPermission("View_Results,Modify_Results", request, "true")	
				        && JspService.getInstance().getPermission("Instructor_Results", request, "true");
					// The result is stored even when it is false, so later calls for the same User
					// skip both permission lookups.
					user.setAttribute(CAN_MANAGE_TAUGHT_COURSES_ONLY, canManageTaughtCoursesOnly);
				}
			}
		}
		return canManageTaughtCoursesOnly;
	}
	
	/**
	 * Builds a new binding on each call and caches nothing; it works from static code, but only
	 * while a JSF request is current.
	 */
	public static ValueBinding getValueBinding(String expressionString) {
		return FacesContext.getCurrentInstance().getApplication()
				.createValueBinding(expressionString);
	}

	/**
	 * Takes a bare name, not a "#{...}" expression. The application's variable resolver can create
	 * a managed bean in its scope on the first lookup.
	 */
	public static Object getManagedObject(String managedName) {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		return facesContext.getApplication().getVariableResolver()
				.resolveVariable(facesContext, managedName);
	}

	/**
	 * The key is stored exactly as given, so callers add getNamespace() themselves when the value
	 * should be per-portlet.
	 */
	public static void storeOnSession(String key, Object value) {
		FacesContext.getCurrentInstance().getExternalContext().getSessionMap()
				.put(key, value);
	}
	
	protected List mergeEnrollmentResults(List usedErrorTypes, EnrollmentResult[] results) {
		
		// A null list starts a fresh one. Otherwise the caller's list is extended in place and
		// returned, so types from earlier calls are kept.
		if (usedErrorTypes == null) {
			usedErrorTypes = new ArrayList<UserEnrollmentErrorType>();
		}
		// results and each error array must be non-null. contains uses equals, so duplicates are
		// skipped and order follows first appearance: errors typed A, B, A across two results add
		// A, then B.
		for (int i = 0; i < results.length; i++) {
			EnrollmentError[] enrErrors = results[i].getEnrollmentErrors();
			for (int j = 0; j < enrErrors.length; j++) {
				UserEnrollmentErrorType errorType = enrErrors[j].getErrorType();
				if (!usedErrorTypes.contains(errorType)) {
					usedErrorTypes.add(errorType);
				}
			}
		}
		return usedErrorTypes;
	}
	
	/**
	 * This is a mapper function to give the string value for the integer type
	 * of a course
	 * 
	 * @param type
	 *            An integer type of course
	 * @return A string result
	 */
	protected String convertTypeToStr(String type, Locale locale) {
		String strReturn = "";
		// type must hold a decimal integer; otherwise, including null, the Integer constructor
		// throws NumberFormatException.
		Integer numTypeOfCourse = new Integer(type);
		// The bundle is loaded on each call for the locale passed in, not taken from localeBean,
		// so the caller chooses the language of the label.
		ResourceBundle bundle = ResourceBundle.getBundle(RESOURCE_BUNDLE,locale);
		// Codes 0 through 5 each pick one bundle key. Any other value, such as 7 or -1, falls back
		// to the PHYSICAL label, the same one code 3 gives. getObject throws
		// MissingResourceException when the bundle lacks the key.
		switch (numTypeOfCourse) {
		case 0:
			strReturn = (String) bundle.getObject(CURRICULUM);
			break;
		case 1:
			strReturn = (String) bundle.getObject(CERTIFICATE);
			break;
		case 2:
			strReturn = (String) bundle.getObject(SELF_PACED);
			break;
		case 3:
			strReturn = (String) bundle.getObject(PHYSICAL);
			break;
		case 4:
			strReturn = (String) bundle.getObject(LVC);
			break;
		case 5:
			strReturn = (String) bundle.getObject(BLENDED);
			break;

		default:
			strReturn = (String) bundle.getObject(PHYSICAL);
		}

		return strReturn;
	}
	
    /**
     * Private twin of getHttpServletRequest, used by the two request-attribute helpers below.
     */
    private HttpServletRequest getRequest() {
        return (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
    }

	/**
	 * Shows the failure's message, or the failure itself when it has none, as an error on the
	 * page.
	 */
	protected void addErrorMessage(Throwable t) {
		// With a null client id the message is global rather than tied to a component, and the
		// same text serves as both summary and detail.
		String text = t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString();
		getFacesContext().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, text, text));
	}

	/**
	 * Request attributes last only for the current request, unlike values put through
	 * storeOnSession; getRequestValue sees them later in the same request.
	 */
	protected void setRequestValue(String key, Object value) {
		getRequest().setAttribute(key, value);
	}

	protected Object getRequestValue(String key) {
		return getRequest().getAttribute(key);
	}
}
