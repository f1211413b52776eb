// Stand-in for the learning server's WaitList service: answers from the in-memory store LmsStore.
package com.ibm.workplace.learning.lms.memory;

import com.ibm.workplace.learning.lms.data.waitlist.AdminEnrollUserState;
import com.ibm.workplace.learning.lms.data.waitlist.MoveUser;
import com.ibm.workplace.learning.lms.data.waitlist.WaitListedCourses;
import com.ibm.workplace.learning.lms.data.waitlist.WaitListedUsers;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.WaitListServiceDelegate;

public class WaitListServiceDelegateImpl implements WaitListServiceDelegate {
	public AdminEnrollUserState[] addUserToWaitLists(String userOid, String[] courseOids) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public AdminEnrollUserState[] addUsersToWaitList(String[] userOids, String courseOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public WaitListedUsers[] getWaitListedUsersForOffering(String courseOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public void removeUsersFromWaitList(String[] userOids, String courseOid) throws LmsServiceException, LmsSecurityException {
	}

	public void changeWaitListOrder(String courseOid, MoveUser[] moves) throws LmsServiceException, LmsSecurityException {
	}

	public WaitListedCourses[] getCoursesForWaitListedUser(String userOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public WaitListedCourses[] getCoursesForWaitListedUserByInstructor(String userOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public void removeCoursesFromWaitList(String userOid, String[] courseOids) throws LmsServiceException, LmsSecurityException {
	}
}
