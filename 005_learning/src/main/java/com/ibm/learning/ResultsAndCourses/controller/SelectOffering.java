package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.learning.ResultsAndCourses.utils.ResultsAndCoursesUtils;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.OfferingBean;
import com.ibm.learning.test.model.OfferingsHandler;
import com.ibm.learning.test.model.UserBean;
import com.ibm.workplace.learning.lms.data.common.Instructor;
import com.ibm.workplace.learning.lms.data.coursecatalog.Offering;
import com.ibm.workplace.learning.lms.data.enrollment.EnrollmentError;
import com.ibm.workplace.learning.lms.data.enrollment.EnrollmentResult;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegateFactory;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegateFactory;
import com.ibm.workplace.learning.lms.workspace.WaitListServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.WaitListServiceDelegateFactory;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.html.HtmlDataTable;
import javax.faces.component.html.HtmlMessages;
import javax.faces.component.html.HtmlOutputText;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.DataModel;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;

public class SelectOffering extends LearningPageCodeBase {
	private static final String PANEL_ID = "2";
	private static final String PANEL = "showPanel";
	private static final String VIEW  = "changeCourseRosterView";
	private static final String TO_OFFERING = "moveToOffering";
	private static final String CONFIRM = "confirmOffering";	
	private static final String NUM_ROWS = "numRows";
	private static final String SORT_BY = "sortBy";
	private static final String RESOURCE_NAME = "nls.ResultsAndCoursePortletResource";
	private static final String WAITLIST = "courseWaitlist";
	
	private HtmlDataTable tblOffering;
	private OfferingsHandler offeringHandler;
	private String courseName;
	private CourseBean course;
	private List offerings;
	protected HtmlOutputText text2;
	protected HtmlMessages msgInfo;
    private ResourceBundle resource;	
	
    private OfferingBean offrBean;
	/**
	 * Will return the course name in the format (name) (course #).
	 * 
	 * @return course name.
	 */
	public String getCourseName() {
		// Built once and cached; e.g. name "Java" and number "J100" give "Java (J100) ", with a
		// trailing space.
		if (courseName == null) {
			courseName = (new StringBuffer())
				.append(getCourse().getMCourseName())
				.append(" (")
				.append(getCourse().getMCourseNumber())				
				.append(") ")
				.toString();
		}
		
		return courseName;
	}
	
	protected CourseBean getCourse() {
		if (course == null) {
			course = (CourseBean) getFacesContext().getApplication()
				.createValueBinding("#{course}")
				.getValue(getFacesContext());
		}
		
		return course;
	}	
	
	public DataModel getModel() {
		// The list is cached after the first load, so this sets the same list again on each call
		// rather than querying again.
		getOfferingHandler().setofferingList(getAllScheduledOfferings());
		
		return getOfferingHandler().getModel();
	}
	
	public DataModel getSortedModel() {
		getOfferingHandler().setofferingList(getAllScheduledOfferings());
		
		return getOfferingHandler().getSortedModel();
	}	
	
	public int getNoOfRows() {
		return getOfferingHandler().getNoOfRows();
	}
	
	public int getFirstRowIndex() {
		return getOfferingHandler().getFirstRowIndex();
	}

	public boolean isScrollPreviousDisabled() {	
		return getOfferingHandler().isScrollPreviousDisabled();
	}
	
	public boolean isScrollNextDisabled() {
		return getOfferingHandler().isScrollNextDisabled();
	}
	
	public boolean isScrollLastDisabled() {
		return getOfferingHandler().isScrollLastDisabled();
	}
	
	public boolean isScrollFirstDisabled() {
		return getOfferingHandler().isScrollFirstDisabled();
	}	
	
	public String scrollFirst() {
		refreshView(TO_OFFERING);
		return getOfferingHandler().scrollFirst();
	}
	
	public String scrollLast() {
		refreshView(TO_OFFERING);
		return getOfferingHandler().scrollLast();		
	}
	
