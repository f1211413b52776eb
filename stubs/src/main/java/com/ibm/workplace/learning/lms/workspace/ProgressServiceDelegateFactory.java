// Stand-in for the learning server's Progress service factory, built on the delegate framework (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.workspace;

public class ProgressServiceDelegateFactory extends LmsDelegateFactory {
	public static final ProgressServiceDelegateFactory INSTANCE = (ProgressServiceDelegateFactory) getInstance("ProgressServiceDelegateFactory");

	public ProgressServiceDelegateFactory() {
		super("ProgressServiceDelegate");
	}
}
