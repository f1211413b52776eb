// Stands in for the learning server's com.ibm.workplace.elearn.delivery.OfferingCacheModule, the offerings'
// cache of activity trees. The stand-in caches nothing, so there is nothing to expire.
package com.ibm.workplace.elearn.delivery;

public class OfferingCacheModule {

	public static final String SERVICE_NAME = "com.ibm.workplace.elearn.delivery.OfferingCacheModule";

	public void expireTreeOidFromCache(String rootOid) {
	}
}
