/*
 * Backs a portlet panel that lists the courses a user is waitlisted for, and lets the user page,
 * sort, enroll in or remove those courses. The course list is fetched once from the waitlist
 * service, cached, and handed to a session-managed WaitlistHandler, which owns paging and sorting
 * and produces the DataModel the page shows. Enroll and remove actions read space-separated
 * offering ids from a hidden field and drop the matching beans from the handler's list. They then
 * call the back-end service and publish the affected beans as value bindings for a confirmation
 * view. Each action ends by writing panel and view keys that choose what is rendered next.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.learning.ResultsAndCourses.utils.ResultsAndCoursesUtils;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.Utils.PopulateResultBean;
import com.ibm.learning.portal.util.JspService;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.ResultCourseBean;
import com.ibm.learning.test.model.SearchBean;
import com.ibm.learning.test.model.UserBean;
import com.ibm.learning.test.model.WaitlistHandler;
import com.ibm.workplace.learning.lms.data.enrollment.EnrollmentResult;
import com.ibm.workplace.learning.lms.data.waitlist.WaitListedCourses;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegateFactory;
import com.ibm.workplace.learning.lms.workspace.WaitListServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.WaitListServiceDelegateFactory;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.component.html.HtmlInputHidden;
import javax.faces.component.html.HtmlMessages;
import javax.faces.context.ExternalContext;
import javax.faces.model.DataModel;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;

/**
 * This class implements the required action methods and user info.
 */
public class UserWaitlist extends LearningPageCodeBase
{

	/**
	 * Cached course count as text; built lazily from the waitlist size and never recomputed once
	 * set.
	 */
	private String totalWaitlist;
	private String username;
	private List userWaitlist;
	private UserBean user;
	private WaitlistHandler waitlistHandler;
	private HtmlInputHidden waitlistCourse;
	private List removedList;
	/**
	 * Cached table model; getModel fills it once, while getSortedModel and removeAction overwrite
	 * it.
	 */
	private DataModel model;
	private SearchBean search;

	private final static String PANEL_ID = "2";
	private final static String PANEL = "showPanel";
	private final static String VIEW = "changeUserEnrollsView";
	private final static String WAITLIST = "userWaitlist";
	private final static String NUM_ROWS = "numRows";
	private final static String SORT_BY = "sortBy";
	private final static String CONFIRM_ENROLL_USER = "confirmEnrollUser";
	private final static String REMOVE_WAITLIST_USER = "removeWaitlistUser";
	private final static String WAITLIST_COURSE = "waitlistCourse";
	private final static String COURSE_DETAILS = "courseDetails";
	private final static String CURRICULUM_DETAILS = "currDetails";
	private final static String CERTIFICATE_DETAILS = "certDetails";
	private static final String CONFIRM_ENROLL_FOR = "confirmEnrollFor";
	private final static String USER = "user";
	private static final String CONFIRM_REMOVE_FOR = "confirmRemoveFor";
	protected HtmlMessages msgInfo;

	/**
	 * returns the DataModel associated with this panel
	 */
	public DataModel getModel()
	{
		// Built only on first access, so later changes to the waitlist show up here only through
		// getSortedModel or removeAction, which replace the cached model.
		if (this.model == null)
		{
			this.getWaitlistHandler().setWaitlist(getUserWaitlist());
			this.model = this.getWaitlistHandler().getModel();
		}
		return this.model;
	}

	/**
	 * returns the DataModel associated with this panel, according to the appropriate sort order, if required
	 * 
	 * @return DataModel
	 */
	public DataModel getSortedModel()
	{
		// Unlike getModel this runs on every call, so each render re-applies the handler's current
		// sort order to the cached waitlist.
		this.getWaitlistHandler().setWaitlist(getUserWaitlist());
		this.model = this.getWaitlistHandler().getSortedModel();
		return this.model;
	}

	/**
	 * Returns the WaitlistHandler object managed by the JSF framework
	 * 
	 * @return WaitlistHandler
	 */
	protected WaitlistHandler getWaitlistHandler()
	{
		if (this.waitlistHandler == null)
		{
			// Resolves the handler through the EL expression, so its lifetime is set by the JSF
			// managed-bean scope rather than by this page bean.
			this.waitlistHandler = (WaitlistHandler) getFacesContext().getApplication().createValueBinding("#{waitlistHandler}").getValue(getFacesContext());
			// Passing a collator for the page locale makes the handler's string comparisons follow
			// that locale.
			this.waitlistHandler.setColl(Collator.getInstance(getLocale()));

		}
		return this.waitlistHandler;
	}

