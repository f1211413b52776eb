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

/**
 * The ModifyActivitiesSingle backing file. This class controls the logic and
 * action handling for modifying a single activity result of a user.
 */
public class ModifyActivitiesSingle extends LearningPageCodeBase {

	
	/**
	 * Constants used in refreshView and modifying view in changeUserResultsView.
	 * This is used to set or determine which panel/panels to show or hide in the
	 * changeUserResultsView jsf.
	 */
    private static final String CHOICE = "choice";
    private static final String ALL_USERS = "allUsers"; 
    private static final String ONE_USER = "oneUser";
    private static final String PANEL_ID = "1";
    private static final String PANEL = "showPanel";
	
	/**
	 * Constants used to identify different results views and for refreshing the
	 * results view.
	 */
	private static final String COURSE_VIEW = "changeCourseResultsView";
	private static final String USER_VIEW = "changeUserResultsView";
	private static final String COURSE_RESULTS = "courseResults";
    private static final String USER_RESULTS = "userResults";
    private static final String ACTIVITY_RESULTS_USER = "activityResultsUser";
    private static final String ACTIVITY_RESULTS_COURSE = "activityResultsCourse";
    private static final String EDIT_ACTIVITIES = "activityResults";
    private static final String EDIT_RESULTS = "editResults";
    
    private static final String MODIFY_IND_ACTIVITIES = "modifyIndActivities";
    private static final String NUM_ROWS = "numRows";
    
    private static final String COURSE_DETAILS = "courseDetails";
	private static final String CURRICULUM_DETAILS = "currDetails";
	private static final String CERTIFICATE_DETAILS = "certDetails";

    private String courseName;
    private CourseBean course;
    private UserBean user;
    private ActivityBean activity;
    private String usersList;
    private String singleUser;
    private String source = "";
    private String activityName;
    private ArrayList bulkActivities;
    private PortletSession psession;
    private boolean single;
    private boolean multiple;
    private boolean bulk;
    private boolean unique;
    private ActivityHandler activityHandler;
    private ArrayList trail;
    private ModifyActivitiesBean activitiesBean = null;
    private ArrayList bulkActivitiesList;
    /*
     * Hidden field to track the current list of activities from bulk results
     * view.
     */
    private HtmlInputHidden htxtBlkList;
    /*
     * Current date, formatted for use as the date constraint of the calendar
     * components.
     */
    private String dummyDate;
    
    /*
     * Boolean value to track whether the course associated with the activity is for Credit or NOT.
     */
    private boolean courseForCredit = true;
    
    /**
     * HtmlInputText field for start date. We need this to refer in the validator. 
     */
    protected HtmlInputText text14;
    
    private int selIndex;

    /**
	 * Class Logger.
	 */
    private static final Logger LOGGER = Logger.getLogger(
    		ModifyActivitiesSingle.class.getName(), LoggingConstants.LOGGING_RESOURCE);
    
    /**
	 * Construction of ModifyActivitiesSingle.
	 */
    public ModifyActivitiesSingle()
    {
        super();

        // The portlet session is taken from either render or action requests. For any other
        // request type, psession stays null and the session getters throw.
        Object request = this.getFacesContext().getExternalContext().getRequest();

        if (request instanceof RenderRequest)
        {
            psession = ((RenderRequest) request).getPortletSession();
        }
        else if (request instanceof ActionRequest)
        {
            psession = ((ActionRequest) request).getPortletSession();
        }
    }

    /**
     * Method to get where ModifyActivities was invoked from.
     * 
     * @return source
     */
    
    public String getSource() 
	{
    	// Each read refreshes the field from the session, so the session attribute always takes
    	// precedence over a value set earlier.
    	this.setSource((String)psession.getAttribute("source")) ;
		return source;
	}

	/**
	 * Method to set where ModifyActivities was invoked from.
	 * 
	 * @param source
	 */
    public void setSource(String source) 
	{
		this.source = source;
	}

    /**
     * Method to determine whether the Course associated with the
     * current activity is being delivered for Credit or Non-Credit.
     *
     * @return courseForCredit
     */
    public boolean isCourseForCredit()
	{
		// The session flag overrides the field only when present. When it is absent, the last
		// stored value is kept, which starts as true.
		Boolean isForCredit = (Boolean) psession.getAttribute("isForCredit");
		if (isForCredit != null){
			setCourseForCredit(isForCredit.booleanValue());
		}
		return courseForCredit;
	}
    
