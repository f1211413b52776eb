package com.ibm.learning.Utils;

import com.ibm.learning.CourseUpload.bean.CourseUploadBean;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;

/**
 * Utility class to help with various HTTP operations
 */
public class HTTPUtil {

	/**
	 * authenticate() counts a login as successful only if a cookie with this name exists, compared
	 * ignoring case.
	 */
	private static final String LTPA_TOKEN = "LtpaToken"; //$NON-NLS-1$

	private static final String USERNAME_PARAM = "j_security_check?j_username="; //$NON-NLS-1$

	private static final String PASSWORD_PARAM = "&j_password="; //$NON-NLS-1$

	/**
	 * authenticate() and post() share this client and method, so cookies set by the logon stay in
	 * the client state and go out with later posts.
	 */
	HttpClient client = new HttpClient();

	LMSPostMethod lmsPostMethod = new LMSPostMethod();

	/**
	 * Authenticate to LL server
	 * 
	 * 
	 * @param url
	 *            URL of LL Server
	 * @param username
	 *            User name
	 * @param password
	 *            Password
	 * @return success
	 * @throws IOException
	 */
	public boolean authenticate(String url, String username, String password)
			throws IOException {
		boolean success = false;

		String target = getAuthurl(url, username, password);

		lmsPostMethod.setURI(target);
		client.executeMethod(lmsPostMethod);

		// This reads every cookie in the client state, not just those from this response, so a
		// token from an earlier call also counts as success.
		Cookie[] cookies = client.getState().getCookies();
		if (cookies.length > 0) {
			for (int i = 0; i < cookies.length; i++) {
				if (cookies[i].getName().equalsIgnoreCase(LTPA_TOKEN)) {
					success = true;
				}
			}
		}

		// Resets the method so post() can reuse the same instance.
		lmsPostMethod.recycle();

		return success;
	}

	public String getAuthurl(String inurl, String username, String password) {
		StringBuffer sb = new StringBuffer();

		String logonurl = inurl.substring(0, inurl.length()
				- "import".length()); //$NON-NLS-1$
		sb.append(logonurl);
		sb.append(USERNAME_PARAM);
		sb.append(encodeParam(username));
		sb.append(PASSWORD_PARAM);
		sb.append(encodeParam(password));

		return sb.toString();

	}

	/**
	 * A null value stays null, and StringBuffer.append then writes it as the text "null".
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8"); //$NON-NLS-1$
		} catch (UnsupportedEncodingException e) {
			// The JVM always supports UTF-8, so this branch is not reached in practice.
			throw new IllegalStateException(e.getMessage());
		}
	}

	/**
	 * Posts the parameters to the LL server to import a course
	 * 
	 * @throws HttpException
	 * 
	 * @throws IOException
	 */
	public void post(String target, CourseUploadBean bean) throws IOException,
			HttpException {

		// Replaces host, path and query from any earlier call before the form parameters are set.
		lmsPostMethod.setURI(target);

		setParameters(bean);

		client.executeMethod(lmsPostMethod);

		lmsPostMethod.releaseConnection();
	}

	/**
	 * setParameter replaces any earlier value under the same name, so repeated posts with one
	 * method do not pile up values.
	 */
	public void setParameters(CourseUploadBean bean) {

		lmsPostMethod.setParameter("lsuser", bean.getLmsuser()); //$NON-NLS-1$
		
		lmsPostMethod.setParameter("lspw", bean.getLmspw()); //$NON-NLS-1$

		lmsPostMethod.setParameter("email", bean.getEmail()); //$NON-NLS-1$

		lmsPostMethod.setParameter("ftpserver", bean.getFtphost()); //$NON-NLS-1$
		
		lmsPostMethod.setParameter("ftpuser", bean.getFtpuser()); //$NON-NLS-1$

		lmsPostMethod.setParameter("ftppw", bean.getFtppw()); //$NON-NLS-1$

		lmsPostMethod.setParameter("file", bean.getFile()); //$NON-NLS-1$

		lmsPostMethod.setParameter("loc", bean.getLocale()); //$NON-NLS-1$

		/* static values */
		lmsPostMethod.setParameter("strict", "false"); //$NON-NLS-1$ //$NON-NLS-2$

		lmsPostMethod.setParameter("disc", "false"); //$NON-NLS-1$ //$NON-NLS-2$
	}

}
