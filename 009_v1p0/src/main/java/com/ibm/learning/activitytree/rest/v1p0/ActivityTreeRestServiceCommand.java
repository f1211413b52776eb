package com.ibm.learning.activitytree.rest.v1p0;

import com.ibm.learning.activitytree.rest.v1p0.uri.ActivityTreeRestServiceUriHandler;
import com.ibm.learning.activitytree.rest.v1p0.uri.ActivityTreeRestServiceUriHandlerFactory;

import org.w3c.dom.Document;

/**
 * Commands issued to the activity tree REST service.
 * 
 * Read the URI and save the components that will be needed for execution.
 */
public abstract class ActivityTreeRestServiceCommand implements UriConstants {

    //
    // PRIVATE CLASS ATTRIBUTES
    //

    private static final ActivityTreeRestServiceUriHandlerFactory 
        _factory = new ActivityTreeRestServiceUriHandlerFactory();
    
    //
    // PRIVATE ATTRIBUTES
    //

    private String _activityTreeRestServiceUri = null;
    /**
     * Stays unknown until the constructor assigns it, and nothing here checks the value;
     * ActivityTreeRestService.executeCommand does the checking.
     */
    private int _httpMethod = ActivityTreeRestService.HTTP_METHOD_UNKNOWN;
    private Document _requestDocument = null;
    private int _uriType = ActivityTreeRestService.URI_TYPE_UNKNOWN;
    private String[] _uriTokens = null;

    //
    // CONSTRUCTOR
    //

    /**
     * Construct a command and process the URI.
     *
     * @param httpMethod
     *            The HTTP Method requested by the client.
     * @param activityTreeRestServiceUri
     *            The URI supplied by the client that identifies what resource 
     *            to perform the requested method on.
     * @param requestDocument
     *            The request document provided in an HTTP method that requests 
     *            an attached document.
     */
    protected ActivityTreeRestServiceCommand(int httpMethod,
            String activityTreeRestServiceUri,
            Document requestDocument) {
        // parseUri runs last so that the fields are set before any parsing; it fills in the URI
        // type and tokens.
        super();
        _httpMethod = httpMethod;
        _activityTreeRestServiceUri = activityTreeRestServiceUri;
        _requestDocument = requestDocument;

        parseUri(activityTreeRestServiceUri);
    }

    //
    // PROTECTED METHODS
    //

    /**
     * Create a URI handler instance that can execute the command to be 
     * processed.
     * 
     * @return This property contains a URI handler instance that executes the 
     *          command to be made.
     */
    protected ActivityTreeRestServiceUriHandler createUriHandler() {
        // The same factory instance is shared by every command unless a subclass overrides
        // getUriHandlerFactory.
        return getUriHandlerFactory().createUriHandler(getUriType(),
                getHttpMethod(), getUriTokens(), getRequestDocument());
    }

    /**
     * The activity tree REST service URI property is the URI to execute the 
     * method on specified by the client.
     * 
     * @return This property contains the URI supplied by the client.
     */
    protected final String getActivityTreeRestServiceUri() {
        return _activityTreeRestServiceUri;
    }

    /**
     * Access the HTTP method for the command request.
     * 
     * @return The HTTP method (e.g., GET, POST, PUT, ...) serviced by the 
     *          request.
     */
    protected final int getHttpMethod() {
        return _httpMethod;
    }

    /**
     * Get the URI handler factory.
     * 
     * @return The factory instance used to create a URI handler from a paired 
     *          URI type and HTTP method from the URI supplied by the client.
     */
    protected ActivityTreeRestServiceUriHandlerFactory getUriHandlerFactory() {
        return _factory;
    }

    /**
     * The URI tokens contain the parsed URI subparts.
     * 
     * @return The URI tokens contained in the supplied URI.
     */
    protected final String[] getUriTokens() {
        // Holds null for the root URI and for unparseable paths; otherwise it holds the path
        // segments with the leading and trailing separator removed.
        return _uriTokens;
    }

    /**
     * The request document is supplied by some HTTP methods.
     * 
     * @return The request document contains the attached document.
     */
    protected final Document getRequestDocument() {
        return _requestDocument;
    }

