// Stand-in for the learning server's WaitList service interface (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.workspace;

import com.ibm.learning.common.delegate.Delegate;
import com.ibm.workplace.learning.lms.data.waitlist.AdminEnrollUserState;
import com.ibm.workplace.learning.lms.data.waitlist.MoveUser;
import com.ibm.workplace.learning.lms.data.waitlist.WaitListedCourses;
import com.ibm.workplace.learning.lms.data.waitlist.WaitListedUsers;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;

public interface WaitListServiceDelegate extends Delegate {
	AdminEnrollUserState[] addUserToWaitLists(String userOid, String[] courseOids) throws LmsServiceException, LmsSecurityException;
	AdminEnrollUserState[] addUsersToWaitList(String[] userOids, String courseOid) throws LmsServiceException, LmsSecurityException;
	WaitListedUsers[] getWaitListedUsersForOffering(String courseOid) throws LmsServiceException, LmsSecurityException;
	void removeUsersFromWaitList(String[] userOids, String courseOid) throws LmsServiceException, LmsSecurityException;
	void changeWaitListOrder(String courseOid, MoveUser[] moves) throws LmsServiceException, LmsSecurityException;
	WaitListedCourses[] getCoursesForWaitListedUser(String userOid) throws LmsServiceException, LmsSecurityException;
	WaitListedCourses[] getCoursesForWaitListedUserByInstructor(String userOid) throws LmsServiceException, LmsSecurityException;
	void removeCoursesFromWaitList(String userOid, String[] courseOids) throws LmsServiceException, LmsSecurityException;
}
