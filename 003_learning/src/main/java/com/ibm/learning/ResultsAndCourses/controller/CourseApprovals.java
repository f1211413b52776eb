package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.faces.component.html.HtmlOutputLinkEx;
import com.ibm.faces.component.html.HtmlOutputStatistics;
import com.ibm.faces.component.html.HtmlPanelBox;
import com.ibm.faces.component.html.HtmlScriptCollector;
import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.test.model.ApprovalsBean;
import com.ibm.learning.test.model.ApprovalsHandler;
import com.ibm.learning.test.model.ConfirmUserBean;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.workplace.learning.lms.data.approval.CourseRequestError;
import com.ibm.workplace.learning.lms.data.approval.CourseRequestResult;
import com.ibm.workplace.learning.lms.data.approval.UserApprovalRequestDetail;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.ApprovalServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.ApprovalServiceDelegateFactory;

import java.text.Collator;
import java.util.ArrayList;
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

public class CourseApprovals extends LearningPageCodeBase {
	private String totalApprovals = null;
	private String username = null;
	private List courseApprovals = null;
	private CourseBean course=null;
	private ApprovalsHandler approvalsHandler=null;
    private static final String PANEL_ID = "2";  //$NON-NLS-1$
    private static final String PANEL = "showPanel";  //$NON-NLS-1$
    private static final String VIEW = "changeCourseRosterView";  //$NON-NLS-1$
    private static final String APPROVALS = "courseApprovals";  //$NON-NLS-1$
    private static final String NUM_ROWS = "numRows";  //$NON-NLS-1$
    private static final String SORT_BY = "sortBy";  //$NON-NLS-1$
    private static final String CONFIRM_COURSE_APPROVAL = "confirmCourseApproval";  //$NON-NLS-1$
    private static final String ROSTER = "courseRoster"; // $NON-NLS-1$
    private static final String CONFIRM_APPROVE_FOR = "confirmApproveFor";  //$NON-NLS-1$
    private static final String CONFIRM_TYPE = "confirmType";  //$NON-NLS-1$
    private static final String  COURSE = "course";  //$NON-NLS-1$
    private static final String  ENROLL = "enroll";  //$NON-NLS-1$
    private static final String  UNENROLL = "unenroll";  //$NON-NLS-1$
    private static final String BOTH = "both"; // $NON-NLS-1$
    private static final String  COURSE_DETAILS = "courseDetails";  //$NON-NLS-1$
    private static final String  CURRICULUM_DETAILS = "currDetails"; // $NON-NLS-1$
    private static final String CERTIFICATE_DETAILS = "certDetails"; // $NON-NLS-1$
    private ApprovalServiceDelegate approvalsDel=null;
    private ArrayList trail=null;
    private HtmlMessages msgInfo=null;
    private HtmlInputHidden hiddedOids=null;
    private HtmlInputHidden hiddenNames=null;
    private HtmlInputHidden hiddenRequests=null;
    private HtmlInputHidden hiddenUserIds=null;
    
	/**
	 * Default constructor.
	 */
	public CourseApprovals() {
		super();
	}
	public int getNoOfRows(){
		return getApprovalsHandler().getNoOfRows();
	}
	public int getFirstRowIndex(){
		return getApprovalsHandler().getFirstRowIndex();
	}
	public DataModel getModel(){
		// Each call hands the cached list to the handler before the model is taken, so the handler
		// always pages the same data.
		getApprovalsHandler().setApprovals(getCourseApprovals());
		return getApprovalsHandler().getModel();
	}
	public DataModel getSortedModel(){
		getApprovalsHandler().setApprovals(getCourseApprovals());
		return getApprovalsHandler().getSortedModel();
	}
   protected ApprovalsHandler getApprovalsHandler() {
	        if (approvalsHandler == null) {
	        	// The handler is resolved through the "approvalsHandler" binding. Its collator
	        	// uses the page locale so that name sorting follows local rules.
	        	approvalsHandler = (ApprovalsHandler) getFacesContext().getApplication().createValueBinding("#{approvalsHandler}").getValue(getFacesContext()); //$NON-NLS-1$
	        	approvalsHandler.setColl(Collator.getInstance(getLocale()));
	        }
	        return approvalsHandler;
	    }
	/**
	 * MethodName : getCourseApprovals
	
	 * Description:
	 * Returns a list of ApprovalsBeans. 
	 * If the value=null calls getAllCourseApprovals to get
	 * the approvals from the approval service.
	 *  
	 * 
	 * @return list of approvals
	 */
	public List getCourseApprovals() {		
		// The list is fetched once per instance, and later calls reuse it even if the service data
		// changes.
		if (courseApprovals == null) {
			courseApprovals = getAllCourseApprovals();
			
		}
	
		return courseApprovals;
	}

