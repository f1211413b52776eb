package com.ibm.learning.common.delegate.webservice;

import com.ibm.learning.common.delegate.Delegate;
import com.ibm.wkplc.utils.learningserver.LearningServerURL;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

/**
 * The base class that all PPM webservice delegate classes are derived from.
 * This class contains the context lookup infrastructure useful in all
 * delegate implementations.
 *
 */
public abstract class BaseWebServiceDelegate implements Delegate {

    /**
     * The URL to the LMS EJB server.
     */
    private static URL lmsURL;
    /**
     * The url to the lms web services server
     */
    private static URL lmsWSURL;

    /**
     * The initial context for web services lookups.
     */
    private static InitialContext wsContext;

    /**
     * Constructor that takes no arguments.
     *
     * @throws NamingException on problems acquiring a context.
     */
    public BaseWebServiceDelegate() throws NamingException {
        // Every construction rebuilds the shared static context and URLs, so the last constructed
        // delegate's settings apply to all instances.
        try {
            configureContexts();
        } catch (NamingException ne) {
            throw ne;
        }
    }

    /**
     * Reads and caches the learning server URLs.
     *
     * @throws NamingException on property retrieval exceptions.
     */
    private void configureLearningServerUrl() throws NamingException {
        try {
            // Both URLs are static, so they are shared across all delegate subclasses and
            // instances.
            lmsURL = LearningServerURL.getLearningServerURL();
            lmsWSURL = LearningServerURL.getLearningServerWSURL();
        } catch (Exception ex) {
            // Any failure is rethrown as NamingException carrying only the message; the original
            // exception is not attached as a cause.
            throw new NamingException(ex.getMessage());
        }
    }

    /**
     * Instantiates the JNDI context used throughout this class.
     *
     * @throws NamingException on problems configuring the web
     * services context.
     */
    private void configureContexts() throws NamingException {
        wsContext = new InitialContext();
        configureLearningServerUrl();
    }

    /**
     * Returns the URL to the EJB server from which the delegates are retrieved.
     *
     * @return the URL to the EJB server from which the delegates are retrieved.
     *
     * @throws NamingException on exception retrieving the URL to the EJB 
     * server.
     */
    protected URL getLmsURL() throws NamingException {
        return lmsURL;
    }

    /**
     * Returns the URL to the webservices server from which the delegates are
     * retrieved.
     *
     * @return the URL to the webservices server from which the delegates are
     * retrieved.
     *
     * @throws NamingException on exception retrieving the URL to the web
     * services server.
     */
    protected URL getLmsWSURL() throws NamingException {
        return lmsWSURL;
    }

    /**
     * Repoints a webservice endpoint to the protocol, host and port of the
     * configured learning server web services URL, prefixing its path.
     * This enables updating of the ends of a webservices link to point to an
     * alternate host or port instead of the one defined in the web services
     * WSDL.
     *
     * @param propertyUrl The URL retrieved by a property call to the
     * service's AddressUrl property method indicating the endpoint address
     * of the service.
     *
     * @return a modified endpoint address pointing to the configured
     * web services URL.
     *
     * @throws MalformedURLException If there is a problem constructing a 
     * URL from the provided string.
     *
     * @throws NamingException on problems retrieving the configured 
     * web services URL.
     */
    protected URL buildWSEndpointAddress(URL propertyUrl) throws NamingException, MalformedURLException {
        URL lmsWSUrl = getLmsWSURL();
        // The configured path is prefixed to the endpoint path, for example "/lms" plus
        // "/services/X" gives "/lms/services/X".
        StringBuffer lmsWSPath = new StringBuffer().append(lmsWSUrl.getPath())
                .append(propertyUrl.getPath());
        // The endpoint's own protocol, host, port and query are discarded; only its path is kept.
        URL lmsWSEndpointAddress = new URL(lmsWSUrl.getProtocol(),
                lmsWSUrl.getHost(),
                lmsWSUrl.getPort(),
                lmsWSPath.toString());
        return lmsWSEndpointAddress;
    }

    /**
     * Repoints a webservice endpoint given as a string to the configured
     * learning server web services URL.
     *
     * @param propertyUrl The URL retrieved by a property call to the
     * service's AddressUrl property method indicating the endpoint address
     * of the service.
     *
     * @return a modified version of the endpoint address URL to point to the
     * configured web services URL.
     *
     * @throws MalformedURLException if the property URL passed in cannot 
     * be converted to a URL.
     *
     * @throws NamingException on problems retrieving the configured web
     * services URL.
     */
    protected URL buildWSEndpointAddress(String propertyUrl) throws NamingException, MalformedURLException {
        return buildWSEndpointAddress(new URL(propertyUrl));
    }

    /**
     * Looks up the service name provided in the naming directory and returns
     * the service stub for subsequent activation of the service.
     *
     * @param serviceName The name of the service to be looked up.
     *
     * @return a Service object for retrieving the web services stub.
     *
     * @throws NamingException on lookup problems.
     */
    protected Service webServiceLookup(String serviceName) throws NamingException {
        // Services are resolved relative to the component environment, so serviceName is a
        // reference name such as "service/FooService".
        return (Service) wsContext.lookup("java:comp/env/" + serviceName);
    }

