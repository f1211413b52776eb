package com.ibm.learning.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class FTPUtil {

	private FTPClient ftpClient;
	
	public FTPUtil(){
		ftpClient = new FTPClient();
	}
	
	/**
	 * Connects to the FTP server and logs in
	 * 
	 * @param host
	 * @param userName
	 * @param password
	 * @throws InterruptedIOException
	 * @throws IOException
	 */
	public void connect(String host, String userName, String password) throws InterruptedIOException, IOException{
		// getConnection throws before returning unless the client connected, so the check below is
		// always true when reached.
		FTPConnect ftpConnect = new FTPConnect(host);
		ftpConnect.getConnection();
		if (ftpConnect.isConnected()) {
			ftpClient = ftpConnect.getFTPClient();
			// A rejected login is reported as an IOException.
			if (!ftpClient.login(userName, password)) {
				throw new IOException("FTP login failed");
			}
		}
		
	}
	
	public void disconnect() throws IOException{
		ftpClient.disconnect();
	}
	
	/**
	 * Uploads a file to the FTP server
	 * 
	 * @param remote - remote file name
	 * @param local - local file
	 * @return boolean - file uploaded successfully
	 * @throws IOException
	 */
	public boolean put (String remote, InputStream local) throws IOException{
		ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
		boolean result = false;
		try {
			result = ftpClient.storeFile(remote, local);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
