/*
 * Stand-in for the WebSphere asynchronous-beans Work: a piece of work the work manager runs.
 */
package com.ibm.websphere.asynchbeans;

public interface Work extends Runnable {

	void release();
}
