// Stand-in for the learning server's CourseCatalog service factory, built on the delegate framework (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.workspace;

public class CourseCatalogServiceDelegateFactory extends LmsDelegateFactory {
	public static final CourseCatalogServiceDelegateFactory INSTANCE = (CourseCatalogServiceDelegateFactory) getInstance("CourseCatalogServiceDelegateFactory");

	public CourseCatalogServiceDelegateFactory() {
		super("CourseCatalogServiceDelegate");
	}
}
