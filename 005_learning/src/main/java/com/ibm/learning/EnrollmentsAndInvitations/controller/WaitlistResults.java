/*
 * Backs a waitlist results page where each leftover problem item can be resolved one at a time.
 * All state lives in the HTTP session under namespace-prefixed keys: the problem lists
 * "_selectedCourses" and "_selectedUsers" and the matching success lists. An action reads the
 * resolved item's id from the hidden field ihidResolvedObj. It then chooses course or user mode
 * from which lists exist and removes the item from the problem list. An enroll action also appends
 * it to the success list, while the waitlist link drops it without recording it. A list that
 * becomes empty is removed from the session, so its exists check turns false. The namespace comes
 * from the hidden field's client id when that component is found, and from the portlet render
 * response otherwise.
 */
package com.ibm.learning.EnrollmentsAndInvitations.controller;

import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.Utils.SearchByCourse;
import com.ibm.learning.Utils.SearchByUser;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.UserBean;

import java.util.ArrayList;

import javax.faces.component.html.HtmlInputHidden;
import javax.faces.component.html.HtmlOutputText;
import javax.portlet.RenderResponse;

public class WaitlistResults extends LearningPageCodeBase {
	private boolean oneCourseManyUsers;
	private boolean oneUserManyCourses;
	private boolean userSuccessesExist = false;
	private ArrayList problemCourseList;
	private ArrayList problemUserList;
	private ArrayList successCourseList;
	private ArrayList successUsersList;
	private com.ibm.faces.util.PathBarBean pathBean;
	protected java.lang.String namespace;
	
	private SearchByUser searchByUser;
	private SearchByCourse searchByCourse;
	
	/**
	 * Removes the course whose number matches from the given problem list, which is the object
	 * stored in the session, so the list is changed in place. With success true, the course is
	 * also appended to the session success list.
	 */
	private void removeCourseFromSelectedCourses(String courseNumber, ArrayList selectedCoursesList, boolean success){
		
		for(int i=0; i<selectedCoursesList.size(); i++){
			CourseBean courseBean = (CourseBean) selectedCoursesList.get(i);
			String sCourseNumber = courseBean.getMCourseNumber();
			if (sCourseNumber.equals(courseNumber)){
				selectedCoursesList.remove(i);
				if(success == true){ //don't add invite failures to success list.
					ArrayList myCourseBeansList = this.getSuccessCourseList();
					// The success list is created on the first success and written back to the
					// session after each add.
					if (myCourseBeansList == null){
						myCourseBeansList = new ArrayList();
					}
					myCourseBeansList.add(courseBean);
					this.setSuccessCourseList(myCourseBeansList);
				}
			}
		}
		// A non-empty remainder is stored again. An empty one is removed so that
		// getProblemCoursesList returns null and isProblemsExist becomes false.
		if (selectedCoursesList.size() != 0){
			this.setProblemCoursesList(selectedCoursesList);
		}else{
			this.getHttpSession().removeAttribute(this.getNamespace() + "_selectedCourses");
		}
	}
	
	public boolean isOneUserManyCourses() {
		if ((this.getProblemCoursesList() == null)&&(this.getSuccessCourseList() == null)){
			return false;
		}else{
			return true;
		}
		
	}
	
	public boolean isFromUserSearch(){
    	Boolean multiSearchStarted=(Boolean)this.getSessionScope().get("multiUsersSearchStarted" + this.getNamespace());
    	if (multiSearchStarted!=null){
    		   return multiSearchStarted.booleanValue();
    	}else{
    		return false;
    	}
    }

	public boolean isOneCourseManyUsers() {
		if ((this.getProblemUserList() == null)&&(this.getSuccessUsersList() == null)){
			return false;
		}else{
			return true;
		}
		
	}

	protected HtmlInputHidden ihidResolvedObj;
	protected HtmlOutputText otxtSingleUserWaitlistProblemDesc;
	
	public ArrayList getProblemCoursesList() {
		this.getNamespace();

		problemCourseList = (ArrayList) this.getHttpSession().getAttribute(this.getNamespace() + "_selectedCourses");
		return problemCourseList;
	}

	public void setProblemCoursesList(ArrayList myCourseBeansList) {
		
		this.getHttpSession().setAttribute(this.getNamespace() + "_selectedCourses", myCourseBeansList);
	}
	
