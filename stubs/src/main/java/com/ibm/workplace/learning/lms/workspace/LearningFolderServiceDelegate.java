// Stand-in for the learning server's LearningFolder service interface (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.workspace;

import com.ibm.learning.common.delegate.Delegate;
import com.ibm.workplace.learning.lms.data.learningfolder.LearningFolder;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;

public interface LearningFolderServiceDelegate extends Delegate {
	LearningFolder[] getAllLearningFoldersWithLearningObjectsForUser(String locale) throws LmsServiceException, LmsSecurityException;
	void updateLearningFolders(LearningFolder[] folders) throws LmsServiceException, LmsSecurityException;
	LearningFolder getLearningFolderWithLearningObjects(String folderOid, String locale) throws LmsServiceException, LmsSecurityException;
	void deleteLearningFolders(String[] folderOids) throws LmsServiceException, LmsSecurityException;
	void createLearningFolder(String name, String description) throws LmsServiceException, LmsSecurityException;
}