	public String scrollNext() {
		refreshView(TO_OFFERING);
		return getOfferingHandler().scrollNext();		
	}
	
	public String scrollPrevious() {
		refreshView(TO_OFFERING);
		return getOfferingHandler().scrollPrevious();
	}
	
	/**
	 * Will take the number of rows that the user wants on a page
	 * and set it in the offering handler.
	 * 
	 * @return an empty <code>String</code>.
	 */
	public String showNoOfUserRows() {
		// A missing or non-numeric parameter throws here. The value -1 means show every row on one
		// page, starting at the first.
		int numRows = new Integer((String)requestParam.get(NUM_ROWS)).intValue();
		OfferingsHandler handler = getOfferingHandler();
		
		if (numRows == -1) {
			handler.setNoOfRows(handler.getModel().getRowCount());
			handler.setFirstRowIndex(0);						
		}
		else {		
			handler.setNoOfRows(numRows);
			// For a fixed page size, the new page starts at the model's current row index.
			handler.setFirstRowIndex(handler.getModel().getRowIndex());
		}		
		
		refreshView(TO_OFFERING);
		return "";
	}	
	
	/**
	 * Will sort the column that was clicked.
	 * 
	 * @return an empty <code>String</code>.
	 */
	public String sortColumnBy() {
		int sortBy = new Integer((String)requestParam.get(SORT_BY)).intValue();
		getOfferingHandler().sortColumnBy(sortBy);
		
		refreshView(TO_OFFERING);
		return "";
	}
	
    /**
     * Retrieves the collection of 
     * <code>Offering</code> for this course object.
     *
	 * @return a <code>List</code> of <code>OfferingBean</code> that contains
	 * the following information about an <code>Offering</code>...
	 * 		- OfferingOid
	 * 		- Offering Title
	 * 		- Offering Type
	 * 		- Free Slots
	 * 		- Current Participants
	 * 		- Offering Minimum 
	 * 		- Offering Maximum
	 * 		- Offering Trainer Names
	 * 		- Offering City
	 * 		- Offering State
	 * 		- Offering Country
     */
	public List getAllScheduledOfferings() {
		if (offerings == null) { 
			List list = new ArrayList();
			CourseCatalogServiceDelegate courseCatalogDelegate = (CourseCatalogServiceDelegate) CourseCatalogServiceDelegateFactory.INSTANCE.create();
			String offeringOid = "";
			String offeringTitle = "";
			String offeringType = "";
			String trainerNames = "";
			String city = "";
			String state = "";
			String country = "";
			
			// Every offering gets the label for course type 3, whatever its own type.
			offeringType = (new ResultsAndCoursesUtils(getLocale())).convertCourseTypeIntoResourceName(3);
			
			try {
				Offering[] jsapiOfferings = courseCatalogDelegate.getAllScheduledOfferings(getCourse().getMCourseOid());
				
		        // A null result from the service gives an empty list.
		        if (jsapiOfferings != null) {
		            for (int i=0; i < jsapiOfferings.length; i++) {
		                Offering offering = jsapiOfferings[i];
		                offeringOid = 			offering.getOfferingOid();
		                offeringTitle = 		offering.getTitle();
		                offering.getTotalEnrolled();
		                offering.getEnrollmentMinimum();
		                offering.getEnrollmentMaximum();
		                
		                Instructor[] courseInstructors = offering.getInstructor();
		                trainerNames = "";
	                    if (courseInstructors != null) {
	                        for (int j=0; j<courseInstructors.length; j++) {
	                        	// Names are joined with single spaces; e.g. "A" and "B" give "A B"
	                        	// after the trim removes the leading space.
	                        	trainerNames = trainerNames + " " + courseInstructors[j].getDisplayName();
	                        }
	                        trainerNames = trainerNames.trim();
	                    }		                
		                
	                    city = offering.getCity();
	                    if (city == null) {
	                    	city = "";
	                    }
	                    
	                    state = offering.getState();
	                    if (state == null) {
	                    	state = "";
	                    }
	                    
	                    country = offering.getCountry();
	                    if (country == null) {
	                    	country = "";
	                    }
	                    
						list.add(new OfferingBean(offeringOid, 
												  offeringTitle, 
												  offeringType,
												  offering.getFreeSlots(),
												  offering.getTotalEnrolled(), 
												  offering.getEnrollmentMinimum(), 
												  offering.getEnrollmentMaximum(), 
												  trainerNames,
												  city,
												  state,
												  country));
		                
		            }
		        }				
			}
			catch(LmsSecurityException lse){
				lse.printStackTrace();
			}
			catch(LmsServiceException lsv) {
				lsv.printStackTrace();
			}
			catch(Throwable t) {
				t.printStackTrace();
			}			      
			
			offerings = list;
		}
		
		return offerings;
	}		

