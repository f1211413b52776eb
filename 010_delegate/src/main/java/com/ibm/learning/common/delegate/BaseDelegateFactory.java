package com.ibm.learning.common.delegate;

/**
 * The abstract superclass for all concrete DelegateFactory classes.
 *
 */
public abstract class BaseDelegateFactory
    implements DelegateFactory
{
    /**
     * Returns an instance of the DelegateFactory class named by the
     * "property" parameter.
     *
     * @param property The key in the delegate configuration bundle whose
     * value is the class name of the DelegateFactory to use.
     *
     * @return a DelegateFactory instance of the class configured for
     * the given key.
     *
     * @throws DelegateInitializationException Indicates a configuration 
     * or property error.  If the property name is incorrect, or the 
     * property value doesn't name a valid DelegateFactory class, a 
     * DelegateInitializationException is thrown.
     */
    protected static final DelegateFactory getInstance(String property)
    {
        // Resolution and instantiation are handed to DelegateConfigurator, so every factory lookup
        // shares its single cached configuration bundle and its mapping of failures to
        // DelegateInitializationException.
        return DelegateConfigurator.createDelegateFactory(property);
    }

    /**
     * Returns an instance of the Delegate class named by the
     * "delegateClassName" parameter.
     *
     * @param delegateClassName The fully qualified name of the class 
     * to construct.
     *
     * @return a Delegate instance corresponding to the specified class name.
     * This will be an instance of the concrete class corresponding
     * to the delegate class name.
     *
     * @throws DelegateInitializationException Indicates a configuration 
     * or property error.  
     */
    protected static final Delegate getDelegateInstance(String delegateClassName)
    {
        // The name is a class name, not a bundle key; no configuration lookup happens here, and
        // the class must have an accessible no-argument constructor.
        return DelegateConfigurator.createDelegate(delegateClassName);
    }
}
