package com.ibm.learning.common.delegate;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * DelegateInitializationException is raised for any exception conditions
 * that might occur when loading or represent a configuration anomaly 
 * specific to implementing the Delegate Pattern.  The most common causes
 * are requesting a nonexistent factory, specifying improper class names
 * for factories, or syntax errors in the delegate bundle.
 *
 */
public class DelegateInitializationException 
	extends RuntimeException 
{
    /**
     * The message id needed to find the appropriate message in the properties
     * file.
     */
    private String mNLSID = "";

    /**
     * Represents the message formatting arguments to be inserted into
     * the message, if any, retrieved using the NLSID.
     */
    private Object[] mMsgFmtArgs = null;
	
	/**
	 * Create a DelegateInitializationException with no information.
	 */
	public DelegateInitializationException()
	{
		// An empty NLS id and empty default message make getMessage fall back to a localized
		// lookup, since the message equals the id.
		this("", null, "", null);
	}

	/** 
	 * Create a DelegateInitializationException with an NLSID and a cause.
	 * The localized exception message can be accessed via the
	 * getLocalizedMessage() methods.  This returns the message using the
	 * default Locale.
	 *
	 * @param nlsID The NLS key in the exceptionMessages.properties file.
	 * @param defaultMessage The message to be used if the desired
	 * localized message cannot be found.
	 * @param cause The exception that caused this exception to be thrown.
	 * cause can be <code>null</code>.
	 */
	public DelegateInitializationException(String nlsID, 
										   String defaultMessage,
										   Throwable cause)
	{
		this(nlsID, null, defaultMessage, cause);
	}

	/**
	 * Create a DelegateInitializationException with an NLSID and a cause.
	 * The NLSID is also used as the default message.
	 *
	 * @param nlsID The NLS key in the exceptionMessages.properties file.
	 * @param cause The exception that caused this exception to be thrown.
	 * cause can be <code>null</code>.
	 */
	public DelegateInitializationException(String nlsID, Throwable cause)
	{
	    // Reusing the id as the default message is what makes getMessage attempt localization; a
	    // distinct default message suppresses it.
	    this(nlsID, null, nlsID, cause);
	}

	public DelegateInitializationException(String nlsID, String defaultMessage)
	{
	    this(nlsID, null, defaultMessage, null);
	}
	
	public DelegateInitializationException(String nlsID)
	{
	    this(nlsID, null, nlsID, null);
	}
		
	/**
	 * Create a DelegateInitializationException with an NLSID and a cause.
	 * The localized exception message can be accessed via the
	 * getLocalizedMessage() methods.  This returns the message using the
	 * default Locale.
	 *
	 * @param nlsID The NLS key in the exceptionMessages.properties file.
	 * @param msgFmtArgs Arguments to be substituted into the message
	 * before it is returned.
	 * @param defaultMessage The message to be returned if the string retrieved
	 * using the nlsID cannot be used as a MessageFormat pattern.
	 * @param cause The exception that was caught resulting in the
	 * creation of this DelegateInitializationException. cause can be 
     * <code>null</code>.
	 **/
	public DelegateInitializationException(String nlsID, 
										   Object[] msgFmtArgs,										   
										   String defaultMessage,
										   Throwable cause)
	{
	    // The default message becomes Throwable's own message; getMessage compares it to the NLS
	    // id to decide whether to localize.
	    super(defaultMessage, cause);
	    
	    mNLSID = nlsID;
	    mMsgFmtArgs = msgFmtArgs;		
	}
	
	/**
	 * Create a DelegateInitializationException with an NLSID and a cause.
	 * The localized exception message can be accessed via the
	 * getLocalizedMessage() methods.  This returns the message using the
	 * default Locale.
	 *
	 * @param nlsID The NLS key in the exceptionMessages.properties file.
	 * @param msgFmtArgs Arguments to be substituted into the message
	 * before it is returned.
	 * @param cause The exception that was caught resulting in the
	 * creation of this DelegateInitializationException.  Cause can be 
     * <code>null</code>.
	 **/
	public DelegateInitializationException(String nlsID,
										   Object[] msgFmtArgs,
										   Throwable cause)
	{
	    this(nlsID, msgFmtArgs, nlsID, cause);
	}

	/**
	 * Create a DelegateInitializationException with an NLSID.  The
	 * localized exception message can be accessed via the
	 * getLocalizedMessage() methods.  This returns the message using the
	 * default Locale.
	 *
	 * @param nlsID The NLS key in the exceptionMessages.properties file.
	 * @param msgFmtArgs Arguments to be substituted into the message
	 * before it is returned.
	 * @param defaultMessage The message to be returned if the string retrieved
	 * using the nlsID cannot be used as a MessageFormat pattern.
	 **/	
	public DelegateInitializationException(String nlsID, 
										   Object[] msgFmtArgs,										   
										   String defaultMessage)
	{
	    this(nlsID, msgFmtArgs, defaultMessage, null);
	}
	
	/**
	 * Create a DelegateInitializationException with an NLSID.  The
	 * localized exception message can be accessed via the
	 * getLocalizedMessage() methods.  This returns the message using the
	 * default Locale.
	 *
	 * @param nlsID The NLS key in the exceptionMessages.properties file.
	 * @param msgFmtArgs Arguments to be substituted into the message
	 * before it is returned.
	 **/	
	public DelegateInitializationException(String nlsID, 
										   Object[] msgFmtArgs)
	{
	    this(nlsID, msgFmtArgs, nlsID, null);
	}
	
		
	/**
	 * Create a DelegateInitializationException with just a cause.
	 * The localized exception message can be accessed via the
	 * getLocalizedMessage() methods.  This returns the message using the
	 * default Locale.
	 *
	 * @param cause The exception that caused this exception to be thrown.
	 * cause can be <code>null</code>.
	 **/	
	public DelegateInitializationException(Throwable cause)
	{
	    this("", null, "", cause);
	}
		    
	/**
	 * Subclasses can override this to point getLocalizedMessage(Locale), and therefore getMessage,
	 * at another bundle.
	 */
	protected String getBundleName()
	{
		return "com.ibm.learning.common.delegate.DelegateExceptionMsgs"; //$NON-NLS-1$
	}

	/**
	 * Get the message from the named bundle and localize it using the
	 * default Locale object.  
	 *
	 * @param bundleName The name of the bundle holding the message.
	 *
	 * @return a String containing the localized message.
	 **/
	public String getLocalizedMessage(String bundleName)
	{
		String rc = null;
		String msg = null;
		ResourceBundle messageBundle = null;
		MissingResourceException mre = null;

		try
		{
			// Any failure to load leaves messageBundle null, which yields the raw NLS id instead
			// of an exception.
			messageBundle = ResourceBundle.getBundle(bundleName);
		}
		catch (Exception e)
		{
			// Don't barf
		}
		
		if (null == messageBundle)
		{
			rc = mNLSID;
		}
		else
		{
			mre = null;

			try
			{
				// A missing key falls back to the NLS id itself, which then may still be formatted
				// with the arguments.
				msg = messageBundle.getString(mNLSID);
			}
			catch (Exception e)
			{
				msg = mNLSID;
			}			
			
			// mre is never assigned after being set to null, so this branch never runs; the
			// outcome depends only on mMsgFmtArgs.
			if (mre != null)
			{
				// We couldn't get the string from the resource bundle - (for some
				// reason) so use the NLSID as the message.
				rc = mNLSID;
			}
			else if (mMsgFmtArgs == null)
			{		
				rc = msg;
			}
			else
			{
				// Example: pattern "Missing {0}" with args {"x"} gives "Missing x"; a key ending
				// in an unmatched brace would make format throw IllegalArgumentException.
				rc = MessageFormat.format(msg, mMsgFmtArgs);
			}
		}
				
		return rc;
	}

	/**
	 * Get the message from the named bundle and localize it using the
	 * supplied Locale object.  If the bundle cannot be found, the NLSID
	 * is returned.
	 *
	 * @param bundleName The name of the bundle holding the message.
	 * @param locale The Locale to be used to obtain the localized message.
	 * 
	 * @return a String containing the localized message.
	 **/
	public String getLocalizedMessage(String bundleName, Locale locale)
	{
		String rc = null;
		String msg = null;
		ResourceBundle messageBundle = null;
		MissingResourceException mre = null;

		try
		{
		    messageBundle = ResourceBundle.getBundle(bundleName, locale);
        }
		catch (Exception e)
		{
			// If we can't get the bundle, ignore this
		}

		if (null == messageBundle)
		{
			rc = mNLSID;
		}
		else
		{
			mre = null;

			try
			{
				msg = messageBundle.getString(mNLSID);
			}
			catch (Exception e)
			{
				msg = mNLSID;
			}
			
			if (mre != null)
			{
				// We couldn't get the string from the resource bundle - (for some
				// reason) so use the NLSID as the message.
				rc = mNLSID;
			}
			else if (mMsgFmtArgs == null)
			{		
				rc = msg;
			}
			else
			{
				rc = MessageFormat.format(msg, mMsgFmtArgs);
			}
		}
						
		return rc;
	}

	/**
	 * Get the message and localize it using the supplied Locale object.  
	 * If the bundle cannot be found, the NLSID is returned.
	 *
	 * @param locale The Locale to be used to obtain the localized message.
	 * 
	 * @return a String containing the localized message.
	 **/
	public String getLocalizedMessage(Locale locale)
	{
		String rc = null;
		String msg = null;
		ResourceBundle messageBundle = null;
		MissingResourceException mre = null;

		try
		{
			messageBundle = 
				ResourceBundle.getBundle(getBundleName(), locale);
        }
		catch (Exception e)
		{
			// If we can't get the bundle, ignore this
		}

		if (null == messageBundle)
		{
			rc = mNLSID;
		}
		else
		{
			mre = null;

			try
			{
				msg = messageBundle.getString(mNLSID);
			}
			catch (Exception e)
			{
				msg = mNLSID;
			}
			
			// rc is still null at this point, so this branch never runs.
			if (rc != null)
			{
				rc = mNLSID;
			}
			else if (mMsgFmtArgs == null)
			{		
				rc = msg;
			}
			else if (msg != null)
			{
				rc = MessageFormat.format(msg, mMsgFmtArgs);
			}
		}
						
		return rc;
	}
		
	/**
	 * Override for java.lang.Throwable.getMessage
	 * 
	 * @return the localized error message for this exception
	 **/
	public String getMessage() 
	{
		String rc = super.getMessage();
		// Localization happens only when there is no stored message or it equals the id; a custom
		// default message is returned unchanged.
		if ((null == rc) || (rc.equals(mNLSID)))
		{
		    rc = getLocalizedMessage(Locale.getDefault());			    
		}

		return rc;
	}
}
