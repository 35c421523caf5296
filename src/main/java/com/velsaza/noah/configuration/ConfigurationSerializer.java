package com.velsaza.noah.configuration;

import com.velsaza.noah.configuration.exception.ConfigurationException;

/**
 * A <code>ConfigurationSerializer</code> is used to serialize a configuration
 * that describes and maintains a model application or object.
 */
public interface ConfigurationSerializer {

	/**
	 * Method that saves the serialized version of the config into the previous location it was loaded from.
	 *
	 * @param configToSerialize The <code>Element</code> to serialize.
	 * @exception ConfigurationException
	 */
	public void save(Element configToSerialize) throws ConfigurationException;

	/**
	 * Method that saves the serialized version of the config into the location.
	 *
	 * @param configToSerialize The <code>Element</code> to serialize.
	 * @param URI The location to store the serialized form.
	 * @exception ConfigurationException
	 */

	public void save(Element configToSerialize, String URI) throws ConfigurationException;
}
