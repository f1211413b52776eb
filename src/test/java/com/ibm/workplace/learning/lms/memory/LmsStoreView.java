package com.ibm.workplace.learning.lms.memory;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Iterator;

/** What the lms stand-in's store holds, for the tests to check what a job left there. */
public class LmsStoreView {

	/** The last master of this package: "title|code|description|[keywords]|folder|catalog entry|expiry", or null. */
	public static String master(String packageName) {
		LmsStore store = LmsStore.get();
		// The store stays locked while its maps are iterated.
		synchronized (store) {
			String found = null;
			for (Iterator it = store.masters.values().iterator(); it.hasNext();) {
				LmsStore.MasterRec m = (LmsStore.MasterRec) it.next();
				// No break, so the last match in the map's order wins. Null fields print as
				// "null". The expiry is formatted in the default time zone.
				if (packageName.equals(m.packageName))
					found = m.title + "|" + m.code + "|" + m.description + "|" + (m.keywords == null ? null : Arrays.asList(m.keywords))
							+ "|" + m.folderOid + "|" + m.catalogOid + "|"
							+ (m.expiration == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(m.expiration.getTime()));
			}
			return found;
		}
	}

	/** The oid of the master folder of this name, or null. */
	public static String folder(String name) {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			// The first folder of that name wins.
			for (Iterator it = store.masterFolders.values().iterator(); it.hasNext();) {
				LmsStore.FolderRec f = (LmsStore.FolderRec) it.next();
				if (name.equals(f.name))
					return f.oid;
			}
			return null;
		}
	}

	/** The catalog entry's "title|description". */
	public static String course(String oid) {
		LmsStore store = LmsStore.get();
		synchronized (store) {
			LmsStore.CourseRec c = (LmsStore.CourseRec) store.courses.get(oid);
			// An unknown oid throws NullPointerException.
			return c.title + "|" + c.description;
		}
	}
}
