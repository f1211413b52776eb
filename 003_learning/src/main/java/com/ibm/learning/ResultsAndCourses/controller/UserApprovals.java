/*
 * Backs a portlet page that lists one user's pending course approval requests and lets the viewer
 * approve or deny them, page through them, sort them and open a course's details. The request list
 * is loaded once per bean instance from the approval service and handed to the shared
 * approvalsHandler, which owns paging, sorting and the data model. Actions read their input from
 * hidden form fields and request parameters, call the approval service with the user's mTitle, and
 * then call refreshView. refreshView reopens the enrollments panel and can record which sub-view
 * to show next. Beans such as user, course, trail and approvalsHandler are resolved or stored
 * through JSF value bindings.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.faces.component.html.HtmlOutputStatistics;
import com.ibm.faces.component.html.HtmlPanelBox;
import com.ibm.faces.component.html.HtmlScriptCollector;
import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.ResultsAndCourses.utils.ResultsAndCoursesUtils;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.test.model.ApprovalsHandler;
import com.ibm.learning.test.model.CourseApprovalBean;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.UserBean;
import com.ibm.workplace.learning.lms.data.approval.CourseApprovalRequestDetail;
import com.ibm.workplace.learning.lms.data.approval.UserRequestError;
import com.ibm.workplace.learning.lms.data.approval.UserRequestResult;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.ApprovalServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.ApprovalServiceDelegateFactory;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UINamingContainer;
import javax.faces.component.html.HtmlCommandLink;
import javax.faces.component.html.HtmlDataTable;
import javax.faces.component.html.HtmlForm;
import javax.faces.component.html.HtmlInputHidden;
import javax.faces.component.html.HtmlMessages;
import javax.faces.component.html.HtmlOutputFormat;
import javax.faces.component.html.HtmlOutputText;
import javax.faces.component.html.HtmlPanelGrid;
import javax.faces.model.DataModel;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;

public class UserApprovals extends LearningPageCodeBase{
	
	/**
	 * Lazily built count of loaded approvals as text, for example "3" when three requests were
	 * loaded.
	 */
	private String totalApprovals;
	private String username;

	/**
	 * Cached CourseApprovalBean list; once non-null it is never reloaded for this bean instance,
	 * even if the load failed and left it empty.
	 */
	private List userApprovals;
	private UserBean user;
	private ApprovalsHandler approvalsHandler;
	
	/**
	 * Value put under the showPanel request key by refreshView and courseDetailsAction to select
	 * the enrollments panel.
	 */
	private static final String PANEL_ID = "2";
	private static final String PANEL = "showPanel";
	/**
	 * Key used both in request scope by courseDetailsAction and in the portlet session by
	 * refreshView to pick the sub-view.
	 */
	private static final String VIEW = "changeUserEnrollsView";
	private static final String APPROVALS = "userApprovals";
	private static final String ENROLLS = "userEnrolls";
	private static final String COURSE_DETAILS = "courseDetails";
	private static final String CURRICULUM_DETAILS = "currDetails";
	private static final String CERTIFICATE_DETAILS = "certDetails";
	private static final String NUM_ROWS = "numRows";
	private static final String SORT_BY = "sortBy";
	private static final String CONFIRM_USER_APPROVAL = "confirmUserApproval";
	private static final String CONFIRM_USER_DENIAL = "confirmUserDenial";
	private static final String CONFIRM_APPROVE_FOR = "confirmApproveFor";
	private static final String HIDDEN_COURSES = "hiddenCourses";
	private static final String HIDDEN_NAMES = "hiddenNames";
	private static final String HIDDEN_REQUESTS = "hiddenRequests";
	private static final String CONFIRM_TYPE = "confirmType";
	private static final String ENROLL_COURSE_NAME = "enrollCourseName";
	private static final String UNENROLL_COURSE_NAME = "unenrollCourseName";
	private static final String USER = "user";
	private static final String ENROLL = "enroll";
	private static final String UNENROLL = "unenroll";
	private static final String BOTH = "both";
	
	private ArrayList trail;
	private HtmlInputHidden hiddenCourses;
	private HtmlInputHidden hiddenNames;
	private HtmlInputHidden hiddenRequests;
	protected HtmlMessages msgInfo;
	
	private HtmlInputHidden approvalsCourseId;
	
	/**
	 * Cached delegate used by approveAction and denyAction; getUserApprovals creates its own
	 * instead of using this one.
	 */
	private ApprovalServiceDelegate approvalsDel;

	protected HtmlForm frmUserApprovals;
	protected HtmlPanelGrid messageBox;
	protected HtmlPanelGrid gridPageInfo;
	protected HtmlOutputText otxtPageName;
	protected HtmlOutputFormat oFmtTotalApprovals;
	protected HtmlDataTable tblApprovalsList;
	protected HtmlPanelBox gridApp1;
	protected HtmlPanelBox gridApp2;
	protected HtmlOutputStatistics ostatApp;
	protected HtmlPanelBox gridApp4;
	protected HtmlCommandLink lnkApp1;
	protected HtmlOutputText otxtApp1;
	protected HtmlOutputText otxtApp3;
	protected HtmlPanelBox gridApp6;
	protected HtmlOutputText otxtApp4;
	protected UINamingContainer sviewUserApprovals;
	protected HtmlScriptCollector scolUserApprovals;
	protected HtmlPanelGrid gridParent;
	protected HtmlOutputText otxtPageHelp;
	protected HtmlPanelBox boxApprovalsInfo;
	protected HtmlPanelGrid gridApprovalsList;
	protected HtmlPanelBox gridApp3;
	protected HtmlOutputText otxtApp2;
	protected HtmlCommandLink lnkApp2;
	protected HtmlPanelBox gridApp5;
	
