package com.ibm.learning.EnrollmentsAndInvitations.controller;

import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.EnrollmentsAndInvitations.utils.LoggingConstants;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.Utils.PopulateResultBean;
import com.ibm.learning.Utils.PopulateWaitlistBean;
import com.ibm.learning.Utils.SearchByCourse;
import com.ibm.learning.Utils.SearchByUser;
import com.ibm.learning.test.model.ResultCourseBean;
import com.ibm.learning.test.model.ResultUserBean;
import com.ibm.workplace.learning.lms.data.enrollment.EnrollmentResult;
import com.ibm.workplace.learning.lms.data.enrollment.UserEnrollmentErrorType;
import com.ibm.workplace.learning.lms.data.waitlist.AdminEnrollUserState;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegateFactory;
import com.ibm.workplace.learning.lms.workspace.WaitListServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.WaitListServiceDelegateFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.faces.component.html.HtmlInputHidden;
import javax.faces.context.FacesContext;
import javax.portlet.RenderResponse;

/**
 * Page code for the enroll/invite results page. It runs in one of two modes: one user with many
 * courses, or one course with many users. Its problem and success lists live in the HTTP session
 * under portlet-namespaced keys, so they survive across requests. The fields only cache them.
 */
public class EnrollInviteResults extends LearningPageCodeBase
{
  ////////////////////////////////////////////////////////////////////////////////
  //
  // MEMBER VARIABLES
  //
  ////////////////////////////////////////////////////////////////////////////////

  private boolean oneCourseManyUsers;
  private boolean oneUserManyCourses;

  private boolean userSuccessesExist = false;

  private ArrayList problemCourseList;
  private ArrayList problemUserList;

  private ArrayList successCourseList;
  private ArrayList successUsersList;
  private ArrayList successCourseWaitlistList;
  private ArrayList successCourseDoNothingList;
  private ArrayList successUserWaitlistList;
  private ArrayList successUserDoNothingList;
  private PathBarBean pathBean;

  protected String namespace;
  private SearchByUser searchByUser;
  private SearchByCourse searchByCourse;

  protected HtmlInputHidden ihidResolvedObj;

  private static final Logger LOGGER = Logger.getLogger(com.ibm.learning.EnrollmentsAndInvitations.controller.EnrollInviteResults.class.getName(),LoggingConstants.LOGGING_RESOURCE);

