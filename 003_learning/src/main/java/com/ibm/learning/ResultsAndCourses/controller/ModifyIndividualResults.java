package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.ResultsAndCourses.utils.ResultsAndCoursesUtils;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.Utils.ValidationUtil;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.ModifyResultsBean;
import com.ibm.learning.test.model.ResultsHandler;
import com.ibm.workplace.learning.lms.data.progress.CourseResultData;
import com.ibm.workplace.learning.lms.data.progress.Result;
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
import javax.faces.context.FacesContext;
import javax.faces.model.DataModel;
import javax.faces.model.ListDataModel;
import javax.faces.validator.ValidatorException;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;

/**
 * Handles the modify individual results view and is responsible for 
 * updating the scores of students who are enrolled in a common course offering
 *
 */
public class ModifyIndividualResults extends LearningPageCodeBase{
			
	private static final String NUM_ROWS = "numRows";	
	private static final String COURSE_RESULTS = "courseResults";		
	private static final String COURSE_VIEW = "changeCourseResultsView";	
	private static final String EDIT_RESULTS = "editResults";
	private static final String MODIFY_IND_RESULTS = "modifyIndResults";
	
	private CourseBean course;
	private ResultsHandler resultsHandler;
	private PortletSession psession;
	private ArrayList trail;
	private String courseName;
	protected HtmlDataTable table1;
		
	//flag display fields based on this value
	private boolean courseForCredit = true;
	protected HtmlInputText startDate;
	
	/**
	 * Both render and action requests can create this bean; for any other request type the portlet
	 * session stays null and refreshView and isCourseForCredit would throw.
	 */
	public ModifyIndividualResults(){		
		//Used in refreshView();
		Object obj = getFacesContext().getExternalContext().getRequest();	
		if ( obj instanceof RenderRequest )
			psession = ((RenderRequest)obj).getPortletSession();
		else if ( obj instanceof ActionRequest )
			psession = ((ActionRequest)obj).getPortletSession();
	}
	
	/**
	 * Data model used by the data table.  Used to get and set the
	 * modify results bean list.
	 * @return
	 */
	public DataModel getModel() {
		
		return getResultsHandler().getModel();
	}
	
	/**
	 * Change the data model
	 * @param model
	 */
	public void setModel(DataModel model){
		
		getResultsHandler().setModel(model);
	}
	
	/**
	 * Get the number of rows shown
	 * @return
	 */
	public int getNoOfRows(){
		
		return getResultsHandler().getNoOfRows();
	}
	
	/**
	 * Get the first index of the row to be shown
	 * @return
	 */
	public int getFirstRowIndex(){
		
		return getResultsHandler().getFirstRowIndex();
	}
	
	/**
	 * Get's the course name for display purposes
	 * @return String
	 */
	public String getCourseName(){
		
		// Built once and cached, formatted as "name (number) " with a trailing space. Later
		// changes to the course bean are not reflected.
		if ( courseName == null )
			courseName = new StringBuffer()
							.append(getCourse().getMCourseName())
							.append(" (")
							.append(getCourse().getMCourseNumber())
							.append(") ")
							.toString();
		
		return courseName;
	}
	
	/**
	 * Get the course bean from the session
	 * @return CourseBean
	 */
	public CourseBean getCourse(){
		
		// Cached after the first lookup, so setCourse changes the bound value but not this cached
		// reference.
		if ( course == null )
			course = (CourseBean)getFacesContext().getApplication()
								.createValueBinding("#{course}")
								.getValue(getFacesContext());
		return course;										
	}
	
	/**
	 * Set the course bean on the session
	 * @param courseRef
	 */
	public void setCourse(CourseBean courseRef){
		
		// Only updates the #{course} binding; the field and the cached course name keep their
		// earlier values.
		getFacesContext().getApplication()
			.createValueBinding("#{course}")
			.setValue(getFacesContext(), courseRef);						
	}
	
	
	/**
	 * Set the resultsBean object on the session
	 * @param bean
	 */
	public void setResultsBean(ModifyResultsBean bean){
		
		getFacesContext().getApplication()
			.createValueBinding("#{resultsBean}")
			.setValue(getFacesContext(), bean);	
	}
	
	/**
	 * Get the resultsHandler object through its value binding.
	 * This object contains the current data model
	 * @return
	 */
	private ResultsHandler getResultsHandler() {
		
		if ( resultsHandler == null)
			resultsHandler = (ResultsHandler) getFacesContext().getApplication()
				.createValueBinding("#{resultsHandler}")
				.getValue(getFacesContext());
		
		return resultsHandler ;
	}
	
	/**
	 * Returns the data table
	 * @return
	 */
	protected HtmlDataTable getTable1() {
		if (table1 == null) {
			table1 = (HtmlDataTable) findComponentInRoot("table1");
		}
		return table1;
	}

