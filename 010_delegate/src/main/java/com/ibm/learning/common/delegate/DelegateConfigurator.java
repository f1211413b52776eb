package com.ibm.learning.common.delegate;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * DelegateConfigurator is the worker class used by BaseDelegateFactory 
 * subclasses to handle delegate and factory creation
 * from a configuration mechanism (using java.util.ResourceBundle).  The 
 * classes it instantiates must implement the Delegate or the
 * DelegateFactory interface.
 *
 */
class DelegateConfigurator 
{
    /** 
     * The name of the bundle property file that contains the 
     * configuration values for identifying delegate factories to use. 
     */
    private static final String DELEGATE_CONFIG_BUNDLE = 
        "com.ibm.learning.common.delegate.delegateconfig"; //$NON-NLS-1$

    /** 
     * The ResourceBundle used for delegate lookup.  It uses the value
     * of the class constant DELEGATE_CONFIG_BUNDLE as the name, allowing
     * property name/property value pairs to be specified and later
     * retrieved in a cached fashion.
     */
    private static ResourceBundle delegateBundle;

    /**
     * Open the property bundle when the class is loaded and cache it.
     */
    static
    {
        // Bundle loading failures are turned into DelegateInitializationException during class
        // initialization, so the first caller sees that exception and later uses of the class fail
        // with NoClassDefFoundError rather than retrying.
        try
        {
            delegateBundle = 
                ResourceBundle.getBundle(DELEGATE_CONFIG_BUNDLE);
        }
        catch (NullPointerException npe)
        {
            // The bundle name is passed as the single message argument so the missing file can be
            // named in the message.
            String[] args = { DELEGATE_CONFIG_BUNDLE };        
            throw new DelegateInitializationException
                (DelegateConstants.ERROR_NLSID_MISSING_CONFIG_FILE,
                 args);
        }
        catch (MissingResourceException mre)
        {
            // The delegate bundle was not found.  
            String[] args = { DELEGATE_CONFIG_BUNDLE };
            throw new DelegateInitializationException
                (DelegateConstants.ERROR_NLSID_MISSING_CONFIG_FILE,
                 args);
        }
    }

    /**
     * Uses the supplied property name to look up the configuration
     * entry in the property bundle.  This is typically transparent to 
     * the client, who calls the static BaseDelegateFactory.getInstance(String)
     * method instead of calling this class directly.
     *
     * @param property The name of the property key to be resolved against 
     * the delegate bundle that defines property name to class bindings.
     *
     * @return An instance of the fully qualified class specified by the value
     * of the property key.
     *
     * @throws DelegateInitializationException Indicates a configuration 
     * or property error.  If the property name is incorrect, or the 
     * property value doesn't name a valid DelegateFactory class, a 
     * DelegateInitializationException is thrown.
     */
    public static final DelegateFactory createDelegateFactory(String property)
    {
        String factoryClassName;
        try
        {
            // The static initializer either assigns the bundle or throws, so this null branch
            // guards only against the field being cleared elsewhere.
            if (delegateBundle == null)
            {
                String[] args = { DELEGATE_CONFIG_BUNDLE };
                throw new DelegateInitializationException
                    (DelegateConstants.ERROR_NLSID_MISSING_CONFIG_FILE,
                     args);
            }

            // getString throws NullPointerException for a null key and MissingResourceException
            // for an absent one; both are reported below as factory-not-found.
            factoryClassName = delegateBundle.getString(property);
        }
        catch (NullPointerException npe)
        {
            // Both the requested key and the bundle name go into the message arguments, in that
            // order.
            String[] args = { property, DELEGATE_CONFIG_BUNDLE };
            throw new DelegateInitializationException
                (DelegateConstants.ERROR_NLSID_DELEGATE_FACTORY_NOT_FOUND,
                 args, npe);
        }
        catch (MissingResourceException mre)
        {
            String[] args = { property, DELEGATE_CONFIG_BUNDLE };
            throw new DelegateInitializationException
                (DelegateConstants.ERROR_NLSID_DELEGATE_FACTORY_NOT_FOUND,
                 args, mre);
        }

        // Lookup and instantiation are separate try blocks so a bad key and a bad class name
        // produce different message ids.
        try
        {
            // newInstance needs a public no-argument constructor; a configured class that is not a
            // DelegateFactory fails the cast with ClassCastException, which is not caught here.
            return (DelegateFactory)Class.forName(factoryClassName).newInstance();
        }
        catch (ClassNotFoundException cnfe)
        {
            // The factory was not found in the specified property key. 
            // Indicate a configuration error with the property key used 
            // (for example, is it accurate?).
            String[] args = { property };
            // Only the property key is reported, not the class name it resolved to.
            throw new DelegateInitializationException
                (DelegateConstants.ERROR_NLSID_DELEGATE_FACTORY_INIT,
                 args, cnfe);
        }
        catch (InstantiationException ie)
        {
            // The class exists, but there was an error on instantiation. 
            // Indicate a problem with the configured class name (is it a 
            // class?).
            String[] args = { property };
            throw new DelegateInitializationException
                (DelegateConstants.ERROR_NLSID_DELEGATE_FACTORY_INIT, 
                 args, ie);
        }
        catch (IllegalAccessException iae)
        {
            // The class exists, but there wasn't sufficient access rights 
            // for the code to instantiate the class.  Indicate a 
            // configuration error.
            String[] args = { property };
            throw new DelegateInitializationException
                (DelegateConstants.ERROR_NLSID_DELEGATE_FACTORY_INIT, 
                 args, iae);
        }
    }

