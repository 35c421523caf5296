/*
 * Application-level NoahException whose constructors pass their arguments unchanged to
 * NoahException. They cover message, cause, numeric code, a prebuilt status and the detailed user
 * and error-type forms.
 */
package com.velsaza.noah.exceptions;

import com.velsaza.noah.exceptions2.exception.NOAHExceptionStatus;

public class AppException extends NoahException {
	/**
	 * Protected, so only subclasses and same-package classes can build one from a code and an
	 * exception.
	 */
	protected AppException(int code, Exception ex) {
		super(code, ex);
	}

	public AppException() {
		super();
	}

	public AppException(String s) {
		super(s);
	}

	public AppException(String s, Throwable ex) {
		super(s, ex);
	}

	public AppException(Throwable ex) {
		super(ex);
	}
	
	public AppException(NOAHExceptionStatus inNoahStatus) {
		super(inNoahStatus);
	}

	public AppException(String inUser, String inMsg, long inComponentType,
			String inErrorTypeValue, long inErrorMsgType, String[] inErrorParams, long inStatus) {
				super(inUser, inMsg, inComponentType, inErrorTypeValue,inErrorMsgType, inErrorParams, inStatus);
	}

	public AppException(String inUser, String inMsg, long inComponentType,
			String inErrorTypeValue, long inErrorMsgType, 
			String[] inErrorParams, Throwable inTh, long inStatus) {
				super(inUser, inMsg, inComponentType, inErrorTypeValue,inErrorMsgType, inErrorParams, inTh, inStatus);
	}
}
