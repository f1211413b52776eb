/*
 * Builds the SCORM 1.2 interaction entry from a fixed template; TemplateArrayElement parses it
 * once per instance and imports a deep copy for each call.
 */
package com.ibm.learning.tracking.scorm.v1p2;

import com.ibm.learning.tracking.scorm.TemplateArrayElement;

/**
 * An entry of <tt>cmi.interactions</tt> (SCORM 1.2).
 */
public class Interaction extends TemplateArrayElement {
  public Interaction() {
    // Every leaf field has access="w". Objectives and correct_responses are nested arrays whose
    // class attributes name the v1p2 entry classes that build their entries.
    super("<n><id access=\"w\" type=\"identifier\"/><objectives type=\"array\" class=\"com.ibm.learning.tracking.scorm.v1p2.InteractionObjective\"/><time access=\"w\" type=\"time\"/><type access=\"w\" type=\"state\" vocabulary=\"true-false;choice;fill-in;matching;performance;sequencing;likert;numeric\"/><correct_responses type=\"array\" class=\"com.ibm.learning.tracking.scorm.v1p2.CorrectResponse\"/><weighting access=\"w\" type=\"decimal\"/><student_response access=\"w\" type=\"feedback\"/><result access=\"w\" type=\"state\" vocabulary=\"correct;wrong;unanticipated;neutral;type:decimal\"/><latency access=\"w\" type=\"timespan\"/></n>");
  }
}
