package com.ibm.learning.activitytree.rest.v1p0.uri;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidRequestDocumentException;
import com.ibm.learning.activitytree.rest.v1p0.exception.ResourceStoreException;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResourceStore;
import com.ibm.learning.activitytree.rest.v1p0.resource.SequencingRuleResource;
import com.ibm.learning.delivery.utility.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * URI handler class that supports the GET and POST capabilities for the URI pattern
 * &lt;service-uri&gt;/activitytrees/{activitytreeId}/sequencing-rules
 */
public class SequencingRuleListUriHandler extends
        ActivityTreeRestServiceUriHandler {

    /**
     * Holds the rules read in perform(); null until then, and addRequiredElements skips it while
     * null.
     */
    private SequencingRuleResource[] _sequencingRules = null;

    protected SequencingRuleListUriHandler(int httpMethod, String[] uriTokens,
            Document requestDocument) {
        super(httpMethod, uriTokens, requestDocument);
    }

    /* (non-Javadoc)
     * @see com.ibm.learning.activitytree.rest.v1p0.uri.ActivityTreeRestServiceUriHandler#addRequiredElements(org.w3c.dom.Document)
     */
    protected void addRequiredElements(Document responseDocument)
            throws ActivityTreeRestServiceException {

        // Each rule is appended to the response's root element in the store's order; a null array
        // adds nothing.
        if (_sequencingRules != null) {

            Element activityTreeServiceElement = responseDocument
                    .getDocumentElement();

            int count = _sequencingRules.length;
            for (int i = 0; i < count; i++) {
                _sequencingRules[i].toXml(responseDocument,
                        activityTreeServiceElement);
            }
        }
    }

    /**
     * Delegates the creation of a sequencing rule to the resource store
     * associated with this URI handler.
     * 
     * @param activityTreeId the ID of the activitytree resource to which the
     * new sequencing rule resource is to be added
     * @param sequencingRule the sequencing rule resource to be created
     * 
     * @exception ActivityTreeRestServiceException if the activity tree service
     * does not have an associated resource store, or there was another error in
     * creating the sequencing rule.
     */
    protected void createSequencingRule(String activityTreeId,
            SequencingRuleResource sequencingRule)
            throws ActivityTreeRestServiceException {

        // Without a resource store the handler cannot create the rule and throws
        // ResourceStoreException.
        ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
        if (resourceStore != null) {
            resourceStore.createSequencingRule(activityTreeId, sequencingRule);
        }
        else {
            throw new ResourceStoreException();
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.learning.activitytree.rest.v1p0.uri.ActivityTreeRestServiceUriHandler#perform()
     */
    public void perform() throws ActivityTreeRestServiceException {

        // Index 0 is the activity tree ID from the URI pattern.
        String[] uriTokens = getUriTokens();
        String activityTreeId = uriTokens[0];

        // 1003 is the POST method code
        if (getHttpMethod() == 1003) {

            // get the sequencing rule resource from the request document and add to resource store.
            Element sequencingRuleElement = null;
            Document requestDocument = getRequestDocument();
            if (requestDocument != null) {

                Element requestDocumentElement = requestDocument
                        .getDocumentElement();

                if (requestDocumentElement != null) {

                    sequencingRuleElement = XmlUtil
                            .getChild(
                                    requestDocumentElement,
                                    "sequencing-rule");
                }
            }

            // A POST without a sequencing-rule element is rejected, not ignored.
            if (sequencingRuleElement == null) {
                throw new InvalidRequestDocumentException();
            }
            else {
                // Only the tree ID is set from the URI; the remaining fields are filled in by
                // fromXml.
                SequencingRuleResource sequencingRule = new SequencingRuleResource(
                        activityTreeId, null, null, null);
                sequencingRule.fromXml(sequencingRuleElement);

                createSequencingRule(activityTreeId, sequencingRule);
            }
        }

        // This runs for GET and after POST, so the response lists every rule in the tree as the
        // store now holds it.
        _sequencingRules = retrieveSequencingRules(activityTreeId);
    }

    /**
     * Delegates to the resource store associated with this URI handler for
     * retrieving the sequencing rule resources in a tree.
     * 
     * @param activityTreeId the ID of the parent activitytree resource
     * 
     * @exception ActivityTreeRestServiceException if there was an error in
     * retrieving the resources
     */
    protected SequencingRuleResource[] retrieveSequencingRules(
            String activityTreeId) throws ActivityTreeRestServiceException {

        SequencingRuleResource[] sequencingRules = null;

        ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
        if (resourceStore != null) {
            sequencingRules = resourceStore
                    .retrieveSequencingRules(activityTreeId);
        }
        else {
            throw new ResourceStoreException();
        }

        return sequencingRules;
    }
}
