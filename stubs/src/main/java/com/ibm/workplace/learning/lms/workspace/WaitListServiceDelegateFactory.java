// Stand-in for the learning server's WaitList service factory, built on the delegate framework (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.workspace;

public class WaitListServiceDelegateFactory extends LmsDelegateFactory {
	public static final WaitListServiceDelegateFactory INSTANCE = (WaitListServiceDelegateFactory) getInstance("WaitListServiceDelegateFactory");

	public WaitListServiceDelegateFactory() {
		super("WaitListServiceDelegate");
	}
}