	/**
	 * MethodName : getAllCourseApprovals
	 
	 * Description:
	 * 	Gets the list of course approvals from the approval service and creates an 
	 * arraylist of approvalsbeans which is returned to the caller.
	 *  
	 * @return  list of approvalsbeans
	 */
	public List getAllCourseApprovals(){
		
		// Builds one ApprovalsBean per request returned for the current course. A null result or a
		// service exception leaves the list empty, or holding the beans added before the
		// exception.
		List list = new ArrayList();
		String firstName  = "";
	    String lastName   = "";
	    String userId     = "";
        String distingName = "";
        String email = "";
        String approvers = "";
        String oid="";
        String requestType = "";
        UserApprovalRequestDetail[] uRequestDetail=null;
        try{
        	 ApprovalServiceDelegate approvalsDelegate=(ApprovalServiceDelegate)ApprovalServiceDelegateFactory.INSTANCE.create();
        	 uRequestDetail= approvalsDelegate.getCourseApprovalList(getCourse().getMCourseOid());
        	 if (uRequestDetail!=null){
        		 	boolean confirm = false;
     	            for(int i = 0; i < uRequestDetail.length; i++) {
     	                UserApprovalRequestDetail  approvaldetail= uRequestDetail[i];
     	                
     	                // Every null text field is replaced by "" so ApprovalsBean never receives
     	                // null.
     	                firstName = approvaldetail.getFirstName();
     	                if(firstName == null) {
     	                    firstName = "";
     	                }
     	                lastName = approvaldetail.getLastName();
     	                if(lastName == null) {
     	                    lastName = "";
     	                }
     	                userId = approvaldetail.getUserId();
     	                if(userId == null) {
     	                    userId = "";
     	                }
     	                distingName = approvaldetail.getDistinguishedName(); 
     	                if (distingName==null ){
     	                	distingName="";
     	                }
     	                email=approvaldetail.getEmailAddress(); 
     	                  if (email==null ){
      	                	email="";
      	                }
     	                requestType=approvaldetail.getRequestType().getValue();
     	                 if (requestType==null ){
      	                	requestType="";
      	                }
     	                oid=approvaldetail.getApprovalRequestOid(); 
     	                  if (oid==null ){
      	                	oid="";
      	                }
     	                // A request with a user id but no first name shows the user id in the
     	                // first-name column.
     	                if (userId.length()>0 && firstName.length()==0) {
     	                	firstName=userId;
     	                }
     	                String[] approverNames=approvaldetail.getApproverDisplayNames();
     	                // Approver display names are joined with single spaces, so ["Ann","Bo"]
     	                // becomes "Ann Bo".
     	                for (int j=0;j<approverNames.length;j++) {
     	                	approvers=approvers+approverNames[j]+" ";
     	                }
     	                if (approvers!=null)
     	                	approvers=approvers.trim();
     	                // confirm is true when the current user is not among the request's
     	                // approvers.
     	                confirm=!approvaldetail.isCurrentUserInApproverList();
     	                
     	                ApprovalsBean ab=new ApprovalsBean(firstName,lastName,userId,distingName,email,requestType,approvers,oid,confirm);
     	                
     	                list.add(ab);
     	                
     	                // approvers is declared outside the loop, so it is cleared here to stop
     	                // names from carrying over to the next request.
     	                approvers="";
     	            }
        	 }
        }catch(LmsSecurityException e){
        	e.printStackTrace();
	    }catch(LmsServiceException se){
	    	se.printStackTrace();
	    }
        return list;
	}
	
	/**
	 * MethodName : setCourse
	 
	 * Description:
	 * Sets the course.
	 */
	public void setCourse(CourseBean course){
		// This writes only the "course" binding. A course already cached by getCourse in this
		// instance is still returned afterwards.
		getFacesContext().getApplication().createValueBinding("#{course}").setValue(getFacesContext(),course);	
	}
	
	/**
	 * MethodName : getCourse
	 
	 * Description:
	 *Gets the course.
	 *  
	 * @return course
	 */
	public CourseBean getCourse() {
		// The course is read from the binding once and then reused for the rest of this instance.
		if (course==null)
			course=(CourseBean)getFacesContext().getApplication().createValueBinding("#{course}").getValue(getFacesContext());
		return course;
	}
	/**
	 * MethodName : setTotalApprovals
	 
	 * Description:
	 * Sets the field representing total approvals.
	 */
	public void setTotalApprovals(String totalApprovals) {
		this.totalApprovals = totalApprovals;
	}

	/**
	 * MethodName : getTotalApprovals
	 
	 * Description:
	 * 	Gets the length of the list representing approvals
	 * and sets the totalApprovals field if it is null.
	 *  
	 * @return total approvals
	 */
	public String getTotalApprovals() {
		
		// The count is taken once from the cached list and stored as a string, for example "12".
		if (totalApprovals == null){
			setTotalApprovals("" +getCourseApprovals().size());
		}
	
		return totalApprovals;
	}
	
