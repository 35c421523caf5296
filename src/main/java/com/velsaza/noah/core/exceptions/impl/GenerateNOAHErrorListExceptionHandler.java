/*
 * Renders the errors gathered in a NoahException's status as text, one colon-separated line per
 * error, for callers of IExceptionHandler.
 */
package com.velsaza.noah.core.exceptions.impl;

import com.velsaza.noah.core.exceptions.IExceptionHandler;
import com.velsaza.noah.exceptions.NoahException;
import com.velsaza.noah.exceptions2.errormessage.NOAHError;
import com.velsaza.noah.exceptions2.exception.NOAHExceptionStatus;

public class GenerateNOAHErrorListExceptionHandler implements IExceptionHandler {
	public Object handleException(Exception e) {
		// Any exception that is not a NoahException yields an empty string.
		StringBuffer noahError = new StringBuffer();
		if(e instanceof NoahException){
			NoahException noahException = (NoahException)e;
			// if the exception has cause, then get the final cause.
			while(noahException.getCause()!=null && noahException.getCause() instanceof NoahException){
				noahException = (NoahException)noahException.getCause();
			}
			// Only the innermost NoahException's status is read, since a cause of another type
			// stops the walk at its wrapper. A null status makes the loop below throw
			// NullPointerException.
			NOAHExceptionStatus status = noahException.getNOAHExceptionStatus();
			// Errors appear in group order, each on its own line ending in a newline. Null fields
			// are appended as the text null.
			for(int i=0;i<status.getErrorGroup().size();i++){
				NOAHError error = (NOAHError)status.getErrorGroup().get(i);
				// IP:ERROR_ID:COMPONENT_TYPE:ERROR_TYPE:ERROR_MESSAGE:ERROR_DETAIL
				noahError.append(error.getIP()).append(":").append(error.getErrorId())
					     .append(":").append(error.getComponentTypeValue())
					     .append(":").append(error.getErrorTypeValue())
					     .append(":").append(error.getErrorMessage())
					     .append(":").append(error.getErrorDetail()).append("\n");
			}
		}
		
		return noahError.toString();
	}
}
