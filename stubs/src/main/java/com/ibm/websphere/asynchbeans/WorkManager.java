/*
 * Stand-in for the application server's work manager (named wm/default in the naming service): runs
 * each piece of work on a thread of its own (a daemon, so that work still waiting keeps no JVM alive).
 */
package com.ibm.websphere.asynchbeans;

public class WorkManager {

	public WorkItem startWork(Work work) throws WorkException, IllegalArgumentException {
		if (work == null)
			throw new IllegalArgumentException("no work");
		Thread thread = new Thread(work, "wm/default " + work.getClass().getName());
		thread.setDaemon(true);
		thread.start();
		return new WorkItem();
	}
}
