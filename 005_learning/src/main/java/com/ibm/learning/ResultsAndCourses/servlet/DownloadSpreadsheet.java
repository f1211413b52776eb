/*
 * Builds a CSV download from the search results held in the portlet's session-scoped search bean.
 * The fileType parameter chooses either user rows (first name, last name, user id) or course rows
 * (name, number, type), each with a localized title line and a column header; any other value
 * sends the localized noData text. Every field passes through csvField, and the whole text is sent
 * as text/csv with an attachment file name built from fileType.
 */
package com.ibm.learning.ResultsAndCourses.servlet;

import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.SearchBean;
import com.ibm.learning.test.model.UserBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class DownloadSpreadsheet
 */
public class DownloadSpreadsheet extends HttpServlet implements Servlet {
	/**
	 * Quotes a value only when it contains a comma, double quote or line break, and doubles any
	 * inner quotes: He said "hi" becomes "He said ""hi""". A null value is written as the text
	 * null.
	 */
	private static String csvField(Object value) {
		String s = String.valueOf(value);
		if (s.indexOf(',') < 0 && s.indexOf('"') < 0 && s.indexOf('\r') < 0 && s.indexOf('\n') < 0) {
			return s;
		}
		return "\"" + s.replace("\"", "\"\"") + "\"";
	}
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException{
		doPost(request, response);		
	}
	
	/**
	 * fileType and namespace must both be present, or the comparisons and substring throw.
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException{
		String fileType = request.getParameter(FILETYPE);
		String namespace = request.getParameter(NAMESPACE);
		String namespaceId = namespace.substring(3, namespace.length()-1);
		String download = "";
		ResourceBundle resourceBundle = ResourceBundle.getBundle("nls.ResultsAndCoursePortletResource");
		// For the four known file types, the search bean must exist with a non-null user or course
		// list; otherwise iteration throws a NullPointerException.
		SearchBean searchBean = (SearchBean) request.getSession().getAttribute("javax.portlet.p." + namespaceId + "?" + "search" );
		if( fileType.equals("CourseResults")){
			download = "" + resourceBundle.getObject("courseResults_name");
			// The header names after each comma keep a leading space, so spreadsheet tools see
			// column titles such as " Last Name".
			download+="\r\n First Name, Last Name, UserId\r\n";
			ArrayList users = (ArrayList) searchBean.getUsersList();
			for(java.util.Iterator sIter = users.iterator();sIter.hasNext();){
				UserBean usersBean = (UserBean) sIter.next();
				String userRecord ="";
			 				// A value holding a comma, quote or line break is quoted, so it stays
			 				// inside its own column.
			 				userRecord+= csvField(usersBean.getMFirstName())+","+
			 					csvField(usersBean.getMLastName())+","+
			 					csvField(usersBean.getMUserId())+"\r\n";
				download+= userRecord;
				
			}				
		}
		else if( fileType.equals("CourseRoster")){
			// CourseRoster produces the same columns as CourseResults; only the title line taken
			// from the bundle is different.
			download = "" + resourceBundle.getObject("courseRoster");
			download+="\r\n First Name, Last Name, UserId\r\n";
			ArrayList users = (ArrayList) searchBean.getUsersList();
			for(java.util.Iterator sIter = users.iterator();sIter.hasNext();){
				UserBean usersBean = (UserBean) sIter.next();
				String userRecord ="";
			 				userRecord+= csvField(usersBean.getMFirstName())+","+
			 					csvField(usersBean.getMLastName())+","+
			 					csvField(usersBean.getMUserId())+"\r\n";
				download+= userRecord;
				
			}

		}
		else if( fileType.equals("UserResults")){
			download = "" + resourceBundle.getObject("userResults_name");
			download+="\r\n Course Name, Course Number, Course Type\r\n";
			ArrayList courses = (ArrayList) searchBean.getCourseList();
			for(java.util.Iterator sIter = courses.iterator();sIter.hasNext();){
				CourseBean courseBean = (CourseBean) sIter.next();
				String courseRecord ="";
			 				courseRecord+= csvField(courseBean.getMCourseName())+","+
			 					csvField(courseBean.getMCourseNumber())+","+
			 					csvField(courseBean.getMCourseType())+"\r\n";
				download+= courseRecord;
				
			}
		}
		else if( fileType.equals("UserEnrollments")){
			// UserEnrollments produces the same course columns as UserResults, under the
			// userEnrolls title.
			download = "" + resourceBundle.getObject("userEnrolls");			
			download+="\r\n Course Name, Course Number, Course Type\r\n";
			ArrayList courses = (ArrayList) searchBean.getCourseList();
			for(java.util.Iterator sIter = courses.iterator();sIter.hasNext();){
				CourseBean courseBean = (CourseBean) sIter.next();
				String courseRecord ="";
			 				courseRecord+= csvField(courseBean.getMCourseName())+","+
			 					csvField(courseBean.getMCourseNumber())+","+
			 					csvField(courseBean.getMCourseType())+"\r\n";
				download+= courseRecord;
				
			}
		}
		else{
			// The bundle value is cast to String, so it must be a string resource.
			download = (String)resourceBundle.getObject("noData");
		}
		
		// fileType is used unchanged, so for example CourseRoster gives CourseRoster.csv.
		String sFileName = "" + fileType +".csv";
		//actually write the file here!	
		byte[] downloadBytes = download.getBytes();
		response.setContentType(CONTENT_TYPE);
		response.setContentLength(downloadBytes.length);
	    // For CourseRoster the header value is multi-part attachment;filename="CourseRoster.csv".
	    response.setHeader(CONTENT_DISP, HEADER + sFileName + BA);     
	    response.getOutputStream().write(downloadBytes);							
	}

	
	/**
     * the FILETYPE
     */
    public static final String FILETYPE = "fileType";
	
	 /**
     * the download file prefix
     */
    public static final String FILE = "file_";
	
	 /**
     * the download content suffix
     */
    public static final String CONTENT = "_content";
	
	 /**
     * the download name suffix
     */
    public static final String NAME = ".csv";
	
	/**
     * the namespace
     */
    public static final String NAMESPACE = "namespace";
	
	/**
     * the CONTENT_TYPE
     */
    public static final String CONTENT_TYPE = "text/csv";
	
	/**
     * the HEADER
     */
    public static final String HEADER = "multi-part attachment;filename=\"";
	
	/**
     * the BA
     */
    public static final String BA = "\"";

	/**
     * the CONTENT_DISP
     */
    public static final String CONTENT_DISP = "Content-Disposition";
	

	
}
