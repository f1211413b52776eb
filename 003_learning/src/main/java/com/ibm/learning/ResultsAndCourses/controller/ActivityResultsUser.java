/*
 * Backs a portlet page that lists one user's activity results within a course. It fetches result
 * entries from the progress service, turns each activity entry into an ActivityBean, and hands the
 * list to a shared ActivityHandler that sorts and pages it. Selecting a table row records that
 * activity's results-entry position. The edit action then passes the position, the selected bean
 * and the user to the single-activity edit page through the session, request scope and managed
 * beans. Each action method records its target view in the portlet session and rewrites the
 * breadcrumb trail, while course, user, handler, trail and bundle are looked up lazily and cached
 * per instance.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.ResultsAndCourses.utils.LoggingConstants;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.test.model.ActivityBean;
import com.ibm.learning.test.model.ActivityHandler;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.FilterCriteria;
import com.ibm.learning.test.model.ModifyActivitiesBean;
import com.ibm.learning.test.model.SearchBean;
import com.ibm.learning.test.model.UserBean;
import com.ibm.workplace.learning.lms.data.progress.ActivityResult;
import com.ibm.workplace.learning.lms.data.progress.ResultStatus;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegateFactory;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.component.html.HtmlDataTable;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.DataModel;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;

public class ActivityResultsUser extends LearningPageCodeBase
{
	private ActivityBean rowData;
	private SearchBean search;
	private UserBean user;
	private CourseBean course;
	private String input;
	private String cat;
	private String courseName;



	private ActivityHandler activityHandler;

	private ArrayList bulkResultsList;
	private String usersList;
	private String singleUser;

	private boolean showResults = false;

	private static final String PANEL_ID = "1";
	private static final String PANEL = "showPanel";
	private static final String ACTIVITY_RESULTS_USER = "activityResultsUser";
	private static final String MODIFY_ACTIVITIES_SINGLE = "modifyActivitiesSingle";
	private static final String EDIT_SELECTED_ACTIVITY = "editSelectedActivity";
	private static final String CANCEL = "cancel";
	private static final String ONE_USER = "oneUser";
	private static final String USER_VIEW = "changeUserResultsView";
	private static final String COURSE_VIEW = "changeCourseResultsView";
	private static final String COURSE_RESULTS = "courseResults";
	private static final String USER_RESULTS = "userResults";
	private static final String TABLE_ID = "tblActivityResultsUser";
	private static final String NUM_ROWS = "numRows";
	private static final String SORT_BY = "sortBy";
	private static final String APPROVALS="userApprovals";
	private static final String WAITLIST="userWaitlist";
	private static final String MANAGE_INVITES="userManageInvites";
	private static final String EDIT_TYPE="Single";

	private int inputSize =50;
	private int numFilterFound;

	private ArrayList trail;
	private ModifyActivitiesSingle modifyActivitiesSingle;
	private ResourceBundle resource;
	private FilterCriteria filterCriteria;
	private HtmlDataTable tblActivityResultsUser;

	private boolean noFilterResults;
	/**
	 * Static, so the session captured by the most recent constructor or setPsession call is shared
	 * by every instance of this class.
	 */
	private static PortletSession psession;
	private String source;

	private int index=0; // used to tell us the activity row the user wishes to edit
	private IdentityHashMap resultPositions = new IdentityHashMap(); // results entry of each listed activity




	private static final Logger LOGGER = Logger.getLogger(ActivityResultsUser.class.getName(), LoggingConstants.LOGGING_RESOURCE);

	/**
	 * Captures the portlet session from whichever portlet request type the current faces request
	 * is; for any other request type the shared session is left as it was.
	 */
	public ActivityResultsUser()
	{
		FacesContext context = getFacesContext();
		ExternalContext ctx =  context.getExternalContext();
		Object request = ctx.getRequest();

		if (request instanceof RenderRequest) {
			  psession = ((RenderRequest)request).getPortletSession();
		}
		else
		if (request instanceof ActionRequest) {
			  psession = ((ActionRequest)request).getPortletSession();
		}

	}



	public void setSearch(SearchBean search)
	{
		this.search = search;
	}

	public void setUser(UserBean user)
	{
		this.user = user;
	}

  public boolean isShowResults(){
  	  return showResults;
  }



	/**
	 * Rebuilds the activity list from the progress service on every call, so each render reflects
	 * current results and also refreshes resultPositions; the handler then applies its current
	 * sort.
	 */
	public DataModel getSortedModel()
	{
		getActivityHandler().setActivityList(getActivitiesForUser());
		return getActivityHandler().getSortedModel();
	}

	public int getNoOfRows()
	{
		 return getActivityHandler().getNoOfRows();
	}

	public int getFirstRowIndex()
	{
		 return getActivityHandler().getFirstRowIndex();
	}

	/**
	 * Resolves the handler managed bean once and gives it a collator for the page locale so text
	 * comparisons follow that locale.
	 */
	protected ActivityHandler getActivityHandler()
	{
		if(activityHandler == null){
			activityHandler = (ActivityHandler) getFacesContext().getApplication().createValueBinding("#{activityHandler}").getValue(getFacesContext());
			activityHandler.setColl(Collator.getInstance(getLocale()));
		}
		return activityHandler;
	}

	public ActivityBean getRowData() {
		return rowData;
	}

	public void setRowData(ActivityBean rowData) {
		this.rowData = rowData;
	}

	 /**
	 * Sets the number of rows shown; -1 shows all rows
	 * @return the code
	 */
	 public String showNoOfActivityRows()
	 {
		// The numRows parameter must be an integer string; "10" shows ten rows starting at the
		// model's current row index, while -1 sizes the page to the full row count and starts at
		// row 0.
		int numRows = new Integer((String)requestParam.get(NUM_ROWS)).intValue();
		ActivityHandler activityHandler = getActivityHandler();
		if(numRows == -1){
			activityHandler.setNoOfRows(activityHandler.getModel().getRowCount());
			activityHandler.setFirstRowIndex(0);
		 }else{
			activityHandler.setNoOfRows(numRows);
			activityHandler.setFirstRowIndex(activityHandler.getModel().getRowIndex());
		 }
		refreshView(ACTIVITY_RESULTS_USER);
		return "";
	}

	public String sortColumnBy()
	{
		// The sortBy parameter is the column number passed to the handler's sort.
		int column = new Integer((String)requestParam.get(SORT_BY)).intValue();
		(getActivityHandler()).sortColumnBy(column);
		refreshView(ACTIVITY_RESULTS_USER);
		return "";
	}

	public void rowEvent(ValueChangeEvent event){
		// Takes the table's current row as the selected activity.
		this.setRowData((ActivityBean)getTblActivityResultsUser().getRowData());
		// The results array keeps the course at entry 0. The selected activity's own results entry
		// is looked up so sorting or skipped entries do not shift it. Editing relies on this
		// position to find the same activity again.
		Integer position = (Integer)resultPositions.get(getRowData());
		// If the bean is not in the map, the visible row index plus one is used instead, so table
		// row 0 maps to entry 1.
		index= position != null ? position.intValue() : getTblActivityResultsUser().getRowIndex()+1;

	}


	 /**
	 * Switches the view to the edit page for the selected activity
	 * @return the code
	 */
	 public String editSelectedActivityAction()
	 {
		 // The casts below assume an action request, which is the case when this runs as a command
		 // action.
		 facesContext.getApplication().createValueBinding("#{activityBean}").setValue(facesContext, getRowData());
		 getModifyActivitiesSingle().setPsession( ((ActionRequest)getFacesContext().
					 getExternalContext().getRequest()).getPortletSession());
		PortletSession portletSession = ( (ActionRequest)getFacesContext().getExternalContext().getRequest()).getPortletSession();
		// The index is stored as text, so 3 becomes "3"; the first name goes into the session
		// while the user id lives only for this request.
		portletSession.setAttribute("activityIndex", index+"");
		portletSession.setAttribute(ONE_USER, user.getMFirstName());
		requestScope.put("oneUser", user.getMUserId());
		// loadActivitiesBean reads the index set by rowEvent, and refreshView must come after
		// because its breadcrumb label is taken from rowData's activity name.
		loadActivitiesBean();
		refreshView(MODIFY_ACTIVITIES_SINGLE);
		return "";
	}

	public String cancelAction()
	{
		refreshView(USER_RESULTS);
		return "";
	}



	public boolean isScrollPreviousDisabled() {
		return getActivityHandler().isScrollPreviousDisabled();
	}

	public boolean isScrollNextDisabled() {
		return getActivityHandler().isScrollNextDisabled();
	}

	public boolean isScrollLastDisabled() {
		return getActivityHandler().isScrollLastDisabled();
	}

	public boolean isScrollFirstDisabled() {
		return getActivityHandler().isScrollFirstDisabled();
	}


	/**
	 * Each scroll action refreshes the view first and then returns whatever outcome the handler's
	 * matching scroll method gives.
	 */
	public String scrollFirst(){
		refreshView(ACTIVITY_RESULTS_USER);
		return getActivityHandler().scrollFirst();
	}

	public String scrollLast(){
		refreshView(ACTIVITY_RESULTS_USER);
		return getActivityHandler().scrollLast();
	}

	public String scrollNext(){
		refreshView(ACTIVITY_RESULTS_USER);
		return getActivityHandler().scrollNext();
	}

	public String scrollPrevious(){
		refreshView(ACTIVITY_RESULTS_USER);
		return getActivityHandler().scrollPrevious();
	}

	/**
	 * Marks panel 1 to show for this request and stores the view name in the session under the
	 * user-view key. It then reshapes the breadcrumb trail for the edit and results views, and any
	 * other view leaves the trail unchanged.
	 */
	private void refreshView(String view)
	{
		requestScope.put(PANEL, PANEL_ID);

		( (ActionRequest)getFacesContext().getExternalContext().getRequest()).getPortletSession().setAttribute(USER_VIEW,view);

		if (view.equals(MODIFY_ACTIVITIES_SINGLE))
		{
			ArrayList trail = getTrail();
			// Pops the last crumb. Labels are compared with localized bundle text, so [Home, User,
			// Approvals] becomes [Home, User, ActivityName]. Any other last crumb gets a link back
			// to the user search detail page, so [Home, Results, Activities] becomes [Home,
			// Results, Activities, ActivityName].
			PathBarBean crumb = (PathBarBean)trail.remove(trail.size()-1);
			String label = crumb.getLabel();
			if (label.equals(toResourceName(APPROVALS))||label.equals(toResourceName(WAITLIST))||label.equals(toResourceName(MANAGE_INVITES))){
					  crumb=(PathBarBean)trail.remove(trail.size()-1);
			} else {
				crumb.setPath("/html/view/ResultsAndCourses/detailUserSearch.jsp?fromLink=activityResultsUser");
			}

			PathBarBean newCrumb = new PathBarBean();
			newCrumb.setLabel(toResourceName(view));
			trail.add(crumb);
			trail.add(newCrumb);
			setTrail(trail);
		}

		else if (view.equals(USER_RESULTS)||view.equals(COURSE_RESULTS))

		{
			ArrayList trail = getTrail();

			// Drops the last two crumbs and puts the second-to-last back with its path cleared, so
			// [Home, User, Activity] becomes [Home, User]; the trail is expected to hold at least
			// two crumbs.
			PathBarBean crumb = (PathBarBean)trail.remove(trail.size()-1);
				crumb=(PathBarBean)trail.remove(trail.size()-1);
				crumb.setPath(null);
				trail.add(crumb);
			setTrail(trail);
		}
	}

	/**
	 * Reads the trail managed bean once and keeps the same list, which refreshView edits in place
	 * before writing it back through setTrail.
	 */
	private ArrayList getTrail()
	{
		if(trail == null){
			trail = (ArrayList) getFacesContext().getApplication().createValueBinding("#{trail}").getValue(getFacesContext());
		}
		return trail;
	}

	protected void setTrail(ArrayList list)
	{
		getFacesContext().getApplication().createValueBinding("#{trail}").setValue(getFacesContext(), list);
	}

	/**
	 * Maps a view key to its breadcrumb label: the selected activity's name for the edit view, a
	 * bundle string for the activities, approvals, waitlist and invites keys, and an empty string
	 * for any other key such as the results views.
	 */
	private String toResourceName(String view)
	{
		String name = "";

		if(view.equals(MODIFY_ACTIVITIES_SINGLE)){
			name = rowData.getMActivityName();
		}
		else if (view.equals(ACTIVITY_RESULTS_USER)){
			name = (String)getResource().getObject("activities");
		}
		else if(view.equals(APPROVALS)){
			name=(String)getResource().getObject("pendingApprovals");
		}
		else if(view.equals(WAITLIST)){
			name=(String)getResource().getObject("waitlist_name");
		}
		else if(view.equals(MANAGE_INVITES)){
			name=(String)getResource().getObject("manageInvites_name");
		}
		return name;
	}

	private ResourceBundle getResource()
	{
		if(resource == null){
			// Loaded once per instance for the locale in effect at first use.
			resource = ResourceBundle.getBundle("nls.ResultsAndCoursePortletResource", getLocale());
		}
		return resource;
	}

	private ModifyActivitiesSingle getModifyActivitiesSingle() {
			if (modifyActivitiesSingle == null) {
				  // Resolved once from its managed-bean binding; only its session is set from this
				  // class.
				  modifyActivitiesSingle = (ModifyActivitiesSingle) getFacesContext().getApplication().createValueBinding("#{pc_ModifyActivitiesSingle}").getValue(getFacesContext());
			  }
		  return modifyActivitiesSingle;
	  }

		public int getInputSize() {
		  return inputSize;
	  }

		private HtmlDataTable getTblActivityResultsUser() {
	  if (tblActivityResultsUser == null) {
		  // Found by id in the view root on first use and then cached, so later calls reuse that
		  // same component reference.
		  tblActivityResultsUser = (HtmlDataTable) findComponentInRoot(TABLE_ID);
	  }
	  return tblActivityResultsUser;
  }


   public void setPsession(PortletSession psession2) {
		 psession = psession2;
   }

    public void setSource(String src) {
 		  source = src;

    }

    public void setCourse(CourseBean c) {
		 course = c;
   }

    /*********************************************************************
     *  Returns Course Name (Course Number)
     * @return   The courseName
     *********************************************************************/
     public String getCourseName() {
           // Built once per instance; a course named Java with number 101 gives "Java (101) ",
           // trailing space included.
           if (courseName == null) {

			   courseName = getCourse().getMCourseName() + " (" + getCourse().getMCourseNumber() + ") ";
		  }
           return courseName;
      }

		/**
	  * Returns the current Course bean
	  * @return CourseBean representing the current course
	  */
	protected CourseBean getCourse()
	{
		if(this.course == null){
			this.course = (CourseBean) getFacesContext().getApplication().createValueBinding("#{course}").getValue(getFacesContext());
		}
		return course;
	}

	/**
 	 * Returns the course number
 	 * @return the course number
 	 */

 	public String getCourseNumber(){
        // Reads the course field directly, without the lazy lookup that getCourse performs.
        return this.course.getMCourseNumber();
	}

 	/**
	 * Returns source parameter
	 * @return String the source
	*/

 	public String getSource() {
 	 return source;
	}

   /**
	 * Returns the full name of the current user
	 *  @return String with format firstname lastname
	*/

   public String getSingleUser(){
   	// Recomputed on each call from the current user's first and last names.
   	singleUser= getUser().getMFirstName()+" "+getUser().getMLastName();
   	return singleUser;
   	}

   	public String getUsersList() {
		return usersList;
	}

     public void setUsersList(String usersList) {
		this.usersList = usersList;
	}

		   /**
			* Returns the current User bean
			* @return UserBean representing the current user
			*/
   private UserBean getUser()
   {
   	if(this.user== null){
   	   this.user = (UserBean) getFacesContext().getApplication().createValueBinding("#{user}").getValue(getFacesContext());
   	     }
   	return user;
   }

   public boolean isCourseTypeCurriculum()
   {
	   // Course type 0 counts as curriculum, 1 as certificate, and any other value as a plain
	   // course.
	   return getCourse().getCourseTypeInt() == 0;
   }

   public boolean isCourseTypeCertificate()
   {
	   return getCourse().getCourseTypeInt() == 1;
   }

   public boolean isCourseTypeCourse()
   {
	   return (!isCourseTypeCertificate() && !isCourseTypeCurriculum());
   }


	public List getActivitiesForUser()
    {

	    List activityList = new ArrayList();
	    // A fresh map is made on each call, so positions refer to the beans of the latest list.
	    // Keys are compared by reference, so each bean maps to its own entry whatever
	    // ActivityBean's equals does.
	    resultPositions = new IdentityHashMap();
		ActivityResult[] results;
		boolean forCredit;
		boolean online;
		Date startTime;
		String satisfed;
		Date endTime;
		ResultStatus resultStatus;
		Integer attemptCount;
		Double completionAmount;
		Double minScore;
		Double maxScore;
		Double rawScore;
		Double normalizedScore;
		Double duration;
		Integer activityIndex;
		String passFailStatus;
		String activityTitle;
		Calendar startDate;
		String enrollmentOid;
		Calendar endDate;
		String id;
		startTime = null;
		endTime = null;
		id = "";
		// A new delegate is obtained from the factory on each call.
		ProgressServiceDelegate progressServiceDelegate =  (ProgressServiceDelegate)ProgressServiceDelegateFactory.INSTANCE.create();

        try
		{


			// Entries are requested by the course's enrollment id, the course id and the user's
			// getMTitle value.
			results = progressServiceDelegate.getActivitiesForUser(getCourse().getEnrollmentOid(), getCourse().getMCourseOid(), getUser().getMTitle());
			if(results != null)
			{

				// entry 0 is the course itself, activities start at 1
				for(int arrayIndex = 1; arrayIndex < results.length; ++arrayIndex)
					if(results[arrayIndex] != null)
					{
						// Reset per entry so an activity without dates does not inherit the
						// previous activity's times.
						startTime = null;
						endTime = null;
						activityTitle = results[arrayIndex].getActivityName();
						// A missing name is shown as "-".
						if(activityTitle == null)
							activityTitle = "-";
						resultStatus = getCorrectResultStatus(results[arrayIndex]);
						attemptCount = new Integer(results[arrayIndex].getAttemptCount());
						completionAmount = results[arrayIndex].getCompletionAmount();
						minScore = results[arrayIndex].getMinScore();
						maxScore = results[arrayIndex].getMaxScore();
						rawScore = results[arrayIndex].getRawScore();
						normalizedScore = results[arrayIndex].getNormalizedScore();
						satisfed = results[arrayIndex].getSatisfed();
						// Only "true" yields pass; "false" or any other non-null text yields fail,
						// and null yields none. This label can differ from resultStatus, which
						// treats text other than "true" or "false" as giving no verdict.
						if(satisfed == null)
							passFailStatus = "none";
						else
						if(satisfed.equals("true"))
							passFailStatus = "pass";
						else
							passFailStatus = "fail";
						startDate = results[arrayIndex].getStartDate();
						if(startDate != null)
							startTime = startDate.getTime();
						endDate = results[arrayIndex].getEndDate();
						if(endDate != null)
							endTime = endDate.getTime();
						duration = results[arrayIndex].getDuration();
						online = results[arrayIndex].isOnline();
						forCredit = results[arrayIndex].isForCredit();
						activityIndex = new Integer(results[arrayIndex].getActivityIndex());
						enrollmentOid = results[arrayIndex].getEnrollmentID();

						ActivityBean activityBean = new ActivityBean(activityTitle, minScore, maxScore, rawScore, normalizedScore, resultStatus, attemptCount, completionAmount, passFailStatus, startTime, endTime, duration, online, forCredit, activityIndex, enrollmentOid);
						// Records the entry position for this exact bean so rowEvent can recover
						// it after sorting. Skipped null entries leave later positions unchanged:
						// with entry 2 null, the beans for entries 1, 3 and 4 map to 1, 3 and 4.
						resultPositions.put(activityBean, new Integer(arrayIndex));
						activityList.add(activityBean);
					}
			}

		}
		catch(LmsSecurityException lms1)
		{
			// Each failure is logged and the list built so far is returned, so the page gets
			// partial or empty results instead of an exception.
			if(LOGGER.isLoggable(Level.SEVERE))
				LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, lms1);
		}
		catch(LmsServiceException lms1)
		{
			if(LOGGER.isLoggable(Level.SEVERE))
				LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, lms1);
		}
		catch(Throwable e)
		{
			if(LOGGER.isLoggable(Level.SEVERE))
				LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
		}
		return activityList;

	}

	public void loadActivitiesBean()
	{
		// Asks the modifyActivitiesBean managed bean to load the results for the current course
		// and user at the stored entry position.
		ModifyActivitiesBean modifyActivitiesBean = ((ModifyActivitiesBean) getFacesContext().getApplication().createValueBinding("#{modifyActivitiesBean}").getValue(getFacesContext()));
		// index is the results entry position from rowEvent, counting the course at entry 0.
		modifyActivitiesBean.findActivityResultsForUser(getCourse(), getUser().getMTitle(), index);
	}

	private ResultStatus getCorrectResultStatus(ActivityResult aResult)
	{
		// Satisfied "true" gives passed and "false" gives failed. Otherwise a completion amount
		// above 0.9999 gives completed, so 1.0 is completed and 0.5 incomplete. With no completion
		// amount, exactly one attempt gives incomplete and any other count, such as 0 or 3, gives
		// not started.
		ResultStatus result = ResultStatus.STATUS_UNKNOWN;
		Boolean bPass = null;
		String satisfed = aResult.getSatisfed();
		if ( satisfed != null ) {
			bPass = satisfed.equals("true") ? new Boolean(true) : (satisfed.equals("false") ? new Boolean(false) : null );
		}

		if ( bPass != null ) {
			result = bPass.booleanValue() ? ResultStatus.STATUS_PASSED : ResultStatus.STATUS_FAILED;
		} else {
			Double completionAmount = aResult.getCompletionAmount();
			int attemptCount = aResult.getAttemptCount();

			if ( completionAmount != null ) {
				result = completionAmount.doubleValue() > .9999 ? ResultStatus.STATUS_COMPLETED :  ResultStatus.STATUS_INCOMPLETE;
			} else {
				result = attemptCount == 1 ? ResultStatus.STATUS_INCOMPLETE : ResultStatus.STATUS_NOT_STARTED;
			}
		}

		return result;
	}



}
