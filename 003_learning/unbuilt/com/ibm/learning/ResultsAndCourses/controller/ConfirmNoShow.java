package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.learning.Utils.LearningPageCodeBase;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.html.HtmlOutputText;
import javax.faces.el.ValueBinding;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;

/**
 * Page code confirming the users marked as no-show.
 */
public class ConfirmNoShow extends LearningPageCodeBase  {

private static final String PANEL_ID = "2";
private static final String PANEL = "showPanel";
private static final String VIEW = "changeCourseRosterView";
private static final String NO_SHOW = "noShow";
private List confirmList;

// Form fields
protected HtmlOutputText otxtLocation;


public List getConfirmList(){
	// Read once from the binding and cached; null if the binding holds no list.
	if (confirmList == null) {
        // Retrieve the user list from the enrollConfirmUserBeanList binding
        confirmList = (ArrayList)getFacesContext().getApplication()
            .createValueBinding("#{enrollConfirmUserBeanList}")
            .getValue(getFacesContext());
	}
    return confirmList;
}

/**
 * Called by the Back button to return to the no-show view.
 */
public String backToNoShowAction(){
	refreshView(NO_SHOW);
	// clear the stored confirmation list
	ValueBinding v = getFacesContext().getApplication().createValueBinding
		("#{enrollConfirmUserBeanList}");	
	// Cleared after refreshView so a later confirm page does not show the old users;
	// getConfirmList on this same bean still returns its cached copy.
	v.setValue(getFacesContext(),null);
	
    return "";
}

/**
 *  Sets some private attributes to get this page redisplayed.
 */
private void refreshView(String view){
	// set the appropriate panel number
    requestScope.put(PANEL, PANEL_ID);

    // Stores the view to show in the portlet session,
    // unless the session already holds an attribute named after it.
    PortletSession portletSession = 
    	((ActionRequest)getFacesContext().getExternalContext().
    			getRequest()).getPortletSession();
    // The view is stored under the fixed VIEW key only when no session attribute is named after
    // the view itself.
    if(portletSession.getAttribute(view) == null)
        portletSession.setAttribute(VIEW, view);
}

protected HtmlOutputText getOtxtLocation() {
    if (this.otxtLocation == null) {  
        this.otxtLocation = (HtmlOutputText)
            findComponentInRoot("otxtLocation");
    }        
    return this.otxtLocation;
}
}
