package com.ibm.learning.CourseUpload.controller;

import com.ibm.learning.CourseUpload.bean.PackageBean;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.Utils.LoggingConstants;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.UtilityServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.UtilityServiceDelegateFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Backing page code for the implicit-update prompt; each action calls applyUpdate once and then
 * returns its fixed navigation outcome (continue only when the update was applied).
 */
public class ImplicitUpdate extends LearningPageCodeBase {
	
	private static final String CONTINUE = "continue";
	
	private static final String CANCEL = "cancel";

	private PackageBean packageBean;
	
	public PackageBean getPackageBean() {
		// Resolved lazily through the packageBean managed bean, so repeated calls within this
		// object reuse the first instance.
		if (packageBean == null) {
			packageBean = (PackageBean) facesContext.getApplication().
					createValueBinding("#{packageBean}").getValue(facesContext);
		}
		return packageBean;
	}
	
	/**
	 * Cancels the pending update and returns the cancel outcome for the navigation case.
	 * 
	 * @return the navigation outcome
	 */
	public String cancelImplicitUpdateAction() {
		
		PackageBean packageBean = getPackageBean();
		
		try {
			UtilityServiceDelegate serDel = (UtilityServiceDelegate)UtilityServiceDelegateFactory.INSTANCE.create();
			// The literal "CANCEL" goes in the catalog-oid position and both flags are false,
			// whatever the package bean holds.
			serDel.applyUpdate(packageBean.getMasterOid(), "CANCEL", false, false);
		} catch (LmsSecurityException e) {
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
		} catch (LmsServiceException e) {
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
		} catch (Throwable e) {
			// Every failure is only logged, so the user is still sent along the cancel case even
			// if the update call failed.
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
		}
		
		return CANCEL;
	}
	
	/**
	 * Applies the update and returns the continue outcome for the navigation case
	 * 
	 * @return the navigation outcome
	 */
	public String continueImplicitUpdateAction() {
		
		PackageBean packageBean = getPackageBean();
		
		try {
			UtilityServiceDelegate serDel = (UtilityServiceDelegate)UtilityServiceDelegateFactory.INSTANCE.create();
			// A null catalog oid is passed here; only the update-all-offerings flag comes from the
			// package bean.
			serDel.applyUpdate(packageBean.getMasterOid(), null, false, packageBean.isUpdateAllOfferings());
		} catch (LmsSecurityException e) {
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
			addErrorMessage(e);
			return "";
		} catch (LmsServiceException e) {
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
			addErrorMessage(e);
			return "";
		} catch (Throwable e) {
			LOGGER.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
			addErrorMessage(e);
			return "";
		}
		
		// Returned only when applyUpdate succeeded; a failure keeps the prompt open with its message.
		return CONTINUE;
	}
	
	/** Logger for event notification */
	private static final Logger LOGGER = Logger.getLogger(ImplicitUpdate.class.getName(), LoggingConstants.LOGGING_RESOURCE);
}
