// Stand-in for the learning server's Utility service factory, built on the delegate framework (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.workspace;

public class UtilityServiceDelegateFactory extends LmsDelegateFactory {
	public static final UtilityServiceDelegateFactory INSTANCE = (UtilityServiceDelegateFactory) getInstance("UtilityServiceDelegateFactory");

	public UtilityServiceDelegateFactory() {
		super("UtilityServiceDelegate");
	}
}
