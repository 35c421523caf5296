/*
 * NoahException subtype whose constructors forward a message, optionally with a numeric code, a
 * cause or both, to NoahException.
 */
package com.velsaza.noah.exceptions;

public class IllegalLogicException extends NoahException {
	public IllegalLogicException(String s) {
		super(s);
	}

	public IllegalLogicException(int code, String s) {
		super(code, s);
	}

	public IllegalLogicException(int code, String s, Throwable ex) {
		super(code, s, ex);
	}

	public IllegalLogicException(String s, Throwable ex) {
		super(s, ex);
	}
}
