package com.ibm.learning.common.delegate;

/**
 * DelegateConstants defines some exception NLS keys for the
 * Delegate model in one place.
 *
 */
class DelegateConstants 
{
    /**
     * Constant value representing the NLS key versions of the error messages
     * generated in the class.
     */
    public static final String ERROR_NLSID_MISSING_CONFIG_FILE = 
        "error.MISSING_CONFIG_FILE"; //$NON-NLS-1$
    /**
     * These values are keys looked up in DelegateExceptionMsgs when the exception message is
     * localized; changing one means changing the matching bundle entry too.
     */
    public static final String ERROR_NLSID_DELEGATE_FACTORY_NOT_FOUND =
        "error.DELEGATE_FACTORY_NOT_FOUND"; //$NON-NLS-1$
    /**
     * This key uses an underscore after "error" where the others use a dot, so the bundle entry
     * must match that spelling.
     */
    public static final String ERROR_NLSID_DELEGATE_FACTORY_INIT =
        "error_DELEGATE_FACTORY_INIT"; //$NON-NLS-1$
    public static final String ERROR_NLSID_DELEGATE_INIT = 
        "error.DELEGATE_INIT"; //$NON-NLS-1$

    /**
     * The DelegateConstants class is just a container for constant values.
     * A private no-arg constructor effectively disallows instantiation
     * because there is no accessible constructor.
     */
    private DelegateConstants()
    {}
}
