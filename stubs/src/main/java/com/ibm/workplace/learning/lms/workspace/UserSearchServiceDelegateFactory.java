// Stand-in for the learning server's UserSearch service factory, built on the delegate framework (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.workspace;

public class UserSearchServiceDelegateFactory extends LmsDelegateFactory {
	public static final UserSearchServiceDelegateFactory INSTANCE = (UserSearchServiceDelegateFactory) getInstance("UserSearchServiceDelegateFactory");

	public UserSearchServiceDelegateFactory() {
		super("UserSearchServiceDelegate");
	}
}
