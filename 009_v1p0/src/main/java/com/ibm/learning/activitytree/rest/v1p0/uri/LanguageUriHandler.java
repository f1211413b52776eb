package com.ibm.learning.activitytree.rest.v1p0.uri;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.ResourceStoreException;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResourceStore;
import com.ibm.learning.activitytree.rest.v1p0.resource.LanguageResource;
import com.ibm.learning.delivery.utility.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Handles one language of one tree. The language is fetched on every call and returned after an
 * update or delete.
 */
public class LanguageUriHandler extends ActivityTreeRestServiceUriHandler {
    /**
     * This stays null until perform() runs. If the store returns null, the response has no
     * language element.
     */
    private LanguageResource _language = null;

    //
    // Create new LanguageUriHandler
    //
    protected LanguageUriHandler(final int
        httpMethod,
        final String
            uriTokens[],
        final Document
            requestDocument) {
        // The method code, tokens and request document are kept by the base class.
        super(httpMethod, uriTokens, requestDocument);
    }

    //
    // Add required elements to response document
    //
    protected void addRequiredElements(final Document
        responseDocument) throws ActivityTreeRestServiceException {
        //
        // Check if have data to add
        //
        if(_language != null) {
            //
            // Get document and add required elements
            //
            final Element
                root = responseDocument.getDocumentElement();
            // After a delete the language is still written, but without ids, because removeIds()
            // ran before this.
            _language.toXml(responseDocument, root);
        }
    }

    //
    // Delete language with the given language id from tree with given id
    //
    protected void deleteLanguage(final String
        treeId,
        String
            languageId) throws ActivityTreeRestServiceException {
        // Get resource store
        final ActivityTreeRestServiceResourceStore
            resourceStore = getResourceStore();

        // A missing store throws ResourceStoreException rather than skipping the delete.
        if(resourceStore != null) {
            // Delete language
            resourceStore.deleteLanguage(treeId, languageId);
        } else {
            //
            // Error - no resource store
            //
            throw new ResourceStoreException();
        }
    }

    //
    // Perform REST uri
    //
    public void perform() throws ActivityTreeRestServiceException {
        //
        // Get uri tokens
        //
        final String []
            uriTokens = getUriTokens();

        //
        // Got uri tokens:
        //
        // uriTokens[0] - tree id
        // uriTokens[2] - language id
        //

        final String
            treeId     = uriTokens[0],
            languageId = uriTokens[2];

        //
        // Retrieve language
        //
        _language = retrieveLanguage(treeId, languageId);

        //
        // Check type of request
        //
        switch(getHttpMethod()) {
        // Method code 1000 is the update branch. The fetched language is changed by fromXml, so
        // fields missing from the request keep their stored values.
        case 1000:
            // Update request
            {
                //
                // Get request document
                //
                final Document
                    requestDocument = getRequestDocument();

                // This stays null if the document, root or language child is missing. The update
                // is then skipped with no error.
                Element
                    languageElement = null;

                //
                // Check document
                //
                if(requestDocument != null) {
                    //
                    // Get root element
                    //
                    final Element
                        requestRoot = requestDocument.getDocumentElement();

                    // Only a direct language child of the request root is looked up.
                    if(requestRoot != null) {
                        //
                        // Get language element
                        //
                        languageElement =
                            XmlUtil.getChild(requestRoot, "language");
                    }
                }

                // The ids used for the update come from the URI tokens, not from the request
                // element.
                if(languageElement != null) {
                    //
                    // Parse language element
                    //
                    _language.fromXml(languageElement);

                    //
                    // Update language
                    //
                    updateLanguage(treeId, languageId, _language);
                }
            }
            // For any other method code, only the fetched language is returned.
            break;
        // The delete in the store comes first. If it throws, removeIds is never reached.
        case 1004:
            //
            // Delete language
            //
            deleteLanguage(treeId, languageId);

            //
            // Remove id link
            //
            _language.removeIds();
            // The deleted language is still returned in the response, with its id link stripped.
            break;
        }
    }

    //
    // Retrieve language with given language id from tree with given id
    //
    protected LanguageResource retrieveLanguage(final String
        treeId,
        final String
            languageId) throws ActivityTreeRestServiceException {
        // Initialize language
        LanguageResource
            language = null;

        // Get resource store
        final ActivityTreeRestServiceResourceStore
            resourceStore = getResourceStore();

        // With no store this throws instead of returning null.
        if(resourceStore != null) {
            // Retrieve language
            language = resourceStore.retrieveLanguage(treeId, languageId);
        } else {
            //
            // Error - no resource store
            //
            throw new ResourceStoreException();
        }

        // Return language
        return(language);
    }

    //
    // Update language with given language id and language data with tree with given id
    //
    protected void updateLanguage(final String
        treeId,
        final String
            languageId,
        final LanguageResource
            language) throws ActivityTreeRestServiceException {
        // Get resource store
        final ActivityTreeRestServiceResourceStore
            resourceStore = getResourceStore();

        // The language is written under the tree id and language id from the URI.
        if(resourceStore != null) {
            // Update language
            resourceStore.updateLanguage(treeId, languageId, language);
        } else {
            //
            // Error - no resource store
            //
            throw new ResourceStoreException();
        }
    }
}
