package com.ibm.learning.activitytree.rest.v1p0.uri;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.ResourceStoreException;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResourceStore;
import com.ibm.learning.activitytree.rest.v1p0.resource.SequencingResource;
import com.ibm.learning.delivery.utility.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * URI handler class that supports the GET and PUT capabilities for the URI
 * pattern &lt;service-uri&gt;/activitytrees/{activitytreeId}/sequencing.
 *
 */
public class SequencingUriHandler extends ActivityTreeRestServiceUriHandler {

    /**
     * Holds the tree's sequencing read in perform(); there is no create or delete for it, only
     * read and update.
     */
    private SequencingResource _sequencing = null;

    protected SequencingUriHandler(int httpMethod, String[] uriTokens,
            Document requestDocument) {
        super(httpMethod, uriTokens, requestDocument);
    }

    /* (non-Javadoc)
     * @see com.ibm.learning.activitytree.rest.v1p0.uri.ActivityTreeRestServiceUriHandler#addRequiredElements(org.w3c.dom.Document)
     */
    protected void addRequiredElements(Document responseDocument)
            throws ActivityTreeRestServiceException {

        // A null sequencing leaves the response without a sequencing element.
        if (_sequencing != null) {
            Element activityTreeServiceElement = responseDocument.getDocumentElement();
            _sequencing.toXml(responseDocument, activityTreeServiceElement);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.learning.activitytree.rest.v1p0.uri.ActivityTreeRestServiceUriHandler#perform()
     */
    public void perform() throws ActivityTreeRestServiceException {

        String[] uriTokens = getUriTokens();
        String activityTreeId = uriTokens[0];
        // The sequencing is read before the PUT is applied, so the update changes the stored state
        // and a null result would fail in fromXml.
        _sequencing = retrieveSequencing(activityTreeId);

        // 1000 is the PUT method code
        if (getHttpMethod() == 1000) {

            // put the updated sequencing resource to the resource store if it is available in the request document.
            Element sequencingElement = null;
            Document requestDocument = getRequestDocument();
            if (requestDocument != null) {

                Element requestDocumentElement = requestDocument
                        .getDocumentElement();

                if (requestDocumentElement != null) {

                    sequencingElement = XmlUtil.getChild(
                            requestDocumentElement,
                            "sequencing");
                }
            }

            // A PUT without a sequencing element is ignored and the response returns the current
            // state.
            if (sequencingElement != null) {

                // update resource from request document
                _sequencing.fromXml(sequencingElement);

                // update resource in store
                updateSequencing(activityTreeId, _sequencing);
            }
        }
    }

    /**
     * Delegates to the resource store associated with this URI handler for
     * retrieving a sequencing resource .
     * 
     * @param activityTreeId the ID of the parent activitytree resource
     * 
     * @exception ActivityTreeRestServiceException if there was an error in
     * retrieving the resource
     */
    protected SequencingResource retrieveSequencing(String activityTreeId)
            throws ActivityTreeRestServiceException {

        SequencingResource sequencing = null;

        // Without a resource store the handler fails with ResourceStoreException.
        ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
        if (resourceStore != null) { sequencing = resourceStore
                    .retrieveSequencing(activityTreeId);
        }
        else {
            throw new ResourceStoreException();
        }

        return sequencing;
    }

    /**
     * Delegates the updating of a sequencing resource to the resource store
     * associated with this URI handler.
     * 
     * @param activityTreeId the ID of the activity tree resource
     * @param sequencing the sequencing resource to be updated
     * 
     * @exception ActivityTreeRestServiceException if there was an error in
     * updating the sequencing resource
     */
    protected void updateSequencing(
            String activityTreeId,
            SequencingResource sequencing)
            throws ActivityTreeRestServiceException {

        // Without a resource store the update fails with ResourceStoreException.
        ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
        if (resourceStore != null) { resourceStore.updateSequencing(activityTreeId,
                    sequencing);
        }
        else { throw new ResourceStoreException();
        }
    }
}
