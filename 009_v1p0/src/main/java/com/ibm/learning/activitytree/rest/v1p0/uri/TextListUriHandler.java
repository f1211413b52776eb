package com.ibm.learning.activitytree.rest.v1p0.uri;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.ResourceStoreException;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResourceStore;
import com.ibm.learning.activitytree.rest.v1p0.resource.TextResource;
import com.ibm.learning.delivery.utility.XmlUtil;

import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Handles the list of text resources of one activity tree: GET lists them, POST adds one and then
 * lists them.
 */
public class TextListUriHandler extends ActivityTreeRestServiceUriHandler {

    private TextResource[] _texts = null;

    protected TextListUriHandler(int httpMethod, String[] uriTokens,
            Document requestDocument) {
        super(httpMethod, uriTokens, requestDocument);
    }

    /* (non-Javadoc)
     * @see com.ibm.learning.activitytree.rest.v1p0.uri.ActivityTreeRestServiceUriHandler#addRequiredElements(org.w3c.dom.Document)
     */
    protected void addRequiredElements(Document responseDocument)
            throws ActivityTreeRestServiceException {

        // Each text is appended to the response's root element; a null array adds nothing.
        if (_texts != null) {

            Element activityTreeServiceElement = responseDocument
                    .getDocumentElement();

            int count = _texts.length;
            for (int i = 0; i < count; i++) {
                _texts[i].toXml(responseDocument, activityTreeServiceElement);
            }
        }
    }

    /**
     * Delegates the creation of a resource to the resource store
     * associated with this URI handler.
     * 
     * @param activityTreeId the ID of the activitytree resource given in the
     * URI
     * @param text the text resource to be created
     * 
     * @exception ActivityTreeRestServiceException if the activity tree service
     * does not have an associated resource store, or there was another error in
     * creating the resource.
     */
    protected void createText(String activityTreeId,
            TextResource text)
            throws ActivityTreeRestServiceException {

        // Without a resource store the handler fails with ResourceStoreException.
        ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
        if (resourceStore != null) {
            resourceStore.createText(activityTreeId, text);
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

        // Index 0 is the activity tree ID.
        String activityTreeId = uriTokens[0];

        // 1003 is the POST method code
        if (getHttpMethod() == 1003) {

            // get the resource from the request document and add to resource store.
            Element textElement = null;
            Document requestDocument = getRequestDocument();
            if (requestDocument != null) {

                Element requestDocumentElement = requestDocument
                        .getDocumentElement();

                if (requestDocumentElement != null) {

                    textElement = XmlUtil
                            .getChild(
                                    requestDocumentElement,
                                    "text");
                }
            }

            // Unlike the sequencing-rule lists, a POST without a text element is ignored and the
            // handler just lists the texts.
            if (textElement != null) {

                // The cast picks the Locale constructor overload for the null argument; the other
                // fields are filled in by fromXml.
                TextResource text = new TextResource(activityTreeId, null,
                        (Locale) null);
                text.fromXml(textElement);

                createText(activityTreeId, text);
            }
        }

        // This runs for both GET and POST, so the list returned after a POST includes the new
        // text.
        _texts = retrieveTexts(activityTreeId);
    }

    /**
     * Delegates to the resource store associated with this URI handler for
     * retrieving the resources in a tree.
     * 
     * @param activityTreeId the ID of the activitytree resource
     * 
     * @exception ActivityTreeRestServiceException if there was an error in
     * retrieving the resources
     */
    protected TextResource[] retrieveTexts(String activityTreeId)
            throws ActivityTreeRestServiceException {

        // Without a resource store the handler fails with ResourceStoreException.
        TextResource[] texts = null;

        ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();
        if (resourceStore != null) {
            texts = resourceStore.retrieveTexts(activityTreeId);
        }
        else {
            throw new ResourceStoreException();
        }

        return texts;
    }
}