	/**
	 * Returns the user's waitlisted courses.
	 * 
	 * @return list of CourseBean
	 */
	public List getUserWaitlist()
	{
		// Filled at most once: after any failure the list stays non-null, possibly partly filled,
		// and no retry happens.
		if (this.userWaitlist == null)
		{
			try
			{
				userWaitlist = new ArrayList();
				String courseOid = "";
				String courseTitle = "";
				String courseCode = "";
				String status = "";
				WaitListServiceDelegate waitListServiceDelegate = (WaitListServiceDelegate) WaitListServiceDelegateFactory.INSTANCE.create();
				WaitListedCourses[] data = null;
				// Users with the Enroll_Approvals permission get their own waitlisted courses; all
				// others get the instructor-based lookup, both keyed by the user's title value.
				if (JspService.getInstance().getPermission("Enroll_Approvals", this.getHttpServletRequest(), "false"))
				{// true
					data = waitListServiceDelegate.getCoursesForWaitListedUser(getUser().getMTitle());
				}
				else
				{// false
					data = waitListServiceDelegate.getCoursesForWaitListedUserByInstructor(getUser().getMTitle());
				}

				if (data != null)
				{
					ResultsAndCoursesUtils rutils = new ResultsAndCoursesUtils(this.getLocale());
					for (int i = 0; i < data.length; i++)
					{
						courseOid = data[i].getOfferingOid();
						courseTitle = data[i].getTitle();
						courseCode = data[i].getCode();
						// prevent any possibility that it could be null
						if (courseOid == null)
						{
							courseOid = "-";
						}
						if (courseTitle == null)
						{
							courseTitle = "-";
						}
						if (courseCode == null)
						{
							courseCode = "-";
						}

						// We will need to get the String resource name by converting it over with the following method:
						int courseTypeInt = Integer.parseInt(data[i].getCourseType());

						CourseBean courseBean = new CourseBean(courseOid, courseTitle, courseCode, rutils.convertCourseTypeIntoResourceName(courseTypeInt));
						// Set the course type into the bean for usage when looking for the
						// appropriate courseType (also for getting resource name)
						courseBean.setCourseTypeInt(courseTypeInt);
						userWaitlist.add(courseBean);

					}

				}
			}
			catch (LmsSecurityException e)
			{
				// Service failures are only printed, so the page renders with an empty or partial
				// list instead of an error.
				e.printStackTrace();
			}
			catch (LmsServiceException e)
			{
				e.printStackTrace();
			}
			catch (Throwable e)
			{
				e.printStackTrace();
			}
		}

		return userWaitlist;

	}

	/**
	 * @param userWaitlist
	 *            The userWaitlist to set.
	 */
	public void setUserWaitlist(List userWaitlist)
	{
		this.userWaitlist = userWaitlist;
	}

	/**
	 * Returns the UserBean object managed by the JSF framework
	 * 
	 * @return UserBean
	 */
	protected UserBean getUser()
	{
		if (this.user == null)
		{
			// Resolved through the EL expression and then cached; getUsername depends on this
			// having run first.
			this.user = (UserBean) getFacesContext().getApplication().createValueBinding("#{user}").getValue(getFacesContext());
		}
		return this.user;
	}

	/**
	 * @param totalWaitlist
	 *            The totalWaitlist to set.
	 */
	public void setTotalWaitlist(String totalWaitlist)
	{
		this.totalWaitlist = totalWaitlist;
	}

	/**
	 * @return Returns the totalWaitlist.
	 */
	public String getTotalWaitlist()
	{
		if (this.totalWaitlist == null)
		{
			// For example, three waitlisted courses give "3"; the count is taken once and is not
			// updated after removals.
			this.setTotalWaitlist((new StringBuffer("")).append(this.getUserWaitlist().size()).toString());
		}
		return this.totalWaitlist;
	}

	/**
	 * @return Returns the username.
	 */
	public String getUsername()
	{

		// Reads the field directly, so the name stays null until getUser has filled the user
		// field; after that it is "first last" joined by one space.
		if (this.username == null && this.user != null)
		{
			this.username = (new StringBuffer()).append(this.getUser().getMFirstName()).append(" ").append(this.getUser().getMLastName()).toString();
		}
		return this.username;

	}

