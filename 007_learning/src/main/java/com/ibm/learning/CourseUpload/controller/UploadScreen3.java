package com.ibm.learning.CourseUpload.controller;

import com.ibm.learning.CourseUpload.bean.PackageBean;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.Utils.LoggingConstants;
import com.ibm.workplace.learning.lms.data.utility.SendEmailInfo;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.UtilityServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.UtilityServiceDelegateFactory;

import java.util.Calendar;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.component.html.HtmlMessages;
import javax.faces.context.FacesContext;
import javax.portlet.ActionRequest;

/**
 * 
 *         The user is instructed to enter in additional catalog information to
 * describe the course package being uploaded to the LMS.
 */
public class UploadScreen3 extends LearningPageCodeBase {
    private PackageBean packageBean;

    private static final String FINISH = "finish";

    // --------------------------------------------------- Dependent objects.
    private HtmlMessages errorMessages;

    private static final Logger LOGGER = Logger.getLogger(UploadScreen3.class.getName(),
            LoggingConstants.LOGGING_RESOURCE);


    /**
     *         
     *         The user has filled out and committed the form on this page.
     * Trigger an email to owner that the course package was imported. Go back to
     * the first page to await further instructions.
     */
    public String finishAction() {
        PackageBean packageBean = getPackageBean();

        String locale = getLocale().toString();
        String packageName = packageBean.getName();
        String packageTitle = packageBean.getTitle();
        String packageDesc = packageBean.getDescription();
        String packageIntrlkNumber = packageBean.getNumber();
        String folderOid = packageBean.getFolderOid();

        String emailAddress = packageBean.getEmailAddress();
        String[] emailArr = null;
        // The addresses are split on commas only, with no trimming. Spaces after commas stay part
        // of each address.
        if (emailAddress.indexOf(",") != -1) {
            emailArr = emailAddress.split(",");
        } else {
            emailArr = new String[1];
            emailArr[0] = packageBean.getEmailAddress();
        }

        String keywords = packageBean.getKeywords();
        String[] keywordsArr = null;
        // An empty keyword string is sent as a one-element array holding "", not as an empty
        // array.
        if (keywords.length() > 0) {
            keywordsArr = keywords.split(";");
        } else {
            keywordsArr = new String[1];
            keywordsArr[0] = "";
        }

        boolean doLog = LOGGER.isLoggable(Level.FINE);

        // Clear the stored package bean.
        setPackageBean(null);

        // No email is sent when no address was given.
        if (emailAddress.length() == 0) {
            return FINISH;
        }

        try {
            UtilityServiceDelegate uDelegate = (UtilityServiceDelegate) UtilityServiceDelegateFactory.INSTANCE.create();
            Calendar expDate = null;
            if (packageBean.getExpDate() != null) {
                expDate = Calendar.getInstance();
                expDate.setTime(packageBean.getExpDate());
            }

            if (doLog) {
                Object[] logArgs = { emailArr, locale, packageName, packageTitle, packageDesc, packageIntrlkNumber,
                        keywordsArr, folderOid };
                LOGGER.log(Level.FINE, LoggingConstants.SEND_EMAIL, logArgs);
            }
            SendEmailInfo emailInfo = uDelegate.sendImportConfirmMail(emailArr, locale, packageName, packageTitle,
                    packageDesc, packageIntrlkNumber, keywordsArr, expDate, folderOid);
            if (doLog) {
                // Under a FINE level, a null result from sendImportConfirmMail would throw here.
                // The catch of Throwable below would log it.
                Boolean doLogArg = new Boolean(emailInfo.isSuccess());
                LOGGER.log(Level.FINE, LoggingConstants.IS_SEND_EMAIL, doLogArg);
            }
        } catch (LmsSecurityException lse) {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, lse);
        } catch (LmsServiceException lse) {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, lse);
        } catch (Throwable t) {
            LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, t);
        }

        return FINISH;
    }


    /**
     *         
     *         The user has chosen to cancel this wizard. Reset the condition of
     * uploading a new or updated package to the default position. Go back to
     * the first page to await further instructions.
     */
    public String cancelAction() {
        this.setPackageBean(null);
        ((ActionRequest) getFacesContext().getExternalContext().getRequest()).getPortletSession().setAttribute(
                "com.ibm.faces.portlet.page.view", "/html/view/CourseUpload/uploadScreen1.jsp");
        return "";
    }


    /**
     * Convenience method to get the packageBean object from scoped storage.
     * @return The PackageBean object.
     */
    public PackageBean getPackageBean() {
        // The bean is cached in this field after the first lookup. setPackageBean changes scoped
        // storage but leaves this cache as it was.
        if (packageBean == null) {
            packageBean = (PackageBean) getFacesContext().getApplication().createValueBinding("#{packageBean}").getValue(
                    getFacesContext());
        }
        return packageBean;
    }


    /**
     * Convenience method to save the packageBean object into scoped storage.
     */
    public void setPackageBean(PackageBean packageBean) {
        getFacesContext().getApplication().createValueBinding("#{packageBean}").setValue(getFacesContext(), packageBean);
    }


    /**
     * 
     * Validates the email field.
     * 
     */
    public void validateEmail(FacesContext context, UIComponent component, Object value) {
        String email = (String) value;
        String emailPattern = ".+@.+\\.[a-z]+";
        boolean invalid = false;
        if (email.indexOf(",") != -1) {
            String[] emailArr = email.split(",");
            for (int i = 0; i < emailArr.length; i++) {
                if (!emailArr[i].matches(emailPattern)) {
                    invalid = true;
                }
            }
        } else {
            if (!email.matches(emailPattern)) {
                invalid = true;
            }
        }

        if (invalid) {
            ((UIInput) component).setValid(false);
            FacesMessage message = new FacesMessage((String) ResourceBundle.getBundle("nls.CourseUploadPortletResourceWiz")
                    .getObject("err_invalidEmail"));
            context.addMessage(component.getClientId(context), message);
        }
    }


    private HtmlMessages getErrorMessages() {
        if (errorMessages == null) {
            errorMessages = (HtmlMessages) findComponentInRoot("errorMessages");
        }
        return errorMessages;
    }
}
