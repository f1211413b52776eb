/*
 * Backs the pages that edit learner results for a course, either one enrollment at a time or a
 * group at once. Form values live in a ModifyResultsBean and related beans reached through JSF
 * value bindings. The selected users, the edit type and the source page are read from portlet
 * session attributes. editUniqueAction loads the current results from the progress service into
 * editable beans. saveAction writes one result back, and applyGroupAction applies one set of
 * values to every selected enrollment. After a save or cancel, the trail drops its last step, a
 * session attribute switches the portlet back to the results list, and the form bean is replaced
 * with an empty one.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.ResultsAndCourses.utils.ResultsAndCoursesUtils;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.Utils.ValidationUtil;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.ModifyResultsBean;
import com.ibm.learning.test.model.ResultsHandler;
import com.ibm.learning.test.model.UserBean;
import com.ibm.workplace.learning.lms.data.progress.ActivityResult;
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
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.faces.validator.ValidatorException;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;

/**
 * <p>
 * The <code>ModifyResults</code> is the controller component (managed
 * bean) that supports modifying course results.
 * </p>
 */

public class ModifyResults extends LearningPageCodeBase {
	
	private static final String CHOICE = "choice";

	private static final String PANEL_ID = "1";

	private static final String PANEL = "showPanel";

	/**
	 * Session attribute names for the two sub-views. refreshView stores one of the choice values
	 * below under one of these names.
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

	private String courseName;

	private CourseBean course;

	private UserBean user;

	/**
	 * Holds "fromCourse" or another origin value. It is refreshed from the session only when
	 * getSource runs, and the save, cancel and detail actions compare against whatever it holds at
	 * that moment.
	 */
	private String source = "";

	private ArrayList bulkResults = null;

	/**
	 * Taken from the current portlet request when the bean is built. Every session read and write
	 * in this class goes through it.
	 */
	private PortletSession psession;

	private ResultsHandler resultsHandler;

	private ArrayList trail;
	
	private ModifyResultsBean resultsBean = null;
	
	private ArrayList bulkResultsList;
	
	private HtmlInputHidden htxtBlkList;
	
	private String dummyDate;
	
	protected HtmlInputText text14;
	
	// Defaults to true until the session provides the isForCredit flag
	private boolean courseForCredit = true;

	/**
	 * The faces request is either a render or an action request, depending on the portlet phase.
	 * For any other request type psession stays null until setPsession is called.
	 */
	public ModifyResults() {
		final Object request = getFacesContext().getExternalContext()
				.getRequest();

		if (request instanceof javax.portlet.RenderRequest) {
			psession = ((RenderRequest) request).getPortletSession();
		} else if (request instanceof javax.portlet.ActionRequest) {
			psession = ((ActionRequest) request).getPortletSession();
		}
	}

