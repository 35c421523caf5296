package com.velsaza.noah.configuration;

import com.velsaza.noah.configuration.exception.ConfigurationException;

/**
 * Concrete class for creating or updating the configuration.
 */
public class ReconfigurableElement implements Reconfigurable {

	/**
	 * The base configuration.
	 */
	private Element baseConfig;

	/**
	 * Method to get a copy of the base configuration.
	 *
	 * @return The base configuration represented by an Element.
	 */
	public Element getConfiguration() {
		Element configToReturn = null;
		try {
			// Before configure is called, baseConfig is null and this throws NullPointerException.
			// If the clone fails, null is returned.
			configToReturn = (Element)baseConfig.clone();
		} catch (CloneNotSupportedException cns) {
			cns.printStackTrace(System.err);
		}
		return configToReturn;
	}

	/**
	 * Method to set the base configuration the first time.
	 *
	 * @param _config The configuration to configure this instance with.
	 * @exception ConfigurationException if the configuration has already been set.
	 */
	public void configure(Element _config) throws ConfigurationException {
		// The first configuration may be set only once. Any later change must go through
		// reconfigure.
		if (baseConfig == null) {
			baseConfig = _config;
		} else {
			throw new ConfigurationException("The Configuration has already been set. To override the existing configuration call reconfigure().");
		}
	}

	/**
	 * Method to reconfigure the base.
	 *
	 * @param _config The configuration to reconfigure the instance of the
	 *            object.
	 * @exception ConfigurationException if no configuration has been set yet.
	 */
	public void reconfigure(Element _config) throws ConfigurationException {
		// Reconfiguring is allowed only after configure has set a base, so the two calls must come
		// in that order.
		if (baseConfig != null) {
			baseConfig = _config;
		} else {
			throw new ConfigurationException("No configuration has been configured yet. Call configure() first.");
		}
	}
}
