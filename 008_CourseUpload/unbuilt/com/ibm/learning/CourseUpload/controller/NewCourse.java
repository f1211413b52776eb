/*
 * Backs a JSF page that lets the user browse the master folder tree, keep a breadcrumb trail of
 * visited folders, and then file an uploaded course into the chosen folder. Folder lists come from
 * UtilityServiceDelegate and are kept in the HTTP session under "newCourse", so getFolders can
 * serve them on a later request. The trail is the #{trail} bean, read through getTrail and written
 * back through setTrail. folderClickAction and onPageLoadBegin both replace the folder list and
 * edit the trail, and they share the session attribute "newCourseFolderOid", which holds the
 * folder currently shown. continueNewCourseAction ends the flow by moving the master held in
 * packageBean into the folder id taken from a hidden input.
 */
package com.ibm.learning.CourseUpload.controller;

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
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.servlet.http.HttpSession;

public class NewCourse extends LearningPageCodeBase {

	private static final String UPDATE = "update";
	private static final String TITLE = "MASTER_CATALOG_ROOT_TITLE";
	private static final String DESC = "MASTER_CATALOG_ROOT_DESCRIPTION";
	private static final String RESOURCE_BUNDLE = "nls.StandardErrorMessageResource";
	private static final String CONTINUE = "continue";
	/**
	 * Cached folder list for this instance; null until getFolders or setFolders fills it.
	 */
	private List folders;
	/**
	 * Breadcrumb list of PathBarBean entries. updateTrail and onPageLoadBegin leave the last entry
	 * without a path, while earlier entries carry a link back to uploadScreen2.jsp with a foid.
	 */
	private ArrayList trail;
	/**
	 * Name of the current user's root folder, fetched by getRootFolder; it stays null if the
	 * lookup fails or finds none, so the next call tries again.
	 */
	private String rootFolder;
	private PackageBean packageBean;

	private static final Logger LOGGER = Logger.getLogger(NewCourse.class.getName(), LoggingConstants.LOGGING_RESOURCE);
	private HtmlInputHidden hiddenFolderOid;
	
	public NewCourse() {
	     
	}
	

	   //
	   // Event handler: Browse for destination folder
	   // 
	public String browseAction() {		
	   	// Puts "false" under "update" in request scope and returns "" so JSF stays on the same
	   	// page.
	   	refreshView(UPDATE);
        return "";
	}
	
    public List getFolders() {
    	// Built lazily: once it is set, later calls on this instance return the same list.
    	if (folders == null) {
    		folders = new ArrayList();

    		// A trail holding only the root entry means no folder has been opened yet, so the list
    		// is just the root folder. Deeper levels reuse the list that setFolders saved in the
    		// session.
    		if (getTrail().size() == 1) {
				try {
					MasterFolder rootFolder = ((UtilityServiceDelegate)UtilityServiceDelegateFactory.INSTANCE.create()).getRootFolderForCurrentUser();
	    			if (rootFolder != null) {
	    				folders.add(new FolderBean(rootFolder.getFolderName(),rootFolder.getDescription(),rootFolder.getFolderOid()));
	    			}
				} catch (LmsSecurityException e) {
					LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
				} catch (LmsServiceException e) {
					LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
				}
    		}
    		else {
    			// Null if setFolders has not yet run in this session.
    			folders = (ArrayList) getHttpSession().getAttribute("newCourse");
    		}
    	}
        return folders;
    }
    
    public void setFolders(List l) {
    	HttpSession session = getHttpSession();
    	if ((session.getAttribute("newCourse")) != null) {
    		session.setAttribute("newCourse", null);
    	}
    	
    	// The session copy lets getFolders on a later request see the list built by
    	// folderClickAction or onPageLoadBegin.
    	session.setAttribute("newCourse",l); 
    	this.folders = l;
    }
	
    /**
     * Handles a click on a folder: it lists the folder's subfolders, saves them through
     * setFolders, and pushes the folder onto the trail.
     */
    public String folderClickAction() {
    	String folderName = (String) this.requestParam.get("folderName");
    	String folderOid = (String) this.requestParam.get("folderOid");
    	ArrayList folders = new ArrayList();
    	try {
    		// Without a folderOid, the saved list is empty.
    		if (folderOid != null && folderOid.length() > 0) {
		    	MasterFolder[] subMasterFolders = ((UtilityServiceDelegate)UtilityServiceDelegateFactory.INSTANCE.create()).getSubFoldersOfMasterFolder(folderOid);
				if (subMasterFolders != null) {
					for (int i=0; i < subMasterFolders.length; i++) {
						MasterFolder f = subMasterFolders[i];
						if (f != null) {
							folders.add(new FolderBean(f.getFolderName(),f.getDescription(),f.getFolderOid()));
						}
					}
				}	
			}
    		// Reached only when the service calls succeed; after an exception the previous session
    		// list is kept, yet the trail below is still extended.
    		setFolders(folders); 
    		
		} catch (LmsSecurityException e) {
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
		} catch (LmsServiceException e) {
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
		}
	    // updateTrail reads the previous "newCourseFolderOid" before overwriting it with this oid.
	    updateTrail(folderName,folderOid);
    	refreshView(UPDATE);
    	return "";
    }
    
