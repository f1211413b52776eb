/*
 * Shows the no-show confirmation list that the add-no-show page stores in
 * #{enrollConfirmUserBeanList}, and offers a back action to the no-show view. Its refreshView
 * selects panel "2". When the session has no attribute named after the target view, it stores that
 * view name under changeCourseRosterView.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.learning.Utils.LearningPageCodeBase;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.html.HtmlOutputText;
import javax.faces.context.ExternalContext;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;

public class ConfirmNoShow extends LearningPageCodeBase {
    private static final String PANEL_ID = "2";
    private static final String PANEL = "showPanel";
    private static final String VIEW = "changeCourseRosterView";
    private static final String NO_SHOW = "noShow";
    private List confirmList;
    protected HtmlOutputText otxtLocation;
    
    public List getConfirmList() {
        // Read once and cached; the value is cast to ArrayList, so the binding must hold that list
        // type.
        if (confirmList == null) {
            confirmList = (ArrayList) getFacesContext().getApplication().createValueBinding("#{enrollConfirmUserBeanList}").getValue(getFacesContext());
        }
        return confirmList;
    }
    
    public String backToNoShowAction() {
        
        refreshView(NO_SHOW);

        return "";
    }
    
    private void refreshView(String view) {

        requestScope.put(PANEL, PANEL_ID);
        
       // Getting the attribute from the Portlet Session
        ExternalContext extContext = getFacesContext().getExternalContext();
        ActionRequest request = (ActionRequest) extContext.getRequest();

        PortletSession psession = request.getPortletSession();

        if (psession.getAttribute(view) == null)
               psession.setAttribute(VIEW, view);

    }
    
    protected HtmlOutputText getOtxtLocation() {
        if (otxtLocation == null) {
            // Looked up by id in the component tree once and reused.
            otxtLocation = (HtmlOutputText) findComponentInRoot("otxtLocation");
        }
        return otxtLocation;
    }
}
