package com.ibm.learning.activitytree.rest.v1p0.uri;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.ResourceStoreException;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResourceStore;
import com.ibm.learning.activitytree.rest.v1p0.resource.MetadataResource;
import com.ibm.learning.delivery.utility.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Handles the metadata of one tree. It is fetched every time and can be updated in place.
 */
public class MetadataUriHandler extends ActivityTreeRestServiceUriHandler {
    /**
     * This stays null until perform() runs, or when the store returns none. In that case no
     * metadata element is written.
     */
    private MetadataResource _metadata = null;

    //
    // Create new MetadataUriHandler
    //
    protected MetadataUriHandler(final int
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
        if(_metadata != null) {
            //
            // Get document and add required elements
            //
            final Element
                root = responseDocument.getDocumentElement();
            // This writes the metadata as it was fetched, or as changed by an update in this call.
            _metadata.toXml(responseDocument, root);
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
            treeId = uriTokens[0];

        //
        // Retrieve metadata
        //
        _metadata = retrieveMetadata(treeId);

        //
        // Check if updating metadata
        //
        if(getHttpMethod() == 1000) {
            //
            // Get request document
            //
            final Document
                requestDocument = getRequestDocument();

            // This stays null if the document, root or metadata child is missing. The update is
            // then skipped with no error.
            Element
                metadataElement = null;

            //
            // Check document
            //
            if(requestDocument != null) {
                //
                // Get root element
                //
                final Element
                    requestRoot = requestDocument.getDocumentElement();

                // Only a direct metadata child of the request root is read.
                if(requestRoot != null) {
                    //
                    // Get metadata element
                    //
                    metadataElement =
                        XmlUtil.getChild(requestRoot, "metadata");
                }
            }

            //
            // Check if found metadata element
            //
            if(metadataElement != null) {
                //
                // Parse metadata element
                //
                if(_metadata == null) {
                    throw new ResourceStoreException();
                }
                _metadata.fromXml(metadataElement);

                //
                // Update metadata
                //
                updateMetadata(treeId, _metadata);
            }
        }
    }

    //
    // Retrieve metadata from tree with given id
    //
    protected MetadataResource retrieveMetadata(final String
        treeId) throws ActivityTreeRestServiceException {
        // Initialize metadata
        MetadataResource
            metadata = null;

        // Get resource store
        final ActivityTreeRestServiceResourceStore
            resourceStore = getResourceStore();

        // A missing store throws ResourceStoreException.
        if(resourceStore != null) {
            // Retrieve metadata
            metadata = resourceStore.retrieveMetadata(treeId);
        } else {
            //
            // Error - no resource store
            //
            throw new ResourceStoreException();
        }

        // Return metadata
        return(metadata);
    }

    //
    // Update metadata for tree with given id
    //
    protected void updateMetadata(final String
        treeId,
        final MetadataResource
            metadata) throws ActivityTreeRestServiceException {
        //
        // Get resource store
        //
        final ActivityTreeRestServiceResourceStore
            resourceStore = getResourceStore();

        // Only the tree id names the target. Metadata has no id of its own in the URI.
        if(resourceStore != null) {
            //
            // Update metadata
            //
            resourceStore.updateMetadata(treeId, metadata);
        } else {
            //
            // Error - no resource store
            //
            throw new ResourceStoreException();
        }
    }
}
