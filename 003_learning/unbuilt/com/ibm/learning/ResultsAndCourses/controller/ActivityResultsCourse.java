package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.ResultsAndCourses.utils.LoggingConstants;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.test.model.ActivityBean;
import com.ibm.learning.test.model.ActivityHandler;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.FilterCriteria;
import com.ibm.learning.test.model.ModifyActivitiesBean;
import com.ibm.learning.test.model.SearchBean;
import com.ibm.learning.test.model.UserBean;
import com.ibm.workplace.learning.lms.data.progress.ActivityInfo;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegateFactory;

import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.component.html.HtmlDataTable;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.DataModel;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;

/**
 * Class used as a back bean for the activity results for a course page. This
 * page gives an admin the results for all users in a particular course.
 */

public class ActivityResultsCourse extends LearningPageCodeBase {

    private ActivityBean rowData;

    private SearchBean search;

    private UserBean user;

    private CourseBean course;

    private String input;

    private String cat;

    private String courseName;

    private ActivityHandler activityHandler;

    private ArrayList bulkResultsList;

    private String usersList;

    private String singleUser;

    private boolean showResults = false;

    private static final String PANEL_ID = "1";

    private static final String PANEL = "showPanel";

    private static final String ACTIVITY_RESULTS_COURSE = "activityResultsCourse";

    private static final String MODIFY_ACTIVITIES_GROUP = "modifyActivitiesGroup";

    private static final String EDIT_SELECTED_ACTIVITY = "editSelectedActivity";

    private static final String CANCEL = "cancel";

    private static final String ONE_USER = "oneUser";

    private static final String USER_VIEW = "changeUserResultsView";

    private static final String COURSE_VIEW = "changeCourseResultsView";

    private static final String COURSE_RESULTS = "courseResults";

    private static final String USER_RESULTS = "userResults";

    private static final String TABLE_ID = "tblActivityResultsCourse";

    private static final String NUM_ROWS = "numRows";

    private static final String SORT_BY = "sortBy";

    private static final String APPROVALS = "userApprovals";

    private static final String WAITLIST = "userWaitlist";

    private static final String MANAGE_INVITES = "userManageInvites";

    private static final String EDIT_TYPE = "Multiple";

    private static final String ALL_USERS = "allUsers";

    private int inputSize = 50;

    private int numFilterFound;

    private ArrayList trail;

    private ResourceBundle resource;

    private FilterCriteria filterCriteria;

    private HtmlDataTable tblActivityResultsCourse;

    private boolean noFilterResults;

    private PortletSession psession;

    private int index = 0;

    private static final Logger LOGGER = Logger.getLogger(
            ActivityResultsCourse.class.getName(),
            LoggingConstants.LOGGING_RESOURCE);

    /**
     * ActivityResultsCourse constructor method
     */
    public ActivityResultsCourse() {

        Object req = this.getFacesContext().getExternalContext().getRequest();

        // Only render and action requests supply the session; for any other request type psession
        // stays null until setPsession is called.
        if (req instanceof RenderRequest) {
            psession = ((RenderRequest) req).getPortletSession();
        } else if (req instanceof ActionRequest) {
            psession = ((ActionRequest) req).getPortletSession();
        }

    }

    /**
     * Set the backing bean instance of the selected user.
     * 
     * @param user The selected user.
     */
    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Checks to see if the course/curriculum/certification activity results
     * list is to be shown
     * 
     * @return True of false, whether or not to show the activity results table
     */
    public boolean isShowResults() {
        return showResults;
    }

    /**
     * Method called from the UI to get the sorted model of the bean instance.
     * Passes the list of course activities to the activity handler so it can
     * be sorted when called from the UI.
     */
    public DataModel getSortedModel() {
        // The activity list is rebuilt from the progress service on every call, so each render
        // re-queries the service before the handler sorts it.
        this.getActivityHandler().setActivityList(
                getCourseActivitiesForUsers());
        return this.getActivityHandler().getSortedModel();
    }

    /**
     * Method called from the UI to get the number of rows to show in the
     * visible table.
     * 
     * @return The number of rows to show
     */
    public int getNoOfRows() {
        return this.getActivityHandler().getNoOfRows();
    }

    /**
     * Method called from the UI to get the row index of the first visible row
     * in the table.
     * 
     * @return The row index of the table
     */
    public int getFirstRowIndex() {
        return this.getActivityHandler().getFirstRowIndex();
    }

