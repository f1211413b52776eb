package com.ibm.learning.CourseUpload.controller;

import com.ibm.faces.component.html.HtmlPanelBox;
import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.CourseUpload.bean.FolderBean;
import com.ibm.learning.CourseUpload.bean.PackageBean;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.Utils.LoggingConstants;
import com.ibm.workplace.learning.lms.data.utility.MasterFolder;
import com.ibm.workplace.learning.lms.data.utility.MasterMetaData;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.UtilityServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.UtilityServiceDelegateFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.application.FacesMessage;
import javax.faces.component.html.HtmlInputHidden;
import javax.faces.component.html.HtmlInputText;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpSession;

/**
 * This class is the controller for the New Course screen.
 */
public class NewCourse extends LearningPageCodeBase
{
    // Constants
    private static final String UPDATE = "update";
    /**
     * Resource key for the root folder's title and the next constant for its description; neither
     * constant is read by the methods shown here.
     */
    private static final String TITLE = "MASTER_CATALOG_ROOT_TITLE";
    private static final String DESC = "MASTER_CATALOG_ROOT_DESCRIPTION";
    private static final String RESOURCE_BUNDLE = "nls.StandardErrorMessageResource";
    private static final String CONTINUE = "continue";
    // Folder Bean Data Strucutre
    private List folders;
    // Bread Crumb Trail
    private ArrayList trail;
    /**
     * Cached name of the current user's root folder. It stays null until getRootFolder() finds a
     * root folder, so a null value means that lookup will run again.
     */
    private String rootFolder;
    private PackageBean packageBean;
    /**
     * The logger takes its message keys from LoggingConstants.LOGGING_RESOURCE, so its log calls
     * pass keys such as UNCAUGHT_EXCEPTION instead of literal text.
     */
    private static final Logger LOGGER = Logger.getLogger(NewCourse.class.getName(), LoggingConstants.LOGGING_RESOURCE);
    private HtmlInputHidden hiddenFolderOid;
    
    // Add New Folder components
    private HtmlInputText folderName;
    private HtmlInputText folderDescription;
    private HtmlPanelBox addFolderPanelBox;
    private HtmlInputHidden parentOid;


    /**
     * This action is a filler to the redirect of Browse Root.
     */
    public String browseAction()
    {
        refreshView(UPDATE);
        return "";
    }
    
    /**
     * This a gets the view.
     */
    public List getFolders()
    {
        // Folders are built only once per instance. After setFolders() stores a list, that list is
        // returned even if the trail changes later.
        if (folders == null)
        {
            // If trail size is one then browse root was selected.  Show only folders in the root directory
            folders = new ArrayList();
            // A one-entry trail means the user is at the root, so the list holds at most the root
            // folder itself. If there is no root folder, or the delegate throws, the list stays
            // empty.
            if (getTrail().size() == 1)
            {
                try 
                {
                    // Request the Master Folder/DSM from the Utility Delegate
                    UtilityServiceDelegate util = (UtilityServiceDelegate) UtilityServiceDelegateFactory.INSTANCE.create();
                    MasterFolder folder = util.getRootFolderForCurrentUser();
                    if (folder != null)
                        folders.add(new FolderBean(folder.getFolderName(), folder.getDescription(), folder.getFolderOid()));
                } 
                catch (LmsSecurityException e) 
                {
                    // Failures are logged and swallowed, so the page renders an empty folder list
                    // instead of an error.
                    LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
                } 
                catch (LmsServiceException e) 
                {
                    LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
                }
            }
            else
                // Trail size not one so go back to the http session saved list
                folders = (ArrayList) getHttpSession().getAttribute("newCourse");
        }
        // This can be null when the trail has more than one entry and the session has no
        // "newCourse" attribute yet.
        return folders;
    }

    /**
     * Set the beans list of folders.
     */
    public void setFolders(List folders)
    {
        // The session attribute "newCourse" and the field are kept in step, so that getFolders()
        // on a later request can recover the list from the session.
        HttpSession session = getHttpSession();
        if (session.getAttribute("newCourse") != null)
        {
            session.setAttribute("newCourse", null );
        }
        session.setAttribute("newCourse", folders);
        this.folders = folders;
    }

