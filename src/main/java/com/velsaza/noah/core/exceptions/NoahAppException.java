/*
 * Application exception that keeps its cause in its own field and, when built, records a NOAHError
 * in a NOAHExceptionStatus. Most constructors funnel into the eight-argument one. It finds the
 * throwing class and method from the stack and reuses a NoahAppException cause's status, so a
 * wrapped chain gathers all its errors in one status.
 */
package com.velsaza.noah.core.exceptions;

import com.velsaza.noah.app.lwc.core.context.support.NoahCoreContexton;
import com.velsaza.noah.exceptions.AppException;
import com.velsaza.noah.exceptions2.errormessage.NOAHError;
import com.velsaza.noah.exceptions2.exception.NOAHExceptionStatus;
import com.velsaza.noah.exceptions2.utillities.ExceptionUtils;
import com.velsaza.noah.logging2.Level;
import com.velsaza.noah.util.PFStackTraceElement;
import com.velsaza.noah.util.PFStackTraceParser;

import java.io.PrintStream;
import java.io.PrintWriter;

public class NoahAppException extends AppException {

	public static final int UNKNOWN_ERROR = 0;

	/**
	 * Held here rather than passed to the superclass, which receives only the message; getCause
	 * and the print methods read this field.
	 */
	private Throwable cause;
	
	/**
	 * Set only by the int-taking constructors or setErrorCode; the detailed and trace-ID
	 * constructors leave it at UNKNOWN_ERROR.
	 */
	private int errorCode = UNKNOWN_ERROR;
	

	public NoahAppException() {
		this(UNKNOWN_ERROR, null, null);
	}

	public NoahAppException(int code) {
		this(code, null, null);
	}
	
	public NoahAppException(int code, Throwable cause) {
		this(code, null, cause);
	}
	
	public NoahAppException(Throwable cause) {
		this(UNKNOWN_ERROR, null, cause);
	}

	public NoahAppException(int code, String message) {
		this(code, message, null);
	}
	
	public NoahAppException(String message) {
		this(UNKNOWN_ERROR, message, null);
	}
	
	/**
	 * Fills the detailed constructor with empty user and error type, zero component and message
	 * types, no parameters and status 5. The code is stored afterwards because that constructor
	 * takes no code argument.
	 */
	public NoahAppException(int inCode, String inMsg, Throwable inCause) {
		this("",inMsg
				,0 
				,"" 
				,0 
				,null
				,inCause
				,5L);
		errorCode = inCode;
	}
	
	public NoahAppException(String message, Throwable cause) {
		this(UNKNOWN_ERROR, message, cause);
	}

	public NoahAppException(String inUser, String inMsg,
			long inComponentType, String inErrorTypeValue,
			long inErrorMsgType, String[] inErrorParams, long inStatus) {
		this(inUser,inMsg,inComponentType,inErrorTypeValue,inErrorMsgType,inErrorParams,null,inStatus);
	}

	public NoahAppException(String inUser, String inMsg,
			long inComponentType, String inErrorTypeValue,
			long inErrorMsgType, String[] inErrorParams, Throwable inTh, long inStatus) {
				super(inMsg);
				cause = inTh;
				//解析出产生异常代码的位置。
				PFStackTraceElement pfse = PFStackTraceParser.parseFirst(this);
				String sClassName = "";
				String sMethodName = "";
				if(pfse != null) {
					sClassName = pfse.getClassName();
					sMethodName = pfse.getMethodName();
				}
				_oNOAHError = ExceptionUtils.createNOAHError(inUser 
															  ,sClassName
															  ,sMethodName
															  ,inComponentType
															  ,inErrorTypeValue
															  ,inErrorMsgType
															  ,inErrorParams
															  ,inMsg
															  ,inTh);
				// If the cause is a NoahAppException with a status, the new error joins that same
				// status object and inStatus is ignored. Otherwise a fresh status holds just this
				// error.
				if(inTh != null && (inTh instanceof NoahAppException) 
					 && (oPEStatus = ((NoahAppException)inTh).getNOAHExceptionStatus()) != null) {
					 	oPEStatus.addError(_oNOAHError);
				}else {				
					oPEStatus = new NOAHExceptionStatus();
					oPEStatus.addError(_oNOAHError);
					oPEStatus.setStatus(inStatus);
				}
	}

	public NoahAppException(String traceID,String component,String errorID,String errorMsg,Throwable inTh){
		super(errorMsg);
		cause = inTh;
		_oNOAHError = ExceptionUtils.createNOAHError(traceID, component, null, null, errorID, null, null, errorMsg, inTh);
		// Logs at SEVERE as soon as the exception is built, whether or not it is ever thrown.
		NoahCoreContexton.getInstance().getErrorLogger().log(traceID, Level.SEVERE, component, errorID, errorMsg);
		if(inTh != null && (inTh instanceof NoahAppException) 
					 && (oPEStatus = ((NoahAppException)inTh).getNOAHExceptionStatus()) != null) {
					 	oPEStatus.addError(_oNOAHError);
				}else {				
					oPEStatus = new NOAHExceptionStatus();
					oPEStatus.addError(_oNOAHError);
					oPEStatus.setStatus(9L);
				}
		
	}
	
	/**
	 * A null status keeps the default one built by the no-argument constructor.
	 */
	public NoahAppException(NOAHExceptionStatus inNoahStatus) {
		this();
		if(inNoahStatus != null) {
			oPEStatus = inNoahStatus;
		}
	}

	public void printStackTrace() {
		printStackTrace(System.err);
	}

	/**
	 * recursively print backtrace
	 */
	public void printStackTrace(PrintStream inPS) {
		if (inPS == null)
			throw new NullPointerException("PrintStream can't be NULL");

		// Locking the stream keeps this trace and its cause's trace together when several threads
		// print to it.
		synchronized (inPS) {
			super.printStackTrace(inPS);
			if (cause != null) {
				inPS.println("caused by:");
				cause.printStackTrace(inPS);
			}
		}
	}

	/**
	 * recursively print backtrace
	 */
	public void printStackTrace(PrintWriter inPW) {
		if (inPW == null)
			throw new NullPointerException("PrintWriter can't be NULL");

		synchronized (inPW) {
			super.printStackTrace(inPW);
			if (cause != null) {
				inPW.println("caused by:");
				cause.printStackTrace(inPW);
			}
		}
	}

	public Exception getBaseException() {
		// The cast throws ClassCastException if the cause is an Error or another non-Exception
		// Throwable.
		return (Exception) cause;
	}

	public Throwable getCause() {
		return cause;
	}

	/**
	 * Follows causes while they are NoahAppExceptions. For example, A caused by B caused by an
	 * IOException yields the IOException; with no cause the exception itself is returned.
	 */
	public Throwable getInitialCause() {
		if (cause == null) {
			return this;
		} else {
			if (cause instanceof NoahAppException)
				return ((NoahAppException) cause).getInitialCause();
			else
				return cause;
		}
	}

	public int getErrorCode() {
		return this.errorCode;
	}

	public void setErrorCode(int code) {
		errorCode = code;
	}
	
	public NOAHExceptionStatus getNOAHExceptionStatus() {
		return this.oPEStatus;
	}
	
	public NOAHError getNOAHError() {
		return this._oNOAHError;
	}
}
