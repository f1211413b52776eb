/*
 * Backs the confirmation page shown after an upload starts. It exposes the shared upload bean,
 * resolved once from #{pc_UploadBean}, and an action that returns the "uploadMore" outcome to go
 * back to the upload form.
 */
package com.ibm.learning.CourseUpload.controller;

import com.ibm.learning.CourseUpload.bean.CourseUploadBean;
import com.ibm.learning.Utils.LearningPageCodeBase;

import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;

public class Confirmation extends LearningPageCodeBase
{
	private CourseUploadBean uploadBean;

	private static final String UPLOAD_MORE = "uploadMore";

	private static final String UPLOAD_COMPLETE = "uploadComplete";

	/*
	 * Gets the upload bean from the faces context.
	 */
	public CourseUploadBean getUploadBean()
	{
		if ( uploadBean == null )
		{
			uploadBean = (CourseUploadBean) getFacesContext().getApplication().createValueBinding(
					"#{pc_UploadBean}" ).getValue( getFacesContext() );
		}
		return uploadBean;
	}

	/*
	 * Clear out session variable and navigate back to upload page.
	 */
	public String uploadMoreAction()
	{
		ActionRequest request = (ActionRequest) getFacesContext().getExternalContext().getRequest();
		PortletSession session = request.getPortletSession();
		// Under the Portlet API, a null value removes the attribute, so the next upload starts
		// without a leftover "uploadComplete" entry.
		session.setAttribute( UPLOAD_COMPLETE, null );
		return UPLOAD_MORE;
	}
}
