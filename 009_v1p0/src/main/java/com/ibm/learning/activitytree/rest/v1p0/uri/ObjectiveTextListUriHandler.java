package com.ibm.learning.activitytree.rest.v1p0.uri;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.ResourceStoreException;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResourceStore;
import com.ibm.learning.activitytree.rest.v1p0.resource.ObjectiveTextResource;
import com.ibm.learning.delivery.utility.XmlUtil;

import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Handles the texts of one objective in one tree. A create request adds one text, and the list is
 * returned every time.
 */
public class ObjectiveTextListUriHandler extends ActivityTreeRestServiceUriHandler {
    /**
     * This stays null until perform() runs. A null from the store means no text elements are
     * written.
     */
    private ObjectiveTextResource   _objectiveTexts[] = null;

    //
    // Create new ObjectiveTextListUriHandler
    //
    protected ObjectiveTextListUriHandler(final int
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
        if(_objectiveTexts != null) {
            //
            // Get document and add required elements
            //
            final Element
                root = responseDocument.getDocumentElement();
            // Texts are appended under the root in store order.
            for(int
                    i = 0;
                    i < _objectiveTexts.length;
                    i++) {
                // An empty array writes nothing beyond the root.
                _objectiveTexts[i].toXml(responseDocument, root);
            }
        }
    }

    //
    // Create objective text to objective with given id in tree with given id
    //
    protected void createObjectiveText(final String
        treeId,
        final String
            objectiveId,
        final ObjectiveTextResource
            objectiveText) throws ActivityTreeRestServiceException {
        // Get resource store
        final ActivityTreeRestServiceResourceStore
            resourceStore = getResourceStore();

        // The text is created under the objective named in the URI.
        if(resourceStore != null) {
            // Create objective text
            resourceStore.createObjectiveText(treeId, objectiveId, objectiveText);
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
        // Check if creating objective text
        //
        if(getHttpMethod() == 1003) {
            //
            // Get request document
            //
            final Document
                requestDocument = getRequestDocument();

            // This stays null if the document, root or objective-text child is missing. The create
            // is then skipped with no error.
            Element
                objectiveTextElement = null;

            //
            // Check document
            //
            if(requestDocument != null) {
                //
                // Get root element
                //
                final Element
                    requestRoot = requestDocument.getDocumentElement();

                // The element name is hyphenated: objective-text.
                if(requestRoot != null) {
                    //
                    // Get objective text element
                    //
                    objectiveTextElement =
                        XmlUtil.getChild(requestRoot, "objective-text");
                }
            }

            //
            // Check if found objective text element
            //
            if(objectiveTextElement != null) {
                //
                // Create new objective text resource
                //
                final ObjectiveTextResource
                    objectiveText =
                        new ObjectiveTextResource(treeId, objectiveId, null, (Locale)
                            null);

                //
                // Parse objective text element
                //
                objectiveText.fromXml(objectiveTextElement);

                //
                // Create objective text
                //
                createObjectiveText(treeId, objectiveId, objectiveText);
            }
        }

        //
        // Get list of objective texts
        //
        _objectiveTexts = retrieveObjectiveTexts(treeId, objectiveId);
    }

    //
    // Retrieve objective texts for objective with given id from tree with given id
    //
    protected ObjectiveTextResource[] retrieveObjectiveTexts(final String
        treeId,
        final String
            objectiveId) throws ActivityTreeRestServiceException {
        // Initialize list of objectiveTexts
        ObjectiveTextResource []
            objectiveTexts = null;

        // Get resource store
        final ActivityTreeRestServiceResourceStore
            resourceStore = getResourceStore();

        // A missing store throws ResourceStoreException.
        if(resourceStore != null) {
            // Retrieve list of objective texts
            objectiveTexts = resourceStore.retrieveObjectiveTexts(treeId, objectiveId);
        } else {
            //
            // Error - no resource store
            //
            throw new ResourceStoreException();
        }

        // Return list of objectiveTexts
        return(objectiveTexts);
    }
}
