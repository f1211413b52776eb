// Stands in for the learning server's com.ibm.workplace.elearn.settings.PMSettings: hands out the one
// persistence module, here over an in-memory H2 database made from elearn-schema.sql and elearn-seed.txt.
package com.ibm.workplace.elearn.settings;

import com.ibm.workplace.db.persist.PersistenceModule;

public class PMSettings {

	private static PersistenceModule module;

	public static synchronized PersistenceModule getPersistenceModule() {
		if (module == null) {
			try {
				module = new PersistenceModule("jdbc:h2:mem:elearn;DB_CLOSE_DELAY=-1",
						"com/ibm/workplace/elearn/elearn-schema.sql", "com/ibm/workplace/elearn/elearn-seed.txt");
			} catch (Exception e) {
				throw new IllegalStateException("persistence module: " + e);
			}
		}
		return module;
	}
}
