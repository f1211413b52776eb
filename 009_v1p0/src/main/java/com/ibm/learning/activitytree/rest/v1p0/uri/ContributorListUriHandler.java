/*
 * Lists the contributors of the activity named by the first URI token. For HTTP method code 1003,
 * it first adds a contributor parsed from the request document. perform runs the optional create
 * before the retrieval, so the stored list is read after the insert. addRequiredElements, called
 * from the base class's createResponseDocument, then appends each contributor under the response
 * root. A resource store must be set first; otherwise either step throws ResourceStoreException.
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
 * A URI Handler for the contributors of an activity.
 * </p>
 * 
 */
public class ContributorListUriHandler extends ActivityTreeRestServiceUriHandler {
	/**
	 * Null until perform runs, or when the store returns null; in that case the response holds
	 * only its root element.
	 */
	private ContributorResource[] _contributors = null;

	protected ContributorListUriHandler(int httpMethod, String[] uriTokens, Document requestDocument) {
		super(httpMethod, uriTokens, requestDocument);
	}

	protected void addRequiredElements(Document resources) throws ActivityTreeRestServiceException {
		if (_contributors != null) {
			Element root = resources.getDocumentElement();

			for (int i = 0; i < _contributors.length; i++) {
				_contributors[i].toXml(resources, root);
			}
		}
	}

	protected void createContributor(String activityId, ContributorResource contributor) throws ActivityTreeRestServiceException {
		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();

		if (resourceStore != null) {
			resourceStore.createContributor(activityId, contributor);
		} else {
			throw new ResourceStoreException();
		}

		return;
	}

	public void perform() throws ActivityTreeRestServiceException {
		// Token 0 is the activity Id, shared by the create and the list retrieval.
		String activityId = getUriTokens()[0];

		// Create request: add the contributor from the request document first
		if (getHttpMethod() == 1003) {
			// This stays null if the request document, its root or a "contributor" child is
			// absent. The create is then skipped without error, and the list is still returned.
			Element contributor = null;
			Document requestDocument = getRequestDocument();

			if (requestDocument != null) {
				Element root = requestDocument.getDocumentElement();

				if (root != null) {
					contributor = XmlUtil.getChild(root, "contributor");
				}
			}

			if (contributor != null) {
				// The new resource is tied to the URI's activity Id, and its other fields come
				// from fromXml. The request body therefore cannot redirect the contributor to
				// another activity through this constructor argument.
				ContributorResource newContributor = new ContributorResource(activityId, null, null);
				newContributor.fromXml(contributor);
				createContributor(activityId, newContributor);
			}
		}

		// This runs for every HTTP method, so a create request answers with the whole list.
		_contributors = retrieveContributors(activityId);
	}

	protected ContributorResource[] retrieveContributors(String activityId) throws ActivityTreeRestServiceException {
		ContributorResource[] retVal = null;

		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();

		if (resourceStore != null) {
			retVal = resourceStore.retrieveContributors(activityId);
		} else {
			throw new ResourceStoreException();
		}

		return retVal;
	}
}
