/*
 * Every constructor leads into the eight-argument one. That constructor takes the throw site's
 * class and method from the stack trace and builds a NOAHError. It then either appends that error
 * to the status of a NoahException cause or starts a new status with the given status value. The
 * int code is kept apart in errorCode and reaches neither the NOAHError nor the status.
 */
package com.velsaza.noah.exceptions;

import com.velsaza.noah.exceptions2.errormessage.NOAHError;
import com.velsaza.noah.exceptions2.exception.INOAHExceptionStatusAware;
import com.velsaza.noah.exceptions2.exception.NOAHExceptionStatus;
import com.velsaza.noah.exceptions2.utillities.ExceptionUtils;
import com.velsaza.noah.util.PFStackTraceElement;
import com.velsaza.noah.util.PFStackTraceParser;

/**
 * The base of the framework's checked exceptions. Each one carries a NOAHError for the place it
 * was made and a NOAHExceptionStatus, shared with its cause when the cause is a NoahException.
 */
public class NoahException extends Exception implements INOAHExceptionStatusAware {

	protected NOAHExceptionStatus oPEStatus = null;

	protected NOAHError _oNOAHError = null;

	private int errorCode = 0;

	public NoahException() {
		this(0, null, null);
	}

	public NoahException(String message) {
		this(0, message, null);
	}

	public NoahException(String message, Throwable cause) {
		this(0, message, cause);
	}

	public NoahException(Throwable cause) {
		this(0, cause);
	}

	public NoahException(int code) {
		this(code, null, null);
	}

	public NoahException(int code, String message) {
		this(code, message, null);
	}

	public NoahException(int code, Throwable cause) {
		// The cause's toString becomes the message, so a cause of IOException("x") gives
		// "java.io.IOException: x". A null cause leaves the message null.
		this(code, cause == null ? null : cause.toString(), cause);
	}

	public NoahException(int code, String message, Throwable cause) {
		// Status 5 is used for every exception made through the int-code constructors. The code is
		// set afterwards because the eight-argument constructor has no parameter for it.
		this("", message, 0, "", 0, null, cause, 5L);
		errorCode = code;
	}

	public NoahException(NOAHExceptionStatus inNoahStatus) {
		// this() first builds a fresh status holding one error. A non-null argument then replaces
		// that status, so its error is dropped.
		this();
		if (inNoahStatus != null) {
			oPEStatus = inNoahStatus;
		}
	}

	public NoahException(String inUser, String inMsg,
			long inComponentType, String inErrorTypeValue,
			long inErrorMsgType, String[] inErrorParams, long inStatus) {
		this(inUser, inMsg, inComponentType, inErrorTypeValue, inErrorMsgType, inErrorParams, null, inStatus);
	}

	public NoahException(String inUser, String inMsg,
			long inComponentType, String inErrorTypeValue,
			long inErrorMsgType, String[] inErrorParams, Throwable inTh, long inStatus) {
		super(inMsg, inTh);
		// When parseFirst returns a frame, its class and method are recorded; when it returns
		// null, both stay empty strings.
		PFStackTraceElement pfse = PFStackTraceParser.parseFirst(this);
		String sClassName = "";
		String sMethodName = "";
		if (pfse != null) {
			sClassName = pfse.getClassName();
			sMethodName = pfse.getMethodName();
		}
		_oNOAHError = ExceptionUtils.createNOAHError(inUser, sClassName, sMethodName,
				inComponentType, inErrorTypeValue, inErrorMsgType, inErrorParams, inMsg, inTh);
		// The assignment inside the condition reuses the cause's status if it has one. A chain of
		// NoahExceptions then gathers its errors in one list and keeps the cause's status code,
		// and inStatus is ignored. A cause whose status is null falls through to a new status.
		if (inTh instanceof NoahException
				&& (oPEStatus = ((NoahException) inTh).getNOAHExceptionStatus()) != null) {
			oPEStatus.addError(_oNOAHError);
		} else {
			oPEStatus = new NOAHExceptionStatus();
			oPEStatus.addError(_oNOAHError);
			oPEStatus.setStatus(inStatus);
		}
	}

	public NOAHExceptionStatus getNOAHExceptionStatus() {
		return oPEStatus;
	}

	public void setNOAHExceptionStatus(NOAHExceptionStatus status) {
		// A null status is ignored, so the field keeps its last non-null value.
		if (status != null) {
			oPEStatus = status;
		}
	}

	public int getErrorCode() {
		return errorCode;
	}
}
