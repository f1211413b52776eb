// Stand-in for the WCL-Struts bridge com.ibm.workplace.util.portal.wcl.wclstruts.WclStrutsUtils: called members only.
package com.ibm.workplace.util.portal.wcl.wclstruts;

import javax.servlet.http.HttpServletRequest;

public class WclStrutsUtils {
	/** The WCL component of a form field, kept in the session under "form.field"; null if the page made none. */
	public static Object getWCLObject(HttpServletRequest request, String form, String field) {
		return request.getSession().getAttribute(form + "." + field);
	}
}
