package com.ibm.learning.delivery.tracking.applet.scorm.v1p3p2;

import java.beans.SimpleBeanInfo;

/**
 * The Java BeanInfo class for the Scorm13Applet class.
 */
public final class Scorm13AppletBeanInfo extends SimpleBeanInfo {

}
