package com.velsaza.noah.configuration;

import com.velsaza.noah.configuration.exception.ConfigurationException;

/**
* Interface to flag a class as configurable.
*/
public interface Configurable {
	/**
	 * Method to configure the instance of the object.
	 *
	 * @param config
	 *            The configuration to configure this instance with.
	 * @exception ConfigurationException
	 *                if the configuration fails.
	 */
	public void configure(Element config) throws ConfigurationException;
}
