package com.ibm.learning.delivery.tracking.applet.scorm;

import com.ibm.learning.delivery.tracking.applet.TrackingApplet;
import com.ibm.learning.tracking.scorm.ArrayElement;
import com.ibm.learning.tracking.scorm.ScormConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.crimson.jaxp.DocumentBuilderFactoryImpl;
import org.apache.crimson.tree.XmlDocument;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 * The base class for all applets that emulate a SCORM-based run-time
 * environment.
 * 
 * <p>See the {@link TrackingApplet} for a complete listing of parameter data.</p>
 */
public abstract class ScormApplet extends TrackingApplet implements ScormConstants {
  private static final String ASTERISK = "*";
  
  private static final String RESOURCE_BUNDLE = "com.ibm.learning.delivery.tracking.applet.scorm.ScormAppletResources";
  private static final String RESOURCE_DEBUG_RESPONSE_OBTAINED = "debug.response.obtained";
  private static final String RESOURCE_DEBUG_RESPONSE_PARSED = "debug.response.parsed";
  private static final String RESOURCE_DEBUG_RESPONSE_RELEASED = "debug.response.released";
  private static final String RESOURCE_DEBUG_XML_STREAM_OBTAINED = "debug.xml.stream.obtained";
  private static final String RESOURCE_DEBUG_XML_WRITER_OBTAINED = "debug.xml.writer.obtained";
  private static final String RESOURCE_DEBUG_XML_STREAM_RELEASED = "debug.xml.stream.released";
  private static final String RESOURCE_DEBUG_XML_WRITER_RELEASED = "debug.xml.writer.released";
  private static final String RESOURCE_ERROR_ARRAY_ELEMENT_APPEND = "err.array.element.append";
  private static final String RESOURCE_ERROR_ARRAY_ELEMENT_GET = "err.array.element.get";
  private static final String RESOURCE_ERROR_INVALID_ENCODING = "err.invalid.encoding";
  private static final String RESOURCE_ERROR_INVALID_TRACKING_URL = "err.invalid.tracking.url";
  private static final String RESOURCE_ERROR_TRACKING_COMMUNICATION = "err.tracking.communication";
  private static final String RESOURCE_ERROR_UNEXPECTED_DOCUMENT = "err.unexpected.document";
  private static final String RESOURCE_ERROR_XML_PARSER_CONFIGURATION = "err.xml.parser.configuration";
  private static final String RESOURCE_ERROR_XML_RESPONSE_PARSE = "err.xml.response.parse";
  private static final String RESOURCE_INFO_SUCCESSFUL_LOAD = "info.successful.load";
  private static final String RESOURCE_WARNING_ARRAY_ELEMENT_CREATE = "warn.array.element.create";
  private static final String RESOURCE_WARNING_EXPECTED_ATTRIBUTE = "warn.expected.attribute";
  private static final String RESOURCE_XSTR_XML_SERIALIZATION_EXCEPTION = "xstr.xml.serialization.exception";
  
