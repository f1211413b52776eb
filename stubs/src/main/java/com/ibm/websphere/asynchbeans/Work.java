/*
 * Stand-in for the application server's unit of asynchronous work: a piece of work the work manager runs.
 */
package com.ibm.websphere.asynchbeans;

public interface Work extends Runnable {

	void release();
}
