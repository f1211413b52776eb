/*
 * Opens an FTP connection to one host on its own thread; run discards any IOException, so callers
 * poll isConnected and then take the client from getFTPClient.
 */
package com.ibm.learning.Utils;

import java.io.IOException;

import org.apache.commons.net.ftp.FTPClient;

public class FTPConnectThread extends Thread{

	private FTPClient ftpClient;
	
	private String host;
	
	public FTPConnectThread(String host){
		ftpClient = new FTPClient();
		this.host = host;
	}
	
	public void run(){
		try {
			ftpClient.connect(host);
			
		} catch (IOException e) {
			
		}

	}
	
	public boolean isConnected(){
		return ftpClient.isConnected();
	}

	public FTPClient getFTPClient(){
		return ftpClient;
	}
	
}
