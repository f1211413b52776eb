package com.ibm.learning.activitytree.rest.v1p0.servlet;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.logging.Logger;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Passes requests ending in ".xml" through untransformed with the extension stripped. It runs the
 * XML response of GET, PUT, POST and DELETE through the configured XSLT style sheet.
 */
public final class ActivityTreeTransformFilter
    implements Filter
{
    /**
     * Character encoding for servlet requests and responses.
     */
    private static final String CHARACTER_ENCODING = "UTF-8";

    /**
     * The class name used for logging.
     */
    private static final String CLASS_NAME = ActivityTreeTransformFilter.class.getName();

    /**
     * Default content type of transformed responses.
     */
    private static final String CONTENT_TYPE = "text/html;charset=UTF-8";

    private static final String EXTENSION_XML = ".xml";

    private static final String HTTP_METHOD_DELETE = "DELETE";

    private static final String HTTP_METHOD_GET = "GET";

    private static final String HTTP_METHOD_POST = "POST";

    private static final String HTTP_METHOD_PUT = "PUT";

    /**
     * The method name doFilter used for logging.
     */
    private static final String METHOD_DO_FILTER = "doFilter";

    /**
     * The method name init used for logging.
     */
    private static final String METHOD_INIT = "init";

    /**
     * Name of the filter parameter that is used to represent the response content type.
     */
    private static final String PARAMETER_CONTENT_TYPE = "content-type";

    /**
     * Name of the filter parameter that is used to represent the base URI where JavaScript libraries are located.
     */
    private static final String PARAMETER_JAVASCRIPT_URI = "javascript-uri";

    /**
     * Name of the filter parameter that is used to represent the URI of the XSL style sheet to be applied.
     */
    private static final String PARAMETER_XSL_URI = "xsl-uri";

    /**
     * The {@code Logger} instance used to log messages.
     */
    private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

    /**
     * These fields are static, so they are shared by every instance of this filter, and each init
     * call replaces them for all instances. All three stay null when "xsl-uri" is not configured.
     */
    private static String s_contentType = null;

    private static String s_javascriptUri = null;

    private static Templates s_xslTemplate = null;

    /**
     * 
     * @see javax.servlet.Filter#destroy()
     * 
     */
    public void destroy()
    {
        // Release the XSL transformation Template object.
        
        s_xslTemplate = null;
    }

    /**
     * 
     * @param servletRequest
     * @param servletResponse
     * @param filterChain
     * 
     * @throws IOException
     * @throws ServletException
     * 
     * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse,
     *      javax.servlet.FilterChain)
     * 
     */
    public void doFilter(ServletRequest servletRequest,
                         ServletResponse servletResponse,
                         FilterChain filterChain)
        throws IOException,
               ServletException
    {
        HttpServletRequest httpRequest = (HttpServletRequest)servletRequest;
        String requestUri = httpRequest.getRequestURI();
        
        // The match is case-sensitive and takes precedence over the transform. For example,
        // "/ctx/rest/a1.xml" reaches the servlet as "/ctx/rest/a1".
        if (requestUri.endsWith(EXTENSION_XML) == true)
        {
            // Request for XML content is passed along untransformed,
            // with the extension removed from the request URI.
            
            filterChain.doFilter(new XmlRequestWrapper(httpRequest),
                                 servletResponse);
        }
        else
        {
            String httpMethod = httpRequest.getMethod();
            
            // HEAD and any other method pass through untouched, as does every request when no
            // template was loaded.
            if (s_xslTemplate != null &&
                (httpMethod.equalsIgnoreCase(HTTP_METHOD_GET) ||
                 httpMethod.equalsIgnoreCase(HTTP_METHOD_PUT) ||
                 httpMethod.equalsIgnoreCase(HTTP_METHOD_POST) ||
                 httpMethod.equalsIgnoreCase(HTTP_METHOD_DELETE)))
            {
                HttpServletResponse httpResponse = (HttpServletResponse)servletResponse;
                StringResponseWrapper responseWrapper = this.new StringResponseWrapper(httpResponse);
                
                filterChain.doFilter(servletRequest,
                                     responseWrapper);
                
                // The result is null unless the status is 200 or 201. In that case nothing is
                // written to the real response, and the status already set on it stands.
                String xmlResponse = responseWrapper.toString();
                
                if (xmlResponse != null)
                {
                    try
                    {
                        transform(xmlResponse,
                                  httpRequest,
                                  servletResponse);
                    }
                    catch (TransformerException e)
                    {
                        LOGGER.throwing(CLASS_NAME,
                                        METHOD_DO_FILTER,
                                        e);
                     
                        throw new ServletException(e);
                    }
                }
            }
            else
            {
                filterChain.doFilter(servletRequest,
                                     servletResponse);
            }
        }
    }

    /**
     * 
     * @param filterConfig
     * 
     * @throws ServletException
     * 
     * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
     * 
     */
    public void init(FilterConfig filterConfig)
        throws ServletException
    {
        // Nab the ServletContext from the FilterConfig because the
        // real path will be set from the configuration parameters
        // relative to this.
        
        ServletContext context = filterConfig.getServletContext();
        // Without this parameter no template is loaded and the filter only strips ".xml"
        // extensions.
        String xslParameter = filterConfig.getInitParameter(PARAMETER_XSL_URI);

        if (xslParameter != null)
        {
            // Resolve the real path of the designated XSLT stylesheet.

            String xslFile = context.getRealPath(xslParameter);
            StreamSource xslFileSource = new StreamSource(xslFile);
            TransformerFactory factory = TransformerFactory.newInstance();

            try
            {
                // Save the reusable stylesheet Templates for the duration of this
                // filter's life.

                s_xslTemplate = factory.newTemplates(xslFileSource);

                // Get the JavaScript URI.

                s_javascriptUri = filterConfig.getInitParameter(PARAMETER_JAVASCRIPT_URI);

                // Get the selected content type, otherwise use the default content type.

                String contentType = filterConfig.getInitParameter(PARAMETER_CONTENT_TYPE);

                // An absent parameter falls back to the default; an empty value is used as given.
                if (contentType != null)
                {
                    s_contentType = contentType;
                }
                else
                {
                    // Use a default content type.
                    
                    s_contentType = CONTENT_TYPE;
                }
            }
            catch (TransformerException e)
            {
                LOGGER.throwing(CLASS_NAME,
                                METHOD_INIT,
                                e);

                throw new ServletException(e);
            }
        }        
    }

    /**
     * Transforms and writes the XML response stream to the caller. This assumes that the XSL template was configured
     * in {@link #init} and that the XML response is convertible to a UTF-8 byte stream.
     * 
     * @param xmlResponse
     * @param httpRequest
     * @param servletResponse
     * 
     * @throws IOException
     * @throws TransformerException
     * 
     */
    private void transform(String xmlResponse,
                           HttpServletRequest httpRequest,
                           ServletResponse servletResponse)
        throws IOException,
               TransformerException
    {
        // The string is turned back into UTF-8 bytes, so the parser decodes it by the encoding the
        // document declares.
        StreamSource input = new StreamSource(new ByteArrayInputStream(xmlResponse.getBytes(CHARACTER_ENCODING)));
        // The Templates object is shared across threads, so each request gets its own Transformer.
        Transformer transformer = s_xslTemplate.newTransformer();
        
        // Set the configured response content type, which should match
        // the output of the XSLT style sheet.
        
        servletResponse.setContentType(s_contentType);

        PrintWriter writer = servletResponse.getWriter();
        StreamResult xmlResult = new StreamResult(writer);
        
        // If a JavaScript URI was configured, pass it to the
        // transformer relative to the context path.
        
        if (s_javascriptUri != null)
        {
            StringBuffer uri = new StringBuffer();

            // For example, context path "/ctx" and javascript-uri "/js" give the style sheet
            // parameter "/ctx/js".
            uri.append(httpRequest.getContextPath()).append(s_javascriptUri);
            transformer.setParameter(PARAMETER_JAVASCRIPT_URI,
                                     uri.toString());
        }

        transformer.transform(input,
                              xmlResult);
    }

    /**
     * HttpServletRequestWrapper implementation that removes the ".xml" extension from the request URI.
     */
    private class XmlRequestWrapper
        extends HttpServletRequestWrapper
    {
        public XmlRequestWrapper(HttpServletRequest request)
        {
            super(request);
        }

        /**
         * @return The request URI without the ".xml" extension being included.
         * 
         */
        public String getRequestURI()
        {
            String requestURI = super.getRequestURI();
            
            if (requestURI != null &&
                requestURI.endsWith(EXTENSION_XML) == true)
            {
                // Turns "/ctx/rest/a1.xml" into "/ctx/rest/a1".
                requestURI = requestURI.substring(0, requestURI.length() - EXTENSION_XML.length());

            }
            
            return requestURI;
        }
    }
    
    /**
     * HttpServletResponseWrapper implementation that stores the response in a StringWriter.
     */
    private class StringResponseWrapper
        extends HttpServletResponseWrapper
    {
        private int _status = HttpServletResponse.SC_OK;

        private Writer _writer = new StringWriter();

        public StringResponseWrapper(HttpServletResponse response)
        {
            super(response);
        }

        /**
         * Every call wraps the same StringWriter, so all output collects in one buffer and none
         * reaches the real response.
         */
        public PrintWriter getWriter()
            throws IOException
        {
            return new PrintWriter(_writer);
        }

        /**
         * Records the status; _status starts at 200, the default status of a response.
         */
        public void setStatus(int status)
        {
            super.setStatus(status);
            _status = status;
        }

        public void sendError(int status)
            throws IOException
        {
            super.sendError(status);
            _status = status;
        }

        public void sendError(int status, String message)
            throws IOException
        {
            super.sendError(status, message);
            _status = status;
        }

        public void sendRedirect(String location)
            throws IOException
        {
            super.sendRedirect(location);
            _status = HttpServletResponse.SC_MOVED_TEMPORARILY;
        }

        /**
         * @return The response as an XML String object, or <b>null</b> if the status of the response was not 200 (OK) or 201 (Created).
         * 
         */
        public String toString()
        {
            String response = null;
        
            if (_status == HttpServletResponse.SC_OK ||
                _status == HttpServletResponse.SC_CREATED)
            {
                response = _writer.toString();
            }
        
            return response;
        }
    }
}