	/**
	 * Saves the reference to the table component
	 * @param table1
	 */
	public void setTable1(HtmlDataTable table1) {
		this.table1 = table1;
	}
	
	
	/**
	 * Returns whether a course has results managed for credit
	 * @return boolean
	 */
	public boolean isCourseForCredit() {
		
		// A value stored in the portlet session overrides the local flag on each call; without
		// one, the flag keeps its last value, which starts as true.
		Boolean value = (Boolean)psession.getAttribute("isForCredit");
		if (value != null) {
			setCourseForCredit(value.booleanValue());
		}	
		
		return courseForCredit;
	}
	
	/**
	 * Set whether the course is for credit
	 * @param courseForCredit
	 */
	public void setCourseForCredit(boolean courseForCredit) {
		this.courseForCredit = courseForCredit;
	}
	
	/**
	 * Checks is course bean is a curriculum
	 * @return
	 */
	public boolean isCourseTypeCurriculum() {
		// Course type "0" marks a curriculum; a null course type throws here.
		return (getCourse().getMCourseType().equals("0")); // Curriculum
	}
	
	/**
	 * Checks is course bean is a certificate
	 * @return
	 */
	public boolean isCourseTypeCertificate() {
		return (getCourse().getMCourseType().equals("1"));// Certificate
	}
	
	/**
	 * Checks if course bean is a non-curriculum or a non-certificate
	 * @return
	 */
	public boolean isCourseTypeCourse(){
		// Anything other than the curriculum and certificate codes counts as a plain course.
		return (!isCourseTypeCertificate() && !isCourseTypeCurriculum());
	}
	
	/**
	 * Cancel the action and route back to views before tracking into it
	 * @return
	 */
	public String cancelAction(){
		// Steps back in the trail, returns to the course results view and replaces the shared
		// results bean with an empty one.
		updateTrail();
		refreshView(COURSE_VIEW, COURSE_RESULTS);
		setResultsBean(new ModifyResultsBean());
		return "";
	}
	
	/**
	 * Changes the display mode to edit common fields
	 * @return
	 */
	public String editCommonAction() {
		refreshView(COURSE_VIEW, EDIT_RESULTS);
		return "";		
	}
	

	/**
	 * Called when a new number of rows have been selected by the user.
	 * @return
	 */
	public String showNoOfUserRows() {
		
		int numRows = (new Integer((String)requestParam.get(NUM_ROWS))).intValue();

		//If no of rows set to all, update no of rows to size of model
		if ( numRows == -1 ) {
			getResultsHandler().setNoOfRows(getResultsHandler().getModel().getRowCount());
		} else {
			getResultsHandler().setNoOfRows(numRows);
		}			
		
		refreshView(COURSE_VIEW, MODIFY_IND_RESULTS);	 		
		return "";
	}	
	
	/**
	 * To determine if user has scrolled past the first set 
	 * of data in the model
	 * @return
	 */
	public boolean isScrollPreviousDisabled(){
		return getResultsHandler().isScrollPreviousDisabled();
	}
	
	/**
	 * To determine if user has scrolled to the end of the data in the model
	 * @return boolean
	 */
	public boolean isScrollNextDisabled(){
		return getResultsHandler().isScrollNextDisabled();
	}
	
	
	/**
	 * To determine if user cannot scroll down to the end
	 * @return boolean
	 */
	public boolean isScrollLastDisabled(){
		return getResultsHandler().isScrollLastDisabled();
	}
	
	
	/**
	 * To determine if user is on the first record
	 * @return boolean
	 */
	public boolean isScrollFirstDisabled(){
		return getResultsHandler().isScrollFirstDisabled();
	}
	
	
	/**
	 * Links the view to the first record
	 * @return String
	 */
	public String scrollFirst() {		
		// The view is set to stay on individual results before the handler scrolls and its outcome
		// is returned.
		refreshView(COURSE_VIEW, MODIFY_IND_RESULTS);	 		
		return getResultsHandler().scrollFirst();
	}
	
	

	/**
	 * Links the view to the last record
	 * @return String
	 */
	public String scrollLast() {				
		refreshView(COURSE_VIEW, MODIFY_IND_RESULTS);	 				
		return getResultsHandler().scrollLast();
	}
	
	
	/**
	 * Links the view to the next set of rows
	 * @return String
	 */
	public String scrollNext() {		
		refreshView(COURSE_VIEW, MODIFY_IND_RESULTS);	 		
		return getResultsHandler().scrollNext();
	}

	/**
	 * Links the view to the previous set of rows
	 * @return
	 */
	public String scrollPrevious() {	
		refreshView(COURSE_VIEW, MODIFY_IND_RESULTS);	 		
		return getResultsHandler().scrollPrevious();
	}	
	