    /**
     * Will set the view for this page, depending on what action the
     * user is taking.
     * 
     * @param viewName The name of the page to be taken to.
     */
	private void refreshView(String viewName) {
        requestScope.put(PANEL, PANEL_ID);

		PortletSession portletSession = (PortletSession)((ActionRequest)getFacesContext().getExternalContext().getRequest()).getPortletSession();
		// As in the roster links: the view is only changed when no session attribute has the
		// view's name.
		if (portletSession.getAttribute(viewName) == null) {
			portletSession.setAttribute(VIEW, viewName);
		}
	}	
	
	private OfferingsHandler getOfferingHandler() {
		if (offeringHandler == null) {
			offeringHandler = (OfferingsHandler) getFacesContext().getApplication()
				.createValueBinding("#{offeringsHandler}")
				.getValue(getFacesContext());
			
			offeringHandler.setColl(Collator.getInstance(getLocale()));			
		}
		
		return offeringHandler;
	}		
	
    /**
     * Remembers the offering of the selected row of the data table.
     * @param event The value change event of the row selection.
     */	
	public void rowEvent(ValueChangeEvent event) {
		// The selected offering is taken from the table's current row when the value change fires;
		// it stays null until a row is chosen.
		offrBean = (OfferingBean)getTblOffering().getRowData();	
	}
    /**
     * Gets the data table instance associated with this object.
     * @return an instance of <code>HtmlDataTable</code>
     */	
	private HtmlDataTable getTblOffering() {
		if (null == tblOffering) {
			tblOffering = (HtmlDataTable) findComponentInRoot("tblOffering");
		}
		return tblOffering;
	}	
	
    /** 
     * Gets the output text component "text2" of the page.
     * @return an instance of <code>HtmlOutputText</code>.
     */
    protected HtmlOutputText getText2() {
        if (null == text2) {
            text2 = (HtmlOutputText) findComponentInRoot("text2");
        }
        return text2;
    }	
	
