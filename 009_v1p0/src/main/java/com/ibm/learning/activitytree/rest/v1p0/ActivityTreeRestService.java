package com.ibm.learning.activitytree.rest.v1p0;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidHttpMethodException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidRequestDocumentException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidServiceUriException;
import com.ibm.learning.activitytree.rest.v1p0.exception.NonconformingCommandException;
import com.ibm.learning.activitytree.rest.v1p0.uri.ActivityTreeRestServiceUriHandler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * RESTful web service allowing access to activity tree capabilities.
 * 
 * The URI and HTTP method determine what command to execute, and this class
 * ensures that the method is valid for the URI.
 */
public class ActivityTreeRestService implements XmlConstants {

    //
    // CONSTANTS
    //

    public static final String ACTIVITY_TREE_REST_SERVICE_URI_DEFAULT = "/";

    /**
     * HTTP_METHOD_UNKNOWN is the command's starting value and is rejected by validateHttpMethod,
     * so a command that never set a method fails with InvalidHttpMethodException.
     */
    public static final int HTTP_METHOD_UNKNOWN = -1;
    public static final int HTTP_METHOD_PUT = 1000;
    public static final int HTTP_METHOD_GET = 1001;
    public static final int HTTP_METHOD_HEAD = 1002;
    public static final int HTTP_METHOD_POST = 1003;
    public static final int HTTP_METHOD_DELETE = 1004;
    public static final int HTTP_METHOD_DEFAULT = HTTP_METHOD_GET;

    /**
     * URI_TYPE_UNKNOWN is what parseUri leaves when no pattern matches; validateUriType rejects
     * it, so an unparseable path ends in InvalidServiceUriException.
     */
    public static final int URI_TYPE_UNKNOWN = -1;
    public static final int URI_TYPE_ACTIVITY_TREE_LIST = 0;
    public static final int URI_TYPE_ACTIVITY = 1;
    public static final int URI_TYPE_METADATA = 2;
    public static final int URI_TYPE_TEXT_LIST = 3;
    public static final int URI_TYPE_TEXT = 4;
    public static final int URI_TYPE_KEYWORD_LIST = 5;
    public static final int URI_TYPE_KEYWORD = 6;
    public static final int URI_TYPE_REQUIREMENT_LIST = 7;
    public static final int URI_TYPE_REQUIREMENT = 8;
    public static final int URI_TYPE_LANGUAGE_LIST = 9;
    public static final int URI_TYPE_LANGUAGE = 10;
    public static final int URI_TYPE_ANNOTATION_LIST = 11;
    public static final int URI_TYPE_ANNOTATION = 12;
    public static final int URI_TYPE_CONTRIBUTOR_LIST = 13;
    public static final int URI_TYPE_CONTRIBUTOR = 14;
    public static final int URI_TYPE_OBJECTIVE_LIST = 15;
    public static final int URI_TYPE_OBJECTIVE = 16;
    public static final int URI_TYPE_OBJECTIVE_TEXT_LIST = 17;
    public static final int URI_TYPE_OBJECTIVE_TEXT = 18;
    public static final int URI_TYPE_OBJECTIVE_MAP_LIST = 19;
    public static final int URI_TYPE_OBJECTIVE_MAP = 20;
    public static final int URI_TYPE_SEQUENCING = 21;
    public static final int URI_TYPE_SEQUENCING_RULE_LIST = 22;
    public static final int URI_TYPE_SEQUENCING_RULE = 23;
    public static final int URI_TYPE_SEQUENCING_RULE_CONDITION_LIST = 24;
    public static final int URI_TYPE_SEQUENCING_RULE_CONDITION = 25;
    public static final int URI_TYPE_ROLLUP_RULE_LIST = 26;
    public static final int URI_TYPE_ROLLUP_RULE = 27;
    public static final int URI_TYPE_ROLLUP_RULE_CONDITION_LIST = 28;
    public static final int URI_TYPE_ROLLUP_RULE_CONDITION = 29;

