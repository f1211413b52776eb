package com.ibm.learning.activitytree.rest.v1p0.exception;

/**
 * An implementation of ActivityTreeRestServiceException thrown when a
 * REST method is called with an invalid service URI.
 */
public class InvalidServiceUriException extends
        ActivityTreeRestServiceException
{
    /**
     * Only the default constructor exists, so the offending URI is not kept in the exception.
     */
    private static final long serialVersionUID = -3360673781551564967L;
}