    /**
     * Instantiates instance of the backing bean for activity handler
     * 
     * @return The ActivityHandler bean instance.
     */
    private ActivityHandler getActivityHandler() {
        // The handler is looked up once per bean and given a locale collator, so sorting follows
        // the user's language rules.
        if (this.activityHandler == null) {
            activityHandler = (ActivityHandler) getFacesContext()
                    .getApplication().createValueBinding(
                            "#{activityHandler}").getValue(getFacesContext());
            activityHandler.setColl(Collator.getInstance(getLocale()));
        }

        return activityHandler;
    }

    /**
     * Get the current activity bean instance that represents the selected row
     * in the table.
     * 
     * @return The backing bean instance
     */
    public ActivityBean getRowData() {
        return rowData;
    }

    /**
     * Set the row data for the table that holds activities.
     * 
     * @param rowData The contents of the current row
     */
    public void setRowData(ActivityBean rowData) {
        this.rowData = rowData;
    }

    /**
     * Show the appropriate number of activities per page.
     * 
     * @return an empty string
     */
    public String showNoOfActivityRows() {

        int rows;
        // The request parameter must be an integer string; a missing or non-numeric value throws.
        rows = new Integer((String) this.requestParam.get(NUM_ROWS)).intValue();

        ActivityHandler handler = this.getActivityHandler();

        // -1 means show all rows: the page size becomes the model's row count and paging restarts
        // at the first row. Any other value keeps the current row index as the first visible row.
        if (rows == -1) {
            handler.setNoOfRows(handler.getModel().getRowCount());
            handler.setFirstRowIndex(0);

        } else {
            handler.setNoOfRows(rows);
            handler.setFirstRowIndex(handler.getModel().getRowIndex());
        }

        refreshView(ACTIVITY_RESULTS_COURSE);

        return "";
    }

    /**
     * Sort all columns by asc or desc order for a given column.
     * 
     * @return An empty string
     */
    public String sortColumnBy() {
        int col;
        // Same parsing rule as numRows: a missing or non-numeric sortBy throws.
        col = new Integer((String) this.requestParam.get(SORT_BY)).intValue();
        this.getActivityHandler().sortColumnBy(col);

        this.refreshView(ACTIVITY_RESULTS_COURSE);
        return "";
    }

    /**
     * Handle the row event.
     */
    public void rowEvent(ValueChangeEvent event) {
        setRowData((ActivityBean) this.getTblActivityResultsCourse()
                .getRowData());
        // Stored one-based: the table's zero-based row index plus one. This value is what gets put
        // in the session and passed to the modify bean.
        index = this.getTblActivityResultsCourse().getRowIndex() + 1;

    }

    /**
     * Handles the edit selected row action from the UI. This can be one user or
     * if several users are selected at a time.
     * 
     * @return An empty string
     */
    public String editSelectedActivityAction() {
        facesContext.getApplication().createValueBinding(
                "#{activityBean}").setValue(facesContext, getRowData());
        // Stored as a String, since the session attribute is built by concatenating with "".
        psession.setAttribute("activityIndex", index + "");
        // One selected enrolment builds a fresh modify bean; several reuse the managed bean and
        // reset it, with singleUser set to match.
        if (this.getEnrollmentOids().length == 1) {
            loadActivitiesBean();
        } else { // multiple users
            resetBeanForMultipleUsers();

        }
        return "";
    }

    /**
     * Method called from the UI to check if the previous scroll button is to be
     * disabled
     * 
     * @return Boolean true if the button is disabled
     */
    public boolean isScrollPreviousDisabled() {
        return this.getActivityHandler().isScrollPreviousDisabled();
    }

    /**
     * Method called from the UI to check if the next scroll button is to be
     * disabled
     * 
     * @return Boolean true if the button is disabled
     */
    public boolean isScrollNextDisabled() {
        return this.getActivityHandler().isScrollNextDisabled();
    }

    /**
     * Method called from the UI to check if the last scroll button is to be
     * disabled
     * 
     * @return Boolean true if the button is disabled
     */
    public boolean isScrollLastDisabled() {
        return this.getActivityHandler().isScrollLastDisabled();
    }

    /**
     * Method called from the UI to check if the first scroll button is to be
     * disabled
     * 
     * @return Boolean true if the button is disabled
     */
    public boolean isScrollFirstDisabled() {
        return this.getActivityHandler().isScrollFirstDisabled();
    }

    /**
     * Handles the action when cancel is selected.
     * 
     * @return An empty string.
     */
    public String cancelAction() {
        this.refreshView(COURSE_RESULTS);
        return "";
    }

    /**
     * Show the first page in the table
     * 
     * @return Empty string
     */
    public String scrollFirst() {
        this.refreshView(ACTIVITY_RESULTS_COURSE);
        return this.getActivityHandler().scrollFirst();
    }

