// Stands in for the learning server's com.ibm.workplace.elearn.delivery.StaticTreeModule, the delivery cache
// of activity trees. The stand-in caches nothing: every read goes to the database, so there is nothing to expire.
package com.ibm.workplace.elearn.delivery;

public class StaticTreeModule {

	public static final String SERVICE_NAME = "com.ibm.workplace.elearn.delivery.StaticTreeModule";

	public void expireOidFromCache(String rootOid) {
	}
}
