// Stand-in for the learning server's database: one in-memory store shared by all service delegates,
// filled on first use from the seed file lms-seed.txt on the classpath.
package com.ibm.workplace.learning.lms.memory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ibm.workplace.learning.lms.data.progress.ActivityResult;
import com.ibm.workplace.learning.lms.data.progress.Result;
import com.ibm.workplace.learning.lms.data.progress.ResultStatus;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;

public class LmsStore {
	public static final String SEED = "lms-seed.txt";
	public static final int ENROLLED = 6;
	public static final int NOT_ENROLLED = 8;
	public static final int NO_SHOW = 7;
	public static final int CURRICULUM = 0;
	public static final int CERTIFICATE = 1;
	public static final long DAY = 24L * 60 * 60 * 1000;

	private static LmsStore instance;

	final Map users = new LinkedHashMap();
	final Map customFields = new LinkedHashMap();
	final Map courses = new LinkedHashMap();
	final Map offerings = new LinkedHashMap();
	final Map enrollments = new LinkedHashMap();
	final Map waitlists = new HashMap();
	final Map approvals = new LinkedHashMap();
	final Map invitations = new LinkedHashMap();
	final Map folders = new LinkedHashMap();
	final Map masterFolders = new LinkedHashMap();
	final Map masters = new LinkedHashMap();
	final List servers = new ArrayList();
	private int nextOid = 1000;

	static class UserRec {
		String oid, userId, firstName, lastName, email, city, state, country, timeZone;
		List permissions = new ArrayList();
		String displayName() { return firstName + " " + lastName; }
		String dn() { return "uid=" + userId + ",o=learning"; }
	}

	static class FieldRec {
		String name;
		int type;
		String[] values;
	}

	static class CourseRec {
		String oid, code, title, description, language;
		String[] keywords;
		int type;
		boolean approval, managerApproval, waitList, withdrawApproval, renewable;
		int maxTime, validity;
		List instructors = new ArrayList();
		List requirements = new ArrayList();
		List prerequisites = new ArrayList();
		Map custom = new LinkedHashMap();
		List activities = new ArrayList();
		boolean scheduled() { return type >= 3; }
	}

	static class OfferingRec {
		String oid, courseOid, city, state, country;
		Date start, end, regStart, regEnd;
		int max, min;
		List instructors = new ArrayList();
		Map custom = new LinkedHashMap();
	}

	static class EnrollmentRec {
		String oid, userOid, courseOid, offeringOid;
		int status = ENROLLED;
		Date enrolled, completed;
		Result result;
		Map activityResults = new HashMap();
		String target() { return offeringOid != null ? offeringOid : courseOid; }
	}

	static class ApprovalRec {
		String oid, userOid, courseOid, offeringOid, type;
		List approvers = new ArrayList();
		String target() { return offeringOid != null ? offeringOid : courseOid; }
	}

	static class InviteRec {
		String oid, inviterOid, userOid, courseOid, offeringOid;
		Calendar sent;
		boolean active = true;
	}

	static class FolderRec {
		String oid, ownerOid, parentOid, name, description;
	}

	static class MasterRec {
		String oid, folderOid, title, code, description, packageName, catalogOid, pendingCatalogOid;
		String[] keywords;
		Calendar expiration;
		int type;
	}

	static class ServerRec {
		String name, type, baseUrl, userName, password;
	}

	public static synchronized LmsStore get() {
		if (instance == null) {
			LmsStore store = new LmsStore();
			store.load();
			instance = store;
		}
		return instance;
	}

	/** The signed-in user: system property portal.user, the same setting the portal stand-in uses. */
	String currentUserId() {
		return System.getProperty("portal.user", "admin");
	}

	UserRec currentUser() {
		return userById(currentUserId());
	}

	UserRec userById(String userId) {
		for (Iterator it = users.values().iterator(); it.hasNext();) {
			UserRec u = (UserRec) it.next();
			if (u.userId.equals(userId)) return u;
		}
		return null;
	}