	/**
	 * MethodName : approve
	
	 * Description:
	 *Approves the requests submitted for approval.
	 * 
	 * @return empty string
	 */
	public String approve(){
		// A null value means nothing was selected, so the approvals view is shown again and no
		// service call is made.
		if (getHiddedOids().getValue()==null){
			refreshView(APPROVALS);
			return "";
		}
		String oids=((String)getHiddedOids().getValue()).trim();
		oids=oids.trim();
		// The hidden field holds space-separated request oids, so "a b c" becomes three oids sent
		// in one call.
		String[] arss=oids.split(" ");
		CourseRequestResult ur=null;
		CourseRequestError[] errors=null;
		
			
			
	        	try{
	        		
	        		ur=this.getApprovalServiceDelegate().approveRequestsForCrs(arss,this.getCourse().getMCourseOid());
	        		if (ur!=null){
	        			
	        			 // Any request errors send their type values back as one message, and the
	        			 // user stays on the approvals view. The confirmation lists below are
	        			 // built only when the service reports no errors.
	        			 errors=ur.getRequestErrors();
	        			 String error="";
	        			 
	        			 if (errors!=null){
	        				 for (int i=0;i<errors.length;i++)
	        				 {
	        					 error=error+ " "+errors[i].getErrorType().getValue();
	        				 }
	        				 
	        				// report the errors and stay on the approvals view
	        				 FacesMessage fm=new FacesMessage(error);
	        				 facesContext.addMessage(getMsgInfo().getClientId(facesContext),fm);
	        				 
	        				 
	        				 refreshView(APPROVALS);
	        				 return "";
	        			 }
	        			 
	        			
	        			 
	        		}
	        		
		
	        	}
			 catch(LmsSecurityException e){
		    		e.printStackTrace();
		    		refreshView(APPROVALS);
		    		return "";
		    	}catch(LmsServiceException se){
		    		se.printStackTrace();
		    		refreshView(APPROVALS);
		    		return "";
		    	}
	        
		
        // The three hidden fields are parallel lists, and the i-th entry of each belongs to the
        // same request. Names are split on commas because a display name can contain spaces.
        // Request types and user ids are split on spaces.
        String strNames=((String)getHiddenNames().getValue()).trim();
	    String []  arrNames=strNames.split(",");
	    
        String strRequestType=((String)getHiddenRequests().getValue()).trim();
        String []  arrRequestTypes=strRequestType.split(" ");
          
        String strUserIds=((String)getHiddenUserIds().getValue()).trim();
        String []  arrUserIds=strUserIds.split(" ");
          
        List enrollList=new ArrayList();
        List unenrollList=new ArrayList();
        // Requests whose type is neither ENROLL nor UNENROLL are left out of both lists.
        for(int i=0; i<arrRequestTypes.length;i++){
    			if (arrRequestTypes[i].equals("ENROLL")) //$NON-NLS-1$
    				enrollList.add(new ConfirmUserBean(arrNames[i],arrUserIds[i],this.getCourse().getMCourseLocation()));
    			else
    				if (arrRequestTypes[i].equals("UNENROLL")) //$NON-NLS-1$
	    				unenrollList.add(new ConfirmUserBean(arrNames[i],arrUserIds[i],this.getCourse().getMCourseLocation()));
    				}
        
        //publish the enroll list
        this.getFacesContext().getApplication().createValueBinding("#{enrollConfirmUserBeanList}").setValue(this.getFacesContext(),enrollList);
        //publish the unenroll list
        this.getFacesContext().getApplication().createValueBinding("#{unenrollConfirmUserBeanList}").setValue(this.getFacesContext(),unenrollList);
        // The confirm type is "both", "enroll" or "unenroll" depending on which lists have
        // entries. If both lists are empty, no confirm type is put into request scope.
        if (enrollList.size()>0 && unenrollList.size()>0)
			this.requestScope.put(CONFIRM_TYPE,BOTH);
		else
				if (enrollList.size()>0)
					this.requestScope.put(CONFIRM_TYPE,ENROLL);
				else
					if (unenrollList.size()>0)
						this.requestScope.put(CONFIRM_TYPE,UNENROLL);
		
		// The confirmation page reads these request-scope values to tell a course approval from
		// other approval kinds.
		this.requestScope.put(CONFIRM_APPROVE_FOR,COURSE);
	          refreshView(CONFIRM_COURSE_APPROVAL);
	           return "";
	}
				 
	 /**
		 * MethodName : deny
		
		 * Description:
		 *Denies the requestsfor approval.
		 * 
		 * @return empty string
		 */
		public String deny(){
			// A null value means nothing was selected, so the approvals view is shown again.
			if (getHiddedOids().getValue()==null){
				refreshView(APPROVALS);
				return "";
			}
			String oids=((String)getHiddedOids().getValue()).trim();
			oids=oids.trim();
			String[] arss=oids.split(" ");
			CourseRequestResult ur=null;
			CourseRequestError[] errors=null;
			try{
					ur=this.getApprovalServiceDelegate().denyRequestsForCrs(arss,this.getCourse().getMCourseOid());
					if (ur!=null){
						
						 // Errors are reported the same way as in approve, and the user stays on
						 // the approvals view.
						 errors=ur.getRequestErrors();
						 String error="";
						 
						 if (errors!=null){
							 for (int i=0;i<errors.length;i++)
							 {
								 error=error+ " "+errors[i].getErrorType().getValue();
							 }
							 
							// report the errors and stay on the approvals view
							 FacesMessage fm=new FacesMessage(error);
							 facesContext.addMessage(getMsgInfo().getClientId(facesContext),fm);
							 refreshView(APPROVALS);
							 return "";
						 }
						 
						
						 
					}
					
				 
		        }
				 catch(LmsSecurityException e){
			    		e.printStackTrace();
			    		refreshView(APPROVALS);
			    		return "";
			    	}catch(LmsServiceException se){
			    		se.printStackTrace();
			    		refreshView(APPROVALS);
			    		return "";
			    	}
			// After a deny with no errors, the breadcrumb drops its last entry and the roster view
			// is shown. No confirmation step is needed, unlike approve.
			updateTrail();
			refreshView(ROSTER);
			return "";
			
		}
		
