/*
 * Handles the back action from the remove-no-shows confirmation, which returns to the course
 * roster. It always sets the session's changeCourseRosterView attribute to the target view. It
 * then rewrites the #{trail} path bar so that the step before this page ends the trail with a null
 * path.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.Utils.LearningPageCodeBase;

import java.util.ArrayList;

import javax.faces.context.ExternalContext;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;

public class ConfirmRemoveNoShowUsers extends LearningPageCodeBase {
    private static final String PANEL_ID = "2";
    private static final String PANEL = "showPanel";
    private static final String COURSE_VIEW = "changeCourseRosterView";
    private ArrayList trail;
    

    public String backRosterAction() {
        refreshView("courseRoster");
        return "";
    }
    
    private void refreshView(String view) {

        requestScope.put(PANEL, PANEL_ID);
        
     // Getting the attribute from the Portlet Session
        ExternalContext extContext = getFacesContext().getExternalContext();
        ActionRequest request = (ActionRequest) extContext.getRequest();

        PortletSession psession = request.getPortletSession();

        psession.setAttribute(COURSE_VIEW, view);
        
        // update pathbar
        ArrayList trail = getTrail();
        // The last two steps are removed and the earlier one is put back with its path cleared, so
        // [Roster, Remove, Confirm] becomes [Roster, Remove] with Remove's path null. The trail
        // must hold at least two steps.
        PathBarBean trailStep = (PathBarBean) trail.remove(trail.size()-1);
        trailStep = (PathBarBean) trail.remove(trail.size() -1);
        trailStep.setPath(null);
        trail.add(trailStep);
        setTrail(trail);
    }
    
    private ArrayList getTrail() {
        if (trail == null) {
            trail = (ArrayList)getFacesContext().getApplication().createValueBinding("#{trail}").getValue(getFacesContext());
        }

        return trail;
        
    }

    protected void setTrail(ArrayList trail) {
        getFacesContext().getApplication().createValueBinding("#{trail}").setValue(getFacesContext(), trail);
    }
}
