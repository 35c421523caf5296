/*
 * NoahException that defaults its code to ERR_FOUNDATION when only a cause is given.
 */
package com.velsaza.noah.exceptions;

public class FoundationException extends NoahException {
	public FoundationException(Exception ex) {
		super(NoahErrorCodes.ERR_FOUNDATION, ex);
	}

	protected FoundationException(int code, Exception ex) {
		super(code, ex);
	}
}
