package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.learning.ResultsAndCourses.utils.LoggingConstants;
import com.ibm.learning.ResultsAndCourses.utils.ResultsAndCoursesUtils;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.portal.util.JspService;
import com.ibm.learning.test.model.ConfirmUserBean;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.CourseHandler;
import com.ibm.learning.test.model.FilterCourse;
import com.ibm.learning.test.model.FilterCriteria;
import com.ibm.learning.test.model.SearchBean;
import com.ibm.learning.test.model.UserBean;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledCertificate;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledCourse;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledCurriculum;
import com.ibm.workplace.learning.lms.data.enrollment.UnEnrollmentError;
import com.ibm.workplace.learning.lms.data.enrollment.UnEnrollmentResult;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegateFactory;
import com.ibm.workplace.learning.lms.workspace.WaitListServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.WaitListServiceDelegateFactory;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.application.FacesMessage;
import javax.faces.component.html.HtmlInputHidden;
import javax.faces.component.html.HtmlMessages;
import javax.faces.component.html.HtmlSelectBooleanCheckbox;
import javax.faces.context.FacesContext;
import javax.faces.model.DataModel;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;

/**
 * This class services the user's Enrollment Summary page. It controls
 * all of the actions for the following features:
 * 		1) Unenrolling the user from one or from all courses
 * 		2) Moving user to a waitlist for one or all courses
 * 		3) Sorting/paging through list of all enrollments
 * 		4) Showing or hiding the search by CCC panel
 * 		5) Show a panel for course, cert and curr details
 * 		6) Filters enrollments based on category or name of enrollment
 */
public class UserEnrollments extends LearningPageCodeBase {

	private boolean showSearchByCCC = true;

	private CourseBean rowData;
	private SearchBean search;
	private UserBean user;
	private String input, cat;
	private CourseHandler enrCourseHandler;
	private HtmlInputHidden enrollsCourse;
	private boolean showResults = true;

	private static final String PANEL_ID = "2";

	private static final String PANEL = "showPanel";
	private static final String ENROLLS = "userEnrolls";
	private static final String COURSE_DETAILS = "courseDetails";
	private static final String CURRICULUM_DETAILS = "currDetails";
	private static final String CERTIFICATE_DETAILS = "certDetails";

	/* Confirmation page views */
	private static final String UNENROLL_CONF = "unenrollConf";
	private static final String TOWAITLIST_CONF = "toWaitlistConf";
	private static final String VIEW = "changeUserEnrollsView";
	private static final String HIDDEN_COURSES = "enrollsCourse";
	private static final String UNENROLL_LIST = "unenrollList";
	private static final String CONFIRM_UNENROLL_FOR = "confirmUnEnrollFor";
	private static final String TAB_VIEW = "tabView";
	private static final String TABLE_ID = "table_courseEnrolls";
	private static final String NUM_ROWS = "numRows";
	private static final String SORT_BY = "sortBy";
	private static final String CONFIRM_APPROVE_FOR = "confirmApproveFor";

	/* Error messages */
	public static final String TYPE_APPROVAL_REQUIRED = "TYPE_APPROVAL_REQUIRED";
	public static final String RESOURCE_BUNDLE = "nls.ResultsAndCoursePortletResource";
	public static final String UNENROLL_ERROR = "problemWithUnEnrollment";

    private int inputSize = 50;

	private static final String USER = "user";
	private FilterCriteria filterCriteria;
	private List enrollments;
	private boolean noFilterResults;
	private HtmlInputHidden enrollsCourseId;
	protected HtmlMessages msgInfo;
	private HtmlSelectBooleanCheckbox selectCheckbox;
	private static final Logger LOGGER = Logger.getLogger(
			UserEnrollments.class.getName(), LoggingConstants.LOGGING_RESOURCE);


	public boolean isShowSearchByCCC() {
		return showSearchByCCC;
	}

