package com.ibm.learning.activitytree.rest.v1p0.uri;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.ResourceStoreException;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResourceStore;
import com.ibm.learning.activitytree.rest.v1p0.resource.TextResource;
import com.ibm.learning.delivery.utility.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Handles one text resource: GET reads it, PUT updates it, DELETE removes it.
 */
public class TextUriHandler extends ActivityTreeRestServiceUriHandler {

    private TextResource _text = null;

    protected TextUriHandler(int httpMethod, String[] uriTokens,
            Document requestDocument) {
        super(httpMethod, uriTokens, requestDocument);
    }

    /* (non-Javadoc)
     * @see com.ibm.learning.activitytree.rest.v1p0.uri.ActivityTreeRestServiceUriHandler#addRequiredElements(org.w3c.dom.Document)
     */
    protected void addRequiredElements(Document responseDocument)
            throws ActivityTreeRestServiceException {

        // A null text leaves the response without a text element.
        if (_text != null) {

            Element activityTreeServiceElement = responseDocument
                    .getDocumentElement();

            _text.toXml(responseDocument,
                    activityTreeServiceElement);
        }
    }

    /**
     * Delegates the deletion of a resource to the resource store
     * associated with this URI handler.
     * 
     * @param activityTreeId the ID of the activitytree resource containing the
     * text resource to be deleted
     * 
     * @param textId the ID of the text resource to be deleted
     * 
     * @exception ActivityTreeRestServiceException if there was an error in
     * deleting the resource
     */
    protected void deleteText(String activityTreeId, String textId)
            throws ActivityTreeRestServiceException {

        // Without a resource store the handler fails with ResourceStoreException.
        ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
        if (resourceStore != null) {
            resourceStore.deleteText(activityTreeId, textId);
        }
        else {
            throw new ResourceStoreException();
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.learning.activitytree.rest.v1p0.uri.ActivityTreeRestServiceUriHandler#perform()
     */
    public void perform() throws ActivityTreeRestServiceException {

        String[] uriTokens = getUriTokens();
        String activityTreeId = uriTokens[0];
        // The text ID is at index 2, one segment after the collection name, not at 3 as for the
        // sequencing rules.
        String textId = uriTokens[2];

        // retrieve resource
        _text = retrieveText(activityTreeId, textId);

        // The text is read before any method is handled, so PUT and DELETE need it to be non-null.
        switch (getHttpMethod()) {

            // PUT
            case 1000:
                // get text from request document
                Element textElement = null;
                Document requestDocument = getRequestDocument();
                if (requestDocument != null) {

                    Element requestDocumentElement = requestDocument
                            .getDocumentElement();

                    if (requestDocumentElement != null) {

                        textElement = XmlUtil.getChild(
                                requestDocumentElement,
                                "text");
                    }
                }

                // A PUT with no text element changes nothing and returns the current state.
                if (textElement != null) {

                    // update resource from request document
                    _text.fromXml(textElement);

                    // update resource in store
                    updateText(activityTreeId, textId, _text);
                }
                break;

            // DELETE
            case 1004:

                deleteText(activityTreeId, textId);

                // The deleted text is returned without its IDs, since it no longer exists in the
                // store.
                _text.removeIds();

                break;
        }
    }

    /**
     * Delegates to the resource store associated with this URI handler for
     * retrieving a resource
     * 
     * @param activityTreeId the ID of the parent activitytree resource
     * @param textId the ID of the resource to be retrieved
     * 
     * @exception ActivityTreeRestServiceException if there was an error in
     * retrieving the resource
     */
    protected TextResource retrieveText(
            String activityTreeId, String textId)
            throws ActivityTreeRestServiceException {

        TextResource text = null;

        // Without a resource store the handler fails with ResourceStoreException.
        ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
        if (resourceStore != null) {
            text = resourceStore.retrieveText(activityTreeId, textId);
        }
        else {
            throw new ResourceStoreException();
        }
        return text;
    }

    /**
     * Delegates the updating of a resource to the resource store
     * associated with this URI handler.
     * 
     * @param activityTreeId the ID of the activitytree resource containing the
     * text resource to be updated
     * 
     * @param textId the ID of the resource to be updated
     * 
     * @param text the text resource representing the updated
     * state
     * 
     * @exception ActivityTreeRestServiceException if there was an error in
     * updating the resource
     */
    protected void updateText(String activityTreeId, String textId,
            TextResource text)
            throws ActivityTreeRestServiceException {

        // Without a resource store the update fails with ResourceStoreException.
        ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
        if (resourceStore != null) {
            resourceStore.updateText(activityTreeId, textId, text);
        }
        else {
            throw new ResourceStoreException();
        }
    }
}
