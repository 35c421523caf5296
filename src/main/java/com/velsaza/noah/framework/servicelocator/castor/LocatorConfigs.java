package com.velsaza.noah.framework.servicelocator.castor;

import java.util.ArrayList;

/**
  * This class is used by the ca for XML Binding.
  */
public class LocatorConfigs 
{
	
	/**
	 * Created in an instance initializer, so an instance with no locators reports a count of 0
	 * rather than failing.
	 */
	private ArrayList locatorList;
	{
		locatorList = new ArrayList();
	};
	public void addLocator(InitialContextConfig locator)
	{
		locatorList.add(locator);
	}
	/**
	 * Index must be below getLocatorListCount().
	 */
	public InitialContextConfig getLocator(int index)
	{
		return (InitialContextConfig)locatorList.get(index);
	}
	public int getLocatorListCount()
	{
		return locatorList.size();
	}
}
