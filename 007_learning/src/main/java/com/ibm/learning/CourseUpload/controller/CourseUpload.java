/*
 * Handles the course-package upload form. uploadAction takes the file item posted under
 * "fulCoursePkg" from the multipart request wrapper. If there is one, loadParams copies the hidden
 * form fields into the shared upload bean, and the learning URL is stored in both the portlet
 * session and the bean. An upload work item and a notify work item are then started on the
 * request's WorkManager, and navigation moves to "uploading". The rest of the class sets up the
 * page. It chooses between uploading a new course and updating an existing one on the purpose
 * radio, shows or hides the search-by-course section, and finds the hidden input components by id
 * and caches them.
 */
package com.ibm.learning.CourseUpload.controller;

import com.ibm.learning.CourseUpload.bean.CourseUploadBean;
import com.ibm.learning.CourseUpload.portlet.MultipartActionRequestWrapper;
import com.ibm.learning.CourseUpload.upload.NotifyUploadThread;
import com.ibm.learning.CourseUpload.upload.UploadRequestThread;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.Utils.SearchByCourse;
import com.ibm.websphere.asynchbeans.WorkManager;

import javax.faces.component.html.HtmlInputHidden;
import javax.faces.component.html.HtmlSelectOneRadio;
import javax.faces.context.FacesContext;

import org.apache.commons.fileupload.FileItem;

public class CourseUpload extends LearningPageCodeBase
{
	private static final String PACKAGE_ID = "fulCoursePkg";

	private static final String LEARNING_URL = "learningURL";

	private static final String SUCCESS = "uploading";

	private static final String UPLOAD_BEAN = "#{pc_UploadBean}";

	private static final String PURPOSE_ID = "radSelectPurpose";
	
	private static final String FIND_CHANGE_ID = "btnFindChange";

	private static final String UPDATE_EXISTING = "updateExisting";

	private static final String NEW_COURSE = "newCourse";

	private static final String CHANGE = "Change";

	private static final String WM_JNDI_NAME = "wm/default";
	
	/**
	 * Variables used to determine whether or not to display search by course upload 
	 * section
	 */
	private static boolean stick = true;

	private boolean showSearchByCourse = false;
    
    private static final String UPDATE = "update";
    
	private CourseUploadBean uploadBean;

	private UploadSearchByCourse searchByCourse;
	
	private SearchByCourse courseSearch;

	private HtmlInputHidden hiddenStrict;

	private HtmlInputHidden hiddenPurpose;
	
	private HtmlInputHidden hiddenUpdate;

	private HtmlInputHidden hiddenMaster;
	
	private HtmlInputHidden hiddenEmail;
	
	private HtmlInputHidden hiddenEmail2;
	
	private HtmlInputHidden hiddenEmail3;
	
	private HtmlSelectOneRadio radSelectPurpose;

    public boolean isStick() {
        return stick;
    }

    public boolean isShowSearchByCourse() {
        return showSearchByCourse;
    }

    public void setShowSearchByCourse( boolean showSearchByCourse ) {
        this.showSearchByCourse = showSearchByCourse;
    }
    
    public UploadSearchByCourse getUploadSearchByCourse()
    {
        if ( searchByCourse == null )
        {
            searchByCourse = (UploadSearchByCourse) facesContext.getApplication().createValueBinding(
            "#{pc_SearchByCourse}").getValue(facesContext);
        }
        return searchByCourse;
    }

	public String uploadAction()
	{
	    FileItem file = null;
	    // The request must be a MultipartActionRequestWrapper; any other request type makes this
	    // cast throw ClassCastException.
	    MultipartActionRequestWrapper request = (MultipartActionRequestWrapper) getFacesContext().getExternalContext().getRequest();
		// Without a posted package the method returns "" and stays on the page, and loadParams is
		// not run.
		file = (FileItem) request.getFileParameters().get( PACKAGE_ID );

		if (file != null)
		{
		    // Load preferences and settings.
		    loadParams();

		    // The session copy outlives this request; the bean copy overwrites any lmshost value
		    // loaded earlier.
		    request.getPortletSession().setAttribute(LEARNING_URL, request.getLearningURL());
		    getUploadBean().setLmshost(request.getLearningURL());
		    
            WorkManager workerManager = (WorkManager) request.getWorkerManager();
		    UploadRequestThread worker = new UploadRequestThread(file, getUploadBean());
		    
		    // The notify item gets the worker itself, the session and the same bean, so both items
		    // share that state.
		    NotifyUploadThread notify = new NotifyUploadThread(request.getPortletSession(), worker, getUploadBean());
			try {
			    // The worker starts first; if startWork fails for either, the error is logged and
			    // the action stays on this page.
			    workerManager.startWork(worker);
			    workerManager.startWork(notify);
			} catch (Exception e) {
			    getFacesContext().getExternalContext().log("Course upload could not be started", e);
			    return "";
			}
			// Reached only after both work items were accepted by the WorkManager.
			return SUCCESS;
		}
		return "";
	}
	
    /**
     * Has a side effect despite its getter form: each call resets the purpose radio to match
     * showSearchByCourse. It returns true in every case.
     */
    public boolean isDefaultValue()
    {
        if ( !showSearchByCourse )
        {
            getRadSelectPurpose().setValue(NEW_COURSE);        
        }
        else
        {
            getRadSelectPurpose().setValue(UPDATE_EXISTING);
        }
        
        return true;
    }
    
