/*
 * Handles the portlet's help mode by building a help page path from the request locale and a
 * configured init parameter. It stores the path in the portlet session under the same key as that
 * parameter.
 */
package com.ibm.learning.ResultsAndCourses.portlet;

import com.ibm.faces.portlet.FacesPortlet;

import java.io.IOException;

import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

/**
 * Container class for ResultsAndCourses.
 * 
 */
public class ResultsAndCoursesPortlet extends FacesPortlet {
    /**
     * @see com.ibm.faces.portlet.FacesPortlet#doHelp(javax.portlet.RenderRequest,
     *      javax.portlet.RenderResponse)
     */
    @Override
    public void doHelp(RenderRequest request, RenderResponse response) throws PortletException, IOException {
        StringBuffer sb = new StringBuffer();
        String locale = request.getLocale().toString();
        sb.append("/html/view/help/content/" + locale);
        // The parameter is appended straight after the locale with no separator, so it must begin
        // with one. For locale en_US and value /help.jsp the path is
        // /html/view/help/content/en_US/help.jsp.
        sb.append(this.getInitParameter("com.ibm.faces.portlet.page.help"));
        request.getPortletSession().setAttribute("com.ibm.faces.portlet.page.help", sb.toString());
    }
}
