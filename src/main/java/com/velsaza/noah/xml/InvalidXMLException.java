/*
 * Validator throws this when a document is null, missing, unreadable or fails validation; each
 * constructor passes its arguments to NoahException.
 */
package com.velsaza.noah.xml;

import com.velsaza.noah.exceptions.NoahException;

public class InvalidXMLException extends NoahException {
  public InvalidXMLException() {
  }

  public InvalidXMLException(String mesg) {
    super(mesg);
  }

  public InvalidXMLException(String mesg, Throwable ex) {
    super(mesg, ex);
  }

  public InvalidXMLException(Throwable ex) {
    super(ex);
  }

}
