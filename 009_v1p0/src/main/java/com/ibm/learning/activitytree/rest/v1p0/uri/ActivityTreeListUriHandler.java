/*
 * Fetches the root activity of every activity tree from the resource store and writes each one
 * into the response document. perform stores the array in a field. Later, the base class's
 * createResponseDocument calls back into addRequiredElements, which appends the stored activities.
 * perform must therefore run first, with a resource store already set; otherwise the response
 * holds only its root element.
 */
package com.ibm.learning.activitytree.rest.v1p0.uri;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.ResourceStoreException;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityResource;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResourceStore;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>A URI Handler that returns the root activities of the activity trees.</p>
 * 
 */
public class ActivityTreeListUriHandler extends ActivityTreeRestServiceUriHandler {
	/**
	 * Stays null until perform runs. It also stays null if the store returns null, and then
	 * addRequiredElements appends nothing.
	 */
	private ActivityResource[] _rootActivities = null;

	protected ActivityTreeListUriHandler(int httpMethod, String[] uriTokens, Document requestDocument) {
		super(httpMethod, uriTokens, requestDocument);
	}

	protected void addRequiredElements(Document resources) throws ActivityTreeRestServiceException {
		if (_rootActivities != null) {
			Element root = resources.getDocumentElement();

			// Each resource appends itself under the document element, in the order the store
			// returned them.
			for (int i = 0; i < _rootActivities.length; i++) {
				_rootActivities[i].toXml(resources, root);
			}
		}
	}

	public void perform() throws ActivityTreeRestServiceException {
		// The HTTP method and URI tokens are not consulted, so every method on this pattern
		// performs the same read.
		_rootActivities = retrieveRootActivities();
	}

	protected ActivityResource[] retrieveRootActivities() throws ActivityTreeRestServiceException {
		ActivityResource[] retVal = null;

		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();

		if (resourceStore != null) {
			retVal = resourceStore.retrieveRootActivities();
		} else {
			// A handler whose store was never set through setResourceStore fails here instead of
			// producing an empty list.
			throw new ResourceStoreException();
		}

		return retVal;
	}
}