    //
    // CLASS METHODS
    //

    /**
     * Execute the command that is supplied.
     * 
     * Validate the command and execute it, returning the response document if 
     * applicable.  As long as result is returned, the command execution should 
     * be considered successful.
     * 
     * The command resource URI is parsed and validated to be sure that it 
     * represents a supported URI format.  Then, the resource URI and the 
     * HTTP method are validated to be sure that they are supported in a 
     * conforming way.  Finally, the request document is checked if one is 
     * supplied by the client, and that must pass validity tests also.
     * 
     * @param command
     *            An activity tree REST service command instance that indicates 
     *            the parms to use to complete the command request.
     *            
     * @return The response document from the command (if applicable).
     *          
     * @throws ActivityTreeRestServiceException
     *             Thrown if the command could not successfully complete.
     */
    public static Document executeCommand(
            ActivityTreeRestServiceCommand command )
            throws ActivityTreeRestServiceException {
        // Stays null for HEAD requests, so callers must accept a null result even on success.
        Document responseDocument = null;
        ActivityTreeRestServiceUriHandler uriHandler = null;
        
        // Check the URI to be sure that it is a supported format
        int uriType = command.getUriType();
        // The checks run in a fixed order, URI type, then method, then the pair, then the body, so
        // each failure maps to one distinct exception type.
        if ( validateUriType(uriType) == false ) {
            throw new InvalidServiceUriException();
        }

        // Check the method to be sure that it is supported
        int httpMethod = command.getHttpMethod();
        if ( validateHttpMethod(httpMethod) == false ) {
            throw new InvalidHttpMethodException();
        }

        // Check the method and URI combination to be sure that it is supported
        if ( validateMethodConformance(httpMethod, uriType) == false ) {
            throw new NonconformingCommandException();
        }

        // Check the request document to be sure that it is supported
        if ( validateRequestDocumentConformance(httpMethod, uriType,
                command.getRequestDocument()) == false ) {
            throw new InvalidRequestDocumentException();
        }

        // Create the service URI handler used to complete the command
        uriHandler = command.createUriHandler();

        // Execute the service
        uriHandler.setup();
        try {
            uriHandler.perform();
            // HEAD runs the same perform step as GET but builds no body, matching HTTP's rule that
            // HEAD returns headers only.
            if ( httpMethod != HTTP_METHOD_HEAD ) {
                responseDocument = uriHandler.createResponseDocument();
            }
        }
        finally {
            // Runs whether perform or createResponseDocument succeeds or throws; an exception from
            // cleanup here replaces any earlier one.
            uriHandler.cleanup();
        }

        return responseDocument;
    }

