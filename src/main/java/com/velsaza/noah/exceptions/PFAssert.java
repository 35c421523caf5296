package com.velsaza.noah.exceptions;

public class PFAssert {
  public PFAssert() {
  }
  /**
   * Check the value is null or not,If it is NULL , NullPointerException will be thrown.
   * @param inObj Object to check
   * @param inObjName Object name
   */
  public static void notNull(Object inObj, String inObjName) throws NullPointerException{
    notNull(inObj, inObjName, "can't be null.");
  }

  /**
   * Check the value is null or not,If it is NULL , NullPointerException will be thrown.
   * @param inObj Object to check
   * @param inObjName Object name
   */
  public static void notNull(Object inObj, String inObjName,String inMsg) throws NullPointerException {
    if(inObj == null)
      throw new NullPointerException( inObjName + " " + inMsg);
  }
}