    /**
     * Show the last page in the table
     * 
     * @return Empty string
     */
    public String scrollLast() {
        this.refreshView(ACTIVITY_RESULTS_COURSE);
        return this.getActivityHandler().scrollLast();
    }

    /**
     * Show the next page in the table
     * 
     * @return Empty string
     */
    public String scrollNext() {
        this.refreshView(ACTIVITY_RESULTS_COURSE);
        return this.getActivityHandler().scrollNext();
    }

    /**
     * Show the previous page in the table
     * 
     * @return Empty string
     */
    public String scrollPrevious() {
        this.refreshView(ACTIVITY_RESULTS_COURSE);
        return this.getActivityHandler().scrollPrevious();
    }

    /**
     * Refreshes the view of the portlet. Sets the panel to show, stores the
     * view in the portlet session and updates the path trail bar.
     * 
     * @param view The view to show on the page in the portlet.
     */
    private void refreshView(String view) {

        requestScope.put(PANEL, PANEL_ID);

        ((ActionRequest) getFacesContext().getExternalContext().getRequest())
                .getPortletSession().setAttribute(COURSE_VIEW, view);

        // For the modify page the trail's last crumb is replaced. If it is one of the approvals,
        // waitlist or invites crumbs, the one before it is popped too and kept instead; otherwise
        // the last crumb is given a link back to the course search. A new crumb labelled with the
        // selected activity name is then appended.
        if (view.equals(MODIFY_ACTIVITIES_GROUP)) {

            ArrayList list = getTrail();

            PathBarBean pathBarBean;
            PathBarBean newPathBarBean;
            // Assumes a trail of at least one entry, or two when the approvals/waitlist/invites
            // branch runs; a shorter trail throws IndexOutOfBoundsException.
            pathBarBean = (PathBarBean) list.remove(list.size() - 1);

            String name = pathBarBean.getLabel();
            if ((name.equals(toResourceName(APPROVALS)))
                    || (name.equals(toResourceName(WAITLIST)))
                    || (name.equals(toResourceName(MANAGE_INVITES)))) {

                pathBarBean = (PathBarBean) list.remove(list.size() - 1);

            } else {

                pathBarBean
                        .setPath("/html/view/ResultsAndCourses/detailCourseSearch.jsp?fromLink=activityResultsCourse");

            }

            newPathBarBean = new PathBarBean();
            // toResourceName for the modify view reads rowData, so rowEvent must have set the row
            // before this runs or a NullPointerException follows.
            name = toResourceName(view);
            newPathBarBean.setLabel(name);

            list.add(pathBarBean);
            list.add(newPathBarBean);

            setTrail(list);

        } else if (view.equals(USER_RESULTS) || view.equals(COURSE_RESULTS)) {
            ArrayList list = getTrail();
            list.remove(list.size() - 1);

            PathBarBean APathBarBean = null;
            APathBarBean = (PathBarBean) list.remove(list.size() - 1);
            APathBarBean.setPath(null);

            list.add(APathBarBean);

            setTrail(list);
        }
    }

    /**
     * Get the list that represents the path trail.
     * 
     * @return The trail of paths.
     */
    private ArrayList getTrail() {

        if (trail == null) {
            trail = (ArrayList) getFacesContext().getApplication()
                    .createValueBinding("#{trail}").getValue(
                            getFacesContext());

        }
        return trail;

    }

    /**
     * Set the objects in the path trail.
     * 
     * @param trail The values used to make up the trail path.
     */
    protected void setTrail(ArrayList trail) {
        getFacesContext().getApplication().createValueBinding(
                "#{trail}").setValue(getFacesContext(), trail);
    }

    /**
     * Converts a view name into the internationalised text
     * 
     * @param view The view requested to get the text for.
     * @return The internationalised string.
     */
    private String toResourceName(String view) {

        String name = "";
        // Unknown views give an empty label.
        if (view.equals(MODIFY_ACTIVITIES_GROUP)) {
            name = rowData.getMActivityName();
        } else if (view.equals(ACTIVITY_RESULTS_COURSE)) {
            name = (String) this.getResource().getObject("activities");
        } else if (view.equals(APPROVALS)) {
            name = (String) this.getResource().getObject("pendingApprovals");
        } else if (view.equals(WAITLIST)) {
            name = (String) this.getResource().getObject("waitlist_name");
        } else if (view.equals(MANAGE_INVITES)) {
            name = (String) this.getResource()
                    .getObject("manageInvites_name");
        }
        return name;
    }

