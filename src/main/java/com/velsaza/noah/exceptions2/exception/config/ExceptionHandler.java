/*
 * Holds one handler definition read from the XML configuration: a name used as the lookup key, the
 * name of the implementation class, and a description. Marshalling, unmarshalling and validation
 * delegate to Castor, and isValid turns a validation failure into false.
 */
package com.velsaza.noah.exceptions2.exception.config;

import java.io.Serializable;

public class ExceptionHandler
    implements Serializable {

  /**
   * Used by ExceptionHandlerFactory as the key in both of its maps, so two entries with the same
   * name overwrite each other there.
   */
  private String _name;

  /**
   * Fully qualified class name that the factory loads with Class.forName and instantiates with its
   * no-argument constructor.
   */
  private String _implementation;

  private String _describtion;

  public String getDescribtion() {
        return _describtion;
    }

  public String getImplementation() {
    return _implementation;
  }

  public String getName() {
    return _name;
  }

  /**
   * Runs the Castor Validator and reports success as a boolean instead of propagating the
   * ValidationException.
   */
  public boolean isValid() {
    try {
      validate();
    }
    catch (org.exolab.castor.xml.ValidationException vex) {
      return false;
    }
    return true;
  }

  public void marshal(java.io.Writer out)
      throws org.exolab.castor.xml.MarshalException,
      org.exolab.castor.xml.ValidationException {
    org.exolab.castor.xml.Marshaller.marshal(this, out);
  }

  public void marshal(org.xml.sax.ContentHandler handler)
      throws java.io.IOException,
      org.exolab.castor.xml.MarshalException,
      org.exolab.castor.xml.ValidationException {
    org.exolab.castor.xml.Marshaller.marshal(this, handler);
  }

  public void setDescribtion(String describtion) {
        this._describtion = describtion;
    }

  public void setImplementation(String implementation) {
        this._implementation = implementation;
    }

  public void setName(String name) {
    this._name = name;
  }

  /**
   * Builds a single handler definition directly from a reader with Castor, independent of the
   * enclosing configuration.
   */
  public static ExceptionHandler unmarshal(java.io.Reader reader)
      throws org.exolab.castor.xml.MarshalException,
      org.exolab.castor.xml.ValidationException {
    return (com.velsaza.noah.exceptions2.exception.config.ExceptionHandler)
        org.exolab.castor.xml.Unmarshaller.
        unmarshal(com.velsaza.noah.exceptions2.exception.config.
                  ExceptionHandler.class,
                  reader);
  }

  public void validate()
      throws org.exolab.castor.xml.ValidationException {
    org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.
        Validator();
    validator.validate(this);
  }
}
