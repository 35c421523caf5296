/*
 * Extends Spring's classpath XML context with CommonService lookups for loggers, an exception
 * handler, an ID generator and a thread context. Each accessor asks the context for a bean of a
 * fixed name. When getBean throws a BeansException, it falls back to a built-in default. The three
 * loggers fall back to file-backed loggers cached per name in a static map shared by all
 * instances. Failures to get the ID generator or thread context are reported through
 * getErrorLogger, which itself falls back when no errorLogger bean exists.
 */
package com.velsaza.noah.app.lwc.core.context.support;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import com.velsaza.noah.core.exceptions.IExceptionHandler;
import com.velsaza.noah.core.exceptions.impl.GenerateNOAHErrorListExceptionHandler;
import com.velsaza.noah.core.service.CommonService;
import com.velsaza.noah.core.service.IDGenService;
import com.velsaza.noah.core.service.IDGenerator;
import com.velsaza.noah.core.service.NoahThreadContext;
import com.velsaza.noah.logging2.FileHandler;
import com.velsaza.noah.logging2.Level;
import com.velsaza.noah.logging2.Logger;
import com.velsaza.noah.logging2.NoahLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoahApplicationContext extends ClassPathXmlApplicationContext implements CommonService {


	
	public NoahApplicationContext(String configLocation) throws BeansException {
        super(configLocation);
    }

    public NoahApplicationContext(String configLocation, ApplicationContext parent) throws BeansException {
        // Wraps the single location in an array so a parent can be given. getBean asks the parent
        // for names this context does not define.
        super(new String[] {configLocation}, parent);
    }

    public NoahApplicationContext(String[] configLocations, ApplicationContext parent) throws BeansException {
        super(configLocations, parent);
    }

    public Logger getErrorLogger() {
	    
        Logger noahLogger = null;
        try {
        	//look for the object defined in the context
        	noahLogger = (Logger)getBean("errorLogger");
        } catch(BeansException ex) {
        	noahLogger = getDefaultLogger("errLogHandler", "noahErrorLog.xml", "SEVERE", 1000, "noahErrorLog");
        }
        return noahLogger;
    }

    public Logger getAuditLogger() {    	
        Logger noahLogger = null;
        try {
        	//look for the object defined in the context
        	noahLogger = (Logger)getBean("auditLogger");
        } catch(BeansException ex) {
        	noahLogger = getDefaultLogger("auditLogHandler", "noahAuditLog.xml", "DEBUG", 250, "noahAuditLog");
        }
        return noahLogger;
    }

    public Logger getTracer() {
        Logger noahLogger = null;
        try {
        	//looks for the object defined in the context
        	noahLogger = (Logger)getBean("tracer");
        } catch(BeansException ex) {	      		      	
        	noahLogger = getDefaultLogger("traceLogHandler", "noahTrace.xml", "INFO", 800, "noahTrace");
        }
        return noahLogger;
    }

    public IExceptionHandler getExHandler() {
    	IExceptionHandler exHandler = null;
        try {
        	//looks for the object defined in the context
        	exHandler = (IExceptionHandler)getBean("exHandler");
        } catch(BeansException ex) {
        	// Unlike the ID generator fallback, this one logs nothing.
        	exHandler = new GenerateNOAHErrorListExceptionHandler();
        }
        return exHandler;
    }

    public IDGenService getIDGenerator() {
    	IDGenService idGenerator = null;
        try {
        	//looks for the object defined in the context
    	    idGenerator = (IDGenService)getBean("idGenerator");	    	       		
    	 //the context idGenerator could not be obtained, fall back to the default one
    	} catch(BeansException ex) {
    		// The failure goes to the error logger, which may itself be the fallback file logger.
    		Logger errLogger = getErrorLogger();
    		errLogger.log(
	            "idGenService",
                Level.SEVERE, 
	            getClass().getName(), 
	            "getIDGenerator", 
	            ex.getMessage());
    		// A fresh IDGenerator is made on every failed call; it is not cached like the fallback
    		// loggers.
    		idGenerator = new IDGenerator();
    	}
        return idGenerator;
    }

    /**
     * The fallback logger of each name is built once in the process, shared by every context, so
     * its file is opened once.
     */
    private static synchronized Logger getDefaultLogger (String hName, String fileLoc, String level, int intLevel, String lName){
    	// The cache key is the logger name alone. A later call with the same name but another
    	// handler, file or level gets the first logger unchanged.
    	NoahLogger noahLogger = (NoahLogger)fallbackLoggers.get(lName);
    	if (noahLogger != null) {
    		return noahLogger;
    	}
    	FileHandler handler = new FileHandler(hName, fileLoc);
    	List handlerList = new ArrayList();
    	handlerList.add(handler);
    	Level logLevel = new Level(level, intLevel);
    	noahLogger = new NoahLogger(lName);
    	noahLogger.setLogHandlers(handlerList);
    	noahLogger.setLevel(logLevel);
    	fallbackLoggers.put(lName, noahLogger);
    	return noahLogger;
    }

    /**
     * Guarded by the class lock that getDefaultLogger holds. Being a static initializer, it is set
     * during class initialization, before any method can run.
     */
    private static final Map fallbackLoggers = new HashMap();

    public NoahThreadContext getThreadContext() {
    	NoahThreadContext threadContext = null;
        try {
        	//looks for the object defined in the context
    	    threadContext = (NoahThreadContext)getBean("threadContext");	    	       		
    	} catch(BeansException ex) {
    		Logger errLogger = getErrorLogger();
    		errLogger.log(
	            "threadContext",
                Level.SEVERE, 
	            getClass().getName(), 
	            "getThreadContext", 
	            ex.getMessage());
    	}
        // There is no default here: a missing threadContext bean is only logged, and null is
        // returned.
        return threadContext;
    }
}
