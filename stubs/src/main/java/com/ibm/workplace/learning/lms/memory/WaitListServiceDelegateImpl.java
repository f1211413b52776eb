// Stand-in for the learning server's WaitList service: ordered waitlists of courses and offerings in the in-memory store LmsStore.
package com.ibm.workplace.learning.lms.memory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.ibm.workplace.learning.lms.data.waitlist.AdminEnrollUserState;
import com.ibm.workplace.learning.lms.data.waitlist.MoveUser;
import com.ibm.workplace.learning.lms.data.waitlist.WaitListedCourses;
import com.ibm.workplace.learning.lms.data.waitlist.WaitListedUsers;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.WaitListServiceDelegate;

public class WaitListServiceDelegateImpl implements WaitListServiceDelegate {
	public AdminEnrollUserState[] addUserToWaitLists(String userOid, String[] courseOids) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			AdminEnrollUserState[] states = new AdminEnrollUserState[courseOids.length];
			for (int i = 0; i < courseOids.length; i++) {
				store.check("Enroll_User", courseOids[i]);
				states[i] = add(store, userOid, courseOids[i]);
			}
			return states;
		}
	}

	public AdminEnrollUserState[] addUsersToWaitList(String[] userOids, String courseOid) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			store.check("Enroll_User", courseOid);
			AdminEnrollUserState[] states = new AdminEnrollUserState[userOids.length];
			for (int i = 0; i < userOids.length; i++) {
				states[i] = add(store, userOids[i], courseOid);
			}
			return states;
		}
	}

	private static AdminEnrollUserState add(LmsStore store, String userOid, String target) throws LmsServiceException {
		AdminEnrollUserState state = new AdminEnrollUserState();
		LmsStore.UserRec u = store.user(userOid);
		LmsStore.CourseRec c = store.requireCourse(target);
		if (u == null) throw new LmsServiceException("No user " + userOid);
		LmsStore.OfferingRec o = store.offering(target);
		Date now = new Date();
		state.setAlreadyEnrolled(store.enrollment(u.oid, target) != null);
		state.setBeforeRegistrationPeriod(o != null && o.regStart != null && now.before(o.regStart));
		state.setAfterRegistrationPeriod(o != null && o.regEnd != null && now.after(o.regEnd));
		List unmet = new ArrayList();
		for (int i = 0; i < c.prerequisites.size(); i++) {
			String pre = (String) c.prerequisites.get(i);
			if (!store.completed(u.oid, pre)) unmet.add(((LmsStore.CourseRec) store.courses.get(pre)).title);
		}
		if (!unmet.isEmpty()) state.setUnmetPrerequisites(LmsStore.strings(unmet));
		state.setNotOnEnrolledList(!c.waitList);
		boolean ok = !state.isAlreadyEnrolled() && !state.isBeforeRegistrationPeriod() && !state.isAfterRegistrationPeriod()
				&& unmet.isEmpty() && c.waitList;
		if (ok && !store.waitlist(target).contains(u.oid)) store.waitlist(target).add(u.oid);
		state.setSuccessful(ok);
		return state;
	}

	public WaitListedUsers[] getWaitListedUsersForOffering(String courseOid) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			store.check(EnrollmentServiceDelegateImpl.READ, courseOid);
			List list = store.waitlist(courseOid);
			if (list.isEmpty()) return null;
			WaitListedUsers[] users = new WaitListedUsers[list.size()];
			for (int i = 0; i < users.length; i++) {
				LmsStore.UserRec u = (LmsStore.UserRec) store.users.get(list.get(i));
				users[i] = new WaitListedUsers();
				users[i].setUserOid(u.oid);
				users[i].setUserId(u.userId);
				users[i].setFirstName(u.firstName);
				users[i].setLastName(u.lastName);
				users[i].setEmailAddress(u.email);
			}
			return users;
		}
	}

	public void removeUsersFromWaitList(String[] userOids, String courseOid) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			store.check("Enroll_User", courseOid);
			for (int i = 0; userOids != null && i < userOids.length; i++) {
				store.waitlist(courseOid).remove(userOids[i]);
			}
		}
	}

	/** moves[i] = (user, relativeMove): users sorted by relativeMove first, the rest keep their order behind them. */
	public void changeWaitListOrder(String courseOid, MoveUser[] moves) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			store.check("Enroll_User", courseOid);
			List list = store.waitlist(courseOid);
			MoveUser[] sorted = moves == null ? new MoveUser[0] : (MoveUser[]) moves.clone();
			Arrays.sort(sorted, new Comparator() {
				public int compare(Object a, Object b) {
					return ((MoveUser) a).getRelativeMove() - ((MoveUser) b).getRelativeMove();
				}
			});
			List ordered = new ArrayList();
			for (int i = 0; i < sorted.length; i++) {
				if (list.contains(sorted[i].getUserOid()) && !ordered.contains(sorted[i].getUserOid())) ordered.add(sorted[i].getUserOid());
			}
			for (int i = 0; i < list.size(); i++) {
				if (!ordered.contains(list.get(i))) ordered.add(list.get(i));
			}
			list.clear();
			list.addAll(ordered);
		}
	}

	public WaitListedCourses[] getCoursesForWaitListedUser(String userOid) throws LmsServiceException, LmsSecurityException {
		return courses(userOid, false);
	}

	public WaitListedCourses[] getCoursesForWaitListedUserByInstructor(String userOid) throws LmsServiceException, LmsSecurityException {
		return courses(userOid, true);
	}

	private WaitListedCourses[] courses(String userOid, boolean taughtOnly) throws LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			if (!taughtOnly) store.check(EnrollmentServiceDelegateImpl.READ, null);
			List result = new ArrayList();
			for (Iterator it = store.waitlists.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				String target = (String) entry.getKey();
				if (!((List) entry.getValue()).contains(userOid) || (taughtOnly && !store.teaches(target))) continue;
				LmsStore.CourseRec c = store.course(target);
				WaitListedCourses w = new WaitListedCourses();
				w.setOfferingOid(target);
				w.setTitle(c.title);
				w.setCode(c.code);
				w.setCourseType(String.valueOf(c.type));
				result.add(w);
			}
			return (WaitListedCourses[]) result.toArray(new WaitListedCourses[result.size()]);
		}
	}

	public void removeCoursesFromWaitList(String userOid, String[] courseOids) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			for (int i = 0; courseOids != null && i < courseOids.length; i++) {
				store.check("Enroll_User", courseOids[i]);
				store.waitlist(courseOids[i]).remove(userOid);
			}
		}
	}
}
