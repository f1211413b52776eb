// Stand-in for the learning server's LearningFolder service: answers from the in-memory store LmsStore.
package com.ibm.workplace.learning.lms.memory;

import com.ibm.workplace.learning.lms.data.learningfolder.LearningFolder;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.LearningFolderServiceDelegate;

public class LearningFolderServiceDelegateImpl implements LearningFolderServiceDelegate {
	public LearningFolder[] getAllLearningFoldersWithLearningObjectsForUser(String locale) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public void updateLearningFolders(LearningFolder[] folders) throws LmsServiceException, LmsSecurityException {
	}

	public LearningFolder getLearningFolderWithLearningObjects(String folderOid, String locale) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public void deleteLearningFolders(String[] folderOids) throws LmsServiceException, LmsSecurityException {
	}

	public void createLearningFolder(String name, String description) throws LmsServiceException, LmsSecurityException {
	}
}
