/*
 * NoahException subtype with only message and cause constructors, each forwarding unchanged to
 * NoahException.
 */
package com.velsaza.noah.exceptions;

public class CommunicationException extends NoahException {
	public CommunicationException(String s) {
		super(s);
	}

	public CommunicationException(String s, Throwable ex) {
		super(s, ex);
	}

	public CommunicationException(Throwable ex) {
		super(ex);
	}
}
