/*
 * Stand-in for the portal server's render response (part of the portal stand-in, see PortalServlet):
 * a RenderResponse and an HttpServletResponse at once; the portlet's markup is kept and the
 * portal writes it into its page.
 */
package com.ibm.wps.portal;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

import javax.portlet.PortletURL;
import javax.portlet.RenderResponse;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

public class PortalResponse extends HttpServletResponseWrapper implements RenderResponse {

	private PortalRequest request;
	private String contentType;
	private String title;
	private ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private PrintWriter writer;

	public PortalResponse(HttpServletResponse response, PortalRequest request) {
		super(response);
		this.request = request;
	}

	/** The markup the portlet wrote. */
	public String getMarkup() throws UnsupportedEncodingException {
		if (writer != null)
			writer.flush();
		return bytes.toString("UTF-8");
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNamespace() {
		return request.window.getNamespace();
	}

	public PortletURL createActionURL() {
		return new PortalURL(request.getContextPath(), request.window, true);
	}

	public PortletURL createRenderURL() {
		return new PortalURL(request.getContextPath(), request.window, false);
	}

	public String encodeURL(String path) {
		return path;
	}

	public void addProperty(String key, String value) {
	}

	public void setProperty(String key, String value) {
	}

	public String getContentType() {
		return contentType;
	}

	/**
	 * Any type is stored in this stub; JSR 168 throws IllegalArgumentException for a type that the
	 * request's getResponseContentTypes does not list.
	 */
	public void setContentType(String type) {
		contentType = type;
	}

	public String getCharacterEncoding() {
		return "UTF-8";
	}

	public Locale getLocale() {
		return request.getLocale();
	}

	/**
	 * Works here without a prior setContentType and alongside getPortletOutputStream, both filling
	 * the same buffer; JSR 168 throws IllegalStateException in either case.
	 */
	public PrintWriter getWriter() {
		if (writer == null)
			try {
				writer = new PrintWriter(new OutputStreamWriter(bytes, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e.toString());
			}
		return writer;
	}

	public OutputStream getPortletOutputStream() {
		return bytes;
	}

	public void setBufferSize(int size) {
	}

	public int getBufferSize() {
		return Integer.MAX_VALUE;
	}

	public void flushBuffer() {
		if (writer != null)
			writer.flush();
	}

	/**
	 * Always false in this stub, even after flushBuffer, because nothing reaches the client until
	 * PortalServlet copies the markup into its page.
	 */
	public boolean isCommitted() {
		return false;
	}

	public void resetBuffer() {
		if (writer != null)
			writer.flush();
		bytes.reset();
	}

	public void reset() {
		resetBuffer();
	}
}
