/*
 * Stand-in for the vendor JSF component HtmlOutputStatistics: the standard HtmlOutputText (the code only casts to it).
 */
package com.ibm.faces.component.html;

public class HtmlOutputStatistics extends javax.faces.component.html.HtmlOutputText {
}
