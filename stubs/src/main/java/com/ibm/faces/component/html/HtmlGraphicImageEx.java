/*
 * Stand-in for the vendor JSF component HtmlGraphicImageEx: the standard HtmlGraphicImage (the code only casts to it).
 */
package com.ibm.faces.component.html;

public class HtmlGraphicImageEx extends javax.faces.component.html.HtmlGraphicImage {
}
