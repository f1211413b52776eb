/*
 * Backs a portlet page where each learner's result for one course activity is edited in a table
 * and all changes are saved in one service call. The course, activity, activity handler and
 * breadcrumb trail come lazily from JSF value bindings and are cached in fields. The handler owns
 * the table model and paging, and this class forwards to it. Every action picks the next screen by
 * writing a view name into the portlet session and returning an empty outcome. Saving turns each
 * active row into an ActivityResult, sends the array to the progress service, and on success pops
 * the trail and switches to the course results view.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.ResultsAndCourses.utils.ResultsAndCoursesUtils;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.Utils.ValidationUtil;
import com.ibm.learning.test.model.ActivityBean;
import com.ibm.learning.test.model.ActivityHandler;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.ModifyActivitiesBean;
import com.ibm.workplace.learning.lms.data.progress.ActivityResult;
import com.ibm.workplace.learning.lms.data.progress.ResultStatus;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegateFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.component.html.HtmlDataTable;
import javax.faces.component.html.HtmlInputText;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.model.DataModel;
import javax.faces.model.ListDataModel;
import javax.faces.validator.ValidatorException;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;

/**
 * Page code for modifying course activities individually. The changed
 * activity results are saved on a bulk basis.
 * 
 * The main model data is maintained in the ActivityHandler.
 *  
 * @see ActivityHandler
 */
public class ModifyActivitiesIndividual extends LearningPageCodeBase {

    /**
     * Name of the request parameter read by showNoOfUserRows; its value -1 stands for all rows.
     */
    private static final String NUM_ROWS = "numRows";
    private static final String COURSE_RESULTS = "courseResults";
  	/**
  	 * Session key under which refreshView stores the next view name; the constants around it are
  	 * the view names stored there.
  	 */
  	private static final String COURSE_VIEW = "changeCourseResultsView";
  	private static final String MODIFY_ACTIVITIES_GROUP = "modifyActivitiesGroup";
  	private static final String MODIFY_IND_ACTIVITIES = "modifyActivitiesIndividual";
    private static final String ACTIVITY_RESULTS_COURSE = "activityResultsCourse";
    private static final String EDIT_TYPE = "Multiple";
  	
    /**
     * The fields below are filled lazily on first use and then reused for the life of this
     * page-code instance.
     */
    private CourseBean course;
    private ActivityHandler activitiesHandler;
    private ModifyActivitiesSingle modifyActivities;
    /**
     * Taken from the current render or action request in the constructor; refreshView and
     * isCourseForCredit both read it.
     */
    private PortletSession psession;
    private ArrayList trail;
    private String courseName;
    protected HtmlDataTable table1; 
    private boolean courseForCredit = true;
    private ActivityBean activity;
    private String activityName;
    private String[] enrollmentIDs;
    protected HtmlInputText startDate;

    public ModifyActivitiesIndividual() {
        super();
        FacesContext fcontext = getFacesContext();
        ExternalContext econtext = fcontext.getExternalContext();
        Object req = econtext.getRequest();

        // Only render and action requests give a session here; for any other request type psession
        // stays null.
        if(req instanceof RenderRequest) {
            RenderRequest rreq = (RenderRequest) req;
            psession = rreq.getPortletSession();
        } else if(req instanceof ActionRequest) {
            ActionRequest areq = (ActionRequest) req;
            psession = areq.getPortletSession();
        }
    }

    public DataModel getModel() {
        return getActivitiesHandler().getModel();
    }

    public void setModel(DataModel dataModel) {
        getActivitiesHandler().setModel(dataModel);
    }
    
    public int getNoOfRows() {
        return getActivitiesHandler().getNoOfRows();
    }
    
    public int getFirstRowIndex() {
        return getActivitiesHandler().getFirstRowIndex();
    }
    
    /**
     * Built once and cached. For example, a course named "Java Basics" with number "J101" gives
     * "Java Basics (J101) ", with a trailing space.
     */
    public String getCourseName() {
        if (courseName == null) {
            CourseBean course = getCourse();
            
            StringBuffer sb = new StringBuffer();
            
            sb.append(course.getMCourseName());
            sb.append(" (");
            sb.append(course.getMCourseNumber());
            sb.append(") ");
            
            courseName = sb.toString();
        }
        return courseName;
    }

    public CourseBean getCourse() {
          if (course == null) {
              course = (CourseBean)getFacesContext().getApplication().createValueBinding("#{course}").getValue(getFacesContext());
          }
          return course;
    }

    /**
     * Writes the bean through the binding only; a course already cached by getCourse in this
     * instance is kept.
     */
    public void setCourse(CourseBean courseBean) {
        getFacesContext().getApplication().createValueBinding("#{course}").setValue(getFacesContext(), courseBean);
    }

