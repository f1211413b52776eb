// Stand-in for the learning server's Utility service interface (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.workspace;

import com.ibm.learning.common.delegate.Delegate;
import com.ibm.workplace.learning.lms.data.utility.MasterFolder;
import com.ibm.workplace.learning.lms.data.utility.MasterMetaData;
import com.ibm.workplace.learning.lms.data.utility.SendEmailInfo;
import com.ibm.workplace.learning.lms.data.utility.ServerInfo;
import com.ibm.workplace.learning.lms.data.utility.UploadMasterInfo;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import java.util.Calendar;
import javax.activation.DataHandler;

public interface UtilityServiceDelegate extends Delegate {
	String getTimeZoneForCurrentUser() throws LmsServiceException, LmsSecurityException;
	void applyUpdate(String masterOid, String catalogOid, boolean contentOnly, boolean updateAllOfferings) throws LmsServiceException, LmsSecurityException;
	MasterFolder getRootFolderForCurrentUser() throws LmsServiceException, LmsSecurityException;
	MasterFolder[] getSubFoldersOfMasterFolder(String folderOid) throws LmsServiceException, LmsSecurityException;
	boolean updateAndMoveMaster(MasterMetaData metaData, String masterOid, String destinationFolderOid) throws LmsServiceException, LmsSecurityException;
	void createMasterFolder(String parentFolderOid, String name, String description) throws LmsServiceException, LmsSecurityException;
	ServerInfo[] findServersByType(String type) throws LmsServiceException, LmsSecurityException;
	UploadMasterInfo importFileFromFtpServer(String remoteFilePath, ServerInfo server, boolean strict) throws LmsServiceException, LmsSecurityException;
	UploadMasterInfo uploadFileAndImport(DataHandler file, boolean strict) throws LmsServiceException, LmsSecurityException;
	SendEmailInfo sendImportConfirmMail(String[] emails, String locale, String packageName, String title, String description, String courseCode, String[] keywords, Calendar expirationDate, String folderOid) throws LmsServiceException, LmsSecurityException;
}