    /**
     * The URI type code identifies what kind of resource and access will be 
     * requested by the HTTP request.
     * 
     * @return The URI type code, which will be one of {@code
     *          ActivityTreeRestService.URI_TYPE_*}.
     */
    protected final int getUriType() {
        return _uriType;
    }

    //
    // PRIVATE METHODS
    //

    /**
     * Parse the URI tokens provided by the client and determine what resource 
     * type is being requested.
     */
    private void parseUri(String activityTreeRestServiceUri) {
        // The defaults of UNKNOWN and null tokens stay in place whenever the path matches none of
        // the patterns below.
        int uriType = ActivityTreeRestService.URI_TYPE_UNKNOWN;
        String[] uriTokens = null;

        if ( (activityTreeRestServiceUri != null) &&
             (activityTreeRestServiceUri.length() > 0) &&
             (activityTreeRestServiceUri.startsWith(URI_SEPARATOR)) ) {
            // The root "/" alone lists the activity trees and carries no tokens.
            if ( activityTreeRestServiceUri.equals(URI_SEPARATOR) ) {
                uriType = ActivityTreeRestService.URI_TYPE_ACTIVITY_TREE_LIST;
            }
            else {
                String remainingUri =
                    activityTreeRestServiceUri.substring(URI_SEPARATOR.length());
                // Only one trailing separator is removed, so "/a1/text/" gives the same tokens as
                // "/a1/text".
                if ( remainingUri.endsWith(URI_SEPARATOR) ) {
                    remainingUri =
                        remainingUri.substring(0, remainingUri.length() - URI_SEPARATOR.length());
                }
                if ( remainingUri.length() > 0 ) {
                    // split drops trailing empty strings, but an empty segment in the middle is
                    // kept, so "/a1//text" yields three tokens, "a1", "" and "text".
                    uriTokens = remainingUri.split(URI_SEPARATOR);
                    int uriTokensLength = uriTokens.length;
                    // Token 0 is the activity id; token 1 names the resource under it
                    if ( uriTokensLength == 1 ) {
                        uriType = ActivityTreeRestService.URI_TYPE_ACTIVITY;
                    }
                    else if ( uriTokens[1].equals(URI_TOKEN_METADATA) ) {
                        if ( uriTokensLength == 2 ) {
                            uriType = ActivityTreeRestService.URI_TYPE_METADATA;
                        }
                    }
                    else if ( uriTokens[1].equals(URI_TOKEN_TEXT) ) {
                        if ( uriTokensLength == 2 ) {
                            uriType = ActivityTreeRestService.URI_TYPE_TEXT_LIST;
                        }
                        else if ( uriTokensLength == 3 ) {
                            uriType = ActivityTreeRestService.URI_TYPE_TEXT;
                        }
                    }
                    else if ( uriTokens[1].equals(URI_TOKEN_KEYWORD) ) {
                        if ( uriTokensLength == 2 ) {
                            uriType = ActivityTreeRestService.URI_TYPE_KEYWORD_LIST;
                        }
                        else if ( uriTokensLength == 3 ) {
                            uriType = ActivityTreeRestService.URI_TYPE_KEYWORD;
                        }
                    }
                    else if ( uriTokens[1].equals(URI_TOKEN_REQUIREMENT) ) {
                        if ( uriTokensLength == 2 ) {
                            uriType = ActivityTreeRestService.URI_TYPE_REQUIREMENT_LIST;
                        }
                        else if ( uriTokensLength == 3 ) {
                            uriType = ActivityTreeRestService.URI_TYPE_REQUIREMENT;
                        }
                    }
                    else if ( uriTokens[1].equals(URI_TOKEN_LANGUAGE) ) {
                        if ( uriTokensLength == 2 ) {
                            uriType = ActivityTreeRestService.URI_TYPE_LANGUAGE_LIST;
                        }
                        else if ( uriTokensLength == 3 ) {
                            uriType = ActivityTreeRestService.URI_TYPE_LANGUAGE;
                        }
                    }
                    else if ( uriTokens[1].equals(URI_TOKEN_ANNOTATION) ) {
                        if ( uriTokensLength == 2 ) {
                            uriType = ActivityTreeRestService.URI_TYPE_ANNOTATION_LIST;
                        }
                        else if ( uriTokensLength == 3 ) {
                            uriType = ActivityTreeRestService.URI_TYPE_ANNOTATION;
                        }
                    }
                    else if ( uriTokens[1].equals(URI_TOKEN_CONTRIBUTOR) ) {
                        if ( uriTokensLength == 2 ) {
                            uriType = ActivityTreeRestService.URI_TYPE_CONTRIBUTOR_LIST;
                        }
                        else if ( uriTokensLength == 3 ) {
                            uriType = ActivityTreeRestService.URI_TYPE_CONTRIBUTOR;
                        }
                    }
                    else if ( uriTokens[1].equals(URI_TOKEN_OBJECTIVE) ) {
                        if ( uriTokensLength == 2 ) {
                            uriType = ActivityTreeRestService.URI_TYPE_OBJECTIVE_LIST;
                        }
                        else if ( uriTokensLength == 3 ) {
                            uriType = ActivityTreeRestService.URI_TYPE_OBJECTIVE;
                        }
                        else if ( uriTokens[3].equals(URI_TOKEN_OBJECTIVE_TEXT) ) {
                            if ( uriTokensLength == 4 ) {
                                uriType = ActivityTreeRestService.URI_TYPE_OBJECTIVE_TEXT_LIST;
                            }
                            else if ( uriTokensLength == 5 ) {
                                uriType = ActivityTreeRestService.URI_TYPE_OBJECTIVE_TEXT;
                            }
                        }
                        else if ( uriTokens[3].equals(URI_TOKEN_OBJECTIVE_MAP) ) {
                            if ( uriTokensLength == 4 ) {
                                uriType = ActivityTreeRestService.URI_TYPE_OBJECTIVE_MAP_LIST;
                            }
                            else if ( uriTokensLength == 5 ) {
                                uriType = ActivityTreeRestService.URI_TYPE_OBJECTIVE_MAP;
                            }
                        }
                    }
                    else if ( uriTokens[1].equals(URI_TOKEN_SEQUENCING) ) {
                        if ( uriTokensLength == 2 ) {
                            uriType = ActivityTreeRestService.URI_TYPE_SEQUENCING;
                        }
                        else if ( uriTokens[2].equals(URI_TOKEN_SEQUENCING_RULE) ) {
                            if ( uriTokensLength == 3 ) {
                                uriType = ActivityTreeRestService.URI_TYPE_SEQUENCING_RULE_LIST;
                            }
                            else if ( uriTokensLength == 4 ) {
                                uriType = ActivityTreeRestService.URI_TYPE_SEQUENCING_RULE;
                            }
                            else if ( uriTokens[4].equals(URI_TOKEN_SEQUENCING_RULE_CONDITION) ) {
                                if ( uriTokensLength == 5 ) {
                                    uriType = ActivityTreeRestService.URI_TYPE_SEQUENCING_RULE_CONDITION_LIST;
                                }
                                else if ( uriTokensLength == 6 ) {
                                    uriType = ActivityTreeRestService.URI_TYPE_SEQUENCING_RULE_CONDITION;
                                }
                            }
                        }
                        else if ( uriTokens[2].equals(URI_TOKEN_ROLLUP_RULE) ) {
                            if ( uriTokensLength == 3 ) {
                                uriType = ActivityTreeRestService.URI_TYPE_ROLLUP_RULE_LIST;
                            }
                            else if ( uriTokensLength == 4 ) {
                                uriType = ActivityTreeRestService.URI_TYPE_ROLLUP_RULE;
                            }
                            else if ( uriTokens[4].equals(URI_TOKEN_ROLLUP_RULE_CONDITION) ) {
                                if ( uriTokensLength == 5 ) {
                                    uriType = ActivityTreeRestService.URI_TYPE_ROLLUP_RULE_CONDITION_LIST;
                                }
                                else if ( uriTokensLength == 6 ) {
                                    uriType = ActivityTreeRestService.URI_TYPE_ROLLUP_RULE_CONDITION;
                                }
                            }
                        }
                    }
                }
            }
        }
        
        _uriType = uriType;
        _uriTokens = uriTokens;
    }

}
