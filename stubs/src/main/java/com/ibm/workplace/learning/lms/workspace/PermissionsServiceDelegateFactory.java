// Stand-in for the learning server's Permissions service factory, built on the delegate framework (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.workspace;

public class PermissionsServiceDelegateFactory extends LmsDelegateFactory {
	public static final PermissionsServiceDelegateFactory INSTANCE = (PermissionsServiceDelegateFactory) getInstance("PermissionsServiceDelegateFactory");

	public PermissionsServiceDelegateFactory() {
		super("PermissionsServiceDelegate");
	}
}
