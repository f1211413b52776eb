/*
 * Backs the portlet view that confirms enrollments. It shows a list of users whose enrollment hit
 * problems and a list of those that succeeded, and lets one user be enrolled despite the problem.
 * The constructor reads a portlet-session flag to decide whether the page works in a user context
 * or a course context. The user, course, result lists and breadcrumb trail are read from JSF value
 * bindings rather than owned here. enrollAnywayAction reads the user and course identity from
 * hidden form fields, calls the enrollment service and replaces the result lists; the two back
 * actions clear those lists and rewrite the breadcrumb trail.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.faces.component.html.HtmlCommandExButton;
import com.ibm.faces.component.html.HtmlGraphicImageEx;
import com.ibm.faces.component.html.HtmlPanelBox;
import com.ibm.faces.component.html.HtmlScriptCollector;
import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.ResultsAndCourses.utils.LoggingConstants;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.ResultUserBean;
import com.ibm.learning.test.model.UserBean;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegateFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.component.UIColumn;
import javax.faces.component.UINamingContainer;
import javax.faces.component.html.HtmlDataTable;
import javax.faces.component.html.HtmlForm;
import javax.faces.component.html.HtmlInputHidden;
import javax.faces.component.html.HtmlMessages;
import javax.faces.component.html.HtmlOutputFormat;
import javax.faces.component.html.HtmlOutputText;
import javax.faces.component.html.HtmlPanelGrid;
import javax.faces.context.FacesContext;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;

/**
 * This class provides the Confirm Enroll Users view logic. It displays the problem and success lists
 * of when enrolling students and allows for enrollment despite problems
 */
public class ConfirmEnrollUser extends LearningPageCodeBase 
{  	
	
	//Constants
	private static final String PANEL_ID="2";
	/**
	 * Request-scope key under which enrollAnywayAction and refreshView store PANEL_ID.
	 */
	private static final String PANEL = "showPanel";
	/**
	 * Portlet-session keys for the course roster and user enrollment views; enrollAnywayAction
	 * writes CONFIRM_ENROLL_COURSE under COURSE_VIEW, and refreshView may write the target view
	 * name under one of them.
	 */
	private static final String COURSE_VIEW = "changeCourseRosterView";
	private static final String USER_VIEW = "changeUserEnrollsView";

	//Course/user/enrolled data
	private String userName;
	/**
	 * Lazily filled from the #{courses} binding by getEnrolledCourses, or replaced through
	 * setEnrolledCourses.
	 */
	private List enrolledCourses;	
	private List enrolledUsers;
	private UserBean user;
	private final String panelId = "2";
	/**
	 * Portlet-session key whose value, USER or COURSE, the constructor turns into forUser or
	 * forCourse; enrollAnywayAction sets it to COURSE.
	 */
	private static final String  CONFIRM_ENROLL_FOR = "confirmEnrollFor";	
	private static final String  USER = "user";
	private static final String  COURSE = "course";
	private static final String CONFIRM_ENROLL_COURSE = "confirmEnrollCourse";
	/**
	 * The constructor sets at most one of forUser and forCourse. Both stay false when the session
	 * attribute is absent or holds any other string.
	 */
	private boolean forUser;
	private boolean forCourse;
	private CourseBean course;
	private String courseName;
	private HtmlMessages msgInfo;
	/**
	 * Cached copy of the #{trail} list; refreshView edits this same list in place and then writes
	 * it back through setTrail.
	 */
	private ArrayList trail;
	/**
	 * These two fields only hold the result of the last read; the getters re-read the bindings on
	 * every call, and the setters write the bindings without touching these fields.
	 */
	private ArrayList  problemUserList;  
	private ArrayList  successUsersList;  
	/**
	 * Portlet session of the request this instance was built for; enrollAnywayAction writes to it
	 * after a successful enrollment.
	 */
	private PortletSession psession;
	
	//Hidden values for user/course
	private HtmlInputHidden userId;
	/**
	 * Hidden form inputs carrying the identity of the user and course to enroll; each is found in
	 * the view on first use and then cached.
	 */
	private HtmlInputHidden courseId;
	private HtmlInputHidden userIdName;
	private HtmlInputHidden userNameHidden;
	private HtmlInputHidden email;
	private HtmlInputHidden userDN;
	
