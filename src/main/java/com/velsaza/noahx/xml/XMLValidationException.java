/*
 * Carries validation-setup failures, such as an unreadable file or URL, as a NoahException,
 * passing any message and cause straight to the parent constructors.
 */
package com.velsaza.noahx.xml;

import com.velsaza.noah.exceptions.NoahException;

public class XMLValidationException extends NoahException {

    public XMLValidationException() {

    }

    public XMLValidationException(String aMessage) {
        super(aMessage);
    }

    public XMLValidationException(String aMessage, Throwable aException) {
        super(aMessage, aException);
    }

    public XMLValidationException(Throwable aException) {
        super(aException);
    }

}