  private static transient ResourceBundle s_resourceBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE);
  
  /**
   * Caches one ArrayElement factory per class name for all applet instances, so each class is
   * loaded and instantiated only once per class loader.
   */
  private static Hashtable s_arrayElements = new Hashtable(5);
  
  /**
   * Recursively resets the value of the <tt>dirty</tt> attribute to <tt>false</tt>
   * for the element and all its descendants (child elements).
   * @param element the element to clear
   */
  protected static final void clearDirty(Element element) {
    // recursively set children elements
    NodeList childNodes = element.getChildNodes();
    // Children are cleared before the element itself; only elements that already carry a dirty
    // attribute are changed, and none is added.
    if (childNodes != null) {
      for (int i = 0, l = childNodes.getLength(); i < l; i++) {
        Node node = childNodes.item(i);
        short nodeType = node.getNodeType();
        if (nodeType == Node.ELEMENT_NODE) {
          Element child = (Element) node;
          if (child.hasAttribute("dirty")) {
            child.setAttribute("dirty", FALSE);
          }
          clearDirty(child);
        }
      }
    }
    
    // clear flag for current element
    if (element.hasAttribute("dirty")) {
      element.setAttribute("dirty", FALSE);
    }
  }
  
  /**
   * Returns the child element found or creates a new array element. If for
   * some reason the <tt>ArrayElement</tt> cannot be instantiated, then the
   * error code on this applet will be set and logged.
   * @param element the parent element for the array being requested
   * @param index the zero-based index in the array to retrieve
   * @return the array element if found or created; otherwise <i>null</i>
   * @see #getArrayElement(Element)
   * @see #setErrorCode(int)
   */
  protected final Element getArrayChild(Element element, int index) {
    // Only looks the child up; a newly created element is not appended, unlike setArrayChild.
    Element retVal = getChild(element, "n", index);
    if (retVal == null) {
      try {
        retVal = getArrayElement(element);
      } catch (Exception e) {
        // Any failure to create the array element, including a missing class attribute being
        // logged elsewhere, is reported to the content as error 101.
        setErrorCode(101);
        log(1, s_resourceBundle, RESOURCE_ERROR_ARRAY_ELEMENT_GET, e);
      }
    }
    return retVal;
  }
  
  /**
   * Returns the length of the array defined in the specified element.
   * @param element the element to get the length of
   * @return the length of the array; otherwise <i>-1</i>
   */
  protected final int getArrayCount(Element element) {
    // -1 means the element is not an array, which differs from 0 for an empty array.
    int retVal = -1;
    String typeAttribute = element.getAttribute("type");
    if (typeAttribute != null && typeAttribute.equals("array")) {
      retVal = 0;
      NodeList childNodes = element.getChildNodes();
      for (int i = 0, l = childNodes.getLength(); i < l; i++) {
        Node node = childNodes.item(i);
        short nodeType = node.getNodeType();
        if (nodeType == Node.ELEMENT_NODE) {
          String nodeName = node.getNodeName();
          // Only direct child elements named "n" count; text nodes and deeper descendants are
          // ignored.
          if (nodeName != null && nodeName.equals("n")) {
            retVal++;
          }
        }
      }
    }
    return retVal;
  }
  
  /**
   * Returns a new array element for the specified element. The
   * <tt>class</tt> attribute specifies the name of the class that
   * implements {@link ArrayElement}.
   * @param element the parent element for the array being requested
   * @return a new array element for the given element
   * @exception ClassNotFoundException if the class cannot be located.
   * @exception IllegalAccessException if the class or initializer is not
   *            accessible.
   * @exception InstantiationException if an application tries to instantiate
   *            an abstract class or an interface, or if the instantiation
   *            fails for some other reason.
   */
  protected final Element getArrayElement(Element element)
          throws ClassNotFoundException, InstantiationException, IllegalAccessException {
    Element retVal = null;
    // Without a class attribute a warning is logged and null is returned, so callers must handle a
    // null element.
    if (element.hasAttribute("class")) {
      String classAttribute = element.getAttribute("class");
      ArrayElement arrayElement = (ArrayElement) s_arrayElements.get(classAttribute);
      if (arrayElement == null) {
        Class arrayElementClass = Class.forName(classAttribute);
        // The class must have a public no-argument constructor; otherwise InstantiationException
        // or IllegalAccessException is thrown to the caller.
        arrayElement = (ArrayElement) arrayElementClass.newInstance();
        s_arrayElements.put(classAttribute, arrayElement);
      }
      // The factory builds the new element from the current document, so a document must already
      // have been loaded.
      retVal = arrayElement.getInstance(_xmlDocument);
    } else {
      String tagName = element.getTagName();
      String[] parameters = {"class", tagName};
      log(2, s_resourceBundle, RESOURCE_WARNING_EXPECTED_ATTRIBUTE, parameters);
    }
    return retVal;
  }
  
  /**
   * Returns the first child element with the given tag name.
   * @param element the parent element
   * @param name the tag name of the child
   * @return the first child element, or <i>null</i> if the child is not found
   * @see #getChild(Element, String, int)
   */
  protected static final Element getChild(Element element, String name) {
    return getChild(element, name, 0);
  }
  
  /**
   * Returns the <i>n</i><sup>th</sup> child element with the given tag name.
   * @param element the parent element
   * @param name the tag name of the child
   * @param index the zero-based <i>n</i><sup>th</sup> index to retrieve
   * @return the <i>n</i><sup>th</sup> child element, or <i>null</i> if the child is not found
   */
  protected static final Element getChild(Element element, String name, int index) {
    Element retVal = null;
    NodeList childNodes = element.getChildNodes();
    if (childNodes != null) {
      // Starts at -1 so the first matching child brings the count to 0. For index 2, the third
      // child named name is returned.
      int count = -1;
      for (int i = 0, l = childNodes.getLength(); i < l; i++) {
        Node node = childNodes.item(i);
        short nodeType = node.getNodeType();
        if (nodeType == Node.ELEMENT_NODE) {
          String nodeName = node.getNodeName();
          if (name.equals(nodeName)) {
            count++;
            // Uses >= rather than ==, so a negative index returns the first match instead of null.
            if (count >= index) {
              retVal = (Element) node;
              break;
            }
          }
        }
      }
    }
    return retVal;
  }
  
  /**
   * Returns a comma delimited list of all the child elements for the
   * specified element.
   * @param element the element to get the children of
   * @return a comma delimited list of all the child elements; otherwise <i>null</i>
   */
  protected final String getChildren(Element element) {
    String retVal;
    // Elements that carry an access attribute are leaf values and have no children list, so null
    // is returned for them.
    if (element == null || element.hasAttribute("access")) {
      retVal = null;
    } else {
      StringBuffer buffer = new StringBuffer(128);
      NodeList childNodes = element.getChildNodes();
      for (int i = 0, l = childNodes.getLength(); i < l; i++) {
        Node node = childNodes.item(i);
        short nodeType = node.getNodeType();
        // Children marked implemented="false" are left out. For example, children a, b (not
        // implemented) and c give "a,c".
        if (nodeType == Node.ELEMENT_NODE && isImplemented((Element) node)) {
          int bufferLength = buffer.length();
          String nodeName = node.getNodeName();
          if (bufferLength > 0) {
            buffer.append(",");
          }
          buffer.append(nodeName);
        }
      }
      retVal = buffer.toString();
    }
    return retVal;
  }
  
  /**
   * Returns the diagnostic data collected from the entry and exit messages.
   * @return the diagnostic data; otherwise the empty string
   */
  protected final String getDiagnosticData() {
    String retVal;
    if (_diagnosticData != null) {
      retVal = _diagnosticData.toString();
    } else {
      retVal = "";
    }
    return retVal;
  }
  
  /**
   * Returns the root element found in the current document.
   * @return the root element in the document or <i>null</i> if no document exists
   */
  protected final Element getRootElement() {
    Element retVal;
    if (_xmlDocument != null) {
      retVal = _xmlDocument.getDocumentElement();
    } else {
      retVal = null;
    }
    return retVal;
  }
  
  /**
   * Returns the text value for the given element, or <i>null</i> if no
   * <i>text</i> node is found.
   * @param element the element to get the value of
   * @return the text value for the given element
   */
  protected static final String getText(Element element) {
    String retVal = null;
    NodeList childNodes = element.getChildNodes();
    for (int i = 0, l = childNodes.getLength(); i < l; i++) {
      Node node = childNodes.item(i);
      short nodeType = node.getNodeType();
      if (nodeType == Node.TEXT_NODE) {
        retVal = node.getNodeValue();
        break;
      }
    }
    return retVal;
  }
  
  private StringBuffer _diagnosticData;
  
  private transient Document _xmlDocument;
  
  /*
   * Logs that the applet successfully loaded.
   * @see com.ibm.learning.delivery.tracking.applet.TrackingApplet#init()
   */
  public void init() {
    super.init();
    // The error code is reset after the superclass has finished initializing, so the content
    // starts with no error.
    setErrorCode(0);
    String appletInfo = getAppletInfo();
    log(3, s_resourceBundle, RESOURCE_INFO_SUCCESSFUL_LOAD, appletInfo);
  }
  
  /**
   * Returns <i>true</i> if the given string value is an object of type
   * {@link Double}.
   * @param value the string value representation of a double value
   * @return <i>true</i> if the value is a decimal value; otherwise <i>false</i>
   */
  protected static final boolean isDecimal(String value) {
    boolean retVal = true;
    try {
      Double.valueOf(value);
    } catch (NumberFormatException e) {
      retVal = false;
    }
    return retVal;
  }
  
  /**
   * Returns <i>true</i> if the <tt>implemented</tt> attribute is not set to
   * "false".
   * @param element the element to test
   * @return <i>true</i> if the <tt>implemented</tt> is not set to "false".
   */
  protected static final boolean isImplemented(Element element) {
    boolean retVal = true;
    String implementedAttribute = element.getAttribute("implemented");
    // A missing attribute counts as implemented; only the exact value FALSE disables the element.
    if (implementedAttribute != null && implementedAttribute.equals(FALSE)) {
      retVal = false;
    }
    return retVal;
  }
  
  /**
   * Returns <i>true</i> if the given string value is an object of type
   * {@link Integer}.
   * @param value the string value representation of an integer value
   * @return <i>true</i> if the value is a integer value; otherwise <i>false</i>
   */
  protected static final boolean isInteger(String value) {
    boolean retVal = true;
    try {
      // Rejects null, empty strings, decimals and values outside the int range.
      Integer.parseInt(value);
    } catch (NumberFormatException e) {
      retVal = false;
    }
    return retVal;
  }
  
  /**
   * Returns <i>true</i> if the specified element name is a SCORM keyword.
   * The following element names are identified as keywords:
   * <ul>
   * <li><tt>_version</tt></li>
   * <li><tt>_children</tt></li>
   * <li><tt>_count</tt></li>
   * </ul>
   * @param elementName the name of the element to check
   * @return <i>true</i> if the element is a SCORM keyword
   */
  protected static final boolean isKeyword(String elementName) {
    boolean retVal = false;
    if (elementName != null) {
      if (elementName.equals("_version") ||
              elementName.equals("_children") ||
              elementName.equals("_count")) {
        retVal = true;
      }
    }
    return retVal;
  }
  
  /**
   * Returns <i>true</i> if the specified element is the root element.
   * @param element the element to test
   * @return <i>true</i> if element is the root.
   */
  protected static final boolean isRoot(Element element) {
    boolean retVal = false;
    if (element != null) {
      Node parentNode = element.getParentNode();
      if (parentNode != null) {
        short parentType = parentNode.getNodeType();
        retVal = parentType == Node.DOCUMENT_NODE;
      }
    }
    return retVal;
  }
  
  /**
   * Returns <i>true</i> if the given string value is an object of type
   * {@link Double} and the value is within the specified range.
   * <h3>Range Guidelines</h3>
   * <p>The <tt>range</tt> attribute restricts the values of the data model
   * elements that use it. Its format is:</p>
   * <pre><var>range</var> ::= <i>minnum</i>':'<i>maxnum</i></pre>
   * <ul>
   * <li>The smallest value is on the left and the largest value is on the
   * right.</li>
   * <li>A bound of <b>*</b> indicates that the value is not constrained on
   * that side.</li>
   * <li>The bounds are integers.</li>
   * </ul>
   * @param element the element corresponding to the value being checked
   * @param value the string value representation of a double value
   * @return <i>true</i> if the value is a decimal value; otherwise <i>false</i>
   */
  protected static final boolean isValidDecimal(Element element, String value) {
    boolean retVal = false;
    if (isDecimal(value)) {
      if (element.hasAttribute("range")) {
        String range = element.getAttribute("range");
        // Parsed a second time because isDecimal only reports whether the parse succeeds.
        double decimal = Double.valueOf(value).doubleValue();
        retVal = isValidRange(decimal, range);
      } else {
        retVal = true;
      }
    }
    return retVal;
  }
  
  /**
   * Returns <i>true</i> if the given string value is an object of type
   * {@link Integer} and the value is within the specified range.
   * <h3>Range Guidelines</h3>
   * <p>The <tt>range</tt> attribute restricts the values of the data model
   * elements that use it. Its format is:</p>
   * <pre><var>range</var> ::= <i>minnum</i>':'<i>maxnum</i></pre>
   * <ul>
   * <li>The smallest value is on the left and the largest value is on the
   * right.</li>
   * <li>A bound of <b>*</b> indicates that the value is not constrained on
   * that side.</li>
   * <li>The bounds are integers.</li>
   * </ul>
   * @param element the element corresponding to the value being checked
   * @param value the string value representation of an integer value
   * @return <i>true</i> if the value is a integer value; otherwise <i>false</i>
   */
  protected static final boolean isValidInteger(Element element, String value) {
    boolean retVal = false;
    if (isInteger(value)) {
      if (element.hasAttribute("range")) {
        String range = element.getAttribute("range");
        int integer = Integer.parseInt(value);
        retVal = isValidRange(integer, range);
      } else {
        retVal = true;
      }
    }
    return retVal;
  }
  
  // checks the value against a "min:max" range, where "*" means unbounded
  private static boolean isValidRange(double value, String range) {
    boolean retVal = false;
    // The range must contain two tokens; a range without ':' makes nextToken throw
    // NoSuchElementException.
    StringTokenizer tokenizer = new StringTokenizer(range, ":");
    String minimum = tokenizer.nextToken();
    String maximum = tokenizer.nextToken();
    // The bounds are parsed as int, so a bound such as "1.5" throws NumberFormatException. "*"
    // maps to the int limits, so "*:100" accepts any value up to 100.
    int minimumValue =
      minimum.equals(ASTERISK) ? Integer.MIN_VALUE : Integer.parseInt(minimum);
    int maximumValue =
      maximum.equals(ASTERISK) ? Integer.MAX_VALUE : Integer.parseInt(maximum);
    // Both bounds are inclusive. For example, "0:100" accepts 0 and 100 but rejects 100.5.
    if (value >= minimumValue && value <= maximumValue) {
      retVal = true;
    }
    return retVal;
  }
  
  /**
   * Posts the current run-time data to the LMS at the specified tracking URL
   * using the given tracking type and command name. If the command name is
   * "<tt>commit</tt>" or "<tt>terminate</tt>" then the <tt>scorm_data</tt>
   * parameter is sent as well; otherwise the data sent is the minimum required.
   * <br>
   * <b>Note:</b> If the LMS successfully responds to the "<tt>initialize</tt>"
   * command request, then the Document Object Model instance is
   * initialized using the response returned from the LMS.
   * @param trackingType the type of tracking used for the request
   * @param command the name of the api command
   * @return <i>true</i> if the reply was handled without any errors; otherwise
   * <i>false</i>
   */
  protected final boolean postRequest(String trackingType, String command) {
    boolean retVal = true;
    
    // define the *minimum* request that must always be made
    Hashtable parameterData = new Hashtable(5);
    // The type and command are sent with every request, whatever the command.
    parameterData.put("type", trackingType);
    parameterData.put("command", command);
    
    try {
      // convert xml document into an xml string if data needs to be posted back
      String contentType;
      // Only commit and terminate send back the serialized document; the content type is chosen
      // together with it.
      if (command.equals("commit") || command.equals("terminate")) {
        String xml = toXml(_xmlDocument);
        if (xml == null) {
          String message = TrackingApplet.getString(s_resourceBundle, RESOURCE_XSTR_XML_SERIALIZATION_EXCEPTION);
          // Turning a failed serialization into IOException routes it through the communication
          // error handler below, so false is returned.
          throw new IOException(message);
        }
        parameterData.put("scorm_data", xml);
        contentType = "text/plain";
      } else {
        contentType = "text/xml";
      }
      
      // open a connection using the parameters defined above
      URLConnection connection = openConnection(contentType);
      try {
        // post message to the LMS and get back the reply stream
        InputStream inputStream = postRequest(connection, parameterData);
        if (inputStream != null) {
          try {
            log(6, s_resourceBundle, RESOURCE_DEBUG_RESPONSE_OBTAINED);
            
            // open the LMS response
            if (command.equals("initialize")) {
              // Only initialize replaces the document; if parsing fails the document becomes null,
              // and later lookups see no root element.
              _xmlDocument = toDocument(inputStream);
              log(5, s_resourceBundle, RESOURCE_DEBUG_RESPONSE_PARSED, toXml(_xmlDocument));
            }
          } finally {
            // The stream is closed before the connection, and both are closed in finally blocks
            // even when parsing throws.
            inputStream.close();
            log(6, s_resourceBundle, RESOURCE_DEBUG_RESPONSE_RELEASED);
          }
        }
      } finally {
        closeConnection(connection);
      }
    } catch (MalformedURLException e) {
      // Every error path logs the aicc_url parameter as the tracking URL.
      String trackingUrl = getParameter("aicc_url");
      String[] parameters = {"aicc_url", trackingUrl};
      log(1, s_resourceBundle, RESOURCE_ERROR_INVALID_TRACKING_URL, parameters, e);
      retVal = false;
    } catch (UnsupportedEncodingException e) {
      log(1, s_resourceBundle, RESOURCE_ERROR_INVALID_ENCODING, getEncoding(), e);
      retVal = false;
    } catch (IOException e) {
      // problem: bad applet configuration or connection lost
      String trackingUrl = getParameter("aicc_url");
      log(1, s_resourceBundle, RESOURCE_ERROR_TRACKING_COMMUNICATION, trackingUrl, e);
      retVal = false;
    }
    
    return retVal;
  }
  
  /**
   * Returns the child element found or creates and appends a new array
   * element. If for some reason the <tt>ArrayElement</tt> cannot be
   * instantiated, then the error code on this applet will be set and logged.
   * @param element the parent element for the array being requested
   * @param index the zero-based index in the array to retrieve
   * @return the array element if found or created; otherwise <i>null</i>
   * @see #getArrayElement(Element)
   * @see #setErrorCode(int)
   */
  protected final Element setArrayChild(Element element, int index) {
    // An existing element at the index is returned unchanged.
    Element retVal = getChild(element, "n", index);
    if (retVal == null) {
      // a new element may only be appended directly after the last existing one
      int previousIndex = index - 1;
      // Prevents gaps. With 2 existing elements, index 2 is appended, but index 3 is refused with
      // a warning and null is returned.
      if (index != 0 && getChild(element, "n", previousIndex) == null) {
        log(2, s_resourceBundle, RESOURCE_WARNING_ARRAY_ELEMENT_CREATE, index);
      } else {
        try {
          retVal = getArrayElement(element);
          // If getArrayElement returns null, appendChild fails and the error is reported through
          // the catch below as error 101.
          element.appendChild(retVal);
        } catch (Exception e) {
          setErrorCode(101);
          log(1, s_resourceBundle, RESOURCE_ERROR_ARRAY_ELEMENT_APPEND, e);
        }
      }
    }
    return retVal;
  }
  
  /**
   * Sets the <tt>dirty</tt> attribute to <tt>true</tt> for the specified
   * element and all its ancestor elements.
   * @param element the element to set as dirty
   */
  protected static final void setDirty(Element element) {
    // Walks up to the document node; only element nodes are marked, so the document node itself is
    // skipped.
    for (Node node = element; node != null; node = node.getParentNode()) {
      short nodeType = node.getNodeType();
      if (nodeType == Node.ELEMENT_NODE) {
        Element parent = (Element) node;
        
        // set dirty flag on node
        String dirtyAttribute = parent.getAttribute("dirty");
        if (dirtyAttribute != null) {
          parent.setAttribute("dirty", TRUE);
        }
      }
    }
  }
  
  /**
   * Sets the diagnostic data buffer with the message provided.
   * @param entryDiagnosticData the diagnostic message to use
   */
  protected final void setEntryDiagnosticData(String entryDiagnosticData) {
    // Replaces any earlier diagnostic data, so the exit data appended later belongs to this entry
    // message.
    _diagnosticData = new StringBuffer(entryDiagnosticData);
  }
  
  /**
   * Appends the diagnostic data message provided onto any existing messages
   * in the diagnostic data buffer.
   * @param exitDiagnosticData the diagnostic message to use
   */
  protected final void setExitDiagnosticData(String exitDiagnosticData) {
    // Exit data is dropped when no entry data was set first. When it is kept, two spaces separate
    // it from the entry text.
    if (_diagnosticData != null) {
      _diagnosticData.append(' ');
      _diagnosticData.append(' ');
      _diagnosticData.append(exitDiagnosticData);
    }
  }
  
  /**
   * Sets the text value of the element. Any existing child nodes are
   * removed first.
   * @param element the element to set the text value of
   * @param text the value of the text node
   * @return whether the text node was added or not
   */
  protected static final boolean setText(Element element, String text) {
    NodeList list = element.getChildNodes();
    if (list != null) {
      // remove from the end since the node list is live
      for (int i = list.getLength() - 1; i >= 0; i--) {
        Node node = list.item(i);
        element.removeChild(node);
      }
    }
    Document document = element.getOwnerDocument();
    Text textNode = document.createTextNode(text);
    Node node = element.appendChild(textNode);
    return node != null;
  }
  
  /**
   * Returns a document instance parsed from the xml stream provided.
   * @param inputStream the xml document to convert to a document object
   * @return the document instance, or <i>null</i> if it could not be parsed
   */
  private Document toDocument(InputStream inputStream) throws IOException {
    Document retVal = null;
    
    // create xml parser
    DocumentBuilderFactory xmlBuilderFactory = new DocumentBuilderFactoryImpl();
    try {
      DocumentBuilder xmlBuilder = xmlBuilderFactory.newDocumentBuilder();
      // Parse errors are logged and null is returned; only I/O errors reach the caller.
      retVal = xmlBuilder.parse(inputStream);
    } catch (ParserConfigurationException e) {
      log(1, s_resourceBundle, RESOURCE_ERROR_XML_PARSER_CONFIGURATION, e);
    } catch (SAXException e) {
      log(1, s_resourceBundle, RESOURCE_ERROR_XML_RESPONSE_PARSE, e);
    }
    
    return retVal;
  }
  
  /**
   * Returns an xml string based on the document provided.
   * @param document the document to serialize
   * @return the xml string representing the document
   * @throws IOException if there is an IO exception during the conversion process
   * @throws UnsupportedEncodingException if the character encoding is invalid
   */
  private String toXml(Document document) throws IOException, UnsupportedEncodingException {
    String retVal = null;
    
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1024);
    log(6, s_resourceBundle, RESOURCE_DEBUG_XML_STREAM_OBTAINED);
    try {
      String encoding = getEncoding();
      Writer writer = new OutputStreamWriter(outputStream, encoding);
      log(6, s_resourceBundle, RESOURCE_DEBUG_XML_WRITER_OBTAINED);
      try {
        // print raw DOM to xml
        if (document instanceof XmlDocument) {
          XmlDocument xmlDocument = (XmlDocument) document;
          xmlDocument.write(writer);
        } else if (document != null) {
          Class documentClass = document.getClass();
          log(1, s_resourceBundle, RESOURCE_ERROR_UNEXPECTED_DOCUMENT, documentClass);
        }
      } finally {
        // The writer must be closed, which flushes it, before the stream is read; otherwise
        // buffered characters would be missing.
        writer.close();
        log(6, s_resourceBundle, RESOURCE_DEBUG_XML_WRITER_RELEASED);
      }
      // Decoded with the same encoding used to write, so the characters survive the round trip.
      retVal = document != null ? outputStream.toString(encoding) : null;
    } finally {
      outputStream.close();
      log(6, s_resourceBundle, RESOURCE_DEBUG_XML_STREAM_RELEASED);
    }
    return retVal;
  }
}
