package com.velsaza.noah.framework.frontcontrol;

import com.velsaza.noah.framework.delegate.DelegateException;
import com.velsaza.noah.framework.delegate.InitialConfiguration;
import com.velsaza.noah.framework.delegate.ScreenProcessor;
import com.velsaza.noah.framework.delegate.URLMappingProcessor;
import com.velsaza.noah.framework.delegate.WebKeys;
import com.velsaza.noah.logging2.Level;
import com.velsaza.noah.logging2.LogManager;
import com.velsaza.noah.logging2.Logger;
import com.velsaza.noah.logging2.LoggingException;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Front servlet that routes requests by the extension of the last path segment: ".do" goes to the
 * URL mapping processor, ".screen" goes to the screen processor.
 */
public class FrontController extends HttpServlet {
	/*
	* servlet context for storing the control server
	*/
	protected ServletContext context;
	/*
	* audit logger
	*/
	protected Logger auditlogger;
	/*
	* error logger
	*/
	protected Logger errorlogger;
	/*
	* class to process incoming requests
	*/
	protected URLMappingProcessor urlmappingprocessor;
	/*
	* class to process url to screen mapping
	*/
	protected ScreenProcessor screenprocessor;
	/*
	* default request mapping file
	*/
	protected String requestMappingUrl = "mappings.xml";
	/*
	* default screen mapping file
	*/
	protected String screenMappingUrl = "screenmappings.xml";
	/*
	* default value for screen mapping
	*/
	protected boolean useScreenMapping = false;
	/*
	* default encoding
	*/
	protected String encoding = "GB2312";
	/*
	* default error page
	*/
	protected String errorPage = "error.jsp";
	
	/**
	 * Init Audit Logger and Error Logger
	 * @param auditLoggerName , name of the audit logger
	 * @param errorLoggerName , name of the error logger
	 */
	protected void initLogger(String auditLoggerName, 
			String errorLoggerName) {
		
		try {
			// Both names must be present. Otherwise, or when a logger can't be had, the default
			// logger takes its place.
			if(auditLoggerName != null && errorLoggerName != null) {
				this.auditlogger = LogManager.getLogger(auditLoggerName);
				this.errorlogger = LogManager.getLogger(errorLoggerName);
			}
		} catch(LoggingException e) {
			e.printStackTrace();
		}
		if(this.auditlogger == null)
			this.auditlogger = LogManager.getDefaultLogger();
		if(this.errorlogger == null)
			this.errorlogger = LogManager.getDefaultLogger();
	}

	/**
	 * Writes an informational message to the audit logger.
	 * @param message
	 * @param method
	 */
	protected void logAudit(String message, String method) {
		// The first argument is passed as a fixed "FrontController" tag, and the caller's class
		// name goes in the next argument.
		auditlogger.log("FrontController", Level.INFO, 
				this.getClass().toString(), method, message);
	}
	
	/**
	 * Writes an error with its cause to the error logger.
	 * @param errorMessage
	 * @param method
	 * @param exc
	 */
	protected void logError(String errorMessage, String method, Throwable exc) {
		errorlogger.log("FrontController", Level.COMMON_ERROR, 
				this.getClass().toString(), method, errorMessage,exc,null,null);
	}
	
	/**
	 * Reads the "havescreencontroller" init parameter.
	 * @param config
	 */
	protected void useScreenController(ServletConfig config) {
		// Only the exact lowercase value "true" turns screen mapping on; any other value, or a
		// missing one, turns it off.
		String useScreenController = config.getInitParameter("havescreencontroller");
		if(useScreenController != null && 
				useScreenController.equals("true")) {
			this.useScreenMapping = true;
			// Needs auditlogger to be set, so this must run after initLogger.
			this.auditlogger.log("FrontControl", Level.DEBUG, 
					this.getClass().toString(), "useScreenController",
					"havescreencontroller is true");
		} else {
			this.useScreenMapping = false;
			this.auditlogger.log("FrontControl", Level.DEBUG, 
					this.getClass().toString(), "useScreenController",
					"havescreencontroller is false");
		}
	}
	
	public void init(ServletConfig config) throws ServletException {
		this.context  = config.getServletContext();
		
		String auditloggerName = config.getInitParameter("auditlogger");
		String errorloggerName = config.getInitParameter("errorlogger");
		// Loggers are created first because every step below writes to them.
		initLogger(auditloggerName, errorloggerName);
		
		useScreenController(config);
		// set whether the screencontroller is existed to be "true" or "false"
		context.setAttribute(WebKeys.USESCREENTEMPLATE, 
				new Boolean(this.useScreenMapping));
		
		// An empty value keeps the default "error.jsp".
		String errorpage = config.getInitParameter("errorpage");
		if(errorpage != null && !errorpage.equals("")) {
			errorPage = errorpage;
			logAudit("FrontController Error Page: " 
					+ errorPage, "FrontController.init");
		}
		
		// set request and screen mapping file
		String requestFile = config.getInitParameter("requestmappingfile");
		if(requestFile != null && !requestFile.equals("")) {
			// An empty value keeps the default file name.
			requestMappingUrl = requestFile;
			logAudit("FrontController requestmappingfile:" 
					+ requestFile, "FrontController.init");
		}
		
		String screenFile = config.getInitParameter("screenmappingfile");
		if(screenFile != null && !screenFile.equals("")) {
			screenMappingUrl = screenFile;
			logAudit("FrontController screenmappingfile:" 
					+ screenFile, "FrontController.init");
		}
		
		// set page encoding
		String encoding = config.getInitParameter("encoding");
		// As with errorpage, an empty value keeps the default.
		if(encoding != null && !encoding.equals("")) {
			this.encoding = encoding;
		}
	
		// init the url processor,when put screenProcess into the requestProcess
		try {
			// If this fails, the error is logged and both processors stay null, so later ".do" and
			// ".screen" requests go to the error page.
			InitialConfiguration initial = new InitialConfiguration(
					auditlogger, errorlogger, requestMappingUrl, screenMappingUrl);
			this.urlmappingprocessor = initial.getURLMappingProcessor(context);
			this.screenprocessor = initial.getScreenProcessor(context);
		} catch(DelegateException de) {
			logError("FrontController Init Processor Error:",
					"FrontController.init",de);
		}
	}
	
