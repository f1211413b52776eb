package com.ibm.learning.activitytree.rest.v1p0.exception;

/**
 * An implementation of ActivityTreeRestServiceException thrown when a
 * service URI is not handled.
 */
public class UnhandledServiceUriException
        extends ActivityTreeRestServiceException
{
    /**
     * No constructors declared, so it is always thrown without message or cause.
     */
    private static final long serialVersionUID = 2208755535687075167L;
}
