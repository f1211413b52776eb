/*
 * Serves a single requirement, addressed by activity tree id and requirement id. perform loads it
 * from the resource store into _requirement. It then merges the requirement XML from the request
 * and stores it again for an update, or removes it from the store for a delete.
 * addRequiredElements writes the field under the response root, which makes perform a precondition
 * for any response content. All store access goes through helpers that throw
 * ResourceStoreException when getResourceStore returns null.
 */
package com.ibm.learning.activitytree.rest.v1p0.uri;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.ResourceStoreException;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResourceStore;
import com.ibm.learning.activitytree.rest.v1p0.resource.RequirementResource;
import com.ibm.learning.delivery.utility.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * DELETE
 * GET
 * PUT
 */
public class RequirementUriHandler extends ActivityTreeRestServiceUriHandler
{
	/**
	 * Filled by perform and read by addRequiredElements; null leaves the response without a
	 * requirement element.
	 */
	private RequirementResource _requirement = null;
	
	protected RequirementUriHandler(int httpMethod, String[] tokens, Document requestDoc)
	{
		super(httpMethod, tokens, requestDoc);
	}
	
	protected void addRequiredElements(Document responseDoc)
	throws ActivityTreeRestServiceException
	{
		// Guards the case where perform has not run or the store returned no requirement.
		if (_requirement != null) {
			Element rootElement = responseDoc.getDocumentElement();
			_requirement.toXml(responseDoc, rootElement);
		}
	}
	
	protected void deleteRequirement(String activityTreeId, String requirementId)
	throws ActivityTreeRestServiceException
	{
		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
		if (resourceStore != null) {
			resourceStore.deleteRequirement(activityTreeId, requirementId);
		}
		else {
			// Fails the request instead of reporting a delete that did not happen.
			throw new ResourceStoreException();
		}
	}
	
	public void perform()
	throws ActivityTreeRestServiceException
	{
		//
		// tokens[0] holds the activity tree id and tokens[2] the requirement id
		//
		String[] tokens = getUriTokens();
		// Tokens 0 and 2 carry the ids; with fewer than three tokens these reads throw
		// ArrayIndexOutOfBoundsException.
		String activityTreeId = tokens[0];
		String requirementId = tokens[2];
		// Loaded for every method; a GET falls through to the default branch and returns this
		// copy.
		_requirement = retrieveRequirement(activityTreeId, requirementId);
		
		//
		// handle DELETE, GET, PUT
		//
		switch (getHttpMethod()) {
		
		case 1000: // update
		{
			Element requirementElement = null;
			
			Document requestDocument = getRequestDocument();
			if (requestDocument != null) {
				Element rootElement = requestDocument.getDocumentElement();
				if (rootElement != null) {
					// Looks only for a requirement child directly under the request root.
					requirementElement = XmlUtil.getChild(rootElement, "requirement");
				}
			}
			
			// With no matching child the update is skipped and the unchanged stored requirement is
			// returned.
			if (requirementElement != null) {
				_requirement.fromXml(requirementElement);
				// The object sent to the store is the retrieved requirement after fromXml, so it
				// is also what the response shows.
				updateRequirement(activityTreeId, requirementId, _requirement);
			}
		}
			break;
			
		case 1004: // delete
			deleteRequirement(activityTreeId, requirementId);
			// Follows the store delete, so it is reached only when that delete did not throw.
			_requirement.removeIds();
			break;
			
		default:
			break;
		}
	}
	
	protected RequirementResource retrieveRequirement(String activityTreeId, String requirementId)
	throws ActivityTreeRestServiceException
	{
		RequirementResource requirement = null;
		
		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
		if (resourceStore != null) {
			requirement = resourceStore.retrieveRequirement(activityTreeId, requirementId);
		}
		else {
			throw new ResourceStoreException();
		}
		
		return requirement;
	}
	
	protected void updateRequirement(String activityTreeId, String requirementId, RequirementResource requirement)
	throws ActivityTreeRestServiceException
	{
		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
		if (resourceStore != null) {
			resourceStore.updateRequirement(activityTreeId, requirementId, requirement);
		}
		else {
			throw new ResourceStoreException();
		}
	}
}