    /**
     * Validate that the request document (if supplied) conforms to the URI 
     * given or is provided when required for the HTTP method.
     * 
     * @param httpMethod
     *            The HTTP method requested by the client.
     * @param uriType
     *            The URI type of the resource on which the command is invoked.
     * @param requestDocument
     *            The request document supplied with the command.
     *            
     * @return Return true if the request document conforms.
     */
    private static boolean validateRequestDocumentConformance(int httpMethod,
            int uriType, Document requestDocument) {
        boolean conformingRequestDocument = true;

        // Only PUT and POST must carry a body; GET, HEAD and DELETE pass whatever document is
        // attached, including null.
        if ( (httpMethod == HTTP_METHOD_PUT) ||
             (httpMethod == HTTP_METHOD_POST) ) {
            // A PUT or POST is rejected unless the body passes every check below: a document is
            // present, its root is activity-tree-rest-service, and it holds the one child named
            // for the URI type.
            conformingRequestDocument = false;
            if ( requestDocument != null ) {
                Element root = requestDocument.getDocumentElement();
                if ( root != null ) {
                    String nodeName = root.getNodeName();
                    if ( (nodeName != null) &&
                         (nodeName.equals("activity-tree-rest-service") == true) ) {
                        // URI types with no case here, such as ACTIVITY, leave the result false,
                        // so any PUT or POST to them is refused. The list and single-item URIs of
                        // a resource expect the same child element.
                        switch ( uriType ) {
                        case URI_TYPE_METADATA:
                            conformingRequestDocument = 
                                verifySingleChildElement(root, 
                                        "metadata");
                            break;
                        case URI_TYPE_TEXT_LIST:
                        case URI_TYPE_TEXT:
                            conformingRequestDocument = 
                                verifySingleChildElement(root, 
                                        "text");
                            break;
                        case URI_TYPE_KEYWORD_LIST:
                        case URI_TYPE_KEYWORD:
                            conformingRequestDocument = 
                                verifySingleChildElement(root, 
                                        "keyword");
                            break;
                        case URI_TYPE_REQUIREMENT_LIST:
                        case URI_TYPE_REQUIREMENT:
                            conformingRequestDocument = 
                                verifySingleChildElement(root, 
                                        "requirement");
                            break;
                        case URI_TYPE_LANGUAGE_LIST:
                        case URI_TYPE_LANGUAGE:
                            conformingRequestDocument = 
                                verifySingleChildElement(root, 
                                        "language");
                            break;
                        case URI_TYPE_ANNOTATION_LIST:
                        case URI_TYPE_ANNOTATION:
                            conformingRequestDocument = 
                                verifySingleChildElement(root, 
                                        "annotation");
                            break;
                        case URI_TYPE_CONTRIBUTOR_LIST:
                        case URI_TYPE_CONTRIBUTOR:
                            conformingRequestDocument = 
                                verifySingleChildElement(root, 
                                        "contributor");
                            break;
                        case URI_TYPE_OBJECTIVE_LIST:
                        case URI_TYPE_OBJECTIVE:
                            conformingRequestDocument = 
                                verifySingleChildElement(root, 
                                        "objective");
                            break;
                        case URI_TYPE_OBJECTIVE_TEXT_LIST:
                        case URI_TYPE_OBJECTIVE_TEXT:
                            conformingRequestDocument = 
                                verifySingleChildElement(root, 
                                        "objective-text");
                            break;
                        case URI_TYPE_OBJECTIVE_MAP_LIST:
                        case URI_TYPE_OBJECTIVE_MAP:
                            conformingRequestDocument = 
                                verifySingleChildElement(root, 
                                        "objective-map");
                            break;
                        case URI_TYPE_SEQUENCING:
                            conformingRequestDocument = 
                                verifySingleChildElement(root, 
                                        "sequencing");
                            break;
                        case URI_TYPE_SEQUENCING_RULE_LIST:
                        case URI_TYPE_SEQUENCING_RULE:
                            conformingRequestDocument = 
                                verifySingleChildElement(root, 
                                        "sequencing-rule");
                            break;
                        case URI_TYPE_SEQUENCING_RULE_CONDITION_LIST:
                        case URI_TYPE_SEQUENCING_RULE_CONDITION:
                            conformingRequestDocument = 
                                verifySingleChildElement(root, 
                                        "sequencing-rule-condition");
                            break;
                        case URI_TYPE_ROLLUP_RULE_LIST:
                        case URI_TYPE_ROLLUP_RULE:
                            conformingRequestDocument = 
                                verifySingleChildElement(root, 
                                        "rollup-rule");
                            break;
                        case URI_TYPE_ROLLUP_RULE_CONDITION_LIST:
                        case URI_TYPE_ROLLUP_RULE_CONDITION:
                            conformingRequestDocument = 
                                verifySingleChildElement(root, 
                                        "rollup-rule-condition");
                            break;
                        }
                    }
                }
            }
        }

        return conformingRequestDocument;
    }

