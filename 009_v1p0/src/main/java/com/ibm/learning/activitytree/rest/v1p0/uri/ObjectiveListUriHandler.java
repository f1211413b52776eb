package com.ibm.learning.activitytree.rest.v1p0.uri;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidRequestDocumentException;
import com.ibm.learning.activitytree.rest.v1p0.exception.ResourceStoreException;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResourceStore;
import com.ibm.learning.activitytree.rest.v1p0.resource.ObjectiveResource;
import com.ibm.learning.delivery.utility.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Handles the objective list of one tree. A create request adds one objective, and every request
 * then returns the full list.
 */
public class ObjectiveListUriHandler extends ActivityTreeRestServiceUriHandler {
    /**
     * This stays null until perform() runs. A null from the store means no objective elements are
     * written.
     */
    private ObjectiveResource   _objectives[] = null;

    //
    // Create new ObjectiveListUriHandler
    //
    protected ObjectiveListUriHandler(final int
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
        if(_objectives != null) {
            //
            // Get document and add required elements
            //
            final Element
                root = responseDocument.getDocumentElement();
            // Objectives are appended under the root in store order.
            for(int
                    i = 0;
                    i < _objectives.length;
                    i++) {
                // An empty array writes nothing beyond the root.
                _objectives[i].toXml(responseDocument, root);
            }
        }
    }

    //
    // Create objective to tree with given id
    //
    protected void createObjective(final String
        treeId,
        final ObjectiveResource
            objective) throws ActivityTreeRestServiceException {
        // Get resource store
        final ActivityTreeRestServiceResourceStore
            resourceStore = getResourceStore();

        // A missing store throws, so a create is never lost silently.
        if(resourceStore != null) {
            // Create objective
            resourceStore.createObjective(treeId, objective);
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
        // Check if creating objective
        //
        if(getHttpMethod() == 1003) {
            //
            // Get request document
            //
            final Document
                requestDocument = getRequestDocument();

            // This stays null if the document, root or objective child is missing. That raises
            // InvalidRequestDocumentException below.
            Element
                objectiveElement = null;

            //
            // Check document
            //
            if(requestDocument != null) {
                //
                // Get root element
                //
                final Element
                    requestRoot = requestDocument.getDocumentElement();

                // Only a direct objective child of the request root is used.
                if(requestRoot != null) {
                    //
                    // Get objective element
                    //
                    objectiveElement =
                        XmlUtil.getChild(requestRoot, "objective");
                }
            }

            //
            // Check if found objective element
            //
            if(objectiveElement != null) {
                //
                // Create new objective resource
                //
                final ObjectiveResource
                    objective = new ObjectiveResource(treeId, null, null, false);

                //
                // Parse objective element
                //
                objective.fromXml(objectiveElement);

                //
                // Create objective
                //
                createObjective(treeId, objective);
            } else {
                //
                // Error - no objective element in request document
                //
                throw new InvalidRequestDocumentException();
            }
        }

        //
        // Get list of objectives
        //
        _objectives = retrieveObjectives(treeId);
    }

    //
    // Retrieve objectives from tree with given id
    //
    protected ObjectiveResource[] retrieveObjectives(final String
        treeId) throws ActivityTreeRestServiceException {
        // Initialize list of objectives
        ObjectiveResource []
            objectives = null;

        // Get resource store
        final ActivityTreeRestServiceResourceStore
            resourceStore = getResourceStore();

        // With no store this throws, and no list is returned.
        if(resourceStore != null) {
            // Retrieve list of objectives
            objectives = resourceStore.retrieveObjectives(treeId);
        } else {
            //
            // Error - no resource store
            //
            throw new ResourceStoreException();
        }

        // Return list of objectives
        return(objectives);
    }
}