    /**
     * This action displays the list of sub-folders for the clicked on folder.
     */
    public String folderClickAction()
    {
        // Both parameters come from the clicked folder link. If folderOid is null or empty, no
        // lookup runs and an empty list is stored.
        String folderName = (String) requestParam.get("folderName");
        String folderOid = (String) requestParam.get("folderOid");
        ArrayList folders = new ArrayList();

        try
        {
            if (folderOid != null && folderOid.length() > 0)
            {
                UtilityServiceDelegate util = (UtilityServiceDelegate) UtilityServiceDelegateFactory.INSTANCE.create();
                MasterFolder[] allFolders = util.getSubFoldersOfMasterFolder(folderOid);
                if (allFolders != null)
                {
                    for (int i = 0; i < allFolders.length; i++)
                    {
                        MasterFolder folder = allFolders[i];	
                        if (folder != null)
                        {
                            folders.add(new FolderBean(folder.getFolderName(), folder.getDescription(), folder.getFolderOid()));	
                        }
                    }
                }
            }
            // The Add New Folder panel is hidden at the root ("root" or no oid) and shown inside
            // any real folder. The same rule appears in onPageLoadBegin and setAddFolderPanelBox.
            if (folderOid != null && folderOid.length() >= 1 && !folderOid.equals("root"))
            {
                // Show the Add New Folder Panel
                addFolderPanelBox.setRendered( true );
            }
            else
            {
                addFolderPanelBox.setRendered( false );
            }
            // This is reached only when the delegate did not throw. On an exception the previous
            // folder list stays in place, but the trail and parentOid below are still updated.
            setFolders(folders);
        }
        catch (LmsSecurityException e)
        {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
        }
        catch (LmsServiceException e)
        {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
        }
        
        // Update trail bar
        updateTrail(folderName, (String)getParentOid().getValue());
        
        // Store the Folder Oid in the hidden field
        getParentOid().setValue( folderOid );

        // Refresh the view
        refreshView(UPDATE);
        return "";
    }

    /**
     * Get Root Folder string.
     */
    public String getRootFolder()
    {
        // The root name is fetched lazily once per instance. A failed lookup leaves it null, so
        // the next call tries again.
        if (rootFolder == null)
        {
            // Query the Utility Services delegate to get the name
            try 
            {
                UtilityServiceDelegate util = (UtilityServiceDelegate) UtilityServiceDelegateFactory.INSTANCE.create();
                MasterFolder folder = util.getRootFolderForCurrentUser();
                if (folder != null)
                {
                    rootFolder = folder.getFolderName(); 
                }
            } 
            catch (LmsSecurityException e) 
            {
                LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
            } 
            catch (LmsServiceException e) 
            {
                LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
            }
        }
        return rootFolder;
    }

    /**
     * This a set based on the view.
     */
    public void onPageLoadBegin(FacesContext context)
    {
        // There are multiple cases possible...
        // Case 1 ... folder oid passed from a direct link i.e. via pathbar
        ArrayList trail = getTrail();
        // "foid" comes from a breadcrumb link. "createdFolderOid" is put by addFolderAction so the
        // page stays in the parent folder after a folder is created; in that case the trail is
        // left unchanged.
        String folderOid = (String) requestParam.get("foid");
        boolean fromCreatedFolder = false;
        if (folderOid == null)
        {
            fromCreatedFolder = true;
            folderOid = (String) requestScope.get("createdFolderOid");
        }
        if (folderOid != null)
        {
            try
            {
                ArrayList folders = new ArrayList();
                // Make sure we handle it if root was clicked on pathbar...
                if (folderOid.equals("root"))
                {
                    // Request the Master Folder/DSM from the Utility Delegate
                    UtilityServiceDelegate util = (UtilityServiceDelegate) UtilityServiceDelegateFactory.INSTANCE.create();
                    MasterFolder folder = util.getRootFolderForCurrentUser();
                    if (folder != null)
                        folders.add(new FolderBean(folder.getFolderName(), folder.getDescription(), folder.getFolderOid()));
                    // At the root only the root folder itself is listed, not its children.
                    setFolders(folders);
                }
                else
                {
                    // Request the individual folders for the current folder oid 
                    UtilityServiceDelegate util = (UtilityServiceDelegate) UtilityServiceDelegateFactory.INSTANCE.create();
                    MasterFolder[] allFolders = util.getSubFoldersOfMasterFolder(folderOid);
                    if (allFolders != null)
                    {
                        for (int i = 0; i < allFolders.length; i++)
                        {
                            MasterFolder folder = allFolders[i];	
                            if (folder != null)
                            {
                                folders.add(new FolderBean(folder.getFolderName(), folder.getDescription(), folder.getFolderOid()));
                            }
                        }
                        setFolders(folders);
                    }
                    else
                    {
                        // No subfolders still replaces the session list with an empty one, so the
                        // previous folder's children are not shown.
                        folders = new ArrayList();
                        setFolders(folders);
                    }
                }
            }
            catch (LmsSecurityException e)
            {
                LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
            }
            catch (LmsServiceException e)
            {
                LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
            }
            // Update the path text on trail for Breadcrumb Bar
            if (!fromCreatedFolder)
            {
	            // Entries are removed from the end up to and including the clicked crumb, which is
	            // put back with its path cleared. This drops every crumb after the clicked one and
	            // makes the clicked crumb the current, unlinked location.
	            PathBarBean trailEntry = (PathBarBean) trail.remove(trail.size()-1);
	            while (trail.size() > 0 && !("/html/view/CourseUpload/uploadScreen2.jsp?foid="+folderOid).equals(trailEntry.getPath()))
	                trailEntry = (PathBarBean) trail.remove(trail.size()-1);
	            trailEntry.setPath(null);
	            trail.add(trailEntry);
	            setTrail(trail);
        
	            if (folderOid != null && folderOid.length() >= 1 && !folderOid.equals("root"))
	            {
	                // Show the Add New Folder Panel
	                addFolderPanelBox.setRendered( true );
	            }
	            else
	            {
	                addFolderPanelBox.setRendered( false );
	            }
            }
        }
        // Case 2 ... first jsp load
        else
        {
            // On first load the trail is seeded with one unlinked root entry, but only when it is
            // empty. If the root lookup fails, an empty trail is stored.
            if (trail.size() == 0)
            {
		        // Get the root folder title
		        String rootFolder = getRootFolder();
		        if (rootFolder != null)
		        {
		                // Setup trail. Directed from browse and manage page.
		                PathBarBean trailEntry = new PathBarBean();
		                trailEntry.setLabel(rootFolder);
		                trail.add(trailEntry);
		        }
                setTrail(trail);
            }
        }
        // Refresh the view
        refreshView(UPDATE);
        
        // The trail is exposed under "masterFolders" for the breadcrumb bar; updateTrail publishes
        // it under the same key.
        setRequestValue("masterFolders", getTrail());
    }

