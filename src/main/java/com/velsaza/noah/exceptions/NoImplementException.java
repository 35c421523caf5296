/*
 * NoahException subtype whose six constructors take a message, a numeric code, a cause or mixes of
 * these, and forward each unchanged to NoahException.
 */
package com.velsaza.noah.exceptions;

public class NoImplementException extends NoahException {
	public NoImplementException() {
		super();
	}

	public NoImplementException(String s) {
		super(s);
	}

	public NoImplementException(String s, Throwable ex) {
		super(s, ex);
	}

	public NoImplementException(int code) {
		super(code);
	}

	public NoImplementException(int code, String s) {
		super(code, s);
	}

	public NoImplementException(int code, String s, Throwable ex) {
		super(code, s, ex);
	}
}
