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

/**
 * This is the Java class that is associated with the <code>Waitlist Results</code> JSP page
 *   It will process the waitlist results 
 * 
 */
public class WaitlistResults extends LearningPageCodeBase{
	private boolean oneCourseManyUsers;
	private boolean oneUserManyCourses;
	private boolean userSuccessesExist = false;
	private ArrayList problemCourseList;
	private ArrayList problemUserList;
	private ArrayList successCourseList;
	private ArrayList successUsersList;
	private PathBarBean pathBean;
	protected String namespace;

	private SearchByUser searchByUser;
	private SearchByCourse searchByCourse;

	//
	// components
	//
	protected HtmlInputHidden ihidResolvedObj;
	protected HtmlOutputText otxtSingleUserWaitlistProblemDesc;
	
	// 
	// Method : public WaitlistResults
	// Usage  : Constructor 
	//
	public WaitlistResults() {
		super();
	}

	//
	// Method : private void removeCourseFromSelectedCourses()
	// Usage  : remove the course from the problem list, optionally adding it to the success list
	//
	private void removeCourseFromSelectedCourses(String courseNumber,
			ArrayList courses,
			boolean addToSuccess) {
		for (int i = 0; i < courses.size(); i++) {
			CourseBean course = (CourseBean)courses.get(i);
			if (course.getMCourseNumber().equals(courseNumber)) {
				courses.remove(i);
				if (addToSuccess) {
					ArrayList successCourseList = getSuccessCourseList();
					if (null == successCourseList) {
						successCourseList = new ArrayList();
					}
					successCourseList.add(course);
					setSuccessCourseList(successCourseList);
				}
			}
		}
		if (courses.size() != 0) {
			setProblemCoursesList(courses);
		} else {
			// An empty problem list is removed from the session rather than stored. Since the
			// is*Exist checks test for null, an empty list would still count as existing.
			getHttpSession().removeAttribute(getNamespace() + "_selectedCourses");
		}

	}
	//
	// Method : public boolean isOneUserManyCourses()
	// Usage  : check to see if there are problem or successful course objects 
	//
	public boolean isOneUserManyCourses() {
		// The page is in "one user, many courses" mode whenever either course list is in the
		// session, even an empty-of-problems state with only successes.
		if (null == getProblemCoursesList() &&
			null == getSuccessCourseList()) {
			return false;
		} else {
		  return true;
		}
	}
	

	// Method : public boolean isFromUserSearch()
	// Usage  : Check if we come from user search
	//
	public boolean isFromUserSearch() {
		// The session key puts the namespace after the name, unlike the list keys, which put it
		// before. A missing flag means false.
		Boolean b = (Boolean)getSessionScope().get("multiUsersSearchStarted" + getNamespace());
		if (null != b) {
			return b.booleanValue();
		}
		return false;
	}
	

	// Method : public boolean isOneCourseManyUsers();
	// Usage  : check to see if there are problem or successful user objects 
	//
	public boolean isOneCourseManyUsers() {
		if (null == getProblemUserList() &&
			null == getSuccessUsersList()) {
			return false;
		} else {
		  return true;
		}
	}

	// 
	// Method : public ArrayList getProblemCoursesList()
	// Usage  : read the selected courses from the session.
	//
	public ArrayList getProblemCoursesList() {
		getNamespace();
		// The field is refreshed from the session on every call, so the session attribute, not the
		// field, holds the state.
		problemCourseList = (ArrayList)getHttpSession().getAttribute(getNamespace() + "_selectedCourses");
		return problemCourseList;
		
	}
	public void setProblemCoursesList(ArrayList list) {
		getHttpSession().setAttribute(getNamespace() + "_selectedCourses", list);
	}

	//
	// Method : public String doLnkWaitlistAction()
	// Usage  : remove the resolved course or user from the problem list. 
	//
	public String doLnkWaitlistAction() {
		String value = (String)getIhidResolvedObj().getValue();
		// Course mode is checked first, so if both course and user lists are in the session, the
		// user lists are never touched here.
		if (isOneUserManyCourses()) {
			removeCourseFromSelectedCourses(value, getProblemCoursesList(), false);
		} else if (isOneCourseManyUsers()) {
			removeUserFromSelectedUsers(value, getProblemUserList(), false);
		}
		// Dropping the cached component makes getIhidResolvedObj look it up again from the view
		// root on the next request.
		ihidResolvedObj = null;
		
		return "";
	}
	//
	// Method : public String doEnrInvMoreAction()
	// Usage  : Reset old user and course search and list 
	//
	public String doEnrInvMoreAction() {
		// Clears both search flags so the next enroll/invite pass starts new user and course
		// searches.
		getSearchByUser().setStartUserSearch(false);
		getSearchByCourse().setStartCourseSearch(false);
		return "enrInvMore";
	}
	private SearchByUser getSearchByUser() {
		if (null == searchByUser) {
			// Resolved once through the managed-bean expression and then cached for the life of
			// this bean.
			searchByUser = (SearchByUser)getFacesContext().getApplication().createValueBinding("#{pc_SearchByUser}").getValue(getFacesContext());
		}
		return searchByUser;
	}
	private SearchByCourse getSearchByCourse() {
		if (null == searchByCourse) {
			searchByCourse = (SearchByCourse)getFacesContext().getApplication().createValueBinding("#{pc_SearchByCourse}").getValue(getFacesContext());
		}
		return searchByCourse;
	}
	//
	// Method : public String doBackAction()
	// Usage  : go back to user or course selection  
	//
	public String doBackAction() {
		// Any course list in the session means the user came from course selection; otherwise the
		// user is sent back to user selection.
		if (isOneUserManyCourses()) {
			return "backToSelectingCourses";
		}
		return "backToSelectingUsers";
	}
	
