package com.velsaza.noah.app.lwc.core.context.support;

import com.velsaza.noah.app.lwc.core.beans.BeansException;
import com.velsaza.noah.app.lwc.core.context.ApplicationContext;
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
import java.util.List;

public class NoahApplicationContext extends ClassPathXmlApplicationContext implements CommonService {


	
	public NoahApplicationContext(String configLocation) throws BeansException {
        super(configLocation);
    }

    public NoahApplicationContext(String configLocation, ApplicationContext parent) throws BeansException {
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
    		Logger errLogger = getErrorLogger();
    		errLogger.log(
	            "idGenService",
                Level.SEVERE, 
	            getClass().getName(), 
	            "getIDGenerator", 
	            ex.getMessage());
    		idGenerator = new IDGenerator();
    	}
        return idGenerator;
    }

    private Logger getDefaultLogger (String hName, String fileLoc, String level, int intLevel, String lName){
    	FileHandler handler = new FileHandler(hName, fileLoc);
    	List handlerList = new ArrayList();
    	handlerList.add(handler);
    	Level logLevel = new Level(level, intLevel);
    	NoahLogger noahLogger = new NoahLogger(lName);
    	noahLogger.setLogHandlers(handlerList);
    	noahLogger.setLevel(logLevel);
    	return noahLogger;
    }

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
        return threadContext;
    }
}
