/*
 * Holds one naming-context entry bound from XML: a name, a context factory class name and a
 * provider URL (both preset until their setters replace them), a cacheable flag that starts true,
 * and an ordered list of extra info entries.
 */
package com.velsaza.noah.framework.servicelocator.castor;

import java.util.ArrayList;

/**
 * This class is used by the ca for XML Binding.
 */
public class InitialContextConfig
{

	private String m_name;
	private String m_factory = "weblogic.jndi.WLInitialContextFactory";
	private String m_url = "t3://localhost:7001";
	
	private boolean _bCacheable = true;
	
	public boolean getCacheable() {
		return _bCacheable;
	}

	public void setCacheable(boolean inCacheable) {
		_bCacheable = inCacheable;
	}

	public String getName()
	{
		return m_name;
	}
	
	public String getFactory()
	{
		return m_factory;
	}
	
	public String getUrl()
	{
		return m_url;
	}
	public void setName(String name)
	{
		m_name = name;
	}
	public void setFactory(String factory)
	{
		m_factory = factory;
	}
	public void setUrl(String url)
	{
		m_url = url;
	}

	/**
	 * The instance initializer creates the list before any add call can happen; getExtendInfo
	 * reads entries in the order they were added.
	 */
	private ArrayList extendInfoList;
	{
		extendInfoList = new ArrayList();
	};
	public void addExtendInfo(ExtendInfo info)
	{
		extendInfoList.add(info);
	}
	public ExtendInfo getExtendInfo(int index)
	{
		return (ExtendInfo)extendInfoList.get(index);
	}
	public int getExtendInfoListCount()
	{
		return extendInfoList.size();
	}





}
