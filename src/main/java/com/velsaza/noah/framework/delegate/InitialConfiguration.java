/*
 * Builds the two request-handling processors from XML files under /WEB-INF/ of the web
 * application. Each getter resolves its file through ServletContext.getResource, hands the
 * resulting URL string to the matching loader, and wraps the loaded mappings together with the
 * context and the two loggers. Every call reads and parses the file again and returns a new
 * processor. The file names default to mappings.xml and screenmappings.xml and can be replaced
 * through the four-argument constructor.
 */
package com.velsaza.noah.framework.delegate;

import com.velsaza.noah.logging2.Logger;

import java.net.MalformedURLException;
import java.net.URL;

import javax.servlet.ServletContext;

public class InitialConfiguration
{
    /**
     * Names relative to /WEB-INF/, so "mappings.xml" is looked up as "/WEB-INF/mappings.xml".
     */
    private String requestMappingUrl = "mappings.xml";
    private String screenMappingUrl = "screenmappings.xml";

    private Logger auditlogger;
    private Logger errorlogger;

    /**
     * returns the URLMappingProcessor object.
     */
    public URLMappingProcessor getURLMappingProcessor(ServletContext context) throws DelegateException
    {
        URLMappingProcessor urlmappingprocessor = null;
        String requestMappingsURL = null;
        try
        {
            // getResource returns null when the file is missing
            URL requestMappingsResource = context.getResource("/WEB-INF/" + requestMappingUrl);
            if (requestMappingsResource != null)
                requestMappingsURL = requestMappingsResource.toString();
        }
        catch (MalformedURLException me)
        {
            throw new DelegateException("Request mapping file exception: " + requestMappingsURL);
        }
        // A missing file leaves the URL null, and that case fails here with a DelegateException
        // instead of being passed to the loader.
        if (requestMappingsURL != null)
        {
            URLMappings urlmappings = URLMappingsXmlDAO.loadRequestMappings(requestMappingsURL);
            urlmappingprocessor = new URLMappingProcessor(context, urlmappings, auditlogger, errorlogger);
        }
        else
            throw new DelegateException("Request mapping file exception: " + requestMappingsURL);
        return urlmappingprocessor;
    }

    public ScreenProcessor getScreenProcessor(ServletContext context) throws DelegateException
    {
        ScreenProcessor screenprocessor = null;
        String screenDefMappingURL = null;
        try
        {
            // getResource returns null when the file is missing
            URL screenDefMappingResource = context.getResource("/WEB-INF/" + screenMappingUrl);
            if (screenDefMappingResource != null)
                screenDefMappingURL = screenDefMappingResource.toString();
        }
        catch (MalformedURLException me)
        {
            throw new DelegateException("Request mapping file exception: " + screenDefMappingURL);
        }
        if (screenDefMappingURL != null)
        {
            // Parsing errors from the loader are not caught here, so they reach the caller
            // directly.
            Screens screens = ScreenDefinitionDAO.loadScreenDefinitions(screenDefMappingURL);
            screenprocessor = new ScreenProcessor(context, screens, auditlogger, errorlogger);
        }
        else
            throw new DelegateException("Request mapping file exception: " + screenDefMappingURL);
        return screenprocessor;
    }

    public InitialConfiguration(Logger audit, Logger error)
    {
        auditlogger = audit;
        errorlogger = error;
    }

    /**
     * With the names of the request and screen mapping files under /WEB-INF/.
     */
    public InitialConfiguration(Logger audit, Logger error, String requestMappingFile, String screenMappingFile)
    {
        // The loggers are set first, then the given names replace the defaults, for example
        // "app.xml" becomes "/WEB-INF/app.xml".
        this(audit, error);
        requestMappingUrl = requestMappingFile;
        screenMappingUrl = screenMappingFile;
    }

}