	//
	// Method : public String getPersonTagParameter()
	// Usage  : Get parameters passed to the javascript for the personTag.  
	//
	public String getPersonTagParameter() {
		String text = "";
		String label = getPathBean().getLabel();
		String emailKey = new StringBuffer().append(getNamespace()).append("hiddenUserEmail").toString();
		String email = (String)getHttpSession().getAttribute(emailKey);
		String distNameKey = new StringBuffer().append(getNamespace()).append("hiddenUserDistName").toString();
		String distName = (String)getHttpSession().getAttribute(distNameKey);
		// Builds <script>generatePersonTag('label','email','distName');</script>, with every
		// argument passed through escapeScriptString first.
		String script = new StringBuffer().append("<script>").append("generatePersonTag('").append(escapeScriptString(label)).append("','").append(escapeScriptString(email)).append("','").append(escapeScriptString(distName)).append("');").append("</script>").toString();
		return script;
	}
	//
	// Method : private static String escapeScriptString()
	// Usage  : encode a value for use inside a quoted javascript string in an inline script
	//
	private static String escapeScriptString(String value) {
		// A missing value becomes the text null inside the quotes, not a JavaScript null, because
		// the caller always wraps it in single quotes.
		if (null == value) {
			return "null";
		}
		StringBuffer buf = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Control characters, both quote kinds, the backslash, the markup characters and the
			// two Unicode line separators are encoded, so the value cannot end the JavaScript
			// string, the inline script element or the line.
			if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
					|| c == '&' || c == '/' || c == '\u2028' || c == '\u2029') {
				String hex = Integer.toHexString(c);
				buf.append("\\u");
				for (int j = hex.length(); j < 4; j++) {
					buf.append('0');
				}
				buf.append(hex);
			} else {
				buf.append(c);
			}
		}
		return buf.toString();
	}
	//
	// Method : private void removeUserFromSelectedUsers()
	// Usage  : remove the user from the problem list, optionally adding it to the success list
	//
	private void removeUserFromSelectedUsers(String userId,
			ArrayList users,
			boolean addToSuccess) {
		for (int i = 0; i < users.size(); i++) {
			UserBean user = (UserBean)users.get(i);
			if (user.getMUserId().equals(userId)) {
				users.remove(i);
				if (addToSuccess) {
					ArrayList successUsersList = getSuccessUsersList();
					if (null == successUsersList) {
						successUsersList = new ArrayList();
					}
					successUsersList.add(user);
					setSuccessUsersList(successUsersList);
				}
			}
		}
		if (problemUserList.size() != 0) {
			setProblemUserList(problemUserList);
		} else {
			getHttpSession().removeAttribute(getNamespace() + "_selectedUsers");
		}
	}

	//
	// Method : public String doEnrollUnenrollAction()
	// Usage  : move the resolved course or user to the success list  
	//
	public String doEnrollUnenrollAction() {
		// Reads the value through findValue, so a value posted in this request is used even before
		// it has been converted and applied to the component.
		String  resolved = findValue(getIhidResolvedObj());
		if (isOneUserManyCourses()) {
			removeCourseFromSelectedCourses(resolved, getProblemCoursesList(), true);
		} else if (isOneCourseManyUsers()) {
			removeUserFromSelectedUsers(resolved, getProblemUserList(), true);
		}
		// Dropping the cached component makes the next access look it up again from the view root.
		ihidResolvedObj = null;
		//cleanup list boxes
		removeListBoxValues();
		return "";
	}
	//
	// Method : private String findValue()
	// Usage  : prefer the submitted value over the component value
	//
	private String findValue(HtmlInputHidden hidden) {
		String submittedValue = (String)hidden.getSubmittedValue();
		String value = (String)hidden.getValue();
		// The submitted value is non-null only while the request's posted input has not yet been
		// applied to the component.
		if (null != submittedValue)
			return submittedValue;
		return value;
	}
	//
	// Method : public String getNamespace()
	// Usage  : get the namespace of the page we are in
	//
	public String getNamespace() {
		// Every session key in this class is prefixed or suffixed with this namespace, so portlet
		// instances sharing one HTTP session keep separate lists.
		if (getIhidResolvedObj() != null){
			// Takes the namespace from the hidden field's client id: the text after the first
			// "view" up to the first ':'. For example, "viewXYZ:form1:ihidResolvedObj" gives
			// "XYZ".
			String str = getIhidResolvedObj().getClientId(getFacesContext());
			namespace = str.substring(str.indexOf("view")+4,str.indexOf(":"));
		}
		else{
			// Without the hidden component, the namespace comes from the portlet render response,
			// so this branch expects a RenderResponse as the external response.
			RenderResponse renderResponse = (RenderResponse) getFacesContext().getExternalContext().getResponse();
			namespace = renderResponse.getNamespace();
		}
		return namespace;
	}
	
	//
	// Method : public ArrayList getProblemUserList()
	// Usage  : capture selected users from the list 
	//
	public ArrayList getProblemUserList() {
		String namespace = getNamespace();
		problemUserList = (ArrayList)getHttpSession().getAttribute(namespace + "_selectedUsers");
		return problemUserList;
	}
	public void setProblemUserList(ArrayList list) {
		String key = getNamespace() + "_selectedUsers";;
		getHttpSession().setAttribute(key, list);
	}
	//
	// Method : public boolean isSuccessesExist()
	// Usage  : check for successful course results
	//
	public boolean isSuccessesExist() {
	  // True as soon as the success course list is in the session, even if that list is empty.
	  if (null != getSuccessCourseList()) {
	  	return true;
	  } else {
			return false;
	  }
	}
	//
	// Method : public ArrayList getSuccessCourseList() 
	// Usage  : capture successfully enrolled courses from the list   
	//
	public ArrayList getSuccessCourseList() {
		successCourseList = (ArrayList)getHttpSession().getAttribute(getNamespace() + "_successCourseList");
		return successCourseList;
	}
	public void setSuccessCourseList(ArrayList list) {
		getHttpSession().setAttribute(getNamespace() + "_successCourseList", list);
	}
	//
	// Method :  public PathBarBean getPathBean() 
	// 
	public PathBarBean getPathBean() {
		// The path bar bean is read from the session under this namespace; getPersonTagParameter
		// takes its label from it.
		String key = getNamespace() + "_nodeBean";
		return (PathBarBean)getHttpSession().getAttribute(key);
	}
	//
	// Method : public ArrayList getSuccessUsersList()
	//
	public ArrayList getSuccessUsersList() {
		successUsersList = (ArrayList)getHttpSession().getAttribute(getNamespace() + "_successUsersList");
		return successUsersList;
	}
	public void setSuccessUsersList(ArrayList list) {
		getHttpSession().setAttribute(getNamespace() + "_successUsersList", list);
	}
	//
	// Method : public boolean isProblemsExist()
	//
	public boolean isProblemsExist() {
		// Tests only the course problem list; user problems are reported by isUserProblemsExist.
		if (null != getProblemCoursesList()) {
			return true;
		} else {
			return false;
		}
	}

	//
	// Method : public boolean isUserProblemsExist()
	//

	public boolean isUserProblemsExist() {
		if (null != getProblemUserList()) {
			return true;
		} else {
			return false;
		}
	}
	//
	// Method : public boolean isUserSuccessesExist()
	//

	public boolean isUserSuccessesExist() {
		if (null != getSuccessUsersList()) {
			return true;
		} else {
			return false;
		}
	}
	//
	// Method : public void setUserSuccessesExist(boolean userSuccessesExist)
	//

	public void setUserSuccessesExist(boolean userSuccessesExist) {
		this.userSuccessesExist = userSuccessesExist;
	}
	//
	// Method : protected HtmlInputHidden getIhidResolvedObj()
	//
	protected HtmlInputHidden getIhidResolvedObj() {
		if (ihidResolvedObj == null) {
			ihidResolvedObj = (HtmlInputHidden) findComponentInRoot("ihidResolvedObj");
		}
		return ihidResolvedObj;
	}
	//
	// Method : private void clearSession()
	//
	private void clearSession() {
		// Removes all four per-namespace lists, so every is*Exist check and both mode checks then
		// return false.
		getHttpSession().removeAttribute(getNamespace() + "_selectedCourses");
		getHttpSession().removeAttribute(getNamespace() + "_selectedUsers");
		getHttpSession().removeAttribute(getNamespace() + "_successCourseList");
		getHttpSession().removeAttribute(getNamespace() + "_successUsersList");
	}
	

}
