/*
 * Stand-in for the application server's handle of started work: what the work manager gives back for
 * a piece of work it started (the code only keeps it).
 */
package com.ibm.websphere.asynchbeans;

public class WorkItem {

	WorkItem() {
	}
}
