/*
 * Root of the logging configuration, holding the handler set and the logger set as two
 * independently settable fields that stay null until set.
 */
package com.velsaza.noah.logging2.castor;

public class Configuration {
            
	private Handlers handlers;
	private Loggers loggers;
	
	public Handlers getHandlers(){return this.handlers;	}
	public Loggers getLoggers(){return this.loggers;	}
	
	public void setHandlers(Handlers handlers){this.handlers=handlers; } 
	public void setLoggers(Loggers loggers){this.loggers=loggers; } 

}
