package com.ibm.learning.activitytree.rest.v1p0.uri;

import com.ibm.learning.activitytree.rest.v1p0.UriConstants;
import com.ibm.learning.activitytree.rest.v1p0.XmlConstants;
import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResourceStore;
import com.ibm.learning.delivery.utility.XmlUtil;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

/**
 * <p>Intended as an abstract class to be subclassed by all other URI Handlers.</p>
 * <p>
 * URI Handlers are classes that encapsulate the functionality associated with specific URI patterns and HTTP methods in
 * the <code>Activity Tree Rest Service</code>. URI handlers are created by calling the <code>
 * ActivityTreeRestServiceUriHandlerFactory.createUriHandler</code> method, which
 * determines the handler to create based on the URI Pattern Id supplied in the request.
 * </p>
 * 
 */
public abstract class ActivityTreeRestServiceUriHandler implements UriConstants, XmlConstants {
	private static final String VALUE_VERSION = "1.0";

	/**
	 * Stays -1 for a handler built by this class until a constructor assigns it; subclasses
	 * compare it against the method codes they handle.
	 */
	private int _httpMethod = -1;
	private String[] _uriTokens = null;
	private Document _requestDocument = null;
	/**
	 * Not set by the constructor; it must be supplied through setResourceStore before perform(),
	 * or every store call in the subclasses throws ResourceStoreException.
	 */
	private ActivityTreeRestServiceResourceStore _resourceStore = null;

	protected ActivityTreeRestServiceUriHandler(int httpMethod, String[] uriTokens, Document requestDocument) {
		_httpMethod = httpMethod;
		_uriTokens = uriTokens;
		_requestDocument = requestDocument;
	}

	/**
	 * Called once from createResponseDocument after the root element and version attribute exist;
	 * implementations append their content under getDocumentElement().
	 */
	protected abstract void addRequiredElements(Document resources) throws ActivityTreeRestServiceException;

	public void cleanup() {
		// Default implementation does nothing
		return;
	}

	/**
	 * <p>
	 * Obtain a JAXP DOM Document by calling <code>XmlUtil.createDocument</code> and populates its entire contents by
	 * calling back to the abstract <code>addRequiredElements</code> method.
	 * </p>
	 * 
	 * @return a well-formed <code>Document</code> object, or <code>null</code> if the document could not be created
	 * @throws ActivityTreeRestServiceException
	 */
	public Document createResponseDocument() throws ActivityTreeRestServiceException {
		Document retVal = null;

		try {
			// The root element name, namespace and schema location fixed here apply to every
			// handler's response.
			retVal = XmlUtil.createDocument(
					"activity-tree-rest-service",
					"http://xmlns.learning.example/activitytree/rest_v1p0",
					"http://xmlns.learning.example/activitytree/rest_v1p0 ActivityTreeRestService.xsd");

			retVal.getDocumentElement()
					.setAttribute("version", VALUE_VERSION);

			// Runs only after the version attribute is set, so subclasses always see a stamped
			// root element.
			addRequiredElements(retVal);
		} catch (ParserConfigurationException pce) {
			// Ignored; a null document is returned
		}

		return retVal;
	}

	protected int getHttpMethod() {
		return _httpMethod;
	}

	protected Document getRequestDocument() {
		return _requestDocument;
	}

	protected ActivityTreeRestServiceResourceStore getResourceStore() {
		return _resourceStore;
	}

	protected String[] getUriTokens() {
		return _uriTokens;
	}

	/**
	 * Does the store work for the request; must run before createResponseDocument, because that
	 * only serializes the state perform() leaves behind.
	 */
	public abstract void perform() throws ActivityTreeRestServiceException;

	public void setResourceStore(ActivityTreeRestServiceResourceStore resourceStore) {
		_resourceStore = resourceStore;
	}

	public void setup() {
		// Default implementation does nothing
		return;
	}
}
