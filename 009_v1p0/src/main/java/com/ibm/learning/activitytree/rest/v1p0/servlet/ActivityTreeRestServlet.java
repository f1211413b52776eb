package com.ibm.learning.activitytree.rest.v1p0.servlet;

import com.ibm.learning.activitytree.rest.v1p0.ActivityTreeRestService;
import com.ibm.learning.activitytree.rest.v1p0.ActivityTreeRestServiceCommand;
import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidHttpMethodException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidRequestDocumentException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidResourceStateException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidServiceUriException;
import com.ibm.learning.activitytree.rest.v1p0.exception.NonconformingCommandException;
import com.ibm.learning.activitytree.rest.v1p0.exception.ResourceStoreException;
import com.ibm.learning.activitytree.rest.v1p0.exception.UnhandledServiceUriException;
import com.ibm.learning.delivery.utility.XmlUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * ActivityTree implementation of a RESTful XMLHTTP web service.
 * 
 */
public abstract class ActivityTreeRestServlet
    extends HttpServlet
{
    private static final long serialVersionUID = 8362335701258669977L;

    /**
     * Character encoding for servlet requests and responses.
     */
    private static final String CHARACTER_ENCODING = "UTF-8";

    /**
     * The class name used for logging.
     */
    private static final String CLASS_NAME = ActivityTreeRestServlet.class.getName();

    /**
     * The method name {@link #getRequestDocument} used for logging.
     */
    private static final String METHOD_GET_REQUEST_DOCUMENT = "getRequestDocument";

    /**
     * The method name {@link #service} used for logging.
     */
    private static final String METHOD_SERVICE = "service";

    /**
     * The method name {@link #writeResponseDocument} used for logging.
     */
    private static final String METHOD_WRITE_RESPONSE_DOCUMENT = "writeResponseDocument";

    /**
     * Name of the servlet parameter that is used to represent the base of the Web service URI space.
     */
    private static final String SERVLET_URI_TOKEN_PARAMETER = "servlet-uri-token";

    /**
     * The content type used in HTTP responses for this servlet.
     */
    private static final String RESPONSE_CONTENT_TYPE_XML = "application/xml; charset=UTF-8";

    /**
     * URI of the Web Services schema document used to validate input from requests.
     */
    private static final String XML_SCHEMA = "com/ibm/learning/activitytree/rest/v1p0/ActivityTreeRestService.xsd";

    /**
     * The {@code Logger} instance used to log messages.
     */
    private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

    /**
     * Source of the Web services schema document.
     */
    private InputSource _schemaSource = null;

    /**
     * Set from the "servlet-uri-token" init parameter. Every request URI is searched for it, so it
     * has to be configured.
     */
    private String _servletUriToken = null;

    /**
     * Returns the part of the request URI that follows the base servlet URI, or the root URI if there is none.
     */
    protected String getActivityTreeRestServiceUri(String requestUri) 
    {
        // Stays "/" when no base is found or when nothing follows the base.
        String serviceUri = "/";
        String baseUri = getBaseServletUri(requestUri);

        // With token "/rest" and request "/ctx/rest/a1/text/t2", the base is "/ctx/rest" and the
        // service URI is "/a1/text/t2". A request equal to the base gives "/".
        if (baseUri != null && requestUri.length() > baseUri.length())
        {
            serviceUri = requestUri.substring(baseUri.length());
        }

        return serviceUri;
    }

    /**
     * Override this method to create a command object, given the HTTP request method code (see {@link
     * #getRequestMethod}), the URI of the desired Web service resource, and the XML request document.
     * 
     * @param requestMethod
     * @param serviceUri
     * @param requestDocument
     * @return An {@link ActivityTreeRestServiceCommand} object appropriate for the HTTP request method and resource
     *         URI.
     */
    protected abstract ActivityTreeRestServiceCommand createCommand(int requestMethod,
                                                                    String serviceUri,
                                                                    Document requestDocument);

    /**
     * The base runs up to and including the first occurrence of the token. The result is null when
     * the token is absent or its first occurrence is at index 0.
     */
    private String getBaseServletUri(String requestUri)
    {
        String baseUri = null;
        int i = requestUri.indexOf(_servletUriToken);

        if (i > 0)
        {
            baseUri = requestUri.substring(0,
                                           i + _servletUriToken.length());
        }

        return baseUri;
    }

    /**
     * Parses the request body into a document for POST and PUT requests; returns null for other methods.
     */
    protected Document getRequestDocument(int requestMethod,
                                          HttpServletRequest request)
        throws ActivityTreeRestServiceException
    {
        Document requestDocument = null;

        // The codes are POST (1003) and PUT (1000) as assigned by getRequestMethod. Only these two
        // read a body, and every other method gets a null document.
        if (requestMethod == 1003 ||
            requestMethod == 1000)
        {
            try
            {
                BufferedReader reader = request.getReader();

                // The body is validated against the schema located in init. _schemaSource is still
                // null if init could not find the schema on the class path.
                requestDocument = XmlUtil.createDocument(new InputSource(reader),
                                                         _schemaSource);
            }
            catch (IOException e)
            {
                LOGGER.throwing(CLASS_NAME,
                                METHOD_GET_REQUEST_DOCUMENT,
                                e);
                // All three failures map to the same exception, which handleException turns into
                // status 400.
                throw new InvalidRequestDocumentException();
            }
            catch (SAXException e)
            {
                LOGGER.throwing(CLASS_NAME,
                                METHOD_GET_REQUEST_DOCUMENT,
                                e);
                throw new InvalidRequestDocumentException();
            }
            catch (ParserConfigurationException e)
            {
                LOGGER.throwing(CLASS_NAME,
                                METHOD_GET_REQUEST_DOCUMENT,
                                e);
                throw new InvalidRequestDocumentException();
            }
        }

        return requestDocument;
    }

    /**
     * Query the HTTP request for its method type, and return a servlet-defined integer code indicating the type.
     * 
     * @param request
     * @return An integer value indicating the HTTP request method type or <code>-1</code> if the method type could not
     *         be determined.
     */
    protected int getRequestMethod(HttpServletRequest request)
    {
        // Matching is case-insensitive. Any other method, such as OPTIONS, stays -1 and is passed
        // to createCommand unchanged.
        int requestMethod = -1;

        String method = request.getMethod();

        if (method != null)
        {
            if (method.equalsIgnoreCase("GET"))
            {
                requestMethod = 1001;
            }
            else if (method.equalsIgnoreCase("PUT"))
            {
                requestMethod = 1000;
            }
            else if (method.equalsIgnoreCase("POST"))
            {
                requestMethod = 1003;
            }
            else if (method.equalsIgnoreCase("DELETE"))
            {
                requestMethod = 1004;
            }
            else if (method.equalsIgnoreCase("HEAD"))
            {
                requestMethod = 1002;
            }
        }

        return requestMethod;
    }

    /**
     * Handle the provided {@link ActivityTreeRestServiceException} by logging the exception and its stack trace and
     * setting the matching HTTP error status on the provided {@link HttpServletResponse}.
     * 
     * @param response
     * @param exception
     */
    protected void handleException(HttpServletResponse response,
                                   ActivityTreeRestServiceException exception)
    {
        // If one of the standard exception types is thrown, then set the HTTP
        // response to the standard status code value.

        if (exception instanceof InvalidServiceUriException)
        {
            // Client-side faults are logged at WARNING and server-side faults at SEVERE. The log
            // message is only the status code as text.
            response.setStatus(404);
            LOGGER.log(Level.WARNING,
                       String.valueOf(404),
                       exception);
        }
        else if (exception instanceof InvalidHttpMethodException)
        {
            response.setStatus(400);
            LOGGER.log(Level.WARNING,
                       String.valueOf(400),
                       exception);
        }
        else if (exception instanceof InvalidRequestDocumentException)
        {
            response.setStatus(400);
            LOGGER.log(Level.WARNING,
                       String.valueOf(400),
                       exception);
        }
        else if (exception instanceof NonconformingCommandException)
        {
            response.setStatus(405);
            LOGGER.log(Level.WARNING,
                       String.valueOf(405),
                       exception);
        }
        else if (exception instanceof UnhandledServiceUriException)
        {
            response.setStatus(501);
            LOGGER.log(Level.WARNING,
                       String.valueOf(501),
                       exception);
        }
        else if (exception instanceof InvalidResourceStateException)
        {
            response.setStatus(500);
            LOGGER.log(Level.SEVERE,
                       String.valueOf(500),
                       exception);
        }
        else if (exception instanceof ResourceStoreException)
        {
            response.setStatus(500);
            LOGGER.log(Level.SEVERE,
                       String.valueOf(500),
                       exception);
        }
        else
        {
            // Set the default, and most generic, HTTP response status.
            
            response.setStatus(500);
            LOGGER.log(Level.SEVERE,
                       String.valueOf(500),
                       exception);
        }
    }

    /**
     * 
     * @param servletConfig
     * 
     * @throws ServletException
     * 
     */
    public void init(ServletConfig servletConfig)
        throws ServletException
    {
        // Must run first so the configuration is stored for the base servlet's own accessors.
        super.init(servletConfig);

        _servletUriToken = servletConfig.getInitParameter(SERVLET_URI_TOKEN_PARAMETER);

        // Locate the ActivityTreeRestService schema definition file so that
        // incoming XML request documents can be validated against it.

        URL xmlSchemaUrl = Thread.currentThread().getContextClassLoader().getResource(XML_SCHEMA);
               
        // If the schema is not on the context class loader's path, _schemaSource stays null.
        if (xmlSchemaUrl != null)
        {
            // Holds only a system id, not an open stream, so the same source can serve every
            // request.
            _schemaSource = new InputSource(xmlSchemaUrl.toString());
        }
    }

    /**
     * 
     * @param r The {@code HttpServletRequest} that contains the client's request.
     * @param s The {@code HttpServletResponse} that contains the servlet's response.
     * @throws ServletException if the response document could not be written.
     * @throws IOException if an input or output error occurs while the servlet is handling the request.
     * 
     */
    protected final void service(HttpServletRequest r,
                                 HttpServletResponse s)
        throws ServletException,
               IOException
    {
        // Set the servlet request character encoding.
        
        r.setCharacterEncoding(CHARACTER_ENCODING);

        // If desired, log the entire servlet request.
        
        if (LOGGER.isLoggable(Level.FINER) == true)
        {
            // The wrapper caches the body so that both the log entry below and getRequestDocument
            // can read it. The character encoding is set before this point because it has to be
            // set before the body is first read.
            r = this.new LoggingServletRequest(r);
            // Logging r calls its toString, which reads the body through the cached reader.
            LOGGER.entering(CLASS_NAME,
                            METHOD_SERVICE,
                            r);
        }
        
        try 
        {
            int requestMethod = getRequestMethod(r);
            String requestUri= r.getRequestURI();
            // The URI is decoded as UTF-8 before the base is stripped. For example,
            // "/ctx/rest/a%20b" gives the service URI "/a b".
            String serviceUri = getActivityTreeRestServiceUri(URLDecoder.decode(requestUri,
                                                                                CHARACTER_ENCODING));
            Document requestDocument = getRequestDocument(requestMethod,
                                                          r);
            ActivityTreeRestServiceCommand command = createCommand(requestMethod,
                                                                   serviceUri,
                                                                   requestDocument);
            Document responseDocument = ActivityTreeRestService.executeCommand(command);
            
            // Set the response status to be successful by default.
            
            s.setStatus(200);
            
            // There are times when there is no response document
            // and the default successful response is acceptable so return without
            // setting the response details. 
             
            if (responseDocument != null)
            {
                // Uses the raw, undecoded URI, so any percent-escapes are kept in xml:base.
                String baseServletUri = getBaseServletUri(requestUri);
                
                if (baseServletUri != null)
                {
                    // Gives the response document a base for resolving its relative references.
                    responseDocument.getDocumentElement().setAttribute("xml:base",
                                                                       baseServletUri);
                }
              
                s.setContentType(RESPONSE_CONTENT_TYPE_XML);
                // Both headers are set so that neither older nor newer caches reuse the response.
                s.setHeader("Pragma",
                            "no-cache");
                s.setHeader("Cache-Control",
                            "no-cache");

                // Normal response writer is just the response writer
                // assigned to the servlet response object. These calls
                // will use that writer.
                                
                writeResponseDocument(s.getWriter(),
                                      responseDocument);

                // If desired, log the response document that was
                // sent, using a StringWriter.
                
                // Note that in order to log the response document,
                // the writeResponseDocument() method must be called
                // twice. As a result, this logging feature should
                // only be used when debugging, so that it doesn't 
                // affect the performance when not in use.
                
                if (LOGGER.isLoggable(Level.FINER) == true)
                {
                    // writeResponseDocument closes its writer, so the response writer cannot be
                    // reused here. A separate StringWriter holds the copy for the log.
                    StringWriter logWriter = new StringWriter(512);
                    
                    writeResponseDocument(logWriter,
                                          responseDocument);
                    LOGGER.exiting(CLASS_NAME,
                                   METHOD_SERVICE,
                                   logWriter);
                }
            }
        }
        catch (ActivityTreeRestServiceException e)
        {
            // Only service exceptions are mapped to a status. A ServletException or IOException
            // from writing the response propagates to the container.
            handleException(s,
                            e);
        }
    }

    /**
     * Given an {@link ActivityTreeRestServiceCommand}'s response {@link Document} object, write it out to the provided
     * {@link Writer} object, which is closed afterwards.
     * 
     * @param out
     * @param responseDocument
     * 
     * @throws IOException
     * @throws ServletException
     * 
     */
    protected void writeResponseDocument(Writer out,
                                         Document responseDocument)
        throws IOException,
               ServletException
    {
        try
        {
            XmlUtil.writeDocument(responseDocument,
                                  out,
                                  true);
        }
        catch (TransformerException e)
        {
            LOGGER.throwing(CLASS_NAME,
                            METHOD_WRITE_RESPONSE_DOCUMENT,
                            e);

            throw new ServletException(e);
        }
        finally
        {
            // The writer is closed on success and failure alike, so nothing can be written to it
            // afterwards.
            out.close();
        }
    }

    /**
     * ServletRequest wrapper that can be used to log the contents of the servlet request.
     */
    private class LoggingServletRequest
        extends HttpServletRequestWrapper
    {
        /**
         * Cached request body, so that it can be read more than once.
         */
        String _body = null;

        public LoggingServletRequest(HttpServletRequest request)
        {
            super(request);
        }

        /**
         * The first call drains the underlying reader once, and later calls return fresh readers
         * over the cache. Lines are rejoined with the platform separator, so "a\r\nb" is stored as
         * "a", separator, "b", separator.
         */
        public BufferedReader getReader()
            throws IOException
        {
            if (_body == null)
            {
                StringWriter bodyWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(bodyWriter);
                BufferedReader reader = super.getReader();

                for (String line = reader.readLine(); line != null; line = reader.readLine())
                {
                    printWriter.println(line);
                }

                _body = bodyWriter.toString();
            }

            StringReader stringReader = new StringReader(_body);

            return new BufferedReader(stringReader);
        }

        /**
         * Builds the request line, then one "name: value" line per header value. For requests
         * other than GET it then appends either the parameters or the first line of the body.
         */
        public String toString()
        {
            StringBuffer string = new StringBuffer(512);
            String lineSeparator = System.getProperty("line.separator");
            String method = getMethod();
            String uri = getRequestURI();

            string.append(lineSeparator);
            string.append(method).append(' ').append(uri);

            String query = getQueryString();

            if (query != null)
            {
                string.append('?').append(query);
            }

            String protocol = getProtocol();

            if (protocol != null)
            {
                string.append(' ').append(protocol);
            }

            string.append(lineSeparator);

            Enumeration<?> headers = getHeaderNames();

            while (headers.hasMoreElements())
            {
                String header = (String) headers.nextElement();
                Enumeration<?> values = getHeaders(header);

                if (values != null)
                {
                    while (values.hasMoreElements())
                    {
                        String value = (String) values.nextElement();

                        string.append(header).append(':').append(' ').append(value).append(lineSeparator);
                    }
                }
            }

            // Parameters, or otherwise the request body, are only logged
            // for requests other than GET.

            if (method.equalsIgnoreCase("GET") == false)
            {
                Enumeration<?> parameters = getParameterNames();

                if (parameters.hasMoreElements() == true)
                {
                    string.append(lineSeparator);

                    while (parameters.hasMoreElements())
                    {
                        String name = (String) parameters.nextElement();
                        // Only the first value of a repeated parameter is shown.
                        String value = getParameter(name);

                        string.append(name).append('=').append(value);

                        // '&' goes only between pairs, giving for example "a=1&b=2".
                        if (parameters.hasMoreElements())
                        {
                            string.append('&');
                        }
                    }
                }
                else
                {
                    // Get the request body.

                    try
                    {
                        string.append(lineSeparator);

                        BufferedReader reader = getReader();
                        String line = reader.readLine();

                        if (line != null)
                        {
                            string.append(line).append(lineSeparator);
                            reader.readLine();
                        }
                    }
                    catch (IOException ioe)
                    {
                    }
                }
            }

            return string.toString();
        }
    }
}