    public void setActivitiesBean(ModifyActivitiesBean activitiesBean) {
        getFacesContext().getApplication().createValueBinding("#{activitiesBean}").setValue(getFacesContext(),activitiesBean);
    }
    
    protected HtmlDataTable getTable1() {
        if (table1 == null) {
            table1 = (HtmlDataTable) findComponentInRoot("table1");
        }
        return table1;
    }

    public void setTable1(HtmlDataTable table1) {
        this.table1 = table1;
    }

    public boolean isCourseForCredit() {
        // A session value of "isForCredit", when present, overrides the field; otherwise the last
        // value set is returned, starting as true.
        Boolean forCreditBoolean = (Boolean)psession.getAttribute("isForCredit");        
        if (forCreditBoolean != null) {
            setCourseForCredit(forCreditBoolean.booleanValue());
        }
        return courseForCredit;
    }

    public void setCourseForCredit(boolean courseForCredit) {
        this.courseForCredit = courseForCredit;
    }
    
    /**
     * Course type "0" is a curriculum and "1" a certificate; isCourseTypeCourse is true for any
     * other type code.
     */
    public boolean isCourseTypeCurriculum() {
        return (getCourse().getMCourseType().equals("0"));
    }
    
    public boolean isCourseTypeCertificate() {
        return (getCourse().getMCourseType().equals("1"));
    }
    
    public boolean isCourseTypeCourse() {
        return (!isCourseTypeCertificate() && !isCourseTypeCurriculum());
    }
    
    public String cancelAction() {
        // Pops this page off the trail before switching back to the course activity results view.
        updateTrail();
        refreshView(COURSE_VIEW, ACTIVITY_RESULTS_COURSE);
        setActivitiesBean(new ModifyActivitiesBean());
        // Force a reset of the activity list
        getActivitiesHandler().setActivityList(new ArrayList());
        return "";
    }
    
    public String editCommonAction() {
        refreshView(COURSE_VIEW, MODIFY_ACTIVITIES_GROUP);
        return "";
    }
    
    public String showNoOfUserRows() {
        // The parameter is parsed with new Integer, so a missing or non-numeric value throws
        // NumberFormatException.
        int noOfRows = new Integer((String)requestParam.get(NUM_ROWS)).intValue();
        // -1 means show every row: with 25 rows in the model, the page size becomes 25.
        if (noOfRows == -1) {
            noOfRows = getActivitiesHandler().getModel().getRowCount();
            getActivitiesHandler().setNoOfRows(noOfRows);
        } else {
            getActivitiesHandler().setNoOfRows(noOfRows);
        }
        refreshView(COURSE_VIEW, MODIFY_IND_ACTIVITIES);
        return "";
    }
    
    public boolean isScrollPreviousDisabled() {
        return getActivitiesHandler().isScrollPreviousDisabled();
    }
    
    public boolean isScrollNextDisabled() {
        return getActivitiesHandler().isScrollNextDisabled();
    }
    
    public boolean isScrollLastDisabled() {
        return getActivitiesHandler().isScrollLastDisabled();
    }
    
    public boolean isScrollFirstDisabled() {
        return getActivitiesHandler().isScrollFirstDisabled();
    }
    
    /**
     * Each scroll action first keeps the individual edit view selected so the same page renders
     * again, then returns the handler's outcome.
     */
    public String scrollFirst() {
        refreshView(COURSE_VIEW, MODIFY_IND_ACTIVITIES);
        return getActivitiesHandler().scrollFirst();
    }
    
    public String scrollLast() {
        refreshView(COURSE_VIEW, MODIFY_IND_ACTIVITIES);
        return getActivitiesHandler().scrollLast();
    }
    
    public String scrollNext() {
        refreshView(COURSE_VIEW, MODIFY_IND_ACTIVITIES);
        return getActivitiesHandler().scrollNext();
    }
    
    public String scrollPrevious() {
        refreshView(COURSE_VIEW, MODIFY_IND_ACTIVITIES);
        return getActivitiesHandler().scrollPrevious();
    }
    
