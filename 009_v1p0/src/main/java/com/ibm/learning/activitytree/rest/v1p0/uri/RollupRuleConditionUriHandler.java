/*
 * Serves one condition of a rollup rule, addressed by activity tree id, rollup rule id and
 * condition id. perform retrieves the condition from the resource store into _rollupRuleCondition.
 * An update merges the request's rollup-rule-condition XML into it and writes it back, while a
 * delete removes it from the store. addRequiredElements then serialises the field under the
 * response root, so the response shows the state perform left behind. Store access always goes
 * through helpers that raise ResourceStoreException when getResourceStore returns null.
 */
package com.ibm.learning.activitytree.rest.v1p0.uri;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.ResourceStoreException;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResourceStore;
import com.ibm.learning.activitytree.rest.v1p0.resource.RollupRuleConditionResource;
import com.ibm.learning.delivery.utility.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * DELETE
 * GET
 * PUT
 */
public class RollupRuleConditionUriHandler extends ActivityTreeRestServiceUriHandler
{
	/**
	 * Filled by perform and read by addRequiredElements; null means the response gets no condition
	 * element.
	 */
	private RollupRuleConditionResource _rollupRuleCondition = null;
	
	protected RollupRuleConditionUriHandler(int httpMethod, String[] tokens, Document requestDoc)
	{
		super(httpMethod, tokens, requestDoc);
	}
	
	protected void addRequiredElements(Document responseDoc)
	throws ActivityTreeRestServiceException
	{
		// Skips serialisation when nothing was retrieved.
		if (_rollupRuleCondition != null) {
			Element rootElement = responseDoc.getDocumentElement();
			_rollupRuleCondition.toXml(responseDoc, rootElement);
		}
	}
	
	protected void deleteRollupRuleCondition(String activityTreeId, String rollupRuleId, String rollupRuleConditionId)
	throws ActivityTreeRestServiceException
	{
		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
		if (resourceStore != null) {
			resourceStore.deleteRollupRuleCondition(activityTreeId, rollupRuleId, rollupRuleConditionId);
		}
		else {
			// Without a store the delete is reported as an error, not skipped.
			throw new ResourceStoreException();
		}
	}
	
	public void perform()
	throws ActivityTreeRestServiceException
	{
		//
		// tokens[0] holds the activity tree id, tokens[3] the rollup rule id
		// and tokens[5] the rollup rule condition id
		//
		String[] tokens = getUriTokens();
		// The ids sit at indices 0, 3 and 5; tokens 1, 2 and 4 are not read, and fewer than six
		// tokens makes these reads throw ArrayIndexOutOfBoundsException.
		String activityTreeId = tokens[0];
		String rollupRuleId = tokens[3];
		String rollupRuleConditionId = tokens[5];
		// Retrieved for every method; GET has no case of its own and returns this copy through the
		// default branch.
		_rollupRuleCondition = retrieveRollupRuleCondition(activityTreeId, rollupRuleId, rollupRuleConditionId);
		
		//
		// handle DELETE, GET, PUT
		//
		switch (getHttpMethod()) {
		
		case 1000: // update
		{
			Element rollupRuleConditionElement = null;
			
			Document requestDocument = getRequestDocument();
			if (requestDocument != null) {
				Element rootElement = requestDocument.getDocumentElement();
				if (rootElement != null) {
					// Only a rollup-rule-condition child of the request root is taken into
					// account.
					rollupRuleConditionElement = XmlUtil.getChild(rootElement, "rollup-rule-condition");
				}
			}
			
			// A request without that child updates nothing and raises no error; the stored
			// condition is returned as is.
			if (rollupRuleConditionElement != null) {
				_rollupRuleCondition.fromXml(rollupRuleConditionElement);
				// All three URI ids are passed along with the merged object, which is also the one
				// serialised into the response.
				updateRollupRuleCondition(activityTreeId, rollupRuleId, rollupRuleConditionId, _rollupRuleCondition);
			}
		}
			break;
			
		case 1004: // delete
			deleteRollupRuleCondition(activityTreeId, rollupRuleId, rollupRuleConditionId);
			// Runs only once the store delete has returned without throwing.
			_rollupRuleCondition.removeIds();
			break;
			
		default:
			break;
		}
	}
	
	protected RollupRuleConditionResource retrieveRollupRuleCondition(String activityTreeId, String rollupRuleId, String rollupRuleConditionId)
	throws ActivityTreeRestServiceException
	{
		RollupRuleConditionResource rollupRuleCondition = null;
		
		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
		if (resourceStore != null) {
			rollupRuleCondition = resourceStore.retrieveRollupRuleCondition(activityTreeId, rollupRuleId, rollupRuleConditionId);
		}
		else {
			throw new ResourceStoreException();
		}
		
		return rollupRuleCondition;
	}
	
	protected void updateRollupRuleCondition(String activityTreeId, String rollupRuleId, String rollupRuleConditionId, RollupRuleConditionResource rollupRuleCondition)
	throws ActivityTreeRestServiceException
	{
		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
		if (resourceStore != null) {
			resourceStore.updateRollupRuleCondition(activityTreeId, rollupRuleId, rollupRuleConditionId, rollupRuleCondition);
		}
		else {
			throw new ResourceStoreException();
		}
	}
}
