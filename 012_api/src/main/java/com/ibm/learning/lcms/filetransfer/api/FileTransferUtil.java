package com.ibm.learning.lcms.filetransfer.api;

/**
 * Each public method opens its own FTP session and disconnects in a finally block once login has
 * succeeded.
 */
public class FileTransferUtil {

	/**
	 * Returns a client that is connected, logged in, in passive mode and set to binary transfers.
	 * Anything else ends in a FileTransferException.
	 */
	private static org.apache.commons.net.ftp.FTPClient connectAndLogin(final String FTPURL, final String FTPUserID,
																		final String FTPPassword)
	throws FileTransferException
	{
		org.apache.commons.net.ftp.FTPClient client = new org.apache.commons.net.ftp.FTPClient();
		// 600000 ms is 10 minutes. It is the default timeout for connecting and, once connected,
		// the socket read timeout.
		final int timeout = 600000; // 10 minutes
		client.setDefaultTimeout(timeout);
		try
		{
			client.setSocketFactory(new ApacheSecureSocketFactory());

			try
			{
				client.connect(FTPURL);
			}
			catch (javax.net.ssl.SSLException e)
			{
				// If the SSL handshake fails while connecting, the connection is made again over a
				// plain socket.
				client.setSocketFactory(new org.apache.commons.net.DefaultSocketFactory());
				client.connect(FTPURL);
			}

			// Only a 2xx greeting reply counts as connected. The reply text goes into the message.
			if (!org.apache.commons.net.ftp.FTPReply.isPositiveCompletion(client.getReplyCode()))
			{
				Object[] params = new Object[2];
				params[0] = FTPURL;
				params[1] = client.getReplyString();
				throw new FileTransferException("error.FTP_CONNECT_FAILED", params);

			}
		}
		catch (java.io.IOException e)
		{
			Object[] params = new Object[2];
			params[0] = FTPURL;
			params[1] = e.getLocalizedMessage();
			throw new FileTransferException("error.FTP_CONNECT_FAILED", params);
		}

		try
		{
			// Set after connect because it applies to the socket that is already open.
			client.setSoTimeout(timeout);

			if (!client.login(FTPUserID, FTPPassword))
			{
				Object[] params = new Object[3];
				params[0] = FTPURL;
				params[1] = FTPUserID;
				params[2] = client.getReplyString();

				disconnect(client);
				throw new FileTransferException("error.FTP_LOGIN_FAILED", params);
			}

		}
		catch (java.io.IOException e)
		{
			Object[] params = new Object[3];
			params[0] = FTPURL;
			params[1] = FTPUserID;
			params[2] = e.getLocalizedMessage();

			disconnect(client);
			throw new FileTransferException("error.FTP_LOGIN_FAILED", params);
		}

		// Passive mode is a local client setting, so it must be set again for each new session.
		// With it, the client opens the data connections.
		client.enterLocalPassiveMode();

		try
		{
			// Binary type transfers file bytes unchanged. ASCII type would rewrite line endings.
			if (!client.setFileType(org.apache.commons.net.ftp.FTP.BINARY_FILE_TYPE))
			{
				Object[] params = new Object[3];
				params[0] = FTPURL;
				params[1] = FTPUserID;
				params[2] = client.getReplyString();

				disconnect(client);
				throw new FileTransferException("error.FTP_SET_TYPE", params);
			}
		}
		catch (java.io.IOException e)
		{
			Object[] params = new Object[2];
			params[0] = FTPURL;
			params[1] = e.getLocalizedMessage();

			disconnect(client);
			throw new FileTransferException("error.FTP_SET_TYPE", params);
		}

		return client;
	}
	