	protected CourseUploadBean getUploadBean()
	{
		if (uploadBean == null)
		{
			uploadBean = (CourseUploadBean) getFacesContext().getApplication().createValueBinding(UPLOAD_BEAN).getValue(
					getFacesContext());
		}
		return uploadBean;
	}
	
	/*
	 * Method to maintain the display of search by course upload based on String passed
	 * from overview page.
	 * 
	 * @see com.ibm.learning.Utils.LearningPageCodeBase#onPageLoadBegin(javax.faces.context.FacesContext)
	 */
    public void onPageLoadBegin( FacesContext facesContext )
    {
        // Any non-null "update" entry in request scope preselects updating an existing course and
        // shows the search section.
        if ( (String) requestScope.get( UPDATE ) != null )
        {
            getRadSelectPurpose().setValue( UPDATE_EXISTING );
            setShowSearchByCourse( true );
        }
    }
    
    /**
     * Action handler method for Course search cancel button
     * 
     * @return String to navigate back to the default upload screen
     */
    public String cancelBtnAction()
    {
        // Clearing the flag hides the search results; the empty outcome redisplays the default
        // upload form.
        getCourseSearch().setStartCourseSearch( false );

        return "";
    }

    
    /**
     * Getter method for SearchByCourse
     * 
     * @return SearchByCourse instance from backing file
     */
    public SearchByCourse getCourseSearch()
    {
        if ( courseSearch == null )
        {
            courseSearch = (SearchByCourse) getFacesContext().getApplication().createValueBinding(
                    "#{pc_SearchByCourse}").getValue(getFacesContext());
        }
        return courseSearch;
    }
    
	/**
	 * Loads parameters into the UploadBean
	 */
	private void loadParams()
	{
	    // Variables.
	    CourseUploadBean bean = getUploadBean();
	    // Field order matters below: the purpose field may be rewritten from the master field
	    // before it is copied into action.
	    bean.setUpdateType( (String) getHiddenUpdate().getValue() );

	    bean.setStrict( (String) getHiddenStrict().getValue() );
	    
        // The master field must hold a String, since null makes length() throw. Any non-empty
        // value, such as a chosen master's key, forces the purpose to "update" whatever the radio
        // said.
        if (((String) getHiddenMaster().getValue()).length() > 0)
        {
            getHiddenPurpose().setValue(UPDATE);               
        }
        
        bean.setAction( (String) getHiddenPurpose().getValue() );

        bean.setMaster( (String) getHiddenMaster().getValue() );
	    
        bean.setEmail1( (String) getHiddenEmail().getValue() );
        
        bean.setEmail2( (String) getHiddenEmail2().getValue() );

        bean.setEmail3( (String) getHiddenEmail3().getValue() );

        String output = "";
        String replyToEmail = bean.getEmail1();

        // Email2 and email3 must be non-null, and a value is appended only when longer than one
        // character. For example, email1 "x1", email2 "x2" and email3 "" give "x1, x2".
        if ( bean.getEmail2().length() > 1 )
        {
            replyToEmail = replyToEmail + ", " + bean.getEmail2();
        }
        
        if ( bean.getEmail3().length() > 1 )
        {
            replyToEmail = replyToEmail + ", " + bean.getEmail3();
        }

        bean.setEmail( replyToEmail );
        // Stores the locale's string form, not the Locale object.
        bean.setLocale( getLocale().toString() );
	}
	
	private HtmlInputHidden getHiddenStrict()
	{
	    if ( hiddenStrict == null )
	    {
	        // Like the other hidden-field getters, this looks the component up by id once and then
	        // reuses it.
	        hiddenStrict = (HtmlInputHidden) findComponentInRoot("hiddenStrict");
	    }
	    return hiddenStrict;
	}

	private HtmlInputHidden getHiddenPurpose()
	{
	    if ( hiddenPurpose == null )
	    {
	        hiddenPurpose = (HtmlInputHidden) findComponentInRoot("hiddenPurpose");
	    }
	    return hiddenPurpose;
	}	
	
    private HtmlInputHidden getHiddenUpdate()
    {
        if ( hiddenUpdate == null )
        {
            hiddenUpdate = (HtmlInputHidden) findComponentInRoot("hiddenUpdate");
        }
        return hiddenUpdate;
    }
    
    private HtmlInputHidden getHiddenMaster()
    {
        if ( hiddenMaster == null )
        {
            hiddenMaster = (HtmlInputHidden) findComponentInRoot("hiddenMaster");
        }
        return hiddenMaster;
    }
    
    private HtmlInputHidden getHiddenEmail()
    {
        if ( hiddenEmail == null )
        {
            hiddenEmail = (HtmlInputHidden) findComponentInRoot("hiddenEmail");
        }
        return hiddenEmail;
    }
    
    private HtmlInputHidden getHiddenEmail2()
    {
        if ( hiddenEmail2 == null )
        {
            hiddenEmail2 = (HtmlInputHidden) findComponentInRoot("hiddenEmail2");
        }
        return hiddenEmail2;
    }
    
    private HtmlInputHidden getHiddenEmail3()
    {
        if ( hiddenEmail3 == null )
        {
            hiddenEmail3 = (HtmlInputHidden) findComponentInRoot("hiddenEmail3");
        }
        return hiddenEmail3;
    }
    
	private HtmlSelectOneRadio getRadSelectPurpose()
	{
	    if ( radSelectPurpose == null )
	    {
	        radSelectPurpose = (HtmlSelectOneRadio) findComponentInRoot(PURPOSE_ID);
	    }
	    return radSelectPurpose;
	}
}
