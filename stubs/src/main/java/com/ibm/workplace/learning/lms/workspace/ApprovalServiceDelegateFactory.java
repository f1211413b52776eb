// Stand-in for the learning server's Approval service factory, built on the delegate framework (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.workspace;

public class ApprovalServiceDelegateFactory extends LmsDelegateFactory {
	public static final ApprovalServiceDelegateFactory INSTANCE = (ApprovalServiceDelegateFactory) getInstance("ApprovalServiceDelegateFactory");

	public ApprovalServiceDelegateFactory() {
		super("ApprovalServiceDelegate");
	}
}