	public void setSearch(SearchBean search) {
		this.search = search;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	public String getCat() {
		return cat;
	}

	public void setCat(String cat) {
		this.cat = cat;
	}

	public String getInput() {
		return input;
	}

	public void setInput(String input) {
		this.input = input;
	}

	public boolean isShowResults() {
		return this.showResults;
	}

	public DataModel getModel() {
		search.searchCoursesForUser(user);
		getEnrCourseHandler().setCourses(search.getCourseList());
		return getEnrCourseHandler().getModel();
	}

	public DataModel getSortedModel() {
		// An active text filter sets the handler's rows itself; otherwise the cached, unfiltered
		// enrollments are restored.
		if (!filterUserEnrollments()) {
			getEnrCourseHandler().setCourses(this.getEnrollments());
		}
		return getEnrCourseHandler().getSortedModel();
	}

	public int getNoOfRows() {
		return getEnrCourseHandler().getNoOfRows();
	}

	public int getFirstRowIndex() {
		return getEnrCourseHandler().getFirstRowIndex();
	}

	protected CourseHandler getEnrCourseHandler() {
		// The handler is taken once from the #{enrCourseHandler} binding and gets a collator for
		// the current locale, so sorting follows locale rules.
		if (this.enrCourseHandler == null) {
			this.enrCourseHandler = (CourseHandler) getFacesContext()
					.getApplication().createValueBinding("#{enrCourseHandler}")
					.getValue(getFacesContext());
			this.enrCourseHandler.setColl(Collator
					.getInstance(getLocale()));
		}
		return this.enrCourseHandler;
	}

	public CourseBean getRowData() {
		return rowData;
	}

	public void setRowData(CourseBean rowData) {
		this.rowData = rowData;
	}

    /**
	 * Display the Search by CCC panel in the UI.
	 * @return String used by framework. Just return an empty String.
	 */
	public String searchByCCC() {
		// This only turns the panel on; unlike the other toggles it does not refresh the view.
		if (!showSearchByCCC) {
			showSearchByCCC = !showSearchByCCC;
		}
		return "";
	}

	/**
	 * Hide the Search by CCC panel.
	 * @return String used by framework. Just return an empty String.
	 */
	public String hideSearchByCCC() {
		if (showSearchByCCC) {
			showSearchByCCC = !showSearchByCCC;
		}
		refreshView(ENROLLS);
		return "";
	}

	/**
	 * This call occurs when the user requests that the table be filtered
	 * based on the search criteria.
	 * @return String used by the framework. Just return an empty String.
	 */
	public String showCourses() {
		this.filterUserEnrollments();
		refreshView(ENROLLS);
		return "";
	}

	/**
	 * Filter the list of enrollments based on the category and name of
	 * the enrollment.
	 * @return True if the filter was applied, false if the filter input is empty.
	 */
	private boolean filterUserEnrollments(){
		String filter=getFilterCriteria().getInput();
		String cat=getFilterCriteria().getCategory();

		// An empty or null filter text means no filtering, whatever the category. The filter
		// always runs over a fresh service query, not the cached list.
		if(filter != null && filter.length()!=0){
			FilterCourse fc=new FilterCourse();
			ArrayList tf=fc.filter((ArrayList) getAllEnrollments(),filter,cat);
			getEnrCourseHandler().setCourses(tf);
			// noFilterResults is set only here and never set back to false within this class.
			if(tf.size()==0){
				this.noFilterResults=true;
			}
			return true;
		}
		return false;
	}

	public boolean isNoFilterResults(){
		return noFilterResults;
	}

	/**
	 * Lazily get the user's enrollments.
	 * @return List of user's enrollments.
	 */
	public List getEnrollments(){
		if (this.enrollments == null) {
			enrollments=this.getAllEnrollments();
		}
		return enrollments;
	}

	/**
	 * Get a list of the user's enrollments by querying for
	 * course, curriculum, and certification entitlements.
	 * For each entitlement, make a Course bean with the appropriate
	 * information.
	 * @return List of enrollments.
	 */
	public List getAllEnrollments(){
		List all=new ArrayList();

		EnrolledCourse[] enr_courses = null;
		EnrolledCurriculum[] enr_curr = null;
		EnrolledCertificate[] enr_cert=null;

		String title, number, ts, oid = "";
		int courseType = -1;
		Date completed = null;
		Date dateEnrolled = null;
		String enrollID = "";

        ResultsAndCoursesUtils utils = new ResultsAndCoursesUtils(getLocale());

		EnrollmentServiceDelegate esDelegate =
			(EnrollmentServiceDelegate)EnrollmentServiceDelegateFactory.INSTANCE.create();
		try {
			boolean hasPermission = JspService.getInstance()
					.getPermission("Enroll_User,Enroll_Approvals", getHttpServletRequest(), "true");

            // Users with Enroll_User or Enroll_Approvals permission get the full enrollment query,
            // and only they also get certificates and curricula; others get only the courses found
            // by the instructor query.
            if (hasPermission) {
            	enr_courses = esDelegate.getEnrolledCoursesForUser(getLocale().toString(), user.getMTitle(), true);
            } else {
                enr_courses = esDelegate.getEnrolledCoursesForUserByInstructor(user.getMTitle(), getLocale().
                                                                    toString(), true);

            }
			if (enr_courses != null ) {

				for (int x=0;x<enr_courses.length;x++) {
					if (enr_courses[x] != null) {

                        oid = enr_courses[x].getOfferingOid();

                        // Fall back to the catalog entry OID when there is no offering.
                        if (null == oid) {
                            oid = enr_courses[x].getCatalogEntryOid();
                        }

                        title = enr_courses[x].getTitle();
                        number = enr_courses[x].getCode();
                        completed=enr_courses[x].getCompletionDate();
                        dateEnrolled=enr_courses[x].getEnrollmentDate();
                        enrollID=enr_courses[x].getEnrollmentOid();

                        if (null == oid) {
                            oid = "-";
                        }

                        if (null == title) {
                            title = "-";
                        }

                        if (null == number) {
                            number = "-";
                        }

                        // The service gives the course type as a string; a non-numeric value
                        // throws NumberFormatException, which none of the catch clauses below
                        // handle.
                        courseType = Integer.parseInt(enr_courses[x].getCourseType());
                        ts = utils.convertCourseTypeIntoResourceName(courseType);

                        // Create the bean.
                        CourseBean cb = new CourseBean(oid, title, number, ts, "");
                        cb.setCourseTypeInt(courseType);
                        cb.setEnrollmentDate(dateEnrolled);
                        cb.setCompletionDate(completed);
                        cb.setEnrollmentOid(enrollID);

                        cb.setCourseTypeInt(courseType);

                        all.add(cb);
					}
				}
			}

			if(hasPermission){
				enr_cert = esDelegate.getEnrolledCertificatesForUser(getLocale().toString(),user.getMTitle());
				if(enr_cert!=null){
					for(int x=0;x<enr_cert.length;x++){
						if(enr_cert[x]!= null){
							oid=enr_cert[x].getCatalogEntryOid();
                            title=enr_cert[x].getTitle();
                            number=enr_cert[x].getCode();
                            completed=enr_cert[x].getCompletionDate();
                            dateEnrolled=enr_cert[x].getEnrollmentDate();
                            enrollID =enr_cert[x].getEnrollmentOid();

                            if (null == oid) {
                                oid = "-";
                            }

                            if (null == title) {
                                title = "-";
                            }

                            if (null == number) {
                                number = "-";
                            }

                            // Course type 1 is a certificate.
                            ts = utils.convertCourseTypeIntoResourceName(1);

                            CourseBean cb = new CourseBean(oid, title, number, ts, "");
                            cb.setCourseTypeInt(1);
                            cb.setEnrollmentDate(dateEnrolled);
                            cb.setCompletionDate(completed);
                            cb.setEnrollmentOid(enrollID);

                            all.add(cb);

						}
					}
				}

				enr_curr = esDelegate.getEnrolledCurriculumsForUser(getLocale().toString(), user.getMTitle());
				if(enr_curr!=null){
					for(int x=0;x<enr_curr.length;x++){
						if(enr_curr[x]!=null){

							oid=enr_curr[x].getCatalogEntryOid();
                            title=enr_curr[x].getTitle();
                            number=enr_curr[x].getCode();
                            completed=enr_curr[x].getCompletionDate();
                            dateEnrolled=enr_curr[x].getEnrollmentDate();
                            enrollID =enr_curr[x].getEnrollmentOid();

                            if (null == oid) {
                                oid = "-";
                            }

                            if (null == title) {
                                title = "-";
                            }

                            if (null == number) {
                                number = "-";
                            }

                            // Course type 0 is a curriculum.
                            ts = utils.convertCourseTypeIntoResourceName(0);

							CourseBean cb=new CourseBean(oid, title, number,ts, "");
							cb.setCourseTypeInt(0);
                            cb.setEnrollmentDate(dateEnrolled);
                            cb.setCompletionDate(completed);
                            cb.setEnrollmentOid(enrollID);

							all.add(cb);
						}
					}
				}
			}
        } catch (LmsSecurityException se) {
        		se.printStackTrace();
		} catch (LmsServiceException ex) {
                ex.printStackTrace();
		}
		return all;
	}

	/**
	 * Clear the filter criteria of the enrollments table.
	 * @return Just an empty string.
	 */
	public String clearFilterAction() {
		// The input is cleared on the cached criteria, then the bound bean is set to null; the
		// cached field is not cleared, so it still holds the old object.
		getFilterCriteria().setInput(null);
		setFilterCriteria(null);
		refreshView(ENROLLS);
		return "";
	}

	/**
	 * In the enrollments table, this call occurs when the user
	 * selects the number of rows to display, changing it from
	 * the current value.
	 * @return String used by framework. Just return an empty String.
	 */
	public String showNoOfCourseRows() {
		// A NUM_ROWS value of -1 means show every row, starting at the first; any other value
		// keeps the model's current row index as the first row. A missing or non-numeric parameter
		// throws.
		int no=  new Integer((String)requestParam.get(NUM_ROWS)).intValue();
		CourseHandler cb=getEnrCourseHandler();
		if (no == -1){
			cb.setNoOfRows(cb.getModel().getRowCount());
			cb.setFirstRowIndex(0);

		} else {
				cb.setNoOfRows(no);
				cb.setFirstRowIndex(cb.getModel().getRowIndex());
		}

		refreshView(ENROLLS);
		return "";
	}

	/**
	 * In the enrollments table, this call occurs when the user
	 * wishes to sort a newly selected column.
	 * @return String used by framework. Just return an empty String.
	 */
	public String sortColumnBy() {
		// The SORT_BY request parameter must be an integer column index; a missing or non-numeric
		// value throws.
		int sortCol=  new Integer((String)requestParam.get(SORT_BY)).intValue();
		getEnrCourseHandler().sortColumnBy(sortCol);
		refreshView(ENROLLS);
		return "";
	}

	/**
	 * Enable the search by course category criteria panel.
	 * @return String used by the framework. Just return an empty String.
	 */
	public String enableSearchByCCC() {
		if (!showSearchByCCC) {
			showSearchByCCC = !showSearchByCCC;
		}
		refreshView(ENROLLS);
		return "";
	}

	/**
	 * Determine whether the scroll-previous-paging function of the
	 * enrollments table should be disabled.
	 * @return True if disabled.
	 */
	public boolean isScrollPreviousDisabled() {
		return getEnrCourseHandler().isScrollPreviousDisabled();
	}

	/**
	 * Determine whether the scroll-next-paging function of the
	 * enrollments table should be disabled.
	 * @return True if disabled.
	 */
	public boolean isScrollNextDisabled() {
		return getEnrCourseHandler().isScrollNextDisabled();
	}

	/**
	 * Determine whether the scroll-last-paging function of the
	 * enrollments table should be disabled.
	 * @return True if disabled.
	 */
	public boolean isScrollLastDisabled() {
		return getEnrCourseHandler().isScrollLastDisabled();
	}

	/**
	 * Determine whether the scroll-first-paging function of the
	 * enrollments table should be disabled.
	 * @return True if disabled.
	 */
	public boolean isScrollFirstDisabled() {
		return getEnrCourseHandler().isScrollFirstDisabled();
	}

	/**
	 * This is the action that causes the user to scroll to the first
	 * page of the enrollment table.
	 * @return String used by framework.
	 */
	public String scrollFirst() {
		// The view is refreshed before the handler moves the page; the handler's return value
		// becomes the action outcome.
		refreshView(ENROLLS);
		return getEnrCourseHandler().scrollFirst();
	}

	/**
	 * This is the action that causes the user to scroll to the last
	 * page of the enrollment table.
	 * @return String used by framework.
	 */
	public String scrollLast() {
		refreshView(ENROLLS);
		return getEnrCourseHandler().scrollLast();
	}

	/**
	 * This is the action that causes the user to scroll to the next
	 * page of the enrollment table.
	 * @return String used by framework.
	 */
	public String scrollNext() {
		refreshView(ENROLLS);
		return getEnrCourseHandler().scrollNext();
	}

	/**
	 * This is the action that causes the user to scroll to the previous
	 * page of the enrollment table.
	 * @return String used by framework.
	 */
	public String scrollPrevious() {
		refreshView(ENROLLS);
		return getEnrCourseHandler().scrollPrevious();
	}

	/**
	 * Unenroll from all courses in the list.
	 * If an error occurs, add an indication to the UI, and break.
	 * @param course
	 */
	private void unenrollFromAllCourses(List course) {
		Iterator iter = course.iterator();
		// The array is sized to the whole current table, which may be a filtered subset, so only
		// the shown rows are unenrolled. Course OIDs are used here, not offering OIDs.
		String[] ids = new String[course.size()];

		int counter = 0;
		while(iter.hasNext()) {
			CourseBean next = (CourseBean) iter.next();
			ids[counter++] = next.getMCourseOid();
		}

		try {
			EnrollmentServiceDelegate delegate =
				(EnrollmentServiceDelegate)EnrollmentServiceDelegateFactory.INSTANCE.create();
			// The last argument is false, so this is not the physical delete that removeFromDb can
			// request.
			UnEnrollmentResult[] results = delegate.unEnrollUsers(ids, user.getMTitle(), false);

			// Figure out where errors occurred.
			if(results != null) {
				for (int i=0;i<results.length;i++) {
					UnEnrollmentError[] errors = results[i].getErrors();

					if(errors !=null){
						ResourceBundle rb = ResourceBundle.getBundle(RESOURCE_BUNDLE, this.getLocale());
						FacesContext fc = FacesContext.getCurrentInstance();
						// The first error of a result picks the message; a generic failure ends
						// reporting after one message, approval-required keeps reporting for later
						// results.
						if (!errors[0].getErrorType().getValue().equals(TYPE_APPROVAL_REQUIRED)) {

							fc.addMessage(null,new FacesMessage(FacesMessage.SEVERITY_ERROR,rb.getString(UNENROLL_ERROR),rb.getString(UNENROLL_ERROR)));
							break;
						} else {
							fc.addMessage(null,new FacesMessage(FacesMessage.SEVERITY_ERROR,rb.getString(TYPE_APPROVAL_REQUIRED),rb.getString(TYPE_APPROVAL_REQUIRED)));
						}

					}
				}
			}
		} catch(LmsSecurityException e) {
			LOGGER.log(Level.SEVERE,
					LoggingConstants.UNCAUGHT_EXCEPTION, e);
		} catch(LmsServiceException e) {
			LOGGER.log(Level.SEVERE,
					LoggingConstants.UNCAUGHT_EXCEPTION, e);
		} catch (Throwable e) {
			LOGGER.log(Level.SEVERE,
					LoggingConstants.UNCAUGHT_EXCEPTION, e);
		}

		// Clearing the cached list makes the next getEnrollments call query the services again, so
		// the table reflects the unenrollments.
		enrollments=null;
		refreshView(ENROLLS);
	}

	/**
	 * Unenroll from one course by finding the CCC in the input,
	 * and verifying the input.
	 * @param input The CCC of the course.
	 * @param itr List of the user's enrollments.
	 */
	private void unenrollFromOneCourse(String input, List itr) {
		Iterator iter = itr.iterator();
		CourseBean cb = null;
		while (iter.hasNext()) {
			cb = (CourseBean) iter.next();
			// Matching is by course number, ignoring case. When nothing matches, no course is
			// unenrolled.
			if ((cb.getMCourseNumber()).equalsIgnoreCase(input))  {
				getFacesContext().getApplication()
					.createValueBinding("#{course}").
					setValue(getFacesContext(), cb);
						break;
			}
		}

		if (cb == null || !cb.getMCourseNumber().equalsIgnoreCase(input)) {
			refreshView(ENROLLS);
			return;
		}

		ConfirmUserBean confBean = null;

		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.log(Level.FINE,
				LoggingConstants.VERIFY_PARAMS_2,
				new Object [] {cb.getMCourseOid(),
					user.getMTitle(),
					new Boolean(false)});
		}

		try {
			EnrollmentServiceDelegate delegate =
				(EnrollmentServiceDelegate)EnrollmentServiceDelegateFactory.INSTANCE.create();
			UnEnrollmentResult results = delegate.unEnrollUsers(cb.getMCourseOid(),
					new String[] { user.getMTitle() }, false);
			UnEnrollmentError[] errors = results.getErrors();

			if(errors != null){
				// The bundle is loaded here without the page locale, so the default locale is
				// used, unlike the locale-aware lookups in the bulk paths.
				ResourceBundle rb = ResourceBundle.getBundle(RESOURCE_BUNDLE);
				String errType = errors[0].getErrorType().getValue();

				if (errType.equals(TYPE_APPROVAL_REQUIRED)){
					String typeApReq 	= (String)rb.getObject(TYPE_APPROVAL_REQUIRED);
					confBean = new ConfirmUserBean(
							user.getMFullName(), user.getMTitle(), true, typeApReq);
				} else if (errType.equals("TYPE_UNKNOWN")){
					String typeUnknown = (String) rb.getObject("TYPE_UNKNOWN");
					confBean = new ConfirmUserBean(
							user.getMFullName(), user.getMTitle(), true, typeUnknown);
				}

			} else{
				confBean = new ConfirmUserBean(
						user.getMFullName(), user.getMTitle(),"");
			}
		} catch(LmsSecurityException e) {
			LOGGER.log(Level.SEVERE,
					LoggingConstants.UNCAUGHT_EXCEPTION, e);
		} catch(LmsServiceException e) {
			LOGGER.log(Level.SEVERE,
					LoggingConstants.UNCAUGHT_EXCEPTION, e);
		} catch (Throwable e) {
			LOGGER.log(Level.SEVERE,
					LoggingConstants.UNCAUGHT_EXCEPTION, e);
		}


		if (confBean == null) {
			String problem = (String) ResourceBundle.getBundle(RESOURCE_BUNDLE).getObject(UNENROLL_ERROR);
			confBean = new ConfirmUserBean(
					user.getMFullName(), user.getMTitle(), true, problem);
		}

		// The single bean is wrapped in a list because the confirmation page reads the result
		// through a list binding, either the error or the normal one.
		ArrayList confirmBean = new ArrayList();
		confirmBean.add(confBean);

		//Add UnEnrollUserBean to request as a ValueBinding
		if (confBean.isHasError()) {
			//Set the conf. user errorBeanList
			getFacesContext().getApplication().createValueBinding(
				"#{unenrollErrorConfirmUserBeanList}")
					.setValue(getFacesContext(), confirmBean);
		} else {
			getFacesContext().getApplication().createValueBinding(
				"#{unenrollConfirmUserBeanList}")
					.setValue(getFacesContext(), confirmBean);
		}

		//For the confirmation page
		getFacesContext().getApplication().createValueBinding(
			"#{course}").setValue(getFacesContext(), cb);
		// These request attributes drive the unenroll confirmation view and mark that the
		// confirmation is for a user.
		requestScope.put(UNENROLL_LIST, user.getMUserId());
		requestScope.put(TAB_VIEW, VIEW);
		// The filter is reset so the table shows everything when the user returns from the
		// confirmation page.
		this.getFilterCriteria().setCategory(null);
		this.getFilterCriteria().setInput((null));
		requestScope.put(CONFIRM_APPROVE_FOR, USER);
		refreshView(UNENROLL_CONF);
	}

