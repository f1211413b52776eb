package com.ibm.learning.CourseUpload.controller;

import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.Utils.LoggingConstants;

import java.util.ArrayList;
import java.util.logging.Logger;

import javax.faces.component.html.HtmlMessages;
import javax.faces.component.html.HtmlSelectOneRadio;
import javax.faces.context.FacesContext;

/**
 * 
 *         This page asks the user if the course has previously been imported
 * into the LMS but is being updated, or if the course is new.
 * 
 */
public class UploadScreen2 extends LearningPageCodeBase {
    private static final String CONTINUE = "continue";

    private static final String CANCEL = "cancel";

    private static final String MASTER_UPDATE = "masterToUpdate";

    private static final String UPDATE = "update";

    private static final String UPLOADING_AS = "uploadingAs";

    private static final String NEW_COURSE = "newCourse";

    private String uploadingAs;

    // ------------------------------------------------------------------ Child elements.
    private HtmlMessages messages1;

    private HtmlSelectOneRadio radSelectPurpose;

    private static final Logger LOGGER = Logger.getLogger(UploadScreen2.class.getName(),
            LoggingConstants.LOGGING_RESOURCE);


    /**
     *         
     *         The user has chosen to cancel this wizard. Go back to the first
     * page to await further instructions.
     */
    public String cancelAction() {
        // Removes this page's saved view state from the session.
        getFacesContext().getExternalContext().getSessionMap().put("/uploadScreen2.jsp", null);
        clearTrail();
        return CANCEL;
    }


    /**
     * Clear all entries from the wizard trail to give the user a fresh new start.
     */
    private void clearTrail() {
        // Replaces the trail with a new empty list instead of clearing the old one, so anything
        // still holding the old list keeps its entries.
        getFacesContext().getApplication().createValueBinding("#{trail}").setValue(getFacesContext(),
                new ArrayList<String>());
    }


    /**
     * Before the page's content is rendered, preserve the user's selection that
     * was entered on the previous form.
     */
    public void onPageLoadBegin(FacesContext facesContext) {
        // Only the exact string "true" selects the update option. Any other non-null value selects
        // a new course, and null leaves the radio untouched.
        String update = (String) requestScope.get(UPDATE);
        if (update != null) {
            if (update.equals("true")) {
                getRadSelectPurpose().setValue(MASTER_UPDATE);
            } else {
                getRadSelectPurpose().setValue(NEW_COURSE);
            }
        }
    }


    public String getUploadingAs() {
        return uploadingAs;
    }


    private HtmlMessages getMessages1() {
        if (messages1 == null) {
            messages1 = (HtmlMessages) findComponentInRoot("messages1");
        }
        return messages1;
    }


    private HtmlSelectOneRadio getRadSelectPurpose() {
        if (radSelectPurpose == null) {
            radSelectPurpose = (HtmlSelectOneRadio) findComponentInRoot("radSelectPurpose");
        }
        return radSelectPurpose;
    }

}