	public void setCourseForCredit(boolean isCourseForCredit) 
	{
		this.courseForCredit = isCourseForCredit;
	}

	public void setPsession(PortletSession psession) {
        this.psession = psession;
    }

    /**
     * Establishes if executing for a Single user.
     */
    public boolean isSingle()
    {
        return single;
    }

    /**
     * Establishes if executing for a multiple users.
     */
    public boolean isMultiple()
    {
        return multiple;
    }

    /**
     * Establishes if executing for a bulk results edit.
     */
    public boolean isBulk()
    {
        return bulk;
    }

    /**
     * Establishes if executing for a unique results edit.
     */
    public boolean isUnique()
    {
        return unique;
    }

    /**
     * Method to get the Course Name (code).
     * @return Formatted Course name
     */
    public String getCourseName()
    {
        if (courseName == null)
        {
            // This is built once per instance, so later course changes made through setCourse are
            // not reflected. For example, name "Java" and number "J1" give "Java (J1) ".
            courseName = new StringBuffer().append(getCourse().getMCourseName()).append(" (").
            append(getCourse().getMCourseNumber()).append(") ").toString();
        }
        return courseName;
    }
    
    public CourseBean getCourse()
    {
        if (course == null)
        {
            course = (CourseBean) getFacesContext().getApplication().createValueBinding(
                    "#{course}").getValue(getFacesContext());
        }

        return course;
    }

    public void setCourse(CourseBean validCourseData)
    {
        // This writes only to the "#{course}" binding. The cached course field keeps its old value
        // until a new instance is created.
        getFacesContext().getApplication().createValueBinding("#{course}").setValue(getFacesContext(),
                validCourseData);
    }


    public String getActivityName()
    {
        if (activityName == null)
        {
            activityName = this.getActivity().getMActivityName();
        }

        return activityName;
    }

    protected ActivityBean getActivity()
    {
        if (activity == null)
        {
            activity = (ActivityBean) getFacesContext().getApplication().createValueBinding(
                    "#{activityBean}").getValue(getFacesContext());
        }

        return activity;
    }

    /**
     * Method to return the user (name and oid) on which the action is performed
     * @return String oneUser 
     */
    public String getSingleUser() {
        this.setSingleUser((String)psession.getAttribute ("oneUser"));
		return singleUser;
	}

	public void setSingleUser(String singleUserLocal) {
		this.singleUser = singleUserLocal;
	}

	/**
	 * Method to return the name of the user on which the action is performed
	 * @return String usersList 
	 */
	public String getUsersList() {
	    // The returned text always comes from the session's single user, and the usersList field
	    // is never read here. Names are joined with ", ", so a single name gives just "Ann".
	    String usersList = new String();
        String[] names = this.getUserNames();

        for(int i=0; i<names.length; i++)
        {
            usersList +=  names[i];
            if(i<names.length-1)
            {
                usersList +=  ", ";
            }
        }
        return usersList;
	}

	public void setUsersList(String usersList) {
		this.usersList = usersList;
	}
	
	private UserBean getUser(){
        if(user == null) {
            user = (UserBean)this.getFacesContext().getApplication()
            .createValueBinding("#{user}").getValue(this.getFacesContext());
        }
	    return user;
	}
	
	/*
	 * Get handler to the Activity Results. 
	 */
    private ActivityHandler getActivityHandler()
    {
        if(activityHandler == null) {
        activityHandler = (ActivityHandler)getFacesContext().getApplication()
        .createValueBinding("#{activityHandler}").getValue(getFacesContext());
        }
        return this.activityHandler;
    }    

