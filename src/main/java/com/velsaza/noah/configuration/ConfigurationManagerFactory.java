package com.velsaza.noah.configuration;

import com.velsaza.noah.configuration.exception.ConfigurationException;
import com.velsaza.noah.configuration.ldap.LDAPConfigurationManager;
import com.velsaza.noah.configuration.xml.XMLConfigurationManager;

import java.util.Hashtable;

/**
* This is the factory that produces ConfigurationManager's
*/
public class ConfigurationManagerFactory {

	/**
	 * The instance of this factory.
	 */
	private static ConfigurationManagerFactory instance;

	/**
	 * Table holding the cached ConfigurationManagers.
	 */
	private Hashtable managers = new Hashtable();

	/**
	 * Constant Type File.
	 */
	public static final String TYPE_FILE="File";
	/**
	 * Constant Type LDAP.
	 */
	public static final String TYPE_LDAP="LDAP";

	/**
	 * The private constructor to foster singleton.
	 */
	private ConfigurationManagerFactory() {}

	/**
	 * Accessor for the singleton instance of this factory.
	 */
	public static ConfigurationManagerFactory getInstance() {
		// The instance is created lazily on the first call and then reused for the life of the
		// class.
		if (instance == null) {
			instance = new ConfigurationManagerFactory();
		}

		return instance;
	}

	/**
	 * Method to get the ConfigurationManager by name, creating a file based
	 * one if none is cached.
	 *
	 * @param  name  The name of the ConfigurationManager to get.
	 *
	 * @return        The ConfigurationManager cached under the name.
	 */
	public ConfigurationManager getManager(String name) throws ConfigurationException {
		// The cache is keyed by name alone. A cached manager is returned as is, whatever type or
		// URI it was first created with.
		ConfigurationManager mgr = (ConfigurationManager) managers.get(name);
 		if (mgr == null) {
			// The new file manager is cached but not initialised, so getConfiguration on it throws
			// until init is called.
			mgr = createFileManager(name);
		}

		if (mgr == null) {
			throw new ConfigurationException("The Manager named " + name + " does not exist.");
		}

		return mgr;
	}

	/**
	 * Method to get the ConfigurationManager by name, creating and
	 * initializing a file based one if none is cached.
	 * @param  name  The name of the ConfigurationManager to get.
	 * @param  inputFileName   The URI of the configuration to use.
	 * @return        The ConfigurationManager cached under the name.
	 */
	public ConfigurationManager getManager(String name, String inputFileName) throws ConfigurationException {
		ConfigurationManager mgr = (ConfigurationManager) managers.get(name);

		if (mgr == null) {
			mgr = createFileManager(name);
			// The manager is already cached when init runs. If init throws, it is dropped, so a
			// later call with this name tries again.
			System.out.println("Calling init...");
			try {
				mgr.init(inputFileName);
			} catch (ConfigurationException e) {
				managers.remove(name);
				throw e;
			}
		}

		return mgr;
	}

	/**
	 * Method to get the ConfigurationManager by name, creating and
	 * initializing one of the given type if none is cached.
	 *
	 * @param  type  The type of the ConfigurationManager (File or LDAP).
	 * @param  name  The name of the ConfigurationManager to get.
	 * @param  uri   The URI of the configuration to use.
	 * @return        The ConfigurationManager cached under the name, or null
	 *                for an unknown type.
	 */
	public ConfigurationManager getManager( String type, String name, String uri) throws ConfigurationException {
		ConfigurationManager mgr = (ConfigurationManager) managers.get(name);

		if (mgr == null) {
			// The type match is case-sensitive. For any other type nothing is cached and null is
			// returned.
			if (type.equals(TYPE_FILE)) {
				mgr = createFileManager(name);
				mgr.init(uri);
			} else if (type.equals(TYPE_LDAP)) {
				mgr = createLDAPManager(name);
				mgr.init(uri);
			}
		}

		return mgr;
	}

	/**
	 * Private helper method to create a file based ConfigurationManager.
	 *
	 * @param  name  Name of the ConfigurationManager.
	 *
	 */
	private ConfigurationManager createFileManager(String name) {
		// This replaces any manager already stored under the name. Reading it back returns that
		// same new instance.
		managers.put(name, new XMLConfigurationManager(name));
		return (ConfigurationManager) managers.get(name);
	}

	/**
	 * Private helper method to create a LDAPManager.
	 *
	 * @param name
	 *            Name of the ConfigurationManager.
	 *
	 */
	private LDAPConfigurationManager createLDAPManager(String name) {
		managers.put(name, new LDAPConfigurationManager(name));
		return (LDAPConfigurationManager) managers.get(name);
	}
}
