package com.ibm.learning.Utils;

import com.ibm.learning.test.model.CertificateDetailsBean;
import com.ibm.learning.test.model.CourseBean;

import javax.faces.component.html.HtmlInputHidden;

/**
 * This class provides the certificate details for a course.
 * It receives a course object and looks up the certificate details for it.
 */
public class CertificateDetails extends LearningPageCodeBase
{
	//=======================================================================================================================================
    // Backing Bean instance variables
    //=======================================================================================================================================    
    
    private CertificateDetailsBean cert;   
    private CourseBean course;
    

	//=======================================================================================================================================
	// Constants
	//=======================================================================================================================================    
    
    private static final String PANEL_ID = "panelId";
    private static final String PANEL = "showPanel";
    
    
	
    
    //=======================================================================================================================================
    // Backing bean methods
    //=======================================================================================================================================
    
    public CertificateDetails()
    {    	
    }
    
    public String closeAction()
    {
    	// The hidden field may have no value. In that case nothing is put in requestScope and no
    	// panel id is passed on.
    	String panelId = (String)this.getSourcePanelId().getValue();
    	if ( panelId != null )
    	{
    		// Found a panel id, store it into the requestScope
    		requestScope.put(PANEL, panelId);
    	}
    	
    	return "";
    }
    
    /**
     * This method retrieves a certificateDetailsBean object. 
     *
     * @return  A certificateDetailsBean object (could be null).
     */
    public CertificateDetailsBean getCert()
    {
    	if ( cert == null )
    	{
	        // The certificate details are looked up only once, for the course and locale present
	        // on the first call. Later changes to either are not picked up while this instance
	        // holds the bean.
	        cert = (CertificateDetailsBean)getFacesContext().getApplication().createValueBinding("#{certificateDetailsBean}").getValue(getFacesContext());
	        cert.findCertificateDetails(getCourse(), getLocale() );
    	}
        
        return cert;
    }
    
    /**
     * This method returns the course bean from the backing bean.
     *
     * @return  A Course.
     */
    protected CourseBean getCourse()
    {
        if( course == null )
        {
            // The course comes from the shared "#{course}" binding, so the certificate shown
            // follows whatever course that bean currently holds.
            course = (CourseBean)getFacesContext().getApplication().
            	createValueBinding(BackingBeanConstants.COURSE).
            	getValue(getFacesContext());
        }
        
        return course;
    }
    
    //=======================================================================================================================================
    // Component accessors
    //=======================================================================================================================================
    
    /**
     * A cached handle to the hidden input holding the source panel id
     */
    private HtmlInputHidden sourcePanelId;
    
    /**
     * Guarantees that sourcePanelId component exists
     */
    private HtmlInputHidden getSourcePanelId()
    {
        // The component is searched for once and then cached. If the page has no component with
        // this id, the null result is searched for again on the next call.
        if( sourcePanelId == null ) 
        {
            // Use Faces to find the component on the current JSF page
            sourcePanelId = (HtmlInputHidden) findComponentInRoot("sourcePanelId");
        }
        
        return sourcePanelId;
    }
    
}
