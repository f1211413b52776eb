package com.ibm.learning.Utils;

import com.ibm.ws.webservices.engine.types.URI;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.URIException;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * This PostMethod subclass will parse a complex URL with queryString.
 */
public class LMSPostMethod extends PostMethod {

	/**
	 * Constructor
	 */
	public LMSPostMethod() {
		super();
	}

	/**
	 * Constructor
	 * 
	 * @param uri
	 */
	public LMSPostMethod(String uri) {
		super(uri);
	}

	/**
	 * Set URI and parse out host, port, path and query string
	 */
	public void setURI(String target) throws URIException,
			URI.MalformedURIException {
		URI s = new URI(target);
		HostConfiguration hc = new HostConfiguration();
		hc.setHost(s.getHost(), s.getPort(), s.getScheme());
		setHostConfiguration(hc);

		if (s.getPath() != null) {
			setPath(s.getPath());
		} else {
			setPath("/");
		}

		setQueryString(s.getQueryString());
	}
}
