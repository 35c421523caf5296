/*
 * Narrower ElementNotFoundException subtype; its message passes unchanged to
 * ConfigurationException.
 */
package com.velsaza.noah.configuration.exception;

public class PropertyNotFoundException extends ElementNotFoundException {

    public PropertyNotFoundException(String aMessage) {
        super(aMessage);
    }

}
