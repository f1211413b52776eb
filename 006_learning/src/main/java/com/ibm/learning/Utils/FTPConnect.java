package com.ibm.learning.Utils;

import java.io.InterruptedIOException;

import org.apache.commons.net.ftp.FTPClient;

public class FTPConnect extends Thread{

	private FTPClient ftpClient;
	
	private FTPConnectThread ftpConnectThread;
	private static final String FTP_THREAD_NAME = "FTPConnectThread";
	
	/* Time waited so far for the FTP connection */
	private int TIMER;
	
	/* Time to wait between each FTP attempt */
	private int POLL_INTERVAL;
	
	/* Threshold for FTP timeout */
	private int TIMEOUT;
	
	/**
	 * The connecting thread starts before the timer fields are set; they are only read in
	 * getConnection.
	 */
	public FTPConnect(String host){
		// 1. Instantiate FTP Client
		ftpClient = new FTPClient();
		// 2. Instantiate FTP Connect thread
		ftpConnectThread = new FTPConnectThread(host);
		// 3. Set thread name
		ftpConnectThread.setName(FTP_THREAD_NAME);
		// 4. Start thread
		ftpConnectThread.start();
		
		TIMER = 0;
		POLL_INTERVAL = 1000;
		TIMEOUT = 5000;
		
	}

	/**
	 * Polls once per second and throws InterruptedIOException once more than 5000 ms have accrued,
	 * so up to six sleeps. TIMER is never reset, so a second call on the same object times out
	 * after one sleep.
	 */
	public void getConnection() throws InterruptedIOException{
		while (true) {
			// 5. Check if connection has been established
			if (ftpConnectThread.isConnected()) {
				// 6. Get connected FTP Client
		        ftpClient = ftpConnectThread.getFTPClient();
		        return;
			}
			// 7. Implement a timeout
			try {
				sleep(POLL_INTERVAL);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			TIMER += POLL_INTERVAL;
			if(TIMER > TIMEOUT) throw new InterruptedIOException();
		}
	}
	
	public FTPClient getFTPClient(){
		return ftpClient;
	}
	
	public boolean isConnected(){
		return ftpClient.isConnected();
	}

}
