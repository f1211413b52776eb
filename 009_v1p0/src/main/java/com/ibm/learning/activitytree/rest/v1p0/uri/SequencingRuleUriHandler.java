package com.ibm.learning.activitytree.rest.v1p0.uri;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.ResourceStoreException;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResourceStore;
import com.ibm.learning.activitytree.rest.v1p0.resource.SequencingRuleResource;
import com.ibm.learning.delivery.utility.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * URI handler class that supports the GET, PUT and DELETE capabilities for the
 * following URI pattern:
 * &lt;service-uri&gt;/activitytrees/{activitytreeId}/sequencing-rules/
 * {sequencingRuleId}.
 * 
 */
public class SequencingRuleUriHandler extends ActivityTreeRestServiceUriHandler {

    /**
     * Holds the rule read in perform() and written back by addRequiredElements.
     */
    private SequencingRuleResource _sequencingRule = null;

    protected SequencingRuleUriHandler(int httpMethod, String[] uriTokens,
            Document requestDocument) {
        super(httpMethod, uriTokens, requestDocument);
    }

    /* (non-Javadoc)
     * @see com.ibm.learning.activitytree.rest.v1p0.uri.ActivityTreeRestServiceUriHandler#addRequiredElements(org.w3c.dom.Document)
     */
    protected void addRequiredElements(Document responseDocument)
            throws ActivityTreeRestServiceException {

        // A null rule leaves the response without a rule element.
        if (_sequencingRule != null) {

            Element activityTreeServiceElement = responseDocument
                    .getDocumentElement();

            _sequencingRule.toXml(responseDocument,
                    activityTreeServiceElement);
        }
    }

    /**
     * Delegates the deletion of a sequencing rule to the resource store
     * associated with this URI handler.
     * 
     * @param activityTreeId the ID of the activity tree resource which is the
     * ancestor of the sequencing rule 
     * @param sequencingRuleId the ID of the sequencing rule
     * resource to be deleted
     * 
     * @exception ActivityTreeRestServiceException if there was an error in
     * deleting the sequencing rule
     */
    protected void deleteSequencingRule(String activityTreeId,
            String sequencingRuleId)
            throws ActivityTreeRestServiceException {

        // Without a resource store the handler fails with ResourceStoreException.
        ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
        if (resourceStore != null) {
            resourceStore.deleteSequencingRule(activityTreeId, sequencingRuleId);
        }
        else {
            throw new ResourceStoreException();
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.learning.activitytree.rest.v1p0.uri.ActivityTreeRestServiceUriHandler#perform()
     */
    public void perform() throws ActivityTreeRestServiceException {

        // Index 0 is the activity tree and index 3 the sequencing rule, as laid out in the URI
        // pattern.
        String[] uriTokens = getUriTokens();
        String activityTreeId = uriTokens[0];
        String sequencingRuleId = uriTokens[3];

        // retrieve sequencing rule
        _sequencingRule = retrieveSequencingRule(activityTreeId,
                sequencingRuleId);

        switch (getHttpMethod()) {

            // PUT
            case 1000:
                // get sequencing rule from request document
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

                // A PUT without a sequencing-rule element changes nothing and the response shows
                // the current rule.
                if (sequencingRuleElement != null) {

                    // update resource from request document
                    _sequencingRule.fromXml(sequencingRuleElement);

                    // update resource in store
                    updateSequencingRule(activityTreeId, sequencingRuleId,
                            _sequencingRule);
                }
                break;

            // DELETE
            case 1004:

                // delete sequencing rule
                deleteSequencingRule(activityTreeId, sequencingRuleId);

                // The deleted rule is returned without its IDs, since it no longer exists in the
                // store.
                _sequencingRule.removeIds();

                break;
        }
    }

    /**
     * Delegates to the resource store associated with this URI handler for
     * retrieving a sequencing rule resource
     * in a tree.
     * 
     * @param activityTreeId the ID of the parent activitytree resource
     * @param sequencingRuleId the ID of the sequencing rule resource to be retrieved
     * 
     * @exception ActivityTreeRestServiceException if there was an error in
     * retrieving the resource
     */
    protected SequencingRuleResource retrieveSequencingRule(
            String activityTreeId, String sequencingRuleId)
            throws ActivityTreeRestServiceException {

        SequencingRuleResource sequencingRule = null;

        // Without a resource store the handler fails with ResourceStoreException.
        ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
        if (resourceStore != null) {
            sequencingRule = resourceStore.retrieveSequencingRule(activityTreeId,
                    sequencingRuleId);
        }
        else {
            throw new ResourceStoreException();
        }
        return sequencingRule;
    }

    /**
     * Delegates the updating of a sequencing rule to the resource
     * store associated with this URI handler.
     * 
     * @param activityTreeId the ID of the activity tree resource which is the
     * ancestor of the sequencing rule resource to be updated
     * @param sequencingRuleId the ID of the sequencing rule
     * resource to be updated
     * @param sequencingRule the sequencing rule resource
     * representing the updated state
     * 
     * @exception ActivityTreeRestServiceException if there was an error in
     * updating the sequencing rule
     */
    protected void updateSequencingRule(String activityTreeId,
            String sequencingRuleId,
            SequencingRuleResource sequencingRule)
            throws ActivityTreeRestServiceException {

        // Without a resource store the update fails with ResourceStoreException.
        ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
        if (resourceStore != null) {
            resourceStore.updateSequencingRule(activityTreeId, sequencingRuleId,
                    sequencingRule);
        }
        else {
            throw new ResourceStoreException();
        }
    }
}
