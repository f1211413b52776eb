// Stands in for the learning server's com.ibm.workplace.elearn.service.ServiceLocator: the server services
// the activity-tree store looks up by name, one instance each.
package com.ibm.workplace.elearn.service;

import com.ibm.workplace.elearn.delivery.OfferingCacheModule;
import com.ibm.workplace.elearn.delivery.StaticTreeModule;
import com.ibm.workplace.elearn.manager.MetaDataMgr;
import com.ibm.workplace.elearn.manager.TreeManagerFactory;

import java.util.HashMap;
import java.util.Map;

public class ServiceLocator {

	private static final Map services = new HashMap();

	static {
		services.put(MetaDataMgr.class.getName(), new MetaDataMgr());
		services.put(TreeManagerFactory.SERVICE_NAME, new TreeManagerFactory());
		services.put(StaticTreeModule.SERVICE_NAME, new StaticTreeModule());
		services.put(OfferingCacheModule.SERVICE_NAME, new OfferingCacheModule());
	}

	public static Object getService(String serviceName) throws ServiceException {
		Object service = services.get(serviceName);
		if (service == null) {
			throw new ServiceException("no service " + serviceName);
		}
		return service;
	}
}
