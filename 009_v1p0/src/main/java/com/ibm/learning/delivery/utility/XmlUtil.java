package com.ibm.learning.delivery.utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.Writer;
import java.util.Date;
import java.util.Locale;

import javax.xml.XMLConstants;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * DOM helpers for the delivery code: make, read and write documents, and convert the xsd
 * dateTime, duration and language values.
 */
public class XmlUtil {

	/**
	 * The prefix xsi is bound to this URI by the declaration added in createDocument.
	 */
	private static final String XSI_NAMESPACE = "http://www.w3.org/2001/XMLSchema-instance";

	/**
	 * A new document whose root element is in namespace nsUri and names schemaLocation as its
	 * xsi:schemaLocation (left out when null).
	 */
	public static Document createDocument(String root, String nsUri, String schemaLocation) throws ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Namespace awareness makes the builder's nodes carry namespace URIs and local names,
		// which getChild reads.
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().newDocument();
		Element el = doc.createElementNS(nsUri, root);
		if (schemaLocation != null) {
			// The declaration is set as an attribute so the output binds the xsi prefix used by
			// the next attribute.
			el.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", XSI_NAMESPACE);
			el.setAttributeNS(XSI_NAMESPACE, "xsi:schemaLocation", schemaLocation);
		}
		doc.appendChild(el);
		return doc;
	}

	/**
	 * Parses in; when schema is not null the text must also be valid against it, otherwise
	 * a SAXException is thrown.
	 */
	public static Document createDocument(InputSource in, InputSource schema) throws IOException, SAXException, ParserConfigurationException {
		if (schema != null) {
			Validator validator = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
					.newSchema(new StreamSource(schema.getSystemId())).newValidator();
			// A stream can be read only once. Its text is read in full, the validator gets one
			// reader over it, and the parser gets a fresh one over the same text.
			if (in.getCharacterStream() != null) {
				StringBuffer text = new StringBuffer();
				char[] buf = new char[4096];
				for (int n; (n = in.getCharacterStream().read(buf)) > 0;) {
					text.append(buf, 0, n);
				}
				validator.validate(new StreamSource(new StringReader(text.toString())));
				in = new InputSource(new StringReader(text.toString()));
			} else if (in.getByteStream() != null) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.getByteStream().read(buf)) > 0;) {
					bytes.write(buf, 0, n);
				}
				validator.validate(new StreamSource(new ByteArrayInputStream(bytes.toByteArray()), in.getSystemId()));
				// The copy keeps the system id, which relative references resolve against, and the
				// encoding of the caller's source.
				InputSource copy = new InputSource(new ByteArrayInputStream(bytes.toByteArray()));
				copy.setSystemId(in.getSystemId());
				copy.setEncoding(in.getEncoding());
				in = copy;
			} else {
				// With only a system id, the validator and the parser each open it, so the
				// resource is read twice.
				validator.validate(new StreamSource(in.getSystemId()));
			}
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		// Errors and fatal errors end the parse with their SAXParseException instead of being only
		// reported. Warnings are dropped.
		builder.setErrorHandler(new ErrorHandler() {
			public void warning(SAXParseException e) {
			}

			public void error(SAXParseException e) throws SAXException {
				throw e;
			}

			public void fatalError(SAXParseException e) throws SAXException {
				throw e;
			}
		});
		return builder.parse(in);
	}

	/** The first child element of parent with the given local name, or null. */
	public static Element getChild(Element parent, String name) {
		if (parent != null) {
			for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n.getNodeType() == Node.ELEMENT_NODE) {
					// Nodes made without namespaces have no local name, so their node name is
					// used, prefix included: "imsmd:title" does not match "title".
					String local = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
					if (local.equals(name)) {
						return (Element) n;
					}
				}
			}
		}
		return null;
	}

	/** The text of the element and its descendants, trimmed; null for a null element. */
	public static String getText(Element el) {
		if (el == null) {
			return null;
		}
		StringBuffer text = new StringBuffer();
		appendText(el, text);
		// Only the ends are trimmed, so whitespace between children stays: "<a> x <b>y</b> </a>"
		// gives "x y".
		return text.toString().trim();
	}

	private static void appendText(Node node, StringBuffer text) {
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
			// Comments and processing instructions add nothing. Text of nested elements is added
			// in document order.
			if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
				text.append(n.getNodeValue());
			} else if (n.getNodeType() == Node.ELEMENT_NODE) {
				appendText(n, text);
			}
		}
	}

	/** An xsd dateTime as a Date, or null when it can't be read. */
	public static Date toDate(String xsdDateTime) {
		if (xsdDateTime == null) {
			return null;
		}
		try {
			// A value without a time zone is read in the JVM's default zone. The parser's
			// IllegalArgumentException becomes null.
			return factory().newXMLGregorianCalendar(xsdDateTime.trim()).toGregorianCalendar().getTime();
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** An xsd duration as seconds, or null when it can't be read. */
	public static Double toSeconds(String xsdDuration) {
		if (xsdDuration == null) {
			return null;
		}
		try {
			Duration d = factory().newDuration(xsdDuration.trim());
			// The length is measured from the instant 0, so months and years get calendar lengths:
			// "PT1H30M" gives 5400.0 and "P1M" gives 31 days.
			return new Double(d.getTimeInMillis(new Date(0)) / 1000.0);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** The locale as an xsd language: "en-US". */
	public static String toXsdLanguage(Locale locale) {
		if (locale == null) {
			return null;
		}
		StringBuffer buf = new StringBuffer(locale.getLanguage());
		// Locale("en", "US") gives "en-US". With no country, a variant follows the language
		// directly: "en-X".
		if (locale.getCountry().length() > 0) {
			buf.append('-').append(locale.getCountry());
		}
		if (locale.getVariant().length() > 0) {
			buf.append('-').append(locale.getVariant());
		}
		return buf.toString();
	}

	/** An xsd language ("en-US", also "en_US") as a Locale, or null for null or empty. */
	public static Locale toLocale(String language) {
		if (language == null || language.trim().length() == 0) {
			return null;
		}
		// A limit of 3 keeps a variant that has separators whole: "en_US_A_B" gives the variant
		// "A_B".
		String[] parts = language.trim().split("[-_]", 3);
		if (parts.length == 1) {
			return new Locale(parts[0]);
		} else if (parts.length == 2) {
			return new Locale(parts[0], parts[1]);
		}
		return new Locale(parts[0], parts[1], parts[2]);
	}

	/** Writes doc to out as UTF-8 XML, indented when indent is set; out is flushed. */
	public static void writeDocument(Document doc, Writer out, boolean indent) throws TransformerException {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		// This only sets the declaration. out does its own encoding, so it must write UTF-8 for
		// the declaration to hold.
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		if (indent) {
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// This property in the Apache serializer's namespace asks for two spaces per level.
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		}
		transformer.transform(new DOMSource(doc), new StreamResult(out));
		try {
			out.flush();
		} catch (IOException e) {
			// A failed flush is wrapped so callers handle a single exception type.
			throw new TransformerException(e);
		}
	}

	private static DatatypeFactory factory() {
		try {
			return DatatypeFactory.newInstance();
		} catch (DatatypeConfigurationException e) {
			// The exception is unchecked, and toDate and toSeconds catch only
			// IllegalArgumentException, so a missing factory reaches their callers.
			throw new IllegalStateException(e.getMessage());
		}
	}
}
