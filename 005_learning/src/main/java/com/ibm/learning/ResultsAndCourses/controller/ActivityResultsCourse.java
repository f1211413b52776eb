/*
 * Backs a JSF portlet page that lists a course's activities for one or more selected users, lets
 * the user sort and page that list, and passes a chosen activity on to the modify-activities bean.
 * Activities are fetched from the LMS progress service on every getSortedModel call and handed to
 * the ActivityHandler bean, which sorts and pages them. Selecting a row through rowEvent records
 * the row and its activity number. editSelectedActivityAction then stores that number and forwards
 * it for either one user or several. Each action calls refreshView, which records the current view
 * in the portlet session and rewrites the breadcrumb trail. The selected users come from a
 * delimited string held in the portlet session under allUsers.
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
import com.ibm.workplace.learning.lms.data.progress.ActivityInfo;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegateFactory;

import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.component.html.HtmlDataTable;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.DataModel;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;

public class ActivityResultsCourse extends LearningPageCodeBase
{

	/**
	 * Row chosen in the table by rowEvent; toResourceName reads its activity name for the modify
	 * view's breadcrumb, so it must be set before that view is refreshed.
	 */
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

	private static final String ACTIVITY_RESULTS_COURSE = "activityResultsCourse";

	private static final String MODIFY_ACTIVITIES_GROUP = "modifyActivitiesGroup";

	private static final String EDIT_SELECTED_ACTIVITY = "editSelectedActivity";

	private static final String CANCEL = "cancel";

	private static final String ONE_USER = "oneUser";

	private static final String USER_VIEW = "changeUserResultsView";

	private static final String COURSE_VIEW = "changeCourseResultsView";

	private static final String COURSE_RESULTS = "courseResults";

	private static final String USER_RESULTS = "userResults";

	private static final String TABLE_ID = "tblActivityResultsCourse";

	private static final String NUM_ROWS = "numRows";

	private static final String SORT_BY = "sortBy";
	
	private final static String APPROVALS = "userApprovals";
	
	private final static String WAITLIST = "userWaitlist";

	private final static String MANAGE_INVITES = "userManageInvites";
	
	private final static String EDIT_TYPE = "Multiple";

	private final static String ALL_USERS = "allUsers";

	private int inputSize = 50;

	private int numFilterFound;

	private ArrayList trail;

	private ResourceBundle resource;
	
	private FilterCriteria filterCriteria;
	
	private HtmlDataTable tblActivityResultsCourse;

	private boolean noFilterResults;
	
	private PortletSession psession;
	
	/**
	 * Activity number of the selected row. It is 0 until rowEvent runs, and real activity numbers
	 * start at 1.
	 */
	private int index = 0;
	
	private static final Logger LOGGER= 
		Logger.getLogger(ActivityResultsCourse.class.getName(), LoggingConstants.LOGGING_RESOURCE);	
	
	
	/**
	 * The portlet session is taken from whichever phase's request is current. If the request is
	 * neither a render nor an action request, psession stays null and getUserOids and getUserNames
	 * would throw NullPointerException.
	 */
	public ActivityResultsCourse()
	{
		Object oo = getFacesContext().getExternalContext().getRequest();
		if(oo instanceof RenderRequest)
		{
			psession = ((RenderRequest) oo).getPortletSession();
		}
		else
		if(oo instanceof ActionRequest)
		{
			psession = ((ActionRequest) oo).getPortletSession();
		}
	}
	
	public void setUser(UserBean user) {
		this.user = user;
	}
	
	public boolean isShowResults() {
		return showResults;
	}
	
	/**
	 * Refetches the activities from the LMS on each call, so every render of the table costs a
	 * service call.
	 */
	public DataModel getSortedModel() 
	{
		//Reset the activity list in the handler before sorting
		
		getActivityHandler().setActivityList(getCourseActivitiesForUsers());
		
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
	 * Resolved from the #{activityHandler} binding on first use and cached; the Collator for the
	 * page locale is set only at that first resolution.
	 */
	private ActivityHandler getActivityHandler() 
	{
		if (activityHandler == null) {
			activityHandler = (ActivityHandler) getFacesContext()
					.getApplication().createValueBinding("#{activityHandler}")
					.getValue(getFacesContext());
			activityHandler.setColl(Collator.getInstance(getLocale()));
		}
		return activityHandler;
	}
	
	public ActivityBean getRowData() 
	{
		return rowData;
	}

	public void setRowData(ActivityBean rowData)
	{
		this.rowData = rowData;
	}
	
	/**
	 * Reads the page size from the numRows request parameter. A value of -1 means show every row:
	 * the page size becomes the model's row count and paging restarts at row 0. Any other value,
	 * e.g. 10, sets that many rows per page starting at the model's current row index. A missing
	 * or non-numeric parameter makes new Integer throw NumberFormatException.
	 */
	public String showNoOfActivityRows() 
	{
		int n = new Integer((String) requestParam.get(NUM_ROWS)).intValue();
		ActivityHandler ah = getActivityHandler();
		if (n == -1) 
		{
			ah.setNoOfRows(ah.getModel().getRowCount());
			ah.setFirstRowIndex(0);
		} 
		else
		{
			ah.setNoOfRows(n);
			ah.setFirstRowIndex(ah.getModel().getRowIndex());
		}
		refreshView(ACTIVITY_RESULTS_COURSE);
		return "";
	}
	
	/**
	 * The sortBy request parameter is parsed as a column number and passed to the handler. The
	 * returned empty outcome leaves panel selection to refreshView.
	 */
	public String sortColumnBy()
	{
		int i = new Integer((String) requestParam.get(SORT_BY)).intValue();
		getActivityHandler().sortColumnBy(i);
		refreshView(ACTIVITY_RESULTS_COURSE);
		return "";
	}
	
	
	/**
	 * The stored index is the selected activity's own number (its position in the course's
	 * activities, counting from 1), so sorting does not shift it. That value is what gets
	 * passed on to the modify-activities bean.
	 */
	public void rowEvent(ValueChangeEvent event)
	{
		setRowData((ActivityBean) getTblActivityResultsCourse().getRowData());
		index = getRowData().getActivityIndex().intValue();
	}
	
	/**
	 * Depends on rowEvent having run first, since both the stored bean and the activity number
	 * come from it. The number is stored in the session as a string. Exactly one parsed user oid
	 * loads that user's results; otherwise the modify bean is reset for the whole group.
	 */
	public String editSelectedActivityAction()
	{
		//store the row that the user selected in the table
		//so we can access its contents later
		facesContext.getApplication().createValueBinding("#{activityBean}")
										  .setValue(facesContext, getRowData());
		
		//store the row index of the table in case we need it later
		psession.setAttribute("activityIndex", index + "");
		
		
		//if there is only one user to render results for
		if(getUserOids().length == 1)
			loadActivitiesBean();
		//otherwise there are multiple users
		else
			resetBeanForMultipleUsers();
		
		// This must follow the steps above because the new breadcrumb label is the selected
		// activity's name.
		refreshView(MODIFY_ACTIVITIES_GROUP);
		return "";
	}
	
	public boolean isScrollPreviousDisabled() 
	{
		return getActivityHandler().isScrollPreviousDisabled();
	}

	public boolean isScrollNextDisabled() 
	{
		return getActivityHandler().isScrollNextDisabled();
	}

	public boolean isScrollLastDisabled() 
	{
		return getActivityHandler().isScrollLastDisabled();
	}

	public boolean isScrollFirstDisabled() 
	{
		return getActivityHandler().isScrollFirstDisabled();
	}

	public String cancelAction()
	{
		refreshView(COURSE_RESULTS);
		return "";
	}

	/**
	 * Each scroll action records this view first and then returns whatever outcome the handler's
	 * scroll method gives.
	 */
	public String scrollFirst() 
	{
		refreshView(ACTIVITY_RESULTS_COURSE);
		return getActivityHandler().scrollFirst();
	}

	public String scrollLast() 
	{
		refreshView(ACTIVITY_RESULTS_COURSE);
		return getActivityHandler().scrollLast();
	}

	public String scrollNext() 
	{
		refreshView(ACTIVITY_RESULTS_COURSE);
		return getActivityHandler().scrollNext();
	}

	public String scrollPrevious() 
	{
		refreshView(ACTIVITY_RESULTS_COURSE);
		return getActivityHandler().scrollPrevious();
	}

	/**
	 * Must run in the action phase, because the request is cast to ActionRequest and that cast
	 * fails during rendering. The view name is saved in the session under changeCourseResultsView.
	 * The trail is rewritten only for the modify and results views; other views leave it
	 * unchanged.
	 */
	private void refreshView(String view) {
		// set the panel flag in the request scope for the JSPs
		requestScope.put(PANEL, PANEL_ID);
		((ActionRequest) getFacesContext().getExternalContext().getRequest()).getPortletSession().setAttribute(COURSE_VIEW, view);
		if(view.equals(MODIFY_ACTIVITIES_GROUP))
		{
			// The last crumb is removed. If its label is the approvals, waitlist or invites label,
			// it is dropped and the crumb before it is reused. Otherwise the last crumb is reused
			// with its path pointed back to the course detail search page. A crumb labelled with
			// the activity name is then appended, e.g. [Search, Course] becomes [Search,
			// Course(link), ActivityName].
			ArrayList trail = getTrail();
			PathBarBean item = (PathBarBean) trail.remove(trail.size() - 1);
			PathBarBean pb = null;
			String name = item.getLabel();
			if(name.equals(toResourceName(APPROVALS)) ||
					name.equals(toResourceName(WAITLIST)) ||
					name.equals(toResourceName(MANAGE_INVITES)))
				pb = (PathBarBean) trail.remove(trail.size() - 1);
			else
			{
				pb = item;
				pb.setPath("/html/view/ResultsAndCourses/detailCourseSearch.jsp?fromLink=activityResultsCourse");
			}
			PathBarBean pb2 = new PathBarBean();
			pb2.setLabel(toResourceName(view));
			trail.add(pb);
			trail.add(pb2);
			setTrail(trail);
		}		
		else if(view.equals(USER_RESULTS) || view.equals(COURSE_RESULTS))
		{
			// Needs at least two crumbs. The last crumb is dropped and the new last one loses its
			// path, e.g. [Search, Course(link), Activity] becomes [Search, Course].
			ArrayList trail = getTrail();
			trail.remove(trail.size() - 1);
			PathBarBean item = (PathBarBean) trail.remove(trail.size() - 1);
			item.setPath(null);
			trail.add(item);
			setTrail(trail);
		}
		
	}

	/**
	 * Resolved once from #{trail}; refreshView edits this same list and writes it back through
	 * setTrail.
	 */
	private ArrayList getTrail() 
	{
		if (trail == null) {
			trail = (ArrayList) getFacesContext().getApplication()
					.createValueBinding("#{trail}").getValue(getFacesContext());
		}
		return trail;
	}
	
	protected void setTrail(ArrayList trail) {
		getFacesContext().getApplication().createValueBinding("#{trail}")
				.setValue(getFacesContext(), trail);
	}
	
	/**
	 * Maps a view id to its breadcrumb label: the selected activity's name for the modify view, or
	 * a localized bundle string for the activities, approvals, waitlist and invites views. Any
	 * other id yields an empty string.
	 */
	private String toResourceName(String viewId) {
		String tab = "";
		if (viewId.equals(MODIFY_ACTIVITIES_GROUP)) 
		{
			tab = rowData.getMActivityName();
		} 
		else if (viewId.equals(ACTIVITY_RESULTS_COURSE)) 
		{
			tab = (String) getResource().getObject("activities");
		}
		else if(viewId.equals(APPROVALS))
		{
			tab = (String) getResource().getObject("pendingApprovals");
		}
		else if(viewId.equals(WAITLIST))
		{
			tab = (String) getResource().getObject("waitlist_name");
		}
		else if(viewId.equals(MANAGE_INVITES))
		{
			tab = (String) getResource().getObject("manageInvites_name");
		}	
		return tab;
	}
	
	/**
	 * Loaded once per bean instance for the page locale.
	 */
	private ResourceBundle getResource() {
		if (resource == null) {
			resource = ResourceBundle.getBundle(
					"nls.ResultsAndCoursePortletResource", getLocale());
		}
		return resource;
	}
	
	public int getInputSize() 
	{
		return inputSize;
	}
	
	private HtmlDataTable getTblActivityResultsCourse() 
	{
		if (tblActivityResultsCourse == null) 
			tblActivityResultsCourse = (HtmlDataTable) findComponentInRoot(TABLE_ID);
		return tblActivityResultsCourse;
	}
	public void setPsession(PortletSession psession) 
	{
			this.psession = psession;
	}
	public void setCourse(CourseBean course) 
	{
		this.course = course;
	}
	/**
	 * Built once and cached, e.g. name "Intro" and number "C101" give "Intro (C101) " with a
	 * trailing space.
	 */
	public String getCourseName() 
	{
		if(courseName == null)
			courseName = getCourse().getMCourseName() + " (" + getCourse().getMCourseNumber() + ") ";
		return courseName;
	}
	
	protected CourseBean getCourse()
	{
		if (course == null) 
			course = (CourseBean) getFacesContext().getApplication().createValueBinding("#{course}").getValue(getFacesContext());
		return course;
	}
	
	/**
	 * Reads the field directly rather than through getCourse, so course must already be filled by
	 * setCourse or an earlier getCourse call.
	 */
	public String getCourseNumber()
	{
		return course.getMCourseNumber();
	}
	
	public String getSingleUser()
	{

		return getUser().getMFirstName() + " " + getUser().getMLastName();
		
	}
	
	/**
	 * Joins the names parsed by getUserNames with ", ", e.g. names n1 and n2 give "n1, n2"; a
	 * single name gets no separator.
	 */
	public String getUsersList()
	{
		String usersText = new String();		
		String[] userStrList = getUserNames();
		for(int j = 0; j < userStrList.length; j++)
		{
			usersText += userStrList[j];
			//if there are more user names left put a "comma" then a "space"
			if(j < (userStrList.length - 1))
				usersText += ", ";
		}
		return usersText;
	}

	public void setUsersList(String usersList) 
	{
		this.usersList = usersList;
	}
	
	
	private UserBean getUser() {
		if (user == null) {
			user = (UserBean) getFacesContext().getApplication()
					.createValueBinding("#{user}").getValue(getFacesContext());
		}
		return user;
	}	
	
	public boolean isCourseTypeCurriculum()
	{
		return getCourse().getCourseTypeInt() == 0;
	}

	public boolean isCourseTypeCertificate()
	{
		return getCourse().getCourseTypeInt() == 1;
	}
	
	/**
	 * Any course type code other than 0 or 1 counts as a plain course.
	 */
	public boolean isCourseTypeCourse()
	{
		return !isCourseTypeCertificate() && !isCourseTypeCurriculum();
	}
	
	/*
	 * This method retrieves the list of activities in this course/curr.
	 */
	public List getCourseActivitiesForUsers()
	{	
		// Each activity after index 0 becomes an ActivityBean whose number is its array index.
		// Numbers therefore start at 1 and are the values later passed to the modify bean. Null
		// entries are skipped, which leaves gaps in the numbering.
		List list = new ArrayList();
		String activityCompletedText = "";
		String dateText = "";
		String activityTitle = "";
		String activityType = "";
		
		SimpleDateFormat newDate = new SimpleDateFormat("dd/mm/yy");
		
		ProgressServiceDelegate psd;		
		
		//the progress service delegate used to call the LMS API to get the course activities
		psd = (ProgressServiceDelegate) ProgressServiceDelegateFactory.INSTANCE.create();
		
		//the activities of the course in order of activity number
		ActivityInfo singleActivity[];
		
		try
		{
			String allUsers[] = getUserOids();
			
			singleActivity = psd.getAllCourseActivities(getCourse().getMCatalogEntryOid());

			//skip the first one, because it is a dummy activity 
			if(singleActivity != null)
			{
				for(int i = 1; i < singleActivity.length; i++)
				{
					if(singleActivity[i] != null)
					{
						activityTitle = singleActivity[i].getActivityTitle();
						// Only an activity type of "online", in any letter case, marks the row as
						// launchable.
						boolean isLaunchable = singleActivity[i].getActivityType().equalsIgnoreCase("online");
						list.add(new ActivityBean(activityTitle, isLaunchable, new Integer(i)));
					}	
				}
			}
		}
		catch (LmsSecurityException e) 
		{
			if(LOGGER.isLoggable(Level.SEVERE))
	            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
		} 
		catch (LmsServiceException e) {
			if(LOGGER.isLoggable(Level.SEVERE))
	            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
		}
		catch(Throwable t)
		{
			if(LOGGER.isLoggable(Level.SEVERE))
	            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, t);
		}
		// Also reached after any failure, since every Throwable is logged and swallowed. The list
		// built so far is returned, so an error part way through yields a partial or empty table
		// instead of an exception.
		return list;
	}		

	/**
	 * Passes the course, the first parsed user oid and the selected activity number to the modify
	 * bean, so index must already be set by rowEvent.
	 */
	public void loadActivitiesBean()
	{
		//get a reference to the modifyActivities bean
		ModifyActivitiesBean activitiesBean = (ModifyActivitiesBean) getFacesContext().getApplication()
		  .createValueBinding("#{modifyActivitiesBean}").getValue(getFacesContext());
		
		String[] allUsers = getUserOids();
		//SINGLE USER
		String userOid = new String();
		if(allUsers != null)
			userOid = allUsers[0];
		
		activitiesBean.findActivityResultsForUser(getCourse(), userOid, index);
	}
	
	/**
	 * Passes every parsed oid, with the course and the selected activity number, to the modify
	 * bean.
	 */
	public void resetBeanForMultipleUsers()
	{
		//get a reference to the modifyActivities bean
		ModifyActivitiesBean activitiesBean = (ModifyActivitiesBean) getFacesContext().getApplication()
		  .createValueBinding("#{modifyActivitiesBean}").getValue(getFacesContext());
		
		String[] allUsers = getUserOids();
		//MULTIPLE USERS
		activitiesBean.resetResultsForMultipleUsers(getCourse(), index, allUsers);
	}

	/**
	 * Parses the allUsers session string. The first character is dropped, the rest is split on
	 * "&", and the second comma-separated field of each entry is kept, e.g. "&n1,o1&n2,o2" gives
	 * ["o1", "o2"]. A missing attribute or an entry without a comma throws.
	 */
	private String[] getUserOids()
	{
		String allUserOids = (String) psession.getAttribute(ALL_USERS);
		
		// after the first character, entries are "name,oid" pairs separated by "&"
		String tempString[] = allUserOids.substring(1).split("&");
		String[] userOidList = new String[tempString.length];
		for(int j = 0; j < tempString.length; j++)
			userOidList[j] = tempString[j].split(",")[1];
		
		return userOidList;
	}
	
	/**
	 * Same parsing as getUserOids but keeps the first comma-separated field, e.g. "&n1,o1&n2,o2"
	 * gives ["n1", "n2"].
	 */
	private String[] getUserNames()
	{
		String allUserNames = (String) psession.getAttribute(ALL_USERS);
		String tempString[] = allUserNames.substring(1).split("&");
		String[] userNameList = new String[tempString.length];
		for(int j = 0; j < tempString.length; j++)
			userNameList[j] = tempString[j].split(",")[0];
		return userNameList;
	}
}