	//The logger
	private static final Logger logger =  Logger.getLogger((ConfirmEnrollUser.confirmEnrollUserClass
		   == null
		   ? (ConfirmEnrollUser.confirmEnrollUserClass = loadClass("com.ibm.learning.ResultsAndCourses.controller.ConfirmEnrollUser"))
		   : ConfirmEnrollUser.confirmEnrollUserClass).getName(), LoggingConstants.LOGGING_RESOURCE);
	
	
	/**
	 * The current request must be a portlet render or action request; for any other type psession
	 * stays null and the getAttribute call below throws NullPointerException.
	 */
	public ConfirmEnrollUser() 
	{	  	    
	    Object request = getFacesContext().getExternalContext().getRequest();
	    if(request instanceof RenderRequest)
	        psession = ((RenderRequest) request).getPortletSession();
	    else if(request instanceof ActionRequest)
	        psession = ((ActionRequest) request).getPortletSession();
	    
	    // The cast assumes the attribute, when present, is a String; equals is only reached when
	    // the value is non-null.
	    String value = (String)psession.getAttribute(CONFIRM_ENROLL_FOR);
	    if(null != value)
	    {
		    if(value.equals(USER))
		    	forUser = true;
		    else if(value.equals(COURSE))
		    	forCourse = true;	    
	    }    
	}
	
	
	
	/**
	 * Returns if we're confirming the enrollment for a course
	 * @return if in the context of a course
	 */
	public boolean isForCourse() 
	{
		return forCourse;
	}
	/**
	 * Sets if we're confirming the enrollments for a course
	 * @param isCourse if this is in context of a course
	 */
	public void setForCourse(boolean isCourse) {
		this.forCourse = isCourse;
	}
	/**
	 * Returns if we're confirming the enrollments for a user
	 * @return if this is in the context of a user
	 */
	public boolean isForUser() 
	{
		return forUser;
	}
	/**
	 * Sets the value indicating if we're confirming the enrollments for a user
	 * @param forUser if we're in context of user
	 */
	public void setForUser(boolean forUser) 
	{
		this.forUser = forUser;
	}
	/**
	 * Returns the username of the user in context
	 * @return the user's name
	 */
	public String getUserName() {
		// Built once and cached from the user's first and last names joined by one space, so first
		// name A and last name B give "A B"; later changes to the bound user are not reflected.
		if(userName == null)
			userName = new StringBuffer().append(getUser().getMFirstName()).append(" ").append(getUser().getMLastName()).toString();
		return userName;
	}
	/**
	 * Returns the course name and number in context
	 * @return the course name/number
	 */
	public String getCourseName() {
		// Built once as the name, a space, then the number in parentheses, so course name N and
		// number 101 give "N (101)".
		if(courseName == null)
			courseName = new StringBuffer().append(getCourse().getMCourseName()).append(" (").append(getCourse().getMCourseNumber()).append(")").toString();
		return courseName;
	}
	/**
	 * Returns the course in context
	 * @return the course in context
	 */
	protected CourseBean getCourse() {
		// Resolves #{course} only while the cached value is null, so a null result is retried on
		// the next call.
		if(course == null)
			course = (CourseBean)getFacesContext().getApplication().createValueBinding("#{course}").getValue(getFacesContext());
		return course;
	}
	/**
	 * Returns the list of enrolled courses (for a user)
	 * @return the enrolled courses
	 */
	public List getEnrolledCourses() {
		// The bound value is cast to ArrayList, so a #{courses} value of another List type throws
		// ClassCastException here.
		if(enrolledCourses == null)
			enrolledCourses = (ArrayList)getFacesContext().getApplication().createValueBinding("#{courses}").getValue(getFacesContext());
		return enrolledCourses;
	}
	/**
	 * Sets the list of enrolled courses (for a user)
	 * @param enrolledCourses the enrolled courses
	 */
	public void setEnrolledCourses(List enrolledCourses) {
		this.enrolledCourses = enrolledCourses;
	}
	/**
	 * Returns the list of enrolled users (for a course)
	 * @return list of enrolled users
	 */
	public List getEnrolledUsers() {
		// Reads the same #{enrollConfirmUserBeanList} binding as getSuccessUsersList, but caches
		// it. Once this getter has run, a later setSuccessUsersList is not seen through it.
		if(enrolledUsers == null)
			enrolledUsers = (ArrayList)getFacesContext().getApplication().createValueBinding("#{enrollConfirmUserBeanList}").getValue(getFacesContext());
		return enrolledUsers;
	}
	/**
	 * Sets the list of enrolled users (for a course)
	 * @param usersList the list of users
	 */
	public void setEnrolledUsers(List usersList){
		this.enrolledUsers = usersList;
	}
	/**
	 * Gets the user in context
	 * @return the user in context
	 */
	public UserBean getUser() 
	{
		// Resolved from #{user} on first call and cached; getUserName depends on this being
		// non-null.
		if(user == null)
			user = (UserBean)getFacesContext().getApplication().createValueBinding("#{user}").getValue(getFacesContext());
		return user;
	}

