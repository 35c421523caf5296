package com.velsaza.noah.framework.delegate;

import java.io.Serializable;

import javax.servlet.ServletContext;

/**
 * Delegates are the crucial link between a client and a business service such
 * as an EJB Facade. They abstract service code inovcations with respect to
 * finding and invoking services and handling exceptions, thus adapting the user
 * interface to the business service.
 */
public abstract class Delegate implements Serializable
{
    /**
     * Stays null until init is called; URLMappingProcessor calls init before every delegate method
     * invocation, so a cached instance gets the context again each time.
     */
    private ServletContext servletContext = null;

    /**
     * init method for delegate. Allows delegate to have access to ServletContext.
     * 
     * @param context
     */
    public void init(ServletContext context)
    {
        servletContext = context;
    }

    /**
     * Returns ServletContext, typically for use by derived delegates.
     * 
     */
    public ServletContext getContext()
    {
        return servletContext;
    }

}
