/*
 * Stand-in for the vendor JSF component HtmlScriptCollector: the standard HtmlPanelGroup (the code only casts to it).
 */
package com.ibm.faces.component.html;

public class HtmlScriptCollector extends javax.faces.component.html.HtmlPanelGroup {
}