    /**
     * Validate that a HTTP method is valid.
     * 
     * @param httpMethod
     *            The HTTP method requested by the client.
     *            
     * @return Return true if the method is supported.
     */
    private static boolean validateHttpMethod(int httpMethod) {
        boolean validHttpMethod = false;
        // Any int outside the five named method codes, including HTTP_METHOD_UNKNOWN, falls
        // through and is reported as unsupported.
        switch ( httpMethod ) {
        case HTTP_METHOD_GET:
        case HTTP_METHOD_HEAD:
        case HTTP_METHOD_PUT:
        case HTTP_METHOD_POST:
        case HTTP_METHOD_DELETE:
            validHttpMethod = true;
            break;
        }
        return validHttpMethod;
    }

    /**
     * Validate that the HTTP method conforms with the class of resource URI 
     * provided.
     * 
     * @param httpMethod
     *            The HTTP method requested by the client.
     * @param uriType
     *            The URI type of the resource on which the command is invoked.
     * 
     * @return Return true if the method is supported.
     */
    private static boolean validateMethodConformance(int httpMethod,
            int uriType) {
        boolean conformingCommand = false;
        // Rules: list URIs take POST to add an item, single-item URIs take PUT and DELETE, and
        // metadata and sequencing take PUT but not DELETE. A type that matches no case yields
        // false.
        switch ( uriType ) {
        case URI_TYPE_ACTIVITY_TREE_LIST:
            conformingCommand = ( (httpMethod == HTTP_METHOD_GET) ||
                                  (httpMethod == HTTP_METHOD_HEAD) );
            break;
        case URI_TYPE_ACTIVITY:
        case URI_TYPE_METADATA:
        case URI_TYPE_SEQUENCING:
            conformingCommand = ( (httpMethod == HTTP_METHOD_GET) ||
                                  (httpMethod == HTTP_METHOD_HEAD) ||
                                  (httpMethod == HTTP_METHOD_PUT) );
            break;
        case URI_TYPE_TEXT_LIST:
        case URI_TYPE_KEYWORD_LIST:
        case URI_TYPE_LANGUAGE_LIST:
        case URI_TYPE_REQUIREMENT_LIST:
        case URI_TYPE_ANNOTATION_LIST:
        case URI_TYPE_CONTRIBUTOR_LIST:
        case URI_TYPE_OBJECTIVE_LIST:
        case URI_TYPE_OBJECTIVE_TEXT_LIST:
        case URI_TYPE_OBJECTIVE_MAP_LIST:
        case URI_TYPE_SEQUENCING_RULE_LIST:
        case URI_TYPE_SEQUENCING_RULE_CONDITION_LIST:
        case URI_TYPE_ROLLUP_RULE_LIST:
        case URI_TYPE_ROLLUP_RULE_CONDITION_LIST:
            conformingCommand = ( (httpMethod == HTTP_METHOD_GET) ||
                                  (httpMethod == HTTP_METHOD_HEAD) ||
                                  (httpMethod == HTTP_METHOD_POST) );
            break;
        case URI_TYPE_TEXT:
        case URI_TYPE_KEYWORD:
        case URI_TYPE_LANGUAGE:
        case URI_TYPE_REQUIREMENT:
        case URI_TYPE_ANNOTATION:
        case URI_TYPE_CONTRIBUTOR:
        case URI_TYPE_OBJECTIVE:
        case URI_TYPE_OBJECTIVE_TEXT:
        case URI_TYPE_OBJECTIVE_MAP:
        case URI_TYPE_SEQUENCING_RULE:
        case URI_TYPE_SEQUENCING_RULE_CONDITION:
        case URI_TYPE_ROLLUP_RULE:
        case URI_TYPE_ROLLUP_RULE_CONDITION:
            conformingCommand = ( (httpMethod == HTTP_METHOD_GET) ||
                                  (httpMethod == HTTP_METHOD_HEAD) ||
                                  (httpMethod == HTTP_METHOD_PUT) ||
                                  (httpMethod == HTTP_METHOD_DELETE) );
            break;
        }

        return conformingCommand;
    }

