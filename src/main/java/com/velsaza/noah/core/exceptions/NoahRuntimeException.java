/*
 * Unchecked exception that only forwards a message and optional cause to RuntimeException.
 */
package com.velsaza.noah.core.exceptions;

public class NoahRuntimeException extends RuntimeException {
	public NoahRuntimeException(String msg) {
		super(msg);
	}
	
	public NoahRuntimeException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
