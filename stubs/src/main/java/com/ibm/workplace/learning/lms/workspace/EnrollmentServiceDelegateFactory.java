// Stand-in for the learning server's Enrollment service factory, built on the delegate framework (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.workspace;

public class EnrollmentServiceDelegateFactory extends LmsDelegateFactory {
	public static final EnrollmentServiceDelegateFactory INSTANCE = (EnrollmentServiceDelegateFactory) getInstance("EnrollmentServiceDelegateFactory");

	public EnrollmentServiceDelegateFactory() {
		super("EnrollmentServiceDelegate");
	}
}
