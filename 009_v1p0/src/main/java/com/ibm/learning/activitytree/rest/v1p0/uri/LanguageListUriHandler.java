package com.ibm.learning.activitytree.rest.v1p0.uri;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidRequestDocumentException;
import com.ibm.learning.activitytree.rest.v1p0.exception.ResourceStoreException;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResourceStore;
import com.ibm.learning.activitytree.rest.v1p0.resource.LanguageResource;
import com.ibm.learning.delivery.utility.XmlUtil;

import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Handles the language list of one tree. A create request adds one language, and every request
 * then returns the full list.
 */
public class LanguageListUriHandler extends ActivityTreeRestServiceUriHandler {
    /**
     * This stays null until perform() runs. If the store returns null, the response gets no
     * language elements.
     */
    private LanguageResource   _languages[] = null;

    //
    // Create new LanguageListUriHandler
    //
    protected LanguageListUriHandler(final int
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
        if(_languages != null) {
            //
            // Get document and add required elements
            //
            final Element
                root = responseDocument.getDocumentElement();
            // Each language is appended under the same root, in the order the store returned them.
            for(int
                    i = 0;
                    i < _languages.length;
                    i++) {
                // An empty array adds nothing. The response then holds only the root.
                _languages[i].toXml(responseDocument, root);
            }
        }
    }

    //
    // Create language to tree with given id
    //
    protected void createLanguage(final String
        treeId,
        final LanguageResource
            language) throws ActivityTreeRestServiceException {
        // Get resource store
        final ActivityTreeRestServiceResourceStore
            resourceStore = getResourceStore();

        // A missing store throws ResourceStoreException, so a create is never dropped silently.
        if(resourceStore != null) {
            // Create language
            resourceStore.createLanguage(treeId, language);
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
        // Get uri tokens
        final String []
            uriTokens = getUriTokens();

        //
        // Got uri tokens:
        //
        // uriTokens[0] - tree id
        //

        final String
            treeId  = uriTokens[0];

        //
        // Check if creating language
        //
        if(getHttpMethod() == 1003) {
            //
            // Get request document
            //
            final Document
                requestDocument = getRequestDocument();

            // This stays null when the document, its root or the language child is missing. That
            // leads to InvalidRequestDocumentException below.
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

                // Only the first-level language child of the request root is used.
                if(requestRoot != null) {
                    //
                    // Get language element
                    //
                    languageElement =
                        XmlUtil.getChild(requestRoot, "language");
                }
            }

            //
            // Check if found language element
            //
            if(languageElement != null) {
                //
                // Create new language resource
                //
                final LanguageResource
                    language =
                        new LanguageResource(treeId, null, (Locale)
                            null);

                //
                // Parse language element
                //
                language.fromXml(languageElement);

                //
                // Create language
                //
                createLanguage(treeId, language);
            } else {
                //
                // Error - no language element in request document
                //
                throw new InvalidRequestDocumentException();
            }
        }

        //
        // Get list of languages
        //
        _languages = retrieveLanguages(treeId);
    }

    //
    // Retrieve languages from tree with given id
    //
    protected LanguageResource[] retrieveLanguages(final String
        treeId) throws ActivityTreeRestServiceException {
        // Initialize list of languages
        LanguageResource []
            languages = null;

        // Get resource store
        final ActivityTreeRestServiceResourceStore
            resourceStore = getResourceStore();

        // With no store this throws, so the list is never left null for that reason.
        if(resourceStore != null) {
            // Retrieve list of languages
            languages = resourceStore.retrieveLanguages(treeId);
        } else {
            //
            // Error - no resource store
            //
            throw new ResourceStoreException();
        }

        // Return list of languages
        return(languages);
    }
}
