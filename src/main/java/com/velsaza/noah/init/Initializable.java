package com.velsaza.noah.init;

/**
 * Implementations need a public no-argument constructor, since NoahInitializer creates them by
 * class name.
 */
public abstract interface Initializable
{
  public abstract void init(InitializableConfig paramInitializableConfig) throws InitializingException, DuplicateInitializationEx;
}
