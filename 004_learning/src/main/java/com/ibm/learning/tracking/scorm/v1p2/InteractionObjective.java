/*
 * Defines the SCORM 1.2 interaction-objective entry as a single id child with access="w".
 */
package com.ibm.learning.tracking.scorm.v1p2;

import com.ibm.learning.tracking.scorm.TemplateArrayElement;

/**
 * An entry of <tt>cmi.interactions.n.objectives</tt> (SCORM 1.2).
 */
public class InteractionObjective extends TemplateArrayElement {
  public InteractionObjective() {
    super("<n><id access=\"w\" type=\"identifier\"/></n>");
  }
}
