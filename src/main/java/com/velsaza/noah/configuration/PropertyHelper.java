package com.velsaza.noah.configuration;

import com.velsaza.noah.configuration.exception.ConfigurationException;

import java.util.Hashtable;

/**
 * Holds the values the builders publish under their qualified names, and replaces
 * <code>${qualified.name}</code> placeholders with them, falling back to System properties.
 */
public class PropertyHelper {

	private static PropertyHelper instance = new PropertyHelper();

	private Hashtable properties = new Hashtable();

	public static PropertyHelper getInstance() {
		return instance;
	}

	public void setProperty(String qualifiedName, String value) {
		properties.put(qualifiedName, value);
	}

	/**
	 * Replaces each ${name} by the value published under that name, else by the System property of
	 * that name; a value may itself hold placeholders.
	 *
	 * @exception ConfigurationException
	 *                if a name is unknown or a placeholder has no closing brace.
	 */
	public String replaceProperties(String aValue) throws ConfigurationException {
		StringBuffer sb = new StringBuffer();
		int from = 0;
		int start;
		while ((start = aValue.indexOf("${", from)) != -1) {
			int end = aValue.indexOf('}', start);
			if (end == -1) {
				throw new ConfigurationException("Missing '}' in " + aValue);
			}
			String name = aValue.substring(start + 2, end);
			String value = (String) properties.get(name);
			if (value == null) {
				value = System.getProperty(name);
			}
			if (value == null) {
				throw new ConfigurationException("Unknown property ${" + name + "} in " + aValue);
			}
			sb.append(aValue.substring(from, start)).append(replaceProperties(value));
			from = end + 1;
		}
		return sb.append(aValue.substring(from)).toString();
	}
}
