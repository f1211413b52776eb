/*
 * Stand-in for the application server's naming service (its JNDI initial-context factory): a
 * context that knows one name, the work manager "wm/default" (one for the JVM).
 */
package com.ibm.websphere.naming;

import com.ibm.websphere.asynchbeans.WorkManager;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

public class WsnInitialContextFactory implements InitialContextFactory {

	private static final WorkManager WORK_MANAGER = new WorkManager();

	public Context getInitialContext(Hashtable environment) throws NamingException {
		return new InitialContext(true) {
			public Object lookup(String name) throws NamingException {
				if ("wm/default".equals(name))
					return WORK_MANAGER;
				throw new NameNotFoundException(name);
			}
		};
	}
}
