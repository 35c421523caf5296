/*
 * DataBinder throws this when Castor binding fails or an input file is missing; each constructor
 * passes its arguments to NoahException.
 */
package com.velsaza.noah.xml;

import com.velsaza.noah.exceptions.NoahException;

public class DataBindingException extends NoahException {
  public DataBindingException() {
  }

  public DataBindingException(String mesg) {
    super(mesg);
  }

  public DataBindingException(String mesg, Throwable ex) {
    super(mesg, ex);
  }

  public DataBindingException(Throwable ex) {
    super(ex);
  }

}
