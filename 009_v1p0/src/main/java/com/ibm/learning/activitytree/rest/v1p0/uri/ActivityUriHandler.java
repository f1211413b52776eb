/*
 * Looks up the single activity named by the first URI token and writes it into the response
 * document. perform fills the field from the resource store. The base class's
 * createResponseDocument then calls addRequiredElements, which appends the activity under the root
 * element, so perform must come first.
 */
package com.ibm.learning.activitytree.rest.v1p0.uri;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.ResourceStoreException;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityResource;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResourceStore;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>A URI Handler that returns a single activity.</p>
 * 
 */
public class ActivityUriHandler extends ActivityTreeRestServiceUriHandler {
	/**
	 * Stays null when the store finds no activity for the Id, which leaves the response with only
	 * its root element.
	 */
	private ActivityResource _activity = null;

	protected ActivityUriHandler(int httpMethod, String[] uriTokens, Document requestDocument) {
		super(httpMethod, uriTokens, requestDocument);
	}

	protected void addRequiredElements(Document resources) throws ActivityTreeRestServiceException {
		if (_activity != null) {
			Element root = resources.getDocumentElement();
			_activity.toXml(resources, root);
		}
	}

	public void perform() throws ActivityTreeRestServiceException {
		// Token 0 is the activity Id. The HTTP method is never checked, so any method only reads.
		_activity = retrieveActivity(getUriTokens()[0]);
	}

	protected ActivityResource retrieveActivity(String activityId) throws ActivityTreeRestServiceException {
		ActivityResource retVal = null;

		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();

		if (resourceStore != null) {
			retVal = resourceStore.retrieveActivity(activityId);
		} else {
			// Without a store set through setResourceStore, this throws instead of returning null.
			throw new ResourceStoreException();
		}

		return retVal;
	}
}