  /**
   * Removes the given course from the problem list and applies the chosen
   * resolution (1 = waitlist, 2 = enroll, 3 = do nothing).
   */
  private void removeCourseFromSelectedCourses(String courseOidToRemove, ArrayList oldList, int nextStep)
  {
    for (int i = 0; i < oldList.size(); i++)
    {
      ResultCourseBean theResultCourse =  (ResultCourseBean) oldList.get(i);

      if (theResultCourse.getMCourseOid().equals(courseOidToRemove))
      {
        oldList.remove(i);


        if (nextStep == 1) // add to waitlist
        {
          try
          {
            // get the user oid from the session
            final String userOidKey = getNamespace() + "hiddenUserOid";
            // This is the single user chosen for the course-mode run. It is stored under the
            // namespace plus "hiddenUserOid".
            String userOid = (String) getHttpSession().getAttribute(userOidKey);

            WaitListServiceDelegate svc = (WaitListServiceDelegate) WaitListServiceDelegateFactory.INSTANCE.create();

            // add to waitist
            AdminEnrollUserState waitList[] = svc.addUserToWaitLists(userOid, new String[] { theResultCourse.getMCourseOid()});
            // Only one course oid is submitted, so only the first state is inspected.
            if (!waitList[0].isSuccessful())
            {
              // add to failures
              PopulateWaitlistBean theWaitlistBean = new PopulateWaitlistBean();

              theResultCourse.setEnrollmentErrors(theWaitlistBean.constructErrors(waitList[0]));

              // reset the result
              ResultCourseBean newResultCourse = theWaitlistBean.determineForceCourseErrorResponse(theResultCourse, getFacesContext().getViewRoot().getLocale());

              // Even after a failed waitlist attempt, the re-evaluated result may count as a
              // success, so both outcomes are handled.
              if (newResultCourse.isErrorResult())
              {
                ArrayList courseList = getProblemCoursesList();
                courseList.add(newResultCourse);
                setProblemCoursesList(courseList);
              }
              else
              {
                ArrayList courseSuccessList = getSuccessCourseList();
                // The success lists may not exist in the session yet, so they are created on first
                // use.
                if (courseSuccessList == null)
                  courseSuccessList = new ArrayList();
                courseSuccessList.add(newResultCourse);
                setSuccessCourseList(courseSuccessList);
              }
            }
            else
            {
              // add to success
              ArrayList courseSuccessList = getSuccessCourseWaitlistList();
              if (courseSuccessList == null)
                courseSuccessList = new ArrayList();
              courseSuccessList.add(theResultCourse);
              setSuccessCourseWaitlistList(courseSuccessList);
            }

            break;
          }
          catch (LmsSecurityException lse)
          {
            lse.printStackTrace();
            oldList.add(i, theResultCourse);
          }
          catch (LmsServiceException lse)
          {
            lse.printStackTrace();
            oldList.add(i, theResultCourse);
          }

        }
        else if (nextStep == 2) // make enrollment
        {
          List errorTypeList = null;
          UserEnrollmentErrorType userEnrollErrTypeArr[] = null;

          // Error types the admin has already chosen to override are kept in the session and
          // passed to enroll on each attempt. When there are none, an empty array is sent rather
          // than null.
          errorTypeList = (List) getHttpSession().getAttribute(getNamespace() + "_errorTypeList");

          if (errorTypeList != null)
          {
            userEnrollErrTypeArr = (UserEnrollmentErrorType[]) errorTypeList.toArray(new UserEnrollmentErrorType[0]);
          }
          else
          {
            userEnrollErrTypeArr = new UserEnrollmentErrorType[0];
          }

          try
          {

            // get the user oid from the session
            final String userOidKey = getNamespace() + "hiddenUserOid";
            String userOid = (String) getHttpSession().getAttribute(userOidKey);

            EnrollmentServiceDelegate svc = (EnrollmentServiceDelegate) EnrollmentServiceDelegateFactory.INSTANCE.create();

            // Only one course is enrolled per call, so result[0] is the only entry.
            EnrollmentResult result[] = svc.enroll(new String[] { theResultCourse.getMCourseOid()}, userOid, userEnrollErrTypeArr);

            // A null error list means the enrollment succeeded outright. A non-null list is
            // re-evaluated, and it may still resolve to a success.
            if(result[0].getEnrollmentErrors() != null)
            {
              theResultCourse.setEnrollmentErrors(result[0].getEnrollmentErrors());
              ResultCourseBean newResultCourse = (new PopulateResultBean()).determineForceEnrollErrorResponse(theResultCourse, FacesContext.getCurrentInstance().getViewRoot().getLocale());

              if (newResultCourse.isErrorResult())
              {
                //add to failures
                ArrayList courseList = getProblemCoursesList();
                courseList.add(newResultCourse);
                setProblemCoursesList(courseList);

                // Add the new errors to the list of errors for processing
                List newList = mergeEnrollmentResults(errorTypeList, result);

                httpSession.setAttribute(getNamespace() + "_errorTypeList", newList);

              }
              else
              {
                ArrayList courseSuccessList = getSuccessCourseList();
                if (courseSuccessList == null)
                  courseSuccessList = new ArrayList();
                //add to success
                courseSuccessList.add(newResultCourse);
                courseSuccessList.trimToSize();
                setSuccessCourseList(courseSuccessList);
              }
            }
            else
            {
              ArrayList courseSuccessList = getSuccessCourseList();
              if (courseSuccessList == null)
                courseSuccessList = new ArrayList();
              //add to success
              courseSuccessList.add(theResultCourse);
              courseSuccessList.trimToSize();
              setSuccessCourseList(courseSuccessList);
            }

            // the enrollment has been handled, stop scanning the list
            break;
          }
          catch (LmsSecurityException lse)
          {
            lse.printStackTrace();
            oldList.add(i, theResultCourse);
          }
          catch (LmsServiceException lse)
          {
            lse.printStackTrace();
            oldList.add(i, theResultCourse);
          }


        }
        else if (nextStep == 3) //Do nothing
        {
          ArrayList courseSuccessList = getSuccessCourseDoNothingList();
	      if (courseSuccessList == null)
	        courseSuccessList = new ArrayList();
	      //add to success
	      courseSuccessList.add(theResultCourse);
	      setSuccessCourseDoNothingList(courseSuccessList);
        }
      }
    }

    // When nothing remains unresolved, the session attribute is dropped. The course-mode test then
    // depends on one of the course success lists existing.
    if (oldList.size() != 0)
    {
      setProblemCoursesList(oldList);
    }
    else
    {
      // Remove the session attribute
      getHttpSession().removeAttribute(getNamespace() + "_selectedCourses");
    }
  }

