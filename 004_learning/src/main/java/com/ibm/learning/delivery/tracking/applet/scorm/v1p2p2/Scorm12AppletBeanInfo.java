package com.ibm.learning.delivery.tracking.applet.scorm.v1p2p2;

import java.beans.SimpleBeanInfo;

/**
 * The <code>Scorm12Applet</code> BeanInfo class.
 */
public final class Scorm12AppletBeanInfo extends SimpleBeanInfo
{
} /* Scorm12AppletBeanInfo */