	/**
	 * @return the processor for ".do" requests
	 */
	protected URLMappingProcessor getRequestProcessor() {
		return this.urlmappingprocessor;
	}
	
	/**
	 * @return the processor for ".screen" requests
	 */
	protected ScreenProcessor getScreenProcessor() {
		return this.screenprocessor;
	}
	
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		doProcess(request, response);
	}
	
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		doProcess(request, response);
	}
	
	/**
	 * Dispatches ".do" and ".screen" requests to their processors.
	 * @param request
	 * @param response
	 */
	private void doProcess(HttpServletRequest request, 
			HttpServletResponse response) throws ServletException, IOException {
		auditlogger.entering("FrontControl", this.getClass().toString(),
				"doProcess");
		auditlogger.log("FrontControl", Level.DEBUG, this.getClass().toString(),
				"doProcess", "HttpServletRequest encoding is  " + encoding);
		// Set before any parameter is read; the container applies the request encoding only before
		// the body is first parsed.
		request.setCharacterEncoding(encoding);
		String fullURL = request.getRequestURI();
		String selectedURL = null;
		// The +1 means this value is never -1, so the check below always passes. For
		// "/app/list.do", lastIndexOf gives 4 and selectedURL becomes "list.do".
		int lastPathSeparator = fullURL.lastIndexOf("/") + 1;
		if(lastPathSeparator != -1) {
			selectedURL = fullURL.substring(lastPathSeparator, fullURL.length());
		}
		
		// With no dot, lastIndexOf gives -1 and lastDot becomes 0, so the whole segment is
		// compared. For example, "do" with no dot would still match.
		int lastDot = selectedURL.lastIndexOf(".") + 1;
		if (lastDot != -1 && 
			selectedURL.substring(lastDot, selectedURL.length()) != null &&
			selectedURL.substring(lastDot, selectedURL.length()).equals("do")) {
			
			// process request 
			try {
				String nextStep = getRequestProcessor().processRequest(request);
				
				if(nextStep == null) {
					errorlogger.log("FrontControl", Level.DEBUG, 
						this.getClass().toString(), "doProcess", "The next step is null");
					throw new Exception("Can not find next step");
				} else {
					// nextStep must be a path relative to the context, starting with "/".
					context.getRequestDispatcher(nextStep).forward(request, response);
					auditlogger.log("FrontControl", Level.DEBUG, 
							this.getClass().toString(), "doProcess", 
							"The next step is " + nextStep);
				}
			} catch(Throwable ex) {
				logError(ex.getMessage(), "FrontController.screenprocess", ex);
				String nextScreen = "/" + errorPage;
				
				request.setAttribute(
						WebKeys.CONTROLLER_EXCEPTION, ex);
				request.setAttribute(
						WebKeys.REQUEST_PARAMETER_MAP, 
						request.getParameterMap());
				
				// A committed response can no longer be forwarded, so the error page is included.
				if(response.isCommitted())
					context.getRequestDispatcher(nextScreen).include(request,response);
				else
					context.getRequestDispatcher(nextScreen).forward(request,response);
			}
		}
		
		// This is a separate if, not an else-if, but one extension cannot equal both "do" and
		// "screen". A URL with any other extension gets no response body from this servlet.
		if (lastDot != -1 && 
				selectedURL.substring(lastDot, selectedURL.length()) != null &&
				selectedURL.substring(lastDot, selectedURL.length()).equals("screen")) {
			
				// process request 
				try {
					auditlogger.log("FrontControl", Level.DEBUG, 
							this.getClass().toString(), "doProcess", 
							"forwardScreen begin");

					getScreenProcessor().forwardScreen(request,response);
					auditlogger.log("FrontControl", Level.DEBUG, 
							this.getClass().toString(), "doProcess", 
							"forwardScreen end");
				} catch(Throwable ex) {
					logError(ex.getMessage(), "FrontController.screenprocess", ex);
					String nextScreen = "/" + errorPage;
					
					request.setAttribute(
							WebKeys.CONTROLLER_EXCEPTION, ex);
					request.setAttribute(
							WebKeys.REQUEST_PARAMETER_MAP, 
							request.getParameterMap());
					
					if(response.isCommitted())
						context.getRequestDispatcher(nextScreen).include(request,response);
					else
						context.getRequestDispatcher(nextScreen).forward(request,response);
				}
			}
		
		auditlogger.exiting("FrontControl", this.getClass().toString(),
				"doProcess");
	}
	
	public void destroy() {
		
	}
	
	
}