	//HTML element ID's for values
	protected HtmlMessages getMsgInfo() {
		// As in the other component getters, the lookup by id repeats only until a non-null
		// component is found, then the cached reference is returned.
		if(msgInfo == null)   
			msgInfo = (HtmlMessages) findComponentInRoot("msgInfo");   
		return msgInfo;
	}
	public HtmlInputHidden getUserId() {
		if(userId == null)   
			userId = (HtmlInputHidden) findComponentInRoot("userId");   
		return userId;
	}
	public HtmlInputHidden getCourseId() {
		if(courseId == null)   
			courseId = (HtmlInputHidden) findComponentInRoot("courseId");   
		return courseId;
	}
	public HtmlInputHidden getUserNameHidden() {
		if(userNameHidden == null)   
			userNameHidden = (HtmlInputHidden) findComponentInRoot("userNameHidden");   
		return userNameHidden;
	}
	public HtmlInputHidden getUserIdName() {
		if(userIdName == null)   
			userIdName = (HtmlInputHidden) findComponentInRoot("userIdName");   
		return userIdName;
	}
	/**
	 * Looks up the component with id userEmail, the same id getUserEmail uses; the two getters
	 * cache it in separate fields.
	 */
	public HtmlInputHidden getEmail() {
		if(email == null)   
			email = (HtmlInputHidden) findComponentInRoot("userEmail");   
		return email;
	}
	public HtmlInputHidden getUserDN() {
		if(userDN == null)   
			userDN = (HtmlInputHidden) findComponentInRoot("userDN");   
		return userDN;
	}
	
	/**
	 * Helper method to return the value of a component
	 * @param input the hidden input
	 * @return the value/submited value of the component
	 */
	private String findValue(HtmlInputHidden input)
	{
		String returnVal = null;
		// Both values are cast to String, so these hidden inputs must not carry a converter that
		// produces another type.
		String submitValue = (String)input.getSubmittedValue();
		String value = (String)input.getValue();

		// Prefers the raw submitted string, which is present while the input has not yet been
		// converted into its value, and otherwise falls back to the value. For submitted "7" and
		// value "3" the result is "7"; with no submitted value it is "3".
		if(submitValue != null) {
			returnVal = submitValue;
		} else {
			returnVal = value;
		}
		return returnVal;
	}
	
	/**
	 * Action associated with the button to enroll regardless if there are problems
	 * @return empty String
	 */
	public String enrollAnywayAction() {    

		// All six fields are read before the service call; any of them is null if the input has
		// neither a submitted nor a stored value.
		String courseOid = findValue(getCourseId());
		String userOid = findValue(getUserId());
		String userIdDisplay = findValue(getUserIdName());
		String userNameDisplay = findValue(getUserNameHidden());
		String emailDisplay = findValue(getEmail());
		String distinguishedName = findValue(getUserDN());
		
		// The service takes an array of user ids, so the single user is wrapped in a one-element
		// array.
		String[] uArray = new String[1];
		uArray[0] = userOid;
		// Everything after the enrollUsers call runs only if it returns without
		// LmsServiceException, so the result lists and session change only on success.
		try
		{
			((EnrollmentServiceDelegate) EnrollmentServiceDelegateFactory.INSTANCE.create()).enrollUsers(courseOid,uArray,true);
			
			// Describes the enrolled user for the success table with errorResult false, copying
			// name, id, email and distinguished name straight from the hidden fields.
			ResultUserBean userBean = new ResultUserBean();
    			userBean.setErrorResult(false);
    			userBean.setMCourseOid(courseOid);
    			userBean.setMUserOid(userOid);
    			userBean.setMUserName(userNameDisplay);
    			userBean.setMUserId(userIdDisplay);
    			userBean.setMEmailAddress(emailDisplay);
    			userBean.setMDistinguishedName(distinguishedName);
    		ArrayList list = new ArrayList();
    			list.add(userBean);
    		// The success list becomes exactly this one user and the problem binding is set to
    		// null. On the next render isUserProblemsExist returns false and isUserSuccessesExist
    		// returns true.
    		this.setSuccessUsersList(list);
    		this.setProblemUserList(null);    
    		
    		requestScope.put(PANEL,PANEL_ID);
    		
	
    		// After this, a newly built instance reads COURSE and sets forCourse, and the course
    		// view key names the confirm page.
    		psession.setAttribute(CONFIRM_ENROLL_FOR,COURSE);
    		psession.setAttribute(COURSE_VIEW,CONFIRM_ENROLL_COURSE);
		}
		catch(LmsServiceException lse)
		{
			// On failure the exception is only logged; the lists, request scope and session keep
			// their earlier values, and the method still returns the empty outcome.
			logger.log(Level.SEVERE,LoggingConstants.UNCAUGHT_EXCEPTION, lse);
		}
		// The empty outcome is returned in every case; unless a navigation rule matches it, JSF
		// re-renders the current view.
		return "";
		
	}	
	
	/**
	 * Action to go back to the roster view
	 * @return empty String
	 */
	public String backRosterAction(){
		// Both result lists are cleared before switching views, so isUserProblemsExist and
		// isUserSuccessesExist report false until new results are bound.
		setProblemUserList(null);
		setSuccessUsersList(null); 
		// Same steps as backEnrollsAction except the target name, which decides whether
		// COURSE_VIEW or USER_VIEW may be set.
		refreshView("courseRoster");
		return "";
	}
	
