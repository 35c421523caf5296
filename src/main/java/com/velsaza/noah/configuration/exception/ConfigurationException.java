package com.velsaza.noah.configuration.exception;

import com.velsaza.noah.exceptions.NoahException;

/**
 * ConfigurationExceptions are thrown if there is a problem
 * accessing or updating the configuration data.
 *
 */
public class ConfigurationException extends NoahException {

    /**
     * Only the message is kept; a caught exception's stack trace is not carried along.
     */
    public ConfigurationException(String aMessage) {
        super(aMessage);

    }

}