	/**
	 * MethodName : isScrollPreviousDisabled
	
	 * Description:
	 * If the page is scrolled to the first, we should disable 
	 * the command links of Previous and First. Delegates to
	 * approvalsHandler.
	 * 
	 * @return whether scrolling back is disabled
	 */
		public boolean isScrollPreviousDisabled() {
	
		return getApprovalsHandler().isScrollPreviousDisabled();
		
	  }
	  /**
	 * MethodName : isScrollNextDisabled
	
	 * Description:
	 * If the page is scrolled to the last, we should disable 
	 * the command links of Last and Next. Delegates to
	 * approvalsHandler.
	 * 	
	 * @return whether scrolling forward is disabled
	 */
	   public boolean isScrollNextDisabled() {
		
		return getApprovalsHandler().isScrollNextDisabled();
		
	  }
	   
	   
	   public boolean isScrollLastDisabled() {
		
			return getApprovalsHandler().isScrollLastDisabled();
			
		  }
	  
	   public boolean isScrollFirstDisabled() {
					
						return getApprovalsHandler().isScrollFirstDisabled();
						
					  }
	   /**
		 * MethodName : scrollFirst
		 
		 * Description:
		 * Calls scrollFirst on approvalsHandler.
		 *  
		 * @return String
		 */	
	 public String scrollFirst(){
		// The view is put into request scope before scrolling so the page stays on the approvals
		// panel.
		refreshView(APPROVALS);
		return getApprovalsHandler().scrollFirst();

	 }
	  
	  /**
		 * MethodName : scrollLast
		 
		 * Description:
		 *  Calls scrollLast on approvalsHandler.
		 *  
		 * @return String
		 */
	  public String scrollLast(){
		  refreshView(APPROVALS);
			return getApprovalsHandler().scrollLast();
	  }
	  
	  /**
		 * MethodName : scrollNext
		 
		 * Description:
		 * Calls scrollNext on approvalsHandler.
		 *  
		 * @return String
		 */
	  public String scrollNext(){
		  refreshView(APPROVALS);
		  return getApprovalsHandler().scrollNext();
				
	  }
	  
	  /**
		 * MethodName : scrollPrevious
		 
		 * Description:
		 * Calls scrollPrevious on approvalsHandler.
		 *  
		 * @return String
		 */
	  public String scrollPrevious(){
		  refreshView(APPROVALS);
			return getApprovalsHandler().scrollPrevious(); 	
			
	  }
	public String showNoOfUserRows(){
		// NUM_ROWS must be a numeric request parameter. A non-number throws NumberFormatException
		// here.
		int noOfRows=new Integer((String)this.requestParam.get(NUM_ROWS)).intValue();

      ApprovalsHandler apph=getApprovalsHandler();
    // -1 means show all rows
    int model=-1;
      // -1 shows every row: with 37 approvals the page size becomes 37 and paging starts at row 0.
      // Any other value becomes the page size and keeps the model's current row index as the first
      // row.
      if(noOfRows== model){
          apph.setNoOfRows(apph.getModel().getRowCount());
          apph.setFirstRowIndex(0);
      }else {
          apph.setNoOfRows(noOfRows);
          apph.setFirstRowIndex(apph.getModel().getRowIndex());
      }
		  refreshView(APPROVALS);
       return "";   
	     
	}
	/**
	 * MethodName : courseDetailsAction

	 * Description:
	 * This is the action to get to the course details. Puts the panel id
	 * and the view matching the course type into the request scope to be
	 * used later on after the action is complete.
	 *  
	 * @return empty string
	 */
	public String courseDetailsAction(){
	     String panelId= PANEL_ID;  //$NON-NLS-1$
	     this.requestScope.put(PANEL,panelId);
	     // Type "0" goes to curriculum details and "1" to certificate details. Any other value
	     // goes to course details. This matches isCourseTypeCurriculum and
	     // isCourseTypeCertificate.
	     if (getCourse().getMCourseType().equals("0"))
	     		this.requestScope.put(VIEW,CURRICULUM_DETAILS); //$NON-NLS-1$
	    else
	    	if (getCourse().getMCourseType().equals("1")) //$NON-NLS-1$
	    		this.requestScope.put(VIEW,CERTIFICATE_DETAILS); //$NON-NLS-1$
	    	else
	    		this.requestScope.put(VIEW,COURSE_DETAILS);
	       return "";
	}
	
