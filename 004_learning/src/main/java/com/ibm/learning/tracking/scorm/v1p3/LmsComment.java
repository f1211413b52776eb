/*
 * Defines the LMS-comment entry with the same three children, but each with access="r".
 */
package com.ibm.learning.tracking.scorm.v1p3;

import com.ibm.learning.tracking.scorm.TemplateArrayElement;

/**
 * An entry of <tt>cmi.comments_from_lms</tt> (SCORM 2004), read-only.
 */
public class LmsComment extends TemplateArrayElement {
  public LmsComment() {
    super("<n><comment access=\"r\" type=\"string\"/><location access=\"r\" type=\"string\"/><timestamp access=\"r\" type=\"time\"/></n>");
  }
}
