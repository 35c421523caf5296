/*
 * Insertion-ordered list of Logger entries; callers iterate with getLoggerListCount and getLogger,
 * and an out-of-range index throws from ArrayList.get.
 */
package com.velsaza.noah.logging2.castor;

import java.util.ArrayList;

public class Loggers {

	private ArrayList loggerList;
	
	public Loggers()
	{
		loggerList = new ArrayList();
	}
	
	public void addLogger(Logger logger)
	{
		loggerList.add(logger);
	}
	
	public Logger getLogger(int index)
	{
		return (Logger)loggerList.get(index);
	}
	
	public int getLoggerListCount()
	{
		return loggerList.size();
	}
	
}
