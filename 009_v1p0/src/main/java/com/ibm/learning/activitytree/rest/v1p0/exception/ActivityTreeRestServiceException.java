package com.ibm.learning.activitytree.rest.v1p0.exception;

/**
 * Base exception class for the REST activity service.  All other service
 * exceptions inherit from this class.
 */
public class ActivityTreeRestServiceException extends java.lang.Exception
{
    /**
     * Fixed so serialized instances stay compatible across builds; change it only on an
     * incompatible field change.
     */
    private static final long serialVersionUID = 6151692421535707438L;

    public ActivityTreeRestServiceException()
    {
    }

    /**
     * Wraps the cause so the underlying failure and its stack trace stay reachable through
     * getCause.
     */
    public ActivityTreeRestServiceException(Exception e)
    {
        super(e);
    }
}
