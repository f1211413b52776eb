// Stand-in for the learning server's CourseCatalog service: catalog search and details over the in-memory store LmsStore.
package com.ibm.workplace.learning.lms.memory;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.ibm.workplace.learning.lms.data.common.Course;
import com.ibm.workplace.learning.lms.data.common.Instructor;
import com.ibm.workplace.learning.lms.data.coursecatalog.CertificateDetail;
import com.ibm.workplace.learning.lms.data.coursecatalog.CourseDetail;
import com.ibm.workplace.learning.lms.data.coursecatalog.CurriculumDetail;
import com.ibm.workplace.learning.lms.data.coursecatalog.CustomField;
import com.ibm.workplace.learning.lms.data.coursecatalog.Offering;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchCatalogEntry;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchRequest;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchRequestCriteria;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchResponse;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchResponseBean;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegate;

public class CourseCatalogServiceDelegateImpl implements CourseCatalogServiceDelegate {
	// Criterion modifiers: text 0 contains, 1 equals ("*" = any), 2 does not contain, 3 contains the phrase;
	// numbers and dates 4 before, 5 up to, 6 equal (same day), 7 from, 8 not equal; 9 type by name.

	public SearchCatalogEntry[] searchOfferingCatalog(String query, String language, boolean flagA, boolean flagB) throws LmsServiceException, LmsSecurityException {
		return searchOfferingCatalog(query, language, flagA, flagB, false);
	}

