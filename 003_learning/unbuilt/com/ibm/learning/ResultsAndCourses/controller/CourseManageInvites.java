/*
 * Page code for a portlet panel that lists the active invitations the current user has sent for
 * the selected course or scheduled offering, and lets the viewer page, sort and deactivate them.
 * The invitations are fetched from the invites service once per bean, converted into InvitesBean
 * rows with a localized status, and cached. getModel and getSortedModel pass that cached list to
 * the lazily obtained InvitationsHandler before each read. removeFromView deactivates the
 * invitations whose OIDs arrive in a hidden field and moves to the confirmation view only when
 * that call succeeds. Each action calls refreshView and returns an empty outcome, so the page
 * stays in place.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.learning.ResultsAndCourses.utils.LoggingConstants;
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
import java.util.Date;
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

    /**
     * Invite count stored as text and computed lazily by getTotalInvites unless a caller sets it
     * first.
     */
    private String totalInvites;
    private List courseInvites;
    private CourseBean course;
    private String coursename;
    private InvitationsHandler invitesHandler;

    private static final String PANEL_ID = "2";

    private static final String PANEL = "showPanel";

    private static final String VIEW = "changeCourseRosterView";

    private static final String COURSE_MANAGE_INVITES = "courseManageInvites";

    private static final String REMOVE_FROM_VIEW = "confirmRemoveUserView";

    private static final String NUM_ROWS = "numRows";

    private static final String SORT_BY = "sortBy";

    private static final String STATUS_ENROLLED = "statusEnrolled";

    private static final String STATUS_NOT_YET_ENROLLED = "statusNotYetEnrolled";

    private static final String CONFIRM_REMOVE_FOR = "confirmRemoveFor";

    private static final String COURSE = "course";

    private HtmlMessages msgInfo;

    private ResourceBundle resource;

    private HtmlInputHidden invitationOids;

    private final static Logger LOGGER = Logger.getLogger(CourseManageInvites.class.getName(),
            LoggingConstants.LOGGING_RESOURCE);

    
    public DataModel getModel() {
        // Both models reload the cached invite list into the handler on every read, so the handler
        // always works on the same rows.
        getInvitesHandler().setInvites(getCourseInvites());
        return getInvitesHandler().getModel();
    }

    public DataModel getSortedModel() {
        getInvitesHandler().setInvites(getCourseInvites());
        return getInvitesHandler().getSortedModel();
    }

    protected InvitationsHandler getInvitesHandler() {
        if (invitesHandler == null) {
            invitesHandler = (InvitationsHandler) getFacesContext().getApplication()
                    .createValueBinding("#{invitesHandler}").getValue(getFacesContext());
            invitesHandler.setColl(Collator.getInstance(getLocale()));
        }
        return invitesHandler;
    }

    /**
     * Return a list of active invites for the course that the current user has sent out.
     */
    public List getCourseInvites() {
        // The list is cached even when the service throws, so after a failure the bean keeps an
        // empty or partial list and does not retry.
        if (courseInvites == null) {
            ArrayList invites = new ArrayList();
            Date ts = null;
            String status = "";
            InvitesServiceDelegate delegate = (InvitesServiceDelegate) InvitesServiceDelegateFactory.INSTANCE.create();
            try {
                InvitedUser[] invitedUsers = null;

                CourseBean courseBean = getCourse();
                // A non-empty offering OID selects the scheduled-offering lookup; a null or empty
                // one falls back to the catalog-entry lookup.
                if (courseBean.getMOfferingOid() != null && courseBean.getMOfferingOid().length() > 0) {
                    invitedUsers = delegate.getInviteesForScheduledOfferingActiveFromCurrentUser(courseBean.getMOfferingOid());
                } else {                
                    invitedUsers = delegate.getInviteesForCourseActiveFromCurrentUser(courseBean.getMCatalogEntryOid());
                }

                // A null result from the service is treated as no invitations, which leaves the
                // list empty.
                if (invitedUsers != null) {
                    for (int i = 0; i < invitedUsers.length; i++) {
                        InvitedUser iu = invitedUsers[i];
                        // Reset on each pass so an invitee with no sent date gets null instead of
                        // the previous invitee's date.
                        ts = null;
                        if (iu.getDateSent() != null) {
                            ts = iu.getDateSent().getTime();
                        }

                        // Looking up a status key in the bundle can throw
                        // MissingResourceException. The Throwable catch below handles it, which
                        // stops the loop and keeps only the rows added so far.
                        if (iu.isEnrolled()) {
                            status = toResourceName(STATUS_ENROLLED);
                        } else {
                            status = toResourceName(STATUS_NOT_YET_ENROLLED);
                        }

                        // The display name is first and last name joined by one space, and
                        // StringBuffer writes a null part as "null". The course name and number
                        // come from the course bean, not from the invitation.
                        InvitesBean invite = new InvitesBean(iu.getInvitationOid(), iu.getUserOid(), new StringBuffer()
                                .append(iu.getFirstName()).append(" ").append(iu.getLastName()).toString(),
                                getCourse().getMCourseName(), getCourse().getMCourseNumber(), ts, status, "");
                        invites.add(invite);
                    }
                }
            } catch (LmsSecurityException e) {
                LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
            } catch (LmsServiceException e) {
                LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
            } catch (Throwable e) {
                LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
            }
            courseInvites = invites;
        }
        return courseInvites;
    }

    /**
     * @return Returns the currently-selected course name
     */
    public String getCoursename() {
        // Cached after the first read, so a later change to the course binding does not update the
        // name.
        if (coursename == null) {
            coursename = getCourse().getMCourseName();
        }
        return coursename;
    }

    protected CourseBean getCourse() {
        if (course == null) {
            course = (CourseBean) getFacesContext().getApplication().createValueBinding("#{course}").getValue(
                    getFacesContext());
        }
        return course;
    }

    /**
     * @param totalInvites the total invites
     */
    public void setTotalInvites(String totalInvites) {
        this.totalInvites = totalInvites;
    }

    /**
     * @return String - the total invites
     */
    public String getTotalInvites() {
        if (totalInvites == null) {
            // Derived from the size of the invite list, so 3 invitations give "3". Calling it
            // first triggers the service fetch.
            setTotalInvites(new StringBuffer().append("").append(getCourseInvites().size()).toString());
        }
        return totalInvites;
    }

    public String removeFromView() {
        // The value is trimmed and split on single spaces, so " a b " gives [a, b], while two
        // adjacent spaces produce an empty element. A null value throws NullPointerException.
        String oids = (String) getInvitationOids().getValue();
        oids = oids.trim();
        String[] oidsArray = oids.split(" ");

        // now, we call the delegate method to deactivate these invitations.
        InvitesServiceDelegate isd = (InvitesServiceDelegate) InvitesServiceDelegateFactory.INSTANCE.create();
        boolean deactivated = false;
        try {
            isd.deactivateInvitationsForInviter(oidsArray);
            // Set only when the service call returns normally, so any exception leaves the flag
            // false.
            deactivated = true;
        } catch (LmsSecurityException e) {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
        } catch (LmsServiceException e) {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
        } catch (Throwable e) {
            if (LOGGER.isLoggable(Level.SEVERE)) {
                LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
            }
        }
        // On failure the viewer stays on the invites view and the session confirmation marker is
        // not written.
        if (!deactivated) {
            refreshView(COURSE_MANAGE_INVITES);
            return "";
        }

        PortletSession session = ((ActionRequest) getFacesContext().getExternalContext().getRequest())
                .getPortletSession();
        // Marks the coming confirmation as applying to the course. The session is updated only
        // when the deactivation succeeded.
        session.setAttribute(CONFIRM_REMOVE_FOR, COURSE);

        refreshView(REMOVE_FROM_VIEW);
        return "";
    }

    public boolean isScrollPreviousDisabled() {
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

    public String showNoOfUserRows() {
        int noOfRows = new Integer((String) requestParam.get(NUM_ROWS)).intValue();
        InvitationsHandler uh = getInvitesHandler();
        if (noOfRows == -1) {
            uh.setNoOfRows(uh.getModel().getRowCount());
            uh.setFirstRowIndex(0);
        } else {
            uh.setNoOfRows(noOfRows);
            uh.setFirstRowIndex(uh.getModel().getRowIndex());
        }
        refreshView(COURSE_MANAGE_INVITES);
        return "";
    }

    public String sortColumnBy() {
        int column = new Integer((String) requestParam.get(SORT_BY)).intValue();
        getInvitesHandler().sortColumnBy(column);
        refreshView(COURSE_MANAGE_INVITES);
        return "";
    }

    /**
     * Puts panel id "2" into request scope, then sets the session's view attribute to the given
     * view only when the session holds no attribute named after that view; otherwise the stored
     * view is left unchanged.
     */
    private void refreshView(String view) {
        requestScope.put(PANEL, PANEL_ID);
        PortletSession session = ((ActionRequest) getFacesContext().getExternalContext().getRequest())
                .getPortletSession();
        Object cluAtt = session.getAttribute(view);
        if (cluAtt == null) {
            session.setAttribute(VIEW, view);
        }
    }

    private HtmlMessages getMsgInfo() {
        if (msgInfo == null) {
            msgInfo = (HtmlMessages) findComponentInRoot("msgInfo");
        }
        return msgInfo;
    }

    private String toResourceName(String key) {
        // Returns the localized text for a status key from the bundle for the page locale.
        return (String) getResource().getObject(key);
    }

    private ResourceBundle getResource() {
        if (resource == null) {
            // Loaded once per bean for the page locale.
            resource = ResourceBundle.getBundle("nls.ResultsAndCoursePortletResource", getLocale());
        }
        return resource;
    }

    private HtmlInputHidden getInvitationOids() {
        if (invitationOids == null) {
            // Found once by id in the component tree and then reused for later actions on this
            // bean.
            invitationOids = (HtmlInputHidden) findComponentInRoot("invitationOids");
        }
        return invitationOids;
    }

}
