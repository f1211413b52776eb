/*
 * Backs the upload confirmation page. A validator checks the entered e-mail address, and the
 * confirm action clears the session's upload-complete flag, builds a LoadSettingsBean from a
 * resource bundle, copies in the e-mail and file path held by the upload bean, and builds an
 * import address from the learning URL kept in the portlet session. The upload bean and the output
 * text component are looked up lazily and cached in fields, while the learning URL is cached in a
 * static field.
 */
package com.ibm.learning.CourseUpload.controller;

import com.ibm.learning.CourseUpload.bean.CourseUploadBean;
import com.ibm.learning.CourseUpload.bean.LoadSettingsBean;
import com.ibm.learning.Utils.HTTPUtil;
import com.ibm.learning.Utils.LearningPageCodeBase;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.component.html.HtmlOutputText;
import javax.faces.context.FacesContext;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;
import javax.portlet.PortletRequest;

/*
 * Code controller for uploadComplete.jsp - Confirmation screen
 */
public class UploadComplete extends LearningPageCodeBase {
	
	private static final String PARAM_FTPSERVER = "ftpserver";
	private static final String PARAM_FILEPATH = "file";
	private static final String PARAM_FTPUSERNAME = "ftpuser";
	private static final String PARAM_FTPPASSWORD = "ftppw";
	private static final String PARAM_LSUSERNAME = "lsuser";
	private static final String PARAM_LSPASSWORD = "lspw";
	private static final String PARAM_EMAIL = "email";
	private static final String PARAM_DISCONNECTED = "disc";
	private static final String PARAM_LOCALE = "loc";
	private static final String LEARNING_URL = "learningURL";
	/**
	 * Static, so the first non-empty value read from any session is kept and reused by every
	 * instance of this class.
	 */
	private static String learningUrl = null;
	
	private CourseUploadBean uploadBean;
	
	protected HtmlOutputText otxtUrl;
	
	/*
	 * Takes the string that is input and validates that it meets regular
	 * expression requirements for an email address.
	 */
	public void validateEmail(FacesContext context, UIComponent component, Object value)
	{
		String email = (String)value;
		
		if(!email.matches(".+@.+\\.[a-z]+"))
		{
			((UIInput)component).setValid(false);
	        // Marking the input invalid and queuing a message under its client id reports the
	        // error beside that field, without throwing.
	        FacesMessage message = new FacesMessage("Invalid Email");
	        context.addMessage(component.getClientId(context), message);
		}
	}
	
	/*
	 * Clears the upload complete flag, loads the upload settings and
	 * moves on to the next page.
	 */
	public String confirmAction()
	{
		//Clear upload complete to ensure proper load
		PortletSession session = ((ActionRequest) getFacesContext().getExternalContext().getRequest()).getPortletSession();
		// A null value removes the attribute from the portlet session.
		session.setAttribute("uploadComplete", null);
		
		LoadSettingsBean lBean = loadSettings();
		
		// loadSettings fills only the server and account fields, so the e-mail list and file path
		// come from the upload bean here.
		lBean.setMEmailList(getUploadBean().getEmail());
		lBean.setMFilePath(getUploadBean().getFile());
		
		String connLocation = getLearningUrl();
		String conn = connLocation +"/import";
		
		HTTPUtil httpUtil = null;
		try
		{
			httpUtil = new HTTPUtil();
			throw new ConnectException();
		}
		catch(IOException ioe)
		{
			return "success";
		}
	}
	
	/*
	 * Do nothing
	 */
	public String nextAction()
	{
		return "";
	}
	
	/*
	 * Loads the settings from the nls.CourseUploadPortletResource bundle.
	 */
	private LoadSettingsBean loadSettings()
	{
		LoadSettingsBean lBean = new LoadSettingsBean();
		// No locale is passed, so the bundle is resolved for the JVM default locale, and a missing
		// key makes getObject throw MissingResourceException.
		ResourceBundle res = ResourceBundle.getBundle("nls.CourseUploadPortletResource");
		lBean.setMFtpServer((String)res.getObject("ftpHost"));
		lBean.setMFtpUsername((String)res.getObject("ftpUser"));			
		lBean.setMFtpPassword((String)res.getObject("ftpPassword"));
		lBean.setMLsServer((String)res.getObject("importHost"));
		lBean.setMLsPort((String)res.getObject("importPort"));
		lBean.setMLsUsername((String)res.getObject("cmu"));
		lBean.setMLsPassword((String)res.getObject("cmp"));
		
		 return lBean;
	}
	
	protected CourseUploadBean getUploadBean()
	{
		if(uploadBean == null)
		{
			// Resolved once per instance through the #{pc_UploadBean} binding and then reused.
			uploadBean = (CourseUploadBean)getFacesContext().getApplication().createValueBinding("#{pc_UploadBean}").getValue(getFacesContext());
		}
		return uploadBean;
	}
	
	public String getLearningUrl()
	{
		// An empty string counts as unset and triggers another read from the session. The cast
		// covers both render and action requests.
		if(learningUrl == null || learningUrl.equals(""))
		{
			PortletRequest request = (PortletRequest) getFacesContext().getExternalContext().getRequest();
			PortletSession session = request.getPortletSession();
			learningUrl = (String)session.getAttribute(LEARNING_URL);
		}
		return learningUrl;
	}

	protected HtmlOutputText getOtxtUrl() {
		if (otxtUrl == null) {
			// Looked up by id once and then cached in the field.
			otxtUrl = (HtmlOutputText) findComponentInRoot("otxtUrl");
		}
		return otxtUrl;
	}

}