    /**
     * Gets a handle on the resource bundle to allow access to values in the
     * properties file.
     * 
     * @return The resoruce bundle object.
     */
    private ResourceBundle getResource() {
        if (resource == null) {
            resource = ResourceBundle.getBundle(
                    "nls.ResultsAndCoursePortletResource", this.getLocale());
        }

        return resource;

    }

    /**
     * Gets the size of the text boxes to display in the UI.
     * 
     * @return The size of the text box
     */
    public int getInputSize() {
        return inputSize;
    }

    /**
     * Method to get the table object on the page
     * 
     * @return The HTML table on the page.
     */
    private HtmlDataTable getTblActivityResultsCourse() {
        if (tblActivityResultsCourse == null) {
            tblActivityResultsCourse = (HtmlDataTable) findComponentInRoot("tblActivityResultsCourse");
        }
        return tblActivityResultsCourse;
    }

    /**
     * Sets the portlet session
     * 
     * @param psession The portlet session
     */
    public void setPsession(PortletSession psession) {
        this.psession = psession;
    }

    /**
     * Sets the reference to the course object for which the activities are to
     * be listed.
     * 
     * @param course The course instance for which the activities relate
     */
    public void setCourse(CourseBean course) {
        this.course = course;
    }

    /**
     * Gets the course name
     * 
     * @return The CourseName
     */
    public String getCourseName() {
        // Cached on first call as "name (number) ", including the trailing space; later course
        // changes are not reflected.
        if (courseName == null) {
            courseName = getCourse().getMCourseName() + " ("
                    + getCourse().getMCourseNumber() + ") ";
        }
        return courseName;
    }

    /**
     * Gets the course bean from the faces context
     * 
     * @return The course backing bean object
     */
    protected CourseBean getCourse() {
        if (course == null) {
            course = (CourseBean) getFacesContext().getApplication()
                    .createValueBinding("#{course}").getValue(getFacesContext());
        }
        return course;
    }

    /**
     * Gets the course number
     * 
     * @return The CourseNumber
     */
    public String getCourseNumber() {
        // Reads the field directly rather than through getCourse, so it is null-unsafe until the
        // course has been set or looked up.
        return course.getMCourseNumber();
    }

    /**
     * Gets the user name
     * 
     * @return The Username
     */
    public String getSingleUser() {
        return this.getUser().getMFirstName() + " "
                + this.getUser().getMLastName();
    }

    /**
     * Gets a comma separated string containing all the user names who are
     * selected in the user results table.
     * 
     * @return The list of user names
     */
    public String getUsersList() {
        String string = new String();
        String[] users = this.getUserNames();
        // Joins names with ", " and no trailing separator: {"Ann", "Bo"} gives "Ann, Bo", and a
        // single name gives just that name.
        for (int i = 0; i < users.length; i++) {
            string = string + users[i];
            if (i < (users.length - 1)) {
                string = string + ", ";
            }
        }
        return string;
    }

    /**
     * Sets the list of user names to edit their course activities.
     * 
     * @param string The list of user names to modify activities or the details
     * for a single user to modify.
     */
    public void setUsersList(String string) {
        this.usersList = string;
    }

    /**
     * Gets the backing user bean object from the faces context
     * 
     * @return The UserBean object
     */
    private UserBean getUser() {
        if (user == null) {
            user = (UserBean) getFacesContext().getApplication()
                    .createValueBinding("#{user}").getValue(getFacesContext());
        }
        return user;
    }

    /**
     * Checks to see if the course type is a curriculum or not.
     * 
     * @return True or false if the course type is curriculum.
     */
    public boolean isCourseTypeCurriculum() {
        // Course type 0 is treated as curriculum and 1 as certificate; any other value counts as a
        // plain course.
        return (getCourse().getCourseTypeInt() == 0);
    }

    /**
     * Checks to see if the course type is a certificate or not.
     * 
     * @return True or false if the course type is certificate.
     */
    public boolean isCourseTypeCertificate() {
        return (getCourse().getCourseTypeInt() == 1);
    }

    /**
     * Checks to see if the course type is a course or not.
     * 
     * @return True or false if the course type is course.
     */
    public boolean isCourseTypeCourse() {
        return (!this.isCourseTypeCertificate() && !this
                .isCourseTypeCurriculum());
    }