	/**
	 * Saves data in the data table to the backend
	 * @return
	 */
	public String saveBulkAction(){
		 
		// The table value is cast to ListDataModel wrapping an ArrayList; any other model or
		// wrapped collection type fails here with a ClassCastException.
		ListDataModel myModel = (ListDataModel) getTable1().getValue(); //get data model
		ArrayList resList = (ArrayList)myModel.getWrappedData(); //get wrapped data
		
		Iterator it = resList.iterator(); //create iterator
		// The array is sized to the row count and filled one slot per row, so it holds exactly one
		// Result per row, including rows that are not for credit.
		Result results[] = new Result[resList.size()]; 
		int intCount = 0;	
		
		//declare string variables to hold parameters
		String sMinScore = "";
		String sMaxScore = "";
		String sRawScore = "";
		String sCompAmt = "";
		String sDuration = "";
		String sSatisfied = "";
		//Activity index within the current enrollment
		int acNoCount = 0;
		
		//declare key elements for enrollment and offering		
		String sEnrollmentID=""; 
		
		while(it.hasNext()){ //loop through iterator
			
			ModifyResultsBean modify = (ModifyResultsBean)it.next();							
			String sEnrollmentID2 	= modify.getEnrollmentOid();						
			// Rows are expected grouped by enrollment: consecutive rows with the same enrollment
			// id get activity indexes 0, 1, 2 in order. If rows of one enrollment are not
			// adjacent, a later group restarts at 0 and reuses indexes already sent for that
			// enrollment.
			if (!sEnrollmentID.equals(sEnrollmentID2)){			
				sEnrollmentID 	= sEnrollmentID2;
				//Reset activity index count at this point
				acNoCount = 0; 
			}else if (sEnrollmentID.equals(sEnrollmentID2)){
				acNoCount += 1;
			}			
			
			Result result = new Result();								
			result.setUserOId(modify.getUserOid());
			result.setCourseID(getCourse().getMCatalogEntryOid());
			result.setOfferingID(modify.getOfferingId());
			result.setUserDisplayName(modify.getStudentName());
			result.setActivityIndex(acNoCount);
			result.setEnrollmentID(sEnrollmentID);							
		
			// Score, completion, satisfied and duration fields are copied only for credit rows;
			// dates are copied for every row.
			if (modify.isForCredit()){ //check for credit course	
				
				//Pick up values from table into local runtime variables to be used in calculations
				//Get maximum score value
				sMaxScore = modify.getMaxScore();
				if (null != sMaxScore && sMaxScore.length() > 0){	
					// Non-empty score text is parsed with new Double, so text that is not a number
					// throws NumberFormatException and nothing is sent for any row.
					result.setMaxScore(new Double(sMaxScore)); //set max score for result
				}
				
				//Get minimum score value
				sMinScore = modify.getMinScore();
				if (null != sMinScore && sMinScore.length() > 0){
					result.setMinScore(new Double(sMinScore)); //set min score for result
				}
				
				//Get raw score value
				sRawScore = modify.getRawScored();
				if (null != sRawScore && sRawScore.length() > 0)
				{		
					result.setRawScore(new Double(sRawScore)); //set raw score for result
				}
				
				//Get completion amount value
				sCompAmt = modify.getCompletionAmount();
				if (null != sCompAmt && sCompAmt.length() > 0)
				{							
					result.setCompletionAmount(new Double(sCompAmt)); //set comp amt for result
				}
				
				//Get satisfied value
				sSatisfied = modify.getResult();
				// A null result or "none" leaves satisfied unset; "pass" sends "true" and every
				// other value sends "false".
				if (null != sSatisfied && !sSatisfied.equals("none")){
					String result_str="false";
					if (sSatisfied.equals("pass")) result_str="true";
					result.setSatisfed(result_str); //set satisfied for result										
				}
				
				//Get update duration value
				sDuration = modify.getTimeSpent();
				if (null != sDuration && sDuration.length() > 0)
				{
					// Time spent text is converted to a double by the shared utility before being
					// stored as the duration.
					double duration = ResultsAndCoursesUtils.convertStringTimeToDouble(sDuration);						
					result.setDuration(new Double(duration)); //set duration for result														
				}				
				
			} //end if			
								
			//Get update start date
			Date sDate = modify.getStartDate();
			// A missing start or completion date is sent explicitly as null rather than left
			// unset.
			if (sDate!=null){
				Calendar cal =Calendar.getInstance();
				cal.setTime(sDate);
				result.setStartDate(cal);
			}else{
				result.setStartDate(null);
			}
		
			//Get update end date
			Date eDate = modify.getCompletionDate();
			if (eDate!=null){
				Calendar cal =Calendar.getInstance();
				cal.setTime(eDate);
				result.setEndDate(cal);
			}else{
				result.setEndDate(null);
			}
						
			results[intCount] = result; //insert result in results array
			intCount += 1; //increase count by 1		
		} //end while
		
	    //get progress service delegate
	    ProgressServiceDelegate delegate = (ProgressServiceDelegate) ProgressServiceDelegateFactory.INSTANCE.create();
	    CourseResultData crd = new CourseResultData(); //create course result data		
	    crd.setCourseResults(results); //set results
	    // All rows go in one call as a single CourseResultData. A security or service failure is
	    // printed and shown on the page, which stays open with the entered values.
	    try{
	    	delegate.updateResultsOfCourseForUsers(new CourseResultData []{crd });
		}
		catch (LmsSecurityException e)
		{			
			e.printStackTrace();
			addErrorMessage(e);
			return "";
		}
		catch (LmsServiceException e)
		{			
			e.printStackTrace();			
			addErrorMessage(e);
			return "";
		};
		    
		//update trail and refresh view
		updateTrail();
		refreshView(COURSE_VIEW, COURSE_RESULTS);
		return ""; 
	}
	// End Modify Results Bulk
	// Custom Methods
	