	/**
	 * This action will unenroll either from all or one course, based on the
	 * checkbox being enabled. The hidden text field is populated with the CCC
	 * so that we know which course is being unenrolled from.
	 * @return String used by the framework. Just return an empty string.
	 */
	public String unenrollAction() {

		// Both confirmation lists are cleared first so that results left over from an earlier
		// action are not shown for this one.
		getFacesContext().getApplication().createValueBinding(
			"#{unenrollConfirmUserBeanList}")
				.setValue(getFacesContext(), null);
		getFacesContext().getApplication().createValueBinding(
			"#{unenrollErrorConfirmUserBeanList}")
				.setValue(getFacesContext(), null);

		List course = getEnrCourseHandler().getCourses();
		boolean all = false;
		HtmlSelectBooleanCheckbox checkBox = getSelectCheckbox() ;
		if(checkBox != null) {
			all = checkBox.isSelected();
		}

		// With the checkbox off or absent, the hidden field holding the clicked course number
		// picks a single course.
		if(!all) {
			String id = (String)(getHiddenEnrolls().getValue());
			unenrollFromOneCourse(id, course);
		} else {
			unenrollFromAllCourses(course);
		}

		return "";

	}

	/**
	 * Helper method that will unenroll the user from one course.
	 * On error, a message is added to the UI.
	 * @param c The CourseBean to be removed.
	 * @param physically Boolean value specifying delete state.
	 * @return False if the service reported an error or the call failed, otherwise true.
	 */
	public boolean removeFromDb(CourseBean c, boolean physically) {

		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.log(Level.FINE,
				LoggingConstants.VERIFY_PARAMS_2,
				new Object [] {user.getMTitle(),
					c.getMCourseOid(),
					new Boolean(physically)});
		}

