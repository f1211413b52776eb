package com.ibm.learning.activitytree.rest.v1p0.exception;

/**
 * An implementation of ActivityTreeRestServiceException thrown when
 * accessing the activity resource store fails.
 */
public class ResourceStoreException extends
        ActivityTreeRestServiceException
{
    private static final long serialVersionUID = 134998386565516529L;

    public ResourceStoreException()
    {
    }

    /**
     * Wraps the store failure as cause so callers catching the service base type still reach the
     * original exception.
     */
    public ResourceStoreException(Exception e)
    {
        super(e);
    }
}
