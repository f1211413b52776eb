/*
 * Defines the SCORM 2004 correct-response entry: a single read-write string pattern child.
 */
package com.ibm.learning.tracking.scorm.v1p3;

import com.ibm.learning.tracking.scorm.TemplateArrayElement;

/**
 * An entry of <tt>cmi.interactions.n.correct_responses</tt> (SCORM 2004).
 */
public class CorrectResponse extends TemplateArrayElement {
  public CorrectResponse() {
    super("<n><pattern access=\"rw\" type=\"string\"/></n>");
  }
}