	/** A user oid, or failing that a user id. */
	UserRec user(String oidOrId) {
		if (oidOrId == null) return null;
		UserRec u = (UserRec) users.get(oidOrId);
		return u != null ? u : userById(oidOrId);
	}

	boolean hasPermission(String permission) {
		UserRec u = currentUser();
		return u != null && u.permissions.contains(permission);
	}

	/** True if the signed-in user teaches the course or offering. */
	boolean teaches(String courseOrOfferingOid) {
		UserRec u = currentUser();
		if (u == null || courseOrOfferingOid == null) return false;
		OfferingRec o = (OfferingRec) offerings.get(courseOrOfferingOid);
		if (o != null) {
			if (o.instructors.contains(u.oid)) return true;
			courseOrOfferingOid = o.courseOid;
		}
		CourseRec c = (CourseRec) courses.get(courseOrOfferingOid);
		if (c == null) return false;
		if (c.instructors.contains(u.oid)) return true;
		for (Iterator it = offerings.values().iterator(); it.hasNext();) {
			OfferingRec other = (OfferingRec) it.next();
			if (other.courseOid.equals(c.oid) && other.instructors.contains(u.oid)) return true;
		}
		return false;
	}

	/** Passes if the signed-in user holds one of the permissions (comma list) or teaches the course. */
	void check(String permissions, String courseOrOfferingOid) throws LmsSecurityException {
		String[] names = permissions.split(",");
		for (int i = 0; i < names.length; i++) {
			if (hasPermission(names[i])) return;
		}
		if (courseOrOfferingOid != null && teaches(courseOrOfferingOid)) return;
		throw new LmsSecurityException("User " + currentUserId() + " lacks the permission " + permissions
				+ (courseOrOfferingOid == null ? "" : " for " + courseOrOfferingOid));
	}

	synchronized String newOid(String prefix) {
		return prefix + (nextOid++);
	}

	CourseRec course(String courseOrOfferingOid) {
		if (courseOrOfferingOid == null) return null;
		OfferingRec o = (OfferingRec) offerings.get(courseOrOfferingOid);
		return (CourseRec) courses.get(o != null ? o.courseOid : courseOrOfferingOid);
	}

	CourseRec requireCourse(String courseOrOfferingOid) throws LmsServiceException {
		CourseRec c = course(courseOrOfferingOid);
		if (c == null) throw new LmsServiceException("No course or offering " + courseOrOfferingOid);
		return c;
	}

	OfferingRec offering(String oid) {
		return oid == null ? null : (OfferingRec) offerings.get(oid);
	}

	List offeringsOf(String courseOid) {
		List list = new ArrayList();
		for (Iterator it = offerings.values().iterator(); it.hasNext();) {
			OfferingRec o = (OfferingRec) it.next();
			if (o.courseOid.equals(courseOid)) list.add(o);
		}
		return list;
	}

	/** Active enrolments (any status) of a course or offering; a course oid also covers its offerings. */
	List enrollmentsOf(String courseOrOfferingOid) {
		List list = new ArrayList();
		for (Iterator it = enrollments.values().iterator(); it.hasNext();) {
			EnrollmentRec e = (EnrollmentRec) it.next();
			if (courseOrOfferingOid.equals(e.offeringOid) || courseOrOfferingOid.equals(e.courseOid)) list.add(e);
		}
		return list;
	}

	List enrollmentsOfUser(String userOid) {
		List list = new ArrayList();
		for (Iterator it = enrollments.values().iterator(); it.hasNext();) {
			EnrollmentRec e = (EnrollmentRec) it.next();
			if (e.userOid.equals(userOid)) list.add(e);
		}
		return list;
	}

	EnrollmentRec enrollment(String userOid, String courseOrOfferingOid) {
		for (Iterator it = enrollmentsOfUser(userOid).iterator(); it.hasNext();) {
			EnrollmentRec e = (EnrollmentRec) it.next();
			if (courseOrOfferingOid.equals(e.offeringOid) || courseOrOfferingOid.equals(e.courseOid)) return e;
		}
		return null;
	}

