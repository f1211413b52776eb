/*
 * Carries connection and notification settings for a package load as plain string properties: FTP
 * server, path and login, the server, port and login prefixed Ls, an email list, a disconnected
 * flag and a locale. The accessors keep the m prefix, so under JavaBeans naming getMFtpServer
 * exposes a property called "MFtpServer".
 */
package com.ibm.learning.CourseUpload.bean;

public class LoadSettingsBean
{
	private String mFtpServer = null;

	private String mFilePath = null;

	private String mFtpUsername = null;

	private String mFtpPassword = null;

	/**
	 * The fields from here on have no initializer, but as object fields they still start null,
	 * like the four above.
	 */
	private String mLsServer;
	
	/**
	 * The port is held as text, so any parsing into a number is left to whoever reads it.
	 */
	private String mLsPort;

	private String mLsUsername;

	private String mLsPassword;

	/**
	 * The whole list is held in one string; this class does no splitting.
	 */
	private String mEmailList;

	/**
	 * A string flag rather than a boolean, so callers compare its text.
	 */
	private String mDisconnected;
	
	private String mLocale;
	
	public String getMDisconnected()
	{
		return mDisconnected;
	}

	public void setMDisconnected( String disconnected )
	{
		mDisconnected = disconnected;
	}

	public String getMEmailList()
	{
		return mEmailList;
	}

	public void setMEmailList( String emailList )
	{
		mEmailList = emailList;
	}

	public String getMFilePath()
	{
		return mFilePath;
	}

	public void setMFilePath( String filePath )
	{
		mFilePath = filePath;
	}

	public String getMFtpPassword()
	{
		return mFtpPassword;
	}

	public void setMFtpPassword( String ftpPassword )
	{
		mFtpPassword = ftpPassword;
	}

	public String getMFtpServer()
	{
		return mFtpServer;
	}

	public void setMFtpServer( String ftpServer )
	{
		mFtpServer = ftpServer;
	}

	public String getMFtpUsername()
	{
		return mFtpUsername;
	}

	public void setMFtpUsername( String ftpUsername )
	{
		mFtpUsername = ftpUsername;
	}

	public String getMLocale()
	{
		return mLocale;
	}

	public void setMLocale( String locale )
	{
		mLocale = locale;
	}

	
	public String getMLsPort()
	{
		return mLsPort;
	}

	
	public void setMLsPort( String lmsPort )
	{
		mLsPort = lmsPort;
	}

	public String getMLsServer()
	{
		return mLsServer;
	}

	public void setMLsServer( String lsServer )
	{
		mLsServer = lsServer;
	}

	public String getMLsPassword()
	{
		return mLsPassword;
	}

	public void setMLsPassword( String lsPassword )
	{
		mLsPassword = lsPassword;
	}

	public String getMLsUsername()
	{
		return mLsUsername;
	}

	public void setMLsUsername( String lsUsername )
	{
		mLsUsername = lsUsername;
	}
}
