package com.velsaza.noah.framework.servicelocator.castor;

/**
 * Castor-bound key and value of an extra JNDI environment entry of a locator, such as the
 * security principal and credentials.
 */
public class ExtendInfo
{
	private String m_key;
	private String m_value;

	public String getKey()
	{
		return m_key;
	}

	public void setKey(String key)
	{
		m_key = key;
	}

	public String getValue()
	{
		return m_value;
	}

	public void setValue(String value)
	{
		m_value = value;
	}
}