	/**
	 * MethodName : sortColumnBy
	
	 * Description:
	 *Gets the sortBy and uses that to sort the data table.
	 * 
	 * @return empty string
	 */
	public String sortColumnBy(){
		// SORT_BY must be a numeric request parameter, and its meaning as a column index belongs
		// to ApprovalsHandler.
		int sortBy=new Integer(((String)this.requestParam.get(SORT_BY))).intValue(); //$NON-NLS-1$
		getApprovalsHandler().sortColumnBy(sortBy);
		refreshView(APPROVALS);
		return "";
	}
	/**
	 * MethodName : refreshView

	 * Description:
	 *Used to get the page to stay on the same panel.
	 */
	private void refreshView(String view){
		// PANEL_ID "2" keeps the page on the same panel after the action.
		this.requestScope.put(PANEL,PANEL_ID);
		
		PortletSession ps = (PortletSession)((ActionRequest)getFacesContext().getExternalContext().getRequest())
                .getPortletSession();
		
		  // The session VIEW attribute is set only when the session holds no attribute named by
		  // the requested view. Otherwise VIEW is left as it is.
		  if( ps.getAttribute (view) ==null) {
		    	ps.setAttribute(VIEW,view);
		    }
	}
	
	/**
	 * Method updateTrail.
	 */
	private void updateTrail()
			
	 {
			 // Removes the last breadcrumb and clears the path of the entry that becomes last. The
			 // bound trail is then written back.
			 ArrayList al= getTrail();
			 if(al.size()>0){
				 al.remove(al.size()-1);
			 (( PathBarBean) al.get(al.size()-1)).setPath(null);
			 }
			 setTrail(al);
			 
	}
	/**
	 * Method getTrail.
	 * 
	 * @return ArrayList
	 */
	private ArrayList getTrail()
	  {
	    	if(trail==null)
	    		trail=(ArrayList)getFacesContext().getApplication().createValueBinding("#{trail}").getValue(getFacesContext());
	    	return trail;
	    }
	    /**
	     * Method setTrail.
	     * @param trail
	     */
	    private void setTrail(ArrayList trail)
	    {
	    	getFacesContext().getApplication().createValueBinding("#{trail}").setValue(getFacesContext(),trail);
	    }
	    