	/**
	 * @return Returns the removedList.
	 */
	public List getRemovedList()
	{
		return removedList;
	}
	public void setRemovedList(List removedList)
	{
		this.removedList = removedList;
	}
	public boolean isScrollPreviousDisabled()
	{
		return getWaitlistHandler().isScrollPreviousDisabled();
	}

	public boolean isScrollNextDisabled()
	{
		return getWaitlistHandler().isScrollNextDisabled();
	}

	public boolean isScrollLastDisabled()
	{
		return getWaitlistHandler().isScrollLastDisabled();
	}

	public boolean isScrollFirstDisabled()
	{
		return getWaitlistHandler().isScrollFirstDisabled();
	}

	/**
	 * Each scroll action first marks the waitlist view for redisplay, then returns the navigation
	 * outcome from the matching handler method.
	 */
	public String scrollFirst()
	{
		this.refreshView(WAITLIST);
		return getWaitlistHandler().scrollFirst();
	}

	public String scrollLast()
	{
		this.refreshView(WAITLIST);
		return getWaitlistHandler().scrollLast();
	}

	public String scrollNext()
	{
		this.refreshView(WAITLIST);
		return getWaitlistHandler().scrollNext();
	}

	public String scrollPrevious()
	{
		this.refreshView(WAITLIST);
		return getWaitlistHandler().scrollPrevious();
	}
	/**
	 * Show Number of Rows to be displayed on the page.
	 * 
	 * @return String - an empty string.
	 */

	public String showNoOfCourseRows()
	{
		// The numRows request parameter must hold an integer; a missing or non-numeric value
		// throws, since nothing here catches it.
		int noOfRows = (new Integer((String) requestParam.get(NUM_ROWS))).intValue();
		WaitlistHandler waitlistHandlerNoOfCourseRows = getWaitlistHandler();

		// -1 means show every row: with 12 rows the page size becomes 12, starting at row 0.
		if (noOfRows == -1)
		{
			waitlistHandlerNoOfCourseRows.setNoOfRows(waitlistHandlerNoOfCourseRows.getModel().getRowCount());
			waitlistHandlerNoOfCourseRows.setFirstRowIndex(0);
		}
		else
		{
			waitlistHandlerNoOfCourseRows.setNoOfRows(noOfRows);
			// Any other size keeps the current position by starting the page at the model's
			// present row index.
			waitlistHandlerNoOfCourseRows.setFirstRowIndex(waitlistHandlerNoOfCourseRows.getModel().getRowIndex());
		}

		this.refreshView(WAITLIST);

		return "";
	}