	/**
	 * Action to go back to the enrolls view
	 * @return empty String
	 */
	public String backEnrollsAction(){
		setProblemUserList(null);
		setSuccessUsersList(null); 		
		refreshView("userEnrolls");		
		return "";
	}
	
	/**
	 * Refreshes the view accordingly
	 * @param viewName the mode-name to refresh to 
	 */
	private void refreshView(String viewName){
		requestScope.put(PANEL,PANEL_ID);
		
	    FacesContext facesContext = getFacesContext();
	     // The request is cast to ActionRequest, so refreshView may only run during action
	     // processing; in a render request this cast throws ClassCastException.
	     ActionRequest actionRequest = 
	         (ActionRequest) facesContext.getExternalContext().getRequest();
	     PortletSession portletSession = actionRequest.getPortletSession();
	     
		// The check is on the session attribute named viewName itself, and COURSE_VIEW or
		// USER_VIEW is set only when it is absent. A viewName other than courseRoster or
		// userEnrolls sets neither.
		if(portletSession.getAttribute(viewName)==null)
		{        
			if(viewName.equals("courseRoster"))
				portletSession.setAttribute(COURSE_VIEW,viewName);
			else if(viewName.equals("userEnrolls"))
				portletSession.setAttribute(USER_VIEW,viewName);
		}        
		
		// Drop the current breadcrumb and make the previous one the last, unlinked entry
		ArrayList trailArray = this.getTrail();
		// Needs at least two entries; with fewer, remove(-1) throws IndexOutOfBoundsException.
		// Example: [Home, Roster, Confirm] loses Confirm and Roster, then Roster comes back with a
		// null path, giving [Home, Roster].
		PathBarBean currentPath  = (PathBarBean)trailArray.remove(trailArray.size()-1);
		PathBarBean previousPath  = (PathBarBean)trailArray.remove(trailArray.size()-1);
		previousPath.setPath(null);
		trailArray.add(previousPath);
		this.setTrail(trailArray);
		
		
	}
	
	
	/**
	 * Returns the current breadcrumb trail
	 * @return breadcrumb trail
	 */
	private ArrayList getTrail() {
		// The binding is resolved once per instance; setTrail writes the binding but does not
		// update this cached field.
		if(trail == null)
			trail = (ArrayList)getFacesContext().getApplication().createValueBinding("#{trail}").getValue(getFacesContext());
		return trail;
	}

	/**
	 * Sets the  trail
	 * @param trail breadcrumb trail
	 */
	protected void setTrail(ArrayList trail) {
			// Stores the given list as the #{trail} value; refreshView passes the same list object
			// it edited, so the cache and the binding stay in step.
			getFacesContext().getApplication().createValueBinding("#{trail}").setValue(getFacesContext(),trail);
	}

	/**
	 * Returns the problem (enroll) list
	 * @return the list
	 */	
	public ArrayList getProblemUserList(){
		// Re-read on every call instead of cached, so a setProblemUserList made earlier in the
		// same request is visible at once.
		problemUserList = (ArrayList)getFacesContext().getApplication().createValueBinding("#{unenrollConfirmUserBeanList}").getValue(getFacesContext());
		return problemUserList;	
	}
	
	/**
	 * Sets the problem (enroll) list
	 * @param list the list to set
	 */
	public void setProblemUserList(ArrayList list){
		// Passing null, as enrollAnywayAction and both back actions do, clears the problem list,
		// so isUserProblemsExist returns false.
		getFacesContext().getApplication().createValueBinding("#{unenrollConfirmUserBeanList}").setValue(getFacesContext(),list);
	}
	
	/**
	 * Returns the success (enroll) list
	 * @return the list
	 */	
	public ArrayList getSuccessUsersList(){
		// Not cached either; this is the same binding that getEnrolledUsers reads.
		successUsersList = (ArrayList)getFacesContext().getApplication().createValueBinding("#{enrollConfirmUserBeanList}").getValue(getFacesContext());
		return successUsersList;	
	}
	
	/**
	 * Sets the success (enroll) list
	 * @param list the list to set
	 */
	public void setSuccessUsersList(ArrayList list){
		getFacesContext().getApplication().createValueBinding("#{enrollConfirmUserBeanList}").setValue(getFacesContext(),list);
	}
	
