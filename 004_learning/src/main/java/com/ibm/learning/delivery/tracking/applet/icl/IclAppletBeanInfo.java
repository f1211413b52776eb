package com.ibm.learning.delivery.tracking.applet.icl;

import java.beans.SimpleBeanInfo;

/**
 * General information about the {@link IclApplet} bean. For example, an
 * integrated development environment would use this information to display
 * helpful information about the bean.
 */
public final class IclAppletBeanInfo extends SimpleBeanInfo {
}
