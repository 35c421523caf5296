/*
 * Binds a logger name to one handler, referenced by that handler's name string, and to a level
 * that defaults to DEBUG when never set.
 */
package com.velsaza.noah.logging2.castor;

public class Logger {
	
	String name;
	String handler;
	String Level="DEBUG";

	
	public String getName(){return name;	}
	public String getHandler(){return handler;	}
	public String getLevel(){return this.Level;}
	
	public void setName(String name){this.name=name; } 
	public void setHandler(String handler){this.handler=handler; } 
	public void setLevel(String level){this.Level=level; } 
}
