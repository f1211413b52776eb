package com.ibm.workplace.learning.portlet;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.tiles.ComponentContext;
import org.apache.struts.tiles.ControllerSupport;

/**
 * Tiles controller of the enrolled-courses tile. That tile is not part of this tree, so it
 * prepares nothing; CourseDetailsController chains it.
 */
public class EnrolledCoursesController extends ControllerSupport
{
	/**
	 * Does nothing, so the tile gets no attributes from this controller; chaining it from
	 * CourseDetailsController adds no work to the request.
	 */
	public void perform(ComponentContext context, HttpServletRequest request,
			HttpServletResponse response, ServletContext servletContext)
			throws ServletException, IOException
	{
	}
}
