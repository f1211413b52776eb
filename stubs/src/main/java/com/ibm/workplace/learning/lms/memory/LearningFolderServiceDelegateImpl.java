// Stand-in for the learning server's LearningFolder service: the signed-in user's folders in the in-memory store LmsStore.
package com.ibm.workplace.learning.lms.memory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.ibm.workplace.learning.lms.data.learningfolder.LearningFolder;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.LearningFolderServiceDelegate;

public class LearningFolderServiceDelegateImpl implements LearningFolderServiceDelegate {
	/** Each error's text starts with the server's 62-character message id and context, which the callers cut off. */
	static final String CONTEXT = "LMS0042E: LearningFolderService: learning folder call failed: ";

	public LearningFolder[] getAllLearningFoldersWithLearningObjectsForUser(String locale) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		List list = new ArrayList();
		synchronized (store) {
			String owner = owner(store);
			for (Iterator it = store.folders.values().iterator(); it.hasNext();) {
				LmsStore.FolderRec f = (LmsStore.FolderRec) it.next();
				if (f.ownerOid.equals(owner)) list.add(folder(f));
			}
		}
		return list.isEmpty() ? null : (LearningFolder[]) list.toArray(new LearningFolder[list.size()]);
	}

	public void updateLearningFolders(LearningFolder[] folders) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			for (int i = 0; folders != null && i < folders.length; i++) {
				LmsStore.FolderRec f = own(store, folders[i].getOid());
				f.name = folders[i].getName();
				f.description = folders[i].getDescription();
			}
		}
	}

	public LearningFolder getLearningFolderWithLearningObjects(String folderOid, String locale) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			return folder(own(store, folderOid));
		}
	}

	public void deleteLearningFolders(String[] folderOids) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			for (int i = 0; folderOids != null && i < folderOids.length; i++) {
				store.folders.remove(own(store, folderOids[i]).oid);
			}
		}
	}

	public void createLearningFolder(String name, String description) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			if (name == null || name.trim().length() == 0) throw new LmsServiceException(CONTEXT + "A folder needs a name");
			LmsStore.FolderRec f = new LmsStore.FolderRec();
			f.oid = store.newOid("f");
			f.ownerOid = owner(store);
			f.name = name;
			f.description = description;
			store.folders.put(f.oid, f);
		}
	}

	private static String owner(LmsStore store) throws LmsSecurityException {
		LmsStore.UserRec u = store.currentUser();
		if (u == null) throw new LmsSecurityException(CONTEXT + "Unknown user " + store.currentUserId());
		return u.oid;
	}

	private static LmsStore.FolderRec own(LmsStore store, String oid) throws LmsServiceException {
		LmsStore.FolderRec f = (LmsStore.FolderRec) store.folders.get(oid);
		if (f == null) throw new LmsServiceException(CONTEXT + "No learning folder " + oid);
		if (!f.ownerOid.equals(owner(store))) throw new LmsSecurityException(CONTEXT + "Learning folder " + oid + " belongs to another user");
		return f;
	}

	private static LearningFolder folder(LmsStore.FolderRec f) {
		LearningFolder folder = new LearningFolder();
		folder.setOid(f.oid);
		folder.setName(f.name);
		folder.setDescription(f.description);
		return folder;
	}
}
