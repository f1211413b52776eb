package com.ibm.learning.activitytree.rest.v1p0.uri;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.ResourceStoreException;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResourceStore;
import com.ibm.learning.activitytree.rest.v1p0.resource.SequencingRuleConditionResource;
import com.ibm.learning.delivery.utility.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * URI handler class that supports the GET, PUT and DELETE capabilities for the
 * following URI pattern: &lt;service-uri&gt;/activitytrees/{activitytreeId}/
 * sequencing-rules/{sequencingRuleId}/sequencing-rule-conditions/{
 * sequencingRuleConditionId}.
 * 
 */
public class SequencingRuleConditionUriHandler extends
        ActivityTreeRestServiceUriHandler {

    /**
     * Holds the condition read in perform(); addRequiredElements writes it back into the response,
     * whether it was read unchanged, updated or deleted.
     */
    private SequencingRuleConditionResource _sequencingRuleCondition = null;

    protected SequencingRuleConditionUriHandler(int httpMethod,
            String[] uriTokens, Document requestDocument) {
        super(httpMethod, uriTokens, requestDocument);
    }

    /* (non-Javadoc)
     * @see com.ibm.learning.activitytree.rest.v1p0.uri.ActivityTreeRestServiceUriHandler#addRequiredElements(org.w3c.dom.Document)
     */
    protected void addRequiredElements(Document responseDocument)
            throws ActivityTreeRestServiceException {

        // A null condition, either from the store or because perform() has not run, leaves the
        // response without a condition element.
        if (_sequencingRuleCondition != null) {

            Element activityTreeServiceElement = responseDocument
                    .getDocumentElement();

            _sequencingRuleCondition.toXml(responseDocument,
                    activityTreeServiceElement);
        }
    }

    /**
     * Delegates the deletion of a sequencing rule condition to the resource store
     * associated with this URI handler.
     * 
     * @param activityTreeId the ID of the activity tree resource which is the
     * ancestor of the sequencing rule and condition resources to be deleted
     * @param sequencingRuleId the ID of the sequencing rule resource which is
     * the ancestor of the sequencing rule condition resource to be deleted
     * @param sequencingRuleConditionId the ID of the sequencing rule condition
     * resource to be deleted
     * 
     * @exception ActivityTreeRestServiceException if there was an error in
     * deleting the sequencing rule condition
     */
    protected void deleteSequencingRuleCondition(String activityTreeId,
            String sequencingRuleId, String sequencingRuleConditionId)
            throws ActivityTreeRestServiceException {

        // Without a resource store the handler fails with ResourceStoreException and does not try
        // the deletion.
        ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
        if (resourceStore != null) {
            resourceStore.deleteSequencingRuleCondition(activityTreeId,
                    sequencingRuleId, sequencingRuleConditionId);
        }
        else {
            throw new ResourceStoreException();
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.learning.activitytree.rest.v1p0.uri.ActivityTreeRestServiceUriHandler#perform()
     */
    public void perform() throws ActivityTreeRestServiceException {

        // Index 0 is the activity tree, 3 the sequencing rule and 5 the condition, matching the
        // positions of the IDs in the URI pattern.
        String[] uriTokens = getUriTokens();
        String activityTreeId = uriTokens[0];
        String sequencingRuleId = uriTokens[3];
        String sequencingRuleConditionId = uriTokens[5];

        // retrieve sequencing rule condition
        _sequencingRuleCondition = retrieveSequencingRuleCondition(
                activityTreeId, sequencingRuleId, sequencingRuleConditionId);

        // The condition is read before any method is handled, so GET, PUT and DELETE all start
        // from the stored state; PUT and DELETE then dereference it and need it to be non-null.
        switch (getHttpMethod()) {

            // PUT
            case 1000:
                // get condition from request document
                Element sequencingRuleConditionElement = null;
                Document requestDocument = getRequestDocument();
                if (requestDocument != null) {

                    Element requestDocumentElement = requestDocument
                            .getDocumentElement();

                    if (requestDocumentElement != null) {

                        sequencingRuleConditionElement = XmlUtil.getChild(
                                requestDocumentElement,
                                "sequencing-rule-condition");
                    }
                }

                // A PUT with no sequencing-rule-condition element leaves the store untouched and
                // the response carries the current state.
                if (sequencingRuleConditionElement != null) {

                    // update resource from request document
                    _sequencingRuleCondition
                            .fromXml(sequencingRuleConditionElement);

                    // update resource in store
                    updateSequencingRuleCondition(activityTreeId,
                            sequencingRuleId, sequencingRuleConditionId,
                            _sequencingRuleCondition);
                }
                // The updated object, not a re-read from the store, is what the response returns.
                break;

            // DELETE
            case 1004:

                // delete sequencing rule condition
                deleteSequencingRuleCondition(activityTreeId, sequencingRuleId,
                        sequencingRuleConditionId);

                // After deletion the response still shows the removed condition's content but with
                // its IDs stripped, since it no longer exists in the store.
                _sequencingRuleCondition.removeIds();

                break;
        }
    }

    /**
     * Delegates to the resource store associated with this URI handler for
     * retrieving a sequencing rule condition resource
     * in a tree.
     * 
     * @param activityTreeId the ID of the parent activitytree resource
     * @param sequencingRuleId the ID of the parent sequencing rule resource
     * @param sequencingRuleConditionId the ID of the sequencing rule condition resource to be retrieved
     * 
     * @exception ActivityTreeRestServiceException if there was an error in
     * retrieving the resource
     */
    protected SequencingRuleConditionResource retrieveSequencingRuleCondition(
            String activityTreeId, String sequencingRuleId,
            String sequencingRuleConditionId)
            throws ActivityTreeRestServiceException {

        // Stays null only if the store returns null; a missing store throws instead.
        SequencingRuleConditionResource sequencingRuleCondition = null;

        ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
        if (resourceStore != null) {
            sequencingRuleCondition = resourceStore
                    .retrieveSequencingRuleCondition(activityTreeId,
                            sequencingRuleId, sequencingRuleConditionId);
        }
        else {
            throw new ResourceStoreException();
        }
        return sequencingRuleCondition;
    }

    /**
     * Delegates the updating of a sequencing rule condition to the resource
     * store associated with this URI handler.
     * 
     * @param activityTreeId the ID of the activity tree resource which is the
     * ancestor of the sequencing rule and condition resources to be updated
     * @param sequencingRuleId the ID of the sequencing rule resource which is
     * the ancestor of the sequencing rule condition resource to be updated
     * @param sequencingRuleConditionId the ID of the sequencing rule condition
     * resource to be updated
     * @param sequencingRuleCondition the sequencing rule condition resource
     * representing the updated state
     * 
     * @exception ActivityTreeRestServiceException if there was an error in
     * updating the sequencing rule condition
     */
    protected void updateSequencingRuleCondition(String activityTreeId,
            String sequencingRuleId, String sequencingRuleConditionId,
            SequencingRuleConditionResource sequencingRuleCondition)
            throws ActivityTreeRestServiceException {

        // Without a resource store the update cannot be made, so it fails with
        // ResourceStoreException.
        ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
        if (resourceStore != null) {
            resourceStore.updateSequencingRuleCondition(activityTreeId,
                    sequencingRuleId, sequencingRuleConditionId,
                    sequencingRuleCondition);
        }
        else {
            throw new ResourceStoreException();
        }
    }
}