	public String doLnkWaitlistAction() {
		//First, get the id of the resolved item
		String CourseNumber = (String)this.getIhidResolvedObj().getValue();

		//Now remove it from the matching problem list
		if (isOneUserManyCourses()){
			ArrayList selectedCoursesList = getProblemCoursesList();
			
			// Passing false removes the item from the problems without adding it to the success
			// list.
			removeCourseFromSelectedCourses(CourseNumber, selectedCoursesList, false);
			
		}else if (isOneCourseManyUsers()){


			ArrayList selectedUsersList = getProblemUserList();
			
			removeUserFromSelectedUsers(CourseNumber, selectedUsersList, false);
		}

		// Dropping the cached component makes the next getIhidResolvedObj call look it up again in
		// the current view.
		ihidResolvedObj = null;
		// An empty outcome matches no navigation rule, so the same page is shown again with the
		// updated lists.
		return "";
	}
	
	public String doEnrInvMoreAction() {
		return "enrInvMore";
	}

	public String doBackAction() {
		// The mode is saved before clearSession, because clearing removes the lists it depends on.
		boolean oneUserManyCourses = this.isOneUserManyCourses();
		clearSession();
		if (oneUserManyCourses){
			return "backToSelectingCourses";
		}else{
			return "backToSelectingUsers";
		}
	}
	
	public String getPersonTagParameter(){

		String temp = "";
		String sUserName = this.getPathBean().getLabel();
		String hiddenUserEmail = this.getNamespace() + "hiddenUserEmail";
		String hiddenUserEmailValue = (String) this.getHttpSession().getAttribute(hiddenUserEmail);
		String sUserDistName = this.getNamespace() + "hiddenUserDistName";
		String hiddenUserDistNameValue = (String) this.getHttpSession().getAttribute(sUserDistName);
		
		temp = "<script>generatePersonTag('" + escapeForScript(sUserName) + "','" + escapeForScript(hiddenUserEmailValue) + "','" + escapeForScript(hiddenUserDistNameValue) + "');</script>";
		
		return temp;
			
	}
	
	// Escapes a value placed inside a single-quoted JavaScript string within a script tag
	private static String escapeForScript(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3C");
	}
	
	/**
	 * The user counterpart of the course removal, matching on user id and with the same rule for
	 * success.
	 */
	private void removeUserFromSelectedUsers(String UserID, ArrayList selectedUsersList, boolean success){
		
		for(int i=0; i<selectedUsersList.size(); i++){
			UserBean userBean = (UserBean) selectedUsersList.get(i);
			String sUserId = userBean.getMUserId();
			if (sUserId.equals(UserID)){
				selectedUsersList.remove(i);
				if(success == true){ //don't add invite failures to success list.
					//add the user to list of success users
					ArrayList myUserBeansList = this.getSuccessUsersList();
					if (myUserBeansList == null){
						myUserBeansList = new ArrayList();
					}
					myUserBeansList.add(userBean);
					this.setSuccessUsersList(myUserBeansList);
				}
			}
		}
		if (problemUserList.size() != 0){
			this.setProblemUserList(problemUserList);
		}else{
			//remove the session variable
			this.getHttpSession().removeAttribute(this.getNamespace() + "_selectedUsers");
		}
	}
	
	public String doEnrollUnenrollAction() {
		// findValue prefers the raw submitted string, which is available before the component's
		// value has been updated.
		String ID = this.findValue(this.getIhidResolvedObj());
		
		//Now remove the resolved item from the matching problem list
		if (isOneUserManyCourses()){
			ArrayList selectedCoursesList = getProblemCoursesList();
			
			removeCourseFromSelectedCourses(ID, selectedCoursesList, true);
			
		}else if (isOneCourseManyUsers()){


			ArrayList selectedUsersList = getProblemUserList();
			
			// Passing true moves the resolved user from the problem list to the success list.
			removeUserFromSelectedUsers(ID, selectedUsersList, true);
		}

		ihidResolvedObj = null;
		// Listbox values are reset after a successful enroll, which the waitlist link action does
		// not do.
		this.removeListBoxValues();
		return "";
	}
	