	int seatsTaken(String offeringOid) {
		return enrollmentsOf(offeringOid).size();
	}

	List waitlist(String courseOrOfferingOid) {
		List list = (List) waitlists.get(courseOrOfferingOid);
		if (list == null) {
			list = new ArrayList();
			waitlists.put(courseOrOfferingOid, list);
		}
		return list;
	}

	ApprovalRec pendingApproval(String userOid, String target) {
		for (Iterator it = approvals.values().iterator(); it.hasNext();) {
			ApprovalRec a = (ApprovalRec) it.next();
			if (a.userOid.equals(userOid) && a.target().equals(target)) return a;
		}
		return null;
	}

	boolean completed(String userOid, String courseOid) {
		for (Iterator it = enrollmentsOfUser(userOid).iterator(); it.hasNext();) {
			EnrollmentRec e = (EnrollmentRec) it.next();
			if (e.courseOid.equals(courseOid) && e.completed != null) return true;
		}
		return false;
	}

	/** Course-level result of an enrolment, made on first use. */
	Result result(EnrollmentRec e) {
		if (e.result == null) {
			e.result = new Result();
			fillResultKeys(e.result, e);
		}
		return e.result;
	}

	void fillResultKeys(Result r, EnrollmentRec e) {
		UserRec u = (UserRec) users.get(e.userOid);
		r.setEnrollmentID(e.oid);
		r.setUserOId(e.userOid);
		r.setCourseID(e.courseOid);
		r.setOfferingID(e.offeringOid);
		r.setUserDisplayName(u == null ? e.userOid : u.displayName());
		r.setForCredit(true); // results count for credit unless the seed says otherwise
	}

	/** Activity result at index (1-based), made on first use. */
	ActivityResult activityResult(EnrollmentRec e, int index) {
		ActivityResult r = (ActivityResult) e.activityResults.get(new Integer(index));
		if (r == null) {
			CourseRec c = (CourseRec) courses.get(e.courseOid);
			String[] activity = (String[]) c.activities.get(index - 1);
			r = new ActivityResult();
			fillResultKeys(r, e);
			r.setActivityIndex(index);
			r.setActivityName(activity[0]);
			r.setOnline(!"offline".equals(activity[1]));
			r.setStatus(ResultStatus.STATUS_NOT_STARTED);
			e.activityResults.put(new Integer(index), r);
		}
		return r;
	}

	static final String[] HARD_ERRORS = { "TYPE_ALREADY_ENROLLED", "TYPE_UNKNOWN" };

	/** Error types that an "enrol anyway" passes over: all but the hard ones. */
	static boolean soft(String type) {
		return !type.equals(HARD_ERRORS[0]) && !type.equals(HARD_ERRORS[1]);
	}

