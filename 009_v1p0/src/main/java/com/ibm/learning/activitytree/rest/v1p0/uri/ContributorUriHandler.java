/*
 * Reads, updates or deletes one contributor, identified by URI tokens 0 (activity) and 2
 * (contributor). perform retrieves the contributor first, then acts on the HTTP method code. Code
 * 1000 merges the request's "contributor" element into the retrieved resource and writes it back
 * under the same Ids. Code 1004 deletes it in the store and then calls removeIds on the copy. The
 * field ends up holding what addRequiredElements writes into the response built by the base class.
 * A resource store must be set before perform.
 */
package com.ibm.learning.activitytree.rest.v1p0.uri;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.ResourceStoreException;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResourceStore;
import com.ibm.learning.activitytree.rest.v1p0.resource.ContributorResource;
import com.ibm.learning.delivery.utility.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>
 * A URI Handler for a single contributor of an activity.
 * </p>
 * 
 */
public class ContributorUriHandler extends ActivityTreeRestServiceUriHandler {
	/**
	 * Holds the retrieved contributor, as changed by an update merge or by removeIds.
	 */
	private ContributorResource _contributor = null;

	protected ContributorUriHandler(int httpMethod, String[] uriTokens, Document requestDocument) {
		super(httpMethod, uriTokens, requestDocument);
	}

	protected void addRequiredElements(Document resources) throws ActivityTreeRestServiceException {
		if (_contributor != null) {
			Element root = resources.getDocumentElement();
			_contributor.toXml(resources, root);
		}
	}

	protected void deleteContributor(String activityId, String contributorId) throws ActivityTreeRestServiceException {
		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();

		if (resourceStore != null) {
			resourceStore.deleteContributor(activityId, contributorId);
		} else {
			throw new ResourceStoreException();
		}

		return;
	}

	public void perform() throws ActivityTreeRestServiceException {
		String[] uriTokens = getUriTokens();
		String activityId = uriTokens[0];
		// Index 1 is not read; the contributor Id comes from index 2.
		String contributorId = uriTokens[2];

		// Reading before the switch lets an update start from the stored values, and lets a delete
		// return the contributor's content.
		_contributor = retrieveContributor(activityId, contributorId);

		switch (getHttpMethod()) {
			case 1000: // update
				Element updateRoot = null;
				Document requestDocument = getRequestDocument();

				if (requestDocument != null) {
					Element root = requestDocument.getDocumentElement();

					if (root != null) {
						updateRoot = XmlUtil.getChild(root, "contributor");
					}
				}

				// The update runs only when the request root has a "contributor" child; otherwise
				// the retrieved contributor is returned unchanged.
				if (updateRoot != null) {
					_contributor.fromXml(updateRoot);
					updateContributor(activityId, contributorId, _contributor);
				}
				break;
			case 1004: // delete
				// The store delete happens before removeIds, so the response reflects the
				// contributor as it was before deletion, apart from its Ids.
				deleteContributor(activityId, contributorId);
				_contributor.removeIds();
				break;
		}
	}

	protected ContributorResource retrieveContributor(String activityId, String contributorId) throws ActivityTreeRestServiceException {
		ContributorResource retVal = null;

		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();

		if (resourceStore != null) {
			retVal = resourceStore.retrieveContributor(activityId, contributorId);
		} else {
			throw new ResourceStoreException();
		}

		return retVal;
	}

	protected void updateContributor(String activityId, String contributorId, ContributorResource contributor)
			throws ActivityTreeRestServiceException {
		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();

		if (resourceStore != null) {
			resourceStore.updateContributor(activityId, contributorId, contributor);
		} else {
			throw new ResourceStoreException();
		}

		return;
	}
}