    /**
     * Constructs a Delegate instance that corresponds to the class name passed
     * in as a parameter.  This is typically transparent to 
     * the client, who calls the static BaseDelegateFactory.getDelegateInstance(String)
     * method instead of calling this class directly.
     *
     * @param className The name of the class that should be instantiated.
     *
     * @return An instance of the fully qualified class specified by the supplied 
     * class name.
     *
     * @throws DelegateInitializationException Indicates a configuration 
     * or property error.  If the property name is incorrect, or the 
     * property value doesn't name a valid Delegate class, a 
     * DelegateInitializationException is thrown.
     */
    public static final Delegate createDelegate(String className)
    {
        // Unlike createDelegateFactory, this also catches every other Exception, so a
        // ClassCastException from a non-Delegate class, or a constructor failure, is reported as
        // ERROR_NLSID_DELEGATE_INIT.
        try
        {
            // Attempt to instantiate the class named by the class name.
            return (Delegate)Class.forName(className).newInstance();
        }
        catch (ClassNotFoundException cnfe)
        {
            // The Delegate class named by the class name was not found.
            String[] args = { className };
            throw new DelegateInitializationException
                (DelegateConstants.ERROR_NLSID_DELEGATE_INIT,
                 args, cnfe);
        }
        catch (InstantiationException ie)
        {
            // The class exists, but there was an error on instantiation. 
            // Indicate a problem with the configured class name (is it a 
            // class?).
            String[] args = { className };
            throw new DelegateInitializationException
                (DelegateConstants.ERROR_NLSID_DELEGATE_INIT, 
                 args, ie);
        }
        catch (IllegalAccessException iae)
        {
            // The class exists, but there wasn't sufficient access rights 
            // for the code to instantiate the class.  Indicate a 
            // configuration error.
            String[] args = { className };
            throw new DelegateInitializationException
                (DelegateConstants.ERROR_NLSID_DELEGATE_INIT, 
                 args, iae);
        }
        catch (Exception e)
        {
            // Catch other exceptions.
            String[] args = { className };
            throw new DelegateInitializationException
                (DelegateConstants.ERROR_NLSID_DELEGATE_INIT, 
                 args, e);
        }
    }
}