  /**
   * Has this page been invoked by the OneUserManyCourses search?
   * @return boolean
   */
  public boolean isOneUserManyCourses()
  {
    boolean resp;

    // The mode is inferred from the session lists, not from the boolean fields. Every action
    // checks course mode first, so course mode wins if lists for both modes exist.
    if ((getProblemCoursesList() != null) || (getSuccessCourseList() != null)
        || (getSuccessCourseWaitlistList() != null) || (getSuccessCourseDoNothingList() != null))
    {
      resp = true;
    }
    else
    {
      resp = false;
    }

    return resp;
  }
  /**
   * Has this page been invoked by the OneCourseManyUsers search?
   * @return boolean
   */
  public boolean isOneCourseManyUsers()
  {
    boolean resp;

    // This returns true whenever a user problem list or a user success list is present in the
    // session.
    if ((getProblemUserList() != null) || (getSuccessUsersList() != null))
    {
      resp = true;
    }
    else
    {
      resp = false;
    }
    return resp;
  }

  /**
   * @return String
   */
  public String doLnkWaitlistAction()
  {
    // Unlike the enroll and do-nothing actions, this reads only the component value and ignores
    // any submitted value.
    String courseOidToRemove = (String) getIhidResolvedObj().getValue();

    // on multi user run, move it to success
    if (isOneUserManyCourses())
    {
      removeCourseFromSelectedCourses(courseOidToRemove, getProblemCoursesList(), 1);
    // on user search run, move it to success
    }
    else if (isOneCourseManyUsers())
    {
      removeUserFromSelectedUsers(courseOidToRemove, getProblemUserList(), 1);
    }
    // Clearing the cached component makes the next getIhidResolvedObj look it up again in the view
    // root. getNamespace also depends on that lookup.
    ihidResolvedObj = null;
    removeListBoxValues();
    return "";
  }

  /**
   * @return String
   */
  public String doEnrInvMoreAction()
  {
    // Clearing the start flags on both search beans stops them from rerunning a search when the
    // "enrInvMore" outcome navigates back.
    getSearchByUser().setStartUserSearch(false);
    getSearchByCourse().setStartCourseSearch(false);

    return "enrInvMore";
  }

  /**
   * @return SearchByUser
   */
  private SearchByUser getSearchByUser()
  {
    // The SearchByUser bean is fetched lazily through the value binding "#{pc_SearchByUser}" and
    // then cached for the life of this page code.
    if (searchByUser == null)
    {
      searchByUser = (SearchByUser)
          getFacesContext().getApplication().createValueBinding(
              "#{pc_" + "SearchByUser" + "}").
          getValue(getFacesContext());
    }

    return searchByUser;
  }

  /**
   * @return SearchByCourse
   */
  private SearchByCourse getSearchByCourse()
  {
    if (searchByCourse == null)
    {
      searchByCourse = (SearchByCourse)
          getFacesContext().getApplication().createValueBinding(
              "#{pc_" + "SearchByCourse" + "}").
          getValue(getFacesContext());
    }
    return searchByCourse;
  }

