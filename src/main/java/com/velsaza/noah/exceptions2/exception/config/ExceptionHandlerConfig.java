/*
 * Root of the exception handler XML configuration: the default handler name plus an ordered Vector
 * of ExceptionHandler entries. ExceptionHandlerFactory reads the count and then each entry by
 * index. The remaining accessors, along with marshal, unmarshal and validate, follow the Castor
 * bean pattern.
 */
package com.velsaza.noah.exceptions2.exception.config;

import java.io.Serializable;
import java.util.Vector;

public class ExceptionHandlerConfig
    implements Serializable {
    private String _defaultHandler;

    private java.util.Vector _exceptionHandlerList;

    public ExceptionHandlerConfig() {
        super();
        // Created eagerly, so a file with no handler entries gives a count of 0 instead of a null
        // list; the factory's empty check relies on this.
        _exceptionHandlerList = new Vector();
    }

    public void addExceptionHandler(ExceptionHandler
                                    vExceptionHandler) throws java.lang.
        IndexOutOfBoundsException {
        _exceptionHandlerList.addElement(vExceptionHandler);
    }

    public void addExceptionHandler(int index,
                                    ExceptionHandler vExceptionHandler) throws
        java.lang.IndexOutOfBoundsException {
        // An index equal to the size appends. A larger index makes insertElementAt throw
        // ArrayIndexOutOfBoundsException, which is a subclass of the declared exception.
        _exceptionHandlerList.insertElementAt(vExceptionHandler, index);
    }

    public java.util.Enumeration enumerateExceptionHandler() {
        return _exceptionHandlerList.elements();
    }

    public String getDefaultHandler() {
        return _defaultHandler;
    }

    public ExceptionHandler getExceptionHandler(int index) throws
        java.lang.IndexOutOfBoundsException {
        // The check lets an index equal to the size through. For example, with 2 entries, index 2
        // passes, and elementAt(2) then throws ArrayIndexOutOfBoundsException, so the caller still
        // receives an IndexOutOfBoundsException subtype.
        if (index < 0 || index > _exceptionHandlerList.size()) {
            throw new IndexOutOfBoundsException();
        }
        return (ExceptionHandler) _exceptionHandlerList.elementAt(index);
    }

    public ExceptionHandler[] getExceptionHandler() {
        // Copies the entries into a new array, so changing the array leaves the list untouched.
        int size = _exceptionHandlerList.size();
        ExceptionHandler[] mArray = new ExceptionHandler[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (ExceptionHandler) _exceptionHandlerList.
                elementAt(index);
        }
        return mArray;
    }

    public int getExceptionHandlerCount() {
        return _exceptionHandlerList.size();
    }

    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(java.io.Writer out) throws
        org.exolab.castor.xml.MarshalException,
        org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException,
        org.exolab.castor.xml.MarshalException,
        org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public void removeAllExceptionHandler() {
        _exceptionHandlerList.removeAllElements();
    }

    public ExceptionHandler removeExceptionHandler(int index) {
        // No explicit bounds check; an invalid index makes elementAt throw
        // ArrayIndexOutOfBoundsException before anything is removed.
        Object obj = _exceptionHandlerList.elementAt(index);
        _exceptionHandlerList.removeElementAt(index);
        return (ExceptionHandler) obj;
    }

    public void setDefaultHandler(String defaultHandler) {
        this._defaultHandler = defaultHandler;
    }

    public void setExceptionHandler(int index,
                                    ExceptionHandler vExceptionHandler) throws
        java.lang.IndexOutOfBoundsException {
        // As in getExceptionHandler(int), an index equal to the size passes this check, and
        // setElementAt then throws ArrayIndexOutOfBoundsException.
        if (index < 0 || index > _exceptionHandlerList.size()) {
            throw new IndexOutOfBoundsException();
        }
        _exceptionHandlerList.setElementAt(vExceptionHandler, index);
    }

    public void setExceptionHandler(ExceptionHandler[] exceptionHandlerArray) {
        // The list is cleared first, so a null array empties the list and then throws a
        // NullPointerException at the length check.
        _exceptionHandlerList.removeAllElements();
        for (int i = 0; i < exceptionHandlerArray.length; i++) {
            _exceptionHandlerList.addElement(exceptionHandlerArray[i]);
        }
    }

    /**
     * Static entry point that reads a whole configuration with Castor, separate from the
     * DataBinder path the factory uses.
     */
    public static ExceptionHandlerConfig unmarshal(java.io.Reader reader) throws
        org.exolab.castor.xml.MarshalException,
        org.exolab.castor.xml.ValidationException {
        return (com.velsaza.noah.exceptions2.exception.config.
                ExceptionHandlerConfig)
            org.exolab.castor.xml.Unmarshaller.
            unmarshal(com.velsaza.noah.exceptions2.exception.config.
                      ExceptionHandlerConfig.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.
            Validator();
        validator.validate(this);
    }

}
