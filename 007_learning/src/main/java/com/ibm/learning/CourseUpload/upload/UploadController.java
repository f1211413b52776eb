/*
 * Receives JSF action events and does nothing in response to them.
 */
package com.ibm.learning.CourseUpload.upload;

import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;

public class UploadController implements ActionListener {
	
	public void processAction(ActionEvent actionEvent) throws AbortProcessingException 
	{

	}
}
