package com.ibm.learning.activitytree.rest.v1p0.uri;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.ResourceStoreException;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResourceStore;
import com.ibm.learning.activitytree.rest.v1p0.resource.KeywordResource;
import com.ibm.learning.delivery.utility.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Handles one keyword of one tree. The keyword is fetched on every call, and after an update or
 * delete that same object is what gets written into the response.
 */
public class KeywordUriHandler extends ActivityTreeRestServiceUriHandler {
    /**
     * This stays null until perform() runs. It is also null when the store finds no keyword, and
     * then the response gets no keyword element.
     */
    private KeywordResource _keyword = null;

    //
    // Create new KeywordUriHandler
    //
    protected KeywordUriHandler(final int
        httpMethod,
        final String
            uriTokens[],
        final Document
            requestDocument) {
        // The method code, URI tokens and request document are kept by the base class and read
        // back through its getters.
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
        if(_keyword != null) {
            //
            // Get document and add required elements
            //
            final Element
                root = responseDocument.getDocumentElement();
            // The keyword writes itself under the response root. After a delete it carries no ids,
            // because removeIds() ran on it first.
            _keyword.toXml(responseDocument, root);
        }
    }

    //
    // Delete keyword with given id from tree with given id
    //
    protected void deleteKeyword(final String
        treeId,
        final String
            keywordId) throws ActivityTreeRestServiceException {
        // Get resource store
        final ActivityTreeRestServiceResourceStore
            resourceStore = getResourceStore();

        // A missing store is reported as ResourceStoreException, not skipped, so the caller never
        // gets a silent success.
        if(resourceStore != null) {
            // Delete keyword
            resourceStore.deleteKeyword(treeId, keywordId);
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
        // uriTokens[2] - keyword id
        //
        final String
            treeId     = uriTokens[0],
            keywordId  = uriTokens[2];

        //
        // Retrieve keyword
        //
        _keyword = retrieveKeyword(treeId, keywordId);

        //
        // Check type of request
        //
        switch(getHttpMethod()) {
        // Method code 1000 is the branch the comment below calls update. The keyword was already
        // fetched above, so fromXml applies the request's values on top of the stored ones before
        // it is saved.
        case 1000:
            // Update request
            {
                // Get request document
                final Document
                    requestDocument = getRequestDocument();

                // This stays null if the document, its root or the keyword child is missing. In
                // that case the update is skipped without an error.
                Element
                    keywordElement = null;

                // Check document
                if(requestDocument != null) {
                    // Get root element
                    final Element
                        requestRoot = requestDocument.getDocumentElement();

                    if(requestRoot != null) {
                        // Get keyword element
                        keywordElement =
                            XmlUtil.getChild(requestRoot, "keyword");
                    }
                }

                // Only a keyword child of the request root is read. Other elements in the document
                // are ignored.
                if(keywordElement != null) {
                    // Parse keyword element
                    _keyword.fromXml(keywordElement);

                    // Update keyword
                    updateKeyword(treeId, keywordId, _keyword);
                }
            }
            // Any method code other than 1000 or 1004 does nothing more. The keyword fetched above
            // is simply returned.
            break;
        // The keyword is deleted in the store first, and only then are its ids stripped. If the
        // delete throws, the in-memory object keeps its ids.
        case 1004:
            // Delete keyword
            deleteKeyword(treeId, keywordId);

            // Remove id link
            _keyword.removeIds();
            // After this, the response still shows the deleted keyword's data, but with no id
            // link.
            break;
        }
    }

    //
    // Retrieve keyword from tree with given id
    //
    protected KeywordResource retrieveKeyword(final String
        treeId,
        final String
            keywordId) throws ActivityTreeRestServiceException {
        // Initialize entry
        KeywordResource
            keyword = null;

        // Get resource store
        final ActivityTreeRestServiceResourceStore
            resourceStore = getResourceStore();

        // This rule is shared by every store call in this class: with no store, throw instead of
        // returning null.
        if(resourceStore != null) {
            // Retrieve keyword
            keyword = resourceStore.retrieveKeyword(treeId, keywordId);
        } else {
            //
            // Error - no resource store
            //
            throw new ResourceStoreException();
        }

        // Return keyword
        return(keyword);
    }

    //
    // Update keyword with given id and keyword data for tree with given id
    //
    protected void updateKeyword(final String
        treeId,
        final String
            keywordId,
        final KeywordResource
            keyword) throws ActivityTreeRestServiceException {
        // Get resource store
        final ActivityTreeRestServiceResourceStore
            resourceStore = getResourceStore();

        // The tree id and keyword id come from the URI, not from the parsed element, so these
        // values decide which keyword is written.
        if(resourceStore != null) {
            // Update keyword
            resourceStore.updateKeyword(treeId, keywordId, keyword);
        } else {
            //
            // Error - no resource store
            //
            throw new ResourceStoreException();
        }
    }
}