    public String saveBulkAction() {
        // Rows are read from the table component's current value, a ListDataModel wrapping an
        // ArrayList of ModifyActivitiesBean.
        ListDataModel dataModel = (ListDataModel) getTable1().getValue();
        ArrayList activityList = (ArrayList) dataModel.getWrappedData();
        Iterator iter = activityList.iterator();
        // The array is sized to all rows, but i advances only for active rows; with 5 rows of
        // which 3 are active, slots 0 to 2 are filled.
        ActivityResult[] activityResults = new ActivityResult[activityList.size()];
        int i = 0;

        String result = "";
        while(iter.hasNext()) {
            ModifyActivitiesBean bean = (ModifyActivitiesBean) iter.next();
            result = "none";
            // Only rows whose active flag is "true", in any letter case, are saved; the rest are
            // passed over.
            if (bean.getActive().equalsIgnoreCase("true")) {
                ActivityResult activityResult = new ActivityResult();
                activityResult.setEnrollmentID(bean.getEnrollmentID());

                // Scores, completion, pass flag and duration are copied only for rows taken for
                // credit.
                if (bean.isForCredit()) {
                    activityResult.setMinScore(bean.getMinScore());
                    activityResult.setMaxScore(bean.getMaxScore());
                    activityResult.setRawScore(bean.getRawScored());
                    activityResult.setCompletionAmount(bean.getCompletionAmount());
                    // result is declared outside the loop, reset to "none" for each row and is
                    // passed to createResultStatus further down, whether or not this branch ran.
                    result = bean.getResult();
                    if (null != result) {
                        // Satisfied is "true" only for the result "pass"; any other non-null
                        // result gives "false".
                        activityResult.setSatisfed(result.equals("pass") ? "true" : "false");
                    }
                    // Time spent is entered as text and turned into a double by
                    // ResultsAndCoursesUtils before being stored as the duration.
                    activityResult.setDuration(new Double(ResultsAndCoursesUtils.convertStringTimeToDouble(bean.getTimeSpent())));                    
                }

                // Dates are turned into Calendars; a missing date is stored explicitly as null.
                Date date = bean.getStartDate();
                Calendar startCal = null;
                if (null != date) {
                    startCal = Calendar.getInstance();
                    startCal.setTime(date);
                    activityResult.setStartDate(startCal);                    
                } else {
                    activityResult.setStartDate(null);
                }
                
                date = bean.getCompletionDate();
                Calendar endCal = null;
                if (null != date) {
                    endCal = Calendar.getInstance();
                    endCal.setTime(date);
                    activityResult.setEndDate(endCal);
                } else {
                    activityResult.setEndDate(null);
                }
                
                activityResult.setUserOId(bean.getUserOid());
                // Course, offering and activity details come from the shared beans, so they are
                // the same for every row in the batch.
                activityResult.setCourseID(getCourse().getMCatalogEntryOid());
                activityResult.setOfferingID(getCourse().getMOfferingOid());
                activityResult.setEnrollmentID(bean.getEnrollmentID());
                activityResult.setActivityName(getActivityName());
                activityResult.setUserDisplayName(bean.getStudentName());
                activityResult.setOnline(getActivity().isOnline());
                activityResult.setForCredit(bean.isForCredit());
                activityResult.setActivityIndex(getActivity().getActivityIndex());                
                // With result "none" and completion 1.0 this gives STATUS_COMPLETED; with result
                // "fail" it gives STATUS_FAILED whatever the completion.
                activityResult.setStatus(createResultStatus(result, bean.getCompletionAmount()));
                activityResults[i++] = activityResult;
            }
        }
        // A service error is printed and shown on the page, which stays open with the entered
        // values; only a save leads on to the trail update and view switch below.
        ProgressServiceDelegate progServ = (ProgressServiceDelegate)ProgressServiceDelegateFactory.INSTANCE.create();
        try {
            // Sends the whole array in one call.
            progServ.updateCourseActivities(activityResults);
        } catch (LmsSecurityException e) {
            e.printStackTrace();
            addErrorMessage(e);
            return "";
        } catch (LmsServiceException e) {
            e.printStackTrace();
            addErrorMessage(e);
            return "";
        }
        
        updateTrail();
        refreshView(COURSE_VIEW, ACTIVITY_RESULTS_COURSE);             
        return "";
    }
    
    /**
     * Drops the last crumb and clears the path of the new last crumb so it shows as the current
     * page; an empty trail is left as it is.
     */
    private void updateTrail() {
        ArrayList trail = getTrail();
        if (trail.size() > 0) {
            trail.remove(trail.size()-1);
            PathBarBean trailBean = (PathBarBean)trail.get(trail.size()-1);
            trailBean.setPath(null);
        }
        setTrail(trail);
    }
    
    private void updateTrailForCancel() {
        ArrayList trail = getTrail();
        if (trail.size() > 2) {
            trail.remove(trail.size()-1);
            PathBarBean trailBean = (PathBarBean)trail.get(trail.size()-1);
            trailBean.setPath(null);
            trail.remove(trail.size()-2);
            trailBean = (PathBarBean)trail.get(trail.size()-2);
            trailBean.setPath(null);
        }
        setTrail(trail);
    }          
  
    private ArrayList getTrail() {
        if (trail == null)  {
            // Cached after the first lookup; setTrail writes the list back through the same
            // binding.
            trail = (ArrayList)getFacesContext().getApplication().createValueBinding("#{trail}").getValue(getFacesContext());
        }
        return trail;
    }
    