	public String getSource() {
		// Re-reads the session on every call, so the field follows the latest value written to the
		// session.
		source = (String) psession.getAttribute("source");
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
	
	public boolean isCourseForCredit() {
		// When the session holds the flag, it overwrites the field. When it does not, the last
		// known value is kept, which starts as true.
		Boolean flag = (Boolean) psession.getAttribute("isForCredit");		
		if( flag != null) {
			setCourseForCredit(flag.booleanValue());
		}

		return courseForCredit;
	}

	public void setCourseForCredit(boolean courseForCredit) {
		this.courseForCredit = courseForCredit;
	}

	public void setPsession(PortletSession psession) {
		this.psession = psession;
	}

	/**
	 * These four flags are delegated to the shared results bean. For single, multiple and bulk,
	 * setEditType keeps exactly one of them true.
	 */
	public boolean isSingle()
	{
		return getResultsBean().isSingle();
	}
	
	public boolean isMultiple()
	{
		return getResultsBean().isMultiple();
	}
	
	public boolean isBulk()
	{
		return getResultsBean().isBulk();
	}
	
	public boolean isUnique()
	{
		return getResultsBean().isUnique();
	}
	
	public String getCourseName() {
		// Built once and cached. For a course named Java with number J101 the result is "Java
		// (J101) ", including the trailing space.
		if (courseName == null) {
			courseName = new StringBuffer().append(getCourse().getMCourseName())
					.append(" (").append(getCourse().getMCourseNumber()).append(
							") ").toString();
		}
		return courseName;
	}

	public CourseBean getCourse() {
		// Resolved lazily from the #{course} binding and cached for the life of this bean.
		if (course == null) {
			final ValueBinding cb = getFacesContext().getApplication()
					.createValueBinding("#{course}");
			course = (CourseBean) cb.getValue(getFacesContext());
		}
		return course;
	}

	public void setCourse(CourseBean course) {
		// Writes through the binding only. The cached course field is not touched.
		final ValueBinding cb = getFacesContext().getApplication()
				.createValueBinding("#{course}");
		cb.setValue(getFacesContext(), course);
	}

	public String getSingleUser() {
		// Pulls the selected user string from the session on each read, so the form always shows
		// the current selection.
		setSingleUser((String) psession.getAttribute("oneUser"));
		return getResultsBean().getSingleUser();
	}

	public void setSingleUser(String singleUser) {
		getResultsBean().setSingleUser(singleUser);
	}	

	public String getUsersList() {
		return getResultsBean().getUsersList();
	}

	public void setUsersList(String usersList) {		
		getResultsBean().setUsersList(usersList);
	}

	public String getEditType() 
	{
		// Syncs the edit type from the session before returning it. That also re-derives the
		// single, multiple and bulk flags through setEditType.
		setEditType((String) psession.getAttribute("editType"));
		return getResultsBean().getEditType();
	}

	public void setEditType(String editType) 
	{
		getResultsBean().setEditType(editType);
		
		// Any value other than Single, Multiple or Bulk leaves the three flags as they were.
		if(editType.equals("Single"))
		{
			getResultsBean().setSingle(true);
			getResultsBean().setMultiple(false);
			getResultsBean().setBulk(false);
		}
		else if(editType.equals("Multiple"))
		{
			getResultsBean().setSingle(false);
			getResultsBean().setMultiple(true);
			getResultsBean().setBulk(false);
		}
		else if(editType.equals("Bulk"))
		{
			getResultsBean().setSingle(false);
			getResultsBean().setMultiple(false);
			getResultsBean().setBulk(true);
		}
	}

	private UserBean getUser() {
		if (user == null) {
			final ValueBinding ub = getFacesContext().getApplication()
					.createValueBinding("#{user}");
			user = (UserBean) ub.getValue(getFacesContext());
		}
		return user;
	}

	private ResultsHandler getResultsHandler() {
		if (resultsHandler == null) {
			resultsHandler = (ResultsHandler) FacesContext
					.getCurrentInstance().getApplication()
					.createValueBinding("#{resultsHandler}").getValue(
							getFacesContext());
		}
		return resultsHandler;
	}

	/**
	 * Builds one Result from the form bean and sends it to the progress service. Only fields the
	 * user filled in are set, so empty inputs are left out of the Result. On a security or service
	 * error the error is shown and the form stays as it is. On success the trail and view return
	 * to the list and the form bean is reset.
	 */
	public String saveAction() {		
		Result cr = new Result();	
		String courseName = ""; 
		String courseNumber = ""; 
		String courseType = ""; 
		String courseLabel = ""; 
		String assetId = "";
		String courseId = null;
		String offeringId = null;
		String enrollmentOid = null;
		
		// A null course id means the form was not loaded through editUniqueAction. The ids then
		// come from the current course. Otherwise the catalog and offering ids copied from the
		// stored result are used.
		if(getResultsBean().getCourseId() == null){
			courseId = getCourse().getMCatalogEntryOid();
			offeringId = getCourse().getMOfferingOid();
			enrollmentOid = getResultsBean().getEnrollmentOid();
		}
		else{
			courseId = getResultsBean().getCourseId();		
			offeringId = getResultsBean().getOfferingId();
			enrollmentOid = getResultsBean().getEnrollmentOid();
		} 		
		
		// One delegate per call. Security and service exceptions are reported to the user, and the
		// form stays open.
		ProgressServiceDelegate psd = (ProgressServiceDelegate) ProgressServiceDelegateFactory.INSTANCE.create();				
			
		try {							
			cr.setEnrollmentID(enrollmentOid);
			cr.setUserOId(getResultsBean().getUserOid());
			cr.setCourseID(courseId);
			cr.setOfferingID(offeringId);
	
			// Reads the field directly. The getResultsBean calls above have already filled it from
			// the binding.
			String maxScore = resultsBean.getMaxScore();
			// Score strings are parsed only when non-empty. For example "85" becomes 85.0, while
			// null or "" leaves the score unset.
			if(maxScore != null && maxScore.length() > 0){
				cr.setMaxScore(new Double((double) Double
											.parseDouble(maxScore)));
			}
	
			String minScore = resultsBean.getMinScore();	
			if(minScore != null && minScore.length() > 0){
				cr.setMinScore(new Double((double) Double
										.parseDouble(minScore)));
			}
	
			String rawScore = resultsBean.getRawScored();
			if(rawScore != null && rawScore.length() > 0){
				cr.setRawScore(new Double((double) Double
						.parseDouble(rawScore)));
			}
			
			String timeSpent = resultsBean.getTimeSpent();
			if(timeSpent != null && timeSpent.length() > 0){
				// The time-spent text is turned into a number by the shared utility, the inverse
				// of the conversion used when loading in editUniqueAction.
				Double duration = new Double((double)
						ResultsAndCoursesUtils.convertStringTimeToDouble(resultsBean.getTimeSpent()));
				cr.setDuration(duration);
			}			
			
			if(resultsBean.getStartDate() != null){
				// The form works in Date values, while the service expects Calendar. Each date is
				// wrapped in a Calendar in the default time zone.
				Calendar gcStartDate = Calendar.getInstance();
				gcStartDate.setTime(resultsBean.getStartDate());
	
				cr.setStartDate(gcStartDate);
			}
			
			if(resultsBean.getCompletionDate() != null){
				Calendar gcCompletionDate = Calendar.getInstance();
				gcCompletionDate.setTime(resultsBean.getCompletionDate());
				cr.setEndDate(gcCompletionDate);
			}	
			
			String completionAmount = resultsBean.getCompletionAmount();			
			if(completionAmount != null && completionAmount.length() > 0){
				cr.setCompletionAmount(new Double(Double
						.parseDouble(completionAmount)));
			}		
			
			// Maps the radio value to the service's satisfied flag. "pass" becomes "true", any
			// other value except "none" becomes "false", and null or "none" leaves the flag unset.
			String result = resultsBean.getResult();
			if(result != null)
			{
				if(!result.equals("none"))
				{
					if(result.equals("pass"))
					{
						cr.setSatisfed("true");
					}
					else
					{
						cr.setSatisfed("false");
					}	
				}	
			}		
				
			psd.updateResultOfCourseForUser(cr);	
		} 
		catch (LmsSecurityException e) {
			e.printStackTrace();
			return showSaveError(e);
		} 
		catch (LmsServiceException e) {
			e.printStackTrace();
			return showSaveError(e);
		}			
		// The trail and view are updated only when the service call succeeded.
		updateTrail();
		
		// Routes back to the list the user came from. Every value other than "fromCourse" returns
		// to the user results view.
		if (source.equals("fromCourse")) {
			refreshView(COURSE_VIEW, COURSE_RESULTS);
		} else {
			refreshView(USER_VIEW, USER_RESULTS);
		}			
				
		if(getResultsBean().isUnique())
		{
			getResultsBean().setUnique(false);			
		}
		// A fresh empty bean is bound to #{resultsBean}, so the next form starts blank.
		setResultsBean(new ModifyResultsBean());
		return "";
	}

	/**
	 * Applies the values from one form to every selected enrollment of the current course. All of
	 * the Results go to the service in a single CourseResultData batch.
	 */
	public String applyGroupAction() {
		
		ProgressServiceDelegate psd = (ProgressServiceDelegate) ProgressServiceDelegateFactory.INSTANCE.create();
		ModifyResultsBean modifyResBean = getResultsBean();
		String courseName = ""; 
		String courseNumber = ""; 
		String courseType = ""; 
		String courseLabel = ""; 
		String assetId = "";
		
		try {			
			// The enrollment ids come from the session selection. getEnrollmentOids explains the
			// string format.
			String enrollmentOidList[] = getEnrollmentOids();
			Result [] crArray =  new Result[enrollmentOidList.length];
			Result cr = null;
			CourseResultData crd = new CourseResultData();		
			CourseResultData [] crdArray = null;
			
			String result = "none";
			for (int i = 0; i < enrollmentOidList.length; i++) 
			{
				// Entries equal to "undefined" are skipped, and their slot in crArray stays null.
				if(!(enrollmentOidList[i].equals("undefined")))
				{
					cr = new Result();					
					cr.setCourseID(getCourse().getMCatalogEntryOid());
					cr.setOfferingID(getCourse().getMOfferingOid());
					// Ids are trimmed, because the split session string can carry surrounding
					// whitespace.
					cr.setEnrollmentID(enrollmentOidList[i].trim());

					// Scores, completion amount, result and time spent are copied only for
					// for-credit courses. The start and completion dates below are copied for
					// every enrollment.
					if(modifyResBean.isForCredit())
					{
						String maxScore = modifyResBean.getMaxScore();
						if(maxScore != null && maxScore.length() > 0){
							cr.setMaxScore(new Double((double) Double
													.parseDouble(maxScore)));
						}
				
						String minScore = modifyResBean.getMinScore();	
						if(minScore != null && minScore.length() > 0){
							cr.setMinScore(new Double((double) Double
													.parseDouble(minScore)));
						}
			
						String rawScore = modifyResBean.getRawScored();
						if(rawScore != null && rawScore.length() > 0){
							cr.setRawScore(new Double((double) Double
									.parseDouble(rawScore)));
						}
							
						String completionAmount = modifyResBean.getCompletionAmount();			
						if(completionAmount != null && completionAmount.length() > 0){
							cr.setCompletionAmount(new Double(Double
									.parseDouble(completionAmount)));
						}		
					
						result = modifyResBean.getResult();
						if(result != null)
						{
							if(!result.equals("none"))
							{
								if(result.equals("pass"))
								{
									cr.setSatisfed("true");
								}
								else
								{
									cr.setSatisfed("false");
								}	
							}	
						}		
						
						String timeSpent = modifyResBean.getTimeSpent();
						if(timeSpent != null && timeSpent.length() > 0){
							Double duration = new Double((double)
									ResultsAndCoursesUtils.convertStringTimeToDouble(timeSpent));
							cr.setDuration(duration);
						}	
					}					
					
					if(modifyResBean.getStartDate() != null){
						Calendar gcStartDate = Calendar.getInstance();
						gcStartDate.setTime(modifyResBean.getStartDate());
			
						cr.setStartDate(gcStartDate);
					}
					
					if(modifyResBean.getCompletionDate() != null){
						Calendar gcCompletionDate = Calendar.getInstance();
						gcCompletionDate.setTime(modifyResBean.getCompletionDate());
						cr.setEndDate(gcCompletionDate);
					}
					
					crArray[i] = cr;					
				}				
			}						
			crd.setCourseResults(crArray);						
			// The service takes an array of course result groups. All of these enrollments belong
			// to one course, so one group is sent.
			crdArray = new CourseResultData [] {crd};				
				
			psd.updateResultsOfCourseForUsers(crdArray);			
		} 
		catch (LmsSecurityException e) {
			e.printStackTrace();
			return showSaveError(e);
		} 
		catch (LmsServiceException e) {
			e.printStackTrace();
			return showSaveError(e);
		}			
		updateTrail();
		
		if(source.equals("fromCourse"))
		{
			refreshView(COURSE_VIEW, COURSE_RESULTS);
		}
		else
		{
			refreshView(USER_VIEW, USER_RESULTS);
		}		
						
		if(getResultsBean().isUnique())
		{
			getResultsBean().setUnique(false);			
		}
		setResultsBean(new ModifyResultsBean());
		return "";
	}

	/**
	 * Leaves the form without calling the service. It still performs the same trail, view and bean
	 * reset as a successful save.
	 */
	public String cancelAction() {		
		updateTrail();

		if (source.equals("fromCourse")) {
			refreshView(COURSE_VIEW, COURSE_RESULTS);
		} else {
			refreshView(USER_VIEW, USER_RESULTS);
		}		
		
		if(getResultsBean().isUnique())
		{
			getResultsBean().setUnique(false);			
		}
		setResultsBean(new ModifyResultsBean());
		return "";
	}

	/**
	 * Opens the per-enrollment edit form. It clears the unique and multiple flags, switches the
	 * sub-view to the individual edit page, and loads the current result of each selected
	 * enrollment into a ModifyResultsBean row.
	 */
	public String editUniqueAction() 
	{	
		getResultsBean().setUnique(false);
		getResultsBean().setMultiple(false);
		
		if (source.equals("fromCourse")) {				
			refreshView(COURSE_VIEW, MODIFY_IND_RESULTS);
		} 
		else {			
			refreshView(USER_VIEW, EDIT_RESULTS);
		}
		
		ArrayList tList = new ArrayList();
		
		String courseName = ""; 
		String courseNumber = ""; 
		String courseType = ""; 
		String courseLabel = ""; 
		String userName =null;
		String assetId = null;
		
		Result cr = null;
		
		// Loads the results of the selected enrollments into editable beans
		ProgressServiceDelegate psd = (ProgressServiceDelegate) ProgressServiceDelegateFactory.INSTANCE.create();

		try {
			// Returns one Result per enrollment id, and null is handled below. When a security or
			// service error occurs it is only printed, and the handler receives whatever list was
			// built so far, possibly empty.
			Result[] crArray =  psd.getEnrollmentResults(getEnrollmentOids());			
			
			if (crArray != null) 
			{
				for (int i = 0; i < crArray.length; i++) {
					cr = crArray[i];
					ModifyResultsBean rBean = new ModifyResultsBean();					
					rBean.setEnrollmentOid(cr.getEnrollmentID());
					
					String userDisplayName = cr.getUserDisplayName();
					Calendar startDate = cr.getStartDate();
					Calendar endDate = cr.getEndDate();
					
					// An empty name is stored instead of null, so the row always has a student
					// name string.
					if (userDisplayName == null) {
						userDisplayName = "";
					}
					rBean.setStudentName(userDisplayName);
					
					if (cr.getMinScore() != null) {
						rBean.setMinScore(cr.getMinScore().toString());
					}
					if (cr.getMaxScore() != null) {
						rBean.setMaxScore(cr.getMaxScore().toString());
					}
					if (cr.getRawScore() != null) {
						rBean.setRawScored(cr.getRawScore().toString());
					}
					
					rBean.setUserOid(cr.getUserOId());
					// The course and offering ids are kept on the row. saveAction then uses them
					// in place of the current course's ids.
					rBean.setCourseId(cr.getCourseID());
					rBean.setOfferingId(cr.getOfferingID());
					
					rBean.setForCredit(cr.isForCredit());
					
					if(cr.getDuration() != null) {
						String timeSpent = ResultsAndCoursesUtils.convertDoubleTimeToString(cr.getDuration());	
						rBean.setTimeSpent(timeSpent);
					}
					if (startDate != null) {
						rBean.setStartDate(startDate.getTime());
					}
					if (endDate != null) {
						rBean.setCompletionDate(endDate.getTime());
					}
					if(cr.getCompletionAmount() != null) {
						String cmplAmount = cr.getCompletionAmount().toString();
						rBean.setCompletionAmount(cmplAmount);
					}
					// Inverse of the save mapping. null becomes "none", "true" becomes "pass", and
					// any other value becomes "fail".
					String satisfied = cr.getSatisfed();
					if(satisfied == null){
						satisfied = "none";
					}						
					else if(satisfied.equals("true")){
						satisfied = "pass";
					}					
					else{
						satisfied = "fail";
					}
					rBean.setResult(satisfied);
					// Activity-level results also carry an activity name for display. Plain course
					// results leave it unset.
					if(cr instanceof ActivityResult){
						String activityName = ((ActivityResult)cr).getActivityName();
						rBean.setActivityName(activityName);
					}	
					
					tList.add(rBean);
				}
			}
			
		} catch (LmsSecurityException e) {
			e.printStackTrace();
		} catch (LmsServiceException e) {
			e.printStackTrace();
		}	
		
		// The rows are handed to the shared results handler, which backs the edit table.
		getResultsHandler().setResultsList(tList);
		return "";
	}

	/**
	 * Adds the exception as a faces error message. It returns an empty outcome, so navigation
	 * stays on the same page.
	 */
	private String showSaveError(Exception e)
	{
		addErrorMessage(e);
		return "";
	}

	/**
	 * Stores the chosen sub-view id in the session under the view's attribute name, for example
	 * changeCourseResultsView set to courseResults.
	 */
	private void refreshView(String viewName, String choice) 
	{
		psession.setAttribute(viewName, choice);
	}

	private void updateTrail() 
	{
		// Drops the last step of the path bar, then clears the path of the step that is now last.
		ArrayList tl = getTrail();
		if (tl.size() > 0) {
			tl.remove(tl.size() - 1);
			final PathBarBean pathBarBean = (PathBarBean) tl.get(tl.size() - 1);
			pathBarBean.setPath(null);
		}
		// Written back through the #{trail} binding, so that binding sees the shortened list.
		setTrail(tl);
	}

	private ArrayList getTrail() 
	{
		if (trail == null) {
			trail = (ArrayList) getFacesContext().getApplication()
					.createValueBinding("#{trail}").getValue(getFacesContext());
		}
		return trail;
	}

	private void setTrail(final ArrayList trail) 
	{
		getFacesContext().getApplication().createValueBinding("#{trail}")
				.setValue(getFacesContext(), trail);
	}		

	public ModifyResultsBean getResultsBean()
	{
		// Resolved lazily from #{resultsBean} and cached. setResultsBean does not change this
		// cached field.
		if(resultsBean == null)
		{
			final ValueBinding nb = getFacesContext().getApplication()
			.createValueBinding("#{resultsBean}");
			resultsBean = (ModifyResultsBean) nb.getValue(getFacesContext());
		}
		return resultsBean;
	}

	public void setResultsBean(ModifyResultsBean resultsBean) 
	{
		final ValueBinding nb = getFacesContext().getApplication()
		.createValueBinding("#{resultsBean}");
		nb.setValue(getFacesContext(), resultsBean);		
	}	

	public ArrayList getBulkResultsList() 
	{
		// Resolved lazily from #{bulkResultsList} and cached, in the same way as getResultsBean.
		if(bulkResultsList == null)
		{
			final ValueBinding nb = getFacesContext().getApplication()
			.createValueBinding("#{bulkResultsList}");
			bulkResultsList = (ArrayList) nb.getValue(getFacesContext());
		}
		return bulkResultsList;
	}

	public void setBulkResultsList(ArrayList bulkResultsList) {
		final ValueBinding nb = getFacesContext().getApplication()
		.createValueBinding("#{bulkResultsList}");
		nb.setValue(getFacesContext(), bulkResultsList);
	}
	
	private HtmlInputHidden getHtxtBlkList() {
		if (htxtBlkList == null) {
			// Looked up once by component id in the view root and cached.
			htxtBlkList = (HtmlInputHidden) findComponentInRoot("htxtBlkList");
		}
		return htxtBlkList;
	}		
	
	
	/**
	 * Always formats today's date in the default locale's date style. The value passed to
	 * setDummyDate is stored but never returned here.
	 */
	public String getDummyDate() {
		return DateFormat.getDateInstance().format(new Date());
	}
	
	public void setDummyDate(String dummyDate) {
		this.dummyDate = dummyDate;
	}
	
	/**
	 * The submitted value is compared with the date held by the text14 input. It is rejected only
	 * when it is strictly earlier than that date. For example, 1 March against 5 March fails,
	 * while 5 March or 6 March passes. When either date is null the value is accepted.
	 */
	public void validateDates(FacesContext context, UIComponent component, Object value) {		
		Date startDate = (Date) value;
		Date endDate = (Date) getText14().getValue();
		UIInput input = (UIInput) component;
		
		if (endDate != null) {
			if (startDate != null && !startDate.after(endDate) && !(startDate.compareTo(endDate) == 0)) {
				input.setValid(false);	
				// Error texts come from the standard error bundle for the current locale. Throwing
				// the ValidatorException makes JSF keep the value invalid and show the message.
				ResourceBundle bundle = ResourceBundle.getBundle(
						"nls.StandardErrorMessageResource", getLocale());
				FacesMessage message = new FacesMessage(
						FacesMessage.SEVERITY_ERROR,
						(String) bundle.getObject("invalidDate"),
						(String) bundle.getObject("descInvalidDate"));
				throw new ValidatorException(message);
			}
			input.setValid(true);						
		}
		else {
			input.setValid(true);	
		}
	}
	

	public void validateTimeSpent(FacesContext context, UIComponent component, Object value) {		
		UIInput input = (UIInput) component;
				
		// The time-spent format rule lives in ValidationUtil. This method only marks the component
		// and raises the localized message.
		if(ValidationUtil.validateTimeSpent(value)){
			input.setValid(true);	
		}				
		else {
			input.setValid(false);			
			ResourceBundle bundle = ResourceBundle.getBundle(
					"nls.StandardErrorMessageResource", getLocale());
			FacesMessage message = new FacesMessage(
					FacesMessage.SEVERITY_ERROR,
					(String) bundle.getObject("invalidTimeSpent"),
					(String) bundle.getObject("invalidTimeSpent"));
			throw new ValidatorException(message);
		}
	}
	
	
	public void validateScoreRange(FacesContext context, UIComponent component, Object value) {		
		UIInput input = (UIInput) component;
						
		// The range check is delegated to ValidationUtil, and the standard JSF not-in-range
		// message key is reused for the error text.
		if(ValidationUtil.validateScoreRange(value)){
			input.setValid(true);	
		}				
		else {
			input.setValid(false);			
			ResourceBundle bundle = ResourceBundle.getBundle(
					"nls.StandardErrorMessageResource", getLocale());
			FacesMessage message = new FacesMessage(
					FacesMessage.SEVERITY_ERROR,
					(String) bundle.getObject("javax.faces.validator.NOT_IN_RANGE"),
					(String) bundle.getObject("javax.faces.validator.NOT_IN_RANGE"));
			throw new ValidatorException(message);
		}
	}
	
	public void validateCompletionAmountRange(FacesContext context, UIComponent component, Object value) {		
				
		UIInput input = (UIInput) component;
						
		// Same pattern as the score check, with the completion-amount range rule taken from
		// ValidationUtil.
		if(ValidationUtil.validateCompletionAmountRange(value)){
			input.setValid(true);	
		}				
		else {
			input.setValid(false);			
			ResourceBundle bundle = ResourceBundle.getBundle(
					"nls.StandardErrorMessageResource", getLocale());
			FacesMessage message = new FacesMessage(
					FacesMessage.SEVERITY_ERROR,
					(String) bundle.getObject("javax.faces.validator.NOT_IN_RANGE"),
					(String) bundle.getObject("javax.faces.validator.NOT_IN_RANGE"));
			throw new ValidatorException(message);
		}
	}
	
	/**
	 * Opens the details panel for the current course by putting request-scope values. The view key
	 * follows the source page, and panel id "1" is stored under showPanel.
	 */
	public String courseDetailsAction() 
	{
		String rf ="";
		String view = "";
		
		if (source.equals("fromCourse")) {				
			view = COURSE_VIEW;				
		} 
		else{			
			view = USER_VIEW;
		}
		
		requestScope.put(PANEL, PANEL_ID);
		
		// Type 0 selects curriculum details, type 1 certificate details, and any other type course
		// details.
		if(getCourse().getCourseTypeInt() == 0)
		{
			requestScope.put(view, CURRICULUM_DETAILS);
		}
		else if(getCourse().getCourseTypeInt() == 1)
		{
			requestScope.put(view, CERTIFICATE_DETAILS);
		}
		else
		{
			requestScope.put(view, COURSE_DETAILS);
		}		
		
		return rf;
	}
	
	/**
	 * These checks use type codes 0 and 1, as courseDetailsAction does.
	 */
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
		// Any type code other than 0 or 1 counts as a plain course, matching the else branch in
		// courseDetailsAction.
		return (!isCourseTypeCertificate() && !isCourseTypeCurriculum());
	}