	/**
	 * Enroll users.
	 * 
	 * @return String - an empty string.
	 */
	public String enrollAction()
	{
		List userWaitlistEnrollActionList = getWaitlistHandler().getWaitlist();
		ArrayList userWaitlistEnrolledUserList = new ArrayList();

		// The hidden field holds one or more offering ids separated by single spaces, for example
		// "A1 B2", which splits into two ids.
		String tempEnrollCourseId = ((String) getWaitlistCourse().getValue()).trim();
		String[] capEnrollCoursesStringArray = tempEnrollCourseId.split(" ");

		for (int i = 0; i < capEnrollCoursesStringArray.length; ++i)
		{
			Iterator iter = userWaitlistEnrollActionList.iterator();
			while (iter.hasNext())
			{
				CourseBean courseBean = (CourseBean) iter.next();
				// Matching ignores case, and each matched bean leaves the handler's list before
				// the enrollment service is called, whatever the service then returns.
				if (courseBean.getMCourseOid().equalsIgnoreCase(capEnrollCoursesStringArray[i]))
				{
					iter.remove();
					userWaitlistEnrolledUserList.add(courseBean);
				}
			}
		}
		// get enrollment service delegate
		EnrollmentServiceDelegate enrollServiceDelegate;
		try
		{
			enrollServiceDelegate = (EnrollmentServiceDelegate) EnrollmentServiceDelegateFactory.INSTANCE.create();
			// All split ids are sent in one call for the current user's title; the meaning of the
			// boolean flag is set by the delegate.
			EnrollmentResult[] requestRetData = enrollServiceDelegate.enrollUsers(capEnrollCoursesStringArray, getUser().getMTitle(), true);

			if (requestRetData != null)
			{
				PopulateResultBean populateResultBeanInstance = new PopulateResultBean();
				// Pairs the matched course beans with the per-course enrollment results to build
				// the beans the confirmation page lists.
				List enrollUserList = populateResultBeanInstance.generateCourseResultBeans(userWaitlistEnrolledUserList, requestRetData, getLocale());

				// put all results into confirmation list
				ArrayList enrolledConfirmUserBeanList = new ArrayList();
				ArrayList unenrolledConfirmUserBeanList = new ArrayList();
				// put it into all confirmation list
				for (int i = 0; i < enrollUserList.size(); ++i)
				{
					enrolledConfirmUserBeanList.add((ResultCourseBean) enrollUserList.get(i));
					enrolledConfirmUserBeanList.trimToSize();
				}

				if (unenrolledConfirmUserBeanList != null && unenrolledConfirmUserBeanList.size() != 0)
				{
					getFacesContext().getApplication().createValueBinding("#{unenrollConfirmUserBeanList}").setValue(getFacesContext(), unenrolledConfirmUserBeanList);
				}
				if (enrolledConfirmUserBeanList != null && enrolledConfirmUserBeanList.size() != 0)
				{
					// Published only when there is at least one result, so an empty result leaves
					// any earlier binding untouched.
					getFacesContext().getApplication().createValueBinding("#{enrollConfirmUserBeanList}").setValue(getFacesContext(), enrolledConfirmUserBeanList);
				}
			}
		}
		catch (LmsSecurityException e)
		{
			e.printStackTrace();
		}
		catch (LmsServiceException e)
		{
			e.printStackTrace();
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}

		// sets the key used by this page's subview to compose the correct headings
		// on the user confirmation page
		ExternalContext externalContext = getFacesContext().getExternalContext();
		ActionRequest actionRequest = (ActionRequest) externalContext.getRequest();
		PortletSession session = actionRequest.getPortletSession();
		// Stored in the portlet session so the confirmation subview can pick headings for a
		// user-level enrollment.
		session.setAttribute(CONFIRM_ENROLL_FOR, USER);
		refreshView(CONFIRM_ENROLL_USER);
		return "";
	}

	/**
	 * sort column. call WaitlistHandler.sortColumnBy()
	 */
	public String sortColumnBy()
	{
		WaitlistHandler wlh = getWaitlistHandler();
		// The sortBy request parameter must be an integer column code; a bad value throws out of
		// this action.
		int sortedBy = (new Integer((String) requestParam.get(SORT_BY))).intValue();
		wlh.sortColumnBy(sortedBy);
		refreshView(WAITLIST);
		return "";
	}

	/*
	 * Removes the selected courses from the waitlist and sets the removed courses for the confirmation page.
	 */
	public String removeAction()
	{
		// Must run before the model is rebuilt, since it is what takes the selected beans out of
		// the handler's list and records them as the removed list.
		physicalRemove(getWaitlistCourse());

		getWaitlistHandler().setWaitlist(getUserWaitlist());
		this.model = this.getWaitlistHandler().getModel();

		// The removed beans become the #{courses} binding that the removal confirmation view
		// reads.
		getFacesContext().getApplication().createValueBinding("#{courses}").setValue(getFacesContext(), this.getRemovedList());

		// sets the key used by this page's subview to compose the correct headings
		// on the user confirmation page
		ExternalContext externalContext = getFacesContext().getExternalContext();
		ActionRequest actionRequest = (ActionRequest) externalContext.getRequest();
		PortletSession session = actionRequest.getPortletSession();
		session.setAttribute(CONFIRM_REMOVE_FOR, USER);

		refreshView(REMOVE_WAITLIST_USER);
		return "";
	}

	/*
	 * Shows the details view matching the type of the selected course.
	 */
	public String courseDetailsAction()
	{
		// This action reads a different hidden field from the enroll and remove actions, and
		// compares ids exactly, case included.
		String courseId = (String) getWaitlistCourseId().getValue();
		Iterator i = getUserWaitlist().iterator();
		CourseBean currentCourse = null;

		while (i.hasNext())
		{
			currentCourse = (CourseBean) i.next();
			if (currentCourse.getMCourseOid().equals(courseId))
			{
				break;
			}
		}
		// Publishes the chosen bean as #{course} so the details view can show it.
		setCourse(currentCourse);

		// Panel "2" is chosen before the view key, which then picks curriculum, certificate or
		// plain course details by course type.
		requestScope.put(PANEL, PANEL_ID);

		// course type 0 is a curriculum, 1 a certificate
		if (currentCourse.getCourseTypeInt() == 0)
		{
			requestScope.put(VIEW, CURRICULUM_DETAILS);
		}
		else if (currentCourse.getCourseTypeInt() == 1)
		{
			requestScope.put(VIEW, CERTIFICATE_DETAILS);
		}
		else
		{
			requestScope.put(VIEW, COURSE_DETAILS);
		}
		return "";
	}

