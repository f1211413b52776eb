// Stands in for the learning server's com.ibm.workplace.elearn.manager.MetaDataMgr: reads metadata beans by OID.
package com.ibm.workplace.elearn.manager;

import com.ibm.workplace.db.persist.Criteria;
import com.ibm.workplace.db.persist.MappingException;
import com.ibm.workplace.db.persist.PersistenceModule;
import com.ibm.workplace.db.persist.SQLQuery;
import com.ibm.workplace.db.persist.TableInfo;
import com.ibm.workplace.elearn.model.MetaDataBean;
import com.ibm.workplace.elearn.settings.PMSettings;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MetaDataMgr {

	/** The metadata beans of the given OIDs (those that exist). */
	public List findAllMetaDataByOids(List oids) throws MappingException, SQLException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		TableInfo table = pm.getTableInfo(MetaDataBean.class);
		List result = new ArrayList();
		for (Iterator i = oids.iterator(); i.hasNext();) {
			Criteria criteria = new Criteria();
			criteria.addElement(table.getColumn("OID"), "=", (String) i.next());
			result.addAll(pm.getListOfObjects(MetaDataBean.class, new SQLQuery(criteria)));
		}
		return result;
	}

	public MetaDataBean findMetaDataByOid(String oid) throws MappingException, SQLException {
		return (MetaDataBean) PMSettings.getPersistenceModule().findByKey(MetaDataBean.class, oid);
	}
}
