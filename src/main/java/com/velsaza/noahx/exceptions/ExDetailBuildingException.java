/*
 * Raised when exception details cannot be read or bound from their source; each constructor passes
 * its arguments to NoahException.
 */
package com.velsaza.noahx.exceptions;

import com.velsaza.noah.exceptions.NoahException;

public class ExDetailBuildingException extends NoahException {
  public ExDetailBuildingException() {
  }

  public ExDetailBuildingException(String mesg) {
    super(mesg);
  }

  public ExDetailBuildingException(String mesg, Throwable ex) {
    super(mesg, ex);
  }

  public ExDetailBuildingException(Throwable ex) {
    super(ex);
  }

}
