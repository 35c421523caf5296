/*
 * Start-up failure type; NoahInitializer wraps reflective, cast and validation errors in it, and
 * raises one after a failed run.
 */
package com.velsaza.noah.init;

import com.velsaza.noah.exceptions.NoahException;

public class InitializingException
  extends NoahException
{
  public InitializingException() {}
  
  public InitializingException(String s)
  {
    super(s);
  }
  
  public InitializingException(String s, Throwable ex)
  {
    super(s, ex);
  }
  
  public InitializingException(Throwable ex)
  {
    super(ex);
  }
}
