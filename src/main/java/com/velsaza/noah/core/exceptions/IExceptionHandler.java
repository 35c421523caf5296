/*
 * Converts a caught exception into a result object whose type each implementation chooses.
 */
package com.velsaza.noah.core.exceptions;

public interface IExceptionHandler {
	public Object handleException(Exception ex);
}
