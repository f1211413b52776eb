/*
 * Stand-in for the WebSphere asynchronous-beans WorkItem: the handle of a started Work (its thread).
 */
package com.ibm.websphere.asynchbeans;

public class WorkItem {

	private final Thread thread;

	WorkItem(Thread thread) {
		this.thread = thread;
	}

	public boolean isDone() {
		return !thread.isAlive();
	}
}
