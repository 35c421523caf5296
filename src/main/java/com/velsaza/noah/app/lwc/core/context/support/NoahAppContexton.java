/*
 * Keeps one NoahApplicationContext per XML file name and builds it on first request. The
 * application-wide common context is its parent, so beans missing from the file are looked up
 * there.
 */
package com.velsaza.noah.app.lwc.core.context.support;

import org.springframework.beans.BeansException;
import org.springframework.beans.FatalBeanException;

import java.util.HashMap;
import java.util.Map;

public class NoahAppContexton {
   /**
    * Keyed by XML file name. The map is also the lock, so two threads cannot both build a context
    * for one name.
    */
   private static Map instances = new HashMap();
   public static NoahApplicationContext getInstance(String xmlFileName) throws FatalBeanException {
       NoahApplicationContext instance = null;
       NoahApplicationContext parent = null;
       synchronized (instances) {
	       instance = (NoahApplicationContext) instances.get(xmlFileName);
	       if(instance == null) {
	         try {
	             parent = NoahAppCommonContexton.getInstance();
	         } catch(BeansException beanEx) {}
	         // A load failure propagates before the put, so nothing is cached and the next call
	         // tries again.
	         instance = new NoahApplicationContext(xmlFileName, parent);
	         instances.put(xmlFileName, instance);                        
	       }
       }
       return instance;
   }
}
