package com.ibm.learning.activitytree.rest.v1p0.exception;

/**
 * An implementation of ActivityTreeRestServiceException thrown when a
 * command document does not conform to its schema.
 */
public class NonconformingCommandException extends
        ActivityTreeRestServiceException
{
    /**
     * Has just the default constructor; schema validation details are not attached.
     */
    private static final long serialVersionUID = -1820514862830039947L;
}
