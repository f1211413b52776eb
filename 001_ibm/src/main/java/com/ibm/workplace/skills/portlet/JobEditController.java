/*
 * A Struts Tiles controller that Tiles calls before rendering its tile; perform changes nothing,
 * so the tile renders with the attributes it already has.
 */
package com.ibm.workplace.skills.portlet;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.tiles.ComponentContext;
import org.apache.struts.tiles.ControllerSupport;

public class JobEditController extends ControllerSupport {

    /**
     * Public no-argument constructor, which reflective creation of the controller by class name
     * needs.
     */
    public JobEditController() {
    }

    /**
     * Sets no context or request attributes and throws nothing.
     */
    public void perform(ComponentContext context,
                        HttpServletRequest request,
                        HttpServletResponse response,
                        ServletContext servletContext)
        throws ServletException {
       
    }
}