  /**
   * @return String
   */
  public String doBackAction()
  {
    // Going back discards the accepted error types, so a new run starts without any overrides.
    httpSession.setAttribute(getNamespace() + "_errorTypeList", null);

    if (isOneUserManyCourses())
    {
      return "backToSelectingCourses";
    }
    else
    {
      return "backToSelectingUsers";
    }
  }

  public String getPersonTagParameter()
  {
    String personTagParameter = "";
    // getPathBean may return null, so this call needs the "_nodeBean" attribute to be present.
    String name = getPathBean().getLabel();
    final String userEmailKey = getNamespace() + "hiddenUserEmail";
    final String userDistNameKey = getNamespace() + "hiddenUserDistName";

    String email = (String) getHttpSession().getAttribute(userEmailKey);

    String distName = (String) getHttpSession().getAttribute(userDistNameKey);

    // This builds an inline script call of the form generatePersonTag('name','email','distName')
    // from the path bar label and the user details held in the session.
    StringBuffer sb = new StringBuffer("<script>");
    sb.append("generatePersonTag('");
    sb.append(escapeForScript(name));
    sb.append("','");
    sb.append(escapeForScript(email));
    sb.append("','");
    sb.append(escapeForScript(distName));
    sb.append("');</script>");

    personTagParameter = sb.toString();
    return personTagParameter;
  }

  /**
   * Escapes a value for use inside a single-quoted JavaScript string literal.
   */
  private static String escapeForScript(String value)
  {
    if (value == null)
    {
      return null;
    }
    // Backslashes are escaped first, so the backslashes added by later replacements are not
    // doubled. "</" is broken up so a value cannot close the enclosing script element. A null
    // value is returned as null, and StringBuffer then appends the text "null".
    return value.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r")
        .replace("\n", "\\n").replace("</", "<\\/");
  }