	/**
	 * 
	 * This method should call the Lms back end to physically remove the waiting user.
	 * 
	 * @param waitlistCourse
	 * @return boolean
	 * 
	 */
	private boolean physicalRemove(HtmlInputHidden waitlistCourse)
	{

		List userWaitlistRemoveActionList = getWaitlistHandler().getWaitlist();
		List userWaitlistRemoveList = new ArrayList();

		// Uses the same space-separated id format and case-insensitive matching as enrollAction.
		String tempRemoveCourseId = ((String) waitlistCourse.getValue()).trim();
		String[] capRemoveCoursesStringArray = tempRemoveCourseId.split(" ");

		for (int i = 0; i < capRemoveCoursesStringArray.length; ++i)
		{
			Iterator iter = userWaitlistRemoveActionList.iterator();
			while (iter.hasNext())
			{
				CourseBean courseBean = (CourseBean) iter.next();
				if (courseBean.getMCourseOid().equalsIgnoreCase(capRemoveCoursesStringArray[i]))
				{
					iter.remove();
					userWaitlistRemoveList.add(courseBean);
				}
			}
		}
		// Every split id goes to the service, including ids that matched no bean in the local
		// list.
		removeFromdb(capRemoveCoursesStringArray);

		this.setRemovedList(userWaitlistRemoveList);

		// Always returns true; back-end errors are handled inside removeFromdb and never reach
		// this caller.
		return true;
	}

	public void removeFromdb(String[] removeID)
	{
		WaitListServiceDelegate removeServiceDelegate;
		try
		{
			removeServiceDelegate = (WaitListServiceDelegate) WaitListServiceDelegateFactory.INSTANCE.create();
			// Removes the given offering ids from the current user's waitlist in one service call;
			// failures are printed and not rethrown.
			removeServiceDelegate.removeCoursesFromWaitList(getUser().getMTitle(), removeID);

		}
		catch (LmsSecurityException e)
		{
			e.printStackTrace();
		}
		catch (LmsServiceException e)
		{
			e.printStackTrace();
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	/*
	 * This method set the view on the portlet panel based on the flags set by preceding actions.
	 */
	private void refreshView(String WAITLIST)
	{
		// Every caller ends up showing panel "2".
		requestScope.put(PANEL, PANEL_ID);

		PortletSession requestPortletSession = ((ActionRequest) getFacesContext().getExternalContext().getRequest()).getPortletSession();
		// The parameter shadows the WAITLIST constant: the session attribute looked up is the one
		// named by the view name passed in, and only when it is absent is that name stored under
		// changeUserEnrollsView.
		if (requestPortletSession.getAttribute(WAITLIST) == null)
		{
			requestPortletSession.setAttribute(VIEW, WAITLIST);
		}
	}

	/*
	 * getter for waitlistCourse.
	 */
	private HtmlInputHidden getWaitlistCourse()
	{
		if (waitlistCourse == null)
		{
			// Looked up once by component id in the view root and then cached for the life of this
			// bean.
			waitlistCourse = (HtmlInputHidden) findComponentInRoot(WAITLIST_COURSE);
		}
		return waitlistCourse;
	}

	protected HtmlMessages getMsgInfo()
	{
		if (msgInfo == null)
		{
			msgInfo = (HtmlMessages) findComponentInRoot("msgInfo");
		}
		return msgInfo;
	}

	private HtmlInputHidden waitlistCourseId;

	/*
	 * getter for waitlistCourseId.
	 */
	private HtmlInputHidden getWaitlistCourseId()
	{
		if (waitlistCourseId == null)
		{
			waitlistCourseId = (HtmlInputHidden) findComponentInRoot("waitlistCourseId");
		}
		return waitlistCourseId;
	}

	/*
	 * Set the 'course' value binding to the current course bean
	 */
	protected void setCourse(CourseBean course)
	{
		// Overwrites any course already bound, since the binding holds a single bean.
		getFacesContext().getApplication().createValueBinding("#{course}").setValue(getFacesContext(), course);
	}
}
