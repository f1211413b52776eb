/*
 * Stand-in for the vendor JSF component HtmlPanelBox: the standard HtmlPanelGroup (the code only casts to it).
 */
package com.ibm.faces.component.html;

public class HtmlPanelBox extends javax.faces.component.html.HtmlPanelGroup {
}
