/*
 * Start-up handler contract; NoahInitializer instantiates implementations by class name.
 */
package com.velsaza.noah.init;

public interface Initializable
{
  public void init(InitializableConfig config) throws InitializingException, DuplicateInitializationEx;
}
