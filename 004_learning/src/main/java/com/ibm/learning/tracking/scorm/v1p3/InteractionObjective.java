/*
 * Defines the SCORM 2004 interaction-objective entry as a single read-write id child.
 */
package com.ibm.learning.tracking.scorm.v1p3;

import com.ibm.learning.tracking.scorm.TemplateArrayElement;

/**
 * An entry of <tt>cmi.interactions.n.objectives</tt> (SCORM 2004).
 */
public class InteractionObjective extends TemplateArrayElement {
  public InteractionObjective() {
    super("<n><id access=\"rw\" type=\"identifier\"/></n>");
  }
}
