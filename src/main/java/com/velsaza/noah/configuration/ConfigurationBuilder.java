package com.velsaza.noah.configuration;

import com.velsaza.noah.configuration.exception.ConfigurationException;

/**
* Interface to define a ConfigurationBuilder.
*/
public interface ConfigurationBuilder {
	/**
	 * Method that builds the Element represented by the location String.
	 *
	 * @param location String representing the location of the inputData.
	 * @return Element instance representing the configuration.
	 */
	public Element build(String location) throws ConfigurationException;
}
