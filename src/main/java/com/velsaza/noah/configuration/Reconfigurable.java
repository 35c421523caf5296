package com.velsaza.noah.configuration;

import com.velsaza.noah.configuration.exception.ConfigurationException;

/**
 * Interface to flag a class as configurable and reconfigurable.
 */
public interface Reconfigurable extends Configurable {
	/**
	 * Method to reconfigure the instance of the object.
	 *
	 * @param config The configuration to configure this instance with.
	 * @exception ConfigurationException if the configuration fails.
	 */
	public void reconfigure(Element config) throws ConfigurationException;
}
