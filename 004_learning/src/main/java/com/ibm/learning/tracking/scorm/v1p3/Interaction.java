/*
 * Builds the SCORM 2004 interaction entry from a fixed template; TemplateArrayElement parses it
 * once per instance and imports a deep copy for each call.
 */
package com.ibm.learning.tracking.scorm.v1p3;

import com.ibm.learning.tracking.scorm.TemplateArrayElement;

/**
 * An entry of <tt>cmi.interactions</tt> (SCORM 2004).
 */
public class Interaction extends TemplateArrayElement {
  public Interaction() {
    // Every leaf is access="rw"; type and result are state fields without a vocabulary attribute,
    // and the nested arrays name v1p3 entry classes.
    super("<n><id access=\"rw\" type=\"identifier\"/><type access=\"rw\" type=\"state\"/><objectives type=\"array\" class=\"com.ibm.learning.tracking.scorm.v1p3.InteractionObjective\"/><timestamp access=\"rw\" type=\"time\"/><correct_responses type=\"array\" class=\"com.ibm.learning.tracking.scorm.v1p3.CorrectResponse\"/><weighting access=\"rw\" type=\"decimal\"/><learner_response access=\"rw\" type=\"string\"/><result access=\"rw\" type=\"state\"/><latency access=\"rw\" type=\"timespan\"/><description access=\"rw\" type=\"string\"/></n>");
  }
}
