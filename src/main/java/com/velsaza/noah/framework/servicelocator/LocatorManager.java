/*
 * Reads a list of locator configurations from an XML file and builds one ServiceLocator for each
 * entry, stored under the entry's name. All callers share one eagerly created manager, and init
 * must run before getLocator returns anything but null.
 */
package com.velsaza.noah.framework.servicelocator;

import com.velsaza.noah.framework.servicelocator.castor.InitialContextConfig;
import com.velsaza.noah.framework.servicelocator.castor.LocatorConfigs;
import com.velsaza.noah.util.NoahSystemOut;
import com.velsaza.noah.xml.DataBinder;
import com.velsaza.noah.xml.DataBindingException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;

/**
 * this class is used to load the service locator
 * configuration and get the service locator
 * 
 */
public class LocatorManager {

	public void init(String url) throws ServiceLocatorException {
		// Clearing first makes a second init replace the earlier set, and a failed init leaves it
		// empty or partly filled.
		m_locators.clear();
		try {
			File configFile = new File(url);
			Reader configReader = new FileReader(configFile);
			LocatorConfigs configs = (LocatorConfigs) DataBinder.unmarshal(
					LocatorConfigs.class, configReader);
			// A file with no locator entries counts as an error, not an empty setup.
			if (configs == null || configs.getLocatorListCount() == 0) {
				throw new ServiceLocatorException(
						"Configuration File Error,The service locator's is null");
			} else {
				for (int i = 0; i < configs.getLocatorListCount(); i++) {
					InitialContextConfig config = configs.getLocator(i);
					NoahSystemOut.trace("LocatorManager", "init", 
							" name=" + config.getName() + ", factory=" + config.getFactory() 
							+ ", url=" + config.getUrl());
					ServiceLocator locator = new ServiceLocator(config);
					// Hashtable put keeps the last of two entries with the same name and throws
					// NullPointerException for a null name.
					m_locators.put(config.getName(), locator);
				}	
			}
			if (configReader != null) {
				try {
					configReader.close();
				} catch (IOException ie) {
					throw new ServiceLocatorException("Close Reader Error", ie);
				}
			}
		} catch (FileNotFoundException ex) {
			throw new ServiceLocatorException("File not found", ex);
		} catch (DataBindingException ex) {
			throw new ServiceLocatorException("MarshalException", ex);
		}
	}

	public static LocatorManager getLocatorManager() {
		return m_manager;
	}

	public synchronized ServiceLocator getLocator(String name)
			throws ServiceLocatorException {
		// A null name selects the entry named "local", and an unknown name returns null.
		if (name == null)
			return (ServiceLocator) m_locators.get("local");
		else
			return (ServiceLocator) m_locators.get(name);
	}

	private static LocatorManager m_manager = new LocatorManager();
	private Hashtable m_locators = new Hashtable();
}
