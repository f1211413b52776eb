/*
 * Stand-in for the application server's handle of started work: what the work manager gives back for
 * a piece of work it started (its thread).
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
