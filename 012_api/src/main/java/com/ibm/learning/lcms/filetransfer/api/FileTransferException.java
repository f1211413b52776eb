package com.ibm.learning.lcms.filetransfer.api;

/**
 * Exception class that is specific for this filetransfer class.
 * @see LocalizedException
 *
 */
public class FileTransferException extends LocalizedException
{
	static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 */
	public FileTransferException() {}

	/**
	 * Constructor with message code, parameters and cause.
	 * 
	 * @param messageId
	 * @param parameters
	 * @param cause
	 */
	public FileTransferException(final java.lang.String messageId, final Object[] parameters, final Throwable cause)
	{
		// The array order must match the placeholder numbers in the bundle text. For example, the
		// connect failure passes the URL as {0} and the reply text as {1}.
		super(messageId, parameters, cause);
	}

	/**
	 * Constructor with message code and parameters.
	 * 
	 * @param messageId
	 * @param parameters
	 */
	public FileTransferException(final java.lang.String messageId, final Object[] parameters)
	{
		super(messageId, parameters);
	}

	/**
	 * Constructor using single parameter.
	 * 
	 * @param messageId
	 * @param parameter
	 * @param cause
	 */
	public FileTransferException(final java.lang.String messageId, final String parameter, final Throwable cause)
	{
		super(messageId, parameter, cause);
	}

	/**
	 * Constructor using single parameter.
	 * 
	 * @param messageId
	 * @param parameter
	 */
	public FileTransferException(final java.lang.String messageId, final String parameter)
	{
		super(messageId, parameter);
	}

	/**
	 * Constructor with cause and message code.
	 * 
	 * @param messageId
	 * @param cause
	 */
	public FileTransferException(final java.lang.String messageId, final Throwable cause)
	{
		super(messageId, cause);
	}

	/**
	 * Constructor with message code.
	 * 
	 * @param messageId
	 */
	public FileTransferException(final java.lang.String messageId)
	{
		super(messageId);
	}

	/**
	 * Constructor with exception.
	 * 
	 * @param throwable
	 */
	public FileTransferException(final Throwable throwable)
	{
		super(throwable);
	}

	/**
	 * @return the resource bundle name.
	 * @see com.ibm.learning.lcms.filetransfer.api.LocalizedException#getResourceBundleName()
	 */
	protected String getResourceBundleName()
	{
		// Message ids such as error.FTP_CONNECT_FAILED are resolved in the bundle named after this
		// class's fully qualified name, not the base class's.
		return FileTransferException.class.getName();
	}

}
