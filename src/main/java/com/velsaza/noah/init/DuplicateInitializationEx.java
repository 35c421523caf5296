/*
 * Signals a repeated initialization; NoahInitializer throws it on a second init call, and only
 * logs it when a handler raises it.
 */
package com.velsaza.noah.init;

import com.velsaza.noah.exceptions.NoahException;

public class DuplicateInitializationEx
  extends NoahException
{
  public DuplicateInitializationEx() {}
  
  public DuplicateInitializationEx(String s)
  {
    super(s);
  }
  
  public DuplicateInitializationEx(String s, Throwable ex)
  {
    super(s, ex);
  }
  
  public DuplicateInitializationEx(Throwable ex)
  {
    super(ex);
  }
}
