/*
 * Builds the SCORM 1.2 objective entry from a fixed template of read-write fields.
 */
package com.ibm.learning.tracking.scorm.v1p2;

import com.ibm.learning.tracking.scorm.TemplateArrayElement;

/**
 * An entry of <tt>cmi.objectives</tt> (SCORM 1.2).
 */
public class Objective extends TemplateArrayElement {
  public Objective() {
    // Raw, min and max take a decimal or empty value with range 0:100; status must be one of six
    // vocabulary values.
    super("<n><id access=\"rw\" type=\"identifier\"/><score><raw access=\"rw\" type=\"decimal_or_empty\" range=\"0:100\"/><min access=\"rw\" type=\"decimal_or_empty\" range=\"0:100\"/><max access=\"rw\" type=\"decimal_or_empty\" range=\"0:100\"/></score><status access=\"rw\" type=\"state\" vocabulary=\"passed;completed;failed;incomplete;browsed;not attempted\"/></n>");
  }
}
