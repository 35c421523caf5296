/*
 * NoahException subtype exposing only default, message and message-with-cause constructors, each
 * forwarding to NoahException.
 */
package com.velsaza.noah.exceptions;

public class IllegalDataException extends NoahException {
	public IllegalDataException() {
		super();
	}

	public IllegalDataException(String s) {
		super(s);
	}

	public IllegalDataException(String s, Throwable ex) {
		super(s, ex);
	}
}
