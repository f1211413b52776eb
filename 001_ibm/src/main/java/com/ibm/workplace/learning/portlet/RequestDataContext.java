package com.ibm.workplace.learning.portlet;

import javax.servlet.http.HttpServletRequest;

/**
 * The data a page was called with: a request attribute of that name, else the request parameter.
 */
public class RequestDataContext
{
	private final HttpServletRequest request;

	private RequestDataContext(HttpServletRequest request)
	{
		this.request = request;
	}

	public static RequestDataContext getInstance(HttpServletRequest request)
	{
		return new RequestDataContext(request);
	}

	public Object getData(String name)
	{
		Object value = request.getAttribute(name);
		// An attribute wins over a parameter of the same name. A null attribute falls through to
		// the parameter, which can also be null.
		return value != null ? value : request.getParameter(name);
	}
}
