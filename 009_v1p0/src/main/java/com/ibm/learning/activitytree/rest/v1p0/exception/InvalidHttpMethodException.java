package com.ibm.learning.activitytree.rest.v1p0.exception;

/**
 * An implementation of ActivityTreeRestServiceException thrown when a
 * REST method is called with an illegal HTTP method (GET, PUT, etc).
 */
public class InvalidHttpMethodException extends
        ActivityTreeRestServiceException
{
    /**
     * No constructors declared, so only the default one exists and no cause can be attached.
     */
    private static final long serialVersionUID = -6000303957802803001L;
}