    /**
     * This refreshes the view.
     */
    private void refreshView(String componentId)
    {
        // The flag is keyed by component id with the string "false"; "update" is the only id
        // passed in this class.
        requestScope.put(componentId, "false");
    }
    
    /**
     * This method will update the trail with the label specified and modify the second to the last element
     * to reflect the heirarchy being navigated.
     */
    private void updateTrail(String label, String parentFolderOid)
    {
        ArrayList trail = getTrail();
        // When leaving the root, the root crumb always links back with foid=root. Deeper crumbs
        // link to the parent oid the caller passes in.
        if (trail.size() == 1)
        {
            PathBarBean trailEntry = (PathBarBean) trail.remove(trail.size()-1);
            trailEntry.setPath("/html/view/CourseUpload/uploadScreen2.jsp?foid=root");
            trail.add(trailEntry);
        }
        else
        {
            // Change the path on the last element to go back one level... i.e. reflect step back
            PathBarBean trailEntry = (PathBarBean) trail.remove(trail.size()-1);
            trailEntry.setPath("/html/view/CourseUpload/uploadScreen2.jsp?foid="+parentFolderOid);
            trail.add(trailEntry);
        }
        // Now setup the new "current location" last element
        PathBarBean trailEntry = new PathBarBean();
        trailEntry.setLabel(label);
        trail.add(trailEntry);
        setTrail(trail);            

        requestScope.put("masterFolders", trail);	    
    }

    /**
     * Get Trail JSF value binding.
     */
    protected ArrayList getTrail()
    {
        if (trail == null)
        {
            // The trail is shared through the #{trail} binding, so changes persist across pages
            // for as long as that bean's scope lasts.
            trail = (ArrayList)getFacesContext().getApplication().createValueBinding("#{trail}").getValue(getFacesContext());
        }
        return trail;
    }

    /**
     * Set Trail JSF value binding.
     */
    private void setTrail(ArrayList trail)
    {
        getFacesContext().getApplication().createValueBinding("#{trail}").setValue(getFacesContext(), trail);
    }
    
    /**
     * The package is moved into the folder held in the hidden field. The outcome "continue" is
     * returned only if the delegate call succeeds; otherwise "" keeps the user on this page.
     */
    public String continueNewCourseAction() {
        String nextPage = "";
        // Set the destination folder for the package bean
        PackageBean bean = getPackageBean();
        String destinationFolderOid = (String) getHiddenFolderOid().getValue();
        MasterMetaData data = bean.getMasterMetaData();
        String masterOid = bean.getMasterOid();
        boolean canLog = LOGGER.isLoggable(Level.FINE);
        
        // Set the folder oid on the bean
        bean.setFolderOid(destinationFolderOid);
        
        if (canLog)
        {
            Object[] formatArgs = {new Boolean(data != null), masterOid, destinationFolderOid};
            LOGGER.log(Level.FINE, LoggingConstants.MOVE_AND_UPDATE, formatArgs);	
        }
        
        try 
        {
            UtilityServiceDelegate util = (UtilityServiceDelegate) UtilityServiceDelegateFactory.INSTANCE.create();
            boolean result = util.updateAndMoveMaster(data, masterOid, destinationFolderOid);
            if (result)
                nextPage = CONTINUE;
            
            // Debug
            if (canLog)
            {
                LOGGER.log(Level.FINE, LoggingConstants.IS_MOVE_AND_UPDATE, Boolean.valueOf(result));	
            }
        } 
        catch (LmsSecurityException e) 
        {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
        } 
        catch (LmsServiceException e) 
        {
            // A duplicate course number is shown to the user on component "text3" with the
            // UISelectOne.INVALID text. Every other service error is only logged. A null exception
            // message would throw here.
            if (e.getMessage().equals("error.CAT_COURSE_NUMBER_NOT_UNIQUE"))
            {
                ResourceBundle rb = ResourceBundle.getBundle(RESOURCE_BUNDLE,getLocale());
                FacesMessage msg = new FacesMessage(
                    FacesMessage.SEVERITY_ERROR, 
                    (String)rb.getObject("javax.faces.component.UISelectOne.INVALID"),
                    (String)rb.getObject("javax.faces.component.UISelectOne.INVALID"));
               getFacesContext().addMessage("text3", msg);
            }
            else
                LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
        }

        return nextPage;
    }

