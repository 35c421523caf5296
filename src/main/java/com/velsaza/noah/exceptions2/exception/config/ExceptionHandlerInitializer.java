/*
 * Connects the exception handler factory to the initialization framework. It accepts only
 * configurations with the "xml" format and the "file" protocol, and passes their location to
 * ExceptionHandlerFactory.configure. An unsupported format or protocol and a configuration failure
 * both surface as InitializingException.
 */
package com.velsaza.noah.exceptions2.exception.config;

import com.velsaza.noah.exceptions.NoImplementException;
import com.velsaza.noah.exceptions2.exception.ExceptionHandlerException;
import com.velsaza.noah.exceptions2.exception.ExceptionHandlerFactory;
import com.velsaza.noah.init.DuplicateInitializationEx;
import com.velsaza.noah.init.Initializable;
import com.velsaza.noah.init.InitializableConfig;
import com.velsaza.noah.init.InitializingException;

public class ExceptionHandlerInitializer implements Initializable{
    public void init(InitializableConfig initConfig) throws InitializingException, DuplicateInitializationEx {
        try {
            // The comparison is case-sensitive. Because it is called on the returned values, a
            // null format or protocol throws a NullPointerException, which is not wrapped.
            if (!initConfig.getFormat().equals("xml") ||
                !initConfig.getProtocol().equals("file")) {
                throw new NoImplementException();
            }

            try {
                ExceptionHandlerFactory.instance().configure(initConfig.getLocation());
            } catch (ExceptionHandlerException handlerEx) {
                // Wraps the factory's failure, keeping its reason code inside the cause.
                throw new InitializingException(handlerEx);
            }
        } catch (NoImplementException ex) {
            throw new InitializingException(ex);
        }
    }
}
