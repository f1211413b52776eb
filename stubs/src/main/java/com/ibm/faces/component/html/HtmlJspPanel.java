/*
 * Stand-in for the vendor JSF component HtmlJspPanel: the standard HtmlPanelGroup (the code only casts to it).
 */
package com.ibm.faces.component.html;

public class HtmlJspPanel extends javax.faces.component.html.HtmlPanelGroup {
}
