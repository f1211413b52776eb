/*
 * Servlet variant that builds Wcl commands, so the requests it handles resolve resources through
 * the shared Wcl store.
 */
package com.ibm.learning.activitytree.rest.v1p0.wcl;

import com.ibm.learning.activitytree.rest.v1p0.ActivityTreeRestServiceCommand;
import com.ibm.learning.activitytree.rest.v1p0.servlet.ActivityTreeRestServlet;

import org.w3c.dom.Document;

public class WclActivityTreeRestServlet extends ActivityTreeRestServlet {

	private static final long serialVersionUID = 4262625682679920433L;

	/**
	 * Factory override that passes method, path and document unchanged to the command's
	 * constructor.
	 */
	protected ActivityTreeRestServiceCommand createCommand(int method, String path, Document doc) {
		return new WclActivityTreeRestServiceCommand(method, path, doc);
	}

}
