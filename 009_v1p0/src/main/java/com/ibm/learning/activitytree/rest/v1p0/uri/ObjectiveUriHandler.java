/*
 * Serves a single objective, addressed by activity tree id and objective id. perform loads the
 * objective from the resource store into _objective. An update then merges the request XML into it
 * and stores it again, while a delete removes it from the store. addRequiredElements serialises
 * the field under the response root, so the response reflects the state perform left behind. Each
 * store helper throws ResourceStoreException if getResourceStore yields no store.
 */
package com.ibm.learning.activitytree.rest.v1p0.uri;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.ResourceStoreException;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResourceStore;
import com.ibm.learning.activitytree.rest.v1p0.resource.ObjectiveResource;
import com.ibm.learning.delivery.utility.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * DELETE
 * GET
 * PUT
 */
public class ObjectiveUriHandler extends ActivityTreeRestServiceUriHandler
{
	/**
	 * Shared between perform, which fills it, and addRequiredElements, which reads it; null means
	 * nothing is added to the response.
	 */
	private ObjectiveResource _objective = null;
	
	protected ObjectiveUriHandler(int httpMethod, String[] tokens, Document requestDoc)
	{
		super(httpMethod, tokens, requestDoc);
	}
	
	protected void addRequiredElements(Document responseDoc)
	throws ActivityTreeRestServiceException
	{
		// Skips output when perform has not run or the store found nothing.
		if (_objective != null) {
			Element rootElement = responseDoc.getDocumentElement();
			_objective.toXml(responseDoc, rootElement);
		}
	}
	
	protected void deleteObjective(String activityTreeId, String objectiveId)
	throws ActivityTreeRestServiceException
	{
		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
		if (resourceStore != null) {
			resourceStore.deleteObjective(activityTreeId, objectiveId);
		}
		else {
			// A missing store turns into an error rather than a no-op delete.
			throw new ResourceStoreException();
		}
	}
	
	public void perform()
	throws ActivityTreeRestServiceException
	{
		//
		// tokens[0] holds the activity tree id and tokens[2] the objective id
		//
		String[] tokens = getUriTokens();
		// Only tokens 0 and 2 are read, so the token array needs at least three entries.
		String activityTreeId = tokens[0];
		String objectiveId = tokens[2];
		// Retrieval happens before the switch for every method; a GET ends here and returns this
		// copy.
		_objective = retrieveObjective(activityTreeId, objectiveId);
		
		//
		// handle DELETE, GET, PUT
		//
		switch (getHttpMethod()) {
		
		case 1000: // update
		{
			Element objectiveElement = null;
			
			Document requestDocument = getRequestDocument();
			if (requestDocument != null) {
				Element rootElement = requestDocument.getDocumentElement();
				if (rootElement != null) {
					// Only the objective child of the request root is used; any other content is
					// ignored.
					objectiveElement = XmlUtil.getChild(rootElement, "objective");
				}
			}
			
			if (objectiveElement != null) {
				// The update reuses the retrieved object, so the stored value is the loaded
				// objective after fromXml has been applied.
				_objective.fromXml(objectiveElement);
				updateObjective(activityTreeId, objectiveId, _objective);
			}
		}
			break;
			
		case 1004: // delete
			deleteObjective(activityTreeId, objectiveId);
			// Called only after deleteObjective succeeds; the object is still serialised into the
			// response afterwards.
			_objective.removeIds();
			break;
			
		default:
			break;
		}
	}
	
	protected ObjectiveResource retrieveObjective(String activityTreeId, String objectiveId)
	throws ActivityTreeRestServiceException
	{
		ObjectiveResource objective = null;
		
		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
		if (resourceStore != null) {
			objective = resourceStore.retrieveObjective(activityTreeId, objectiveId);
		}
		else {
			throw new ResourceStoreException();
		}
		
		return objective;
	}
	
	protected void updateObjective(String activityTreeId, String objectiveId, ObjectiveResource objective)
	throws ActivityTreeRestServiceException
	{
		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
		if (resourceStore != null) {
			resourceStore.updateObjective(activityTreeId, objectiveId, objective);
		}
		else {
			throw new ResourceStoreException();
		}
	}
}