	private String findValue(HtmlInputHidden component){

		// For example, a submitted "C100" is returned as it is. With nothing submitted, the
		// component's current value is used instead.
		String temp = (String) component.getSubmittedValue();
		if (temp != null){
			return temp;
		}else{
			temp = (String) component.getValue();
			return temp;
		}
	}

	public java.lang.String getNamespace() {

		if(getIhidResolvedObj() != null){
			// The namespace is the text between "view" and the first colon of the client id; for
			// example viewABC:form1:ihidResolvedObj gives ABC. It is recomputed on every call.
			javax.faces.context.FacesContext context = getFacesContext();namespace = getIhidResolvedObj().getClientId(context);
			namespace = namespace.substring(namespace.indexOf("view")+4, namespace.indexOf(":")); 
		}else{
			// Without the hidden component, the namespace comes from the portlet response, and the
			// cast requires it to be a RenderResponse.
			javax.portlet.PortletResponse response = (javax.portlet.PortletResponse) getFacesContext().getExternalContext().getResponse();
			namespace = ((RenderResponse)response).getNamespace();
		}
		
		return namespace;
	}
	
	public ArrayList getProblemUserList() {
		String Namespace = this.getNamespace();
	
		problemUserList = (ArrayList) this.getHttpSession().getAttribute(Namespace + "_selectedUsers");
		return problemUserList;
	}
	
	/**
	 * Stores the list under the same key that getProblemUserList reads.
	 */
	public void setProblemUserList(ArrayList myUserBeansList) {
		String Namespace = this.getNamespace();
		
		this.getHttpSession().setAttribute(Namespace + "_selectedUsers", myUserBeansList);
	}

	
	public boolean isSuccessesExist() {
		if (this.getSuccessCourseList() != null){
			return true;
		}
		else{
			return false;
		}
	}
	
	public ArrayList getSuccessCourseList() {
		successCourseList = (ArrayList) this.getHttpSession().getAttribute(this.getNamespace() + "_successCourseList");
		
		return successCourseList;
	}
	
	public void setSuccessCourseList(ArrayList myCourseBeansList) {
		
		// Replaces the session entry, so callers pass the full list and not just the new item.
		this.getHttpSession().setAttribute(this.getNamespace() + "_successCourseList", myCourseBeansList);
	}
	
	public com.ibm.faces.util.PathBarBean getPathBean() {
		String sPathBeanName = this.getNamespace() + "_nodeBean";
		PathBarBean localPathBean = (PathBarBean)this.getHttpSession().getAttribute(sPathBeanName);
		
		return localPathBean;
	}
	
	public ArrayList getSuccessUsersList() {
		successUsersList = (ArrayList) this.getHttpSession().getAttribute(this.getNamespace() + "_successUsersList");
		return successUsersList;
	}
	
	public void setSuccessUsersList(ArrayList myUserBeansList) {
		
		this.getHttpSession().setAttribute(this.getNamespace() + "_successUsersList", myUserBeansList);
	}
	
	public boolean isProblemsExist() {
		if (this.getProblemCoursesList() != null){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean isUserProblemsExist() {
		if (this.getProblemUserList() != null){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean isUserSuccessesExist() {
		if (this.getSuccessUsersList() != null){
			return true;
		}else{
			return false;
		}
	}
	
	public void setUserSuccessesExist(boolean userSuccessesExist) {
		this.userSuccessesExist = userSuccessesExist;
	}

	protected HtmlInputHidden getIhidResolvedObj() {
		// The component is searched for in the view root only when none is cached.
		if (ihidResolvedObj == null) {   
			ihidResolvedObj = (HtmlInputHidden)findComponentInRoot("ihidResolvedObj");
		}
		return ihidResolvedObj;
	}
	
	private void clearSession(){
		// Removing all four lists resets both modes and makes every exists getter return false.
		this.getHttpSession().removeAttribute(this.getNamespace() + "_selectedCourses");
		this.getHttpSession().removeAttribute(this.getNamespace() + "_selectedUsers");
		this.getHttpSession().removeAttribute(this.getNamespace() + "_successCourseList");
		this.getHttpSession().removeAttribute(this.getNamespace() + "_successUsersList");
		this.removeListBoxValues();
	}

}