	    /**
	     * One delegate is created lazily and reused by approve and deny. getAllCourseApprovals
	     * creates its own.
	     */
	    private ApprovalServiceDelegate getApprovalServiceDelegate() {
	    	if (approvalsDel==null)
	    		approvalsDel = (ApprovalServiceDelegate) ApprovalServiceDelegateFactory.INSTANCE.create();
	        return approvalsDel;
	    }
		/**
		 * Method getMsgInfo.
		 * @return HtmlMessages
		 */
		private HtmlMessages getMsgInfo() {
	    	if(msgInfo==null)
	    		msgInfo=(HtmlMessages)findComponentInRoot("msgInfo");
	    	return msgInfo;
	    }
		/**
		 * Method getHiddedOids.
		 * @return HtmlInputHidden
		 */
		private HtmlInputHidden getHiddedOids() {
	    	if(hiddedOids==null)
	    		hiddedOids=(HtmlInputHidden)findComponentInRoot("hiddedOids");
	    	return hiddedOids;
	    }
		/**
		 * Method getHiddenNames.
		 * @return HtmlInputHidden
		 */
		private HtmlInputHidden getHiddenNames() {	 
	    	if(hiddenNames==null)
	    		hiddenNames=(HtmlInputHidden)findComponentInRoot("hiddenNames");	    	 
	    	return hiddenNames;
	    }
		/**
		 * Method getHiddenRequests.
		 * @return HtmlInputHidden
		 */
		private HtmlInputHidden getHiddenRequests() {
	    	if(hiddenRequests==null)
	    		hiddenRequests=(HtmlInputHidden)findComponentInRoot("hiddenRequests");
	    	return hiddenRequests;
	    }
		/**
		 * Method getHiddenUserIds.
		 * @return HtmlInputHidden
		 */
		private HtmlInputHidden getHiddenUserIds() {
	    	if(hiddenUserIds==null)
	    		hiddenUserIds=(HtmlInputHidden)findComponentInRoot("hiddenUserIds");
	    	return hiddenUserIds;
	    }
		/**
		 * Method isCourseTypeCurriculum.
		 * @return boolean
		 */
		public boolean isCourseTypeCurriculum()
	    {
	        // Course type 0 is curriculum and 1 is certificate. Every other value counts as a
	        // plain course.
	        return getCourse().getCourseTypeInt() == 0;
	    }
		/**
		 * Method isCourseTypeCertificate.
		 * @return boolean
		 */
		public boolean isCourseTypeCertificate()
	    {
	        return getCourse().getCourseTypeInt() == 1;
	    }
		/**
		 * Method isCourseTypeCourse.
		 * @return boolean
		 */
		public boolean isCourseTypeCourse()
	    {
	        return !isCourseTypeCertificate() && !isCourseTypeCurriculum();
	    }
		/**
		 * Field gridPageInfo.
		 */
		protected HtmlPanelGrid gridPageInfo;
		/**
		 * Method getGridPageInfo.
		 * @return HtmlPanelGrid
		 */
		protected HtmlPanelGrid getGridPageInfo() {
			// Each component getter looks up its component by id in the view root on first use and
			// then caches it in the field.
			if (gridPageInfo == null) {gridPageInfo =
	(HtmlPanelGrid)findComponentInRoot("gridPageInfo");}  //$NON-NLS-1$
			return gridPageInfo;
		}
		/**
		 * Field box1.
		 */
		protected HtmlPanelBox box1;
		/**
		 * Method getBox1.
		 * @return HtmlPanelBox
		 */
		protected HtmlPanelBox getBox1() {
			if (box1 == null) {box1 = (HtmlPanelBox)findComponentInRoot("box1");}  //$NON-NLS-1$
			return box1;
		}
		/**
		 * Field otxtPageName.
		 */
		protected HtmlOutputText otxtPageName;
		/**
		 * Method getOtxtPageName.
		 * @return HtmlOutputText
		 */
		protected HtmlOutputText getOtxtPageName() {
			if (otxtPageName == null) {otxtPageName =
	(HtmlOutputText)findComponentInRoot("otxtPageName");}  //$NON-NLS-1$
			return otxtPageName;
		}
		/**
		 * Field text3.
		 */
		protected HtmlOutputText text3;
		/**
		 * Method getText3.
		 * @return HtmlOutputText
		 */
		protected HtmlOutputText getText3() {
			if (text3 == null) {text3 =
	(HtmlOutputText)findComponentInRoot("text3");}  //$NON-NLS-1$
			return text3;
		}
		/**
		 * Field hideDetails.
		 */
		protected HtmlOutputText hideDetails;
		/**
		 * Method getHideDetails.
		 * @return HtmlOutputText
		 */
		protected HtmlOutputText getHideDetails() {
			if (hideDetails == null) {hideDetails =
	(HtmlOutputText)findComponentInRoot("hideDetails");}  //$NON-NLS-1$
			return hideDetails;
		}
		/**
		 * Field boxApprovalsInfo.
		 */
		protected HtmlPanelBox boxApprovalsInfo;
		/**
		 * Method getBoxApprovalsInfo.
		 * @return HtmlPanelBox
		 */
		protected HtmlPanelBox getBoxApprovalsInfo() {
			if (boxApprovalsInfo == null) {boxApprovalsInfo =
	(HtmlPanelBox)findComponentInRoot("boxApprovalsInfo");}  //$NON-NLS-1$
			return boxApprovalsInfo;
		}
		/**
		 * Field oFmtTotalApprovals.
		 */
		protected HtmlOutputFormat oFmtTotalApprovals;
		/**
		 * Method getOFmtTotalApprovals.
		 * @return HtmlOutputFormat
		 */
		protected HtmlOutputFormat getOFmtTotalApprovals() {
			if (oFmtTotalApprovals == null) {oFmtTotalApprovals =
	(HtmlOutputFormat)findComponentInRoot("oFmtTotalApprovals");}  //$NON-NLS-1$
			return oFmtTotalApprovals;
		}
		/**
		 * Field tblApprovalsTable.
		 */
		protected HtmlDataTable tblApprovalsTable;
		/**
		 * Method getTblApprovalsTable.
		 * @return HtmlDataTable
		 */
		protected HtmlDataTable getTblApprovalsTable() {
			if (tblApprovalsTable == null) {tblApprovalsTable =
	(HtmlDataTable)findComponentInRoot("tblApprovalsTable");}  //$NON-NLS-1$
			return tblApprovalsTable;
		}
		/**
		 * Field gridApprovals1.
		 */
		protected HtmlPanelBox gridApprovals1;
		/**
		 * Method getGridApprovals1.
		 * @return HtmlPanelBox
		 */
		protected HtmlPanelBox getGridApprovals1() {
			if (gridApprovals1 == null) {gridApprovals1 =
	(HtmlPanelBox)findComponentInRoot("gridApprovals1");}  //$NON-NLS-1$
			return gridApprovals1;
		}
		/**
		 * Field gridApprovals2.
		 */
		protected HtmlPanelBox gridApprovals2;
		/**
		 * Method getGridApprovals2.
		 * @return HtmlPanelBox
		 */
		protected HtmlPanelBox getGridApprovals2() {
			if (gridApprovals2 == null) {gridApprovals2 =
	(HtmlPanelBox)findComponentInRoot("gridApprovals2");}  //$NON-NLS-1$
			return gridApprovals2;
		}
		/**
		 * Field ostatApprovals.
		 */
		protected HtmlOutputStatistics ostatApprovals;
		/**
		 * Method getOstatApprovals.
		 * @return HtmlOutputStatistics
		 */
		protected HtmlOutputStatistics getOstatApprovals() {
			if (ostatApprovals == null) {ostatApprovals =
	(HtmlOutputStatistics)findComponentInRoot("ostatApprovals");}  //$NON-NLS-1$
			return ostatApprovals;
		}
		/**
		 * Field gridApprovals4.
		 */
		protected HtmlPanelBox gridApprovals4;
		/**
		 * Method getGridApprovals4.
		 * @return HtmlPanelBox
		 */
		protected HtmlPanelBox getGridApprovals4() {
			if (gridApprovals4 == null) {gridApprovals4 =
	(HtmlPanelBox)findComponentInRoot("gridApprovals4");}  //$NON-NLS-1$
			return gridApprovals4;
		}
		/**
		 * Field lnkApprovals1.
		 */
		protected HtmlCommandLink lnkApprovals1;
		/**
		 * Method getLnkApprovals1.
		 * @return HtmlCommandLink
		 */
		protected HtmlCommandLink getLnkApprovals1() {
			if (lnkApprovals1 == null) {lnkApprovals1 =
	(HtmlCommandLink)findComponentInRoot("lnkApprovals1");}  //$NON-NLS-1$
			return lnkApprovals1;
		}
		/**
		 * Field otxtApprovals1.
		 */
		protected HtmlOutputText otxtApprovals1;
		/**
		 * Method getOtxtApprovals1.
		 * @return HtmlOutputText
		 */
		protected HtmlOutputText getOtxtApprovals1() {
			if (otxtApprovals1 == null) {otxtApprovals1 =
	(HtmlOutputText)findComponentInRoot("otxtApprovals1");}  //$NON-NLS-1$
			return otxtApprovals1;
		}
		/**
		 * Field otxtApprovals3.
		 */
		protected HtmlOutputText otxtApprovals3;
		/**
		 * Method getOtxtApprovals3.
		 * @return HtmlOutputText
		 */
		protected HtmlOutputText getOtxtApprovals3() {
			if (otxtApprovals3 == null) {otxtApprovals3 =
	(HtmlOutputText)findComponentInRoot("otxtApprovals3");}  //$NON-NLS-1$
			return otxtApprovals3;
		}
		/**
		 * Field gridApprovals6.
		 */
		protected HtmlPanelBox gridApprovals6;
		/**
		 * Method getGridApprovals6.
		 * @return HtmlPanelBox
		 */
		protected HtmlPanelBox getGridApprovals6() {
			if (gridApprovals6 == null) {gridApprovals6 =
	(HtmlPanelBox)findComponentInRoot("gridApprovals6");}  //$NON-NLS-1$
			return gridApprovals6;
		}
		/**
		 * Field otxtApprovals4.
		 */
		protected HtmlOutputText otxtApprovals4;
		/**
		 * Method getOtxtApprovals4.
		 * @return HtmlOutputText
		 */
		protected HtmlOutputText getOtxtApprovals4() {
			if (otxtApprovals4 == null) {otxtApprovals4 =
	(HtmlOutputText)findComponentInRoot("otxtApprovals4");}  //$NON-NLS-1$
			return otxtApprovals4;
		}
		/**
		 * Field sviewCourseApprovals.
		 */
		protected UINamingContainer sviewCourseApprovals;
		/**
		 * Method getSviewCourseApprovals.
		 * @return UINamingContainer
		 */
		protected UINamingContainer getSviewCourseApprovals() {
			if (sviewCourseApprovals == null) {sviewCourseApprovals =
	(UINamingContainer)findComponentInRoot("sviewCourseApprovals");}  //$NON-NLS-1$
			return sviewCourseApprovals;
		}
		/**
		 * Field scolCourseApprovals.
		 */
		protected HtmlScriptCollector scolCourseApprovals;
		/**
		 * Method getScolCourseApprovals.
		 * @return HtmlScriptCollector
		 */
		protected HtmlScriptCollector getScolCourseApprovals() {
			if (scolCourseApprovals == null) {scolCourseApprovals =
	(HtmlScriptCollector)findComponentInRoot("scolCourseApprovals");}  //$NON-NLS-1$
			return scolCourseApprovals;
		}
		/**
		 * Field text2.
		 */
		protected HtmlOutputText text2;
		/**
		 * Method getText2.
		 * @return HtmlOutputText
		 */
		protected HtmlOutputText getText2() {
			if (text2 == null) {text2 =
	(HtmlOutputText)findComponentInRoot("text2");}  //$NON-NLS-1$
			return text2;
		}
		/**
		 * Field linkEx1.
		 */
		protected HtmlOutputLinkEx linkEx1;
		/**
		 * Method getLinkEx1.
		 * @return HtmlOutputLinkEx
		 */
		protected HtmlOutputLinkEx getLinkEx1() {
			if (linkEx1 == null) {linkEx1 =
	(HtmlOutputLinkEx)findComponentInRoot("linkEx1");}  //$NON-NLS-1$
			return linkEx1;
		}
		/**
		 * Field linkEx2.
		 */
		protected HtmlOutputLinkEx linkEx2;
		/**
		 * Method getLinkEx2.
		 * @return HtmlOutputLinkEx
		 */
		protected HtmlOutputLinkEx getLinkEx2() {
			if (linkEx2 == null) {linkEx2 =
	(HtmlOutputLinkEx)findComponentInRoot("linkEx2");}  //$NON-NLS-1$
			return linkEx2;
		}
		/**
		 * Field otxtPageHelp.
		 */
		protected HtmlOutputText otxtPageHelp;
		/**
		 * Method getOtxtPageHelp.
		 * @return HtmlOutputText
		 */
		protected HtmlOutputText getOtxtPageHelp() {
			if (otxtPageHelp == null) {otxtPageHelp =
	(HtmlOutputText)findComponentInRoot("otxtPageHelp");}  //$NON-NLS-1$
			return otxtPageHelp;
		}
		/**
		 * Field gridCurrDetails.
		 */
		protected HtmlPanelGrid gridCurrDetails;
		/**
		 * Method getGridCurrDetails.
		 * @return HtmlPanelGrid
		 */
		protected HtmlPanelGrid getGridCurrDetails() {
			if (gridCurrDetails == null) {gridCurrDetails =
	(HtmlPanelGrid)findComponentInRoot("gridCurrDetails");}  //$NON-NLS-1$
			return gridCurrDetails;
		}
		/**
		 * Field gridCertDetails.
		 */
		protected HtmlPanelGrid gridCertDetails;
		/**
		 * Method getGridCertDetails.
		 * @return HtmlPanelGrid
		 */
		protected HtmlPanelGrid getGridCertDetails() {
			if (gridCertDetails == null) {gridCertDetails =
	(HtmlPanelGrid)findComponentInRoot("gridCertDetails");}  //$NON-NLS-1$
			return gridCertDetails;
		}
		/**
		 * Field gridCourseDetails.
		 */
		protected HtmlPanelGrid gridCourseDetails;
		/**
		 * Method getGridCourseDetails.
		 * @return HtmlPanelGrid
		 */
		protected HtmlPanelGrid getGridCourseDetails() {
			if (gridCourseDetails == null) {gridCourseDetails =
	(HtmlPanelGrid)findComponentInRoot("gridCourseDetails");}  //$NON-NLS-1$
			return gridCourseDetails;
		}
		/**
		 * Field fmrCourseApprovals.
		 */
		protected HtmlForm fmrCourseApprovals;
		/**
		 * Method getFmrCourseApprovals.
		 * @return HtmlForm
		 */
		protected HtmlForm getFmrCourseApprovals() {
			if (fmrCourseApprovals == null) {fmrCourseApprovals =
	(HtmlForm)findComponentInRoot("fmrCourseApprovals");}  //$NON-NLS-1$
			return fmrCourseApprovals;
		}
		/**
		 * Field gridParent.
		 */
		protected HtmlPanelGrid gridParent;
		/**
		 * Method getGridParent.
		 * @return HtmlPanelGrid
		 */
		protected HtmlPanelGrid getGridParent() {
			if (gridParent == null) {gridParent =
	(HtmlPanelGrid)findComponentInRoot("gridParent");}  //$NON-NLS-1$
			return gridParent;
		}
		/**
		 * Field gridApprovalsList.
		 */
		protected HtmlPanelGrid gridApprovalsList;
		/**
		 * Method getGridApprovalsList.
		 * @return HtmlPanelGrid
		 */
		protected HtmlPanelGrid getGridApprovalsList() {
			if (gridApprovalsList == null) {gridApprovalsList =
	(HtmlPanelGrid)findComponentInRoot("gridApprovalsList");}  //$NON-NLS-1$
			return gridApprovalsList;
		}
		/**
		 * Field gridApprovals3.
		 */
		protected HtmlPanelBox gridApprovals3;
		/**
		 * Method getGridApprovals3.
		 * @return HtmlPanelBox
		 */
		protected HtmlPanelBox getGridApprovals3() {
			if (gridApprovals3 == null) {gridApprovals3 =
	(HtmlPanelBox)findComponentInRoot("gridApprovals3");}  //$NON-NLS-1$
			return gridApprovals3;
		}
		/**
		 * Field otxtApprovals2.
		 */
		protected HtmlOutputText otxtApprovals2;
		/**
		 * Method getOtxtApprovals2.
		 * @return HtmlOutputText
		 */
		protected HtmlOutputText getOtxtApprovals2() {
			if (otxtApprovals2 == null) {otxtApprovals2 =
	(HtmlOutputText)findComponentInRoot("otxtApprovals2");}  //$NON-NLS-1$
			return otxtApprovals2;
		}
		/**
		 * Field lnkApprovals2.
		 */
		protected HtmlCommandLink lnkApprovals2;
		/**
		 * Method getLnkApprovals2.
		 * @return HtmlCommandLink
		 */
		protected HtmlCommandLink getLnkApprovals2() {
			if (lnkApprovals2 == null) {lnkApprovals2 =
	(HtmlCommandLink)findComponentInRoot("lnkApprovals2");}  //$NON-NLS-1$
			return lnkApprovals2;
		}
		/**
		 * Field gridApprovals5.
		 */
		protected HtmlPanelBox gridApprovals5;
		/**
		 * Method getGridApprovals5.
		 * @return HtmlPanelBox
		 */
		protected HtmlPanelBox getGridApprovals5() {
			if (gridApprovals5 == null) {gridApprovals5 =
	(HtmlPanelBox)findComponentInRoot("gridApprovals5");}  //$NON-NLS-1$
			return gridApprovals5;
		}
}
