package com.velsaza.noah.app.lwc.core.context.support;

import org.springframework.beans.BeansException;
import org.springframework.beans.FatalBeanException;
import org.springframework.context.ApplicationContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
 * Singleton holder of the application wide common context loaded from
 * appCommonContext.xml, with the core context as its parent when available.
 */
public class NoahAppCommonContexton {
    public static final String APP_COMMON_CONTEXT_XMLFILE_NAME = "appCommonContext.xml";
    
    protected static final Log logger = LogFactory.getLog(NoahAppCommonContexton.class);

    //instance of appCommonContext
    private static NoahApplicationContext instance = null;

    private NoahAppCommonContexton(ApplicationContext args) {
        
    }

    /**
     * get an instance of the appCommonContext.xml bean factory
     * where a synchronized block prevent multiple thread modifying the instance variable
     * @return instance of APP appCommonContext.xml
     * @throws FatalBeanException 
     */
    public static NoahApplicationContext getInstance() throws FatalBeanException {        
        NoahApplicationContext parent = null;
        synchronized (NoahAppCommonContexton.class)    
        {    	
	        if(instance == null) {
	            //use the core context as parent if it can be loaded
	              try {
	                  parent = NoahCoreContexton.getInstance();
	              } catch(BeansException beanEx) {} //parent does not exists
	              //load application level common context
	              try {               
	                  instance = new NoahApplicationContext(
	                      NoahAppCommonContexton.APP_COMMON_CONTEXT_XMLFILE_NAME, parent);
	              } catch(BeansException beanEx) {
	                  logger.error(
	                	  NoahAppCommonContexton.APP_COMMON_CONTEXT_XMLFILE_NAME + " failed to load", 
	                      beanEx);
	                  //fall back to the core context
	                  if(instance == null && parent != null) {
	                      instance = parent;
	                  }
	              }        
	        }
        }
        return instance;
    }
}