    /**
     * Validate that the URI type provided is valid.
     * 
     * @param uriType
     *            The URI type to be validated.
     *            
     * @return Whether or not {@code uriType} is valid.
     */
    private static boolean validateUriType(int uriType) {
        boolean validUriType = false;

        // Accepts exactly the codes 0 to 29 by listing each one, so a new URI_TYPE constant must
        // also be added here or it is rejected.
        switch ( uriType ) {
        case URI_TYPE_ACTIVITY_TREE_LIST:
        case URI_TYPE_ACTIVITY:
        case URI_TYPE_METADATA:
        case URI_TYPE_TEXT_LIST:
        case URI_TYPE_TEXT:
        case URI_TYPE_KEYWORD_LIST:
        case URI_TYPE_KEYWORD:
        case URI_TYPE_LANGUAGE_LIST:
        case URI_TYPE_LANGUAGE:
        case URI_TYPE_REQUIREMENT_LIST:
        case URI_TYPE_REQUIREMENT:
        case URI_TYPE_ANNOTATION_LIST:
        case URI_TYPE_ANNOTATION:
        case URI_TYPE_CONTRIBUTOR_LIST:
        case URI_TYPE_CONTRIBUTOR:
        case URI_TYPE_OBJECTIVE_LIST:
        case URI_TYPE_OBJECTIVE:
        case URI_TYPE_OBJECTIVE_TEXT_LIST:
        case URI_TYPE_OBJECTIVE_TEXT:
        case URI_TYPE_OBJECTIVE_MAP_LIST:
        case URI_TYPE_OBJECTIVE_MAP:
        case URI_TYPE_SEQUENCING:
        case URI_TYPE_SEQUENCING_RULE_LIST:
        case URI_TYPE_SEQUENCING_RULE:
        case URI_TYPE_SEQUENCING_RULE_CONDITION_LIST:
        case URI_TYPE_SEQUENCING_RULE_CONDITION:
        case URI_TYPE_ROLLUP_RULE_LIST:
        case URI_TYPE_ROLLUP_RULE:
        case URI_TYPE_ROLLUP_RULE_CONDITION_LIST:
        case URI_TYPE_ROLLUP_RULE_CONDITION:
            validUriType = true;
        }

        return validUriType;
    }

    /**
     * Check that the element contains a single child of the type indicated.
     * 
     * @param element
     *            Parent element that should contain a single child of a 
     *            particular type.
     * @param childType
     *            Name of child that must be defined.  A synonym for the 
     *            node name.
     * 
     * @return Return true if the element has exactly one child element and 
     *          that child has the given name.
     */
    private static boolean verifySingleChildElement(Element element, 
            String childType) {
        // Text, comment and other non-element children are skipped. True only when exactly one
        // element child exists and it has the given name. With two children of that name, or one
        // matching and a second of any name, the result is false.
        boolean hasChildOfType = false;

        if ( (element != null) &&
             (childType != null) ) {
            NodeList elementChildren = element.getChildNodes();
            if ( elementChildren != null ) {
                int numberOfChildNodes = elementChildren.getLength();
                for ( int nodeIndex = 0; nodeIndex < numberOfChildNodes; 
                      nodeIndex++ ) {
                    Node elementChild = elementChildren.item(nodeIndex);
                    if ( elementChild.getNodeType() == Node.ELEMENT_NODE ) {
                        if ( hasChildOfType == false ) {
                            String elementNodeName = elementChild.getNodeName();
                            if ( (elementNodeName != null) &&
                                 (elementNodeName.equals(childType) == true) ) {
                                hasChildOfType = true;
                            }
                        }
                        else {
                            // A second element child makes the result false however the first one
                            // compared.
                            hasChildOfType = false;
                            break;
                        }
                    }
                }
            }
        }

        return hasChildOfType;
    }

}
