/*
 * Callback that decides, for each LogRecord, whether that record is logged.
 */
package com.velsaza.noah.logging2.util;

public interface Filter {

	public boolean isLoggable(LogRecord record);	
	
}
