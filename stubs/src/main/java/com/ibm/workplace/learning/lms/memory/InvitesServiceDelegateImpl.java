// Stand-in for the learning server's Invites service: invitations sent by the signed-in user, kept in the in-memory store LmsStore.
package com.ibm.workplace.learning.lms.memory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import com.ibm.workplace.learning.lms.data.invites.InvitationErrorType;
import com.ibm.workplace.learning.lms.data.invites.InvitationResult;
import com.ibm.workplace.learning.lms.data.invites.InviteData;
import com.ibm.workplace.learning.lms.data.invites.InvitedUser;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.InvitesServiceDelegate;

public class InvitesServiceDelegateImpl implements InvitesServiceDelegate {
	public InvitationResult[] createInvitationsToCoursesFromCurrentUser(String userOid, String[] catalogEntryOids, String[] offeringOids, boolean flag) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			InvitationResult[] results = new InvitationResult[catalogEntryOids.length];
			for (int i = 0; i < results.length; i++) {
				String offering = offeringOids == null || i >= offeringOids.length ? null : offeringOids[i];
				results[i] = invite(store, userOid, catalogEntryOids[i], offering);
			}
			return results;
		}
	}

	public InvitationResult[] createInvitationsToCourseFromCurrentUser(String[] userOids, String catalogEntryOid, String offeringOid, boolean flag) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			InvitationResult[] results = new InvitationResult[userOids.length];
			for (int i = 0; i < results.length; i++) {
				results[i] = invite(store, userOids[i], catalogEntryOid, offeringOid);
			}
			return results;
		}
	}

	private static InvitationResult invite(LmsStore store, String userOid, String catalogOid, String offeringOid) throws LmsSecurityException {
		if (offeringOid != null && offeringOid.length() == 0) offeringOid = null;
		String target = offeringOid != null ? offeringOid : catalogOid;
		store.check("Enroll_User", target);
		InvitationResult r = new InvitationResult();
		LmsStore.UserRec u = store.user(userOid);
		LmsStore.CourseRec c = store.course(target);
		String error = null;
		if (u == null || c == null) error = "TYPE_FAILURE";
		else if (store.completed(u.oid, c.oid)) error = "TYPE_COURSE_COMPLETED";
		else if (store.enrollment(u.oid, target) != null) error = "TYPE_ALREADY_ENROLLED";
		else if (active(store, u.oid, c.oid, offeringOid) != null) error = "TYPE_ALREADY_INVITED";
		if (error != null) {
			r.setErrorType(new InvitationErrorType(error));
			return r;
		}
		LmsStore.InviteRec v = new LmsStore.InviteRec();
		v.oid = store.newOid("i");
		v.inviterOid = store.currentUser().oid;
		v.userOid = u.oid;
		v.courseOid = c.oid;
		v.offeringOid = offeringOid;
		v.sent = Calendar.getInstance();
		store.invitations.put(v.oid, v);
		return r;
	}

	private static LmsStore.InviteRec active(LmsStore store, String userOid, String courseOid, String offeringOid) {
		for (Iterator it = store.invitations.values().iterator(); it.hasNext();) {
			LmsStore.InviteRec v = (LmsStore.InviteRec) it.next();
			if (v.active && v.userOid.equals(userOid) && v.courseOid.equals(courseOid)
					&& (offeringOid == null ? v.offeringOid == null : offeringOid.equals(v.offeringOid))) return v;
		}
		return null;
	}

	public InvitedUser[] getInviteesForScheduledOfferingActiveFromCurrentUser(String offeringOid) throws LmsServiceException, LmsSecurityException {
		return invitees(offeringOid, true);
	}

	public InvitedUser[] getInviteesForCourseActiveFromCurrentUser(String catalogEntryOid) throws LmsServiceException, LmsSecurityException {
		return invitees(catalogEntryOid, false);
	}

	private InvitedUser[] invitees(String oid, boolean byOffering) {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			List list = new ArrayList();
			for (Iterator it = mine(store).iterator(); it.hasNext();) {
				LmsStore.InviteRec v = (LmsStore.InviteRec) it.next();
				if (!oid.equals(byOffering ? v.offeringOid : v.courseOid)) continue;
				LmsStore.UserRec u = (LmsStore.UserRec) store.users.get(v.userOid);
				InvitedUser iu = new InvitedUser();
				iu.setInvitationOid(v.oid);
				iu.setUserOid(u.oid);
				iu.setFirstName(u.firstName);
				iu.setLastName(u.lastName);
				iu.setDateSent(v.sent);
				iu.setEnrolled(enrollment(store, v) != null);
				list.add(iu);
			}
			return (InvitedUser[]) list.toArray(new InvitedUser[list.size()]);
		}
	}

	public InviteData[] getInvitationsActiveFromCurrentUser(String userOid) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			List list = new ArrayList();
			for (Iterator it = mine(store).iterator(); it.hasNext();) {
				LmsStore.InviteRec v = (LmsStore.InviteRec) it.next();
				if (!v.userOid.equals(userOid)) continue;
				LmsStore.UserRec u = (LmsStore.UserRec) store.users.get(v.userOid);
				LmsStore.CourseRec c = store.course(v.courseOid);
				LmsStore.EnrollmentRec e = enrollment(store, v);
				InviteData d = new InviteData();
				d.setInvitationOid(v.oid);
				d.setDateSent(v.sent);
				d.setEnrollmentOid(e == null ? null : e.oid);
				d.setInviteeFirstName(u.firstName);
				d.setInviteeLastName(u.lastName);
				d.setCourseType(String.valueOf(c.type));
				d.setCourseId(c.code);
				d.setCourseTitle(c.title);
				d.setCourseOid(v.offeringOid != null ? v.offeringOid : c.oid);
				list.add(d);
			}
			return (InviteData[]) list.toArray(new InviteData[list.size()]);
		}
	}

	public void deactivateInvitationsForInviter(String[] invitationOids) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			for (int i = 0; invitationOids != null && i < invitationOids.length; i++) {
				LmsStore.InviteRec v = (LmsStore.InviteRec) store.invitations.get(invitationOids[i]);
				if (v == null) continue;
				if (!v.inviterOid.equals(store.currentUser().oid)) throw new LmsSecurityException("Invitation " + v.oid + " was sent by another user");
				v.active = false;
			}
		}
	}

	/** Active invitations the signed-in user sent. */
	private static List mine(LmsStore store) {
		List list = new ArrayList();
		LmsStore.UserRec me = store.currentUser();
		for (Iterator it = store.invitations.values().iterator(); me != null && it.hasNext();) {
			LmsStore.InviteRec v = (LmsStore.InviteRec) it.next();
			if (v.active && v.inviterOid.equals(me.oid)) list.add(v);
		}
		return list;
	}

	private static LmsStore.EnrollmentRec enrollment(LmsStore store, LmsStore.InviteRec v) {
		return store.enrollment(v.userOid, v.offeringOid != null ? v.offeringOid : v.courseOid);
	}
}