    /**
     *  This method is called on the click of the Save button 
     *  from the modify individual activities of an user page.
     */
    public String saveAction()
	{
        ModifyActivitiesBean regBean = (ModifyActivitiesBean) getFacesContext().getApplication()
                .createValueBinding("#{modifyActivitiesBean}").getValue(
                        getFacesContext());
        
		ActivityResult activityResult = new ActivityResult();
		Calendar startCalendar = 
			Calendar.getInstance();
		Calendar endCalendar = 
			Calendar.getInstance();
		
		ProgressServiceDelegate progressServiceDelegate = 
			(ProgressServiceDelegate) ProgressServiceDelegateFactory.INSTANCE.create();
		
		
		try {
			activityResult.setUserOId(regBean.getUserOid());
			activityResult.setCourseID(regBean.getCourseId());
			activityResult.setMaxScore(regBean.getMaxScore());
			activityResult.setMinScore(regBean.getMinScore());
			activityResult.setRawScore(regBean.getRawScored());

			if(regBean.getStartDate() != null) {
				startCalendar.setTime(regBean.getStartDate());
				activityResult.setStartDate(startCalendar);
			}
			
			if(regBean.getCompletionDate() != null) {
				endCalendar.setTime(regBean.getCompletionDate());
				activityResult.setEndDate(endCalendar);
			}
			activityResult.setCompletionAmount(regBean.getCompletionAmount());

			String result = regBean.getResult();
			if(!result.equals("none"))
				activityResult.setSatisfed(result.equals("pass")?"true":"false");

			String timeSpent = regBean.getTimeSpent();
			if(timeSpent!=null && timeSpent.length()>0)
			{
				Double duration = Double.valueOf(ResultsAndCoursesUtils.convertStringTimeToDouble(timeSpent));
				activityResult.setDuration(duration);
			}

			activityResult.setEnrollmentID(getActivity().getEnrollmentID());
			activityResult.setActivityName(getActivity().getMActivityName());
			activityResult.setStatus(getActivity().getMActivityStatus());
			activityResult.setOnline(getActivity().isOnline());
			activityResult.setAttemptCount(getActivity().getMActivityAttempt());
			activityResult.setActivityIndex(getActivity().getActivityIndex());
			
			// Calculate the correct status
			ResultStatus resultStatus = createResultStatus(result, regBean.getCompletionAmount());
			activityResult.setStatus(resultStatus);
						
			// The single result is sent as a one-element array. Every failure, including the
			// security and service exceptions, is logged and reported to the user, and the form
			// stays open with the entered values.
			progressServiceDelegate.updateCourseActivities(new ActivityResult[]{activityResult});
			} catch (LmsSecurityException lse){
				if (LOGGER.isLoggable(Level.SEVERE)){
					LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, lse);
				}
				addErrorMessage(lse);
				return "";
			}catch (LmsServiceException lce){
				if (LOGGER.isLoggable(Level.SEVERE)){
					LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, lce);
				}
				addErrorMessage(lce);
				return "";
			}catch(Throwable th){
				if (LOGGER.isLoggable(Level.SEVERE)){
					LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, th);
				}
				addErrorMessage(th);
				return "";
			}
		
        // A successful save and a cancel both pop the trail, return to the user's activity results
        // view and clear the form bean, so the page looks the same after either action.
        this.updateTrail();
        this.refreshView(USER_VIEW, ACTIVITY_RESULTS_USER);
        this.setActivitiesBean(new ModifyActivitiesBean());
        
		return "";
	}
	
    /**
     *  This method is called on the click of the Cancel button 
     *  from the modify individual activities of an user page.
     */
	public String cancelAction()
	{
		
        this.updateTrail();
        this.refreshView(USER_VIEW, ACTIVITY_RESULTS_USER);
        this.setActivitiesBean(new ModifyActivitiesBean());
        
		return "";
	}

    private void refreshView(String view, String desiredView){
	    psession.setAttribute(view, desiredView);
	}

    private void updateTrail(){
	    ArrayList trail = this.getTrail();
	    // The last crumb is dropped and the new last crumb has its path cleared. If the trail
	    // holds exactly one entry, removing it empties the list and the get(-1) that follows
	    // throws.
	    if(trail.size()>0){
	        trail.remove(trail.size()-1);
	        ((PathBarBean)trail.get(trail.size()-1)).setPath(null);
	    }
	    this.setTrail(trail);
	}

	private ArrayList getTrail(){
	    if(trail == null) {
	        trail = (ArrayList)getFacesContext().getApplication().createValueBinding("#{trail}").getValue(getFacesContext());
	    }
	    return trail;
	}
	
	private void setTrail(ArrayList trail){
	    getFacesContext().getApplication().createValueBinding("#{trail}").setValue(getFacesContext(), trail);
	}

    /**
     * Gets the activitiesBean instance of this object.
     * 
     * @return the activitiesBean.
     */
	public ModifyActivitiesBean getActivitiesBean() {
	    if(activitiesBean == null){
	        activitiesBean = (ModifyActivitiesBean)this.getFacesContext().
	            getApplication().createValueBinding("#{modifyActivitiesBean}").
	            getValue(this.getFacesContext());
	    }
	    
		return this.activitiesBean;
	}

    /**
     * Sets (alters) the activitiesBean of this object. 
     * The value passed in will become the activitiesBean of this object.
     * 
     * @param activitiesBean The activitiesBean to set.
     */
	public void setActivitiesBean(ModifyActivitiesBean activitiesBean) {
	    // The cached activitiesBean field is not updated, so getActivitiesBean on this instance
	    // still returns the earlier bean.
	    this.getFacesContext().getApplication().createValueBinding("#{modifyActivitiesBean}").setValue(getFacesContext(), activitiesBean);
	}
	
	/**
	 * Method that returns list of activities.
	 * @return  @ArrayList - List of activities.
	 */
	public ArrayList getBulkResultsList()
	{
	    if(bulkActivitiesList == null)
        {
	        bulkActivitiesList = (ArrayList) this.getFacesContext().getApplication()
                    .createValueBinding("#{bulkActivitiesList}").getValue(
                            getFacesContext());
        }
	    return bulkActivitiesList;
	}
	
	/**
	 * This method is used to set the bulk list of Activities 
	 * @param list ArrayList of bulk activities.
	 */
    public void setBulkActivitiesList(ArrayList list)
    {
        getFacesContext().getApplication().createValueBinding("#{bulkActivitiesList}").setValue(
                    getFacesContext(), list);
    }

	/** 
	 * Get Hidden List of Activities List
	 * @return <code>HtmlInputHidden</code> Hidden list of activities from bulk view.
	 */
	private HtmlInputHidden getHtxtBlkList()
	{
	    if(htxtBlkList != null)
        {
	        /* Do Nothing */
        }else{
            
            htxtBlkList = (HtmlInputHidden)findComponentInRoot("htxtBlkList");    
        }
	    return htxtBlkList;
	}
    /** 
     * Returns the current date, formatted with the default date format.
     */
    public String getDummyDate() {
        // This is formatted with the JVM default locale's date style, not the view's locale.
        final DateFormat dateFormatter = DateFormat.getDateInstance();
        Date currentDate= new Date();
        
        return dateFormatter.format(currentDate);
    }
    /** 
     * Sets the dummyDate property.
     */
    public void setDummyDate(String dummyDate) {
        this.dummyDate = dummyDate;
    }
    /** 
     * Validates date not to be earlier than the start date. 
     */
    public void validateDates(FacesContext context, UIComponent component, Object obj){
        Date enteredDate=(Date)obj;
        // The start date is read from the component's current value, so the result depends on the
        // start field having been converted before this validator runs.
        Date startDate=(Date)getText14().getValue();
        
        UIInput uiInput = (UIInput)component;
        
        if(startDate != null )
          {
            if(enteredDate != null)
            {
                // An end date equal to the start date is accepted. If the start date or the
                // entered date is empty, the check is skipped and the input counts as valid.
                if(enteredDate.after(startDate) || enteredDate.compareTo(startDate) == 0 )
                {
                    uiInput.setValid(true);
                }
                else
                {
                    uiInput.setValid(false);
                    ResourceBundle bundle = ResourceBundle.getBundle(
                            "nls.StandardErrorMessageResource",
                            getLocale());
                    FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                        (String)bundle.getObject("invalidDate"),
                        (String)bundle.getObject("descInvalidDate"));
                    throw new ValidatorException(facesMessage);                                        
                }
            }
            else
            {
                    uiInput.setValid(true);
            }
          }
        else
        {
          uiInput.setValid(true);
        }
        
            
    }

    /**
     * Validates the "Time Spent" value.
     * @param context
     * @param component
     * @param obj
     */
    public void validateTimeSpent(FacesContext context, UIComponent component,
            Object obj)
    {
        UIInput uiInput = (UIInput) component;
        if (ValidationUtil.validateTimeSpent(obj))
        {
            uiInput.setValid(true);
        }        
        else
        {
            uiInput.setValid(false);
            ResourceBundle bundle = ResourceBundle.getBundle(
                    "nls.StandardErrorMessageResource",
                    getLocale());
            FacesMessage facesMessage = new FacesMessage(
                    FacesMessage.SEVERITY_ERROR, (String) bundle
                            .getObject("invalidTimeSpent"),
                    (String) bundle
                            .getObject("invalidTimeSpent"));
            throw new ValidatorException(facesMessage);
        }
    }

	/**
	 * Shows the details panel matching the type of the course.
	 */
    public String courseDetailsAction()
    {
        String showPage = "";
        String VIEW = "";

        // The source field is only set by getSource or setSource. If neither has run in this
        // request, source is "" and the user view is chosen. A null source throws.
        if (source.equals("fromCourse")) {
            VIEW = COURSE_VIEW;
        }
        else {
            VIEW = USER_VIEW;
        }
        requestScope.put(PANEL, PANEL_ID);

        // Course type 0 is a curriculum, 1 a certificate
        if(this.getCourse().getCourseTypeInt() == 0)
        {
            requestScope.put(VIEW, CURRICULUM_DETAILS);
        }
        else if(this.getCourse().getCourseTypeInt() == 1)
        {
        	requestScope.put(VIEW, CERTIFICATE_DETAILS);
        }
        else
        {
        	requestScope.put(VIEW, COURSE_DETAILS);
        }
        
        return showPage;
    }

    public boolean isCourseTypeCurriculum()
    {
        return (getCourse().getCourseTypeInt() == 0);
    }
    
    public boolean isCourseTypeCertificate()
    {
        return (getCourse().getCourseTypeInt() == 1);
    }
    
    public boolean isCourseTypeCourse()
    {
        // Any course type other than 0 or 1 counts as a plain course, which matches the fallback
        // branch in courseDetailsAction.
        return (!isCourseTypeCertificate()) && (!isCourseTypeCurriculum());
    }
    
    /**
     * Returns the string array with a single user oid.
     * @return singleUserArray - Array representing one user
     */
    private String[] getUserOids()
    {
        String tempStr = (String)psession.getAttribute (ONE_USER);
        // The session value "oneUser" is expected as "name,oid". For example, "Ann,42" yields the
        // oid "42". A value with no comma throws ArrayIndexOutOfBoundsException, and a null value
        // throws NullPointerException.
        String[] singleUserArray = new String[] {tempStr.split(",")[1]};

        return (singleUserArray);
    }
    
    /**
     * Returns the string array with a single user name.
     * @return singleUserArray - Array representing one user
     */
    private String[] getUserNames()
    {
        String tempStr = (String)psession.getAttribute (ONE_USER);
        // This takes the text before the first comma of "name,oid", so "Ann,42" yields "Ann".
        String[] singleUserArray = new String[] {tempStr.split(",")[0]};

        return (singleUserArray);
    }

    /**
     * Get component for Start Date
     * @return the text14
     */
    protected HtmlInputText getText14() {
        if(text14 != null)
        {
            /* Do Nothing */
        }else{
            
            text14 = (HtmlInputText)findComponentInRoot("text14");    
        }
        return text14;
    }
    
    /**
     * Return selIndex.
     * @return int - Selected Index
     */
    public int getSelIndex()
    {
        // The session must hold "activityIndex" as a decimal string. A null or non-numeric value
        // makes parseInt throw NumberFormatException.
        this.setSelIndex((String)psession.getAttribute("activityIndex")) ;
        return selIndex;
    }

    /**
     * Set selIndex.
     * @param selIndex
     */
    public void setSelIndex(String selIndex) 
    {
        this.selIndex = Integer.parseInt(selIndex);
    }
    
    /**
     * Calculates the correct ResultStatus.
     * @param result       pass, fail, none
     * @param completed    Completion amount
     * 
     * @return ResultStatus
     */
    private ResultStatus createResultStatus(String result, Double completed)
    {
        // The outcome depends on two inputs. An explicit "pass" or "fail" decides the status
        // whatever the completion amount is. Only "none" falls back to the completion amount. A
        // null result throws NullPointerException.
        ResultStatus resultStatus = ResultStatus.STATUS_UNKNOWN;
        if (!result.equals("none")) {
            if (result.equals("pass"))
                resultStatus = ResultStatus.STATUS_PASSED;
            else
                resultStatus = ResultStatus.STATUS_FAILED;
        }
        else{
            // No Result
            if (completed != null) {
                // The completion amount is treated as a fraction, where anything above 0.9999
                // counts as complete. For example, 1.0 gives COMPLETED, while 0.9999 and 0.5 give
                // INCOMPLETE.
                if (completed > 0.9999)
                    resultStatus = ResultStatus.STATUS_COMPLETED;
                else
                    resultStatus = ResultStatus.STATUS_INCOMPLETE;

            } else {
                // A completion amount that was never entered, together with no pass or fail
                // result, means the activity is recorded as not started.
                resultStatus = ResultStatus.STATUS_NOT_STARTED;
            }
        }
        
        return resultStatus;
    }
    
}
