/*
 * Carries failures of naming lookups and context setup as the framework's NoahException type. Each
 * constructor passes its arguments straight to the matching superclass constructor, with an
 * optional status code, message and cause.
 */
package com.velsaza.noah.framework.servicelocator;

import com.velsaza.noah.exceptions.NoahException;

public class ServiceLocatorException extends NoahException {

	public ServiceLocatorException(Exception e) {
		super(e);
	}

	public ServiceLocatorException(int status, String message) {
		super(status, message);
	}

	public ServiceLocatorException(int status, String message, Throwable cause) {
		super(status, message, cause);
	}

	public ServiceLocatorException(String s) {
		super(s);
	}

	public ServiceLocatorException(String s, Throwable cause) {
		super(s, cause);
	}
}