    public PackageBean getPackageBean()
    {
        if (packageBean == null)
        {
            packageBean = (PackageBean)facesContext.getApplication().
            createValueBinding("#{packageBean}").getValue(facesContext);
        }
        return packageBean;
    }

    private HtmlInputHidden getHiddenFolderOid()
    {
        if (hiddenFolderOid == null)
        {
            hiddenFolderOid = (HtmlInputHidden) findComponentInRoot("hiddenFolderOid");
        }
        return hiddenFolderOid;
    }
    
    // Add New Folder Action
    public String addFolderAction() 
    {
        // Get the folder oid of the current parent folder and page settings
        String currentParentFolderOid = (String) getParentOid().getValue();
        
        // Get entered information
        String thisFolderName = (String) folderName.getValue();
        String thisFolderDescription = (String) folderDescription.getValue();
        
        // Query the Utility Services delegate to create the folder
        if (thisFolderName != null && thisFolderName.length() > 0) 
        {
            try 
            {
                UtilityServiceDelegate util = (UtilityServiceDelegate) UtilityServiceDelegateFactory.INSTANCE.create();
                util.createMasterFolder(currentParentFolderOid, thisFolderName, thisFolderDescription);
            } 
            catch (LmsSecurityException e) 
            {
                LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
            } 
            catch (LmsServiceException e) 
            {
                LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
            }
        } 
        else 
        {
            ResourceBundle rb = ResourceBundle.getBundle(RESOURCE_BUNDLE,getLocale());
            FacesMessage msg = new FacesMessage
            (
                FacesMessage.SEVERITY_ERROR, 
                (String)rb.getObject("javax.faces.component.UIInput.REQUIRED"),
                (String)rb.getObject("javax.faces.component.UIInput.REQUIRED")
            );
            getFacesContext().addMessage("folderName", msg);
        }
        
        // Add the folder OID to the request scope to make sure that we stay in with the parent folder
        requestScope.put( "createdFolderOid", currentParentFolderOid );
        
       return "";
    }

    public HtmlInputText getFolderDescription() {
        if (folderDescription == null) {
            folderDescription = (HtmlInputText) findComponentInRoot("folderDescription");
        }
        return folderDescription;
    }

    public void setFolderDescription(HtmlInputText folderDescription) {
        this.folderDescription = folderDescription;
    }

    public HtmlInputText getFolderName() {
        if (folderName == null) {
            folderName = (HtmlInputText) findComponentInRoot("folderName");
        }
        return folderName;
    }

    public void setFolderName(HtmlInputText folderName) {
        this.folderName = folderName;
    }

    public HtmlPanelBox getAddFolderPanelBox() {
        if ( addFolderPanelBox == null )
        {
            addFolderPanelBox = (HtmlPanelBox) findComponentInRoot( "addFolderPanelBox" );
        }
        return addFolderPanelBox;
    }

    /**
     * Rendering can only be switched off here, never on; folderClickAction and onPageLoadBegin
     * turn it on later.
     */
    public void setAddFolderPanelBox(HtmlPanelBox addFolderPanelBox) {
        this.addFolderPanelBox = addFolderPanelBox;
        // Set Add Folder Panel to not rendered if proper criteria not met
        String currentParentFolderOid = (String) getParentOid().getValue();
        if (currentParentFolderOid == null || currentParentFolderOid.length() < 1 || currentParentFolderOid.equals("root"))
        {
            this.addFolderPanelBox.setRendered(false);
        }
    }

    public HtmlInputHidden getParentOid() {
        if (parentOid == null) {
            parentOid = (HtmlInputHidden) findComponentInRoot("parentOid");
        }
        return parentOid;
    }
    
    public void setParentOid(HtmlInputHidden parentOid) {
        this.parentOid = parentOid;
    }
}