    /**
     * A generic locate mechanism used by this class to acquire a Proxy to a
     * JAXRPC service given the name of the remote interface to load.
     *
     * @param remoteInterface the generated JAXRPC proxy delegate interface.
     * @param serviceName the service to locate.
     *
     * @return a Remote object for the interface content.
     *
     * @throws NamingException on problems locating an object by name.
     * @throws ServiceException on problems constructing a webservices stub.
     */
    protected Remote locateWebService(Class remoteInterface, String serviceName) throws NamingException, ServiceException {
        Service service = webServiceLookup(serviceName);

        return (Remote) service.getPort(remoteInterface);
    }

    /**
     * A generic utility routine used to lookup JAXRPC clients.
     * This routine assumes the generated service class contains the property
     * method (like "getAddUserWebServiceAddress()") to expose the configured
     * service URL endpoint and the method to return the remote interface which
     * is the client access point (like "getAddUserWebService()").  This routine
     * repoints the reported URL to the configured web services URL.
     *
     * @param endPointUrlMethodName the name of the method that returns
     * the service's configured endpoint URL.
     * @param serviceName the name of the service as published by the
     * generated service class.  This information is used to find the
     * resource binding in the deployment descriptor file.
     * @param serviceStubMethodName the name of the method to retrieve the
     * configured stub for the service to be executed.
     *
     * @return a Remote object representing the service stub to be called to
     * execute the web service.
     *
     * @throws NamingException on problems retrieving data from the naming
     * context.
     *
     * @throws ServiceException on problems constructing the web services
     * stub.
     */
    protected Remote locateWebService(String endPointUrlMethodName, String serviceName, String serviceStubMethodName) throws NamingException, ServiceException {
        // Do a lookup to the specified linked resource
        try {
            // Acquire the service stub.
            Service wsService = webServiceLookup(serviceName);
            // Retrieve URL from the service, and reset the resource address
            // to the configured web services server.
            Method endPointUrlMethod = wsService.getClass().getDeclaredMethod(endPointUrlMethodName, new Class[0]);
            // Acquire the URL presented by the service
            String resourceUrlString = (String) endPointUrlMethod.invoke(wsService);

            // Build a compatible endpoint address using the configured
            // settings instead of the WSDL file.
            URL resourceUrl = buildWSEndpointAddress(resourceUrlString);

            // Acquire the actual exposed client interface.
            Method remoteStubMethod = wsService.getClass().getDeclaredMethod(
                    serviceStubMethodName,
                    new Class[]{ classForName ("java.net.URL") });
            // The stub method must take exactly one java.net.URL; getDeclaredMethod finds only
            // methods declared on the concrete service class, not inherited ones.
            return (Remote) remoteStubMethod.invoke(wsService, new Object[]{ resourceUrl });
        } catch (MalformedURLException mfusee) {
            throw new ServiceException("Unable to construct Learning server Web service Url for service " + serviceName, mfusee);
        } catch (NoSuchMethodException nsme) {
            throw new ServiceException("JAX-RPC client stub does not support required method for service " + serviceName, nsme);
        } catch (InvocationTargetException ite) {
            throw new ServiceException("Unable to configure JAX-RPC client stub for service " + serviceName, ite);
        } catch (IllegalAccessException iae) {
            throw new ServiceException("Unable to configure JAX-RPC client stub for service " + serviceName, iae);
        }
    }

    /**
     * This is the default locateWebService method, which does a lookup in
     * the environment for the named service, and constructs the client
     * stub using the generally accepted mechanism, which is a method
     * named for the service to be called.  For example, if the service
     * being exposed is the <code>AddressBook</code> service, the generated
     * members would be <code>getAddressBookWebService()</code> and
     * <code>getAddressBookWebServiceAddress()</code>, with the
     * remote interface name being <code>AddressBookWebService</code>.
     *
     * @param serviceName The name of the service to be invoked.
     *
     * @return a Remote stub for executing the named service.
     *
     * @throws NamingException on lookup problems.
     *
     * @throws ServiceException on problems constructing the web services
     * stub.
     */
    protected Remote locateWebService(String serviceName) throws NamingException, ServiceException {

        // Mangle the service name to generate the right names.
        StringBuffer addressMethodName = new StringBuffer(80);
        StringBuffer serviceMethodName = new StringBuffer(80);

        // Assemble the two method names
        addressMethodName.append("get");
        serviceMethodName.append("get");

        // Strip packages off the service name
        int lastSlash = serviceName.lastIndexOf("/");
        String strippedServiceName = serviceName;

        if (lastSlash != -1) {
            strippedServiceName =
                    serviceName.substring(lastSlash + 1,
                    serviceName.length());
        }

        // Strip the word "Service" from the end of the name
        int ndxOfService =
                strippedServiceName.indexOf("Service", strippedServiceName.length() - 7);
        if (ndxOfService != -1) {
            strippedServiceName =
                    strippedServiceName.substring(0, ndxOfService);
        }

        // Build the derived method names and go
        addressMethodName.append(strippedServiceName).append("WebServiceAddress");
        serviceMethodName.append(strippedServiceName).append("WebService");
        // The full, unstripped service name is still used for the JNDI lookup.
        return locateWebService(addressMethodName.toString(), serviceName, serviceMethodName.toString());
    }

    /**
     * Converts the string representation of a class into a reflection-usable
     * object.
     *
     * @param remoteClass The name of the class to load for reflection methods.
     *
     * @return a Class object representing the named class.
     */
    static Class classForName(String remoteClass) {
        try {
            return Class.forName(remoteClass);
        } catch (ClassNotFoundException ex) {
            // A missing JDK class is treated as an unrecoverable linkage error; initCause keeps
            // the ClassNotFoundException as the cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
