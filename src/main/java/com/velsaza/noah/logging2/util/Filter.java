/*
 * Callback that decides, for each LogRecord, whether that record is logged.
 */
package com.velsaza.noah.logging2.util;

import java.util.logging.LogRecord;

public interface Filter {

	public boolean isLoggable(LogRecord record);	
	
}
