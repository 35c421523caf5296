/*
 * Connects logging setup to the initialization framework: init accepts only an XML configuration
 * read from a file and passes its location to LogManager.
 */
package com.velsaza.noah.logging2;

import com.velsaza.noah.exceptions.NoImplementException;
import com.velsaza.noah.init.DuplicateInitializationEx;
import com.velsaza.noah.init.Initializable;
import com.velsaza.noah.init.InitializableConfig;
import com.velsaza.noah.init.InitializingException;

/**
 * Logging2Initializer
 */
public class Logging2Initializer implements Initializable {

	public Logging2Initializer() {
	}

	public void init(InitializableConfig initConfig)
			throws InitializingException, DuplicateInitializationEx {

		try {

			// Any other format or protocol raises NoImplementException. That exception, like a
			// LoggingException from LogManager, reaches the caller wrapped in
			// InitializingException.
			if (!initConfig.getFormat().equals("xml")
					|| (!initConfig.getProtocol().equals("file"))) {
				throw new NoImplementException();
			}
			String url = initConfig.getLocation();
			LogManager.setCfgLocation(url);

		} catch (LoggingException le) {
			throw new InitializingException(le);
		} catch (NoImplementException ex) {
			throw new InitializingException(ex);
		}

	}

	public static void main(String[] args) {
	}
}
