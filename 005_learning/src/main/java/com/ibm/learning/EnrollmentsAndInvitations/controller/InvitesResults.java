/*
 * Backs a results page after enrollments or invitations have been run, reading every list and flag
 * fresh from the HTTP session under keys prefixed by the portlet namespace. Four session lists
 * drive the page: successful and problem courses (one user, many courses) and successful and
 * problem users (one course, many users). A null list means that list is absent, and the boolean
 * getters derive which mode and which sections apply from that. The back and "more" actions clear
 * all four lists and return navigation outcomes. The back action reads the mode before clearing,
 * because clearing erases what the mode test reads.
 */
package com.ibm.learning.EnrollmentsAndInvitations.controller;

import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.Utils.SearchByCourse;
import com.ibm.learning.Utils.SearchByUser;

import java.util.ArrayList;

public class InvitesResults extends LearningPageCodeBase 
{
	private com.ibm.faces.util.PathBarBean pathBean;
	private ArrayList successCourseList ;
	private ArrayList successUsersList;
	private ArrayList problemUserList;
	private ArrayList problemCourseList;
	private SearchByUser searchByUser;
	private SearchByCourse searchByCourse;

	public boolean isFromUserSearch(){
    	// The key puts the namespace after the name, unlike the other session keys, and a missing
    	// entry counts as false.
    	Boolean multiSearchStarted=(Boolean)this.getSessionScope().get("multiUsersSearchStarted" + this.getNamespace());
    	if (multiSearchStarted!=null){
    		   return multiSearchStarted.booleanValue();
    	}else{
    		return false;
    	}
    }
	
	public com.ibm.faces.util.PathBarBean getPathBean() {
		String sPathBeanName = this.getNamespace() + "_nodeBean";
		PathBarBean localPathBean = (PathBarBean)this.getHttpSession().getAttribute(sPathBeanName);
		
		return localPathBean;
	}
	
	public ArrayList getSuccessCourseList() {
		// Each getter re-reads the session, so the field only holds the value from the last read.
		successCourseList = (ArrayList) this.getHttpSession().getAttribute(this.getNamespace() + "_successCourseList");
		
		return successCourseList;
	}
	
	public boolean isOneUserManyCourses() {
		
		// True if either course list is present in the session; both null means the page is not in
		// one-user-many-courses mode.
		if ((this.getProblemCoursesList() == null)&&(this.getSuccessCourseList() == null)){
			return false;
		}else{
			return true;
		}
	}
	
	
	public boolean isSuccessesExist() {
		if (this.getSuccessCourseList() != null){
			return true;
		}
		else{
			return false;
		}
	}
	
	public ArrayList getSuccessUsersList() {
		successUsersList = (ArrayList) this.getHttpSession().getAttribute(this.getNamespace() + "_successUsersList");
		
		return successUsersList;
	}
	
	public boolean isOneCourseManyUsers() {
		if ((this.getProblemUserList() == null)&&(this.getSuccessUsersList() == null)){
			return false;
		}else{
			return true;
		}
	}
	
	public boolean isUserSuccessesExist() {
		if (this.getSuccessUsersList() != null){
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
	
	
	public ArrayList getProblemUserList() {
		String Namespace = this.getNamespace();
	
		// The problem users are the "_selectedUsers" entry, the users left over after processing.
		problemUserList = (ArrayList) this.getHttpSession().getAttribute(Namespace + "_selectedUsers");
		return problemUserList;
	}
	
	public String getPersonTagParameter(){

		String temp = "";
		String sUserName = this.getPathBean().getLabel();
		String hiddenUserEmail = this.getNamespace() + "hiddenUserEmail";
		String hiddenUserEmailValue = (String) this.getHttpSession().getAttribute(hiddenUserEmail);
		String sUserDistName = this.getNamespace() + "hiddenUserDistName";
		String hiddenUserDistNameValue = (String) this.getHttpSession().getAttribute(sUserDistName);
		
		// Each value is escaped for a single-quoted JavaScript string. A null value is
		// concatenated as the text null.
		temp = "<script>generatePersonTag('" + escapeForScript(sUserName) + "','" + escapeForScript(hiddenUserEmailValue) + "','" + escapeForScript(hiddenUserDistNameValue) + "');</script>";
		
		return temp;
			
	}
	
	// Escapes a value placed inside a single-quoted JavaScript string within a script tag
	private static String escapeForScript(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first so the backslashes added for quotes are not doubled again;
		// for example O'Neil becomes O\'Neil. Turning < into \x3C keeps a value such as </script>
		// from ending the script tag early.
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3C");
	}
	
	public boolean isProblemsExist() {
		if (this.getProblemCoursesList() != null){
			return true;
		}else{
			return false;
		}
	}
	
	public ArrayList getProblemCoursesList() {
		this.getNamespace();
		
		// The problem courses are the "_selectedCourses" entry, so a new selection and leftover
		// problems share one key.
		problemCourseList = (ArrayList) this.getHttpSession().getAttribute(this.getNamespace() + "_selectedCourses");
		return problemCourseList;
	}
	
	public String doEnrInvMoreAction() {
		//Clear the selections kept in the session
		
		clearSession();
		getSearchByUser().setStartUserSearch(false);
		getSearchByCourse().setStartCourseSearch(false);
		
		return "enrInvMore";
	}
	
	public String doBackAction() {
		// The mode is tested before clearSession, since clearing removes the lists that
		// isOneCourseManyUsers reads.
		if (this.isOneCourseManyUsers()){
			clearSession();
			return "backToSelectingUsers";
		}else{
			clearSession();
			return "backToSelectingCourses";
		}
	}
	
	private com.ibm.learning.Utils.SearchByUser getSearchByUser() {
		if (searchByUser == null) {
			// The search page bean is resolved once through the EL expression and cached in the
			// field for later calls.
			javax.faces.el.ValueBinding vb = getFacesContext().getApplication().createValueBinding("#{pc_SearchByUser}");
			searchByUser = (com.ibm.learning.Utils.SearchByUser)vb.getValue(getFacesContext());
		}
		return searchByUser;
	}
	
	private com.ibm.learning.Utils.SearchByCourse getSearchByCourse() {
		if (searchByCourse == null) {
			javax.faces.el.ValueBinding vb = getFacesContext().getApplication().createValueBinding("#{pc_SearchByCourse}");
			searchByCourse = (com.ibm.learning.Utils.SearchByCourse)vb.getValue(getFacesContext());
		}
		return searchByCourse;
	}
	
	private void clearSession(){
		// After these removals every list getter returns null, so all mode and exists checks
		// return false.
		this.getHttpSession().removeAttribute(this.getNamespace() + "_selectedCourses");
		this.getHttpSession().removeAttribute(this.getNamespace() + "_selectedUsers");
		this.getHttpSession().removeAttribute(this.getNamespace() + "_successCourseList");
		this.getHttpSession().removeAttribute(this.getNamespace() + "_successUsersList");
		this.removeListBoxValues();
	}

}
