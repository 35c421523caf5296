/*
 * Starts the error message framework during application initialization by having the
 * ErrorMessageManagerFactory singleton load its configuration from the location in the
 * InitializableConfig. Only a configuration whose format is xml and protocol is file is supported;
 * every failure reaches the caller as InitializingException.
 */
package com.velsaza.noah.exceptions2.errormessage.config;

import com.velsaza.noah.exceptions.NoImplementException;
import com.velsaza.noah.exceptions2.errormessage.ErrorMessageException;
import com.velsaza.noah.exceptions2.errormessage.ErrorMessageManagerFactory;
import com.velsaza.noah.init.DuplicateInitializationEx;
import com.velsaza.noah.init.Initializable;
import com.velsaza.noah.init.InitializableConfig;
import com.velsaza.noah.init.InitializingException;

public class ErrorMessageManagerInitializer implements Initializable {
	
	public void init(InitializableConfig initConfig) throws InitializingException, DuplicateInitializationEx {
		try{
			// Both checks are exact, case-sensitive string matches, and any other combination goes
			// to the else branch.
			if (initConfig.getFormat().equals("xml") &&
			initConfig.getProtocol().equals("file")) {
				try {
					ErrorMessageManagerFactory.instance().configure(initConfig.getLocation());
				}catch(ErrorMessageException msgEx){
					throw new InitializingException(msgEx);
				}
			}
			else {
				// Thrown inside the try so the catch below wraps it the same way as a
				// configuration failure.
				throw new NoImplementException();
			}
		}catch(NoImplementException ex){
			throw new InitializingException(ex);
		}
	}
		
}
