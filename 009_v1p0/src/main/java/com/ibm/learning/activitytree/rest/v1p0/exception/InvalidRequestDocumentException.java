package com.ibm.learning.activitytree.rest.v1p0.exception;

/**
 * An implementation of ActivityTreeRestServiceException thrown when a
 * REST method is called with an invalid request document.
 */
public class InvalidRequestDocumentException extends
        ActivityTreeRestServiceException
{
    /**
     * Only the no-argument constructor is available; the invalid document detail is not carried.
     */
    private static final long serialVersionUID = 4016437818004213325L;
}