  private void removeUserFromSelectedUsers(String userOidToRemove, ArrayList oldList, int nextStep)
  {
    for (int i = 0; i < oldList.size(); i++)
    {
      ResultUserBean theResultUser =  (ResultUserBean) oldList.get(i);

      // The match is on user oid. The course oid for the waitlist or enroll call then comes from
      // the matched bean.
      if (theResultUser.getMUserOid().equals(userOidToRemove))
      {
        oldList.remove(i);

        if (nextStep == 1) // add to Waitlist
        {
          try
          {
            // In user mode the user oid comes from the result bean. Course mode reads it from the
            // session key "hiddenUserOid".
            String userOid = theResultUser.getMUserOid();

            WaitListServiceDelegate svc = (WaitListServiceDelegate) WaitListServiceDelegateFactory.INSTANCE.create();

            // add to waitist
            AdminEnrollUserState waitList[] = svc.addUserToWaitLists(userOid, new String[] { theResultUser.getMCourseOid()});
            if (!waitList[0].isSuccessful())
            {
              // add to failures
              PopulateWaitlistBean theWaitlistBean = new PopulateWaitlistBean();

              theResultUser.setEnrollmentErrors(theWaitlistBean.constructErrors(waitList[0]));

              // reset the result
              ResultUserBean newResultUser = theWaitlistBean.determineForceUserErrorResponse(theResultUser, getFacesContext().getViewRoot().getLocale());

              if (newResultUser.isErrorResult())
              {
                ArrayList userList = getProblemUserList();
                userList.add(newResultUser);
                setProblemUserList(userList);
              }
              else
              {
                ArrayList userSuccessList = getSuccessUsersList();
                if (userSuccessList == null)
                  userSuccessList = new ArrayList();
                userSuccessList.add(newResultUser);
                userSuccessList.trimToSize();
                setSuccessUsersList(userSuccessList);
              }
            }
            else
            {
              // add to success
              ArrayList userWaitListSuccess = getSuccessUserWaitlistList();
              if (userWaitListSuccess == null)
                userWaitListSuccess = new ArrayList();
              userWaitListSuccess.add(theResultUser);
              userWaitListSuccess.trimToSize();
              setSuccessUserWaitlistList(userWaitListSuccess);
            }

            break;
          }
          catch (LmsSecurityException lse)
          {
            lse.printStackTrace();
            oldList.add(i, theResultUser);
          }
          catch (LmsServiceException lse)
          {
            lse.printStackTrace();
            oldList.add(i, theResultUser);
          }

        }
        else if (nextStep == 2) // make enrollment
        {

          List errorTypeList = null;
          UserEnrollmentErrorType userEnrollErrTypeArr[] = null;

          // The same session list of accepted error types serves both modes, keyed only by
          // namespace.
          errorTypeList = (List) getHttpSession().getAttribute(getNamespace() + "_errorTypeList");

          if (errorTypeList != null)
          {
            userEnrollErrTypeArr = (UserEnrollmentErrorType[]) errorTypeList.toArray(new UserEnrollmentErrorType[0]);
          }
          else
          {
            userEnrollErrTypeArr = new UserEnrollmentErrorType[0];
          }

          try
          {
            String userOid = theResultUser.getMUserOid();

            EnrollmentServiceDelegate svc = (EnrollmentServiceDelegate) EnrollmentServiceDelegateFactory.INSTANCE.create();

            EnrollmentResult result[] = svc.enroll(new String[] { theResultUser.getMCourseOid()}, userOid, userEnrollErrTypeArr);
            if (result[0].getEnrollmentErrors() != null)
            {
              // Setting these errors on the bean lets determineForceEnrollErrorResponse decide
              // whether the user stays a problem or counts as a success.
              theResultUser.setEnrollmentErrors(result[0].getEnrollmentErrors());
              ResultUserBean newResultUser = (new PopulateResultBean()).determineForceEnrollErrorResponse(theResultUser, FacesContext.getCurrentInstance().getViewRoot().getLocale());

              if (newResultUser.isErrorResult())
              {
                //add to failures
                ArrayList userList = getProblemUserList();
                userList.add(newResultUser);
                setProblemUserList(userList);

                // Add the new errors to the list of errors for processing
                List newList = mergeEnrollmentResults(errorTypeList, result);

                httpSession.setAttribute(getNamespace() + "_errorTypeList", newList);
              }
              else
              {
                ArrayList userSuccessList = getSuccessUsersList();
                if (userSuccessList == null)
                  userSuccessList = new ArrayList();
                //add to success
                userSuccessList.add(newResultUser);
                userSuccessList.trimToSize();
                setSuccessUsersList(userSuccessList);

              }
            }
            else
            {
              ArrayList userSuccessList = getSuccessUsersList();
              if (userSuccessList == null)
                userSuccessList = new ArrayList();
              //add to success
              userSuccessList.add(theResultUser);
              setSuccessUsersList(userSuccessList);
            }

            break;
          }
          catch (LmsSecurityException lse)
          {
            lse.printStackTrace();
            oldList.add(i, theResultUser);
          }
          catch (LmsServiceException lse)
          {
            lse.printStackTrace();
            oldList.add(i, theResultUser);
          }

        }
        else if (nextStep == 3) //Do Nothing
        {
          ArrayList userSuccessList = getSuccessUserDoNothingList();
          if (userSuccessList == null)
            userSuccessList = new ArrayList();
          //add to success
          userSuccessList.add(theResultUser);
          setSuccessUserDoNothingList(userSuccessList);
        }
      }
    }
    // This dereferences the field, not oldList. The field is the list that getProblemUserList
    // loaded and the caller passed in.
    problemUserList.trimToSize();

    // An empty or absent problem list removes the session attribute instead of storing an empty
    // list.
    if ((this.problemUserList != null) && (this.problemUserList.size() != 0))
    {
      setProblemUserList(problemUserList);

    }
    else
    {
      // Remove the session attribute
      getHttpSession().removeAttribute(getNamespace() + "_selectedUsers");
    }
  }

