package com.ibm.learning.tracking.scorm.v1p2;

import com.ibm.learning.tracking.scorm.ScormConstants;

/**
 * The values of the SCORM 1.2 run-time API.
 */
public interface Scorm12Constants extends ScormConstants {
}
