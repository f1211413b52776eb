// Stand-in for the learning server's LearningFolder service factory, built on the delegate framework (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.workspace;

public class LearningFolderServiceDelegateFactory extends LmsDelegateFactory {
	public static final LearningFolderServiceDelegateFactory INSTANCE = (LearningFolderServiceDelegateFactory) getInstance("LearningFolderServiceDelegateFactory");

	public LearningFolderServiceDelegateFactory() {
		super("LearningFolderServiceDelegate");
	}
}