	/**
	 * Returns if there are problems enrolling
	 * @return if there are problems
	 */
	public boolean isUserProblemsExist(){
		// A null list and an empty list both give false; any list with one or more entries gives
		// true.
		ArrayList bgroups  =  this.getProblemUserList();    
		if(bgroups!=null)
		{
			// trimToSize only shrinks the bound list's capacity; its contents and size stay the
			// same, so the result does not depend on it.
			bgroups.trimToSize();     
			if(bgroups.size()!=0)     
				return  true;     
			else     
				return  false;    	
		}
		return false;
	}
	/**
	 * Returns if there are successful enrolls
	 * @return if there are successes
	 */	
	public boolean isUserSuccessesExist(){
		// Same rule as isUserProblemsExist applied to the success binding: true only for a
		// non-null, non-empty list.
		ArrayList bgroups  =  this.getSuccessUsersList();    
		if(bgroups!=null)
		{
			bgroups.trimToSize();     
			if(bgroups.size()!=0)     
				return  true;      
			else     
				return  false;    	
		}
		return false;
	}
	
	//HTML elements
	protected HtmlPanelGrid grid0;
	/**
	 * Component references bound by id; each stays null until its getter finds it with
	 * findComponentInRoot.
	 */
	protected HtmlPanelBox grid2;
	protected HtmlGraphicImageEx imageEx1;
	protected HtmlOutputText text1;
	protected UIColumn column1;
	protected HtmlOutputText text4;
	protected HtmlOutputText text5;
	protected HtmlOutputText text6;
	protected HtmlGraphicImageEx imageEx4;
	protected HtmlOutputFormat oFmtFailedCourses;
	protected HtmlOutputText text13;
	protected HtmlOutputText text15;
	protected HtmlOutputText text17;
	protected HtmlOutputText text19;
	protected HtmlPanelGrid gridUserProblemsExist;
	protected HtmlPanelGrid grid8;
	protected HtmlGraphicImageEx imageEx3;
	protected HtmlOutputFormat oFmtTotalApprovals;
	protected UIColumn clmUserName;
	protected HtmlOutputText otxtUserNameHeader;
	protected HtmlOutputText otxtUserIdHeader;
	protected HtmlOutputText otxtErrorHeader;
	protected HtmlGraphicImageEx imageEx2;
	protected HtmlOutputText text10;
	protected HtmlOutputText text11;
	protected UIColumn clmSuccessUserName;
	protected HtmlOutputText otxtSuccessUserNameHeader;
	protected HtmlOutputText otxtSuccessUserIdHeader;
	protected HtmlCommandExButton btnBackToRoster;
	protected HtmlCommandExButton btnBackToEnrolls;
	protected HtmlCommandExButton btnEnrollAnyway;
	protected UINamingContainer confUserEnr_subview;
	protected HtmlScriptCollector scriptCollector1;
	protected HtmlForm form1;
	protected HtmlPanelGrid grid3;
	protected HtmlOutputFormat oFmtSearchResultsFound;
	protected HtmlDataTable tblSuccessCourses;
	protected HtmlOutputText text7;
	protected UIColumn column2;
	protected HtmlOutputText text8;
	protected UIColumn column3;
	protected HtmlOutputText text9;
	protected HtmlPanelGrid grid1;
	protected HtmlPanelBox box4;
	protected HtmlDataTable tblFailedCourses;
	protected HtmlOutputText text14;
	protected HtmlOutputText text16;
	protected HtmlOutputText text18;
	protected UIColumn column4;
	protected HtmlOutputText text20;
	protected HtmlPanelGrid gridForCourse;
	protected HtmlPanelBox box3;
	protected HtmlDataTable tblProblemUsers;
	protected HtmlOutputFormat ofmtPersonTagManyUsersOneCourseProblem;
	protected UIColumn clmUserId;
	protected HtmlOutputText otxtProblemUserId;
	protected UIColumn clmError;
	protected HtmlOutputText otxtError;
	protected HtmlPanelGrid grid7;
	protected HtmlPanelGrid grid5;
	protected HtmlPanelBox box2;
	protected HtmlOutputText text12;
	protected HtmlDataTable tblSuccessUsers;
	protected HtmlOutputFormat ofmtPersonTagManyUsersOneCourseSuccess;
	protected UIColumn clmSuccessUserId;
	protected HtmlOutputText otxtSuccessUserId;
	protected HtmlPanelGrid gridToRoster;
	protected HtmlPanelGrid gridToEnrolls;
	protected HtmlForm form2;
	protected HtmlInputHidden userEmail;

