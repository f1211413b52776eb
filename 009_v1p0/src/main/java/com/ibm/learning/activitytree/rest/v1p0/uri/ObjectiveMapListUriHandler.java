package com.ibm.learning.activitytree.rest.v1p0.uri;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.ResourceStoreException;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResourceStore;
import com.ibm.learning.activitytree.rest.v1p0.resource.ObjectiveMapResource;
import com.ibm.learning.delivery.utility.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Handles the maps of one objective in one tree. A create request adds one map, and the list is
 * returned every time.
 */
public class ObjectiveMapListUriHandler extends ActivityTreeRestServiceUriHandler {
    /**
     * This stays null until perform() runs. A null from the store means no map elements are
     * written.
     */
    private ObjectiveMapResource   _objectiveMaps[] = null;

    //
    // Create new ObjectiveMapListUriHandler
    //
    protected ObjectiveMapListUriHandler(final int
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
        if(_objectiveMaps != null) {
            //
            // Get document and add required elements
            //
            final Element
                root = responseDocument.getDocumentElement();
            // Maps are appended under the root in store order.
            for(int
                    i = 0;
                    i < _objectiveMaps.length;
                    i++) {
                // An empty array writes nothing beyond the root.
                _objectiveMaps[i].toXml(responseDocument, root);
            }
        }
    }

    //
    // Create objective map to objective with given id in tree with given id
    //
    protected void createObjectiveMap(final String
        treeId,
        final String
            objectiveId,
        final ObjectiveMapResource
            objectiveMap) throws ActivityTreeRestServiceException {
        // Get resource store
        final ActivityTreeRestServiceResourceStore
            resourceStore = getResourceStore();

        // The map is created under the objective named in the URI.
        if(resourceStore != null) {
            // Create objective map
            resourceStore.createObjectiveMap(treeId, objectiveId, objectiveMap);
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
        //

        final String
            treeId      = uriTokens[0],
            objectiveId = uriTokens[2];

        //
        // Check if creating objective map
        //
        if(getHttpMethod() == 1003) {
            //
            // Get request document
            //
            final Document
                requestDocument = getRequestDocument();

            // This stays null if the document, root or objective-map child is missing. Unlike
            // objective and language creation, the create is then skipped with no error.
            Element
                objectiveMapElement = null;

            //
            // Check document
            //
            if(requestDocument != null) {
                //
                // Get root element
                //
                final Element
                    requestRoot = requestDocument.getDocumentElement();

                // The element name is hyphenated: objective-map.
                if(requestRoot != null) {
                    //
                    // Get objective map element
                    //
                    objectiveMapElement =
                        XmlUtil.getChild(requestRoot, "objective-map");
                }
            }

            //
            // Check if found objective map element
            //
            if(objectiveMapElement != null) {
                //
                // Create new objective map resource
                //
                final ObjectiveMapResource
                    objectiveMap =
                        new ObjectiveMapResource(treeId, objectiveId, null, null);

                //
                // Parse objective map element
                //
                objectiveMap.fromXml(objectiveMapElement);

                //
                // Create objective map
                //
                createObjectiveMap(treeId, objectiveId, objectiveMap);
            }
        }

        //
        // Get list of objective maps
        //
        _objectiveMaps = retrieveObjectiveMaps(treeId, objectiveId);
    }

    //
    // Retrieve objective maps for objective with given id from tree with given id
    //
    protected ObjectiveMapResource[] retrieveObjectiveMaps(final String
        treeId,
        final String
            objectiveId) throws ActivityTreeRestServiceException {
        // Initialize list of objective maps
        ObjectiveMapResource []
            objectiveMaps = null;

        // Get resource store
        final ActivityTreeRestServiceResourceStore
            resourceStore = getResourceStore();

        // A missing store throws ResourceStoreException.
        if(resourceStore != null) {
            // Retrieve list of objective maps
            objectiveMaps = resourceStore.retrieveObjectiveMaps(treeId, objectiveId);
        } else {
            //
            // Error - no resource store
            //
            throw new ResourceStoreException();
        }

        // Return list of objective maps
        return(objectiveMaps);
    }
}
