/*
 * Lists the requirements of one activity tree and, for POST, first creates a new requirement from
 * the request XML. Whatever the method, perform ends by reading the full list back from the store
 * into _requirements. A POST response therefore shows the stored list after the create, not the
 * request body. addRequiredElements then appends each entry under the response root in the order
 * the store returned them.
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
 * GET
 * POST
 */
public class RequirementListUriHandler extends ActivityTreeRestServiceUriHandler
{
	/**
	 * Null until perform has re-read the list; an empty array adds no children to the response.
	 */
	private RequirementResource[] _requirements = null;
	
	protected RequirementListUriHandler(int httpMethod, String[] tokens, Document requestDoc)
	{
		super(httpMethod, tokens, requestDoc);
	}
	
	protected void addRequiredElements(Document responseDoc)
	throws ActivityTreeRestServiceException
	{
		if (_requirements != null) {
			Element rootElement = responseDoc.getDocumentElement();
			for (int i = 0; i < _requirements.length; ++i) {
				_requirements[i].toXml(responseDoc, rootElement);
			}
		}
	}
	
	protected void createRequirement(String activityTreeId, RequirementResource requirement)
	throws ActivityTreeRestServiceException
	{
		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
		if (resourceStore != null) {
			resourceStore.createRequirement(activityTreeId, requirement);
		}
		else {
			// No store means the create fails with ResourceStoreException and the list is never
			// re-read.
			throw new ResourceStoreException();
		}
	}
	
	public void perform()
	throws ActivityTreeRestServiceException
	{
		//
		// tokens[0] holds the activity tree id
		//
		String[] tokens = getUriTokens();
		// Only the first token is read, so the array needs at least one entry.
		String activityTreeId = tokens[0];
		
		//
		// handle POST
		//
		if (getHttpMethod() == 1003) {
			Element requirementElement = null;
			
			Document requestDocument = getRequestDocument();
			if (requestDocument != null) {
				Element rootElement = requestDocument.getDocumentElement();
				if (rootElement != null) {
					requirementElement = XmlUtil.getChild(rootElement, "requirement");
				}
			}
			
			// A POST without a requirement child creates nothing and raises no error; the response
			// is simply the current list.
			if (requirementElement != null) {
				// The new resource starts with just the tree id, the other two constructor
				// arguments null, before fromXml fills it from the request element.
				RequirementResource requirement = new RequirementResource(activityTreeId, null, null);
				requirement.fromXml(requirementElement);
				createRequirement(activityTreeId, requirement);
			}
		}
		
		//
		// re-read the requirements
		//
		_requirements = retrieveRequirements(activityTreeId);
	}
	
	protected RequirementResource[] retrieveRequirements(String activityTreeId)
	throws ActivityTreeRestServiceException
	{
		RequirementResource[] requirements = null;
		
		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
		if (resourceStore != null) {
			requirements = resourceStore.retrieveRequirements(activityTreeId);
		}
		else {
			throw new ResourceStoreException();
		}
		
		return requirements;
	}
}