  public String doEnrollUnenrollAction()
  {
    // The hidden field holds a course oid in course mode. In user mode the same value is matched
    // against user oids.
    String courseOid = findValue(getIhidResolvedObj());

    if (isOneUserManyCourses())
    {
      removeCourseFromSelectedCourses(courseOid, getProblemCoursesList(), 2);

    }
    else if (isOneCourseManyUsers())
    {
      removeUserFromSelectedUsers(courseOid, getProblemUserList(), 2);
    }
    ihidResolvedObj = null;
    return "";
  }

  public String doDoNothingAction()
  {
    String courseOidToRemove = findValue(getIhidResolvedObj());

    if (isOneUserManyCourses())
    {
      removeCourseFromSelectedCourses(courseOidToRemove, getProblemCoursesList(), 3);
    }
    else if (isOneCourseManyUsers())
    {
      removeUserFromSelectedUsers(courseOidToRemove, getProblemUserList(), 3);
    }
    ihidResolvedObj = null;
    removeListBoxValues();
    return "";
  }

  private String findValue(HtmlInputHidden theHidden)
  {
    String value = null;
    String temp = null;
    String temp2 = null;

    // The raw submitted value takes precedence over the component's model value. The latter is
    // only used when nothing was submitted this request.
    temp = (String) theHidden.getSubmittedValue();
    temp2 = (String) theHidden.getValue();

    if (temp != null)
    {
      value = temp;
    }
    else
    {
      value = temp2;
    }
    return value;

  }

  public String getNamespace()
  {
    if (getIhidResolvedObj() != null)
    {
      String clientId = getIhidResolvedObj().getClientId(getFacesContext());
      // The namespace is the client id text between the first "view" and the first ":". For
      // example, "viewns_7_ABC:form1:ihidResolvedObj" gives "ns_7_ABC". The id must contain both
      // markers, or substring throws.
      String namespaceTemp = clientId.substring(clientId.indexOf("view") + 4, clientId.indexOf(":"));
      namespace = namespaceTemp;
    }
    else
    {
      // Without the hidden component, the namespace comes from the portlet response. The cast
      // throws ClassCastException unless the current response is a RenderResponse.
      RenderResponse resp = (javax.portlet.RenderResponse) getFacesContext().getExternalContext().getResponse();
      String namespaceTemp = resp.getNamespace();

      namespace = namespaceTemp;
    }
    return namespace;
  }

  /**
   * @return ArrayList
   */
  public ArrayList getProblemUserList()
  {

    // The list is read from the session once and cached in the field. The setter writes only the
    // session, not the field.
    if (problemUserList == null)
    {
      problemUserList =
          (ArrayList) getHttpSession().getAttribute(getNamespace() + "_selectedUsers");
    }
    return problemUserList;
  }


  /**
   * @param problemUserList - problem users for this course to be enrolled
   */
  public void setProblemUserList(ArrayList problemUserList)
  {


    // Save data in the session
    getHttpSession().setAttribute(getNamespace() + "_selectedUsers",problemUserList);

  }

  public boolean isSuccessesExist()
  {

    boolean resp;
    ArrayList successCourseList = getSuccessCourseList();
    // The is...Exist checks call trimToSize on the session list as a side effect. Only a non-null,
    // non-empty list counts.
    if (successCourseList != null)
    {
      successCourseList.trimToSize();
      if (successCourseList.size() != 0)
      {
        resp = true;
      }
      else
      {
        resp = false;
      }
    }
    else
    {
      resp = false;
    }
    return resp;

  }

  public boolean isCourseWaitlistSuccessesExist()
  {

    boolean resp;
    ArrayList successCourseList = getSuccessCourseWaitlistList();
    if (successCourseList != null)
    {
      successCourseList.trimToSize();
      if (successCourseList.size() != 0)
      {
        resp = true;
      }
      else
      {
        resp = false;
      }
    }
    else
    {
      resp = false;
    }
    return resp;

  }

