/*
 * Serves a single objective text, addressed by activity tree id, objective id and objective text
 * id. perform first loads the entry from the resource store. For an update it then merges the
 * request XML into that entry and writes it back; for a delete it removes the entry in the store.
 * addRequiredElements later writes whatever perform left in _objectiveText under the response
 * root, so perform has to run first for the response to carry anything. Every store helper fails
 * with ResourceStoreException when no store is available.
 */
package com.ibm.learning.activitytree.rest.v1p0.uri;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.ResourceStoreException;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResourceStore;
import com.ibm.learning.activitytree.rest.v1p0.resource.ObjectiveTextResource;
import com.ibm.learning.delivery.utility.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * DELETE
 * GET
 * PUT
 */
public class ObjectiveTextUriHandler extends ActivityTreeRestServiceUriHandler
{
	/**
	 * Written by perform and read by addRequiredElements; it stays null before perform runs, and
	 * also when the store returns nothing.
	 */
	private ObjectiveTextResource _objectiveText = null;
	
	protected ObjectiveTextUriHandler(int httpMethod, String[] tokens, Document requestDoc)
	{
		super(httpMethod, tokens, requestDoc);
	}
	
	protected void addRequiredElements(Document responseDoc)
	throws ActivityTreeRestServiceException
	{
		// A null field leaves the response root as it is instead of failing.
		if (_objectiveText != null) {
			Element rootElement = responseDoc.getDocumentElement();
			_objectiveText.toXml(responseDoc, rootElement);
		}
	}
	
	protected void deleteObjectiveText(String activityTreeId, String objectiveId, String objectiveTextId)
	throws ActivityTreeRestServiceException
	{
		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
		if (resourceStore != null) {
			resourceStore.deleteObjectiveText(activityTreeId, objectiveId, objectiveTextId);
		}
		else {
			// With no store the request fails outright rather than silently skipping the delete.
			throw new ResourceStoreException();
		}
	}
	
	public void perform()
	throws ActivityTreeRestServiceException
	{
		//
		// tokens[0] holds the activity tree id, tokens[2] the objective id
		// and tokens[4] the objective text id
		//
		String[] tokens = getUriTokens();
		// Tokens 1 and 3 are not read here; a token array shorter than five entries makes these
		// reads throw ArrayIndexOutOfBoundsException.
		String activityTreeId = tokens[0];
		String objectiveId = tokens[2];
		String objectiveTextId = tokens[4];
		// The entry is loaded for every method, so GET needs no case of its own: the default
		// branch leaves this copy as the response body.
		_objectiveText = retrieveObjectiveText(activityTreeId, objectiveId, objectiveTextId);
		
		//
		// handle DELETE, GET, PUT
		//
		switch (getHttpMethod()) {
		
		case 1000: // update
		{
			Element objectiveTextElement = null;
			
			Document requestDocument = getRequestDocument();
			if (requestDocument != null) {
				Element rootElement = requestDocument.getDocumentElement();
				if (rootElement != null) {
					objectiveTextElement = XmlUtil.getChild(rootElement, "objective-text");
				}
			}
			
			// If the request document, its root or the objective-text child is missing, nothing is
			// written and the response shows the stored entry unchanged.
			if (objectiveTextElement != null) {
				// The request XML is applied to the copy just retrieved, and that same object is
				// then passed to the store and later serialised into the response.
				_objectiveText.fromXml(objectiveTextElement);
				updateObjectiveText(activityTreeId, objectiveId, objectiveTextId, _objectiveText);
			}
		}
			break;
			
		case 1004: // delete
			deleteObjectiveText(activityTreeId, objectiveId, objectiveTextId);
			// Runs only after the store delete has returned, so a failing delete leaves the loaded
			// copy untouched.
			_objectiveText.removeIds();
			break;
			
		default:
			break;
		}
	}
	
	protected ObjectiveTextResource retrieveObjectiveText(String activityTreeId, String objectiveId, String objectiveTextId)
	throws ActivityTreeRestServiceException
	{
		ObjectiveTextResource objectiveText = null;
		
		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
		if (resourceStore != null) {
			objectiveText = resourceStore.retrieveObjectiveText(activityTreeId, objectiveId, objectiveTextId);
		}
		else {
			throw new ResourceStoreException();
		}
		
		return objectiveText;
	}
	
	protected void updateObjectiveText(String activityTreeId, String objectiveId, String objectiveTextId, ObjectiveTextResource objectiveText)
	throws ActivityTreeRestServiceException
	{
		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
		if (resourceStore != null) {
			resourceStore.updateObjectiveText(activityTreeId, objectiveId, objectiveTextId, objectiveText);
		}
		else {
			throw new ResourceStoreException();
		}
	}
}
