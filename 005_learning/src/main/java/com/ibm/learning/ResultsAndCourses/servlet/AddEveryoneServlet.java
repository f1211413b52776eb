/*
 * Serves an XML list of users taken from a list that another part of the portlet has already put
 * in the session. doPost turns the namespace request parameter into a portlet id, reads that
 * portlet's enrolledUsers attribute, and renders every user whose enrollment status is not "7" as
 * an escaped USER element. GET is handled the same way as POST. getEnrolledUsers builds such a
 * UserBean list from the enrollment service search, turning every null field into an empty string;
 * doPost does not call it.
 */
package com.ibm.learning.ResultsAndCourses.servlet;

import com.ibm.learning.ResultsAndCourses.utils.LoggingConstants;
import com.ibm.learning.test.model.UserBean;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUser;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUserSearchCriteria;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUserSearchResult;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUserSortField;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegateFactory;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class AddEveryoneServlet
 */
public class AddEveryoneServlet extends HttpServlet implements Servlet {
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doPost(request, response);		
	}
	
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String namespace = request.getParameter(NAMESPACE);
		// The namespace must be at least 4 characters long, since the id drops the first three
		// characters and the last one; for example "xyz123_" gives "123". A missing namespace
		// throws a NullPointerException, and a shorter one throws StringIndexOutOfBoundsException.
		String namespaceId = namespace.substring(3, namespace.length()-1);
		// The key has the form used for portlet-scoped attributes in the shared HTTP session, so
		// the list is read from the portlet's own scope. The list must already be present, because
		// getUsers iterates it without a null check.
		ArrayList users = (ArrayList) request.getSession().getAttribute("javax.portlet.p." + namespaceId + "?enrolledUsers");
		String xmlResponse = getUsers(users);
		response.setContentType(CONTENT_TYPE);
		PrintWriter out = response.getWriter();
		out.print(xmlResponse);
		out.flush();
	}
	
	/**
	 * Builds the document by string concatenation in list order. Each element must be a UserBean
	 * with a non-null enrollment status, and users with status "7" are left out. The userId
	 * attribute takes the bean's MTitle value, and each attribute value passes through escapeXml.
	 */
	private String getUsers( List users ) {
		String xmlResponse = "<?xml version=\"1.0\" " + "encoding=\"UTF-8\" ?>";
		xmlResponse = xmlResponse + "<USERS>";
		
		for (java.util.Iterator iter = users.iterator(); iter.hasNext();) { 
			UserBean user = (UserBean)iter.next();
			if(!user.getMEnrollmentStatus().equals("7"))
				xmlResponse = xmlResponse + "<USER name=\"" + escapeXml(user.getMFullName()) + "\"" + " userId=\"" + escapeXml(user.getMTitle()) + "\"" + " email=\"" + escapeXml(user.getMEmailAddress()) + "\"/>";
		}
		
		xmlResponse = xmlResponse + "</USERS>";
		
		return xmlResponse;
	}
	
	/**
	 * Escapes a value for use inside an XML attribute
	 */
	private static String escapeXml( Object value ) {
		// String.valueOf turns null into the text "null", so a missing field comes out as that
		// word and not as an empty attribute.
		String text = String.valueOf(value);
		StringBuffer escaped = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Replaces the five XML special characters with entities, so a value such as a&"b
			// becomes a&amp;&quot;b and cannot end the attribute early.
			switch (c) {
				case '&': escaped.append("&amp;"); break;
				case '<': escaped.append("&lt;"); break;
				case '>': escaped.append("&gt;"); break;
				case '"': escaped.append("&quot;"); break;
				case '\'': escaped.append("&apos;"); break;
				default: escaped.append(c);
			}
		}
		return escaped.toString();
	}
	
	/**
	 * Retrieves a list of enrolled users in a course
	 * @param courseOid String oid of type Course
	 * @param sortOrder String
	 * @return a list of enrolled users
	 */
    private List getEnrolledUsers(String courseOid, String sortOrder)
    {
        // The guard avoids building the argument array when FINE logging is off.
        if (LOGGER.isLoggable(Level.FINE))
        {
            LOGGER.log(Level.FINE, LoggingConstants.ENROLLED_USERS, new Object[]{courseOid, sortOrder});
        }
        // the search result
        List enrolledUsersList = new ArrayList();
        try
        {
            // get an enrollment service delegate instance
            EnrollmentServiceDelegate enrollmentSvcDelegate = (EnrollmentServiceDelegate)EnrollmentServiceDelegateFactory.INSTANCE.create();
            // the search criteria for enrolled users
            EnrolledUserSearchCriteria euSearchCriteria = new EnrolledUserSearchCriteria();
                
            // "*" is the only criterion set, and the search that follows sorts the results by user
            // ID in the order given by sortOrder.
            euSearchCriteria.setUserId("*");
            
            // lets search
            EnrolledUserSearchResult euSearchResult = enrollmentSvcDelegate.searchEnrolledUsers(
            		courseOid,
                    euSearchCriteria,
                    EnrolledUserSortField.FIELD_USER_ID,
                    sortOrder);
            
            // When there is no result or no user array, the method returns an empty list instead
            // of null.
            if (euSearchResult != null)
            {
                // get an array of EnrolledUserBeans from the search result
                EnrolledUser[] enrolledUsers = euSearchResult.getEnrolledUsers();
                if (enrolledUsers != null)
                {
                    if (LOGGER.isLoggable(Level.FINE))
                    {
                        LOGGER.log(Level.FINE, LoggingConstants.TOTAL_ENROLLED_USERS, enrolledUsers.length + "");
                    }
                    // iterate through the array of EnrolledUserBeans and create UserBeans list
                    for (int i = 0; i < enrolledUsers.length; ++i)
                    {
                        // the current enrolled user
                        EnrolledUser enrolledUserBean = enrolledUsers[i];
                        // Each field is read once and then normalized, so UserBean never receives
                        // a null.
                        String ldapId = enrolledUserBean.getLdapId();
                        String firstName = enrolledUserBean.getFirstName();
                        String lastName = enrolledUserBean.getLastName();
                        String ownerOid = enrolledUserBean.getOid();                        
                        String emailAddress = enrolledUserBean.getEmailAddress();  
                        // The status becomes a string because getUsers compares it with the string
                        // "7".
                        String enrollmentStatus = String.valueOf(enrolledUserBean.getEnrollmentStatus());
                        
                        if (ldapId == null)
                        {
                            ldapId = "";
                        }
                        if (firstName == null)
                        {
                            firstName = "";
                        }
                        if (lastName == null)
                        {
                            lastName = "";
                        }
                        if (ownerOid == null)
                        {
                        	ownerOid = "";
                        }
                        if (emailAddress == null)
                        {
                        	emailAddress = "";
                        }
                        if (enrollmentStatus == null)
                        {
                        	enrollmentStatus = "";
                        }
                        // A user with an LDAP id but no first name shows the id in its place; for
                        // example ldapId "jdoe" with a null first name gives firstName "jdoe".
                        if (ldapId.length() > 0 && firstName.length() == 0)
                        {
                            firstName = ldapId;
                        }
                        
                        // The constructor takes LDAP id, first name, last name, oid and email in
                        // that order. Enrollment status is not a constructor argument, so it is
                        // set on the next line.
                        UserBean userBean = new UserBean(ldapId, firstName, lastName, ownerOid, emailAddress);
                        userBean.setMEnrollmentStatus(enrollmentStatus);
                        enrolledUsersList.add(userBean);
                    }
                }
            }
        }
        catch (LmsSecurityException se)
        {
            // Failures are logged and not thrown again, so callers get the users added before the
            // error, or an empty list.
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, se);
        }
        catch (LmsServiceException se)
        {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, se);
        }
        catch(Throwable t){
        	// Catching Throwable means errors such as ClassCastException from the factory cast are
        	// also logged here, and the method still returns the partial list.
        	LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, t);
        }
        
        return enrolledUsersList;
    }

    /**
     * the namespace
     */
    public static final String NAMESPACE = "namespace";



	/**
     * content type
     */
    public static final String CONTENT_TYPE = "text/xml";
	
	/**
     * the course oid
     */
    public static final String COURSE_OID = "courseOid";
    
    public static final String LOCALE = "locale";
	
    
	/**
     * the logger
     */
    private static final Logger LOGGER = Logger.getLogger(AddEveryoneServlet.class.getName(), LoggingConstants.LOGGING_RESOURCE);


}
