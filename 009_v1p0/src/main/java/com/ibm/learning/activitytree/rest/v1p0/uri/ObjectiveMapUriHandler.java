package com.ibm.learning.activitytree.rest.v1p0.uri;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.ResourceStoreException;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResourceStore;
import com.ibm.learning.activitytree.rest.v1p0.resource.ObjectiveMapResource;
import com.ibm.learning.delivery.utility.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Handles one map of one objective in one tree. The map is fetched on every call and returned
 * after an update or delete.
 */
public class ObjectiveMapUriHandler extends ActivityTreeRestServiceUriHandler {
    /**
     * This stays null until perform() runs, or when the store finds no map. Then nothing is
     * written to the response.
     */
    private ObjectiveMapResource _objectiveMap = null;

    //
    // Create new ObjectiveMapUriHandler
    //
    protected ObjectiveMapUriHandler(final int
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
        if(_objectiveMap != null) {
            //
            // Get document and add required elements
            //
            final Element
                root = responseDocument.getDocumentElement();
            // After a delete the map is still written, but without ids.
            _objectiveMap.toXml(responseDocument, root);
        }
    }

    //
    // Delete objective map with the given objective map id for objective with given id from tree with given id
    //
    protected void deleteObjectiveMap(final String
        treeId,
        final String
            objectiveId,
        final String
            objectiveMapId) throws ActivityTreeRestServiceException {
        // Get resource store
        final ActivityTreeRestServiceResourceStore
            resourceStore = getResourceStore();

        // All three ids come from the URI. A missing store throws.
        if(resourceStore != null) {
            // Delete objective map
            resourceStore.deleteObjectiveMap(treeId, objectiveId, objectiveMapId);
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
        // uriTokens[2] - objective id
        // uriTokens[4] - objective map id
        //
        final String
            treeId         = uriTokens[0],
            objectiveId    = uriTokens[2],
            objectiveMapId = uriTokens[4];

        // Retrieve objective map
        _objectiveMap = retrieveObjectiveMap(treeId, objectiveId, objectiveMapId);

        //
        // Check type of request
        //
        switch(getHttpMethod()) {
        // Method code 1000 is the update branch. fromXml changes the fetched map, so fields
        // missing from the request keep their stored values.
        case 1000:
            // Update request
            {
                // Get request document
                final Document
                    requestDocument = getRequestDocument();

                    // This stays null if the document, root or objective-map child is missing. The
                    // update is then skipped with no error.
                    Element
                        objectiveMapElement = null;

                // Check document
                if(requestDocument != null) {
                    // Get root element
                    final Element
                        requestRoot = requestDocument.getDocumentElement();

                    // Only a direct objective-map child of the request root is read.
                    if(requestRoot != null) {
                        // Get objective map element
                        objectiveMapElement =
                            XmlUtil.getChild(requestRoot, "objective-map");
                    }
                }

                // The target of the update is set by the URI ids, not by anything inside the
                // element.
                if(objectiveMapElement != null && _objectiveMap != null) {
                    // Parse objective map element
                    _objectiveMap.fromXml(objectiveMapElement);

                    // Update objective map
                    updateObjectiveMap(treeId, objectiveId, objectiveMapId, _objectiveMap);
                }
            }
            // For any other method code, only the fetched map is returned.
            break;
        // The store delete comes first. If it throws, the ids are not stripped.
        case 1004:
            // Delete objective map
            deleteObjectiveMap(treeId, objectiveId, objectiveMapId);

            // Remove id link
            _objectiveMap.removeIds();
            // The deleted map is returned without its id link.
            break;
        }
    }

    //
    // Retrieve objective map with given map id for objective with given id in tree with given id
    //
    protected ObjectiveMapResource retrieveObjectiveMap(final String
        treeId,
        final String
            objectiveId,
        final String
            objectiveMapId) throws ActivityTreeRestServiceException {
        // Initialize objective map
        ObjectiveMapResource
            objectiveMap = null;

        // Get resource store
        final ActivityTreeRestServiceResourceStore
            resourceStore = getResourceStore();

        // With no store this throws instead of returning null.
        if(resourceStore != null) {
            // Retrieve objective map
            objectiveMap = resourceStore.retrieveObjectiveMap(treeId, objectiveId, objectiveMapId);
        } else {
            //
            // Error - no resource store
            //
            throw new ResourceStoreException();
        }

        // Return objective map
        return(objectiveMap);
    }

    //
    // Update objective map with given objective map id for objective with given id in tree with given id
    //
    protected void updateObjectiveMap(final String
        treeId,
        final String
            objectiveId,
        final String
            objectiveMapId,
        final ObjectiveMapResource
            objectiveMap) throws ActivityTreeRestServiceException {
        // Get resource store
        final ActivityTreeRestServiceResourceStore
            resourceStore = getResourceStore();

        // The map is written under the three ids taken from the URI.
        if(resourceStore != null) {
            // Update objective map
            resourceStore.updateObjectiveMap(treeId, objectiveId, objectiveMapId, objectiveMap);
        } else {
            //
            // Error - no resource store
            //
            throw new ResourceStoreException();
        }
    }
}