	/**
	 * Updates the trail object that is saved in the session
	 */
	private void updateTrail(){
		ArrayList trail2 = getTrail();
		
		// Drops the last trail entry and clears the path of the new last one. With a single entry,
		// the removal empties the list and the following get(-1) throws.
		if ( trail2.size() > 0 ){
			//delete last entry from the list  
			trail2.remove(trail2.size()-1);
			((PathBarBean)trail2.get(trail2.size()-1)).setPath(null); 						
		}						
		setTrail(trail2);							
	}
	
	/**
	 * Returns the trail object from the session
	 * @return ArrayList
	 */
	private ArrayList getTrail(){	
		if ( trail == null ) {
			// Looked up once from #{trail} and cached for the life of this bean.
			trail = (ArrayList)getFacesContext().getApplication()
									.createValueBinding("#{trail}")
									.getValue(getFacesContext());
		}				
		return trail;
	}	
	
	/**
	 * Place the trail object in the session to be retreived later
	 * @param trail
	 */
	private void setTrail(ArrayList trail){
		
		getFacesContext().getApplication()
			.createValueBinding("#{trail}")
			.setValue(getFacesContext(), trail);											
	}
	
	/**
	 * Refresh the view for the current portlet instance
	 * @param refreshLink
	 * @param currentView
	 */
	private void refreshView(String refreshLink, String currentView) {
		// The session attribute keyed by the refresh link name records which view the portlet
		// shows next.
		psession.setAttribute(refreshLink, currentView);
	}
	
	/**
	 * Validates that the due date is not before the start date.
	 * If start date is null, then the validator is skipped.
	 * @param facesContext
	 * @param component
	 * @param value
	 */
	public void validateDates(FacesContext facesContext, UIComponent component, Object value){
		
		Date dueDate = (Date)value;			
		// Reads the start date from the component with id "text31", found once and cached.
		Date startDate = (Date)getStartDate().getValue();
						
		UIInput input = (UIInput)component;
		
		if ( startDate != null ){ 
			if ( dueDate != null ){
				// Rejects a due date strictly before the start date. An equal date passes, and a
				// missing start or due date skips the check.
				if ( !dueDate.after(startDate) && dueDate.compareTo(startDate) != 0 ){
					input.setValid(false);
					
					// Error texts come from the locale's message bundle under these keys.
					ResourceBundle bundle = ResourceBundle.getBundle("nls.StandardErrorMessageResource",getLocale());
					FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,(String)bundle.getObject("invalidDate"),(String)bundle.getObject("descInvalidDate"));	
					throw new ValidatorException(message);
				}else{
					input.setValid(true);
				}				
			}else{
				input.setValid(true);
			}
		}else{
			input.setValid(true);
		}
	}
		
	
	/**
	 * Validate timespent
	 * @param context
	 * @param component
	 * @param value
	 */	
	public void validateTimeSpent(FacesContext context, UIComponent component, Object value) {
		UIInput input = (UIInput)component;
		if (ValidationUtil.validateTimeSpent(value)) {
			input.setValid(true);
			return;
		}
				
		input.setValid(false);		
		ResourceBundle bundle = ResourceBundle.getBundle("nls.StandardErrorMessageResource",getLocale());
		// The same bundle entry is used for both the summary and the detail.
		FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,(String)bundle.getObject("invalidTimeSpent"),(String)bundle.getObject("invalidTimeSpent"));		
		throw new ValidatorException(message);
			
	}			
		
		
	
	protected HtmlInputText getStartDate(){
		if ( startDate == null){
			startDate = (HtmlInputText)findComponentInRoot("text31");
		}
		
		return startDate;
	}
	
}
