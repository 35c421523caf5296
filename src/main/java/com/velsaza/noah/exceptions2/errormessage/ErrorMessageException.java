/*
 * Exception raised by the error message framework, created empty, from an exception status, or by
 * wrapping another NoahException.
 */
package com.velsaza.noah.exceptions2.errormessage;

import com.velsaza.noah.exceptions.NoahException;
import com.velsaza.noah.exceptions2.exception.NOAHExceptionStatus;

public class ErrorMessageException extends NoahException {

	/**
	 * Constructor
	 */
	public ErrorMessageException() {
	}

	/**
	 * Constructor with NoahExceptionStatus
	 */
	public ErrorMessageException(NOAHExceptionStatus noahStatus) {
		super(noahStatus);
	}

	/**
	 * Constructor with Noah Exception
	 */
	public ErrorMessageException(NoahException exception) {
		super(exception);
	}
}