	public static void deleteFromFtpLocation(final String ftpURL, final String userId, final String password,
											 final String deleteDirectory, final String deleteFileName)
	throws FileTransferException
	{
		org.apache.commons.net.ftp.FTPClient client = connectAndLogin(ftpURL, userId, password);
		
		String deletePath = deleteDirectory;

		try
		{
			// With a null file name the directory itself is removed instead.
			if (null != deleteFileName)
			{
				// For example, "out" and "a.zip" become "out/a.zip".
				deletePath = deletePath + "/" + deleteFileName;
				if (!client.deleteFile(deletePath))
				{
					Object[] params = {deletePath, ftpURL, client.getReplyString()};
					throw new FileTransferException("error.FTP_DELETE_FAILED", params);
				}
			}
			else
			{
				if (!client.removeDirectory(deletePath))
				{
					Object[] params = {deletePath, ftpURL, client.getReplyString()};
					throw new FileTransferException("error.FTP_DELETE_FAILED", params);
				}
			}

		}
		catch (java.io.IOException e)
		{
			Object[] params = {deletePath, ftpURL, e.getLocalizedMessage()};
			throw new FileTransferException("error.FTP_DELETE_FAILED", params);
		}
		finally
		{
			disconnect(client);
		}
	}
	
	private static void disconnect(org.apache.commons.net.ftp.FTPClient client)
	{
		try
		{
			client.disconnect();
		}
		catch (java.io.IOException e) {}
	}

	/**
	 * Gets files from FTP server
	 * @param FTPURL - specifies FTP site 
	 * @param FTPUserID - specifies FTP user name
	 * @param FTPPassword - specifies password for given <code>FTPUserID</code>
	 * @param fileToDownload - list of remote file paths
	 * @param localDirectory - local directory to download into
	 * @throws FileTransferException
	 */
	public static void downloadFromFtpLocation(final String FTPURL, 
	                                           final String FTPUserID, 
	                                           final String FTPPassword,
	                                           final java.util.List fileToDownload, 
	                                           final java.io.File localDirectory)
	throws FileTransferException
	{
		org.apache.commons.net.ftp.FTPClient client = connectAndLogin(FTPURL, FTPUserID, FTPPassword);
		try
		{
			// Each entry is resolved from the login directory, so an entry does not depend on
			// where the previous one left the client.
			final String workingDir = client.printWorkingDirectory();
			final java.util.Iterator it = fileToDownload.iterator();
			while (it.hasNext())
			{
				// Get back to working dir
				if (!client.printWorkingDirectory().equals(workingDir))
				{
					client.changeWorkingDirectory(workingDir);
				}
				
				String currFile = (String)it.next();
				
				// Leading slashes and backslashes are stripped, so "/in/a.csv" becomes "in/a.csv",
				// relative to the login directory.
				while (currFile.startsWith("/") || currFile.startsWith("\\")) {
					currFile = currFile.substring(1);
				}
				// java.io.File only splits the path into parent and last name. The name becomes
				// the local file or directory name.
				java.io.File remoteFile = new java.io.File(currFile);
				
				String localFileName = remoteFile.getName();
				String temp = remoteFile.getParent();
				
				if (temp != null && temp.length() > 0 && !client.changeWorkingDirectory(temp))
				{
					Object[] params = new Object[3];
					params[0] = temp;
					params[1] = FTPURL;
					params[2] = client.getReplyString();
					throw new FileTransferException("error.FTP_CHDIR_FAILED", params);
 
				}
				if (!downloadRecursively(client, localFileName, localDirectory))
				{
					Object[] params = new Object[3];
					params[0] = localFileName;
					params[1] = FTPURL;
					params[2] = client.getReplyString();

					throw new FileTransferException("error.FTP_GET_FAILED", params);
				}
			}
		}
		catch (java.io.IOException e)
		{
			throw new FileTransferException("error.IOEXCEPTION", e);
		}
		finally
		{
			disconnect(client);
		}

	}

	/** 
	 * Single file version of this method
	 * 
	 * @param FTPURL
	 * @param FTPUserID
	 * @param FTPPassword
	 * @param localFileName - remote file path
	 * @param localDirectory
	 * @throws FileTransferException
	 */
	public static void downloadFromFtpLocation(final String FTPURL, 
	                             final String FTPUserID, 
	                             final String FTPPassword,
	                             final String localFileName, 
	                             final java.io.File localDirectory)
		throws FileTransferException
		{
			java.util.List list = new java.util.ArrayList(1);
			list.add(localFileName);
			downloadFromFtpLocation(FTPURL, FTPUserID, FTPPassword, list, localDirectory); 
		}
	
