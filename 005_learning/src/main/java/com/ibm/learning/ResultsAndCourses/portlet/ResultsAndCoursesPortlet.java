/*
 * Handles help mode for a Faces portlet by saving a help page path in the portlet session rather
 * than writing to the response; the path joins a fixed help folder, the request locale and the
 * configured help page init parameter.
 */
package com.ibm.learning.ResultsAndCourses.portlet;

import com.ibm.faces.webapp.FacesGenericPortlet;

import java.io.IOException;

import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

public class ResultsAndCoursesPortlet extends FacesGenericPortlet {
    
    public void doHelp(RenderRequest request, RenderResponse response)
            throws PortletException, IOException {
        
        StringBuffer sb = new StringBuffer();
        String locale = request.getLocale().toString();
        // No separator is added after the locale, so locale en_US and an init parameter of
        // /help.jsp give /html/view/help/content/en_US/help.jsp.
        sb.append( "/html/view/help/content/" + locale );
        sb.append(getInitParameter("com.ibm.faces.portlet.page.help"));
        request.getPortletSession().setAttribute("com.ibm.faces.portlet.page.help", sb.toString());
    } 
}
