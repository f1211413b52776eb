// Stand-in for the learning server's Utility service: answers from the in-memory store LmsStore.
package com.ibm.workplace.learning.lms.memory;

import com.ibm.workplace.learning.lms.data.utility.MasterFolder;
import com.ibm.workplace.learning.lms.data.utility.MasterMetaData;
import com.ibm.workplace.learning.lms.data.utility.SendEmailInfo;
import com.ibm.workplace.learning.lms.data.utility.ServerInfo;
import com.ibm.workplace.learning.lms.data.utility.UploadMasterInfo;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import java.util.Calendar;
import javax.activation.DataHandler;
import com.ibm.workplace.learning.lms.workspace.UtilityServiceDelegate;

public class UtilityServiceDelegateImpl implements UtilityServiceDelegate {
	public String getTimeZoneForCurrentUser() throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public void applyUpdate(String masterOid, String catalogOid, boolean contentOnly, boolean updateAllOfferings) throws LmsServiceException, LmsSecurityException {
	}

	public MasterFolder getRootFolderForCurrentUser() throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public MasterFolder[] getSubFoldersOfMasterFolder(String folderOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public boolean updateAndMoveMaster(MasterMetaData metaData, String masterOid, String destinationFolderOid) throws LmsServiceException, LmsSecurityException {
		return false;
	}

	public void createMasterFolder(String parentFolderOid, String name, String description) throws LmsServiceException, LmsSecurityException {
	}

	public ServerInfo[] findServersByType(String type) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public UploadMasterInfo importFileFromFtpServer(String remoteFilePath, ServerInfo server, boolean strict) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public UploadMasterInfo uploadFileAndImport(DataHandler file, boolean strict) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public SendEmailInfo sendImportConfirmMail(String[] emails, String locale, String packageName, String title, String description, String courseCode, String[] keywords, Calendar expirationDate, String folderOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}
}
