package com.velsaza.noah.logging;

import com.velsaza.noah.exceptions.NoahException;

/**
 * A failure of the logging: a bad configuration, an unknown logger or a failed handler.
 */
public class LoggingException extends NoahException {

	public LoggingException(String s) {
		super(s);
	}

	public LoggingException(String s, Throwable ex) {
		super(s, ex);
	}
}
