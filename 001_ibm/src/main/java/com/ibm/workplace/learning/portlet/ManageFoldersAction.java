/*
 * Handles the folder management form. After HTML-encoding the new and rename name and description
 * fields, it branches on the form's user event to create, rename or delete a learning folder
 * through the folder service delegate. When the rename selection changes it returns straight to
 * the rename view, and for any other event it resets the new-folder entries. Each branch reports
 * its outcome with an information, warning or error message on the request and returns a forward
 * named for its view, so failures are shown rather than thrown.
 */
package com.ibm.workplace.learning.portlet;

import com.ibm.learning.Utils.HtmlEncodeUtil;
import com.ibm.psw.wcl.core.form.WTextEntry;
import com.ibm.workplace.learning.lms.data.learningfolder.LearningFolder;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.LearningFolderServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.LearningFolderServiceDelegateFactory;
import com.ibm.workplace.util.portal.wcl.wclstruts.WclStrutsUtils;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ManageFoldersAction extends Action
{

    /* (non-Javadoc)
     * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    public ActionForward execute(ActionMapping actionMapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException
    {
	// All four fields are encoded before the branch, whatever the event, so create and rename send
	// the encoded text to the folder service.
	ManageFoldersForm aForm = (ManageFoldersForm)form;
	
	// Convert special characters to their HTML encoding before storing them.
	HtmlEncodeUtil encodeUtil = HtmlEncodeUtil.getInstance();
	aForm.setNewFolderDescription(encodeUtil.encodeHtml(aForm.getNewFolderDescription()));
	aForm.setRenameFolderDescription(encodeUtil.encodeHtml(aForm.getRenameFolderDescription()));
	aForm.setNewFolderName(encodeUtil.encodeHtml(aForm.getNewFolderName()));
	aForm.setRenameFolderName(encodeUtil.encodeHtml(aForm.getRenameFolderName()));
	
		// One service delegate serves every branch.
		LearningFolderServiceDelegate dltLearningFolder = (LearningFolderServiceDelegate) LearningFolderServiceDelegateFactory.INSTANCE.create();
		
		if(aForm.getUserEvent().equals("createFolder"))
		{
			try
			{				
				dltLearningFolder.createLearningFolder(aForm.getNewFolderName(), aForm.getNewFolderDescription());
				// ANYFOLDERS is set to "true" only after a successful create.
				request.setAttribute("ANYFOLDERS","true");
				// Every branch that changes folders clears cachedFolderListKey, which makes the
				// folder dropdown refresh.
				request.getSession().setAttribute("cachedFolderListKey", null);
			    PortletUtil.displayInformation(request,"manageFolders.newFolderSuccess");				    
			    return actionMapping.findForward("manageFoldersCreate");
			}
			catch (LmsServiceException e) 
			{
				String errMessage =e.getLocalizedMessage();
				
				// The first 62 characters of the localized message are cut off before it is shown;
				// a message of 62 characters or fewer is shown whole.
				PortletUtil.displayWarning(request,errMessage.length() > 62 ? errMessage.substring(62, errMessage.length()) : errMessage);
				return actionMapping.findForward("manageFoldersCreate");
			
			} catch (Throwable t)
			{
			    // Any other failure shows the generic error and stays on the create view.
			    PortletUtil.displayException(request, "error.generic", t);
			    return actionMapping.findForward("manageFoldersCreate");
			}				
			
		} else if (aForm.getUserEvent().equals("renameFolder"))
		{
		    try
		    {				
				// Renaming reads the selected folder, changes only its name and description, and
				// sends it back as a one-element array to updateLearningFolders.
				LearningFolder aLearnFolder = dltLearningFolder.getLearningFolderWithLearningObjects(aForm.getRenameFolderSelect(), request.getLocale().toString());
				aLearnFolder.setName(aForm.getRenameFolderName());
				aLearnFolder.setDescription(aForm.getRenameFolderDescription());
				
				LearningFolder learningFolders[] = {aLearnFolder};
				dltLearningFolder.updateLearningFolders(learningFolders);
				  
				request.getSession().setAttribute("cachedFolderListKey", null);
			    PortletUtil.displayInformation(request,"manageFolders.renameFolderSuccess");				
			    
			    return actionMapping.findForward("manageFoldersRename");
			}
		    catch (LmsServiceException e) 
			{
				String errMessage =e.getLocalizedMessage();
				
				// Service messages are trimmed by the same 62-character rule as in the create
				// branch.
				PortletUtil.displayWarning(request,errMessage.length() > 62 ? errMessage.substring(62, errMessage.length()) : errMessage);
				return actionMapping.findForward("manageFoldersRename");
			}
		    catch (Exception e)
			{
		        // Other failures use the rename-specific error key rather than the generic one.
		        PortletUtil.displayException(request,"error.folderrename",e);			    
			    return actionMapping.findForward("manageFoldersRename");
		    } 
					
		} else if (aForm.getUserEvent().equals("deleteFolder"))
                {
		    try
		    {	
			String folderId = aForm.getDeleteFolderSelect();    		
			// The default folder may not be removed while it is the user's only folder: with just
			// the default-named folder, nothing is deleted and an information message is shown,
			// while with a second folder present the delete goes ahead. If the folder list comes
			// back null, the guard does not apply and the folder is deleted.
			LearningFolder[] allFolders = dltLearningFolder.getAllLearningFoldersWithLearningObjectsForUser(request.getLocale().toString());
    		
			LearningFolder currentFolder = dltLearningFolder.getLearningFolderWithLearningObjects(folderId, request.getLocale().toString());

			// The comparison uses the localized default folder name, the same one
			// CourseDetailsController uses when it creates the first folder.
			String rootFolderName = PortletUtil.getString(request, "manageFolders.defaultFolderName", "nls.MyLearning");
			if(currentFolder.getName().equals(rootFolderName) && allFolders != null && allFolders.length <= 1){
				//Refresh folder dropdown 
				request.getSession().setAttribute("cachedFolderListKey", null);
				PortletUtil.displayInformation(request,"manageFolder.rootFolderDeletion");				
			} else {
				// The id passed here is the same value as folderId above.
				dltLearningFolder.deleteLearningFolders(new String[] { aForm.getDeleteFolderSelect() });
	
				request.getSession().setAttribute("cachedFolderListKey", null);
				PortletUtil.displayInformation(request,"manageFolder.deleteFolderSuccess");				
			}		  
			return actionMapping.findForward("manageFoldersDelete");
	    }
	    catch (Exception pe)
                {
	        PortletUtil.displayException(request, "error.generic", pe);			    
		    return actionMapping.findForward("manageFoldersDelete");
	    }
		}
		else if (aForm.getUserEvent().equals("listChangedRenameFolder"))
        {
		    try
		    {
			 //We do nothing in this event and return back "manageFoldersRename" forward.
			 return actionMapping.findForward("manageFoldersRename");
		    } catch (Exception e)
		    {
			 PortletUtil.displayException(request,"error.generic", e);
			 return actionMapping.findForward("manageFoldersRename");
		    } 
		    
		} else {
			// Any unlisted event clears the new-folder name and description entries of the
			// learningFolders form, when they exist, and forwards to myFoldersSuccess.
			WTextEntry newFolderNameWTextEntry = (WTextEntry)WclStrutsUtils.getWCLObject(request, "learningFolders", "newFolderName");
			if (newFolderNameWTextEntry != null)
			{
			    newFolderNameWTextEntry.reset();
			}
		
			WTextEntry newFolderDescWTextEntry = (WTextEntry)WclStrutsUtils.getWCLObject(request, "learningFolders", "newFolderDescription");
			if (newFolderDescWTextEntry != null)
			{
			    newFolderDescWTextEntry.reset();
			}
			request.getSession().setAttribute("cachedFolderListKey",null);
			return actionMapping.findForward("myFoldersSuccess");
		}
   }
    
}
