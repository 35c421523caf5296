/*
 * Contract that every configured handler implementation class must fulfil.
 */
package com.velsaza.noah.exceptions2.exception;

public interface IExceptionHandler {
    public void handleException(Exception ex);
}
