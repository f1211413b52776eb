/*
 * Builds the SCORM 2004 objective entry from a fixed template of read-write fields.
 */
package com.ibm.learning.tracking.scorm.v1p3;

import com.ibm.learning.tracking.scorm.TemplateArrayElement;

/**
 * An entry of <tt>cmi.objectives</tt> (SCORM 2004).
 */
public class Objective extends TemplateArrayElement {
  public Objective() {
    // The score fields, scaled, raw, min and max, are plain decimals with no range attribute; the
    // success and completion statuses carry no vocabulary.
    super("<n><id access=\"rw\" type=\"identifier\"/><score><scaled access=\"rw\" type=\"decimal\"/><raw access=\"rw\" type=\"decimal\"/><min access=\"rw\" type=\"decimal\"/><max access=\"rw\" type=\"decimal\"/></score><success_status access=\"rw\" type=\"state\"/><completion_status access=\"rw\" type=\"state\"/><progress_measure access=\"rw\" type=\"decimal\"/><description access=\"rw\" type=\"string\"/></n>");
  }
}