		try {
			EnrollmentServiceDelegate delegate =
				(EnrollmentServiceDelegate)EnrollmentServiceDelegateFactory.INSTANCE.create();
			UnEnrollmentResult results = delegate.unEnrollUsers(c.getMCourseOid(),
					new String[] { user.getMTitle() }, physically);
			UnEnrollmentError[] errors = results.getErrors();

			if(errors != null){

				String errType = errors[0].getErrorType().getValue();

				// Only the approval-required type is translated from the bundle; any other error
				// type value is shown to the user as the raw string.
				if (errType.equals(TYPE_APPROVAL_REQUIRED)){
					ResourceBundle rb = ResourceBundle.getBundle(RESOURCE_BUNDLE);

					String typeApReq = (String)rb.getObject(TYPE_APPROVAL_REQUIRED);
					errType = typeApReq;
				}
				FacesMessage msg = new FacesMessage(errType);
				// The message is attached to the msgInfo component's client id, so it appears in
				// that messages area rather than as a global message.
				facesContext.addMessage
					(getMsgInfo().getClientId(facesContext), msg);
				refreshView(ENROLLS);
				return false;
			}

		} catch(LmsSecurityException e) {
			LOGGER.log(Level.SEVERE,
					LoggingConstants.UNCAUGHT_EXCEPTION, e);
			return false;
		} catch(LmsServiceException e) {
			LOGGER.log(Level.SEVERE,
					LoggingConstants.UNCAUGHT_EXCEPTION, e);
			return false;
		} catch (Throwable e) {
			LOGGER.log(Level.SEVERE,
					LoggingConstants.UNCAUGHT_EXCEPTION, e);
			return false;
		}
		return true;
	}

	/**
	 * When details are requested on a CCC link in the table, this
	 * method reads the clicked-link CCC from a hidden field.
	 * Based on that field, the appropriate content is displayed
	 * in the newly displayed panel.
	 * @return Just an empty string.
	 */
	public String courseDetailsAction() {
		String id = (String) getEnrollsCourseId().getValue();
		List cb = getEnrCourseHandler().getCourses();
		Iterator iter = cb.iterator();
		CourseBean course = null;

		while (iter.hasNext()) {
			course = (CourseBean) iter.next();
			// Matching here is case sensitive, unlike the unenroll and waitlist paths. When
			// nothing matches, course is the last row of the list.
			if (course.getMCourseNumber().equals(id)) {
				break;
			}
		}
		setCourse(course);

		requestScope.put(PANEL, PANEL_ID);
		// Course type 0 is a curriculum, 1 a certificate.
		if (course.getCourseTypeInt() == 0) {
			requestScope.put(VIEW, CURRICULUM_DETAILS);
		}
		else if (course.getCourseTypeInt() == 1) {
			requestScope.put(VIEW, CERTIFICATE_DETAILS);
		}
		else {
			requestScope.put(VIEW, COURSE_DETAILS);
		}
		return "";
	}

	/**
	 * Moves the user from one enrolled course, or from all of them when the
	 * select checkbox is set, to the corresponding waitlists.
	 * @return String used by framework. Just return an empty String.
	 */
	public String moveToWaitlistAction() {
		List courses = getEnrCourseHandler().getCourses();

		boolean move2AllWaitlists = false;
		HtmlSelectBooleanCheckbox checkBox = getSelectCheckbox() ;
		if(checkBox != null) {
			move2AllWaitlists = checkBox.isSelected();
		}


		if(!move2AllWaitlists) {
			String id = (String)(getHiddenEnrolls().getValue());
			moveWaitListOneCourse(id, courses);
		} else {
			moveWaitListAllCourses(courses);
		}

		return "";
	}

	/**
	 * This is a helper method called only by the moveToWaitlistAction()
	 * method for the case when the user is moved to the waitlist
	 * for one course only.
	 * @param id The CCC of the course in question.
	 * @param course List of the user's enrollments.
	 * @return Just an empty string.
	 */
	private String moveWaitListOneCourse(String id, List course) {
		CourseBean courseBean = null;
		Iterator iter = course.iterator();
		while(iter.hasNext()) {
			courseBean = (CourseBean) iter.next();
			if((courseBean.getMCourseNumber()).equalsIgnoreCase(id)) {
					getFacesContext().getApplication()
						.createValueBinding("#{course}")
						.setValue(getFacesContext(), courseBean);
						break;
			}
		}

		// Unenroll first; stop if that failed.
		if (!removeFromDb(courseBean, true)) {
			return "";
		}

		try {
			WaitListServiceDelegate delegate =
				(WaitListServiceDelegate)WaitListServiceDelegateFactory.INSTANCE.create();
			delegate.addUserToWaitLists(user.getMTitle (), new String[] {courseBean.getMCourseOid()});
		} catch (LmsSecurityException e) {
			e.printStackTrace();
		} catch (LmsServiceException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// Initialize the new bean and add it into the array list
		ArrayList waitlistBean = new ArrayList();
		ConfirmUserBean confBean = new ConfirmUserBean (user.getMFullName(),
				user.getMTitle(), courseBean.getMCourseLocation());

		waitlistBean.add(confBean);

		// Expose the list through a value binding.
		getFacesContext().getApplication()
			.createValueBinding("#{addedUsersToWaitlist}")
				.setValue(getFacesContext(), waitlistBean);

		// Set the course.
		getFacesContext().getApplication()
			.createValueBinding("#{course}")
				.setValue(getFacesContext(), courseBean);

		// For the confirmation page, a series of fields are reset.
		this.getFilterCriteria().setCategory(null);
		this.getFilterCriteria().setInput((null));
		requestScope.put(CONFIRM_APPROVE_FOR, USER);
		refreshView(TOWAITLIST_CONF);
		return "";
	}

	/**
	 * Unenrolls from all courses and moves user to waitlist for
	 * all of those courses.
	 * @param course The list of enrolled courses.
	 */
	private void moveWaitListAllCourses(List course) {
		String [] courseOids = getCourseOfferingIdsFromBeans(course);

		if(courseOids != null && unEnrollFromAllCourses(courseOids, user.getMTitle())) {
			WaitListServiceDelegate delegate =
				(WaitListServiceDelegate)WaitListServiceDelegateFactory.INSTANCE.create();
			try {
				delegate.addUserToWaitLists(user.getMTitle(), courseOids);
			} catch(LmsSecurityException e) {
				LOGGER.log(Level.SEVERE,
						LoggingConstants.UNCAUGHT_EXCEPTION, e);
			} catch(LmsServiceException e) {
				LOGGER.log(Level.SEVERE,
						LoggingConstants.UNCAUGHT_EXCEPTION, e);
			} catch (Throwable e) {
				LOGGER.log(Level.SEVERE,
						LoggingConstants.UNCAUGHT_EXCEPTION, e);
			}
		}
		enrollments=null;
		refreshView(ENROLLS);
	}

	/**
	 * Unenroll the user from all courses with the specified offering IDs,
	 * displaying errors if any.
	 * @param courseOfferingIds Array of course offering IDs.
	 * @param userTitle The user whose enrollments are being deleted.
	 * @return True if the service reported no errors.
	 */
	private boolean unEnrollFromAllCourses(String [] courseOfferingIds, String userTitle) {
		boolean success = false;
		EnrollmentServiceDelegate delegate =
			(EnrollmentServiceDelegate)EnrollmentServiceDelegateFactory.INSTANCE.create();
		try {
			UnEnrollmentResult[] results	= delegate.unEnrollUsers(courseOfferingIds, userTitle, false);
			// Success is reported when the service returns a null result array or when no
			// entry of the array carries errors.
			if(results == null) {
				success = true;
			} else {
				success = true;
				// Figure out where errors occurred.
				for (int i=0;i<results.length;i++) {
					UnEnrollmentError[] errors = results[i].getErrors();

					if(errors != null) {
						success = false;
						ResourceBundle rb = ResourceBundle.getBundle(RESOURCE_BUNDLE, this.getLocale());
						FacesContext fc = FacesContext.getCurrentInstance();
						// The first error of each result decides the message. A generic unenroll
						// error stops the scan, while approval-required errors are reported and
						// the scan continues, so one message can appear per approval-bound course.
						if (!errors[0].getErrorType().getValue().equals(TYPE_APPROVAL_REQUIRED)) {
							fc.addMessage(
								null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
									rb.getString(UNENROLL_ERROR),
										rb.getString(UNENROLL_ERROR)));
							break;
						} else {
							fc.addMessage(null,
								new FacesMessage(FacesMessage.SEVERITY_ERROR,
									rb.getString(TYPE_APPROVAL_REQUIRED), rb.getString(TYPE_APPROVAL_REQUIRED)));
						}
					}
				}
			}
		} catch(LmsSecurityException e) {
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
		} catch(LmsServiceException e) {
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
		} catch (Throwable e) {
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
		}
		return success;
	}

	/**
	 * Scan the list of enrollments for course offering IDs (OIDs).
	 * If a CourseBean has no offering OID, its course OID is used instead.
	 * Only entries of course type 3 are collected.
	 * @param course List of enrollments.
	 * @return An array of course oids (note this may be less than the amount of courses),
	 * or null if none were found.
	 */
	// Note this is only used for moving all courses to waitlists.
	private String[] getCourseOfferingIdsFromBeans(List course) {
		Iterator iter = course.iterator();
		String[] courseOfferingIds = new String[course.size()];
		int counter = 0;
		String courseId;

		while(iter.hasNext()) {
			CourseBean next = (CourseBean) iter.next();
			courseId = next.getMOfferingOid();

			/* Fall back to the course OID if there is no offering OID. */
			if (courseId == null) {
				courseId = next.getMCourseOid();
			}

			// Plausible length for a courseId is greater than 1.
			if(courseId != null && courseId.length() > 1) {
				if(next.getCourseTypeInt() == 3) {
					courseOfferingIds[counter++] = courseId;
				}
			}
		}

		// Zero matches returns null rather than an empty array, so moveWaitListAllCourses skips
		// both the unenroll and the waitlist calls. Example: 5 beans with 3 of type 3 give a
		// 5-slot array compacted to 3.
		if (counter == 0) {
			return null;
		} else if (counter != courseOfferingIds.length) {
			String [] noEmptyCourses = new String[counter];
			int index = 0;
			for(int i = 0; i < courseOfferingIds.length; i++) {
				if(courseOfferingIds[i] != null) {
					noEmptyCourses[index++] = courseOfferingIds[i];
				}
			}
			courseOfferingIds = noEmptyCourses;
		}

		return courseOfferingIds;
	}

	/**
	 * This method will set the panel to the identified panel and refresh the
	 * view with the identified ID.
	 * @param viewId The ID of the view to set.
	 */
	private void refreshView(String viewId) {
		// Every refresh also selects this portlet's panel in request scope.
		requestScope.put(PANEL, PANEL_ID);
		PortletSession session = ((ActionRequest) getFacesContext()
				.getExternalContext().getRequest())
				.getPortletSession();

		// VIEW is written only when the session has no attribute under viewId itself; the test is
		// on viewId, not on VIEW.
		if (session.getAttribute(viewId) == null) {
			session.setAttribute(VIEW, viewId);
		}
	}

	/**
	 * Remove row for the user's enrollments.
	 * @param course Row to remove.
	 */
	private void physicalRemove(CourseBean course) {

		List courses = getEnrCourseHandler().getCourses();
		//Removes from the array
		if (courses.contains(course)){
			courses.remove(course);
		}

		//Removes from the model object
		getEnrCourseHandler().setCourses(courses);
	}

	/**
	 * Lazily get the hidden field that holds the CCC of the course
	 * whose link was last clicked on.
	 * @return The HtmlInputHidden object with the selected course's info.
	 */
	private HtmlInputHidden getHiddenEnrolls() {
		if (enrollsCourse == null) {
			enrollsCourse = (HtmlInputHidden) findComponentInRoot(HIDDEN_COURSES);
		}
		return enrollsCourse;
	}

	public int getInputSize(){
		return inputSize;
	}

	private FilterCriteria getFilterCriteria(){
		if (filterCriteria==null){
			filterCriteria=(FilterCriteria)getFacesContext()
			.getApplication()
			.createValueBinding("#{pc_FilterCriteria4}")
			.getValue(getFacesContext());
		}
		return filterCriteria;
	}

	private void setFilterCriteria(FilterCriteria enrFilterCriteria){
		getFacesContext().getApplication()
		.createValueBinding("#{pc_FilterCriteria4}")
		.setValue(getFacesContext(), enrFilterCriteria);
	}

	private HtmlInputHidden getEnrollsCourseId() {
		if (enrollsCourseId == null) {
			enrollsCourseId =
				(HtmlInputHidden)findComponentInRoot("enrollsCourseId");
		}
		return enrollsCourseId;
	}

	protected void setCourse(CourseBean cb) {
		getFacesContext().getApplication()
			.createValueBinding("#{course}")
			.setValue(getFacesContext(), cb);
	}

	protected HtmlMessages getMsgInfo() {
		if (msgInfo == null) {
			msgInfo = (HtmlMessages)findComponentInRoot("msgInfo");
		}
		return msgInfo;
	}

	public HtmlSelectBooleanCheckbox getSelectCheckbox() {
		if (selectCheckbox == null) {
			selectCheckbox =
				(HtmlSelectBooleanCheckbox)findComponentInRoot("selectCheckbox");
		}
		return selectCheckbox;
	}

	public void setSelectCheckbox(HtmlSelectBooleanCheckbox selectCheckbox) {
		this.selectCheckbox = selectCheckbox;
	}
}
