/*
 * Configuration exception subtype that only passes its message to ConfigurationException.
 */
package com.velsaza.noah.configuration.exception;

public class ElementNotFoundException extends ConfigurationException {
    public ElementNotFoundException(String msg) {
        super(msg);
    }


}