	public SearchCatalogEntry[] searchOfferingCatalog(String query, String language, boolean showAllWaitlistedEnrolledOfferings, boolean flagB, boolean flagC) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			List rows = rows(store, parse(query), false);
			SearchCatalogEntry[] result = new SearchCatalogEntry[rows.size()];
			for (int i = 0; i < result.length; i++) {
				Object[] row = (Object[]) rows.get(i);
				LmsStore.CourseRec c = (LmsStore.CourseRec) row[0];
				LmsStore.OfferingRec o = (LmsStore.OfferingRec) row[1];
				SearchCatalogEntry e = new SearchCatalogEntry();
				e.setCatalogEntryOid(c.oid);
				e.setOfferingOid(o == null ? "" : o.oid);
				e.setType(c.type);
				e.setTitle(c.title);
				e.setCode(c.code);
				e.setDescription(c.description);
				e.setDisplayLanguage(c.language);
				e.setAvailable(o == null ? !c.scheduled() : registrationOpen(o));
				if (o != null) {
					e.setStartDate(o.start);
					e.setCity(o.city);
					e.setEnrollmentMaximum(o.max);
				}
				result[i] = e;
			}
			return result;
		}
	}

	public SearchResponse searchCatalog(SearchRequest request) throws LmsServiceException, LmsSecurityException {
		return search(request, false);
	}

	public SearchResponse searchCatalogByInstructor(SearchRequest request, String locale) throws LmsServiceException, LmsSecurityException {
		return search(request, true);
	}

	private SearchResponse search(SearchRequest request, boolean taughtOnly) {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			List rows = rows(store, request == null ? null : request.getCriteria(), taughtOnly);
			SearchResponseBean[] beans = new SearchResponseBean[rows.size()];
			for (int i = 0; i < beans.length; i++) {
				Object[] row = (Object[]) rows.get(i);
				LmsStore.CourseRec c = (LmsStore.CourseRec) row[0];
				LmsStore.OfferingRec o = (LmsStore.OfferingRec) row[1];
				SearchResponseBean b = new SearchResponseBean();
				b.setCatalogEntryOid(c.oid);
				b.setOfferingOid(o == null ? "" : o.oid);
				b.setTitle(c.title);
				b.setCode(c.code);
				b.setDescription(c.description);
				b.setType(c.type);
				b.setHasApprovers(c.approval);
				b.setHasWaitList(c.waitList);
				b.setRequiresApproval(c.managerApproval);
				if (o != null) {
					b.setStartDate(LmsStore.cal(o.start));
					b.setStartTime(LmsStore.cal(o.start));
					b.setEndDate(LmsStore.cal(o.end));
					b.setCity(o.city);
					b.setState(o.state);
					b.setCountry(o.country);
				}
				beans[i] = b;
			}
			SearchResponse response = new SearchResponse();
			response.setResults(beans);
			return response;
		}
	}

	public SearchResponse searchMasters(SearchRequest request) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			store.check("Upload_Course", null);
			SearchRequestCriteria[] criteria = request == null ? null : request.getCriteria();
			List beans = new ArrayList();
			for (Iterator it = store.masters.values().iterator(); it.hasNext();) {
				LmsStore.MasterRec m = (LmsStore.MasterRec) it.next();
				LmsStore.CourseRec c = (LmsStore.CourseRec) store.courses.get(m.catalogOid);
				if (c == null) continue;
				boolean ok = true;
				for (int i = 0; ok && criteria != null && i < criteria.length; i++) {
					if (criteria[i] == null) continue;
					String field = criteria[i].getField().toLowerCase();
					if (field.equals("type")) ok = matchType(c.type, criteria[i]);
					else ok = matchText(masterField(m, field), criteria[i]);
				}
				if (!ok) continue;
				SearchResponseBean b = new SearchResponseBean();
				b.setCatalogEntryOid(c.oid);
				b.setOfferingOid("");
				b.setTitle(m.title);
				b.setCode(m.code);
				b.setDescription(m.description);
				b.setType(c.type);
				beans.add(b);
			}
			SearchResponse response = new SearchResponse();
			response.setResults((SearchResponseBean[]) beans.toArray(new SearchResponseBean[beans.size()]));
			return response;
		}
	}

	public CustomField[] getCustomFields() throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			return customFields(store, null);
		}
	}

	public boolean isCourseInstructor(String offeringOrCatalogOid) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			return store.teaches(offeringOrCatalogOid);
		}
	}

	public Course[] getCoursesImTeaching(String userOid, String locale) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			List list = new ArrayList();
			for (Iterator it = store.courses.values().iterator(); it.hasNext();) {
				LmsStore.CourseRec c = (LmsStore.CourseRec) it.next();
				if (store.teaches(c.oid)) list.add(course(c));
			}
			return (Course[]) list.toArray(new Course[list.size()]);
		}
	}

	public CertificateDetail getCertificateDetails(String locale, String catalogEntryOid) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			LmsStore.CourseRec c = store.requireCourse(catalogEntryOid);
			CertificateDetail d = new CertificateDetail();
			d.setCatalogEntryOid(c.oid);
			d.setCertificateOid(c.oid);
			d.setTitle(c.title);
			d.setDescription(c.description);
			d.setCode(c.code);
			d.setKeywords(c.keywords);
			d.setLanguage(c.language);
			d.setApproverApprovalRequired(c.approval);
			d.setManagerApprovalRequired(c.managerApproval);
			d.setMaxTimeToComplete(c.maxTime);
			d.setRenewable(c.renewable);
			d.setCertificateValidityPeriod(c.validity);
			d.setRequirements(requirements(store, c));
			return d;
		}
	}

	public CurriculumDetail getCurriculumDetails(String locale, String catalogEntryOid) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			LmsStore.CourseRec c = store.requireCourse(catalogEntryOid);
			CurriculumDetail d = new CurriculumDetail();
			d.setCatalogEntryOid(c.oid);
			d.setTitle(c.title);
			d.setDescription(c.description);
			d.setCode(c.code);
			d.setKeywords(c.keywords);
			d.setLanguage(c.language);
			d.setApproverApprovalRequired(c.approval);
			d.setManagerApprovalRequired(c.managerApproval);
			d.setRequirements(requirements(store, c));
			return d;
		}
	}

	public CourseDetail getCourseDetails(String locale, String courseOid) throws LmsServiceException, LmsSecurityException {
		return detail(courseOid, null);
	}

	public CourseDetail getCourseDetailAndOfferings(String locale, String offeringOrCourseOid) throws LmsServiceException, LmsSecurityException {
		return detail(offeringOrCourseOid, null);
	}

	public CourseDetail getCourseDetailAndOffering(String locale, String catalogEntryOid, String offeringOid) throws LmsServiceException, LmsSecurityException {
		return detail(catalogEntryOid, offeringOid);
	}

	public Offering[] getAllScheduledOfferings(String courseOid) throws LmsServiceException, LmsSecurityException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			LmsStore.CourseRec c = store.requireCourse(courseOid);
			List list = store.offeringsOf(c.oid);
			if (list.isEmpty()) return null;
			Offering[] result = new Offering[list.size()];
			for (int i = 0; i < result.length; i++) {
				result[i] = offering(store, c, (LmsStore.OfferingRec) list.get(i));
			}
			return result;
		}
	}

	/** Course detail with all its offerings (null when it has none), or only the one given; each instructor once. */
	private CourseDetail detail(String courseOrOfferingOid, String offeringOid) throws LmsServiceException {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			LmsStore.CourseRec c = store.requireCourse(courseOrOfferingOid);
			CourseDetail d = new CourseDetail();
			d.setCatalogEntryOid(c.oid);
			d.setTitle(c.title);
			d.setDescription(c.description);
			d.setCode(c.code);
			d.setKeywords(c.keywords);
			d.setLanguage(c.language);
			d.setCourseType(String.valueOf(c.type));
			d.setApproverApprovalRequired(c.approval);
			d.setManagerApprovalRequired(c.managerApproval);
			d.setHasWaitList(c.waitList);
			d.setCustomFields(customFields(store, c.custom));
			List list = store.offeringsOf(c.oid);
			if (offeringOid != null) {
				list = new ArrayList();
				if (store.offering(offeringOid) != null) list.add(store.offering(offeringOid));
			}
			List instructors = new ArrayList();
			addInstructors(store, instructors, c.instructors);
			Offering[] offerings = new Offering[list.size()];
			for (int i = 0; i < offerings.length; i++) {
				LmsStore.OfferingRec o = (LmsStore.OfferingRec) list.get(i);
				offerings[i] = offering(store, c, o);
				addInstructors(store, instructors, o.instructors);
			}
			d.setOfferings(offerings.length == 0 ? null : offerings);
			d.setInstructors((Instructor[]) instructors.toArray(new Instructor[instructors.size()]));
			return d;
		}
	}

	static Offering offering(LmsStore store, LmsStore.CourseRec c, LmsStore.OfferingRec o) {
		Offering off = new Offering();
		LmsStore.UserRec me = store.currentUser();
		off.setOfferingOid(o.oid);
		off.setCatalogEntryOid(c.oid);
		off.setTitle(c.title);
		off.setStartDate(o.start);
		off.setEndDate(o.end);
		off.setStartRegistrationPeriod(o.regStart);
		off.setEndRegistrationPeriod(o.regEnd);
		off.setCity(o.city);
		off.setState(o.state);
		off.setCountry(o.country);
		int taken = store.seatsTaken(o.oid);
		off.setTotalEnrolled(taken);
		off.setEnrollmentMaximum(o.max);
		off.setEnrollmentMinimum(o.min);
		off.setFreeSlots(o.max == 0 ? 999 : Math.max(0, o.max - taken));
		off.setStatus(me != null && store.enrollment(me.oid, o.oid) != null ? LmsStore.ENROLLED : LmsStore.NOT_ENROLLED);
		List instructors = new ArrayList();
		addInstructors(store, instructors, o.instructors);
		off.setInstructor((Instructor[]) instructors.toArray(new Instructor[instructors.size()]));
		off.setCustomFields(customFields(store, o.custom));
		return off;
	}

	private static void addInstructors(LmsStore store, List target, List userOids) {
		for (int i = 0; i < userOids.size(); i++) {
			LmsStore.UserRec u = (LmsStore.UserRec) store.users.get(userOids.get(i));
			if (u == null) continue;
			Instructor in = new Instructor();
			in.setDisplayName(u.displayName());
			in.setEmailAddress(u.email);
			if (!target.contains(in)) target.add(in);
		}
	}

	/** Declared custom fields; with values given, only those set (and a field's values are then its value). */
	private static CustomField[] customFields(LmsStore store, Map values) {
		List list = new ArrayList();
		for (Iterator it = store.customFields.values().iterator(); it.hasNext();) {
			LmsStore.FieldRec f = (LmsStore.FieldRec) it.next();
			if (values != null && !values.containsKey(f.name)) continue;
			CustomField cf = new CustomField();
			cf.setName(f.name);
			cf.setType(f.type);
			cf.setValues(values == null ? f.values : new String[] { (String) values.get(f.name) });
			list.add(cf);
		}
		return (CustomField[]) list.toArray(new CustomField[list.size()]);
	}

	private static Course[] requirements(LmsStore store, LmsStore.CourseRec c) {
		List list = new ArrayList();
		for (int i = 0; i < c.requirements.size(); i++) {
			LmsStore.CourseRec r = (LmsStore.CourseRec) store.courses.get(c.requirements.get(i));
			if (r != null) list.add(course(r));
		}
		return (Course[]) list.toArray(new Course[list.size()]);
	}

	static Course course(LmsStore.CourseRec c) {
		Course course = new Course();
		course.setCatalogEntryOid(c.oid);
		course.setTitle(c.title);
		course.setCode(c.code);
		course.setCourseType(String.valueOf(c.type));
		return course;
	}

	static boolean registrationOpen(LmsStore.OfferingRec o) {
		Date now = new Date();
		return (o.regStart == null || !now.before(o.regStart)) && (o.regEnd == null || !now.after(o.regEnd));
	}

	/** Catalog rows matching all criteria: {course, offering or null}; scheduled courses give one row per offering. */
	private static List rows(LmsStore store, SearchRequestCriteria[] criteria, boolean taughtOnly) {
		List rows = new ArrayList();
		for (Iterator it = store.courses.values().iterator(); it.hasNext();) {
			LmsStore.CourseRec c = (LmsStore.CourseRec) it.next();
			List offs = store.offeringsOf(c.oid);
			if (offs.isEmpty()) offs.add(null);
			for (int j = 0; j < offs.size(); j++) {
				LmsStore.OfferingRec o = (LmsStore.OfferingRec) offs.get(j);
				if (taughtOnly && !store.teaches(o == null ? c.oid : o.oid)) continue;
				boolean ok = true;
				for (int i = 0; ok && criteria != null && i < criteria.length; i++) {
					if (criteria[i] != null) ok = matches(c, o, criteria[i]);
				}
				if (ok) rows.add(new Object[] { c, o });
			}
		}
		return rows;
	}

	private static boolean matches(LmsStore.CourseRec c, LmsStore.OfferingRec o, SearchRequestCriteria cr) {
		return cr.getModifier() == 2 ? !found(c, o, cr) : found(c, o, cr);
	}

	private static boolean found(LmsStore.CourseRec c, LmsStore.OfferingRec o, SearchRequestCriteria cr) {
		String field = cr.getField() == null ? "all" : cr.getField().toLowerCase();
		if (field.equals("type")) return matchType(c.type, cr);
		if (field.equals("start_date")) return o != null && matchDate(o.start, cr);
		if (field.equals("end_date")) return o != null && matchDate(o.end, cr);
		if (field.equals("all")) {
			return matchText(c.title, cr) || matchText(c.code, cr) || matchText(c.description, cr) || matchAny(c.keywords, cr);
		}
		if (field.equals("title")) return matchText(c.title, cr);
		if (field.equals("code")) return matchText(c.code, cr);
		if (field.equals("description")) return matchText(c.description, cr);
		if (field.equals("keyword")) return matchAny(c.keywords, cr);
		if (field.equals("language")) return matchText(c.language, cr);
		if (field.equals("city")) return o != null && matchText(o.city, cr);
		if (field.equals("state")) return o != null && matchText(o.state, cr);
		if (field.equals("country")) return o != null && matchText(o.country, cr);
		String value = o != null && o.custom.containsKey(cr.getField()) ? (String) o.custom.get(cr.getField()) : (String) c.custom.get(cr.getField());
		return matchText(value, cr);
	}

	private static String masterField(LmsStore.MasterRec m, String field) {
		if (field.equals("title")) return m.title;
		if (field.equals("code")) return m.code;
		if (field.equals("description")) return m.description;
		if (field.equals("keyword")) return m.keywords == null ? null : join(m.keywords);
		return m.title + " " + m.code + " " + m.description + " " + (m.keywords == null ? "" : join(m.keywords));
	}

	private static String join(String[] words) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < words.length; i++) sb.append(i > 0 ? " " : "").append(words[i]);
		return sb.toString();
	}

	private static boolean matchAny(String[] values, SearchRequestCriteria cr) {
		for (int i = 0; values != null && i < values.length; i++) {
			if (matchText(values[i], cr)) return true;
		}
		return false;
	}

	private static boolean matchText(String value, SearchRequestCriteria cr) {
		String term = cr.getValue() == null ? "" : cr.getValue().toString().trim();
		if (term.length() > 1 && term.startsWith("\"") && term.endsWith("\"")) term = term.substring(1, term.length() - 1);
		if (term.equals("*") || term.length() == 0) return true;
		if (value == null) return false;
		String v = value.toLowerCase();
		String t = term.toLowerCase();
		if (t.indexOf('*') >= 0) return UserSearchServiceDelegateImpl.matches(value, term);
		switch (cr.getModifier()) {
		case 1: return v.equals(t);
		default: return v.indexOf(t) >= 0;
		}
	}

	private static boolean matchType(int type, SearchRequestCriteria cr) {
		Object v = cr.getValue();
		if (v instanceof Integer) return compare(type - ((Integer) v).intValue(), cr.getModifier());
		String name = String.valueOf(v).toLowerCase();
		if (name.equals("curriculum")) return type == LmsStore.CURRICULUM;
		if (name.equals("certificate")) return type == LmsStore.CERTIFICATE;
		if (name.equals("course")) return type >= 2;
		if (name.indexOf("self") >= 0) return type == 2;
		if (name.indexOf("classroom") >= 0 || name.indexOf("physical") >= 0) return type == 3;
		if (name.indexOf("lvc") >= 0 || name.indexOf("virtual") >= 0) return type == 4;
		if (name.indexOf("blended") >= 0) return type == 5;
		return false;
	}

	private static boolean matchDate(Date date, SearchRequestCriteria cr) {
		if (date == null || !(cr.getValue() instanceof Calendar)) return false;
		Calendar a = LmsStore.cal(date);
		Calendar b = (Calendar) cr.getValue();
		int diff = a.get(Calendar.YEAR) * 400 + a.get(Calendar.DAY_OF_YEAR) - (b.get(Calendar.YEAR) * 400 + b.get(Calendar.DAY_OF_YEAR));
		return compare(diff, cr.getModifier());
	}

	private static boolean compare(int diff, int modifier) {
		switch (modifier) {
		case 4: return diff < 0;
		case 5: return diff <= 0;
		case 7: return diff >= 0;
		case 8: return diff != 0;
		default: return diff == 0;
		}
	}

	/** Reads back SearchRequest.toString(). */
	static SearchRequestCriteria[] parse(String query) throws LmsServiceException {
		List list = new ArrayList();
		if (query != null && query.length() > 0) {
			String[] parts = query.split("&");
			try {
				for (int i = 0; i < parts.length; i++) {
					String[] p = parts[i].split(":", 4);
					int modifier = Integer.parseInt(p[0]);
					String field = URLDecoder.decode(p[1], "UTF-8");
					String value = URLDecoder.decode(p[3], "UTF-8");
					if (p[2].equals("c")) {
						Calendar cal = Calendar.getInstance();
						cal.setTimeInMillis(Long.parseLong(value));
						list.add(new SearchRequestCriteria(modifier, field, cal));
					} else if (p[2].equals("i")) {
						list.add(new SearchRequestCriteria(modifier, field, Integer.parseInt(value)));
					} else {
						list.add(new SearchRequestCriteria(modifier, field, value));
					}
				}
			} catch (Exception e) {
				throw new LmsServiceException("Bad catalog query " + query + ": " + e);
			}
		}
		return (SearchRequestCriteria[]) list.toArray(new SearchRequestCriteria[list.size()]);
	}
}
