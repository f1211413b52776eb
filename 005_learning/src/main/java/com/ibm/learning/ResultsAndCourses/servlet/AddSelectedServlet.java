/*
 * Keeps a per-portlet, per-type list of selected rows in the HTTP session, changed through request
 * parameters; it writes nothing to the response. The add action splits ajaxParameter into records
 * on '$' and into fields on ',' and appends each record as a String[]. The del action drops every
 * stored row whose first field matches one of the comma-separated ids. After either action, the
 * list and the hiddenList parameter are stored back in the session.
 */
package com.ibm.learning.ResultsAndCourses.servlet;

import com.ibm.learning.ResultsAndCourses.utils.LoggingConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class AddSelectedServlet
 */
public class AddSelectedServlet extends HttpServlet implements Servlet {
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doPost(request, response);		
	}
	
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String action = request.getParameter(ACTION);
		String type = request.getParameter(TYPE);
		String namespace = request.getParameter(NAMESPACE);
		String ajaxParameter = request.getParameter(AJAX_PARAMETER);
		// This uses the same namespace-to-id rule as the other servlets: drop the first three
		// characters and the last one.
		String namespaceId = namespace.substring(3, namespace.length()-1);
		List stuff = (List) request.getSession().getAttribute("javax.portlet.p." + namespaceId + "?" + type );
		// action must be present, or this comparison throws a NullPointerException. Any value
		// other than add or del leaves the list unchanged, but it is still stored back.
		if(action.equals(ADD)){
			// A value of one character or fewer is ignored, and '@' characters are turned into
			// spaces before parsing.
			if(ajaxParameter != null && ajaxParameter.length() > 1){
				ajaxParameter = ajaxParameter.replace('@',' ');		
				if(stuff == null){
					stuff = new ArrayList();
				}
				stuff = processParameters(ajaxParameter,stuff);
			}
		}else if(action.equals(DEL)){
			// With no stored list, delete does nothing, and null is written back to the session.
			if(stuff != null){	
			  stuff = removeItems( request.getParameter(AJAX_PARAMETER).replace('@',' '),stuff );
			}
		}
		request.getSession().setAttribute("javax.portlet.p." + namespaceId + "?" + type , stuff);
		String hiddenList = (String)request.getParameter(HIDDEN_LIST);
		// This key is not scoped by namespace, so every portlet in the session shares and
		// overwrites the same hiddenList value.
		request.getSession().setAttribute(HIDDEN_LIST, hiddenList);
	}
	
	/**
	 * Returns a new list and leaves the passed list as it is. Given rows ["1","A"] and ["2","B"]
	 * and deleteStuff "2", only ["1","A"] is kept.
	 */
	private List removeItems( String deleteStuff, List all) {
		Iterator iter = all.iterator();
		List temp = new ArrayList();
		String delete[] = deleteStuff.split(",");
		 while(iter.hasNext()){
		 	String[] next = (String[])iter.next();
		 	boolean add = true;
			for(int i=0; i < delete.length ; i++){
		 		if(delete[i].equals(next[0])){
		 			add = false;
		 			break;
		 		}		 		
		 	}
		 	if(add){
		 			temp.add(next);
		 	}
		 }
		 return temp;
	}
	
	/**
	 * Appends to the list passed in and returns that same list. For example "1,A$2,B" adds
	 * ["1","A"] and ["2","B"]. StringTokenizer skips empty records between '$' signs, but split
	 * keeps empty fields inside a record.
	 */
	private List processParameters(String parameter, List stuff ) {  	
  	StringTokenizer records = new StringTokenizer(parameter, "$");	
  	while (records.hasMoreTokens()) {
  			stuff.add(records.nextToken().split(","));
  	}   
  return stuff;
	}
	

	
	/**
     * the hidden list parameter
     */
    public static final String HIDDEN_LIST = "hiddenList";
	
	 /**
     * the namespace
     */
    public static final String NAMESPACE = "namespace";
	
    /**
     * the ajax parameter
     */
    public static final String AJAX_PARAMETER = "ajaxParameter";
	
	 /**
     * the type parameter
     */
    public static final String TYPE = "type";
    
     /**
     * the action parameter
     */
    public static final String ACTION = "action";
    
     /**
     * the action add
     */
    public static final String ADD = "add";
    
     /**
     * the action delete
     */
    public static final String DEL = "del";
    
     /**
     * the course parameter
     */
    public static final String COURSE = "courses";
    
     /**
     * the user parameter
     */
    public static final String USER = "users";
	

	/**
     * the CONTENT_TYPE
     */
    public static final String CONTENT_TYPE = "text/xml";	
	
    /**
     * the logger
     */
    private static final Logger LOGGER = Logger.getLogger(AddSelectedServlet.class.getName(), LoggingConstants.LOGGING_RESOURCE);

}
