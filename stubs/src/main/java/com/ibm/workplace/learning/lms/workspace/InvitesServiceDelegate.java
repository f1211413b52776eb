// Stand-in for the learning server's Invites service interface (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.workspace;

import com.ibm.learning.common.delegate.Delegate;
import com.ibm.workplace.learning.lms.data.invites.InvitationResult;
import com.ibm.workplace.learning.lms.data.invites.InviteData;
import com.ibm.workplace.learning.lms.data.invites.InvitedUser;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;

public interface InvitesServiceDelegate extends Delegate {
	InvitationResult[] createInvitationsToCoursesFromCurrentUser(String userOid, String[] catalogEntryOids, String[] offeringOids, boolean flag) throws LmsServiceException, LmsSecurityException;
	InvitationResult[] createInvitationsToCourseFromCurrentUser(String[] userOids, String catalogEntryOid, String offeringOid, boolean flag) throws LmsServiceException, LmsSecurityException;
	InvitedUser[] getInviteesForScheduledOfferingActiveFromCurrentUser(String offeringOid) throws LmsServiceException, LmsSecurityException;
	InvitedUser[] getInviteesForCourseActiveFromCurrentUser(String catalogEntryOid) throws LmsServiceException, LmsSecurityException;
	void deactivateInvitationsForInviter(String[] invitationOids) throws LmsServiceException, LmsSecurityException;
	InviteData[] getInvitationsActiveFromCurrentUser(String userOid) throws LmsServiceException, LmsSecurityException;
}
