/*
 * Stand-in for the vendor JSF component HtmlOutputLinkEx: the standard HtmlOutputLink (the code only casts to it).
 */
package com.ibm.faces.component.html;

public class HtmlOutputLinkEx extends javax.faces.component.html.HtmlOutputLink {
}