	//HTML element accessors
	protected HtmlPanelGrid getGrid0() {
		// Every getter from here down follows one pattern: look the component up by id until it is
		// found, then return the cached reference. The cast throws ClassCastException if the
		// component with that id has another type.
		if(grid0 == null)
			grid0 = (HtmlPanelGrid) findComponentInRoot("grid0");
		return grid0;
	}
	protected HtmlPanelBox getGrid2() {
		if(grid2 == null)
			grid2 = (HtmlPanelBox) findComponentInRoot("grid2");
		return grid2;
	}
	protected HtmlGraphicImageEx getImageEx1() {
		if(imageEx1 == null)
			imageEx1 = (HtmlGraphicImageEx) findComponentInRoot("imageEx1");
		return imageEx1;
	}
	protected HtmlOutputText getText1() {
		if(text1 == null)
			text1 = (HtmlOutputText) findComponentInRoot("text1");
		return text1;
	}
	protected UIColumn getColumn1() {
		if(column1 == null)
			column1 = (UIColumn) findComponentInRoot("column1");
		return column1;
	}
	protected HtmlOutputText getText4() {
		if(text4 == null)
			text4 = (HtmlOutputText) findComponentInRoot("text4");
		return text4;
	}
	protected HtmlOutputText getText5() {
		if(text5 == null)
			text5 = (HtmlOutputText) findComponentInRoot("text5");
		return text5;
	}
	protected HtmlOutputText getText6() {
		if(text6 == null)
			text6 = (HtmlOutputText) findComponentInRoot("text6");
		return text6;
	}
	protected HtmlGraphicImageEx getImageEx4() {
		if(imageEx4 == null)
			imageEx4 = (HtmlGraphicImageEx) findComponentInRoot("imageEx4");
		return imageEx4;
	}
	protected HtmlOutputFormat getOFmtFailedCourses() {
		if(oFmtFailedCourses == null)
			oFmtFailedCourses = (HtmlOutputFormat) findComponentInRoot("oFmtFailedCourses");
		return oFmtFailedCourses;
	}
	protected HtmlOutputText getText13() {
		if(text13 == null)
			text13 = (HtmlOutputText) findComponentInRoot("text13");
		return text13;
	}
	protected HtmlOutputText getText15() {
		if(text15 == null)
			text15 = (HtmlOutputText) findComponentInRoot("text15");
		return text15;
	}
	protected HtmlOutputText getText17() {
		if(text17 == null)
			text17 = (HtmlOutputText) findComponentInRoot("text17");
		return text17;
	}
	protected HtmlOutputText getText19() {
		if(text19 == null)
			text19 = (HtmlOutputText) findComponentInRoot("text19");
		return text19;
	}
	protected HtmlPanelGrid getGridUserProblemsExist() {
		if(gridUserProblemsExist == null)
			gridUserProblemsExist = (HtmlPanelGrid) findComponentInRoot("gridUserProblemsExist");
		return gridUserProblemsExist;
	}
	protected HtmlPanelGrid getGrid8() {
		if(grid8 == null)
			grid8 = (HtmlPanelGrid) findComponentInRoot("grid8");
		return grid8;
	}
	protected HtmlGraphicImageEx getImageEx3() {
		if(imageEx3 == null)
			imageEx3 = (HtmlGraphicImageEx) findComponentInRoot("imageEx3");
		return imageEx3;
	}
	protected HtmlOutputFormat getOFmtTotalApprovals() {
		if(oFmtTotalApprovals == null)
			oFmtTotalApprovals = (HtmlOutputFormat) findComponentInRoot("oFmtTotalApprovals");
		return oFmtTotalApprovals;
	}
	protected UIColumn getClmUserName() {
		if(clmUserName == null)
			clmUserName = (UIColumn) findComponentInRoot("clmUserName");
		return clmUserName;
	}
	protected HtmlOutputText getOtxtUserNameHeader() {
		if(otxtUserNameHeader == null)
			otxtUserNameHeader = (HtmlOutputText) findComponentInRoot("otxtUserNameHeader");
		return otxtUserNameHeader;
	}
	protected HtmlOutputText getOtxtUserIdHeader() {
		if(otxtUserIdHeader == null)
			otxtUserIdHeader = (HtmlOutputText) findComponentInRoot("otxtUserIdHeader");
		return otxtUserIdHeader;
	}
	protected HtmlOutputText getOtxtErrorHeader() {
		if(otxtErrorHeader == null)
			otxtErrorHeader = (HtmlOutputText) findComponentInRoot("otxtErrorHeader");
		return otxtErrorHeader;
	}
	protected HtmlGraphicImageEx getImageEx2() {
		if(imageEx2 == null)
			imageEx2 = (HtmlGraphicImageEx) findComponentInRoot("imageEx2");
		return imageEx2;
	}
	protected HtmlOutputText getText10() {
		if(text10 == null)
			text10 = (HtmlOutputText) findComponentInRoot("text10");
		return text10;
	}
	protected HtmlOutputText getText11() {
		if(text11 == null)
			text11 = (HtmlOutputText) findComponentInRoot("text11");
		return text11;
	}
	protected UIColumn getClmSuccessUserName() {
		if(clmSuccessUserName == null)
			clmSuccessUserName = (UIColumn) findComponentInRoot("clmSuccessUserName");
		return clmSuccessUserName;
	}
	protected HtmlOutputText getOtxtSuccessUserNameHeader() {
		if(otxtSuccessUserNameHeader == null)
			otxtSuccessUserNameHeader = (HtmlOutputText) findComponentInRoot("otxtSuccessUserNameHeader");
		return otxtSuccessUserNameHeader;
	}
	protected HtmlOutputText getOtxtSuccessUserIdHeader() {
		if(otxtSuccessUserIdHeader == null)
			otxtSuccessUserIdHeader = (HtmlOutputText) findComponentInRoot("otxtSuccessUserIdHeader");
		return otxtSuccessUserIdHeader;
	}
	protected HtmlCommandExButton getBtnBackToRoster() {
		if(btnBackToRoster == null)
			btnBackToRoster = (HtmlCommandExButton) findComponentInRoot("btnBackToRoster");
		return btnBackToRoster;
	}
	protected HtmlCommandExButton getBtnBackToEnrolls() {
		if(btnBackToEnrolls == null)
			btnBackToEnrolls = (HtmlCommandExButton) findComponentInRoot("btnBackToEnrolls");
		return btnBackToEnrolls;
	}
	protected HtmlCommandExButton getBtnEnrollAnyway() {
		if(btnEnrollAnyway == null)
			btnEnrollAnyway = (HtmlCommandExButton) findComponentInRoot("btnEnrollAnyway");
		return btnEnrollAnyway;
	}
	protected UINamingContainer getConfUserEnr_subview() {
		if(confUserEnr_subview == null)
			confUserEnr_subview = (UINamingContainer) findComponentInRoot("confUserEnr_subview");
		return confUserEnr_subview;
	}
	protected HtmlScriptCollector getScriptCollector1() {
		if(scriptCollector1 == null)
			scriptCollector1 = (HtmlScriptCollector) findComponentInRoot("scriptCollector1");
		return scriptCollector1;
	}
	protected HtmlForm getForm1() {
		if(form1 == null)
			form1 = (HtmlForm) findComponentInRoot("form1");
		return form1;
	}
	protected HtmlPanelGrid getGrid3() {
		if(grid3 == null)
			grid3 = (HtmlPanelGrid) findComponentInRoot("grid3");
		return grid3;
	}
	protected HtmlOutputFormat getOFmtSearchResultsFound() {
		if(oFmtSearchResultsFound == null)
			oFmtSearchResultsFound = (HtmlOutputFormat) findComponentInRoot("oFmtSearchResultsFound");
		return oFmtSearchResultsFound;
	}
	protected HtmlDataTable getTblSuccessCourses() {
		if(tblSuccessCourses == null)
			tblSuccessCourses = (HtmlDataTable) findComponentInRoot("tblSuccessCourses");
		return tblSuccessCourses;
	}
	protected HtmlOutputText getText7() {
		if(text7 == null)
			text7 = (HtmlOutputText) findComponentInRoot("text7");
		return text7;
	}
	protected UIColumn getColumn2() {
		if(column2 == null)
			column2 = (UIColumn) findComponentInRoot("column2");
		return column2;
	}
	protected HtmlOutputText getText8() {
		if(text8 == null)
			text8 = (HtmlOutputText) findComponentInRoot("text8");
		return text8;
	}
	protected UIColumn getColumn3() {
		if(column3 == null)
			column3 = (UIColumn) findComponentInRoot("column3");
		return column3;
	}
	protected HtmlOutputText getText9() {
		if(text9 == null)
			text9 = (HtmlOutputText) findComponentInRoot("text9");
		return text9;
	}
	protected HtmlPanelGrid getGrid1() {
		if(grid1 == null)
			grid1 = (HtmlPanelGrid) findComponentInRoot("grid1");
		return grid1;
	}
	protected HtmlPanelBox getBox4() {
		if(box4 == null)
			box4 = (HtmlPanelBox) findComponentInRoot("box4");
		return box4;
	}
	protected HtmlDataTable getTblFailedCourses() {
		if(tblFailedCourses == null)
			tblFailedCourses = (HtmlDataTable) findComponentInRoot("tblFailedCourses");
		return tblFailedCourses;
	}
	protected HtmlOutputText getText14() {
		if(text14 == null)
			text14 = (HtmlOutputText) findComponentInRoot("text14");
		return text14;
	}
	protected HtmlOutputText getText16() {
		if(text16 == null)
			text16 = (HtmlOutputText) findComponentInRoot("text16");
		return text16;
	}
	protected HtmlOutputText getText18() {
		if(text18 == null)
			text18 = (HtmlOutputText) findComponentInRoot("text18");
		return text18;
	}
	protected UIColumn getColumn4() {
		if(column4 == null)
			column4 = (UIColumn) findComponentInRoot("column4");
		return column4;
	}
	protected HtmlOutputText getText20() {
		if(text20 == null)
			text20 = (HtmlOutputText) findComponentInRoot("text20");
		return text20;
	}
	protected HtmlPanelGrid getGridForCourse() {
		if(gridForCourse == null)
			gridForCourse = (HtmlPanelGrid) findComponentInRoot("gridForCourse");
		return gridForCourse;
	}
	protected HtmlPanelBox getBox3() {
		if(box3 == null)
			box3 = (HtmlPanelBox) findComponentInRoot("box3");
		return box3;
	}
	protected HtmlDataTable getTblProblemUsers() {
		if(tblProblemUsers == null)
			tblProblemUsers = (HtmlDataTable) findComponentInRoot("tblProblemUsers");
		return tblProblemUsers;
	}
	protected HtmlOutputFormat getOfmtPersonTagManyUsersOneCourseProblem() {
		if(ofmtPersonTagManyUsersOneCourseProblem == null)
			ofmtPersonTagManyUsersOneCourseProblem = (HtmlOutputFormat) findComponentInRoot("ofmtPersonTagManyUsersOneCourseProblem");
		return ofmtPersonTagManyUsersOneCourseProblem;
	}
	protected UIColumn getClmUserId() {
		if(clmUserId == null)
			clmUserId = (UIColumn) findComponentInRoot("clmUserId");
		return clmUserId;
	}
	protected HtmlOutputText getOtxtProblemUserId() {
		if(otxtProblemUserId == null)
			otxtProblemUserId = (HtmlOutputText) findComponentInRoot("otxtProblemUserId");
		return otxtProblemUserId;
	}
	protected UIColumn getClmError() {
		if(clmError == null)
			clmError = (UIColumn) findComponentInRoot("clmError");
		return clmError;
	}
	protected HtmlOutputText getOtxtError() {
		if(otxtError == null)
			otxtError = (HtmlOutputText) findComponentInRoot("otxtError");
		return otxtError;
	}
	protected HtmlPanelGrid getGrid7() {
		if(grid7 == null)
			grid7 = (HtmlPanelGrid) findComponentInRoot("grid7");
		return grid7;
	}
	protected HtmlPanelGrid getGrid5() {
		if(grid5 == null)
			grid5 = (HtmlPanelGrid) findComponentInRoot("grid5");
		return grid5;
	}
	protected HtmlPanelBox getBox2() {
		if(box2 == null)
			box2 = (HtmlPanelBox) findComponentInRoot("box2");
		return box2;
	}
	protected HtmlOutputText getText12() {
		if(text12 == null)
			text12 = (HtmlOutputText) findComponentInRoot("text12");
		return text12;
	}
	protected HtmlDataTable getTblSuccessUsers() {
		if(tblSuccessUsers == null)
			tblSuccessUsers = (HtmlDataTable) findComponentInRoot("tblSuccessUsers");
		return tblSuccessUsers;
	}
	protected HtmlOutputFormat getOfmtPersonTagManyUsersOneCourseSuccess() {
		if(ofmtPersonTagManyUsersOneCourseSuccess == null)
			ofmtPersonTagManyUsersOneCourseSuccess = (HtmlOutputFormat) findComponentInRoot("ofmtPersonTagManyUsersOneCourseSuccess");
		return ofmtPersonTagManyUsersOneCourseSuccess;
	}
	protected UIColumn getClmSuccessUserId() {
		if(clmSuccessUserId == null)
			clmSuccessUserId = (UIColumn) findComponentInRoot("clmSuccessUserId");
		return clmSuccessUserId;
	}
	protected HtmlOutputText getOtxtSuccessUserId() {
		if(otxtSuccessUserId == null)
			otxtSuccessUserId = (HtmlOutputText) findComponentInRoot("otxtSuccessUserId");
		return otxtSuccessUserId;
	}
	protected HtmlPanelGrid getGridToRoster() {
		if(gridToRoster == null)
			gridToRoster = (HtmlPanelGrid) findComponentInRoot("gridToRoster");
		return gridToRoster;
	}
	protected HtmlPanelGrid getGridToEnrolls() {
		if(gridToEnrolls == null)
			gridToEnrolls = (HtmlPanelGrid) findComponentInRoot("gridToEnrolls");
		return gridToEnrolls;
	}
	protected HtmlForm getForm2() {
		if(form2 == null)
			form2 = (HtmlForm) findComponentInRoot("form2");
		return form2;
	}
	protected HtmlInputHidden getUserEmail() {
		// Same id as getEmail but a separate cache field, so both return the same component once
		// found.
		if(userEmail == null)
			userEmail = (HtmlInputHidden) findComponentInRoot("userEmail");
		return userEmail;
	}

   /**
    * Loads a class by name for the static logger setup. It turns ClassNotFoundException into
    * NoClassDefFoundError with the original as its cause, so a failure surfaces while the class is
    * being initialized.
    */
   static  Class loadClass (String param)
   {
	   try
	   {
	      return Class.forName(param);
	   }
	   catch (java.lang.ClassNotFoundException ex)
	   {
	      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
	   }
   } 

   /**
    * Filled by the logger initializer through loadClass. It has no initializer of its own, so the
    * value assigned during logger setup is not overwritten later in static initialization.
    */
   static  Class confirmEnrollUserClass;
	   
}
