/*
 * Lists the conditions of one rollup rule in an activity tree and, for POST, first creates a new
 * condition from the request XML. A POST whose request lacks a rollup-rule-condition child fails
 * with InvalidRequestDocumentException before anything is read back. Otherwise perform ends by
 * re-reading every condition of the rule into _rollupRuleConditions. addRequiredElements appends
 * each one under the response root in the order the store returned them. Each store helper throws
 * ResourceStoreException when no store is available.
 */
package com.ibm.learning.activitytree.rest.v1p0.uri;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidRequestDocumentException;
import com.ibm.learning.activitytree.rest.v1p0.exception.ResourceStoreException;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResourceStore;
import com.ibm.learning.activitytree.rest.v1p0.resource.RollupRuleConditionResource;
import com.ibm.learning.delivery.utility.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * GET
 * POST
 */
public class RollupRuleConditionListUriHandler extends ActivityTreeRestServiceUriHandler
{
	/**
	 * Set at the end of perform and read by addRequiredElements; it stays null if perform throws
	 * first.
	 */
	private RollupRuleConditionResource[] _rollupRuleConditions = null;
	
	protected RollupRuleConditionListUriHandler(int httpMethod, String[] tokens, Document requestDoc)
	{
		super(httpMethod, tokens, requestDoc);
	}
	
	protected void addRequiredElements(Document responseDoc)
	throws ActivityTreeRestServiceException
	{
		if (_rollupRuleConditions != null) {
			Element rootElement = responseDoc.getDocumentElement();
			// Each stored condition becomes its own child of the response root, so the response
			// holds one element per condition.
			for (int i = 0; i < _rollupRuleConditions.length; ++i) {
				_rollupRuleConditions[i].toXml(responseDoc, rootElement);
			}
		}
	}
	
	protected void createRollupRuleCondition(String activityTreeId, String rollupRuleId, RollupRuleConditionResource rollupRuleCondition)
	throws ActivityTreeRestServiceException
	{
		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
		if (resourceStore != null) {
			resourceStore.createRollupRuleCondition(activityTreeId, rollupRuleId, rollupRuleCondition);
		}
		else {
			// Thrown before the re-read, so a POST without a store returns no list.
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
		// The rule id sits at index 3, not 2; tokens 1 and 2 are not read, and the array needs at
		// least four entries.
		String activityTreeId = tokens[0];
		String rollupRuleId = tokens[3];
		
		//
		// handle POST
		//
		if (getHttpMethod() == 1003) {
			Element rollupRuleConditionElement = null;
			
			Document requestDocument = getRequestDocument();
			if (requestDocument != null) {
				Element rootElement = requestDocument.getDocumentElement();
				if (rootElement != null) {
					rollupRuleConditionElement = XmlUtil.getChild(rootElement, "rollup-rule-condition");
				}
			}
			
			// Any missing link (no document, no root, no rollup-rule-condition child) lands in the
			// else branch and rejects the POST.
			if (rollupRuleConditionElement != null) {
				// The new condition carries the tree and rule ids from the URI, the two other
				// constructor arguments null, before fromXml reads the request element.
				RollupRuleConditionResource rollupRuleCondition = new RollupRuleConditionResource(activityTreeId, rollupRuleId, null, null);
				rollupRuleCondition.fromXml(rollupRuleConditionElement);
				createRollupRuleCondition(activityTreeId, rollupRuleId, rollupRuleCondition);
			}
			else {
				// Unlike RequirementListUriHandler, an empty or mismatched POST body is treated as
				// an error rather than ignored.
				throw new InvalidRequestDocumentException();
			}
		}
		
		//
		// re-read the rollup-rule-conditions
		//
		_rollupRuleConditions = retrieveRollupRuleConditions(activityTreeId, rollupRuleId);
	}
	
	protected RollupRuleConditionResource[] retrieveRollupRuleConditions(String activityTreeId, String rollupRuleId)
	throws ActivityTreeRestServiceException
	{
		RollupRuleConditionResource[] rollupRuleConditions = null;
		
		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
		if (resourceStore != null) {
			rollupRuleConditions = resourceStore.retrieveRollupRuleConditions(activityTreeId, rollupRuleId);
		}
		else {
			throw new ResourceStoreException();
		}
		
		return rollupRuleConditions;
	}
}
