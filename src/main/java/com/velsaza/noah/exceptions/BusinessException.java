/*
 * Business-level counterpart of AppException: each constructor forwards its arguments as they are
 * to NoahException, where status handling lives.
 */
package com.velsaza.noah.exceptions;

import com.velsaza.noah.exceptions2.exception.NOAHExceptionStatus;

public class BusinessException extends NoahException {
	/**
	 * Protected, so a code-plus-cause instance can be built only by subclasses or classes in this
	 * package.
	 */
	protected BusinessException(int code, Exception ex) {
		super(code, ex);
	}

	public BusinessException() {
		super();
	}

	public BusinessException(String s) {
		super(s);
	}

	public BusinessException(String s, Throwable ex) {
		super(s, ex);
	}

	public BusinessException(Throwable ex) {
		super(ex);
	}
	
	public BusinessException(NOAHExceptionStatus inNoahStatus) {
		super(inNoahStatus);
	}
	
	/**
	 * inInsertString fills the slot AppException names inErrorParams.
	 */
	public BusinessException(String inUser, String inMsg, long inComponentType,
			String inErrorTypeValue, long inErrorMsgType, String[] inInsertString, long inStatus) {
		super(inUser, inMsg, inComponentType, inErrorTypeValue,
				inErrorMsgType, inInsertString, inStatus);
	}
	
	public BusinessException(String inUser, String inMsg, long inComponentType,
			String inErrorTypeValue, long inErrorMsgType, String[] inErrorParams, Throwable inTh, long inStatus) {
		super(inUser, inMsg, inComponentType, inErrorTypeValue,
				inErrorMsgType, inErrorParams, inTh, inStatus);
	}
}