	/**
	 * Enrols a user in a course or offering unless an error stands that is not in accepted (null = all soft errors accepted).
	 * Returns the standing error types ("TYPE_..."); empty means enrolled. A course needing approval gets a pending request instead.
	 */
	List enroll(String userOid, String target, List accepted) {
		List errors = new ArrayList();
		UserRec u = user(userOid);
		CourseRec c = course(target);
		if (u == null || c == null) {
			errors.add("TYPE_UNKNOWN");
			return errors;
		}
		OfferingRec o = offering(target);
		if (enrollment(u.oid, target) != null) {
			errors.add("TYPE_ALREADY_ENROLLED");
			return errors;
		}
		if (o != null && enrollment(u.oid, c.oid) != null) errors.add("TYPE_SIMILAR_ENROLLED");
		if (o != null) {
			Date now = new Date();
			if (o.regStart != null && now.before(o.regStart)) errors.add("TYPE_BEFORE_REGISTRATION_PERIOD");
			if (o.regEnd != null && now.after(o.regEnd)) errors.add("TYPE_AFTER_REGISTRATION_PERIOD");
			if (o.max > 0 && seatsTaken(o.oid) >= o.max) errors.add("TYPE_OFFERING_FULL");
			for (Iterator it = enrollmentsOfUser(u.oid).iterator(); it.hasNext();) {
				OfferingRec other = offering(((EnrollmentRec) it.next()).offeringOid);
				if (other != null && overlap(o, other)) {
					errors.add("TYPE_CALENDAR_CONFLICT");
					break;
				}
			}
		}
		for (int i = 0; i < c.prerequisites.size(); i++) {
			if (!completed(u.oid, (String) c.prerequisites.get(i))) {
				errors.add("TYPE_UNMET_PREREQUISITES");
				break;
			}
		}
		if (c.approval) errors.add("TYPE_PENDING_APPROVAL");
		if (c.managerApproval && !c.approval) errors.add("TYPE_PENDING_APPROVAL");
		for (Iterator it = errors.iterator(); it.hasNext();) {
			String type = (String) it.next();
			if (accepted == null ? soft(type) : accepted.contains(type)) it.remove();
		}
		if (!errors.isEmpty()) {
			boolean onlyApproval = true;
			for (int i = 0; i < errors.size(); i++) {
				onlyApproval &= ((String) errors.get(i)).startsWith("TYPE_PENDING");
			}
			if (onlyApproval && pendingApproval(u.oid, target) == null) {
				ApprovalRec a = new ApprovalRec();
				a.oid = newOid("a");
				a.userOid = u.oid;
				a.courseOid = c.oid;
				a.offeringOid = o == null ? null : o.oid;
				a.type = c.managerApproval ? "TYPE_MANAGER_APPROVAL" : "TYPE_ENROLLMENT";
				a.approvers.addAll(c.instructors);
				for (int i = 0; o != null && i < o.instructors.size(); i++)
					if (!a.approvers.contains(o.instructors.get(i))) a.approvers.add(o.instructors.get(i));
				approvals.put(a.oid, a);
			}
			return errors;
		}
		EnrollmentRec e = new EnrollmentRec();
		e.oid = newOid("e");
		e.userOid = u.oid;
		e.courseOid = c.oid;
		e.offeringOid = o == null ? null : o.oid;
		e.enrolled = new Date();
		enrollments.put(e.oid, e);
		waitlist(target).remove(u.oid);
		ApprovalRec pending = pendingApproval(u.oid, target);
		if (pending != null) approvals.remove(pending.oid);
		return errors;
	}

	private static boolean overlap(OfferingRec a, OfferingRec b) {
		if (a == b || a.start == null || b.start == null) return false;
		Date aEnd = a.end == null ? a.start : a.end;
		Date bEnd = b.end == null ? b.start : b.end;
		return !a.start.after(bEnd) && !b.start.after(aEnd);
	}

	// ---- seed file ----