  public boolean isCourseDoNothingSuccessesExist()
  {

    boolean resp;
    ArrayList successCourseList = getSuccessCourseDoNothingList();
    if (successCourseList != null)
    {
      successCourseList.trimToSize();
      if (successCourseList.size() != 0)
      {
        resp = true;
      }
      else
      {
        resp = false;
      }
    }
    else
    {
      resp = false;
    }
    return resp;

  }

  public boolean isUserWaitlistSuccessesExist()
  {

    boolean resp;
    ArrayList successUserList = getSuccessUserWaitlistList();
    if (successUserList != null)
    {
      successUserList.trimToSize();
      if (successUserList.size() != 0)
      {
        resp = true;
      }
      else
      {
        resp = false;
      }
    }
    else
    {
      resp = false;
    }
    return resp;

  }

  public boolean isUserDoNothingSuccessesExist()
  {

    boolean resp;
    ArrayList successUserList = getSuccessUserDoNothingList();
    if (successUserList != null)
    {
      successUserList.trimToSize();
      if (successUserList.size() != 0)
      {
        resp = true;
      }
      else
      {
        resp = false;
      }
    }
    else
    {
      resp = false;
    }
    return resp;

  }

  /**
   * @return ArrayList
   */
  public ArrayList getSuccessCourseList()
  {
    if (successCourseList == null)
    {
      successCourseList = (ArrayList) getHttpSession().getAttribute(getNamespace() + "_successCourseList");
    }
    return successCourseList;
  }

  /**
   * @param successCourseList - successful courses
   */
  public void setSuccessCourseList(ArrayList successCourseList)
  {

    getHttpSession().setAttribute(getNamespace() + "_successCourseList",successCourseList);

  }

  /**
   * @return ArrayList
   */
  public ArrayList getProblemCoursesList()
  {
    // The list is cached after the first session read. Callers mutate this same list and then
    // store it again through the setter.
    if (problemCourseList == null)
    {

      String namespace = getNamespace();
      problemCourseList = (ArrayList) getHttpSession().getAttribute(namespace +
        "_selectedCourses");
    }
    return problemCourseList;
  }

  /**
   * @param problemCourseList - resulting problem courses list
   */
  public void setProblemCoursesList(ArrayList problemCourseList)
  {
    String namespace = getNamespace();
    getHttpSession().setAttribute(namespace +
                                  "_selectedCourses", problemCourseList);
  }

  /**
   * @return PathBarBean
   */
  public PathBarBean getPathBean(){

	  // The path bar bean is stored in the session under the namespace plus "_nodeBean". The
	  // getter returns null if it is absent.
	  String nodeKey = getNamespace() + "_nodeBean";

      return (PathBarBean) getHttpSession().getAttribute(nodeKey);
}

  public boolean isFromUserSearch(){
	// The namespace is appended to this key, not prepended as with the other session keys.
	Boolean res = (Boolean)this.getSessionScope().get("multiUsersSearchStarted"+this.getNamespace());
	if (res!=null){
	      return res.booleanValue();
    }
	return false;
  }

  /**
   * @return ArrayList
   */
  public ArrayList getSuccessUsersList()
  {
    if (successUsersList == null)
    {
      successUsersList = (ArrayList) getHttpSession().getAttribute(getNamespace() + "_successUsersList");
    }
    return successUsersList;
  }

  /**
   * @param successUsersList - resulting enrollment for the Multisuer User(Person) page
   */
  public void setSuccessUsersList(ArrayList successUsersList)
  {

    getHttpSession().setAttribute(getNamespace() + "_successUsersList", successUsersList);

  }

  /**
   * Problems occured?
   * @return Boolean
   */
  public boolean isProblemsExist()
  {

    boolean resp;

    // True only when the course problem list exists and still holds at least one entry.
    ArrayList problemCoursesList = getProblemCoursesList();
    if (problemCoursesList != null)
    {
      problemCoursesList.trimToSize();
      if (problemCoursesList.size() != 0)
      {
        resp = true;
      }
      else
      {
        resp = false;
      }
    }
    else
    {
      resp = false;
    }
    return resp;

  }

