/*
 * Exception for mail failures, built from a message, a cause, or both, each passed unchanged to
 * NoahException.
 */
package com.velsaza.noah.messaging;

import com.velsaza.noah.exceptions.NoahException;

public class MailException extends NoahException {

	public MailException(String sMessage){
		super(sMessage);
	}

	public MailException(String sMessage, Throwable th){
		super(sMessage, th);
	}

	public MailException(Throwable th){
		super(th);
	}
}