    public String getRootFolder() {
    	// The name is cached only after a successful lookup.
    	if (rootFolder == null) {
			try {
				MasterFolder rootFolder2= ((UtilityServiceDelegate)UtilityServiceDelegateFactory.INSTANCE.create()).getRootFolderForCurrentUser();
    			if (rootFolder2 != null) {
    				this.rootFolder = rootFolder2.getFolderName();
    			}
			} catch (LmsSecurityException e) {
				LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
			} catch (LmsServiceException e) {
				LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
			}
    	}
    	return rootFolder;
   }
    
	/**
	 * Runs at page load. A "foid" request parameter comes from clicking a trail link: the folder
	 * list is rebuilt for that folder ("root" means the user's root folder) and the trail is cut
	 * back to it. Without that parameter, an empty trail is seeded with the root folder's name.
	 */
	public void onPageLoadBegin(FacesContext facesContext) {

    	ArrayList trail = getTrail();
    	
    	String path = null;
		if ((path = (String)this.requestParam.get("foid")) != null) {
			try {
				ArrayList folders = new ArrayList();
				if (path.equals("root")) {
					MasterFolder rootFolder = ((UtilityServiceDelegate)UtilityServiceDelegateFactory.INSTANCE.create()).getRootFolderForCurrentUser();
	    			if (rootFolder != null) {
	    				folders.add(new FolderBean(rootFolder.getFolderName(),rootFolder.getDescription(),rootFolder.getFolderOid()));
	    			}
	    			setFolders(folders);
				}
				else {
					MasterFolder[] subFolders = ((UtilityServiceDelegate)UtilityServiceDelegateFactory.INSTANCE.create()).getSubFoldersOfMasterFolder(path);
					if (subFolders != null) {
						for (int i =0; i < subFolders.length; i++) {
							MasterFolder f = subFolders[i];
							if (f != null) {
								folders.add(new FolderBean(f.getFolderName(),f.getDescription(),f.getFolderOid()));
							}
						}
						setFolders(folders);
					}
					else {
						setFolders(new ArrayList());
					}
				}
			} catch (LmsSecurityException e) {
				LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
			} catch (LmsServiceException e) {
				LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
			}
			
			// Matches the path format that updateTrail stores on earlier entries.
			String link = "/html/view/CourseUpload/uploadScreen2.jsp?foid=" + path;
			// Drops the current last entry; the trail must not be empty at this point.
			PathBarBean pb2 = (PathBarBean) trail.remove(trail.size()-1);
			// Pops entries until the last one links to the requested folder, never removing the
			// first entry. Example: with [Root(foid=root), A(foid=a), B] and foid=a, B was dropped
			// above and A matches, so the loop stops.
			while (trail.size() > 1 && !link.equals(((PathBarBean) trail.get(trail.size()-1)).getPath())) {
				trail.remove(trail.size()-1);
			}
			// The matched entry becomes the current one, so its link is cleared; in the example
			// the trail ends as [Root, A] with A unlinked.
			pb2 = (PathBarBean) trail.remove(trail.size()-1);
			pb2.setPath(null);
			trail.add(pb2);
			setTrail(trail);
			// Records the folder now shown, which updateTrail reads when the next folder is
			// clicked.
			getHttpSession().setAttribute("newCourseFolderOid", path);
		} 
		else {
		
			// Seeds the trail only once; a null root name leaves it empty.
			if (trail.size() == 0) {
				String title = getRootFolder();
				if (title != null) {
					PathBarBean pb = new PathBarBean();
					pb.setLabel(title);
					trail.add(pb);
				}
				setTrail(trail);
			}
		}

		// Exposes the trail to the page as "masterFolders".
		requestScope.put("masterFolders", getTrail());
	}	
    
    private void refreshView(String s) {
   		requestScope.put(s,"false");
	}
 	