  /**
   * @return Boolean
   */
  public boolean isUserProblemsExist()
  {

    boolean resp;
    ArrayList problemUserList = getProblemUserList();
    if (problemUserList != null)
    {
      problemUserList.trimToSize();
      if (problemUserList.size() != 0)
      {
        resp = true;
      }
      else
      {
        resp = false;
      }
    }
    else
    {
      resp = false;
    }
    return resp;

  }

  public boolean isUserSuccessesExist()
  {

    boolean resp;
    ArrayList problemUserList = getSuccessUsersList();
    if (problemUserList != null)
    {
      problemUserList.trimToSize();
      if (problemUserList.size() != 0)
      {
        resp = true;
      }
      else
      {
        resp = false;
      }
    }
    else
    {
      resp = false;
    }
    return resp;

  }

  public void setUserSuccessesExist(boolean success)
  {
    this.userSuccessesExist = success;
  }

  /**
   * @return ArrayList
   */
  public ArrayList getSuccessCourseDoNothingList()
  {

    // There is no caching here: each call rereads the session attribute and overwrites the field.
    successCourseDoNothingList = (ArrayList) getHttpSession().getAttribute(getNamespace() +
                                                                        "_successCourseDoNothingList");
    return successCourseDoNothingList;
  }

  /**
   * @param successCourseDoNothingList
   */
  public void setSuccessCourseDoNothingList(ArrayList successCourseDoNothingList)
  {

    getHttpSession().setAttribute(getNamespace() +
                                  "_successCourseDoNothingList", successCourseDoNothingList);
  }

  /**
   * @return ArrayList
   */
  public ArrayList getSuccessCourseWaitlistList()
  {

    // This is reread from the session on every call, as with the do-nothing list.
    successCourseWaitlistList = (ArrayList) getHttpSession().getAttribute(getNamespace() +
        "_successCourseWaitlistList");

    return successCourseWaitlistList;
  }

  /**
   * @param successCourseWaitlistList
   */
  public void setSuccessCourseWaitlistList(ArrayList successCourseWaitlistList)
  {
    getHttpSession().setAttribute(getNamespace() +
                                  "_successCourseWaitlistList", successCourseWaitlistList);
  }

  /**
   * @return ArrayList
   */
  public ArrayList getSuccessUserDoNothingList()
  {

    // Unlike most keys here, the user do-nothing and user waitlist keys carry no namespace prefix.
    // Every portlet instance in the same session reads and writes the same attribute.
    successUserDoNothingList = (ArrayList) getHttpSession().getAttribute("_successUserDoNothingList");

    return successUserDoNothingList;
  }

  /**
   * @param successUserDoNothingList
   */
  public void setSuccessUserDoNothingList(ArrayList successUserDoNothingList)
  {

    getHttpSession().setAttribute("_successUserDoNothingList", successUserDoNothingList);
  }

  /**
   * @return ArrayList
   */
  public ArrayList getSuccessUserWaitlistList()
  {

    // This key is not namespaced either; see the do-nothing list above.
    successUserWaitlistList = (ArrayList) getHttpSession().getAttribute("_successUserWaitlistList");

    return successUserWaitlistList;
  }

  /**
   * @param successUserWaitlistList
   */
  public void setSuccessUserWaitlistList(ArrayList successUserWaitlistList)
  {

    getHttpSession().setAttribute("_successUserWaitlistList", successUserWaitlistList);
  }

  /**
   * @return HtmlInputHidden
   */
  protected HtmlInputHidden getIhidResolvedObj()
  {
    // The component is located once in the view root by id and cached. The actions reset the cache
    // to null after use.
    if (ihidResolvedObj == null)
    {
      ihidResolvedObj =
          (HtmlInputHidden) findComponentInRoot("ihidResolvedObj");
    }

    return ihidResolvedObj;
  }
}
