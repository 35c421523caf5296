/*
 * NoahException subtype whose seven constructors accept a message, a cause and a numeric code in
 * various mixes, each forwarded unchanged to NoahException.
 */
package com.velsaza.noah.exceptions;

public class PermissionException extends NoahException {
	public PermissionException() {
		super();
	}

	public PermissionException(String s) {
		super(s);
	}

	public PermissionException(String s, Throwable ex) {
		super(s, ex);
	}

	public PermissionException(Throwable ex) {
		super(ex);
	}

	public PermissionException(int code) {
		super(code);
	}

	public PermissionException(int code, String s) {
		super(code, s);
	}

	public PermissionException(int code, String s, Throwable ex) {
		super(code, s, ex);
	}
}
