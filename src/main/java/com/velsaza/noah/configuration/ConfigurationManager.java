package com.velsaza.noah.configuration;

import com.velsaza.noah.configuration.exception.ConfigurationException;

import java.util.Observable;
import java.util.ResourceBundle;

/**
 * Abstract class for managing the configuration and configuration updates.
 */
public abstract class ConfigurationManager extends Observable {

	/**
	 * Name of this ConfigurationManager.
	 */
	protected String name;

	/**
	 * The current state of this ConfigurationManager.
	 */
	protected String state = null;

	/**
	 * The URI for this configuration
	 */
	protected String configurationURI;
	/**
	 * The underlying configuration.
	 */
	protected ReconfigurableElement configuration;

	/**
	 * The bundle is loaded when each manager is constructed, so a missing "Configuration" bundle
	 * makes the constructor throw MissingResourceException.
	 */
	protected ResourceBundle configBundle = ResourceBundle.getBundle("Configuration"); //$NON-NLS-1$

	/**
	 * Constructor that takes in the name of this ConfigurationManager.
	 *
	 * @param aName
	 *            Name of the ConfigurationManager.
	 */
	protected ConfigurationManager(String aName) {
		name = aName;
	}

	/**
	 * Accessor for the name of this ConfigurationManager.
	 *
	 * @return The name of this ConfigurationManager.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Accessor for the URI of this ConfigurationManager.
	 *
	 * @return The URI of this ConfigurationManager.
	 */
	public String getURI() {
		return configurationURI;
	}

	/**
	 * Mutator for the URI of this ConfigurationManager.
	 *
	 * @param uri
	 *            The URI of this ConfigurationManager.
	 */
	public void setURI(String uri) {
		configurationURI = uri;
	}

	/**
	 * Method to get the current state of this ConfigurationManager.
	 *
	 * @return The state of the ConfigurationManager.
	 */
	public String getState() {
		return state;
	}

	/**
	 * Method to update the configuration with the String representation of the
	 * inputData.
	 *
	 * @param uri
	 *            A String representing the datasource to update the
	 *            configuration with.
	 * @exception ConfigurationException
	 *                if the update fails.
	 */
	protected abstract void updateConfiguration(String uri) throws ConfigurationException;

	/**
	 * Method to update the configuration with the URI.
	 *
	 */
	public void updateConfiguration() throws ConfigurationException {
		// This uses the URI stored by setURI. It is null if setURI was never called.
		updateConfiguration(configurationURI);
	}

	/**
	 * Method to initialize the source with the URI.
	 *
	 */
	public abstract void init(String uri) throws ConfigurationException;

	/**
	 * Method to get the base configuration.
	 *
	 * @return The current configuration represented by an Element.
	 * @exception ConfigurationException
	 *                if the configuration has not been initialized.
	 */
	public Element getConfiguration() throws ConfigurationException {
		// configuration stays null until a subclass sets it, so this guard fails for any manager
		// that has been created but not initialised.
		if (configuration == null) {
			throw new ConfigurationException("The configuration has not been initialized.");
		}

		// The result is a clone made with Object.clone, so it is a shallow copy. It shares the
		// property list and children with the stored tree.
		return configuration.getConfiguration();
	}

}
