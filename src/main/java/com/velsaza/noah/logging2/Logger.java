/*
 * Entry point for writing log events. The log overloads take a logger name, level, tag, method and
 * message, and may add an exception, a dumpable object and method arguments. entering and exiting
 * record method entry and exit.
 */
package com.velsaza.noah.logging2;

import com.velsaza.noah.util.Dumpable;

public interface Logger {

	String ENTER_METHOD = "Entering into method";
	String EXIT_METHOD = "Exiting from method";

	void log(String inLoggerName, Level inLevel, String inTag,
			String sourceMethodName, String msg);

	void log(String inLoggerName, Level log_level, String inTag,
			String methodName, String msg, Throwable thrown,
			String _sMethodArgument);
	
    void log(String inLoggerName, Level log_level, String inTag,
            String methodName, String msg, Throwable thrown,Dumpable dumper,String _sMethodArgument);
            
	void entering(String _sClassName, String _sMethodName,
			String _sMethodArgument);

	void exiting(String _sClassName, String _sMethodName, String _sMethodReturn);

	void close();
}
