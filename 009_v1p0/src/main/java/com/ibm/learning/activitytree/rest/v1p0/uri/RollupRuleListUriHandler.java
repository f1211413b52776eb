/*
 * Lists the rollup rules of one activity tree and, for POST, first creates a new rule from the
 * request XML. A POST without a rollup-rule child under the request root fails with
 * InvalidRequestDocumentException before any re-read. Otherwise perform finishes by loading all of
 * the tree's rules into _rollupRules. addRequiredElements appends each rule under the response
 * root in the store's order. The store helpers throw ResourceStoreException when no store is
 * available.
 */
package com.ibm.learning.activitytree.rest.v1p0.uri;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidRequestDocumentException;
import com.ibm.learning.activitytree.rest.v1p0.exception.ResourceStoreException;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResourceStore;
import com.ibm.learning.activitytree.rest.v1p0.resource.RollupRuleResource;
import com.ibm.learning.delivery.utility.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * GET
 * POST
 */
public class RollupRuleListUriHandler extends ActivityTreeRestServiceUriHandler
{
	/**
	 * Stays null until the re-read at the end of perform succeeds.
	 */
	private RollupRuleResource[] _rollupRules = null;
	
	protected RollupRuleListUriHandler(int httpMethod, String[] tokens, Document requestDoc)
	{
		super(httpMethod, tokens, requestDoc);
	}
	
	protected void addRequiredElements(Document responseDoc)
	throws ActivityTreeRestServiceException
	{
		if (_rollupRules != null) {
			Element rootElement = responseDoc.getDocumentElement();
			for (int i = 0; i < _rollupRules.length; ++i) {
				// One child element per stored rule; an empty array adds nothing.
				_rollupRules[i].toXml(responseDoc, rootElement);
			}
		}
	}
	
	protected void createRollupRule(String activityTreeId, RollupRuleResource rollupRule)
	throws ActivityTreeRestServiceException
	{
		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
		if (resourceStore != null) {
			resourceStore.createRollupRule(activityTreeId, rollupRule);
		}
		else {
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
			Element rollupRuleElement = null;
			
			Document requestDocument = getRequestDocument();
			if (requestDocument != null) {
				Element rootElement = requestDocument.getDocumentElement();
				if (rootElement != null) {
					rollupRuleElement = XmlUtil.getChild(rootElement, "rollup-rule");
				}
			}
			
			// A missing document, root or rollup-rule child all end in the else branch.
			if (rollupRuleElement != null) {
				// The new rule carries only the tree id; its four other constructor arguments are
				// null until fromXml reads the request element.
				RollupRuleResource rollupRule = new RollupRuleResource(activityTreeId, null, null, null, null);
				rollupRule.fromXml(rollupRuleElement);
				createRollupRule(activityTreeId, rollupRule);
			}
			else {
				throw new InvalidRequestDocumentException();
			}
		}
		
		//
		// re-read the rollup-rules
		//
		_rollupRules = retrieveRollupRules(activityTreeId);
	}
	
	protected RollupRuleResource[] retrieveRollupRules(String activityTreeId)
	throws ActivityTreeRestServiceException
	{
		RollupRuleResource[] rollupRules = null;
		
		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
		if (resourceStore != null) {
			rollupRules = resourceStore.retrieveRollupRules(activityTreeId);
		}
		else {
			throw new ResourceStoreException();
		}
		
		return rollupRules;
	}
}
