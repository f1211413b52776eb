/*
 * Defines the SCORM 1.2 correct-response entry: one pattern child with access="w" and type
 * feedback.
 */
package com.ibm.learning.tracking.scorm.v1p2;

import com.ibm.learning.tracking.scorm.TemplateArrayElement;

/**
 * An entry of <tt>cmi.interactions.n.correct_responses</tt> (SCORM 1.2).
 */
public class CorrectResponse extends TemplateArrayElement {
  public CorrectResponse() {
    super("<n><pattern access=\"w\" type=\"feedback\"/></n>");
  }
}
