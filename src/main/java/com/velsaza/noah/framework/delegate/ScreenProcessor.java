/*
 * Resolves the last path segment of the request URI to a Screen, stores that Screen in the request
 * under WebKeys.CURRENT_SCREEN, and forwards the request to the screen's template through the
 * servlet context. Instances are created by InitialConfiguration with the loaded Screens and the
 * shared loggers.
 */
package com.velsaza.noah.framework.delegate;

import com.velsaza.noah.logging2.Level;
import com.velsaza.noah.logging2.Logger;

import java.io.IOException;
import java.io.Serializable;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ScreenProcessor implements Serializable
{
    private ServletContext context;
    private Screens screenMappings;
    static final boolean VERBOSE = true;

    private Logger auditlogger;
    private Logger errorlogger;

    ScreenProcessor(ServletContext context, Screens screens, Logger audit, Logger error)
    {
        this.context = context;
        this.screenMappings = screens;
        auditlogger = audit;
        errorlogger = error;
    }

    public void forwardScreen(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        String fullURL = request.getRequestURI();
        logAudit("request.getRequestURI = " + fullURL, "forwardScreen");

        String selectedURL = null;
        String screenName = null;
        // With "/app/home.do", lastIndexOf gives 4, so the segment starts at 5 and "home.do" is
        // selected. A URI with no slash gives 0, so the whole URI is used.
        int lastPathSeparator = fullURL.lastIndexOf("/") + 1;
        if (lastPathSeparator != -1)
            selectedURL = fullURL.substring(lastPathSeparator, fullURL.length());
        logAudit("selectedURL = " + selectedURL, "forwardScreen");
        String currentScreen = null;
        Screen screen = null;
        screenName = selectedURL;
        if (screenName != null)
        {
            if (screenMappings != null)
                screen = screenMappings.getScreen(screenName);
            logAudit("Screen = " + screen, "forwardScreen");
            // Both an unknown name and absent mappings end here, so getTemplate below only runs
            // when screenMappings is not null.
            if (screen == null)
                throw new ServletException("Can not find URL request:  " + screenName);
            request.setAttribute(WebKeys.CURRENT_SCREEN, screen);
            String templateName = screenMappings.getTemplate(screenName);
            logAudit("template = " + templateName, "forwardScreen");
            // With no template the method returns without forwarding and leaves the response
            // untouched.
            if (templateName != null)
                insertTemplate(request, response, templateName);
        }
    }

    private void insertTemplate(HttpServletRequest request, HttpServletResponse response, String templateName) throws IOException, ServletException
    {
        // The template name is a context-relative path starting with "/". Under the servlet API,
        // forward fails if the response is already committed.
        context.getRequestDispatcher(templateName).forward(request, response);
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
