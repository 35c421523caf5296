/*
 * Reads the request-mapping XML at a URL string into a URLMappings table. loadRequestMappings
 * calls loadDocument, which opens the stream, parses it with external entities disabled and
 * returns the normalized root element. It then calls getURLMappings, which turns each url-mapping
 * element into a URLMapping keyed by its url attribute. Every failure along this path is reported
 * as a DelegateException.
 */
package com.velsaza.noah.framework.delegate;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * XML Data Access Object for requested URL mappings.
 * This class implements loading a configuration of
 * delegate mappings off the disk at startup time and
 * returns a URLMappings object.
 */
class URLMappingsXmlDAO
{
    /**
     * getURLMappings reads the url, next, delegate-action-class and delegate-method attributes
     * from each url-mapping element.
     */
    public static final String URL_MAPPING = "url-mapping";
    public static final String URL = "url";
    public static final String NEXT = "next";
    public static final String DELEGATE_ACTION_CLASS = "delegate-action-class";
    public static final String DELEGATE_METHOD = "delegate-method";
    public static final String KEY = "key";
    public static final String VALUE = "value";
    public static final String DIRECT = "direct";
    public static final String SCREEN = "screen";
    public static final String SCREEN_NAME = "screen-name";

    public static final String PARAMETER = "parameter";
    public static final String DATASOURCE = "department";
    public static final String DEPARTMENT = "id";
    public static final String DATASOURCENAME = "dsName";

    static final boolean VERBOSE = true;

    static Element loadDocument(String location) throws DelegateException
    {
        Document doc = null;
        java.io.InputStream in = null;
        try
        {
            // location must be an absolute URL string, such as the one InitialConfiguration gets
            // from getResource. A bare path with no scheme raises MalformedURLException, which is
            // reported below.
            URL url = new URL(location);
            in = url.openStream();
            InputSource xmlInp = new InputSource(in);
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            // do not resolve external entities
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // setFeature throws ParserConfigurationException if the parser lacks a feature, and
            // that is caught by the general handler at the end.
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            docBuilderFactory.setExpandEntityReferences(false);
            DocumentBuilder parser = docBuilderFactory.newDocumentBuilder();
            doc = parser.parse(xmlInp);
            Element root = doc.getDocumentElement();
            root.normalize();
            return root;
        }
        catch (SAXParseException err)
        {
            // The InputSource is built from a stream with no system id set, so the uri part of
            // this message can read null.
            String message = "URLMappingsXmlDAO ** Parsing error, " + "line " + err.getLineNumber() + ", " + "uri " + err.getSystemId() + "\n" + "URLMappingsXmlDAO error: " + err.getMessage();
            throw new DelegateException(message);
        }
        catch (SAXException e)
        {
            throw new DelegateException("URLMappingsXmlDAO error: " + e);
        }
        catch (MalformedURLException mfx)
        {
            throw new DelegateException("URLMappingsXmlDAO error: " + mfx);
        }
        catch (IOException e)
        {
            throw new DelegateException("URLMappingsXmlDAO error: " + e);
        }
        catch (Exception pce)
        {
            // Catches ParserConfigurationException and any runtime error from parsing, so callers
            // only ever see a DelegateException.
            throw new DelegateException("URLMappingsXmlDAO error: " + pce);
        }
        finally
        {
            try
            {
                // A failure while closing is ignored, so it never replaces the returned root or
                // the exception already thrown.
                if (in != null)
                    in.close();
            }
            catch (IOException e)
            {
            }
        }
    }

    /**
     * Reads the request mappings out of the XML mapping document located
     * at location.
     * @return URLMappings holder for URLMapping class
     * @see URLMapping
     */
    public static URLMappings loadRequestMappings(String location) throws DelegateException
    {
        Element root = loadDocument(location);
        return getURLMappings(root);
    }

    /**
     * Returns URLMappings using XML DOM root element.
     * @param root Root element of the DOM tree.
     */
    private static URLMappings getURLMappings(Element root) throws DelegateException
    {
        URLMappings urlMappings = new URLMappings();
        NodeList list = root.getElementsByTagName(URL_MAPPING);
        // getElementsByTagName returns every url-mapping element at any depth below the root, in
        // document order.
        for (int loop = 0; loop < list.getLength(); loop++)
        {
            Node node = list.item(loop);
            if (node != null)
            {
                String url = "";
                String next = null;
                String delegateActionString = null;
                String delegateMethodString = null;
                if (node instanceof Element)
                {
                    Element element = (Element)node;
                    // getAttribute returns "" for an absent attribute. A mapping with no
                    // delegate-action-class is then treated by URLMappingProcessor as having no
                    // delegate, so url="home.do" with next="home.jsp" goes straight to
                    // "/home.jsp".
                    url = element.getAttribute(URL);
                    next = element.getAttribute(NEXT);
                    delegateActionString = element.getAttribute(DELEGATE_ACTION_CLASS);
                    delegateMethodString = element.getAttribute(DELEGATE_METHOD);
                }
                URLMapping mapping = new URLMapping(url, next, delegateActionString, delegateMethodString);
                // A repeated url aborts the whole load. Keys are compared exactly, so two elements
                // that both lack a url collide on "".
                if (urlMappings.containsURLMapping(url))
                    throw new DelegateException("*** Non Fatal errror: Screen " + url + " defined more than once in screen definitions file");
                urlMappings.addURLMapping(url, mapping);
            }
        }
        return urlMappings;
    }

}
