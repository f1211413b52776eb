package com.ibm.learning.common.delegate;

/**
 * <code>DelegateFactory</code> is the base interface implemented by all
 * factories to construct concrete Delegate implementations at runtime.
 *
 */

public interface DelegateFactory 
{
    /**
     * Instructs the factory to create a <code>Delegate</code> instance
     * appropriate to the implementing factory.
     *
     * @return A <code>Delegate</code> instance of the underlying factory type.
     */
    public Delegate create();    
}