	/*
	 * Private helper method to find out enrollmentOids and return these as an array
	 */

	private String[] getEnrollmentOids(){
		String enrollmentOidList[] = null;

	
		// Re-reads the source from the session, which also updates the source field. A null source
		// makes the method return null.
		String source = getSource();
		if (source != null) {
			if (source.equals("fromUser")) {
				String oneUser = (String) psession.getAttribute("oneUser");
				// The oneUser string is comma-separated with the enrollment id in the second
				// field. For example "u1,e1" gives ["e1"].
				enrollmentOidList = new String[] { oneUser.split(",")[1] };
			} else {
				// The allUsers string has one leading character dropped, then "&"-separated
				// entries, each "user,enrollment". For example "&u1,e1&u2,e2" gives ["e1", "e2"].
				String[] allUsers = ((String) psession
						.getAttribute("allUsers")).substring(1).split("&");
				enrollmentOidList = new String[allUsers.length];
				for (int i = 0; i < allUsers.length; i++) {
					enrollmentOidList[i] = allUsers[i].split(",")[1];
				}
			}
		}

		return enrollmentOidList;
	}
	
	protected HtmlInputText getText14() {
		if (text14 == null) {
			// The end-date input that validateDates compares against, looked up once by id and
			// cached.
			text14 = (HtmlInputText) findComponentInRoot("text14");
		}
		return text14;
	}

}
