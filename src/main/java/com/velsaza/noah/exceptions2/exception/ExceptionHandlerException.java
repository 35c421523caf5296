/*
 * Wraps exception-handling framework failures as a NoahException, built empty, from a status, or
 * from another NoahException.
 */
package com.velsaza.noah.exceptions2.exception;

import com.velsaza.noah.exceptions.NoahException;

public class ExceptionHandlerException
    extends NoahException {
  public ExceptionHandlerException() {
    super();
  }

  public ExceptionHandlerException(NOAHExceptionStatus noahStatus) {
    super(noahStatus);
  }

  public ExceptionHandlerException(NoahException exception) {
    super(exception);
  }
}
