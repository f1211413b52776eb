package com.ibm.learning.lcms.filetransfer.api;

/**
 * This class creates new secure socket objects. 
 * This is only for use with Apache Common's org.apache.commons.net package.
 */
public class ApacheSecureSocketFactory implements org.apache.commons.net.SocketFactory {
	
	/**
	 * Trust managers used for the secure sockets; <code>null</code> selects
	 * the platform's default trust managers.
	 */
	private final javax.net.ssl.TrustManager[] _defaultTrustManager = null;

	
	
	
	/**
	 * Builds a new SSL context on every call, so no context is shared between sockets. A null
	 * trust manager array leaves the choice to the platform defaults. Checked setup failures are
	 * rethrown unchecked because the SocketFactory methods only declare IOException.
	 */
	private javax.net.ssl.SSLSocketFactory getInternalSocketFactory(javax.net.ssl.TrustManager[] trustManager) 
	{
		javax.net.ssl.SSLContext context = null;   
		try {
			context = javax.net.ssl.SSLContext.getInstance("SSL");
			context.init(null, trustManager, new java.security.SecureRandom());
		} catch ( java.security.NoSuchAlgorithmException e ) {
			// --- problem with environment, not much to do
			throw new java.lang.RuntimeException(e);
		} catch ( java.security.KeyManagementException e ) {
			// --- problem with environment, not much to do
			throw new java.lang.RuntimeException(e);
		}
	    return context.getSocketFactory();
	}
	
	/**
	 * Server-side counterpart of getInternalSocketFactory, with the same per-call context and the
	 * same unchecked rethrow.
	 */
	private javax.net.ssl.SSLServerSocketFactory getInternalServerSocketFactory(javax.net.ssl.TrustManager[] trustManager) 
	{
		javax.net.ssl.SSLContext context = null;   
		try {
			context = javax.net.ssl.SSLContext.getInstance("SSL");
			context.init(null, trustManager, new java.security.SecureRandom());
		} catch ( java.security.NoSuchAlgorithmException e ) {
			// --- problem with environment, not much to do
			throw new java.lang.RuntimeException(e);
		} catch ( java.security.KeyManagementException e ) {
			// --- problem with environment, not much to do
			throw new java.lang.RuntimeException(e);
		}
	    return context.getServerSocketFactory();
	}
	
	
	
	

	/**
	 * @see org.apache.commons.net.SocketFactory#createServerSocket(int, int, java.net.InetAddress)
	 */
	public java.net.ServerSocket createServerSocket(int port, int backlog, java.net.InetAddress ifAddress) throws java.io.IOException
	{
		// The cast checks at run time that an SSL server socket came back. Callers still only see
		// the declared ServerSocket type.
		return (javax.net.ssl.SSLServerSocket) getInternalServerSocketFactory(_defaultTrustManager).createServerSocket(port, backlog, ifAddress);
	}

	/**
	 * @see org.apache.commons.net.SocketFactory#createServerSocket(int, int)
	 */
	public java.net.ServerSocket createServerSocket(int port, int backlog) throws java.io.IOException
	{
		return (javax.net.ssl.SSLServerSocket) getInternalServerSocketFactory(_defaultTrustManager).createServerSocket(port, backlog);
	}

	/**
	 * @see org.apache.commons.net.SocketFactory#createServerSocket(int)
	 */
	public java.net.ServerSocket createServerSocket(int port) throws java.io.IOException
	{
		return (javax.net.ssl.SSLServerSocket) getInternalServerSocketFactory(_defaultTrustManager).createServerSocket(port);
	}

	/**
	 * @see org.apache.commons.net.SocketFactory#createSocket(java.lang.String, int)
	 */
	public java.net.Socket createSocket(String host, int port) throws java.net.UnknownHostException, java.io.IOException
	{
		// JSSE starts the handshake on the first read or write, not here. An SSLException
		// therefore surfaces when the FTP client reads the server greeting during connect.
		return (javax.net.ssl.SSLSocket) getInternalSocketFactory(_defaultTrustManager).createSocket(host, port);
	}

	/**
	 * @see org.apache.commons.net.SocketFactory#createSocket(java.net.InetAddress, int, java.net.InetAddress, int)
	 */
	
	public java.net.Socket createSocket(java.net.InetAddress address, int port, java.net.InetAddress localAddress, int localPort)
	throws java.io.IOException
	{
		return (javax.net.ssl.SSLSocket) getInternalSocketFactory(_defaultTrustManager).createSocket(address, port, localAddress, localPort);
	}

	/**
	 * @see org.apache.commons.net.SocketFactory#createSocket(java.net.InetAddress, int)
	 */
	public java.net.Socket createSocket(java.net.InetAddress address, int port) throws java.io.IOException
	{
		return (javax.net.ssl.SSLSocket) getInternalSocketFactory(_defaultTrustManager).createSocket(address, port);
	}

	/**
	 * @see org.apache.commons.net.SocketFactory#createSocket(java.lang.String, int, java.net.InetAddress, int)
	 */
	public java.net.Socket createSocket(String host, int port, java.net.InetAddress localAddress, int localPort)
	throws java.net.UnknownHostException, java.io.IOException
	{
		return (javax.net.ssl.SSLSocket) getInternalSocketFactory(_defaultTrustManager).createSocket(host, port, localAddress, localPort);
	}
}
