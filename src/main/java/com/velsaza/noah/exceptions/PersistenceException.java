/*
 * NoahException subtype in which a message alone becomes code 0 with that message; the other
 * constructors forward unchanged to NoahException.
 */
package com.velsaza.noah.exceptions;

public class PersistenceException extends NoahException {
	public PersistenceException(String s) {
		this(0, s);

	}

	public PersistenceException(int code, String s) {
		super(code, s);
	}

	public PersistenceException(int code, String s, Throwable ex) {
		super(code, s, ex);
	}

	public PersistenceException(String s, Throwable ex) {
		super(s, ex);
	}
}
