/*
 * Ordered list of start-up entries, filled by the XML binder through addInitializableConfig;
 * NoahInitializer reads it by index and count.
 */
package com.velsaza.noah.init;

import java.util.ArrayList;

public class NoahInitializerConfig
{
  private ArrayList _initializableConfigList = new ArrayList();
  
  public void addInitializableConfig(InitializableConfig InitializableConfig)
  {
    this._initializableConfigList.add(InitializableConfig);
  }
  
  public InitializableConfig getInitializableConfig(int inIndex)
  {
    return (InitializableConfig)this._initializableConfigList.get(inIndex);
  }
  
  public int getInitializableConfigListCount()
  {
    return this._initializableConfigList.size();
  }
  
  public InitializableConfig[] getInitializableConfigList()
  {
    // A zero-length typed array lets toArray allocate a new array of the right size and element
    // type, so callers get a separate array, empty when there are no entries.
    InitializableConfig[] array = new InitializableConfig[0];
    array = (InitializableConfig[])this._initializableConfigList.toArray(array);
    return array;
  }
}
