/*
 * Backs a page that lists the current user's active invitations for one course or scheduled
 * offering and lets the user page, sort, resize and withdraw them. The course comes from the
 * "course" managed bean. The invitations are fetched once through the invites service delegate,
 * turned into InvitesBean rows and handed to the "invitesHandler" managed bean, which owns paging,
 * sorting and the data model. Each action method adjusts that handler, records in request scope
 * and the portlet session which panel and view to show, and returns an empty outcome.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.learning.ResultsAndCourses.utils.LoggingConstants;
import com.ibm.learning.Utils.LearningCalendar;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.InvitationsHandler;
import com.ibm.learning.test.model.InvitesBean;
import com.ibm.workplace.learning.lms.data.invites.InvitedUser;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.InvitesServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.InvitesServiceDelegateFactory;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.component.html.HtmlInputHidden;
import javax.faces.component.html.HtmlMessages;
import javax.faces.model.DataModel;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;

public class CourseManageInvites extends LearningPageCodeBase {

	private String totalInvites;
	/**
	 * Cached InvitesBean rows, filled on first access by getCourseInvites and not reloaded for the
	 * life of this object.
	 */
	private List courseInvites;
	private CourseBean course;
	private String coursename;
	private InvitationsHandler invitesHandler;

    // PANEL IDs
    private static final String PANEL_ID = "2";
    
	// VIEW IDs
    private static final String PANEL = "showPanel";
    private static final String VIEW = "changeCourseRosterView";
	private static final String COURSE_MANAGE_INVITES = "courseManageInvites";
    private static final String REMOVE_FROM_VIEW = "confirmRemoveUserView";
    
    // PARAMETER KEYS
    private static final String NUM_ROWS            = "numRows";
    private static final String SORT_BY             = "sortBy";
	private static final String STATUS_ENROLLED = "statusEnrolled";
	private static final String STATUS_NOT_YET_ENROLLED = "statusNotYetEnrolled";
    private static final String CONFIRM_REMOVE_FOR  = "confirmRemoveFor";
    
    //OBJECT KEYS
    private static final String COURSE = "course";

    private HtmlMessages msgInfo;

    private ResourceBundle resource;

    private HtmlInputHidden invitationOids;
    
	private static final Logger LOGGER = Logger.getLogger(CourseManageInvites.class.getName(), LoggingConstants.LOGGING_RESOURCE);

	


	/* Setup parameters and method for sorting */
	public DataModel getModel() {
		
		// Passes the cached invite list in on every call, so the handler's model always wraps the
		// rows this page built.
		InvitationsHandler invitationsModel = getInvitesHandler();
		
		invitationsModel.setInvites(getCourseInvites());
		
		return invitationsModel.getModel();
	}
	
	/**
	 * Same as getModel, but returns the handler's sorted view of the rows.
	 */
	public DataModel getSortedModel() {
		
		InvitationsHandler invitationsModel = getInvitesHandler();
		
		invitationsModel.setInvites(getCourseInvites());
		
		return invitationsModel.getSortedModel();
	}
	
	
	/**
	 * Resolves the "invitesHandler" managed bean once per instance through a value binding and
	 * gives it a Collator for the page locale; later calls reuse that handler.
	 */
	protected InvitationsHandler getInvitesHandler() {
		
		if (invitesHandler == null) {
			
			String valueBinding = "#{invitesHandler}";

			invitesHandler = 

				(InvitationsHandler)getFacesContext().getApplication().

				createValueBinding(valueBinding).getValue(getFacesContext());

			invitesHandler.setColl(Collator.getInstance(getLocale()));			
		}

		return invitesHandler;
	}


    /**
     * Builds the invitation rows once and caches them. The list is assigned before the service
     * call, so a failure in the call or the loop is logged and leaves an empty or partial list,
     * which later calls return without retrying.
     */
    public List getCourseInvites() {

		if (courseInvites == null) {
			courseInvites = new ArrayList();
			LearningCalendar dateSent = null;
			String invitationTime = "";
						
			InvitesServiceDelegate invitesDelegate = (InvitesServiceDelegate)InvitesServiceDelegateFactory.INSTANCE.create();
			
			try {
				
				InvitedUser[] invitees = null;
				
				// A non-empty offering oid selects the invitees of that scheduled offering; an
				// empty one falls back to the invitees of the catalog entry.
				if (getCourse().getMOfferingOid().length() > 0) {
					invitees = invitesDelegate.getInviteesForScheduledOfferingActiveFromCurrentUser(getCourse().getMOfferingOid());
				} else {
					invitees = invitesDelegate.getInviteesForCourseActiveFromCurrentUser(getCourse().getMCatalogEntryOid());
				}

				// A null result is treated as no invitations and leaves the list empty.
				if (invitees != null) {
					
				for (int i = 0; i < invitees.length; i++) {
					
					InvitedUser aInvitation = invitees[i];
					
					// Reset for each row, so an invitation without a send date gets null rather
					// than the previous row's date.
					dateSent = null;
					
					if (aInvitation.getDateSent() != null) {
						
						Calendar nowcal = aInvitation.getDateSent();

						// Only year, month and day are copied, so the time of day is dropped; the
						// locale and time zone are then set to the viewer's.
						dateSent = new LearningCalendar(nowcal.get(Calendar.YEAR), nowcal.get(Calendar.MONTH), nowcal.get(Calendar.DAY_OF_MONTH));

						dateSent.setLocale(getLocale());

						dateSent.setTimeZoneId(getTimeZoneID());
					}
					
					String status = STATUS_ENROLLED;
					
					// The row shows the localized text for the key, not the key itself.
					if (aInvitation.isEnrolled()) {
						status = toResourceName(STATUS_ENROLLED);
					} else {
						status = toResourceName(STATUS_NOT_YET_ENROLLED);
					}
					
					
					// The display name joins first and last names with one space, e.g. "Ann" and
					// "Lee" give "Ann Lee"; the course name and number come from the course bean
					// and are the same for every row.
					courseInvites.add(new InvitesBean(
							aInvitation.getInvitationOid(),
							aInvitation.getUserOid(),
							aInvitation.getFirstName() + " " + aInvitation.getLastName(),
							getCourse().getMCourseName(),
							getCourse().getMCourseNumber(),
							dateSent, status, ""));
					}
				}
				} catch(LmsSecurityException e) {
				LOGGER.log(Level.SEVERE,
						LoggingConstants.UNCAUGHT_EXCEPTION, e);
				
			} catch(LmsServiceException eE){ 
					LOGGER.log(Level.SEVERE,
							LoggingConstants.UNCAUGHT_EXCEPTION, eE);
				
			} catch(Throwable e){
				LOGGER.log(Level.SEVERE,
						LoggingConstants.UNCAUGHT_EXCEPTION, e);
					
			}
				
		}
		
		return courseInvites;
	}




	/**
	 * @return the course name
	 */
	public String getCoursename() {

		// Read from the course bean on the first call and cached after that.
		if (coursename == null) {
	        coursename = getCourse().getMCourseName();
		}

		return coursename;
	}


	/**
	 * @return the course bean bound to the faces context
	 */
	protected CourseBean getCourse() {
		
		// Looked up through the "#{course}" binding; while the lookup yields null, it is repeated
		// on the next call.
		if (course == null) {
			
			String valueBinding = "#{" + COURSE + "}";

			course = 

				(CourseBean)getFacesContext().getApplication().

				createValueBinding(valueBinding).getValue(getFacesContext());
		}

		return course;
	}

    
    /**
	 * @param totalInvites
	 */
	public void setTotalInvites(String totalInvites) {
		this.totalInvites = totalInvites;
	}

    
    /**
     * Get the total invites for this course
     * @return The total invitations
     */
    public String getTotalInvites() {

		// Computed once from the cached list size, e.g. three invitations give "3"; a value set
		// through setTotalInvites takes precedence.
		if (totalInvites == null) {
			setTotalInvites("" + getCourseInvites().size());
		}

		return totalInvites;
	}

    public String removeFromView() {
    	
    	// The hidden field holds invitation oids separated by single spaces, so trimming and
    	// splitting " 11 12 " gives ["11", "12"]. A null value throws, and an empty value yields
    	// one empty string.
    	String list = (String)getInvitationOids().getValue();
		String[]items = list.trim().split(" ");
    	   
		  //call the delegate to deactivate the selected invitations
		  InvitesServiceDelegate disinviteDelegate = (InvitesServiceDelegate)InvitesServiceDelegateFactory.INSTANCE.create();

	        boolean deactivated = false;
	        try {
				// deactivated becomes true only if this call returns normally; on any throwable
				// the error is logged and the page goes back to the invites list.
				disinviteDelegate.deactivateInvitationsForInviter(items);
				deactivated = true;
			} catch(LmsSecurityException e) {
				LOGGER.log(Level.SEVERE,
						LoggingConstants.UNCAUGHT_EXCEPTION, e);
				
			} catch(LmsServiceException eE){ 
					LOGGER.log(Level.SEVERE,
							LoggingConstants.UNCAUGHT_EXCEPTION, eE);
				
			} catch(Throwable e){
					if (LOGGER.isLoggable(Level.SEVERE))
			        {
			             LOGGER.log(Level.SEVERE,
			                        LoggingConstants.UNCAUGHT_EXCEPTION, e);
					}
				}
		if (!deactivated) {
			refreshView(COURSE_MANAGE_INVITES);
			return "";
		}
		((ActionRequest)getFacesContext().getExternalContext().getRequest()).getPortletSession().setAttribute(CONFIRM_REMOVE_FOR, COURSE);
    	refreshView("confirmRemoveUserView");
    	return "";
    }

    
    /*
     * Table navigation methods.
     */
    public boolean isScrollPreviousDisabled() {
    	// The four disabled checks only report the shared handler's paging state.
    	return getInvitesHandler().isScrollPreviousDisabled();
    }

    public boolean isScrollNextDisabled() {
    	return getInvitesHandler().isScrollNextDisabled();
    }

    public boolean isScrollLastDisabled() {
    	return getInvitesHandler().isScrollLastDisabled();
    }

    public boolean isScrollFirstDisabled() {
    	return getInvitesHandler().isScrollFirstDisabled();
    }


	/**
	 * Each scroll action selects the invites view again before returning the handler's navigation
	 * outcome.
	 */
	public String scrollFirst() {
		
		refreshView(COURSE_MANAGE_INVITES);
		
		return getInvitesHandler().scrollFirst();
	}


	public String scrollLast() {
		
		refreshView(COURSE_MANAGE_INVITES);
		
		return getInvitesHandler().scrollLast();
	}


	public String scrollNext() {
		
		refreshView(COURSE_MANAGE_INVITES);
		
		return getInvitesHandler().scrollNext();
	}

	
	public String scrollPrevious() {
		
		refreshView(COURSE_MANAGE_INVITES);
		
		return getInvitesHandler().scrollPrevious();
	}
	

	/////////////
	// COURSE ROSTER -- SHOW NO OF USER ROWS

	public String showNoOfUserRows() {  
		
		// The numRows request parameter must be an integer string; a non-numeric value throws
		// NumberFormatException.
		int noOfRows = new Integer((String)requestParam.get(NUM_ROWS)).intValue();
		
		InvitationsHandler invitesMdl = getInvitesHandler();

		// -1 means show all rows: the page size becomes the model's row count and paging restarts
		// at row 0. Any other count keeps the model's current row index as the first row.
		if (noOfRows == -1) {
			invitesMdl.setNoOfRows(invitesMdl.getModel().getRowCount());
			invitesMdl.setFirstRowIndex(0);
		} else {
			invitesMdl.setNoOfRows(noOfRows);
			invitesMdl.setFirstRowIndex(invitesMdl.getModel().getRowIndex());
		}

		refreshView(COURSE_MANAGE_INVITES);

		return "";
	} 


	/////////////
	// COURSE ROSTER -- SORT COLUMN

	public String sortColumnBy() { 
		
		// sortBy must be an integer column index; the handler does the sorting itself.
		int column = new Integer((String)requestParam.get(SORT_BY)).intValue();

		getInvitesHandler().sortColumnBy(column);

		refreshView(COURSE_MANAGE_INVITES);
		
		return "";
	}    


	/**
	 * Show the page by selecting this panel and setting the given view name
	 * 
	 * @param viewName
	 */
	private void refreshView(String viewName) {

		// Specify the selected panel
		requestScope.put(PANEL, PANEL_ID);

		// The panel id always goes into request scope. The view choice is stored in the session
		// under "changeCourseRosterView", so it lasts beyond this request.
		PortletSession session = ((ActionRequest)getFacesContext().getExternalContext().getRequest()).getPortletSession();
		
		/*
		 * Specify the page (component) to render, unless the session already
		 * holds an attribute named after the view.
		 */
		if (session.getAttribute(viewName) == null) 
		{
			session.setAttribute("changeCourseRosterView", viewName);
			
		}
		
	}
	
	private HtmlMessages getMsgInfo() {
		
		if (msgInfo == null) {
			msgInfo = (HtmlMessages)findComponentInRoot("msgInfo");
		}
		
		return msgInfo;
	}
	
	
    private String toResourceName(String property) {

        // getObject throws MissingResourceException when the key is absent; the result is cast to
        // String.
        String propValue = (String)getResource().getObject(property);
        
        return propValue;
    }
    
    
    private ResourceBundle getResource() {

        // The bundle is loaded once with the locale current at first use and reused after that.
        if (resource == null)
        {
        	
            String resourceName = "nls.ResultsAndCoursePortletResource";

            resource = ResourceBundle.getBundle(resourceName, getLocale());

        }

        return resource;
    }
	

	private HtmlInputHidden getInvitationOids() {
			
		if (invitationOids == null) {
			// Found by id in the view root on first use and cached.
			invitationOids = (HtmlInputHidden)findComponentInRoot("invitationOids");
		}
		
		return invitationOids;
	}
}
