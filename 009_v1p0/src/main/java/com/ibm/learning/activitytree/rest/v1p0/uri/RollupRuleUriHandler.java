/*
 * Serves one rollup rule, addressed by activity tree id and rollup rule id. perform loads the rule
 * from the resource store into _rollupRule. It then either merges the request's rollup-rule XML
 * into the rule and stores it again, or deletes the rule from the store. addRequiredElements
 * writes the field under the response root, so it only has content after perform has run. Each
 * store helper throws ResourceStoreException when getResourceStore returns null.
 */
package com.ibm.learning.activitytree.rest.v1p0.uri;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.ResourceStoreException;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResourceStore;
import com.ibm.learning.activitytree.rest.v1p0.resource.RollupRuleResource;
import com.ibm.learning.delivery.utility.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * DELETE
 * GET
 * PUT
 */
public class RollupRuleUriHandler extends ActivityTreeRestServiceUriHandler
{
	/**
	 * Written by perform, read by addRequiredElements; null leaves the response without a rule
	 * element.
	 */
	private RollupRuleResource _rollupRule = null;
	
	protected RollupRuleUriHandler(int httpMethod, String[] tokens, Document requestDoc)
	{
		super(httpMethod, tokens, requestDoc);
	}
	
	protected void addRequiredElements(Document responseDoc)
	throws ActivityTreeRestServiceException
	{
		// No output when nothing was retrieved or perform never ran.
		if (_rollupRule != null) {
			Element rootElement = responseDoc.getDocumentElement();
			_rollupRule.toXml(responseDoc, rootElement);
		}
	}
	
	protected void deleteRollupRule(String activityTreeId, String rollupRuleId)
	throws ActivityTreeRestServiceException
	{
		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
		if (resourceStore != null) {
			resourceStore.deleteRollupRule(activityTreeId, rollupRuleId);
		}
		else {
			// A missing store fails the request instead of skipping the delete.
			throw new ResourceStoreException();
		}
	}
	
	public void perform()
	throws ActivityTreeRestServiceException
	{
		//
		// tokens[0] holds the activity tree id and tokens[3] the rollup rule id
		//
		String[] tokens = getUriTokens();
		// The rule id is at index 3, matching the other rollup rule handlers; tokens 1 and 2 are
		// not read, and the array needs at least four entries.
		String activityTreeId = tokens[0];
		String rollupRuleId = tokens[3];
		// Loaded for every method; a GET needs no case and returns this copy through the default
		// branch.
		_rollupRule = retrieveRollupRule(activityTreeId, rollupRuleId);
		
		//
		// handle DELETE, GET, PUT
		//
		switch (getHttpMethod()) {
		
		case 1000: // update
		{
			Element rollupRuleElement = null;
			
			Document requestDocument = getRequestDocument();
			if (requestDocument != null) {
				Element rootElement = requestDocument.getDocumentElement();
				if (rootElement != null) {
					rollupRuleElement = XmlUtil.getChild(rootElement, "rollup-rule");
				}
			}
			
			// If the request lacks a rollup-rule child the update is skipped silently and the
			// stored rule is returned unchanged.
			if (rollupRuleElement != null) {
				_rollupRule.fromXml(rollupRuleElement);
				// The object written to the store is the retrieved rule after fromXml, and the
				// same object is serialised into the response.
				updateRollupRule(activityTreeId, rollupRuleId, _rollupRule);
			}
		}
			break;
			
		case 1004: // delete
			deleteRollupRule(activityTreeId, rollupRuleId);
			// Reached only if deleteRollupRule returned; a throwing delete leaves the loaded rule
			// untouched.
			_rollupRule.removeIds();
			break;
			
		default:
			break;
		}
	}
	
	protected RollupRuleResource retrieveRollupRule(String activityTreeId, String rollupRuleId)
	throws ActivityTreeRestServiceException
	{
		RollupRuleResource rollupRule = null;
		
		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
		if (resourceStore != null) {
			rollupRule = resourceStore.retrieveRollupRule(activityTreeId, rollupRuleId);
		}
		else {
			throw new ResourceStoreException();
		}
		
		return rollupRule;
	}
	
	protected void updateRollupRule(String activityTreeId, String rollupRuleId, RollupRuleResource rollupRule)
	throws ActivityTreeRestServiceException
	{
		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
		if (resourceStore != null) {
			resourceStore.updateRollupRule(activityTreeId, rollupRuleId, rollupRule);
		}
		else {
			throw new ResourceStoreException();
		}
	}
}
