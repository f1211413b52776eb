package com.ibm.learning.tracking.scorm;

import java.io.StringReader;

import org.apache.crimson.jaxp.DocumentBuilderFactoryImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * An {@link ArrayElement} that copies its entry from an XML template: an <tt>n</tt> element
 * whose children carry the attributes of the data model (<tt>access</tt>, <tt>type</tt>,
 * <tt>range</tt>, <tt>vocabulary</tt>, and <tt>type="array"</tt> with <tt>class</tt> for a
 * nested array).
 */
public abstract class TemplateArrayElement implements ArrayElement {
  private final String _template;
  private Element _entry;

  protected TemplateArrayElement(String template) {
    _template = template;
  }

  /**
   * Parses the template on the first call only and keeps the result; synchronized so that
   * concurrent first calls parse it just once.
   */
  public synchronized Element getInstance(Document document) {
    if (_entry == null) {
      try {
        InputSource source = new InputSource(new StringReader(_template));
        _entry = new DocumentBuilderFactoryImpl().newDocumentBuilder().parse(source).getDocumentElement();
      } catch (Exception e) {
        throw new IllegalStateException(getClass().getName() + ": " + e);
      }
    }
    // A deep import, so every entry is a fresh copy owned by the given document.
    return (Element) document.importNode(_entry, true);
  }
}