    private void setTrail(ArrayList trail) {
        getFacesContext().getApplication().createValueBinding("#{trail}").setValue(getFacesContext(), trail);
    }
    
    /**
     * Records which view the page should show next under the given session key; the caller still
     * returns an empty outcome.
     */
    private void refreshView(String typeOfView, String viewToRefresh) {
        psession.setAttribute(typeOfView, viewToRefresh);
    }
    
    private ActivityHandler getActivitiesHandler() {
        if (activitiesHandler == null) {
            // Shared model holder for the table: the data model, page size, first row index and
            // scroll state all come from it.
            activitiesHandler = (ActivityHandler)getFacesContext().getApplication().createValueBinding("#{activityHandler}").getValue(getFacesContext());
        }
        return activitiesHandler;
    }
    
    public String getActivityName() {
        if (activityName == null) {
            activityName = getActivity().getMActivityName();
        }
        return activityName;
    }
    
    /**
     * The activity bean gives the activity name, index and online flag that saveBulkAction copies
     * into every result.
     */
    protected ActivityBean getActivity() {
        if (activity == null) {
            activity = (ActivityBean)getFacesContext().getApplication().createValueBinding("#{activityBean}").getValue((getFacesContext()));
        }
        return activity;
    }
    
    /**
     * Maps the row's result and completion to a status. Any result other than "none" decides pass
     * or fail outright. Only "none" or a null result falls back to the completion amount.
     */
    private ResultStatus createResultStatus(String result, Double completionAmount) {
        // Starts as unknown, but each branch below sets a status, so this value is never returned.
        ResultStatus status = ResultStatus.STATUS_UNKNOWN;
        if (result != null && !result.equals("none")) {
            // Only the literal "pass" counts as passed. Every other non-"none" string
            // yields STATUS_FAILED.
            if (result.equals("pass")) {
                status = ResultStatus.STATUS_PASSED;
            } else {
                status = ResultStatus.STATUS_FAILED;                
            }
        } else {
            if (completionAmount != null) {
                // Completion counts as done only above 0.9999, so 0.99995 is completed while
                // 0.9999 is incomplete; a null amount means not started.
                if (completionAmount.doubleValue() > 0.9999) { 
                    status = ResultStatus.STATUS_COMPLETED;
                } else {
                    status = ResultStatus.STATUS_INCOMPLETE;
                }
            } else {
                status = ResultStatus.STATUS_NOT_STARTED;                
            }
        }
        return status;
    }
    
    /** custom JSF validator that checks the validated date is not before the start date.
     * captures the validation failure event and reports it accordingly
     */
    public void validateDates(FacesContext context, UIComponent component,
                             Object value) {
        // The start date is the current value of the start date input component, not a field from
        // the row bean.
        Date completionDate = (Date)value;
        Date startDate = (Date)getStartDate().getValue();
        UIInput input = (UIInput)component;

        // Passes when there is no start date, no completion date, or a completion on or after the
        // start. A start of the 10th with a completion on the 9th fails.
        if (startDate != null) {
            if (completionDate == null || completionDate.after(startDate) || completionDate.compareTo(startDate) == 0) {
                input.setValid(true);
            } else {
                input.setValid(false);
                // Error text comes from the locale-specific standard error bundle, from its
                // invalidDate and descInvalidDate keys.
                ResourceBundle bundle = ResourceBundle.getBundle("nls.StandardErrorMessageResource", getLocale());
                FacesMessage message =
                    new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                     (String)bundle.getObject("invalidDate"),
                                     (String)bundle.getObject("descInvalidDate"));
                throw new ValidatorException(message);                        
            }
        } else {
            input.setValid(true);            
        }
    }

    /**
     * JSF validator for the time spent field; the format check itself is left to
     * ValidationUtil.validateTimeSpent.
     */
    public void validateTimeSpent(FacesContext context, UIComponent component,
                             Object value) {
        UIInput input = (UIInput)component;
        if (ValidationUtil.validateTimeSpent(value)) {
            input.setValid(true);
        } else {
            input.setValid(false);
            ResourceBundle bundle = ResourceBundle.getBundle("nls.StandardErrorMessageResource", getLocale());
            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                 (String)bundle.getObject("invalidTimeSpent"),
                                 (String)bundle.getObject("invalidTimeSpent"));
            throw new ValidatorException(message);                        
        } 
    }
    /**
     * Looks up the start date input by its component id "text31" once and caches it for
     * validateDates.
     */
    protected HtmlInputText getStartDate() {
        if (startDate == null) {
            startDate = (HtmlInputText) findComponentInRoot("text31");
        }
        return startDate;
    }    
 }
