/*
 * Stand-in for the vendor JSF component HtmlCommandExButton: the standard HtmlCommandButton (the code only casts to it).
 */
package com.ibm.faces.component.html;

public class HtmlCommandExButton extends javax.faces.component.html.HtmlCommandButton {
}
