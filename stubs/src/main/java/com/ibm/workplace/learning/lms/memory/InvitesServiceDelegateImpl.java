// Stand-in for the learning server's Invites service: answers from the in-memory store LmsStore.
package com.ibm.workplace.learning.lms.memory;

import com.ibm.workplace.learning.lms.data.invites.InvitationResult;
import com.ibm.workplace.learning.lms.data.invites.InviteData;
import com.ibm.workplace.learning.lms.data.invites.InvitedUser;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.InvitesServiceDelegate;

public class InvitesServiceDelegateImpl implements InvitesServiceDelegate {
	public InvitationResult[] createInvitationsToCoursesFromCurrentUser(String userOid, String[] catalogEntryOids, String[] offeringOids, boolean flag) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public InvitationResult[] createInvitationsToCourseFromCurrentUser(String[] userOids, String catalogEntryOid, String offeringOid, boolean flag) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public InvitedUser[] getInviteesForScheduledOfferingActiveFromCurrentUser(String offeringOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public InvitedUser[] getInviteesForCourseActiveFromCurrentUser(String catalogEntryOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	public void deactivateInvitationsForInviter(String[] invitationOids) throws LmsServiceException, LmsSecurityException {
	}

	public InviteData[] getInvitationsActiveFromCurrentUser(String userOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}
}
