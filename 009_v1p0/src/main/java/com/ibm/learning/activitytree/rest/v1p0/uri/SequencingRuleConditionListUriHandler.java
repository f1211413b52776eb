package com.ibm.learning.activitytree.rest.v1p0.uri;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidRequestDocumentException;
import com.ibm.learning.activitytree.rest.v1p0.exception.ResourceStoreException;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResourceStore;
import com.ibm.learning.activitytree.rest.v1p0.resource.SequencingRuleConditionResource;
import com.ibm.learning.delivery.utility.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * URI handler class that supports the GET and POST capabilities for the
 * following URI patterns: &lt;service-uri&gt;/activitytrees/{activitytreeId}/sequencing-rules
 * /{sequencingRuleId}/sequencing-rule-conditions.
 */
public class SequencingRuleConditionListUriHandler extends
        ActivityTreeRestServiceUriHandler {

    /**
     * Holds the conditions read in perform(); stays null until perform() has run, and then
     * addRequiredElements adds nothing.
     */
    private SequencingRuleConditionResource[] _sequencingRuleConditions = null;

    protected SequencingRuleConditionListUriHandler(int httpMethod,
            String[] uriTokens, Document requestDocument) {
        super(httpMethod, uriTokens, requestDocument);
    }

    /* (non-Javadoc)
     * @see com.ibm.learning.activitytree.rest.v1p0.uri.ActivityTreeRestServiceUriHandler#addRequiredElements(org.w3c.dom.Document)
     */
    protected void addRequiredElements(Document responseDocument)
            throws ActivityTreeRestServiceException {

        // A null array from the store, or perform() not yet having run, gives a response with no
        // condition elements.
        if (_sequencingRuleConditions != null) {

            Element activityTreeServiceElement = responseDocument
                    .getDocumentElement();

            // Each condition is appended to the response's root element, in the order the store
            // returned them.
            int count = _sequencingRuleConditions.length;
            for (int i = 0; i < count; i++) {
                _sequencingRuleConditions[i].toXml(responseDocument,
                        activityTreeServiceElement);
            }
        }
    }

    /**
     * Delegates the creation of a sequencing rule condition to the resource store
     * associated with this URI handler.
     * 
     * @param activityTreeId the ID of the activitytree resource containing the
     * sequencing rule resource to which the new sequencing rule condition resource
     * is to be added
     * @param sequencingRuleId the ID of the sequencing rule resource to which the
     * new sequencing rule condition resource is to be added
     * @param sequencingRuleCondition the sequencing rule condition resource to be
     * created
     * 
     * @exception ActivityTreeRestServiceException if the activity tree service
     * does not have an associated resource store, or there was another error in
     * creating the sequencing rule condition.
     */
    protected void createSequencingRuleCondition(String activityTreeId,
            String sequencingRuleId,
            SequencingRuleConditionResource sequencingRuleCondition)
            throws ActivityTreeRestServiceException {

        // Without a resource store the handler cannot create anything, so it fails with
        // ResourceStoreException.
        ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
        if (resourceStore != null) {
            resourceStore.createSequencingRuleCondition(activityTreeId,
                    sequencingRuleId, sequencingRuleCondition);
        }
        else {
            throw new ResourceStoreException();
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.learning.activitytree.rest.v1p0.uri.ActivityTreeRestServiceUriHandler#perform()
     */
    public void perform() throws ActivityTreeRestServiceException {

        // Token positions follow the URI pattern: index 0 is the activity tree ID and index 3 the
        // sequencing rule ID, with the fixed path segments in between.
        String[] uriTokens = getUriTokens();
        String activityTreeId = uriTokens[0];
        String sequencingRuleId = uriTokens[3];

        // 1003 is the POST method code
        if (getHttpMethod() == 1003) {

            // get the condition resource from the request document and add to resource store.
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

            // A POST whose body has no sequencing-rule-condition child is rejected, unlike PUT in
            // the single-condition handler, which ignores it.
            if (sequencingRuleConditionElement == null) {
                throw new InvalidRequestDocumentException();
            }
            else {
                // The parent IDs come from the URI and the other constructor arguments are left
                // null, so whatever fromXml reads fills in the rest.
                SequencingRuleConditionResource sequencingRuleCondition = new SequencingRuleConditionResource(
                        activityTreeId, sequencingRuleId, null, null);
                sequencingRuleCondition.fromXml(sequencingRuleConditionElement);

                createSequencingRuleCondition(activityTreeId,
                        sequencingRuleId, sequencingRuleCondition);
            }
        }

        // This runs for GET and after a successful POST, so the response always lists the rule's
        // conditions as the store now holds them, including the new one.
        _sequencingRuleConditions = retrieveSequencingRuleConditions(
                activityTreeId, sequencingRuleId);
    }

    /**
     * Delegates to the resource store associated with this URI handler for
     * retrieving the sequencing rule condition resources of a sequencing rule
     * in a tree.
     * 
     * @param activityTreeId the ID of the parent activitytree resource
     * @param sequencingRuleId the ID of the parent sequencing rule resource
     * 
     * @exception ActivityTreeRestServiceException if there was an error in
     * retrieving the resources
     */
    protected SequencingRuleConditionResource[] retrieveSequencingRuleConditions(
            String activityTreeId, String sequencingRuleId)
            throws ActivityTreeRestServiceException {

        SequencingRuleConditionResource[] sequencingRuleConditions = null;

        ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
        if (resourceStore != null) {
            sequencingRuleConditions = resourceStore
                    .retrieveSequencingRuleConditions(activityTreeId,
                            sequencingRuleId);
        }
        else {
            throw new ResourceStoreException();
        }

        return sequencingRuleConditions;
    }
}
