package com.ibm.learning.activitytree.rest.v1p0.exception;

/**
 * An implementation of ActivityTreeRestServiceException thrown when a
 * request names an invalid resource state.
 */
public class InvalidResourceStateException extends
        ActivityTreeRestServiceException
{
    /**
     * Carries no message or cause; the type alone tells callers the resource state was rejected.
     */
    private static final long serialVersionUID = -3402346552263962988L;
}