    /**
     * Will take the user to the next action, 
     * confirm the offering change.
     * @return an empty <code>String</code>.
     */
	public String selectOfferingAction() {		
		ArrayList users = (ArrayList) getFacesContext().getApplication()
			.createValueBinding("#{users}")
			.getValue(getFacesContext());
		
		// The users list is sized before the null check below, so a null list throws here.
		String[] usersToEnroll = new String[users.size()];
		
		boolean enrolled = false;
		
		if (users != null) {
			// The whole batch is refused when it needs more places than the chosen offering has
			// free, and nothing is removed or enrolled.
			if(users.size() > offrBean.getFreeSlots()){
				FacesMessage msg = new FacesMessage((String) 
						getResource().getObject("failAddOffering"));
				facesContext.addMessage(getMsgInfo().getClientId(facesContext),msg);
				requestScope.put(PANEL, PANEL_ID);
				return "";
			}
			int i = 0;
			// Users are named by their title, which is used as their user id for the services.
			for (Iterator iter = users.iterator(); iter.hasNext(); i++) {
				UserBean user = (UserBean)iter.next();
				usersToEnroll[i] = user.getMTitle();							
			}
			
			// Users are removed from the waitlist only after enrollment succeeded; if enrollment
			// fails they keep their waitlist place.
			enrolled = enrollUsers(usersToEnroll, offrBean.getOfferingOid());
			if (enrolled) {
				removeUsersFromWaitList(usersToEnroll, getCourse().getMCourseOid());
			}
			 
		}
		
		// The confirmation view is only shown when every enrollment succeeded; otherwise the user
		// stays on this page.
		if (enrolled) {		
			requestScope.put("sourceOfferingName", getCourse().getMCourseName());
			requestScope.put("targetOfferingName", offrBean.getOfferingTitle());
			requestScope.put("newLocation", 
					      (new StringBuffer())
		                         .append(offrBean.getCity())
		                         .append(" ")
		                         .append(offrBean.getState())
		                         .append(" ")
		                         .append(offrBean.getCountry())
		                         .toString()
		                        );
			refreshView(CONFIRM);
		}
		
		return "";
	}	
	
	/**
	 * Will cancel the Selection of the offering and send 
	 * the User back to the course waitlist view.
	 * @return an empty <code>String</code>.
	 */
	public String cancelAction() {
		refreshView(WAITLIST);
		getFacesContext().getApplication().createValueBinding("#{users}").setValue(getFacesContext(), null);
		
		return "";
	}	
	
	protected HtmlMessages getMsgInfo() {
		if (msgInfo == null) {
			msgInfo = (HtmlMessages) findComponentInRoot("msgInfo");
		}
		return msgInfo;
	}
	private ResourceBundle getResource() {
		if (resource == null) {
            resource = ResourceBundle.getBundle(RESOURCE_NAME, (getLocale()));
        }
		return resource;
	}
	
	/**
	 * Removes the selected users from the waitlist of the 
	 * course.
	 * 
	 * @param users The users to remove.
	 * @param courseOid the oid of the course from which the user needs to be removed
	 */
	private void removeUsersFromWaitList(String[] users, String courseOid) {
		WaitListServiceDelegate delegate = (WaitListServiceDelegate)WaitListServiceDelegateFactory.INSTANCE.create();
		
        // Errors are printed and ignored, so enrollment still goes ahead.
        try {
        	delegate.removeUsersFromWaitList(users, courseOid);			
		} catch (LmsSecurityException e) {
			e.printStackTrace();	
		} catch (LmsServiceException e) {
			e.printStackTrace();	
		}   
	}
	
	/**
	 * Will enroll the users into the offering.
	 * 
	 * @param usersToEnroll the userids of  users who need to be enrolled.
	 * @param offeringOid the offering into which the users need to be enrolled.
	 * @return false if any enrollment reported errors; true otherwise.
	 */
	private boolean enrollUsers(String[] usersToEnroll, String offeringOid) {
		EnrollmentServiceDelegate enrollmentService = (EnrollmentServiceDelegate)EnrollmentServiceDelegateFactory.INSTANCE.create();
		
		try {			
			EnrollmentResult[] result = enrollmentService.enrollUsers(offeringOid, usersToEnroll, true);
			
			if (result != null) {			
                for (int i=0; i<result.length; i++) {                   
                	EnrollmentError[] errors = result[i].getEnrollmentErrors();
                    
                    // The first result that has any errors makes the whole call report failure;
                    // the error types are read but not used.
                    if (errors != null) {                    	
                          for (int j=0; j<errors.length; j++) {
                        	  errors[j].getErrorType().getValue();
                          }	
                          
                          return false;
                    }
                  }
			}
		} catch (LmsSecurityException e) {
			e.printStackTrace();
			// A security failure or a service failure reports failure.
			return false;
		} catch (LmsServiceException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;	
	}	
}
