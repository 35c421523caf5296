package com.velsaza.noah.framework.delegate;

import com.velsaza.noah.logging2.Level;
import com.velsaza.noah.logging2.Logger;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

/**
 * Implementation of the front control pattern.
 *
 * This class uses the delegate-action-class (which is linked to the value from
 * the URL in the mapping document) to find a method in the delegate-action
 * class to process the business logic associated with the URL. After this it
 * uses the next field of the URLMapping class to return the type of request
 * (display request or operation request). Normally, the URL associated with
 * the entry in the screen mapping document will be either switched to the
 * forward controller as a next process step or forwarded to the screen
 * controller class.
 */
public class URLMappingProcessor implements Serializable
{
    /**
     * The mappings are fixed once built; no method here changes them.
     */
    private URLMappings urlMappings;
    /**
     * One shared delegate instance per class name serves all requests, so delegates must not keep
     * per-request state in fields.
     */
    private Hashtable delegateCache;
    private ServletContext servletContext;
    static final boolean VERBOSE = true;

    private Logger auditlogger;
    private Logger errorlogger;

    /**
     * Package-private constructor, used by InitialConfiguration class only.
     *
     * @param context ServletContext
     * @param urlmappings loaded URL mappings.
     */
    URLMappingProcessor(ServletContext context, URLMappings urlmappings, Logger audit, Logger error)
    {
        servletContext = context;
        this.urlMappings = urlmappings;
        auditlogger = audit;
        errorlogger = error;
        // holds delegate classes, keyed by delegate class name
        delegateCache = new Hashtable();
    }

    /**
     * returns a URLMapping from the URLMapping HashMap object based on the
     * URI path, and null if not found.
     */
    private URLMapping getURLMapping(String urlPattern)
    {
        if ((urlMappings != null) && (urlMappings.containsURLMapping(urlPattern)))
        {
            return urlMappings.getURLMapping(urlPattern);
        }
        else
            return null;
    }

    /**
     * Returns the next URL (next process step) using the original URL looked
     * up from in a HashMap, or an exception otherwise.
     * @param request the current HTTP request
     */

    public String processRequest(HttpServletRequest request) throws ServletException, DelegateException
    {
        String nextStep = null;
        String fullURL = request.getRequestURI();
        logAudit("request.getRequestURI = " + fullURL, "processRequest");
        String selectedURL = null;
        // Same last-segment rule as ScreenProcessor: "/app/save.do" gives "save.do", and the check
        // against -1 is always true.
        int lastPathSeparator = fullURL.lastIndexOf("/") + 1;
        if (lastPathSeparator != -1)
            selectedURL = fullURL.substring(lastPathSeparator, fullURL.length());
        logAudit("selectedURL = " + selectedURL, "processRequest");
        URLMapping urlMapping = getURLMapping(selectedURL);
        logAudit("URLMapping = " + urlMapping, "processRequest");
        // URLs missing from mappings.xml are rejected before any delegate is loaded.
        if (urlMapping == null)
            throw new DelegateException("Invalid URL request:  " + selectedURL);
        // A mapping without a delegate goes straight to its next step.
        String delegateAction = urlMapping.getDelegateAction();
        if (delegateAction == null || delegateAction.trim().length() == 0)
            return "/" + urlMapping.getNext();
        try
        {
            Delegate delegate = getDelegateClass(urlMapping);
            // A class that cannot be loaded or cast has already been logged by getDelegateClass,
            // and the caller gets null back.
            if (delegate != null)
            {
                delegate.init(servletContext);
                // A mapping with no delegate-method attribute gives an empty string, which
                // getMethod then fails to find.
                String method = getDelegateMethod(urlMapping).trim();
                logAudit("method = " + method, "processRequest");
                // The delegate method must be public and take exactly one HttpServletRequest.
                Class[] args =
                { HttpServletRequest.class };
                Object[] params =
                { request };
                Method m = delegate.getClass().getMethod(method, args);
                logAudit("Method invoke ", "processRequest");
                if (m != null)
                {
                    // The order of precedence for the next step is: the returned String first,
                    // then the NEXT_STEP request attribute, then "/" plus the mapping's next
                    // value. For next="home.do" the last gives "/home.do".
                    nextStep = (String)m.invoke(delegate, params);
                    logAudit("nextStep = " + nextStep, "processRequest");
                    if (nextStep == null)
                    {
                        nextStep = (String)request.getAttribute(WebKeys.NEXT_STEP);
                        // Removed so the value does not carry over to a later processRequest on
                        // the same request.
                        request.removeAttribute(WebKeys.NEXT_STEP);
                        if (nextStep == null)
                        {
                            nextStep = "/" + urlMapping.getNext();
                            logAudit("nextStep4 = " + nextStep, "processRequest");
                        }
                    }
                }
            }
            return nextStep;
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
            throw new DelegateException(e);
        }
        catch (NoSuchMethodException e)
        {
            // getMethod throws here instead of returning null, so the check on m above never
            // fails.
            throw new DelegateException("Cant find method: " + urlMapping.getDelegateAction() + "." + urlMapping.getDelegateMethod(), e);
        }
        catch (InvocationTargetException e)
        {
            // Any exception thrown inside the delegate method arrives here wrapped in the
            // InvocationTargetException.
            throw new DelegateException("Invoking method Exception: " + urlMapping.getDelegateAction() + "." + urlMapping.getDelegateMethod(), e);
        }
        catch (IllegalAccessException e)
        {
            throw new DelegateException("IllegalAccess Exception : " + urlMapping.getDelegateAction() + "." + urlMapping.getDelegateMethod(), e);
        }
    }

