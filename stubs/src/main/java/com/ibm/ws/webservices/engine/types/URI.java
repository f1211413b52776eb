/*
 * Stand-in for the application server's web-services URI type: the parts of an absolute URI, handed
 * on to java.net.URI.
 */
package com.ibm.ws.webservices.engine.types;

import java.io.IOException;
import java.net.URISyntaxException;

public class URI {

	public static class MalformedURIException extends IOException {
		public MalformedURIException(String message) {
			super(message);
		}
	}

	private final java.net.URI uri;

	public URI(String text) throws MalformedURIException {
		try {
			uri = new java.net.URI(text);
		} catch (URISyntaxException e) {
			throw new MalformedURIException(e.getMessage());
		}
		if (uri.getScheme() == null)
			throw new MalformedURIException("no scheme: " + text);
	}

	public String getScheme() {
		return uri.getScheme();
	}

	public String getHost() {
		return uri.getHost();
	}

	public int getPort() {
		return uri.getPort();
	}

	public String getPath() {
		return uri.getRawPath();
	}

	public String getQueryString() {
		return uri.getRawQuery();
	}
}
