package com.ibm.learning.lcms.filetransfer.api;

import java.util.Locale;

/**
 * Provides message localization for exception text.
 */
public class LocalizedException extends Exception
{
	static final long serialVersionUID = 1L;

	/**
	 * The message code.
	 */
	private java.lang.String _messageId = null;

	/**
	 * Parameters to be used with the message code.
	 */
	private Object[] _parameters = new Object[] {};

	/**
	 * Constructor
	 */
	public LocalizedException() {}

	/**
	 * Constructor with message code, parameters and cause.
	 * 
	 * @param messageId
	 * @param parameters
	 * @param cause
	 */
	public LocalizedException(final java.lang.String messageId, final Object[] parameters, final Throwable cause)
	{
		this(messageId, cause);
		this._parameters = parameters;
	}

	/**
	 * Constructor with message code and parameters.
	 * 
	 * @param messageId
	 * @param parameters
	 */
	public LocalizedException(final java.lang.String messageId, final Object[] parameters)
	{
		this(messageId);
		this._parameters = parameters;
	}

	/**
	 * Constructor using single parameter.
	 * 
	 * @param messageId
	 * @param parameter
	 * @param cause
	 */
	public LocalizedException(final java.lang.String messageId, final String parameter, final Throwable cause)
	{
		this(messageId, cause);
		this._parameters = new Object[] { parameter };
	}

	/**
	 * Constructor using single parameter.
	 * 
	 * @param messageId
	 * @param parameter
	 */
	public LocalizedException(final java.lang.String messageId, final String parameter)
	{
		this(messageId);
		this._parameters = new Object[] { parameter };
	}

	/**
	 * Constructor with cause and message code.
	 * 
	 * @param messageId
	 * @param cause
	 */
	public LocalizedException(final java.lang.String messageId, final Throwable cause)
	{
		this(cause);
		// Set after the chained call because this(cause) must come first.
		this._messageId = messageId;
	}

	/**
	 * Constructor with message code.
	 * 
	 * @param messageId
	 */
	public LocalizedException(final java.lang.String messageId)
	{
		this._messageId = messageId;
	}

	/**
	 * Constructor with exception.
	 * 
	 * @param throwable
	 */
	public LocalizedException(final Throwable throwable)
	{
		super(throwable);
	}

	/**
	 * @return the error message text.
	 * @see java.lang.Throwable#getMessage()
	 */
	public String getMessage()
	{
		// Routed through the bundle lookup, so the detail text Throwable keeps for cause-only
		// constructors is never returned.
		return getLocalizedMessage();
	}

	/**
	 * @return the localized error message text.
	 */
	public String getLocalizedMessage()
	{
		return getLocalizedMessage(null);
	}

	/**
	 * @param locale
	 *            The locale which determines the message language.
	 * @return the localized error message text for the desired locale.
	 */
	public String getLocalizedMessage(final Locale locale)
	{
		java.util.ResourceBundle bundle = null;
		try
		{
			if (locale == null)
			{
				// A missing bundle is tolerated, and the raw message id is returned instead.
				bundle = java.util.ResourceBundle.getBundle(getResourceBundleName());
			}
			else
			{
				bundle = java.util.ResourceBundle.getBundle(getResourceBundleName(), locale);
			}
		}
		catch (Exception ex)
		{
			// Be silent
		}

		// Falls back to the message id, which is null for the no-argument and cause-only
		// constructors, so the message can be null.
		String result = this._messageId;
		if (bundle != null && this._messageId != null)
		{
			try
			{
				result = bundle.getString(this._messageId);
				// MessageFormat treats single quotes in the bundle text as quoting, so literal
				// apostrophes must be doubled. If formatting fails, the unformatted text is
				// returned.
				result = java.text.MessageFormat.format(result, this._parameters);
			}
			catch (Exception e)
			{
				// Treat failure of message text lookup as non-fatal, and carry on...
			}
		}

		return result;
	}

	/**
	 * 
	 * @return the resource bundle name.
	 */
	protected String getResourceBundleName()
	{
		// Subclasses override this to use their own bundle, named after their fully qualified
		// class name.
		return LocalizedException.class.getName();
	}
}
