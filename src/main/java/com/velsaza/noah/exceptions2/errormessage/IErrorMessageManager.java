package com.velsaza.noah.exceptions2.errormessage;

import java.util.Map;

/**
 * This class defines an interface for an error message manager.
 *
 */
public interface IErrorMessageManager {

  /**
   * Initializes the manager with the parameters given in the configuration file.
   * @param initParams the manager parameters, keyed by parameter key
   *
   */
  public abstract void init(Map initParams);

  /**
   * @param componentCode for which component the error is happened. ( For example, System Code, DI fields error)
   * @param errorTypeCode for which type the error is happened. (For example, Field Validation Error, Entity Duplicate Key Error ,etc)
   * @param reasonCode for which error reason the error is happen.
   * @param param is string array used in error message
   * @return NOAHError a new NOAHError object created and include the information.
   *
   */
  public abstract NOAHError getErrorMessage(long componentCode,
                                            String errorTypeCode,
                                            long reasonCode,
                                            String[] param) throws
      ErrorMessageException;
}