public UserApprovals()	{
	
}

public int getNoOfRows(){
		return getApprovalsHandler().getNoOfRows();
	}

	public int getFirstRowIndex(){
		return getApprovalsHandler().getFirstRowIndex();
	}

	/**
	 * Pushes the current approvals list into the handler on every call, so the handler's model
	 * always reflects the cached list.
	 */
	public DataModel getModel(){
		getApprovalsHandler().setApprovals(getUserApprovals());
		return getApprovalsHandler().getModel();
	}
	
	public DataModel getSortedModel(){
		getApprovalsHandler().setApprovals(getUserApprovals());
		return getApprovalsHandler().getSortedModel();
	}
	
	/**
	 * Resolves #{approvalsHandler} once and gives it a Collator for the page locale, so
	 * locale-aware string comparison is set up before any sort.
	 */
	protected ApprovalsHandler getApprovalsHandler(){
		if(approvalsHandler == null){
		    approvalsHandler = (ApprovalsHandler) getFacesContext().getApplication().createValueBinding("#{approvalsHandler}").getValue(getFacesContext());
			approvalsHandler.setColl(Collator.getInstance(getLocale()));
		}
		return approvalsHandler;
	}
	
	/**
	 * Chooses the instructor-restricted lookup when canManageTaughtCoursesOnly is true, otherwise
	 * fetches all of the user's approvals, then converts each detail into a CourseApprovalBean.
	 */
	public List getUserApprovals(){
		if(userApprovals == null){
			userApprovals = new ArrayList();
			CourseApprovalRequestDetail[] approvals=null;
			ApprovalServiceDelegate del=(ApprovalServiceDelegate)ApprovalServiceDelegateFactory.INSTANCE.create();
			try {
				String mTitle = getUser().getMTitle();
				// Both lookups are keyed by the user's mTitle, not by a display name.
				if (canManageTaughtCoursesOnly()) {
					approvals = del.findPendingApprovalsForStudentForInstructor(mTitle);
				} else {
					approvals = del.getApprovalsForUser(mTitle);
				}
				if (approvals != null) {
					ResultsAndCoursesUtils utils = new ResultsAndCoursesUtils(getLocale());
					for (int i = 0; i < approvals.length; i++) {
						// Approver names are joined with single spaces and the result trimmed, for
						// example ["Ann","Bo"] becomes "Ann Bo "; after trim it is "Ann Bo". A
						// null array leaves an empty string.
						String[] approverDisplayNames = approvals[i].getApproverDisplayNames();
						String finalApproverArray = "";
						if (approverDisplayNames != null) {
							for (int j = 0; j < approverDisplayNames.length; j++) {
								finalApproverArray = new StringBuffer().append(finalApproverArray).append(approverDisplayNames[j]).append(" ").toString();
							}
							finalApproverArray = finalApproverArray.trim();
						}
						// The service supplies the course type as a string; a non-numeric value
						// throws NumberFormatException, which the catch blocks below do not
						// handle.
						int courseTypeInt = Integer.parseInt(approvals[i].getCourseType());
						CourseApprovalBean bean = new CourseApprovalBean(
								approvals[i].getCourseTitle(),
								approvals[i].getCourseCode(),
								utils.convertCourseTypeIntoResourceName(courseTypeInt),
								approvals[i].getApprovalRequestType().toString(),
								finalApproverArray,
								approvals[i].getApprovalRequestOid(),
								!approvals[i].isCurrentUserInApproverList());
						bean.setCourseOid(approvals[i].getCourseOid());
						bean.setCourseTypeInt(courseTypeInt);
						userApprovals.add(bean);
					}
				}
			} catch (LmsSecurityException e) {
				e.printStackTrace();
			} catch (LmsServiceException e) {
				e.printStackTrace();
			}
			
			
		}
		return userApprovals;
	}
	
	protected UserBean getUser(){
		if(user == null){
			user = (UserBean) getFacesContext().getApplication().createValueBinding("#{user}").getValue(getFacesContext());
		}
		return user;
	}
	
	private HtmlInputHidden getHiddenCourses()	{
		if(hiddenCourses == null)	{
			hiddenCourses = (HtmlInputHidden)findComponentInRoot("hiddenCourses");
		}
		return hiddenCourses;
	}
	
	public void setTotalApprovals(String totalApprovals){
		this.totalApprovals = totalApprovals;
	}
	
	/**
	 * Derived from the list size on first access and then cached, so it does not change if the
	 * list is later altered.
	 */
	public String getTotalApprovals(){
		if(totalApprovals == null){
			setTotalApprovals(new StringBuffer().append("").append(getUserApprovals().size()).toString());
		}
		return totalApprovals;
	}

	/**
	 * Built as first name, a space, then last name, for example "Ann" and "Lee" give "Ann Lee"; a
	 * null part is appended as the text "null" by StringBuffer.
	 */
	public String getUsername(){
		if(username == null){
			username = new StringBuffer().append(getUser().getMFirstName()).append(" ").append(getUser().getMLastName()).toString(); 
		}
		return username;
	}

	public boolean isScrollPreviousDisabled(){return getApprovalsHandler().isScrollPreviousDisabled();}
	public boolean isScrollNextDisabled(){return getApprovalsHandler().isScrollNextDisabled();}
	public boolean isScrollLastDisabled(){return getApprovalsHandler().isScrollLastDisabled();}
	public boolean isScrollFirstDisabled(){return getApprovalsHandler().isScrollFirstDisabled();}
	
	/**
	 * Each scroll action first calls refreshView so the approvals sub-view stays selected, then
	 * returns the handler's navigation outcome.
	 */
	public String scrollFirst() {
		refreshView(APPROVALS);
		return getApprovalsHandler().scrollFirst();
	}

	public String scrollLast() {
		refreshView(APPROVALS);
		return getApprovalsHandler().scrollLast();
	}

	public String scrollNext() {
		refreshView(APPROVALS);
		return getApprovalsHandler().scrollNext();
	}

	public String scrollPrevious() {
		refreshView(APPROVALS);
		return getApprovalsHandler().scrollPrevious();
	}
	
	/**
	 * The numRows parameter is parsed as an int; a missing or non-numeric value throws
	 * NumberFormatException.
	 */
	public String showNoOfCourseRows()	{
		int noOfRows = new Integer((String)requestParam.get(NUM_ROWS)).intValue();
		

		ApprovalsHandler handler = getApprovalsHandler();
		// -1 means show all: page size becomes the model's row count and paging restarts at row 0.
		// For example, 12 rows gives a page size of 12 starting at index 0.
		if (noOfRows == -1)	{
			handler.setNoOfRows(handler.getModel().getRowCount());
			handler.setFirstRowIndex(0);
		}
		else	{
			handler.setNoOfRows(noOfRows);
			// Any other size keeps the model's current row index as the first row shown.
			handler.setFirstRowIndex(handler.getModel().getRowIndex());
		}
		
		refreshView(APPROVALS);

		return "";
		
	}
	
	/**
	 * The sortBy request parameter is an integer sort code whose meaning is defined by
	 * ApprovalsHandler.sortColumnBy.
	 */
	public String sortColumnBy()	{
		int sortType = new Integer((String)requestParam.get(SORT_BY)).intValue();
		
		getApprovalsHandler().sortColumnBy(sortType);
		
		refreshView(APPROVALS);
		
		return "";
	}

	public String approveAction()	{
		FacesMessage msg = null;
		UserRequestResult res = null;
		// The hidden field holds space-separated request ids. trim keeps a leading space from
		// producing an empty first id, and a null value would throw before the service is called.
		String courses = (String)getHiddenCourses().getValue();
		courses = courses.trim();
		String courseIds[] = courses.split(" ");
		try	{
			// If the service throws, the exception is printed and the list view is shown with
			// its message.
			res = getApprovalServiceDelegate().approveRequestsForUsr(courseIds, getUser().getMTitle());
			// When the result carries an error array, its error type values are joined, each
			// preceded by a space, into one message on msgInfo, and the list view is shown instead
			// of a confirmation.
			if (res != null) {
				UserRequestError[] errArray = res.getErrors();
				String tempMsg = "";
				if (errArray != null) {
					for (int i = 0; i < errArray.length; i++) {
						tempMsg = new StringBuffer().append(tempMsg).append(" ").append(errArray[i].getErrorType().getValue()).toString();
					}
					msg = new FacesMessage(tempMsg);
					facesContext.addMessage(getMsgInfo().getClientId(facesContext), msg);
					refreshView(APPROVALS);
					return "";
				}
			}
			
		}
		catch (LmsSecurityException lmse)	{
			lmse.printStackTrace();
			facesContext.addMessage(getMsgInfo().getClientId(facesContext), new FacesMessage(lmse.getMessage()));
			refreshView(APPROVALS);
			return "";
		}
		catch (LmsServiceException lmse)	{
			lmse.printStackTrace();
			facesContext.addMessage(getMsgInfo().getClientId(facesContext), new FacesMessage(lmse.getMessage()));
			refreshView(APPROVALS);
			return "";
		}
		
		// Request types are split on spaces and course names on commas, and both are matched by
		// index; courseName must have at least as many entries as requestType, or the loop throws
		// ArrayIndexOutOfBoundsException.
		String requests = (String)getHiddenRequests().getValue();
		requests = requests.trim();
		String[] requestType = requests.split(" ");
		String names = (String)getHiddenNames().getValue();
		names = names.trim();
		String[] courseName = names.split(",");
		String enroll = "";
		String unenroll = "";
		
		// For example, requests "ENROLL UNENROLL" with names "A,B" give enroll "A" and unenroll
		// "B". Tokens other than ENROLL or UNENROLL are skipped.
		for (int i = 0; i < requestType.length; i++)	{
			if (requestType[i].equals("ENROLL"))
				enroll = new StringBuffer().append(enroll).append(courseName[i]).toString();
			else if (requestType[i].equals("UNENROLL"))
				unenroll = new StringBuffer().append(unenroll).append(courseName[i]).toString();
		}
		
		// Sets the confirmation type to both, enroll or unenroll; when neither string collected a
		// name, confirmType is not set at all.
		if (enroll.length() > 0 && unenroll.length() > 0)
			requestScope.put(CONFIRM_TYPE, BOTH);
		else if (enroll.length() > 0)
			requestScope.put(CONFIRM_TYPE, ENROLL);
		else if (unenroll.length() > 0)
			requestScope.put(CONFIRM_TYPE, UNENROLL);
		
		requestScope.put(CONFIRM_APPROVE_FOR, USER);
		requestScope.put(ENROLL_COURSE_NAME, enroll);
		requestScope.put(UNENROLL_COURSE_NAME, unenroll);
		
		// Success leads to the user-approval confirmation view, which reads the request-scope
		// values set just above.
		refreshView(CONFIRM_USER_APPROVAL);
		return "";
	}
	
	/**
	 * Follows the same input parsing and error handling as approveAction, but on success it pops
	 * the breadcrumb trail and returns to the enrollments view instead of showing a confirmation.
	 */
	public String denyAction()	{
		FacesMessage msg = null;
		UserRequestResult res = null;
		String courses = (String)getHiddenCourses().getValue();
		courses = courses.trim();
		String courseIds[] = courses.split(" ");
		try	{
			res = getApprovalServiceDelegate().denyRequestsForUsr(courseIds, getUser().getMTitle());
			if (res != null) {
				UserRequestError[] errArray = res.getErrors();
				String tempMsg = "";
				if (errArray != null) {
					for (int i = 0; i < errArray.length; i++) {
						tempMsg = new StringBuffer().append(tempMsg).append(" ").append(errArray[i].getErrorType().getValue()).toString();
					}
					msg = new FacesMessage(tempMsg);
					facesContext.addMessage(getMsgInfo().getClientId(facesContext), msg);
					refreshView(APPROVALS);
					return "";
				}
			}		
		} catch (LmsSecurityException lmse)	{
			lmse.printStackTrace();
			facesContext.addMessage(getMsgInfo().getClientId(facesContext), new FacesMessage(lmse.getMessage()));
			refreshView(APPROVALS);
			return "";
		} catch (LmsServiceException lmse)	{
			lmse.printStackTrace();
			facesContext.addMessage(getMsgInfo().getClientId(facesContext), new FacesMessage(lmse.getMessage()));
			refreshView(APPROVALS);
			return "";
		}
	
		// The trail is shortened before the view change so the path bar matches the enrollments
		// view.
		updateTrail();
		refreshView(ENROLLS);
		
		return "";
		
	}

	/**
	 * Finds the loaded approval whose course oid equals the hidden approvalsCourseId by a linear
	 * scan of the cached list.
	 */
	public String courseDetailsAction()	{
		String courseId = (String)getApprovalsCourseId().getValue();
		Iterator it = getUserApprovals().iterator();
		CourseApprovalBean course = null;
		while (it.hasNext())	{
			course = (CourseApprovalBean)it.next();
			if (course.getCourseOid().equals(courseId))
				break;
		}
		
		// The selected course is published as #{course} so the details view can read it.
		CourseBean courseBean = new CourseBean(courseId, course.getcourseNumber(), course.getcourseNumber(), course.getcourseType(), "");
		setCourse(courseBean);
		requestScope.put(PANEL, PANEL_ID);
		// The view is chosen from the numeric course type: 0 gives currDetails, 1 gives
		// certDetails, and any other value gives courseDetails.
		if (course.getCourseTypeInt() == 0)
			requestScope.put(VIEW, CURRICULUM_DETAILS);
		else if (course.getCourseTypeInt() == 1)
			requestScope.put(VIEW, CERTIFICATE_DETAILS);
		else
			requestScope.put(VIEW, COURSE_DETAILS);
		
		return "";
	}
	
	// Shows the enrollments panel and stores the view in the portlet session if no attribute of that name is set yet
	private void refreshView(String type)	{
		requestScope.put(PANEL, PANEL_ID);
		
		// The cast requires this to run during the portlet action phase, where the external
		// request is an ActionRequest.
		ActionRequest request =
            (ActionRequest)getFacesContext().getExternalContext().getRequest();

		PortletSession session = request.getPortletSession();
		
		if(session.getAttribute(type) == null)
			session.setAttribute(VIEW, type);
	}
	
	protected HtmlMessages getMsgInfo() {
		if (msgInfo == null) {
			msgInfo = (HtmlMessages) findComponentInRoot("msgInfo");
		}
		return msgInfo;
	}
	
	/**
	 * Created on first use and reused for every later approve or deny call on this bean instance.
	 */
	private ApprovalServiceDelegate getApprovalServiceDelegate()	{
		if (approvalsDel == null)
			approvalsDel = (ApprovalServiceDelegate)ApprovalServiceDelegateFactory.INSTANCE.create();
		return approvalsDel;
	}
	
	private HtmlInputHidden getApprovalsCourseId()	{
		if (approvalsCourseId == null)
			approvalsCourseId = (HtmlInputHidden)findComponentInRoot("approvalsCourseId");
		return approvalsCourseId;
	}
	
	private void setCourse(CourseBean course)	{
		getFacesContext().getApplication().createValueBinding("#{course}").setValue(getFacesContext(), course);
	}
	
	/**
	 * Drops the last breadcrumb and clears the path of the entry that becomes last, then writes
	 * the list back through #{trail}.
	 */
	private void updateTrail() {
		ArrayList trail = getTrail();
		if(trail.size() > 0) {
			trail.remove(trail.size()-1);
			((PathBarBean)trail.get(trail.size()-1)).setPath(null);	
		}
		setTrail(trail);
	}
	
	/**
	 * Resolved from #{trail} once and then cached, so the same list object is changed and later
	 * stored back by setTrail.
	 */
	private ArrayList getTrail()	{
		if(trail == null) {
			trail = (ArrayList) getFacesContext().getApplication().createValueBinding("#{trail}").getValue(getFacesContext());
		}
		return trail;
		
	}
	
	private void setTrail(ArrayList value)	{
		getFacesContext().getApplication().createValueBinding("#{trail}").setValue(getFacesContext(), value);
	}
	
	/**
	 * Holds comma-separated course names, matched by index with the request types in
	 * hiddenRequests.
	 */
	private HtmlInputHidden getHiddenNames()	{
		if (hiddenNames == null)
			hiddenNames = (HtmlInputHidden)findComponentInRoot("hiddenNames");
		return hiddenNames;
	}
	
	/**
	 * Holds space-separated request types, ENROLL or UNENROLL, in the same order as hiddenNames.
	 */
	private HtmlInputHidden getHiddenRequests()	{
		if (hiddenRequests == null)
			hiddenRequests = (HtmlInputHidden)findComponentInRoot("hiddenRequests");	
		return hiddenRequests;
	}
	
	/**
	 * Each component getter looks up its component by id in the view root on first use and caches
	 * it in its field; the cast throws ClassCastException if the id belongs to a component of
	 * another type.
	 */
	protected HtmlForm getFrmUserApprovals() {
		if(frmUserApprovals == null) {
			frmUserApprovals = (HtmlForm) findComponentInRoot("frmUserApprovals");
		}
		return frmUserApprovals;
	}

	
	protected HtmlPanelGrid getMessageBox() {
		if(messageBox == null) {
			messageBox = (HtmlPanelGrid) findComponentInRoot("messageBox");
		}
		return messageBox;
	}

	
	protected HtmlPanelGrid getGridPageInfo() {
		if(gridPageInfo == null) {
			gridPageInfo = (HtmlPanelGrid) findComponentInRoot("gridPageInfo");
		}
		return gridPageInfo;
	}

	
	protected HtmlOutputText getOtxtPageName() {
		if(otxtPageName == null) {
			otxtPageName = (HtmlOutputText) findComponentInRoot("otxtPageName");
		}
		return otxtPageName;
	}

	
	protected HtmlOutputFormat getOFmtTotalApprovals() {
		if(oFmtTotalApprovals == null) {
			oFmtTotalApprovals = (HtmlOutputFormat) findComponentInRoot("oFmtTotalApprovals");
		}
		return oFmtTotalApprovals;
	}

	
	/**
	 * The data table that renders the approvals rows; its rows come from the handler model fed by
	 * getModel or getSortedModel.
	 */
	protected HtmlDataTable getTblApprovalsList() {
		if(tblApprovalsList == null) {
			tblApprovalsList = (HtmlDataTable) findComponentInRoot("tblApprovalsList");
		}
		return tblApprovalsList;
	}

	
	protected HtmlPanelBox getGridApp1() {
		if(gridApp1 == null) {
			gridApp1 = (HtmlPanelBox) findComponentInRoot("gridApp1");
		}
		return gridApp1;
	}

	protected HtmlPanelBox getGridApp2() {
		if(gridApp2 == null) {
			gridApp2 = (HtmlPanelBox) findComponentInRoot("gridApp2");
		}
		return gridApp2;
	}

	/**
	 * Same lazy, cached lookup as the other getters, cast to the statistics component type.
	 */
	protected HtmlOutputStatistics getOstatApp() {
		if(ostatApp == null) {
			ostatApp = (HtmlOutputStatistics) findComponentInRoot("ostatApp");
		}
		return ostatApp;
	}

	
	protected HtmlPanelBox getGridApp4() {
		if(gridApp4 == null) {
			gridApp4 = (HtmlPanelBox) findComponentInRoot("gridApp4");
		}
		return gridApp4;
	}
	
	protected HtmlPanelBox getGridApp5() {
		if(gridApp5 == null) {
			gridApp5 = (HtmlPanelBox) findComponentInRoot("gridApp5");
		}
		return gridApp5;
	}

	
	protected HtmlCommandLink getLnkApp1() {
		if(lnkApp1 == null) {
			lnkApp1 = (HtmlCommandLink) findComponentInRoot("lnkApp1");
		}
		return lnkApp1;
	}
	
	/**
	 * Cached like the other components, so a later change to the component tree is not seen by
	 * this bean instance.
	 */
	protected HtmlCommandLink getLnkApp2() {
		if(lnkApp2 == null) {
			lnkApp2 = (HtmlCommandLink) findComponentInRoot("lnkApp2");
		}
		return lnkApp2;
	}

	
	protected HtmlOutputText getOtxtApp1() {
		if(otxtApp1 == null) {
			otxtApp1 = (HtmlOutputText) findComponentInRoot("otxtApp1");
		}
		return otxtApp1;
	}
	
	protected HtmlOutputText getOtxtApp2() {
		if(otxtApp2 == null) {
			otxtApp2 = (HtmlOutputText) findComponentInRoot("otxtApp2");
		}
		return otxtApp2;
	}

	
	protected HtmlOutputText getOtxtApp3() {
		if(otxtApp3 == null) {
			otxtApp3 = (HtmlOutputText) findComponentInRoot("otxtApp3");
		}
		return otxtApp3;
	}

	protected HtmlPanelBox getGridApp3() {
		if(gridApp3 == null) {
			gridApp3 = (HtmlPanelBox) findComponentInRoot("gridApp3");
		}
		return gridApp3;
	}
	
	protected HtmlPanelBox getGridApp6() {
		if(gridApp6 == null) {
			gridApp6 = (HtmlPanelBox) findComponentInRoot("gridApp6");
		}
		return gridApp6;
	}

	
	protected HtmlOutputText getOtxtApp4() {
		if(otxtApp4 == null) {
			otxtApp4 = (HtmlOutputText) findComponentInRoot("otxtApp4");
		}
		return otxtApp4;
	}

	
	/**
	 * The naming container is found through the same cached lookup; ids of components inside it
	 * are not looked up through it here.
	 */
	protected UINamingContainer getSviewUserApprovals() {
		if(sviewUserApprovals == null) {
			sviewUserApprovals = (UINamingContainer) findComponentInRoot("sviewUserApprovals");
		}
		return sviewUserApprovals;
	}

	
	protected HtmlScriptCollector getScolUserApprovals() {
		if(scolUserApprovals == null) {
			scolUserApprovals = (HtmlScriptCollector) findComponentInRoot("scolUserApprovals");
		}
		return scolUserApprovals;
	}

	
	protected HtmlPanelGrid getGridParent() {
		if(gridParent == null) {
			gridParent = (HtmlPanelGrid) findComponentInRoot("gridParent");
		}
		return gridParent;
	}
	

	
	protected HtmlOutputText getOtxtPageHelp() {
		if(otxtPageHelp == null) {
			otxtPageHelp = (HtmlOutputText) findComponentInRoot("otxtPageHelp");
		}
		return otxtPageHelp;
	}

	
	protected HtmlPanelBox getBoxApprovalsInfo() {
		if(boxApprovalsInfo == null) {
			boxApprovalsInfo = (HtmlPanelBox) findComponentInRoot("boxApprovalsInfo");
		}
		return boxApprovalsInfo;
	}

	
	/**
	 * Same lazy, cached lookup pattern as the getters above, cast to a panel grid.
	 */
	protected HtmlPanelGrid getGridApprovalsList() {
		if(gridApprovalsList == null) {
			gridApprovalsList = (HtmlPanelGrid) findComponentInRoot("gridApprovalsList");
		}
		return gridApprovalsList;
	}
	

	
}
