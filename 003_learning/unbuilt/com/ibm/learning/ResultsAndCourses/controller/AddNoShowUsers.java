/*
 * Page code for a portlet panel that lists a course's enrolled users, lets the viewer page and
 * sort that list, and marks a selected set of users as no-shows. The enrollee list, the course and
 * the table handler are read lazily from JSF value bindings and cached in fields for the life of
 * the bean. getSortedModel passes the cached enrollee list to the handler on each read. Every
 * action records the panel and the next view through refreshView and returns an empty outcome, so
 * navigation stays on the same page. markAsNoShowAction parses a hidden field, calls the
 * enrollment service and publishes confirmation beans for the confirmation view.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.learning.ResultsAndCourses.utils.LoggingConstants;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.test.model.ConfirmUserBean;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.UserBean;
import com.ibm.learning.test.model.UserHandler;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegateFactory;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.component.html.HtmlInputHidden;
import javax.faces.model.DataModel;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;

public class AddNoShowUsers extends LearningPageCodeBase{

	private static final String SORT_BY="sortBy";
	private static final String NUM_ROWS="numRows";	
	private static final String PANEL_ID="2";
	private static final String PANEL="showPanel";
	private static final String VIEW="changeCourseRosterView";
	private static final String ADD_NO_SHOW_USERS="addNoShowUsers";
	private static final String NO_SHOW = "noShow";
	private static final String CONFIRM_NO_SHOW_USERS = "confirmNoShowUsers";

	private int listboxSize = 23;
	private UserHandler addNoShowUserHandler;
	private CourseBean course;
	/**
	 * Filled once on the first getEnrolledUsers call; later changes to the #{enrolledUsers}
	 * binding are not seen by this bean.
	 */
	private List enrolledUsers;
	
    private HtmlInputHidden hiddenUsers2;

	private static final Logger LOGGER = Logger.getLogger(AddNoShowUsers.class.getName(),
			LoggingConstants.LOGGING_RESOURCE);
	
	public AddNoShowUsers() {
        super();
    }

	public int getListboxSize() {
		return listboxSize;
	}
	
	public int getNoOfRows() {
		return getAddNoShowUserHandler().getNoOfRows();
	}

	public int getFirstRowIndex() {
		return getAddNoShowUserHandler().getFirstRowIndex();
	}
	
	public DataModel getSortedModel() {
		// The users are reset on every read so the handler always sorts the list this bean
		// currently holds.
		getAddNoShowUserHandler().setUsers(getEnrolledUsers());
		return getAddNoShowUserHandler().getSortedModel();
	}
	
	public List getEnrolledUsers() {
		if (enrolledUsers == null) {
			enrolledUsers = getAllEnrolls();
		}
		return enrolledUsers;
	}
	
	public List getAllEnrolls() {
        // A null binding value passes the cast, and getEnrolledUsers then retries on its next
        // call; a List that is not an ArrayList throws ClassCastException.
        return (ArrayList) getFacesContext().getApplication()
                .createValueBinding("#{enrolledUsers}").getValue(getFacesContext());
    }
	
	protected UserHandler getAddNoShowUserHandler() {
        if (addNoShowUserHandler == null) {
            addNoShowUserHandler = (UserHandler) getFacesContext().getApplication()
                    .createValueBinding("#{addNoShowUserHandler}")
                    .getValue(getFacesContext());
            // The collator uses the page locale, so name ordering follows the viewer's language;
            // it is set only when the handler is first fetched.
            addNoShowUserHandler.setColl(Collator.getInstance(getLocale()));
        }
        return addNoShowUserHandler;
    }
	
	private CourseBean getCourse() {
		if (course == null) {
			course = (CourseBean) getFacesContext().getApplication()
					.createValueBinding("#{course}").getValue(getFacesContext());
		}
		return course;
	}
	
	public String showNoOfUserRows() {
		// A numRows value of -1 shows every row from index 0, for example 57 rows for a 57-user
		// model; any other value, such as 10, sets the page size and keeps the model's current row
		// index as the first row. A missing or non-numeric parameter throws NumberFormatException.
		int noOfRows = new Integer((String)requestParam.get(NUM_ROWS)).intValue();
		UserHandler uh = getAddNoShowUserHandler();
		if (noOfRows == -1) {
			uh.setNoOfRows(uh.getModel().getRowCount());
			uh.setFirstRowIndex(0);
		} else {
			uh.setNoOfRows(noOfRows);
			uh.setFirstRowIndex(uh.getModel().getRowIndex());
		}
		refreshView(ADD_NO_SHOW_USERS);
		return "";
	}	
	
	public String sortColumnBy() {
		int column = new Integer((String)requestParam.get(SORT_BY)).intValue();
		getAddNoShowUserHandler().sortColumnBy(column);
		refreshView(ADD_NO_SHOW_USERS);
		return "";
	}	
	public boolean isScrollPreviousDisabled() {		
		return getAddNoShowUserHandler().isScrollPreviousDisabled();		
	}	
	public boolean isScrollNextDisabled() { 		
		return getAddNoShowUserHandler().isScrollNextDisabled();		
	}	
	public boolean isScrollLastDisabled() {
		return getAddNoShowUserHandler().isScrollLastDisabled();		
	}
	public boolean isScrollFirstDisabled() {		
		return getAddNoShowUserHandler().isScrollFirstDisabled();		
	}
	public String scrollFirst() {
		// The view is recorded before scrolling so the session points at this panel whatever
		// outcome the handler returns.
		refreshView(ADD_NO_SHOW_USERS);
		return getAddNoShowUserHandler().scrollFirst();
	}
	public String scrollLast() {
		refreshView(ADD_NO_SHOW_USERS);
		return getAddNoShowUserHandler().scrollLast();
	}
	public String scrollNext() {
		refreshView(ADD_NO_SHOW_USERS);
		return getAddNoShowUserHandler().scrollNext();
	}
	public String scrollPrevious() {
		refreshView(ADD_NO_SHOW_USERS);
		return getAddNoShowUserHandler().scrollPrevious();
	}

	public String markAsNoShowAction(){
		
		// The value holds segments separated by '&', and the segment before the first '&' is
		// skipped; each later segment is "oid,userId", so "x&o1,u1&o2,u2" yields oids [o1, o2] and
		// ids [u1, u2]. A segment without a comma throws ArrayIndexOutOfBoundsException, and a
		// null value throws NullPointerException.
		String value = (String)getHiddenUsers2().getValue();
		
		String[]tmpStr = value.split("&");
		
		String [] usersForNoShow = new String[tmpStr.length-1];
		String [] usersForNoShowOids = new String[tmpStr.length-1];
		
		for(int i = 1;i<tmpStr.length;i++){
			String[]t = tmpStr[i].split(",");
			usersForNoShowOids[i-1] = t[0];
			usersForNoShow[i-1] = t[1];
		}
		
		// The confirmation beans are built before the substitution below, so they carry the raw
		// ids from the hidden field together with the course location.
		ArrayList confList = new ArrayList();
		
		for(int i = 0;i<usersForNoShow.length;i++)
		confList.add(new ConfirmUserBean(usersForNoShowOids[i],usersForNoShow[i],getCourse().getMCourseLocation()));
		
		
		
		// Each selected id is replaced by the title of the enrolled user whose id matches it; an
		// id with no match is left as it is. The scan continues after a match, so the last
		// matching user wins.
		for(int i =0;i<usersForNoShow.length;i++)
		{
			Iterator iter = getEnrolledUsers().iterator();
			while(iter.hasNext()){
				UserBean b = (UserBean)iter.next();
					if(b.getMUserId().equals(usersForNoShow[i]))
					{	
						
						usersForNoShow[i] = b.getMTitle();
					}
			}
		}
		
		//call the appropriate Delegate method to mark users as "no-show"
		try{
			if (LOGGER.isLoggable(Level.FINE)){
				LOGGER.log(Level.FINE, LoggingConstants.VERIFY_PARAMS_1, new Object[]{new Integer(usersForNoShow.length), getCourse().getMCourseOid()});
			}
			EnrollmentServiceDelegate espi = (EnrollmentServiceDelegate)EnrollmentServiceDelegateFactory.INSTANCE.create();
			// The confirmation list is bound only after the service call returns normally, so a
			// failed call never exposes it to the confirmation view.
			espi.addUsersToNoShowList(getCourse().getMCourseOid(),usersForNoShow);
			getFacesContext().getApplication().createValueBinding("#{enrollConfirmUserBeanList}")
				.setValue(getFacesContext(),confList);
			refreshView(CONFIRM_NO_SHOW_USERS);
			return "";
		} catch(LmsSecurityException e){
	        LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
		} catch (LmsServiceException e) {
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
		} catch (Throwable e) {
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
		}
		// Reached only when the service or logging step throws; the failure is logged and the
		// viewer stays on the add view.
		refreshView(ADD_NO_SHOW_USERS);
		return "";
	}

	/**
	 * Puts panel id "2" into request scope, then sets the session's view attribute to the given
	 * view only when the session holds no attribute named after that view; otherwise the stored
	 * view is left unchanged.
	 */
	private void refreshView(String view) {
		requestScope.put(PANEL, PANEL_ID);		
		PortletSession session = ((ActionRequest)getFacesContext().getExternalContext().getRequest()).getPortletSession();
		Object nshuAtt = session.getAttribute(view);
		if (nshuAtt == null) {
			session.setAttribute(VIEW, view);
		}
	}

    protected HtmlInputHidden getHiddenUsers2() {
        if (hiddenUsers2 == null) {
            hiddenUsers2 = (HtmlInputHidden) findComponentInRoot("hiddenUsers2");
        }
        return hiddenUsers2;
    }
	
    /**
     * Returns to the no-show view without calling any service.
     */
    public String cancelAction(){
    	refreshView(NO_SHOW);
    	return "";
    }
}