    /**
     * Gets the activities associated with the current course, skipping the
     * first entry returned by the progress service.
     * 
     * @return A list of the course activities.
     */
    public List getCourseActivitiesForUsers() {
        List activityList = new ArrayList();

        String oid = "";
        String name = "";
        String status = "";
        String title = "";

        // In this pattern "mm" means minutes, not month.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/mm/yy");

        ProgressServiceDelegate progressServiceDelegate = (ProgressServiceDelegate) ProgressServiceDelegateFactory.INSTANCE
                .create();
        try {
            // get list of activities associated with course
            ActivityInfo[] activities = progressServiceDelegate
                    .getAllCourseActivities(this.getCourse()
                            .getMCatalogEntryOid());

            if (activities != null) {
                // The loop starts at 1, so the first activity returned by the service is never
                // listed. The Integer passed to each bean is the position in the service array,
                // not in activityList, so gaps from null entries keep the original numbering.
                for (int i = 1; i < activities.length; i++) {
                    if (activities[i] != null) {
                        title = activities[i].getActivityTitle();
                        // getActivityType is called without a null check; a null type throws and,
                        // being caught as Throwable below, ends the loop with only the activities
                        // added so far.
                        boolean isOnline = activities[i].getActivityType()
                                .equalsIgnoreCase("online");

                        activityList.add(new ActivityBean(title, isOnline,
                                new Integer(i)));
                    }
                }
            }
        } catch (LmsSecurityException e) {
            if (LOGGER.isLoggable(Level.SEVERE)) {
                LOGGER.log(Level.SEVERE,
                        LoggingConstants.UNCAUGHT_EXCEPTION, e);
            }
        } catch (LmsServiceException e) {
            if (LOGGER.isLoggable(Level.SEVERE)) {
                LOGGER.log(Level.SEVERE,
                        LoggingConstants.UNCAUGHT_EXCEPTION, e);
            }
        } catch (Throwable e) {
            if (LOGGER.isLoggable(Level.SEVERE)) {
                LOGGER.log(Level.SEVERE,
                        LoggingConstants.UNCAUGHT_EXCEPTION, e);
            }
        }

        return activityList;

    }

    /**
     * Loads the modify activities bean and refreshes the view to show the
     * modify activities page.
     * 
     */
    public void loadActivitiesBean() {
        ModifyActivitiesBean modBean = new ModifyActivitiesBean();
        modBean.setEnrollmentIDMultiple(this.getEnrollmentOids());
        modBean.findActivityResultsForUser(this.getCourse(), index);

        getFacesContext().getApplication().createValueBinding(
                "#{modifyActivitiesBean}").setValue(getFacesContext(),
                modBean);
        requestScope.put("singleUser", "true");
        this.refreshView(MODIFY_ACTIVITIES_GROUP);
    }

    /**
     * Resets the modify activities bean and refreshes the view to show the
     * modify activities page.
     * 
     */
    public void resetBeanForMultipleUsers() {
        ModifyActivitiesBean modBean = (ModifyActivitiesBean) getFacesContext()
                .getApplication().createValueBinding(
                        "#{modifyActivitiesBean}").getValue(getFacesContext());
        modBean.setEnrollmentIDMultiple(this.getEnrollmentOids());
        modBean.resetResultsForMultipleUsers(this.getCourse(), index);
        requestScope.put("singleUser", "false");
        this.refreshView(MODIFY_ACTIVITIES_GROUP);
    }

    /**
     * Gets a String[] containing the enrollement Oids of all the users currenly
     * selected
     * 
     * @return list of selected user enrollment oids
     */
    private String[] getEnrollmentOids() {
        // The session value under "allUsers" is parsed as one leading character to drop, then
        // entries split on "&", each entry "name,enrollmentOid". For example "&Ann Lee,E1&Bo
        // Ng,E2" gives {"E1", "E2"}. A missing attribute throws NullPointerException, and an entry
        // without a comma throws ArrayIndexOutOfBoundsException.
        String[] users = ((String) psession.getAttribute(ALL_USERS)).substring(
                1).split("&");

        String[] enrollOids = new String[users.length];
        for (int i = 0; i < users.length; i++) {
            enrollOids[i] = ((String[]) users[i].split(","))[1];
        }
        return enrollOids;
    }

    /**
     * Gets a String[] containing the names of all the users currenly selected
     * in the user results table.
     * 
     * @return list of selected user names
     */
    private String[] getUserNames() {
        // Same format as getEnrollmentOids, but keeps field 0 (the name): "&Ann Lee,E1&Bo Ng,E2"
        // gives {"Ann Lee", "Bo Ng"}. Names must not contain "," or "&", or the split misaligns
        // the fields.
        String[] users = ((String) psession.getAttribute(ALL_USERS)).substring(
                1).split("&");

        String[] names = new String[users.length];
        for (int i = 0; i < users.length; i++) {
            names[i] = ((String[]) users[i].split(","))[0];
        }
        return names;
    }

}