	/**
	 * Downloads a file or, recursively, a directory from the current FTP working directory.
	 * @param client - connected FTP client
	 * @param currentFtpItemName - name of the file or directory on the FTP server
	 * @param destinationDir - local directory to download into
	 * @return whether the download succeeded
	 * @throws java.io.IOException
	 * @throws java.io.FileNotFoundException
	 */
	private static boolean downloadRecursively(org.apache.commons.net.ftp.FTPClient client, 
	                                           String currentFtpItemName, 
	                                           java.io.File destinationDir)
		throws java.io.IOException,
		java.io.FileNotFoundException
	{
		boolean successDowload = true;
		
		// Check if destination exists
		if (!destinationDir.exists())
		{
			// The local target must already exist. Only nested directories below it are created.
			throw new java.io.FileNotFoundException(destinationDir.getAbsolutePath());
		}

		// A name the server lets the client change into is treated as a directory. Any other name
		// is retrieved as a file.
		if (client.changeWorkingDirectory(currentFtpItemName))
		{
			final java.io.File nestedDestinationDir = new java.io.File(destinationDir, currentFtpItemName);

			// Directory ?
			if (nestedDestinationDir.exists() || nestedDestinationDir.mkdirs())
			{
		        // A null listing is treated like an empty directory.
		        final String[] filesInDirectory = client.listNames();

				for (int idxFile = 0; filesInDirectory != null && idxFile < filesInDirectory.length; idxFile++)
				{
					if (!downloadRecursively(client, filesInDirectory[idxFile], nestedDestinationDir))
					{
						successDowload = false;
						break;
					}
				}
				
				// On failure the client stays in the subdirectory. The next entry of
				// downloadFromFtpLocation changes back to the login directory first.
				if (successDowload)
				{
					client.changeToParentDirectory();
				}
			}
			else
			{
				throw new java.io.FileNotFoundException("Permission denied creating " + nestedDestinationDir.getAbsolutePath());
			}
		}
		else
		{
			// The file SHOULD exist. It's ok to return false on failure.
			final java.io.File nestedDestinationFile = new java.io.File(destinationDir, currentFtpItemName);

			// The local file is created or truncated before the transfer starts, so a failed
			// retrieve leaves an empty or partial file.
			final java.io.OutputStream outputStream = new java.io.FileOutputStream(nestedDestinationFile);
			try
			{
				successDowload = client.retrieveFile(currentFtpItemName, outputStream);
			}
			finally
			{
				outputStream.close();
			}
		}

		return successDowload;
	}
	
	/**
	 * Uploads a local file, or a directory tree, into the current remote directory under the same
	 * name. Returns false at the first FTP-level failure.
	 */
	private static boolean uploadRecursively(org.apache.commons.net.ftp.FTPClient client, 
											 java.io.File currentUploadDir)
	throws	java.io.IOException,
			java.io.FileNotFoundException
	{
		boolean uploadSuccesful = true;
		
		// Check if file we want to upload exists
		if (!currentUploadDir.exists())
		{
			throw new java.io.FileNotFoundException(currentUploadDir.getAbsolutePath());
		}

		final String currentFTPItemName = currentUploadDir.getName();

		if (currentUploadDir.isDirectory())
		{
			// Change to the current directory if it exists. Else create it.
			if (!client.changeWorkingDirectory(currentFTPItemName))
			{
				if (!client.makeDirectory(currentFTPItemName))
				{
					uploadSuccesful = false;
				}
				else
				{
					if (!client.changeWorkingDirectory(currentFTPItemName))
					{
						uploadSuccesful = false;
					}
				}
			}

			if (uploadSuccesful)
			{
				java.io.File[] filesInDirectory = currentUploadDir.listFiles();

				for (int idxFile = 0; idxFile < filesInDirectory.length; idxFile++)
				{
					if (!uploadRecursively(client, filesInDirectory[idxFile]))
					{
						uploadSuccesful = false;
						break;
					}
				}
				
				if (uploadSuccesful)
				{
					// Going back up keeps the following siblings in the right remote directory.
					client.changeToParentDirectory();
				}
			}
		}
		else
		{
			// The file SHOULD exist. It's ok to return false on failure.
			final java.io.InputStream inputStream = new java.io.FileInputStream(currentUploadDir);
			try
			{
				uploadSuccesful = client.storeFile(currentFTPItemName, inputStream);
			}
			finally
			{
				inputStream.close();
			}

		}

		return uploadSuccesful;
	}
	
