package com.ibm.learning.tracking.scorm.v1p3;

import com.ibm.learning.tracking.scorm.ScormConstants;

/**
 * The values of the SCORM 2004 (1.3) run-time API.
 */
public interface Scorm13Constants extends ScormConstants {
}
