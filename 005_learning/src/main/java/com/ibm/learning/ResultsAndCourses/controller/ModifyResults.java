/*
 * Backs a portlet page that edits learners' course results in three ways: it saves one result, it
 * applies one set of values to every user listed in a hidden field, or it loads each selected
 * user's current result into an editable list. State comes from the portlet session (source,
 * editType, user selections, isForCredit) and from faces value bindings (#{course}, #{user},
 * #{resultsBean}, #{trail}, #{resultsHandler}, #{bulkResultsList}). Results are built as Result
 * objects and sent through ProgressServiceDelegate. After a save, group apply or cancel, the code
 * drops the last path bar entry, stores the next view name in the session under a panel key chosen
 * by source, and replaces #{resultsBean} with an empty bean. Validators check date order, the
 * h:mm:ss time format and the score and completion ranges.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.ResultsAndCourses.utils.ResultsAndCoursesUtils;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.ModifyResultsBean;
import com.ibm.learning.test.model.ResultsHandler;
import com.ibm.learning.test.model.UserBean;
import com.ibm.workplace.learning.lms.data.progress.CourseResultData;
import com.ibm.workplace.learning.lms.data.progress.Result;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegateFactory;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.component.html.HtmlInputHidden;
import javax.faces.component.html.HtmlInputText;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;

public class ModifyResults extends LearningPageCodeBase{
	
	private String courseName;
	private CourseBean course;
	private UserBean user;
	/**
	 * Starts empty, so source.equals("fromCourse") is false and actions refresh the user view
	 * unless getSource or getUserOids has already copied the session attribute into this field.
	 */
	private String source = "";
	private ArrayList bulkResults;
	/**
	 * Taken from the current render or action request in the constructor; it stays null for any
	 * other request type unless setPsession is called, and every session read or write below goes
	 * through it.
	 */
	private PortletSession psession;
	private ResultsHandler resultsHandler;
	
	private static final String CHOICE = "choice";
	private static final String ALL_USERS = "allUsers";
	private static final String ONE_USER = "oneUser";
	private static final String PANEL_ID = "1";
	private static final String PANEL = "showPanel";
	/**
	 * COURSE_VIEW and USER_VIEW are the panel keys, chosen by source; the view constants below are
	 * the values stored under them.
	 */
	private static final String COURSE_VIEW = "changeCourseResultsView";
	private static final String USER_VIEW = "changeUserResultsView";
	private static final String COURSE_RESULTS = "courseResults";
	private static final String USER_RESULTS = "userResults";
	private static final String EDIT_RESULTS = "editResults";
	private static final String MODIFY_IND_RESULTS = "modifyIndResults";
	private static final String NUM_ROWS = "numRows";
	private static final String COURSE_DETAILS = "courseDetails";
	private static final String CURRICULUM_DETAILS = "currDetails";
	private static final String CERTIFICATE_DETAILS = "certDetails";
	
	private ArrayList trail;
	private ModifyResultsBean resultsBean = null;
	private ArrayList bulkResultsList;
	
	private HtmlInputHidden htxtBlkList;
	
	/**
	 * Looks up the portlet session once, when the page code is created, so later getters and
	 * actions can share it.
	 */
	public ModifyResults(){
		
		ExternalContext context = getFacesContext().getExternalContext();
		Object request = context.getRequest();
		if (request instanceof RenderRequest) {
			psession = ((RenderRequest) request).getPortletSession();			
		} else if (request instanceof ActionRequest){
			psession = ((ActionRequest) request).getPortletSession();
		}		
				  
	}
	

	public  String getSource(){
		// Each call re-reads the session attribute and overwrites the field, so the field holds
		// the session value as of the last call.
		setSource((String) psession.getAttribute("source"));
		return source;
	}
	
	public void setSource(String source){
		this.source = source;
	}
	
	private boolean courseForCredit = true;
	
	public boolean isCourseForCredit() {
		// Falls back to the last stored flag, which is true by default, when the session has no
		// isForCredit attribute.
		Boolean isForCredit = (Boolean) psession.getAttribute("isForCredit");
		if (isForCredit != null){
			setCourseForCredit(isForCredit );
		}
		return courseForCredit;
	}

	public void setCourseForCredit(boolean ownershipView) {
		this.courseForCredit = ownershipView;
	}
	
	public void setPsession(PortletSession session){
		this.psession = session;
	}
	
	/**
	 * These four flags live on the results bean; setEditType and the actions are what change them.
	 */
	public boolean isSingle(){
		return getResultsBean().isSingle();
	}
	
	public boolean isMultiple(){
		return getResultsBean().isMultiple();
	}
	
	public boolean isBulk(){
		return getResultsBean().isBulk();
	}
	
	public boolean isUnique(){
		return getResultsBean().isUnique();
	}
	
	/**
	 * Built once per instance as name, space, number in parentheses and a trailing space; for
	 * example, name "Algebra" and number "M101" give "Algebra (M101) ".
	 */
	public String getCourseName(){
		if (courseName == null){
			courseName = new StringBuffer().append(getCourse().getMCourseName()).append(" (")
			.append(getCourse().getMCourseNumber()).append(") ").toString();
		}
		return courseName;
	}
	
	public CourseBean getCourse() {
		// Cached after the first lookup; setCourse writes only the binding, so a course already
		// cached here is not replaced in this instance.
		if(course == null)
			course = (CourseBean) getFacesContext().getApplication().createValueBinding("#{course}").getValue(getFacesContext());
		return course;
	}
	
	public void setCourse(CourseBean newCourse) {
		getFacesContext().getApplication().createValueBinding("#{course}").setValue(getFacesContext(), newCourse);
	}
	
	public String getSingleUser() {
		// Copies the session's single-user value into the results bean before returning it, so the
		// bean reflects the session on every read.
		setSingleUser( (String) psession.getAttribute(ONE_USER));
		
		return getResultsBean().getSingleUser();
	}
	
	public void setSingleUser(String singleUser) {
		getResultsBean().setSingleUser(singleUser);
	}
	
	public String getUsersList(){
		return getResultsBean().getUsersList();
	}
	
	public void setUsersList(String userList){
		getResultsBean().setUsersList(userList);
	}
	
	public String getEditType(){
		// Pushes the session's editType into the bean, which also resets the mode flags.
		setEditType((String) psession.getAttribute("editType"));
	
		return getResultsBean().getEditType();
	}
	
	/**
	 * "Single", "Multiple" and "Bulk" each set exactly one of the three flags; any other string
	 * stores the type but leaves the flags as they were, and a null value throws
	 * NullPointerException at the first equals call.
	 */
	public void setEditType(String editT){
		getResultsBean().setEditType(editT);
		if(editT.equals("Single")){
			getResultsBean().setSingle(true);
			getResultsBean().setMultiple(false);
			getResultsBean().setBulk(false);
		}else if(editT.equals("Multiple")){
			getResultsBean().setSingle(false);
			getResultsBean().setMultiple(true);
			getResultsBean().setBulk(false);
		}else if(editT.equals("Bulk")){
			getResultsBean().setSingle(false);
			getResultsBean().setMultiple(false);
			getResultsBean().setBulk(true);
		}
	}
	
	private UserBean getUser(){
		if(user == null)
			user = (UserBean) getFacesContext().getApplication().createValueBinding("#{user}").getValue(getFacesContext());
		return user;
	}
	
	private ResultsHandler getResultsHandler(){
		// Resolved lazily from the current faces instance and cached; editUniqueAction fills its
		// result list.
		if (resultsHandler == null) {
			resultsHandler = (ResultsHandler) FacesContext.getCurrentInstance().getApplication()
					.createValueBinding("#{resultsHandler}").getValue(getFacesContext());
		}
		return resultsHandler;
	}

	/**
	 * Saves a single user's result from the results bean, then returns the page to the results
	 * view.
	 */
	public String saveAction(){
		// send the modified result to the LMS
		Result result = new Result();
		String courseID = "";
		String offeringID = "";
		String timeSpent = "" ;
		
		ProgressServiceDelegate progService = 
					(ProgressServiceDelegate) ProgressServiceDelegateFactory.INSTANCE.create();
	
		try {
			
			 courseID = getResultsBean().getCourseId();
			 offeringID = getResultsBean().getOfferingId();
			 // When the bean has no course or offering of its own, the ids of the current course
			 // are used.
			 if ( courseID == null ) { 
				 courseID = getCourse().getMCatalogEntryOid();
			 }
			 if ( offeringID == null ) {
			     offeringID = getCourse().getMOfferingOid();
			 }
		
			 result.setUserOId(getResultsBean().getUserOid());
			 result.setEnrollmentID(getResultsBean().getEnrollmentOid());
			 
			 result.setCourseID(courseID);
			 result.setOfferingID(offeringID);
			 
			 // The field is read directly here because the getResultsBean calls above have already
			 // filled it.
			 String max_score = resultsBean.getMaxScore();
			 // A null or empty string leaves the score unset; a non-numeric string throws
			 // NumberFormatException, which these catch blocks do not handle.
			 if (max_score != null && max_score.length() > 0)
				 result.setMaxScore(new Double(max_score));
			 
			 String min_score = resultsBean.getMinScore();
			 if (min_score != null && min_score.length() > 0)
				 result.setMinScore(new Double(min_score));
			 
			 String raw_score = resultsBean.getRawScored();
			 if (raw_score != null && raw_score.length() > 0)
				 result.setRawScore(new Double(raw_score));
			 
			 //Duration
			 //convert the 'h:mm:ss' time string to a double duration
			 timeSpent = resultsBean.getTimeSpent();			  
			 if ( timeSpent != null && timeSpent.length() > 0) {						
				 double time = ResultsAndCoursesUtils.convertStringTimeToDouble(resultsBean.getTimeSpent()); 
				 result.setDuration(new Double(time));
			 }				 
			 
			 //set startDate
			 if ( resultsBean.getStartDate() != null ){
				 
				 Calendar startDate = Calendar.getInstance();
				 Date sd = resultsBean.getStartDate();
				 startDate.setTime(sd);
				 
				 result.setStartDate(startDate);
			 }
			 
			 //set End date
			 if ( resultsBean.getCompletionDate() != null ){
				 Calendar endDate = Calendar.getInstance();
				 
				 Date ed = resultsBean.getCompletionDate();
				 
				 endDate.setTime(ed);
				 result.setEndDate(endDate);
			 }
			 
			 String completionAmount = resultsBean.getCompletionAmount();
			 if ( completionAmount != null && completionAmount.length() > 0)
				 result.setCompletionAmount(new Double(completionAmount));
			
			 // Maps the radio value to the service's flag: "pass" becomes "true", and any other
			 // value except "none" becomes "false"; null or "none" leaves satisfied unset.
			 String satisfied = resultsBean.getResult();	
			 if ( satisfied != null ) 
				 if ( !satisfied.equals("none") ) {
					 satisfied = satisfied.equals("pass") ? "true" : "false";
					 result.setSatisfed(satisfied);
				 }
			
			 progService.updateResultOfCourseForUser(result);
			
		} catch (LmsSecurityException e) {
			// On a service failure the method returns before the trail, view and bean are reset,
			// so the form keeps its entered values next to the error message.
			return reportUpdateFailure(e);
		} catch (LmsServiceException e) {
			return reportUpdateFailure(e);
		}
		
		// Runs only after a successful update: pop the path bar, pick the results panel that
		// matches where the user came from, then clear the edit state.
		updateTrail();
		if(source.equals("fromCourse")){
			refreshView(COURSE_VIEW, COURSE_RESULTS);
		}else{
			refreshView(USER_VIEW, USER_RESULTS);
		}
		
		if(getResultsBean().isUnique()){
			getResultsBean().setUnique(false);
		}
		
		// Puts a fresh bean into the binding so the next edit starts empty; the cached resultsBean
		// field in this instance still points at the old one.
		setResultsBean(new ModifyResultsBean());
		
		return "";
	}
	
	/**
	 * Applies one set of values from the results bean to every user whose oid is listed in the
	 * hidden field, all in a single service call.
	 */
	public String applyGroupAction() {
		//bulk update of the results of the selected users
		ProgressServiceDelegate progService = 
			(ProgressServiceDelegate) ProgressServiceDelegateFactory.INSTANCE.create();
		
		ModifyResultsBean modifyResults = getResultsBean();
		String timeSpent = "" ;
		try {
			String selectedUsers =  (String) getHtxtBlkList().getValue();
			// The hidden value is a comma-separated oid list; for example, "u1, u2,undefined"
			// splits into three entries, and the third is skipped, so its array slot stays null.
			String[] userOidArray = selectedUsers.split(",");
			Result[] updateResultsArray = new Result[userOidArray.length];
			
			CourseResultData courseDate = new CourseResultData();
			CourseResultData[] courseDataArray = null;
			
			String checkedResult = "none";
			for (int i = 0; i < userOidArray.length; i++) {
				if (userOidArray[i].equals("undefined")) continue;
				
				Result result = new Result();
				
				// Trimming lets entries have spaces after the commas, as in "u1, u2".
				result.setUserOId(userOidArray[i].trim());
				// Unlike saveAction, the ids always come from the current course, and no
				// enrollment id is set.
				result.setCourseID(getCourse().getMCatalogEntryOid());
				result.setOfferingID(getCourse().getMOfferingOid());				
				
				// Scores, completion amount, pass/fail and duration are copied only when the bean
				// is for credit; the start and end dates below are copied in every case.
				if ( modifyResults.isForCredit() ){
					String max_score = modifyResults.getMaxScore();
					if (max_score != null && max_score.length() > 0)
						result.setMaxScore(new Double(max_score));
					
					String min_score = modifyResults.getMinScore();
					if (min_score != null && min_score.length() > 0)
						result.setMinScore(new Double(min_score));
					
					String raw_score = modifyResults.getRawScored();
					if (raw_score != null && raw_score.length() > 0)
						result.setRawScore(new Double(raw_score));
					
					String completionAmount = modifyResults.getCompletionAmount();
					if ( completionAmount != null && completionAmount.length() > 0)
						result.setCompletionAmount(new Double(completionAmount));
							
					checkedResult = modifyResults.getResult();
					if (checkedResult != null ) {
						if ( !checkedResult.equals("none") ) {
							checkedResult = checkedResult.equals("pass") ? "true" : "false";
							result.setSatisfed(checkedResult);
						}
					}
					
					 //Duration
					 //convert the 'h:mm:ss' time string to a double duration
					timeSpent = modifyResults.getTimeSpent();			  
					if ( timeSpent != null && timeSpent.length() > 0) {						
						double time = ResultsAndCoursesUtils.convertStringTimeToDouble( timeSpent ); 
							result.setDuration(new Double(time));
					}
				}
				
			
				 //set startDate
				if ( modifyResults.getStartDate() != null ){
					 
					Calendar startDate = Calendar.getInstance();
						 
					startDate.setTime(modifyResults.getStartDate());
					
					result.setStartDate(startDate);					
				}
				 
				 //set End date
				 if ( modifyResults.getCompletionDate() != null ){
					 
					 Calendar endDate = Calendar.getInstance();
					 					 
					 endDate.setTime(modifyResults.getCompletionDate());
					 
					 result.setEndDate(endDate);
				
				 }
				 				
				updateResultsArray[i] = (Result) result;
			}		
			
			// Every user's result goes into one CourseResultData, which is wrapped in a
			// one-element array for the bulk update call.
			courseDate.setCourseResults(updateResultsArray);
			
			//wrap the course data in a single-element array
			courseDataArray = new CourseResultData[1];
			courseDataArray[0] = (CourseResultData)  courseDate;
			
			progService.updateResultsOfCourseForUsers(courseDataArray);
		} catch(LmsSecurityException lmsse) {
			return reportUpdateFailure(lmsse);
		} catch (LmsServiceException lmse) {
			return reportUpdateFailure(lmse);
		}
		
		// Same clean-up as in saveAction, reached only when the bulk update did not throw.
		updateTrail();
		if(source.equals("fromCourse")){
			refreshView(COURSE_VIEW, COURSE_RESULTS);
		}else{
			refreshView(USER_VIEW, USER_RESULTS);
		}
		
		if(getResultsBean().isUnique()){
			getResultsBean().setUnique(false);
		}
		
		setResultsBean(new ModifyResultsBean());
		
		return "";
	}
	
	/**
	 * Leaves the form without calling the service and performs the same trail, view and bean reset
	 * as a successful save.
	 */
	public String cancelAction() {
		updateTrail();
		
		if(source.equals("fromCourse")){
			refreshView(COURSE_VIEW, COURSE_RESULTS);
		}else{
			refreshView(USER_VIEW, USER_RESULTS);
		}
		
		if(getResultsBean().isUnique()){
			getResultsBean().setUnique(false);
		}
		
		setResultsBean(new ModifyResultsBean());
		
		return "";
	}
	
	/**
	 * Switches to per-user editing: it clears the unique and multiple flags, sets the
	 * individual-results panel for the current source, and loads each selected user's stored
	 * result as its own bean.
	 */
	public String editUniqueAction(){
		getResultsBean().setUnique(false);
		getResultsBean().setMultiple(false);
		
		if(source.equals("fromCourse")){
			refreshView(COURSE_VIEW, MODIFY_IND_RESULTS);
		}else{
			refreshView(USER_VIEW, EDIT_RESULTS);
		}
		
		//populate the results handler with one bean per user result
		ArrayList userList  = new ArrayList();
		
		ProgressServiceDelegate progService = 
			(ProgressServiceDelegate) ProgressServiceDelegateFactory.INSTANCE.create();		
		
		try {
			// The user oids come from the session through getUserOids, which also refreshes the
			// source field.
			String[] userOids = getUserOids();
			
			CourseResultData courseResults =  progService.getCourseResultsForUsers(getCourse().getMCatalogEntryOid(), userOids);
			
			if ( courseResults != null ) {
				Result[] results = courseResults.getCourseResults();
				
				if ( results != null ) {
					for (int i=0; i < results.length; i++ ) {
						ModifyResultsBean modifyResultsBean = new ModifyResultsBean();
						
						String userDisplayName = results[i].getUserDisplayName();
						Calendar d = results[i].getStartDate();
						Calendar ce = results[i].getEndDate();
						
						// A missing display name is shown as an empty string rather than null.
						modifyResultsBean.setStudentName( userDisplayName != null ? userDisplayName : "");
						
						if ( results[i].getMinScore() != null )
							modifyResultsBean.setMinScore(results[i].getMinScore().toString());
						if ( results[i].getMaxScore() != null )
							modifyResultsBean.setMaxScore(results[i].getMaxScore().toString());
						if ( results[i].getRawScore() != null )
							modifyResultsBean.setRawScored(results[i].getRawScore().toString());
						
						modifyResultsBean.setUserOid(results[i].getUserOId());
						modifyResultsBean.setEnrollmentOid(results[i].getEnrollmentID());
						modifyResultsBean.setCourseId(results[i].getCourseID());
						modifyResultsBean.setOfferingId(results[i].getOfferingID());		
						modifyResultsBean.setForCredit(results[i].isForCredit());
						
						// Duration goes back to a time string through convertDoubleTimeToString,
						// the reverse of the conversion the save paths use.
						if ( results[i].getDuration() != null)
							modifyResultsBean.setTimeSpent(ResultsAndCoursesUtils.convertDoubleTimeToString(results[i].getDuration() ));
						
						if ( d != null )
							modifyResultsBean.setStartDate(d.getTime());
						if ( ce != null)
							modifyResultsBean.setCompletionDate(ce.getTime());
						if ( results[i].getCompletionAmount() != null)
							modifyResultsBean.setCompletionAmount(results[i].getCompletionAmount().toString());
						
						// Reverses the save mapping: null becomes "none", "true" becomes "pass",
						// and any other value becomes "fail".
						String checkedResult = results[i].getSatisfed();
						if ( checkedResult == null ) checkedResult = "none";
						else if ( checkedResult.equals("true")) 
							checkedResult = "pass";
						else
							checkedResult = "fail";
						
						modifyResultsBean.setResult(checkedResult);
						
						userList.add( modifyResultsBean );
					}
				}
			}
			
			
		} catch (LmsSecurityException e) {
			// Failures are only printed, so the handler below receives whatever beans were built
			// before the exception, which is an empty list when the service call itself throws.
			e.printStackTrace();
		} catch (LmsServiceException e) {
			e.printStackTrace();
		}
		
		getResultsHandler().setResultsList(userList);
		
		return "";
	}
	
	/**
	 * Prints the exception, queues it through the base class's addErrorMessage, and returns the
	 * same empty outcome the other actions return.
	 */
	private String reportUpdateFailure(Exception e){
		e.printStackTrace();
		addErrorMessage(e);
		return "";
	}
	
	/**
	 * Stores the view name in the session under the panel key; for example, (COURSE_VIEW,
	 * COURSE_RESULTS) stores "courseResults" under "changeCourseResultsView".
	 */
	private void refreshView(String panelType, String view){
		psession.setAttribute( panelType, view );
	
	}
	/**
	 * Pops the last path bar entry and clears the path of the entry before it; for example, [A, B,
	 * C] becomes [A, B] with B's path set to null. A non-empty trail must therefore hold at least
	 * two entries.
	 */
	private void updateTrail(){
		ArrayList trailArrayList = getTrail();
		if(trailArrayList.size() > 0){
			trailArrayList.remove(trailArrayList.size() - 1);
			((PathBarBean) trailArrayList.get(trailArrayList.size() - 1)).setPath(null);
		}
		setTrail(trailArrayList);
	}
	/**
	 * Cached after the first lookup; setTrail writes the same list back through the binding.
	 */
	private ArrayList getTrail(){
		if (trail == null) {
			trail = (ArrayList) getFacesContext().getApplication().createValueBinding("#{trail}").getValue(getFacesContext());
		}
		return trail;
	}
	private void setTrail(ArrayList newTrail){
		getFacesContext().getApplication().createValueBinding("#{trail}").setValue(getFacesContext(), newTrail);
	}
	public ModifyResultsBean getResultsBean() {
		// Cached after the first lookup, so a later setResultsBean call changes the binding but
		// not this field.
		if (resultsBean == null) {
			resultsBean = (ModifyResultsBean) getFacesContext().getApplication().createValueBinding("#{resultsBean}").getValue(getFacesContext());
		}
		return resultsBean;
	}
	
	public void setResultsBean(ModifyResultsBean modifyResults) {
		getFacesContext().getApplication().createValueBinding("#{resultsBean}").setValue(getFacesContext(), modifyResults);
	}
	
	public ArrayList getBulkResultsList() {
		if (bulkResultsList == null) {
			bulkResultsList = (ArrayList) getFacesContext().getApplication().createValueBinding("#{bulkResultsList}").getValue(getFacesContext());
		}
		return bulkResultsList;
	}
	
	public void setBulkResultsList(ArrayList bulkResultsList) {
		getFacesContext().getApplication().createValueBinding("#{bulkResultsList}").setValue(getFacesContext(), bulkResultsList);
	}
	
	private HtmlInputHidden getHtxtBlkList() {
		// Looked up by id in the view root on first use and cached; its value holds the selected
		// user oids for applyGroupAction.
		if (htxtBlkList == null) {
			htxtBlkList = (HtmlInputHidden) findComponentInRoot("htxtBlkList");
		}
		return htxtBlkList;
	}
	
	private String dummyDate;
	/**
	 * @return Returns today's date in the default date format.
	 */
	public String getDummyDate() {
		DateFormat format = DateFormat.getDateInstance();
		return format.format(new Date());
	}
	/**
	 * @param dummyDate The dummyDate to set.
	 */
	public void setDummyDate(String dummyDate) {
		this.dummyDate = dummyDate;
	}
	
	/**
	 * Rejects the validated date only when it is earlier than text14's date. For example, a value
	 * of Jan 5 against a text14 date of Jan 10 throws; a later or equal date passes, and so does a
	 * null on either side.
	 */
	public void validateDates(FacesContext context, UIComponent component, Object value){
		
		Date d1 = (Date) value;
		Date d2 = (Date) getText14().getValue();	
		if(d1 == null || d2 == null){
		}else if(d1.after(d2)){
		}else if (d1.compareTo(d2) == 0){
		}else{
			((UIInput)component).setValid(false);
			// Message texts come from the nls.StandardErrorMessageResource bundle for the page
			// locale.
			ResourceBundle rs = ResourceBundle.getBundle("nls.StandardErrorMessageResource", getLocale());
			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
			(String) rs.getObject("invalidDate"), (String) rs.getObject("descInvalidDate"));
			throw new ValidatorException(message);
		}
		((UIInput)component).setValid(true);
	}
	
	/**
	 * Accepts a time only when it has exactly three colon-separated parts that each parse as a
	 * double; "1:30:00" passes, while "90" and "1:3a:00" fail. Because each part only has to
	 * parse, "1.5:75:-3" also passes. A null value is accepted.
	 */
	public void validateTimeSpent(FacesContext context, UIComponent component, Object value){
			
		String timeSpent = (String) value;
		boolean isValid = false;
		
		if ( timeSpent == null ) {
			((UIInput)component).setValid(true);
			return;
		}
		
		// split drops trailing empty strings, so "1:2:" yields two parts and is rejected.
		String [] s = timeSpent.trim().split(":");
		
		
		if ( s.length == 3 ){
			try {
			    Double d = new Double(s[0]);
			    Double d1 = new Double(s[1]);
			    Double d2 = new Double(s[2]);
			    
			    isValid = true;
			} catch (NumberFormatException nfe) {
			}
		}
		 
		if ( !isValid ) {
			((UIInput)component).setValid(false);
			ResourceBundle rs = ResourceBundle.getBundle("nls.StandardErrorMessageResource", getLocale());
			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
			(String) rs.getObject("invalidTimeSpent"), (String) rs.getObject("invalidTimeSpent"));
			throw new ValidatorException(message);
		}
		
		((UIInput)component).setValid(true);
	}
	
	public void validateScoreRange(FacesContext context, UIComponent component, Object value){	
		
		String s = (String) value;				
		
		if ( s == null ) {
			((UIInput)component).setValid(true);
		} else {
			// NaN is the starting value so that unparsable text fails the range test; every
			// comparison with NaN is false.
			double d = Double.NaN;
			try {
				d = new Double(s).doubleValue();
			} catch (NumberFormatException nfe) {
			}
			
			// Accepts 0 to 100 inclusive; for example, "100" passes, while "100.5" and "abc" fail.
			if ( ! (d >= 0 && d <= 100) ) {	
				((UIInput)component).setValid(false);
				ResourceBundle rs = ResourceBundle.getBundle("nls.StandardErrorMessageResource", getLocale());
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
				(String) rs.getObject("javax.faces.validator.NOT_IN_RANGE"), (String) rs.getObject("javax.faces.validator.NOT_IN_RANGE"));
				throw new ValidatorException(message);
				        		
			}	
					    
			((UIInput)component).setValid(true);
		}
	}
	
	public void validateCompletionAmountRange(FacesContext context, UIComponent component, Object value){	
		
		String s = (String) value;				
		
		if ( s == null ) {
			((UIInput)component).setValid(true);
		} else {
			double d = Double.NaN;
			try {
				d = new Double(s).doubleValue();
			} catch (NumberFormatException nfe) {
			}
			
			// Accepts 0 to 1 inclusive; for example, "0.75" passes and "75" fails.
			if ( ! (d >= 0 && d <= 1) ) {	
				((UIInput)component).setValid(false);
				ResourceBundle rs = ResourceBundle.getBundle("nls.StandardErrorMessageResource", getLocale());
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
				(String) rs.getObject("javax.faces.validator.NOT_IN_RANGE"), (String) rs.getObject("javax.faces.validator.NOT_IN_RANGE"));
				throw new ValidatorException(message);
				        		
			}	
					    
			((UIInput)component).setValid(true);
		}
	}
	
	/**
	 * Opens the detail panel for the current course in this request only. It puts the showPanel
	 * flag and a details view into requestScope, under the panel key chosen by source.
	 */
	public String courseDetailsAction(){
		
		String courseView = "";		
		if(source.equals("fromCourse")){
			courseView = COURSE_VIEW;
		}else{
			courseView = USER_VIEW;
		}
		requestScope.put(PANEL, PANEL_ID);		
		
		// Course type 0 shows curriculum details, 1 shows certificate details, and any other type
		// shows course details; the isCourseType methods below use the same codes.
		if (getCourse().getCourseTypeInt() == 0){
			requestScope.put(courseView, CURRICULUM_DETAILS);
		}else	if (getCourse().getCourseTypeInt() == 1){
			requestScope.put(courseView, CERTIFICATE_DETAILS);
		}else{
			requestScope.put(courseView, COURSE_DETAILS);
		}
		return "";
	}
	
	public boolean isCourseTypeCurriculum(){
		return getCourse().getCourseTypeInt() == 0;
	}

	public boolean isCourseTypeCertificate(){
		return getCourse().getCourseTypeInt() == 1;		
	}
	
	public boolean isCourseTypeCourse(){
		return !(isCourseTypeCertificate() || isCourseTypeCurriculum());
	}
	
	/**
	 * Returns the oids of the users whose results are edited, read from the session according to
	 * source; a null source gives null.
	 */
	private String [] getUserOids() {
		
		String source = getSource();
		
		if ( source != null){
			
			if (source.equals("fromUser")) {
				
				 	String userString = (String) psession.getAttribute(ONE_USER);
				 	// Takes the second comma-separated field of the single-user value; for
				 	// example, "x,u1" gives ["u1"].
				 	String ans [] = {userString.split(",")[1]};		
					return ans;		
		    } else {
		    
		    	String userListString = (String) psession.getAttribute(ALL_USERS);
		    
		    	// The all-users value begins with a separator character that is dropped before
		    	// splitting. For example, "&a,u1&b,u2" becomes "a,u1&b,u2", which gives ["u1",
		    	// "u2"].
		    	userListString = userListString.substring(1);
		
			    String [] userListAns = userListString.split("&");
			    String [] partialAns = new String[userListAns.length];
			    for (int i = 0; i < userListAns.length; i++) {
			    	partialAns[i] = userListAns[i].split(",")[1];
			    }
				return partialAns;
			}	 	
		}
		
		return null;
		
	}
	
	/**
	 * Found by id in the view root on first use; its value is the comparison date in
	 * validateDates.
	 */
	protected HtmlInputText text14;
	protected HtmlInputText getText14() {
		if (text14 == null) {
			text14 = (HtmlInputText) findComponentInRoot("text14");
		}
		return text14;
	}
}
