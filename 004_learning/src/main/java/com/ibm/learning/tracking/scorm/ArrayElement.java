package com.ibm.learning.tracking.scorm;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Makes the entries of an array of the data model. The <tt>class</tt> attribute of an array
 * element names the implementation, which needs a public constructor without arguments.
 */
public interface ArrayElement {
  /**
   * Returns a new entry (an <tt>n</tt> element with its children) owned by the document, not yet
   * appended.
   * @param document the data-model document
   * @return the new entry
   */
  public Element getInstance(Document document);
}
