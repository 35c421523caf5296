/*
 * Integer error-code constants: four bases spaced 100000000 apart and one sample business code.
 * FoundationException takes ERR_FOUNDATION as its default.
 */
package com.velsaza.noah.exceptions;

import java.io.Serializable;

public class NoahErrorCodes implements Serializable {
  public static final int ERR_PLATFORM        = 100000000;
  public static final int ERR_FOUNDATION      = 200000000;
  public static final int ERR_APPLICATION     = 300000000;
  public static final int ERR_BUSINESS        = 400000000;

  //add business exception error codes use.
  public static final int ERR_BUSINESS_SAMPLE_APP = 49999;
}
