/*
 * Defines the learner-comment entry: comment, location and timestamp children, each with
 * access="rw".
 */
package com.ibm.learning.tracking.scorm.v1p3;

import com.ibm.learning.tracking.scorm.TemplateArrayElement;

/**
 * An entry of <tt>cmi.comments_from_learner</tt> (SCORM 2004).
 */
public class LearnerComment extends TemplateArrayElement {
  public LearnerComment() {
    super("<n><comment access=\"rw\" type=\"string\"/><location access=\"rw\" type=\"string\"/><timestamp access=\"rw\" type=\"time\"/></n>");
  }
}
