/*
 * Lists the keywords of the activity named by the first URI token. For HTTP method code 1003, it
 * first adds a keyword parsed from the request document. perform does the optional create and then
 * always retrieves, so the response reflects the stored list after the insert.
 * addRequiredElements, called back from the base class's createResponseDocument, appends each
 * keyword under the response root. A resource store must be set before perform.
 */
package com.ibm.learning.activitytree.rest.v1p0.uri;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.ResourceStoreException;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResourceStore;
import com.ibm.learning.activitytree.rest.v1p0.resource.KeywordResource;
import com.ibm.learning.delivery.utility.XmlUtil;

import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>
 * A URI Handler for the keywords of an activity.
 * </p>
 * 
 */
public class KeywordListUriHandler extends ActivityTreeRestServiceUriHandler {
	/**
	 * Null until perform runs, or when the store returns null, and then nothing is appended.
	 */
	private KeywordResource[] _keywords = null;

	protected KeywordListUriHandler(int httpMethod, String[] uriTokens, Document requestDocument) {
		super(httpMethod, uriTokens, requestDocument);
	}

	protected void addRequiredElements(Document resources) throws ActivityTreeRestServiceException {
		if (_keywords != null) {
			Element root = resources.getDocumentElement();

			for (int i = 0; i < _keywords.length; i++) {
				_keywords[i].toXml(resources, root);
			}
		}
	}

	protected void createKeyword(String activityId, KeywordResource keyword) throws ActivityTreeRestServiceException {
		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();

		if (resourceStore != null) {
			resourceStore.createKeyword(activityId, keyword);
		} else {
			throw new ResourceStoreException();
		}

		return;
	}

	public void perform() throws ActivityTreeRestServiceException {
		// Token 0 is the activity Id for both the create and the retrieval.
		String activityId = getUriTokens()[0];

		// Create request: add the keyword from the request document first
		if (getHttpMethod() == 1003) {
			// This stays null when there is no request document, no root element or no "keyword"
			// child. The create step is then skipped without error.
			Element keyword = null;
			Document requestDocument = getRequestDocument();

			if (requestDocument != null) {
				Element root = requestDocument.getDocumentElement();

				if (root != null) {
					keyword = XmlUtil.getChild(root, "keyword");
				}
			}

			if (keyword != null) {
				// The blank keyword is bound to the activity from the URI, and fromXml then fills
				// its fields from the request element.
				KeywordResource newKeyword = new KeywordResource(activityId, null, (Locale) null, null);
				newKeyword.fromXml(keyword);
				createKeyword(activityId, newKeyword);
			}
		}

		// This runs for every HTTP method, so a 1003 request answers with the full keyword list
		// rather than with the new keyword alone.
		_keywords = retrieveKeywords(activityId);
	}

	protected KeywordResource[] retrieveKeywords(String activityId) throws ActivityTreeRestServiceException {
		KeywordResource[] retVal = null;

		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();

		if (resourceStore != null) {
			retVal = resourceStore.retrieveKeywords(activityId);
		} else {
			throw new ResourceStoreException();
		}

		return retVal;
	}
}
