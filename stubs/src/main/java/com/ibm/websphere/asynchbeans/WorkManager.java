/*
 * Stand-in for the WebSphere asynchronous-beans WorkManager (JNDI wm/default): runs each Work on a
 * thread of its own (a daemon, so that a Work still waiting keeps no JVM alive).
 */
package com.ibm.websphere.asynchbeans;

public class WorkManager {

	public WorkItem startWork(Work work) throws WorkException, IllegalArgumentException {
		if (work == null)
			throw new IllegalArgumentException("no work");
		Thread thread = new Thread(work, "wm/default " + work.getClass().getName());
		thread.setDaemon(true);
		thread.start();
		return new WorkItem(thread);
	}
}