    /**
     * Turns the current last entry into a link back to its folder and appends an unlinked entry
     * for folderName.
     */
    private void updateTrail(String folderName, String path) {
    	
    	ArrayList trail = getTrail();
    	PathBarBean pb;
    	
    	// A lone entry is the root, whose link uses foid=root; otherwise the link uses the oid
    	// saved for the folder currently shown.
    	if (trail.size() == 1) {
    		pb = (PathBarBean) trail.remove(trail.size()-1);
    		pb.setPath("/html/view/CourseUpload/uploadScreen2.jsp?foid=root");
    		trail.add(pb);
    	}
    	else {
    		pb = (PathBarBean) trail.remove(trail.size()-1);
    		pb.setPath("/html/view/CourseUpload/uploadScreen2.jsp?foid="+getHttpSession().getAttribute("newCourseFolderOid"));
    		trail.add(pb);
    	}
    	
    	// From here on, the clicked folder is the one shown.
    	getHttpSession().setAttribute("newCourseFolderOid", path);
    	pb = new PathBarBean();
		pb.setLabel(folderName);
		trail.add(pb);
		
		setTrail(trail);
		requestScope.put("masterFolders", trail);
    } 	
    
	/**
	 * Resolved once per instance from the #{trail} bean; setTrail writes a list back through the
	 * same expression.
	 */
	protected ArrayList getTrail() {
		if (trail == null) {
			ValueBinding vb = getFacesContext().getApplication().createValueBinding("#{trail}");
			trail = (ArrayList) vb.getValue(getFacesContext());
		}
		return trail;
	}
	
	private void setTrail(ArrayList l) {
		ValueBinding vb = getFacesContext().getApplication().createValueBinding("#{trail}");
		vb.setValue(getFacesContext(),l);
	}
	
	//
	// Event handler: Proceed
	// 
	public String continueNewCourseAction() {

		// Stays "" unless the move succeeds, so any failure keeps the user on this page.
		String retVal = "";
	    PackageBean packageBean = getPackageBean();
	    String masterOid = null;
	    
		// The destination folder id comes from the page's hidden input, which must exist in the
		// view tree.
		String folderOid=(String) getHiddenFolderOid().getValue();
		MasterMetaData metaData = packageBean.getMasterMetaData();
		masterOid = packageBean.getMasterOid();
		boolean isFINE = LOGGER.isLoggable(Level.FINE);
		// Set on the bean before the service call, so the value is kept even if the move fails.
		packageBean.setFolderOid(folderOid);
		if (isFINE) {
			Object [] arguments = {new Boolean (metaData != null),masterOid, folderOid};
			LOGGER.log(Level.FINE, LoggingConstants.MOVE_AND_UPDATE, arguments);
		}
		try {
		   	// Moves the uploaded master, with its metadata, into the chosen folder; the returned
		   	// flag is only logged.
		   	boolean retStr = ((UtilityServiceDelegate)UtilityServiceDelegateFactory.INSTANCE.create()).updateAndMoveMaster(metaData, masterOid,folderOid);
		   	retVal = CONTINUE;
		   	if (isFINE)
		   		LOGGER.log(Level.FINE,LoggingConstants.IS_MOVE_AND_UPDATE, new Boolean (retStr));
		} 
		catch (LmsSecurityException e) {
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
		} 
		catch (LmsServiceException e) {
			// A non-unique course number is shown to the user as a faces error message from the
			// standard error bundle; any other service error is only logged.
			if(e.getMessage().equals("error.CAT_COURSE_NUMBER_NOT_UNIQUE")) {
				ResourceBundle resourceBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE, getLocale());
				FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, (String) resourceBundle.getObject("javax.faces.component.UISelectOne.INVALID"),
						(String) resourceBundle.getObject("javax.faces.component.UISelectOne.INVALID"));
				getFacesContext().addMessage(null, msg);
				return "";
			} else {
				LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
			}
		}
		return retVal;
	}
	
	public PackageBean getPackageBean() {
		if (packageBean == null) {
			// Resolved lazily from the #{packageBean} bean, which carries the metadata and master
			// oid that the upload screen stored.
			packageBean = (PackageBean) facesContext.getApplication().createValueBinding("#{packageBean}").getValue(facesContext);
		}
		return packageBean;
	}
	
	private HtmlInputHidden getHiddenFolderOid() {
		if (hiddenFolderOid == null) {
			// Looked up by id in the view root on first use, then cached.
			hiddenFolderOid = (HtmlInputHidden) findComponentInRoot("hiddenFolderOid");
		}
		return hiddenFolderOid;
	}
}
