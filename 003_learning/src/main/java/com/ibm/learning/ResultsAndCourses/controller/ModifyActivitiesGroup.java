/*
 * Page code for a portlet page that edits one activity's results for a group of users enrolled in
 * a course. User names and enrollment ids are parsed from the "allUsers" portlet session string,
 * and the selected activity index comes from the session "activityIndex". The course, activity,
 * trail and form beans come from JSF value bindings and are cached in fields on first use.
 * applyGroupAction copies the one form's values into one ActivityResult per enrollment and sends
 * them in a single service call, while editUniqueAction loads each user's current result for the
 * selected activity into separate beans for individual editing. Navigation works by writing a view
 * id into the portlet session and popping the path-bar trail, and every action returns an empty
 * outcome.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.ResultsAndCourses.utils.LoggingConstants;
import com.ibm.learning.ResultsAndCourses.utils.ResultsAndCoursesUtils;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.Utils.ValidationUtil;
import com.ibm.learning.test.model.ActivityBean;
import com.ibm.learning.test.model.ActivityHandler;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.ModifyActivitiesBean;
import com.ibm.learning.test.model.UserBean;
import com.ibm.workplace.learning.lms.data.progress.ActivityResult;
import com.ibm.workplace.learning.lms.data.progress.ResultStatus;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegateFactory;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.component.html.HtmlInputHidden;
import javax.faces.component.html.HtmlInputText;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;

public class ModifyActivitiesGroup extends LearningPageCodeBase
{
	private static final String CHOICE 				 = "choice";
	private static final String ALL_USERS 			 = "allUsers";
	private static final String ONE_USER 			 = "oneUser";
	private static final String PANEL_ID 			 = "1";
	private static final String PANEL 			     = "showPanel";
	private static final String COURSE_VIEW 	 	 = "changeCourseResultsView";;
	private static final String USER_VIEW 			 = "changeUserResultsView";
	private static final String COURSE_RESULTS 		 = "courseResults";
	private static final String USER_RESULTS 		 = "userResults";
	private static final String ACTIVITY_RESULTS_COURSE = "activityResultsCourse";
	private static final String EDIT_RESULTS 		 = "editResults";
	private static final String MODIFY_IND_ACTIVITIES  = "modifyActivitiesIndividual";
	private static final String MODIFY_ACTIVITIES_GROUP = "modifyActivitiesGroup";
	private static final String NUM_ROWS				 = "numRows";
	private static final String COURSE_DETAILS 		 = "courseDetails";
	private static final String CURRICULUM_DETAILS     = "currDetails";
	private static final String CERTIFICATE_DETAILS    = "certDetails";
	private String courseName;
	private CourseBean course;
	private UserBean user;
	private ActivityBean activity;
	private String usersList;
	private String activityName;
	private ArrayList bulkActivities;
	private PortletSession psession;
	private ActivityHandler activityHandler;
	private ArrayList trail;
	private ModifyActivitiesBean activitiesBean = null;
	private ArrayList bulkActivitiesList;	
	private HtmlInputHidden htxtBlkList;
	private String dummyDate;
	protected HtmlInputText text14;
	private boolean courseForCredit = true;
	private boolean singleUser;
	private int selIndex;


	/**
	 * Logger named after ModifyActivitiesSingle, using the LoggingConstants resource bundle;
	 * applyGroupAction also takes its user-facing error text from this bundle.
	 */
	private static final Logger LOGGER = Logger.getLogger(ModifyActivitiesSingle.class.getName(),
			LoggingConstants.LOGGING_RESOURCE);	
	
	public ModifyActivitiesGroup()
	{
		// Every later session read (allUsers, activityIndex, isForCredit) goes through psession,
		// so it is fetched here; for any other request type it stays null.
		Object request = getFacesContext().getExternalContext().getRequest();
		
        if (request instanceof RenderRequest)
        {
        	psession = ((RenderRequest)request).getPortletSession();
        }
        else if (request instanceof ActionRequest)
        {
        	psession = ((ActionRequest)request).getPortletSession();
        }
	
    	// Only the exact string "true" in request scope turns single-user mode on; a missing value
    	// or any other text leaves it false.
    	String singleUserText = (String)requestScope.get("singleUser");
    	if(singleUserText != null && singleUserText.equals("true"))
    	{
    		singleUser = true;
    	}
	}
	
	public boolean isSingleUser()
	{
		return singleUser;
	}
	
	public boolean isCourseForCredit()
	{
		// A Boolean stored in the session overrides the field on each call; when none is stored,
		// the last value set is returned, true by default.
		Boolean isForCredit = (Boolean)psession.getAttribute("isForCredit");
		if(isForCredit != null)
			setCourseForCredit(isForCredit);		
		
		return courseForCredit;
	}
	
	public void setCourseForCredit(boolean forCredit)
	{
		courseForCredit = forCredit;
	}
	/**
	 * <p>Setter for the portlet session.</p>
	 */
	public void setPsession(PortletSession ps)
	{
		psession = ps;
	}	

	/**
	 * <p>Return the Course Name to be displayed.</p> 
	 */			
	public String getCourseName() 
	{
		// Built once and cached; for example name "Java Basics" and number "J101" give "Java
		// Basics (J101) ", with a trailing space.
		if(courseName == null)
		{
			courseName = new StringBuffer()
				.append(getCourse().getMCourseName()).append(" (")
				.append(getCourse().getMCourseNumber()).append(") ").toString();	
		}		
		return courseName;
	}

	/**
	 * <p>Return the course object.</p> 
	 */				
	public CourseBean getCourse() 
	{
		// Each context-bean getter in this class resolves its JSF value binding on the first call
		// and keeps the result in a field for the life of this page object.
		if(course == null)
		{
			course = (CourseBean)getFacesContext().getApplication()
						.createValueBinding("#{course}")
						.getValue(getFacesContext());
		}
		
		return course;
	}	
	
	/**
	 * <p>Sets the course object.</p> 
	 */		
	public void setCourse(CourseBean course)
	{
		getFacesContext().getApplication()
			.createValueBinding("#{course}")
			.setValue(getFacesContext(), course);
	}

	/**
	 * <p>Returns the activity that is currently focused to the jsp page</p> 
	 */	
	public String getActivityName() 
	{
		if(activityName == null)
		{
			activityName = getActivity().getMActivityName();
		}		
		return activityName;
	}
	
	/**
	 * <p>Fetches the activity object from the context.</p> 
	 */
 	protected ActivityBean getActivity()
 	{
 		if(activity == null)
 		{
 			activity = (ActivityBean)getFacesContext().getApplication().createValueBinding("#{activityBean}")
 					.getValue(getFacesContext());
 		}
 		return activity;
 	}

 	/**
 	 * <p>Forms the string of user names from the input it gets.</p>
 	 */
	public String getUsersList() 
	{
		// Built from the user names in the session string rather than from the usersList field;
		// names Ann and Bob give "Ann, Bob", with the separator only between entries.
		String uL = new String();
		String[] users = getUserNames();
		for(int i=0; i<users.length;i++)
		{
			uL = new StringBuffer().append(uL).append(users[i]).toString();
			if(i<users.length-1)
				uL = new StringBuffer().append(uL).append(", ").toString();
		}
		return uL;
	}
	
	/**
	 * <p>Setter for the users list</p>
	 */
	public void setUsersList(String usersList) 
	{
		this.usersList = usersList;
	}
	
	/**
	 * <p>Returns the user context bean object.</p>
	 */

	private UserBean getUser() 
	{	
		if(user == null)
		{
			user = (UserBean)getFacesContext().getApplication()
					.createValueBinding("#{user}")
					.getValue(getFacesContext());
		}
		return user;
	}
	
	/**
	 * <p>Returns the ActivityHandler context bean object</p>
	 */
	private ActivityHandler getActivityHandler()
	{
		if(activityHandler == null)
		{
			activityHandler = (ActivityHandler)getFacesContext()
						.getApplication()
						.createValueBinding("#{activityHandler}")
						.getValue(getFacesContext());
		}		
		return activityHandler;
	}
	
	/*
	 * Action taken when user clicks "Apply" for bulk editing of activities. This method changes the results of all activities
	 * to what the user selected in the Edit Bulk Activities panel. 
	 */
	public String applyGroupAction()
	{
		ProgressServiceDelegate progService = (ProgressServiceDelegate) ProgressServiceDelegateFactory.INSTANCE.create();
		ModifyActivitiesBean bean = getActivitiesBean();
		
		Calendar startDate = Calendar.getInstance();
		Calendar endDate   = Calendar.getInstance();
		boolean saved = false;
		
		try
		{
			// The enrollment id array only fixes how many results are built; each result takes its
			// enrollment id from the form bean by the same index.
			String[] enrollIds = getEnrollmentOids();
			ActivityResult[] activityResults = new ActivityResult[enrollIds.length]; 
			Double dur = null;
			
			for(int i=0; i<enrollIds.length; i++)
			{
				// Every result carries the same scores, completion amount, dates, attempt count
				// and result from the form; only the enrollment id differs per entry.
				ActivityResult res = new ActivityResult();
				res.setMaxScore(bean.getMaxScore());
				res.setMinScore(bean.getMinScore());
				res.setRawScore(bean.getRawScored());
				res.setCompletionAmount(bean.getCompletionAmount());
				Double duration = null;
				
				String timeSpent = bean.getTimeSpent();
				// An empty or null time spent leaves the duration unset instead of sending zero.
				if((timeSpent != null) && (timeSpent.length() > 0))
				{
					double totalDur = ResultsAndCoursesUtils.convertStringTimeToDouble(timeSpent); 
					duration = new Double(totalDur);
					res.setDuration(duration);
				}
			
				if(bean.getStartDate() != null)
				{
					startDate.setTime(bean.getStartDate());
					res.setStartDate(startDate);
				}
				
				if(bean.getCompletionDate() != null)
				{
					endDate.setTime(bean.getCompletionDate());
					res.setEndDate(endDate);
				}
				
				// A null result throws here; the Throwable catch below handles it, so the save is
				// reported as failed and nothing is sent.
				String result = bean.getResult();
				//if none is selected for radio button, then it is not saved in database
				if(!result.equals("none"))
				{
					//based on the value of the result(pass or fail), we set satisfied flag
					if(result.equals("pass"))
						res.setSatisfed("true");
					else
						res.setSatisfed("false");
				}
				
				// Course and offering ids come from the course bean and are the same for every
				// result in the batch.
				res.setCourseID(getCourse().getMCatalogEntryOid());
				res.setOfferingID(getCourse().getMOfferingOid());  
				res.setEnrollmentID(bean.getEnrollmentIDMultiple(i));
				
				res.setActivityName(getActivity().getMActivityName());
				res.setActivityIndex(getActivity().getActivityIndex());
				res.setAttemptCount(bean.getAttemptCount());
				// The status is derived from the same result string plus the completion amount, so
				// a "none" result can still become completed or incomplete.
				res.setStatus(createResultStatus(result, bean.getCompletionAmount()));
				activityResults[i] = res;
			}
			// All results go to the service in one call; any exception, including a parse failure
			// above, is logged and reported to the user, and the page stays where it is.
			progService.updateCourseActivities(activityResults);
			saved = true;
		}
		catch (LmsSecurityException e)
		{
			if (LOGGER.isLoggable(Level.SEVERE))
				LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
		}
		catch (LmsServiceException e)
		{
			if (LOGGER.isLoggable(Level.SEVERE))
				LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
		}
		catch (Throwable e)
		{
			if (LOGGER.isLoggable(Level.SEVERE))
				LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
		}
		// saved turns true only after the service call returns, so any of the three catches leads
		// here; the message has a null client id, making it global, and the empty outcome
		// re-renders the same page.
		if(!saved)
		{
			String text = LOGGER.getResourceBundle().getString(LoggingConstants.UNCAUGHT_EXCEPTION);
			getFacesContext().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, text, text));
			return "";
		}
		// After a successful save the trail is popped and the session view switched back to the
		// course activity results.
		updateTrail(); 
		refreshView(COURSE_VIEW, ACTIVITY_RESULTS_COURSE);
		return "";
	}
	/**
	 * <p>Action to handle clicking Cancel link in the Modify activities page</p> 
	 */	
	public String cancelAction()
	{
		updateTrail(); 
		refreshView(COURSE_VIEW, ACTIVITY_RESULTS_COURSE);
		// Replacing the form bean with a new one discards the values typed in, so the next open
		// starts empty.
		setActivitiesBean(new ModifyActivitiesBean());
		return "";
	}
	
	/**
	 * <p>Action to handle clicking the Edit Activities link for some or all users in the course</p> 
	 */			
	public String editUniqueAction() 
	{
		String[] enrollmentBeans = getEnrollmentOids();
		ModifyActivitiesBean activityBean;
		ActivityResult[] activities;
		ArrayList listModifyBeans = new ArrayList();
		String tempString = "";
		// The same activity index is used into every user's activity array, so each array needs an
		// entry at that index; an out-of-range index is not caught here and propagates.
		int index = getSelIndex();
		
		try
		{
			ProgressServiceDelegate progService = (ProgressServiceDelegate)ProgressServiceDelegateFactory.INSTANCE.create();
			for(int i=0; i<enrollmentBeans.length; i++)
			{
				activities = progService.getActivitiesForUser(enrollmentBeans[i],
						getCourse().getMCatalogEntryOid(), null);
				activityBean = new ModifyActivitiesBean();
				
				activityBean.setStudentName(activities[index].getUserDisplayName());
				activityBean.setCompletionAmount(activities[index].getCompletionAmount());
				activityBean.setCourseId(activities[index].getCourseID());
				activityBean.setForCredit(activities[index].isForCredit());
				activityBean.setMaxScore(activities[index].getMaxScore());
				activityBean.setMinScore(activities[index].getMinScore());
				activityBean.setOfferingId(activities[index].getOfferingID());
				activityBean.setRawScored(activities[index].getRawScore());
				
				// Inverse of the mapping in applyGroupAction: no satisfied flag shows as "none",
				// "true" as "pass", and any other value as "fail".
				tempString = activities[index].getSatisfed();
				if(tempString == null)
				{
					tempString = "none";
				}
				else
				{
					if(tempString.equals("true"))
					{
						tempString = "pass"; 
					}
					else
					{
						tempString = "fail";
					}
				}
				activityBean.setResult(tempString);
				activityBean.setResultStatus(activities[index].getStatus());
				activityBean.setAttemptCount(activities[index].getAttemptCount());				
				
				Calendar tempCal = activities[index].getStartDate();
				if(tempCal!=null)
					activityBean.setStartDate(tempCal.getTime());
				
				tempCal = activities[index].getEndDate();
				if(tempCal!=null)
					activityBean.setCompletionDate(tempCal.getTime());
				
				// A missing duration is shown as "00:00:00" rather than left blank.
				if(activities[index].getDuration() != null)
				{
					activityBean.setTimeSpent(ResultsAndCoursesUtils.convertDoubleTimeToString(activities[index].getDuration()));
				}
				else
				{
					activityBean.setTimeSpent("00:00:00");
				}
				
				activityBean.setActivityIndex(index);
				activityBean.setEnrollmentID(activities[index].getEnrollmentID());
				
				listModifyBeans.add(activityBean);
			}
		}
		catch (LmsSecurityException e)
		{
			// An LMS exception ends the loop early; beans built for earlier users are still
			// published below and the view still switches.
			e.printStackTrace();
		}
		catch (LmsServiceException e)
		{
			e.printStackTrace();
		}

		listModifyBeans.trimToSize();
		// The per-user beans are handed to the activityHandler bean before the session view
		// changes to modifyActivitiesIndividual.
		getActivityHandler().setActivityList(listModifyBeans);
		
		refreshView(COURSE_VIEW, MODIFY_IND_ACTIVITIES);
		
		return "";
	}

	private void refreshView(String viewName, String viewID)
	{
		// Stores viewID under the session attribute viewName; refreshView(COURSE_VIEW,
		// ACTIVITY_RESULTS_COURSE) sets "changeCourseResultsView" to "activityResultsCourse".
		psession.setAttribute(viewName, viewID);
	}
	/**
	 * <p>Removes the last entry of the trail to get back to the previous page</p> 
	 */		
	private void updateTrail()
	{
		ArrayList localTrail = getTrail();
		//Remove last entry in trail to get back to previous position
		if(localTrail.size() > 0)
		{
			// A trail [A, B, C] becomes [A, B], and B's path is then set to null.
			localTrail.remove(localTrail.size()-1);
			
			((PathBarBean)localTrail.get(localTrail.size() -1)).setPath(null);
			//Set path of new last entry to be null
		}
		// The trail is written back through the binding whether or not it changed.
		setTrail(localTrail);		
	}		
	
	/**
	 * <p>Returns the trail context bean object</p>
	 */		
	private ArrayList getTrail()
	{
		if(trail == null)
		{
			trail = (ArrayList)getFacesContext().getApplication()
						.createValueBinding("#{trail}").getValue(getFacesContext());
		}
		return trail;
	}
	
	/**
	 * <p>Setter for the Trail context bean</p>
	 */		
	private void setTrail(ArrayList localTrail)
	{
		getFacesContext().getApplication().createValueBinding("#{trail}")
			.setValue(getFacesContext(), localTrail);
	}
	
	/**
	 * <p>Getter for the context bean "modifyActivitiesBean" </p> 
	 */
	public ModifyActivitiesBean getActivitiesBean()
	{
		if(activitiesBean == null)
		{
			activitiesBean = (ModifyActivitiesBean)getFacesContext().getApplication().createValueBinding("#{modifyActivitiesBean}")
	   			.getValue(getFacesContext());
		}
		return activitiesBean;
	}

	/**
	 * <p>Setter for the context bean modifyActivitiesBean.</p> 
	 */	
	public void setActivitiesBean(ModifyActivitiesBean activitiesBean)
	{
		getFacesContext().getApplication().createValueBinding("#{modifyActivitiesBean}")
			.setValue(getFacesContext(), activitiesBean);
	}
	
	/**
	 * <p>Getter for Array List bulkActivitiesList</p> 
	 */			
	public ArrayList getBulkResultsList()
	{
		if(bulkActivitiesList == null)
		{
			bulkActivitiesList = (ArrayList)getFacesContext().getApplication()
					.createValueBinding("#{bulkActivitiesList}")
					.getValue(getFacesContext());
		}
		return bulkActivitiesList;
	}
	
	/**
	 * <p>Setter for Array List bulkActivitiesList</p>
	 */		
	public void setBulkActivitiesList(ArrayList bulkActivitiesList)
	{
		getFacesContext().getApplication()
			.createValueBinding("#{bulkActivitiesList}")
			.setValue(getFacesContext(), bulkActivitiesList);	
	}
	
	/**
	 * <p>Getter for HidenInput Text htxtBlkList</p>
	 */			
	private HtmlInputHidden getHtxtBlkList()
	{
		if(htxtBlkList == null)
		{
			htxtBlkList = (HtmlInputHidden)findComponentInRoot("htxtBlkList");
		}
		return htxtBlkList;
	}
	
	/**
	 * <p>Dummy Date used for validation</p>
	 */		
	public String  getDummyDate()
	{
		// Returns today's date in the default locale's default date style on each call.
		return DateFormat.getDateInstance().format(new Date());
	}
	
	/**
	 * <p>Setter for dummy date</p>
	 */		
	public void setDummyDate(String dumyDate)
	{
		this.dummyDate = dumyDate;
	}
	
	/**
	 * <p>Validation method that takes care of the starting date and completion date</p>
	 */		
	public void validateDates(FacesContext ctx, UIComponent comp, Object value) 
	{
		// Accepts the value only when it falls on or after the date in text14; with text14 at 10
		// May, 9 May is rejected and 10 May passes. If either date is null the input is marked
		// valid.
		Date d = (Date)value;
		Date otherDate = (Date)((UIInput)getText14()).getValue();
		UIInput input = (UIInput)comp;
		
		if(otherDate != null)
		{
			if(d != null)
			{
				if(!(d.after(otherDate) || (d.compareTo(otherDate) == 0)))
				{
					input.setValid(false);			
					
					// The message texts are looked up by key in the current locale's error bundle,
					// and the thrown ValidatorException carries them to the page.
					ResourceBundle bundle = ResourceBundle.getBundle("nls.StandardErrorMessageResource", getLocale());
					
					FacesMessage errMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR,
							(String)bundle.getObject("invalidDate"),
							(String)bundle.getObject("descInvalidDate"));
				throw new ValidatorException(errMessage);				
				}
				else
				{
					input.setValid(true);
				}
			}
			else
			{
				input.setValid(true);
			}
		}
		else
		{
			input.setValid(true);
		}			
	}
	
	/**
	 * <p>Validation method to check if time spent is in right format</p>
	 */		
	public void validateTimeSpent(FacesContext ctx, UIComponent comp, Object value) 
	{
		UIInput input = (UIInput)comp;
		// The format rules live in ValidationUtil; on failure the same bundle key serves as both
		// summary and detail.
		boolean isValid = ValidationUtil.validateTimeSpent(value);
		
		if(isValid)
		{
			input.setValid(true);
		}
		else
		{
			input.setValid(false);			
								
			ResourceBundle bundle = ResourceBundle.getBundle("nls.StandardErrorMessageResource", getLocale());
			
			FacesMessage errMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR,
					(String)bundle.getObject("invalidTimeSpent"),
					(String)bundle.getObject("invalidTimeSpent"));
			throw new ValidatorException(errMessage);							
		}			
	}	
		
	//************* Panel related Code *****************//
	
	/**
	 * <p>Method to handle click of Course Details</p>
	 */		
	public String courseDetailsAction()
	{
	    // Both keys go into request scope, not the session, so the panel choice lasts only for
	    // this request.
	    requestScope.put(PANEL, PANEL_ID);
	    
		// Course type 0 shows curriculum details, 1 certificate details, and any other value
		// course details, matching the isCourseType checks below.
		if(getCourse().getCourseTypeInt() == 0)
		{
			requestScope.put(COURSE_VIEW, CURRICULUM_DETAILS);
		}
		else if(getCourse().getCourseTypeInt() == 1)
		{
			requestScope.put(COURSE_VIEW, CERTIFICATE_DETAILS);
		}
		else
		{
			requestScope.put(COURSE_VIEW, COURSE_DETAILS);
		}
		return "";
	}
	
	/**
	 * <p>Checks if course type is curriculum</p>
	 */		
	public boolean isCourseTypeCurriculum()
	{	
		return (getCourse().getCourseTypeInt() == 0);
	}
	
	/**
	 * <p>Checks if course type is certificate</p>
	 */	
	public boolean isCourseTypeCertificate()
	{
		return (getCourse().getCourseTypeInt() == 1);
	}

	/**
	 * <p>Checks if course type is course, i.e. neither certificate nor curriculum</p>
	 */	
	public boolean isCourseTypeCourse()
	{
		// Any type code other than 0 or 1 counts as a plain course.
		return !(isCourseTypeCertificate() || isCourseTypeCurriculum());
	}	
	
	//****************** Panel Details ends here ***********************//
		
	/**
	 * <p>Extracts the enrollment ids from the session attribute allUsers</p>
	 */		
	private String[] getEnrollmentOids()
	{
		// The session string's first character is dropped, then "&" separates entries of
		// "name,enrollmentId"; "&Ann,E1&Bob,E2" gives ["E1", "E2"]. A missing attribute or an
		// entry with no comma throws.
		String[] temp = ((String)psession.getAttribute(ALL_USERS)).substring(1).split("&");
		String[] enrollIds = new String[temp.length];
		for(int i = 0; i<temp.length; i++)
		{
			enrollIds[i] = temp[i].split(",")[1];					
		}
		return enrollIds;
	}
	
	/**
	 * <p>Extracts only the user names from the session attribute allUsers</p>
	 */		
	private String[] getUserNames()
	{
		// Same parsing as getEnrollmentOids but keeps the first field, so "&Ann,E1&Bob,E2" gives
		// ["Ann", "Bob"], in the same order as the ids.
		String[] temp = ((String)psession.getAttribute(ALL_USERS)).substring(1).split("&");
		String[] userNames = new String[temp.length];
		for(int i = 0; i<temp.length; i++)
		{
			userNames[i] = temp[i].split(",")[0];					
		}
		return userNames;
	}
	
	/**
	 * <p>Getter method for the HTML component - text14</p>
	 */		
	protected HtmlInputText getText14()
	{
		if(text14 == null)
		{
			// Looked up once by id in the view root; validateDates compares against this field's
			// current value.
			text14 = (HtmlInputText)findComponentInRoot("text14");
		}
		return text14;
	}
	
	public int getSelIndex()
	{
		// Re-reads the session on every call, so a newly selected activity is picked up; a null or
		// non-numeric value makes parseInt throw NumberFormatException.
		setSelIndex((String) psession.getAttribute("activityIndex"));
		return selIndex;
	}
	/**
	 * <p>Setter for the selected index</p>
	 */		
	public void setSelIndex(String activityIndex)
	{
		this.selIndex = Integer.parseInt(activityIndex);
	}		
	
	/**
	 * Create a ResultStatus using data from the user page
	 * 
	 */
	private ResultStatus createResultStatus(String result, Double completionAmount)
	{
		// "pass" maps to passed and any other non-"none" result to failed; with "none", a
		// completion amount above 0.9999 is completed (1.0 gives completed, 0.95 incomplete), and
		// a null amount means not started.
		ResultStatus status = ResultStatus.STATUS_UNKNOWN;
		if (! result.equals("none"))
		{
			if (result.equals("pass"))
				status = ResultStatus.STATUS_PASSED;
			else
				status = ResultStatus.STATUS_FAILED;
		}
		else // none:
		{
			if (completionAmount != null)
			{
				if (completionAmount > 0.9999)
					status = ResultStatus.STATUS_COMPLETED;
				else
					status = ResultStatus.STATUS_INCOMPLETE;
			}
			else
				status = ResultStatus.STATUS_NOT_STARTED;
		}
		return status;
	}	
}
