// Stand-in for the learning server's Invites service factory, built on the delegate framework (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.workspace;

public class InvitesServiceDelegateFactory extends LmsDelegateFactory {
	public static final InvitesServiceDelegateFactory INSTANCE = (InvitesServiceDelegateFactory) getInstance("InvitesServiceDelegateFactory");

	public InvitesServiceDelegateFactory() {
		super("InvitesServiceDelegate");
	}
}
