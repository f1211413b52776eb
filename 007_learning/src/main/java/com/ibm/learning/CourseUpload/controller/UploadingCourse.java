/*
 * Page bean with no members of its own beyond the inherited base.
 */
package com.ibm.learning.CourseUpload.controller;

import com.ibm.learning.Utils.LearningPageCodeBase;

public class UploadingCourse extends LearningPageCodeBase {

	public UploadingCourse() {}

}// end of UploadingCourse