    /**
     * Returns an instance of a delegate class using a URLMapping,
     * or null if it can't find the class.
     * @param urlMapping URLMapping.
     * @see URLMapping
     */
    private Delegate getDelegateClass(URLMapping urlMapping)
    {
        Delegate handler = null;
        String delegateClassString = null;
        if (urlMapping != null)
        {
            delegateClassString = urlMapping.getDelegateAction();
            // return instance of delegate if in cache
            handler = (Delegate)delegateCache.get(delegateClassString);
            if (handler == null)
            {
                delegateClassString = urlMapping.getDelegateAction();
                logAudit(" delegateClassString " + delegateClassString, "getDelegateClass");
                try
                {
                    ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
                    // Falls back to this class's own loader when the thread has no context class
                    // loader.
                    if (classLoader == null)
                    {
                        logAudit(" classLoader is null", "getDelegateClass");
                        classLoader = URLMappingProcessor.class.getClassLoader();
                    }
                    if (classLoader == null)
                        logAudit("The last classLoader is null", "getDelegateClass");
                    // The class must have a public no-argument constructor and extend Delegate;
                    // otherwise the exception is logged and null is returned.
                    handler = (Delegate)classLoader.loadClass(delegateClassString).newInstance();
                    // Two threads can both miss the cache and each create an instance; the later
                    // put replaces the earlier one.
                    delegateCache.put(delegateClassString, handler);
                }
                catch (Exception ex)
                {
                    logError("handler is null", "getDelegateClass", ex);
                }
            }
        }
        return handler;
    }

    /**
     * Returns the delegate method associated with the URL
     * @param urlMapping URLMapping with a delegate method.
     */
    private String getDelegateMethod(URLMapping urlMapping)
    {
        if (urlMapping != null)
            return urlMapping.getDelegateMethod();
        else
            return null;
    }

    private void logAudit(String message, String method)
    {
        auditlogger.log("FrontController", Level.DEBUG, this.getClass().toString(), method, message);
    }

    private void logError(String errorMessage, String method, Throwable e)
    {
        errorlogger.log("FrontController", Level.COMMON_ERROR, this.getClass().toString(), method, errorMessage, e, null, null);
    }
}
