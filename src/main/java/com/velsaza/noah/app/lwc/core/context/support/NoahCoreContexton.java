package com.velsaza.noah.app.lwc.core.context.support;

import org.springframework.beans.BeansException;
import org.springframework.beans.FatalBeanException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Singleton holder of the core framework context loaded from coreContext.xml.
 */
public class NoahCoreContexton {

    protected static final Log logger = LogFactory.getLog(NoahCoreContexton.class);    
   
    
    public static final String CORE_CONTEXT_XMLFILE_NAME = "coreContext.xml";

    private NoahCoreContexton() {}

    //Singleton instance of coreContext.xml
    private static NoahApplicationContext instance = null;

    /**
     * get an instance of coreContext.xml bean factory
     * where a synchronized block prevent multiple thread modifying the instance variable
     * @return the core context, or null if it failed to load
     */
    public static NoahApplicationContext getInstance() throws FatalBeanException {
	        try {
        synchronized (NoahCoreContexton.class)
        {
            if(instance == null) {
                    instance = new NoahApplicationContext(CORE_CONTEXT_XMLFILE_NAME);
            }
        }
        } catch(BeansException beanEx) {
            logger.error(
                "coreContext.xml failed to load", 
                beanEx);
        }
        return instance;
    }
}