	private void load() {
		InputStream in = LmsStore.class.getClassLoader().getResourceAsStream(SEED);
		if (in == null) throw new IllegalStateException("LMS seed file " + SEED + " not on the classpath");
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			int lineNo = 0;
			while ((line = reader.readLine()) != null) {
				lineNo++;
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) continue;
				int colon = line.indexOf(':');
				Map f = new HashMap();
				String[] parts = line.substring(colon + 1).split("\\|");
				for (int i = 0; i < parts.length; i++) {
					int eq = parts[i].indexOf('=');
					if (eq > 0) f.put(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1).trim());
				}
				try {
					record(line.substring(0, colon).trim(), f);
				} catch (RuntimeException e) {
					throw new IllegalStateException(SEED + " line " + lineNo + ": " + e);
				}
			}
			reader.close();
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + SEED + ": " + e);
		}
	}

	private void record(String kind, Map f) {
		if (kind.equals("user")) {
			UserRec u = new UserRec();
			u.oid = s(f, "oid");
			u.userId = s(f, "userId");
			u.firstName = s(f, "first");
			u.lastName = s(f, "last");
			u.email = s(f, "email");
			u.city = s(f, "city");
			u.state = s(f, "state");
			u.country = s(f, "country");
			u.timeZone = s(f, "timeZone");
			u.permissions = list(f, "permissions");
			users.put(u.oid, u);
		} else if (kind.equals("field")) {
			FieldRec c = new FieldRec();
			c.name = s(f, "name");
			c.type = i(f, "type");
			c.values = (String[]) list(f, "values").toArray(new String[0]);
			customFields.put(c.name, c);
		} else if (kind.equals("course")) {
			CourseRec c = new CourseRec();
			c.oid = s(f, "oid");
			c.type = i(f, "type");
			c.code = s(f, "code");
			c.title = s(f, "title");
			c.description = s(f, "description");
			c.language = s(f, "language");
			c.keywords = (String[]) list(f, "keywords").toArray(new String[0]);
			c.approval = b(f, "approval");
			c.managerApproval = b(f, "managerApproval");
			c.waitList = b(f, "waitList");
			c.withdrawApproval = b(f, "withdrawApproval");
			c.renewable = b(f, "renewable");
			c.maxTime = i(f, "maxTime");
			c.validity = i(f, "validity");
			c.instructors = list(f, "instructors");
			c.requirements = list(f, "requirements");
			c.prerequisites = list(f, "prerequisites");
			c.custom = pairs(f, "custom");
			List acts = list(f, "activities");
			for (int j = 0; j < acts.size(); j++) {
				String[] a = ((String) acts.get(j)).split("/");
				c.activities.add(new String[] { a[0], a.length > 1 ? a[1] : "sco" });
			}
			courses.put(c.oid, c);
		} else if (kind.equals("offering")) {
			OfferingRec o = new OfferingRec();
			o.oid = s(f, "oid");
			o.courseOid = s(f, "course");
			o.start = date(f, "start");
			o.end = date(f, "end");
			o.regStart = date(f, "regStart");
			o.regEnd = date(f, "regEnd");
			o.city = s(f, "city");
			o.state = s(f, "state");
			o.country = s(f, "country");
			o.max = i(f, "max");
			o.min = i(f, "min");
			o.instructors = list(f, "instructors");
			o.custom = pairs(f, "custom");
			offerings.put(o.oid, o);
		} else if (kind.equals("enrollment")) {
			EnrollmentRec e = new EnrollmentRec();
			e.oid = s(f, "oid");
			e.userOid = s(f, "user");
			e.offeringOid = s(f, "offering");
			e.courseOid = e.offeringOid != null ? offering(e.offeringOid).courseOid : s(f, "course");
			e.status = f.containsKey("status") ? i(f, "status") : ENROLLED;
			e.enrolled = date(f, "enrolled");
			e.completed = date(f, "completed");
			enrollments.put(e.oid, e);
		} else if (kind.equals("result")) {
			EnrollmentRec e = (EnrollmentRec) enrollments.get(s(f, "enrollment"));
			int index = i(f, "activity");
			Result r = index == 0 ? result(e) : activityResult(e, index);
			r.setMinScore(d(f, "min"));
			r.setMaxScore(d(f, "max"));
			r.setRawScore(d(f, "raw"));
			r.setCompletionAmount(d(f, "completion"));
			r.setDuration(d(f, "duration"));
			r.setSatisfed(s(f, "satisfied"));
			r.setForCredit(b(f, "forCredit"));
			r.setStartDate(cal(date(f, "start")));
			r.setEndDate(cal(date(f, "end")));
			if (r instanceof ActivityResult) {
				((ActivityResult) r).setStatus(ResultStatus.fromValue(s(f, "status")));
				((ActivityResult) r).setAttemptCount(i(f, "attempts"));
			}
		} else if (kind.equals("waitlist")) {
			waitlist(s(f, "course")).addAll(list(f, "users"));
		} else if (kind.equals("approval")) {
			ApprovalRec a = new ApprovalRec();
			a.oid = s(f, "oid");
			a.userOid = s(f, "user");
			a.offeringOid = s(f, "offering");
			a.courseOid = a.offeringOid != null ? offering(a.offeringOid).courseOid : s(f, "course");
			a.type = f.containsKey("type") ? s(f, "type") : "TYPE_ENROLLMENT";
			a.approvers = list(f, "approvers");
			approvals.put(a.oid, a);
		} else if (kind.equals("invitation")) {
			InviteRec v = new InviteRec();
			v.oid = s(f, "oid");
			v.inviterOid = s(f, "inviter");
			v.userOid = s(f, "user");
			v.courseOid = s(f, "course");
			v.offeringOid = s(f, "offering");
			v.sent = cal(date(f, "sent"));
			invitations.put(v.oid, v);
		} else if (kind.equals("folder") || kind.equals("masterFolder")) {
			FolderRec r = new FolderRec();
			r.oid = s(f, "oid");
			r.ownerOid = s(f, "owner");
			r.parentOid = s(f, "parent");
			r.name = s(f, "name");
			r.description = s(f, "description");
			(kind.equals("folder") ? folders : masterFolders).put(r.oid, r);
		} else if (kind.equals("master")) {
			MasterRec m = new MasterRec();
			m.oid = s(f, "oid");
			m.folderOid = s(f, "folder");
			m.title = s(f, "title");
			m.code = s(f, "code");
			m.description = s(f, "description");
			m.packageName = s(f, "package");
			m.keywords = (String[]) list(f, "keywords").toArray(new String[0]);
			m.expiration = cal(date(f, "expires"));
			m.type = i(f, "type");
			m.catalogOid = s(f, "catalogEntry");
			masters.put(m.oid, m);
		} else if (kind.equals("server")) {
			ServerRec r = new ServerRec();
			r.name = s(f, "name");
			r.type = s(f, "type");
			String port = System.getProperty("lms.ftp.port", "2121");
			r.baseUrl = s(f, "baseUrl").replaceAll("\\$\\{lms\\.ftp\\.port\\}", port);
			r.userName = s(f, "user");
			r.password = s(f, "password");
			servers.add(r);
		} else {
			throw new IllegalArgumentException("unknown record " + kind);
		}
	}

	private static String s(Map f, String key) {
		String v = (String) f.get(key);
		return v == null || v.length() == 0 ? null : v;
	}

	private static int i(Map f, String key) {
		String v = s(f, key);
		return v == null ? 0 : Integer.parseInt(v);
	}

	private static Double d(Map f, String key) {
		String v = s(f, key);
		return v == null ? null : new Double(v);
	}

	private static boolean b(Map f, String key) {
		return "true".equals(s(f, key));
	}

	private static List list(Map f, String key) {
		List list = new ArrayList();
		String v = s(f, key);
		if (v != null) {
			String[] parts = v.split(",");
			for (int j = 0; j < parts.length; j++) {
				if (parts[j].trim().length() > 0) list.add(parts[j].trim());
			}
		}
		return list;
	}

	private static Map pairs(Map f, String key) {
		Map map = new LinkedHashMap();
		List l = list(f, key);
		for (int j = 0; j < l.size(); j++) {
			String[] kv = ((String) l.get(j)).split(":", 2);
			map.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		return map;
	}

	/** yyyy-MM-dd[ HH:mm], or +N / -N days from today (at the given hour: +N@HH). */
	private static Date date(Map f, String key) {
		String v = s(f, key);
		if (v == null) return null;
		if (v.startsWith("+") || v.startsWith("-")) {
			String[] p = v.substring(v.startsWith("+") ? 1 : 0).split("@");
			Calendar c = Calendar.getInstance();
			c.set(Calendar.HOUR_OF_DAY, p.length > 1 ? Integer.parseInt(p[1]) : 9);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(p[0]));
			return c.getTime();
		}
		try {
			return new SimpleDateFormat(v.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").parse(v);
		} catch (ParseException e) {
			throw new IllegalArgumentException("bad date " + v);
		}
	}

	static Calendar cal(Date d) {
		if (d == null) return null;
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return c;
	}

	static String[] strings(List list) {
		return (String[]) list.toArray(new String[list.size()]);
	}
}