	/**
	 * Uploads all the elements of the local list to the FTP server.
	 * @param host - specifies FTP site 
	 * @param userId - specifies FTP user name
	 * @param password - specifies password for given <code>userId</code>
	 * @param baseTargetPath - location on FTP server to drop the files
	 * @param localPathArray - List of local file paths to upload
	 * @throws FileTransferException
	 */
	public static void uploadToFtpLocation(final String host, final String userId, final String password,
			final String baseTargetPath, final java.util.List localPathArray)
	throws FileTransferException
	{
		// create ftp connection
		boolean uploadSuccesful = true;
		org.apache.commons.net.ftp.FTPClient client = connectAndLogin(host, userId, password);

		try
		{
			// A missing target path is built one segment at a time, starting from the root for
			// absolute paths and from the login directory otherwise.
			if (!client.changeWorkingDirectory(baseTargetPath))
			{
				// Splits on both separators, so "/drop\in" gives "drop" and then "in".
				final java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(baseTargetPath, "\\/");
				if (baseTargetPath.startsWith("/") || baseTargetPath.startsWith("\\"))
				{
					client.changeWorkingDirectory("/");
				}
				while (tokenizer.hasMoreTokens())
				{
					String directory = tokenizer.nextToken();
					// The result is ignored because the segment may already exist. The following
					// change of directory decides success.
					client.makeDirectory(directory);

					if (!client.changeWorkingDirectory(directory))
					{
						Object[] params = new Object[3];
						params[0] = directory;
						params[1] = host;
						params[2] = client.getReplyString();

						throw new FileTransferException("error.FTP_CHDIR_FAILED", params);
					}
				}
			}

			//Traverse the list of the local files and upload the list to URL host
			java.util.Iterator it = localPathArray.iterator();
			while (it.hasNext())
			{
				String localFileString = (String)it.next();

				java.io.File curFile = new java.io.File(localFileString);
				// Each entry lands in the target directory. After a successful directory upload
				// the client is back there.
				uploadSuccesful = uploadRecursively(client, curFile);
				
				if (!uploadSuccesful)
				{
					Object[] params = new Object[3];
					params[0] = localFileString;
					params[1] = host;
					params[2] = client.getReplyString();
					throw new FileTransferException("error.FTP_PUT_FAILED", params);
				}
			}
		}
		catch (java.io.IOException e)
		{
			throw new FileTransferException("error.IOEXCEPTION", e);
		}
		finally
		{
			disconnect(client);
		}
	}
	
	/**
	 * Uploads a single file or directory to the FTP server.
	 * @param host - specifies FTP site 
	 * @param userId - specifies FTP user name
	 * @param password - specifies password for given <code>userId</code>
	 * @param baseTargetPath - location on FTP server to drop the file
	 * @param localPath - local file path to upload
	 * @throws FileTransferException
	 */
	public static void uploadToFtpLocation(final String host, final String userId, final String password,
										   final String baseTargetPath, final String localPath)
	throws FileTransferException
	{
		java.util.List localPathArray = new java.util.ArrayList(1);
		localPathArray.add(localPath);
		
		uploadToFtpLocation(host, userId, password,
							baseTargetPath, localPathArray);
	}
	
}
